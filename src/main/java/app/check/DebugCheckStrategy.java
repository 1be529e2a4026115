/*
 * Check strategy that reports the condition exactly as passed in.
 */
package app.check;

class DebugCheckStrategy implements CheckStrategy {
    @Override
    public boolean isValid(boolean condition) {
        return condition;
    }
}

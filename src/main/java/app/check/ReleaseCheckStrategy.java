/*
 * Check strategy that accepts every condition, ignoring the argument entirely.
 */
package app.check;

class ReleaseCheckStrategy implements CheckStrategy {
    @Override
    public boolean isValid(boolean condition) {
        return true;
    }
}

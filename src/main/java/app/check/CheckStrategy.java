/*
 * Contract that decides whether a boolean condition counts as valid.
 */
package app.check;

interface CheckStrategy {
    boolean isValid(boolean condition);
}

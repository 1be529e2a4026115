/*
 * Unchecked exception that Preconditions.check throws, carrying its message, when a check fails.
 */
package app.check;

public class ValidationException extends RuntimeException {
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}

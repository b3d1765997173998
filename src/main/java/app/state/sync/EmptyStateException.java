/*
 * An IllegalStateException built with no message, so getMessage() returns null.
 */
package app.state.sync;

public final class EmptyStateException extends IllegalStateException {
    public EmptyStateException() {
    }
}

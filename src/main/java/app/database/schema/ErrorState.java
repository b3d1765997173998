/*
 * A state value that wraps the Throwable given at construction.
 */
package app.database.schema;

public final class ErrorState extends NonInstantiable {
    private final Throwable cause;

    public ErrorState(Throwable cause) {
        super(null);
        this.cause = cause;
    }
}

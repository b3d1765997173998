/*
 * An IllegalStateException whose message is always the string 13.
 */
package app.state.sync;

public final class CodedStateException extends IllegalStateException {
    public CodedStateException() {
        super("13");
    }
}

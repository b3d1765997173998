/*
 * A ReflectiveOperationException subtype that keeps a ClassNotFoundException as its cause.
 */
package app.keys2;

public final class TokenStore extends ReflectiveOperationException {
    public TokenStore(ClassNotFoundException e) {
        super(e);
    }
}

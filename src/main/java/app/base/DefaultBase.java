package app.base;

public abstract class DefaultBase {
    /**
     * Both constructors leave the object in the same state.
     */
    public DefaultBase() {}

    // The argument is ignored.
    public DefaultBase(int i) {
        this();
    }
}

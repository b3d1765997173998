/*
 * Single shared ValueBase instance built with arguments 0 and 0 at class initialization.
 */
package app.db.selection;

public final class OrdinalZeroSingleton extends ValueBase {
    public static final OrdinalZeroSingleton INSTANCE;

    public OrdinalZeroSingleton() {
        super(0, 0);
    }

    static {
        INSTANCE = new OrdinalZeroSingleton();
    }
}

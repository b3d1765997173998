/*
 * Single shared ValueBase instance built with arguments 2 and 0 at class initialization.
 */
package app.db.selection;

public final class OrdinalTwoSingleton extends ValueBase {
    public static final OrdinalTwoSingleton INSTANCE;

    public OrdinalTwoSingleton() {
        super(2, 0);
    }

    static {
        INSTANCE = new OrdinalTwoSingleton();
    }
}

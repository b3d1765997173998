/*
 * Single shared ValueBase instance built with arguments 1 and 0 at class initialization.
 */
package app.db.selection;

public final class OrdinalOneSingleton extends ValueBase {
    public static final OrdinalOneSingleton INSTANCE;

    public OrdinalOneSingleton() {
        super(1, 0);
    }

    static {
        INSTANCE = new OrdinalOneSingleton();
    }
}

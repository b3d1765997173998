/*
 * Single shared ValueBase instance built with arguments 3 and 0 when the class initializes.
 */
package app.db.selection;

public final class OrdinalThreeSingleton extends ValueBase {
    public static final OrdinalThreeSingleton INSTANCE;

    public OrdinalThreeSingleton() {
        super(3, 0);
    }

    static {
        INSTANCE = new OrdinalThreeSingleton();
    }
}

/*
 * Shared BaseComponent singleton built with argument 0 once, when the class initializes.
 */
package app.db.selection;

import app.net.BaseComponent;

public final class FirstOrdinalSingleton extends BaseComponent {
    public static final FirstOrdinalSingleton INSTANCE;

    static {
        INSTANCE = new FirstOrdinalSingleton();
    }

    public FirstOrdinalSingleton() {
        super(0);
    }
}

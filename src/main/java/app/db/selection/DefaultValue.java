package app.db.selection;

import function.FunctionBase;

public final class DefaultValue extends FunctionBase {
    public static final DefaultValue INSTANCE = new DefaultValue();

    public DefaultValue() {
        // The 0 is passed to FunctionBase as given.
        super(0);
    }
}

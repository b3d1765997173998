package app.db.selection;

import kotlin.jvm.internal.Lambda;

public final class DefaultValue extends Lambda {
    public static final DefaultValue INSTANCE = new DefaultValue();

    public DefaultValue() {
        // The 0 is passed to Lambda as given.
        super(0);
    }
}

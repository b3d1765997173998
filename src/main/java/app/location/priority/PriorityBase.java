/*
 * Abstract SettingKind subclass whose constructor always passes 0 to its parent.
 */
package app.location.priority;

import app.setting.SettingKind;

public abstract class PriorityBase extends SettingKind {
    public PriorityBase() {
        super(0);
    }
}

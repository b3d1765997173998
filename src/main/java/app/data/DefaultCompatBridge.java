/*
 * Declares no members, so it behaves exactly like SettingKind and differs only by type.
 */
package app.data;

import app.base.SettingKind;

public final class DefaultCompatBridge extends SettingKind {
}

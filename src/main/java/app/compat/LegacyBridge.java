/*
 * Final subclass of SettingKind that adds nothing of its own.
 */
package app.compat;

import app.options.SettingKind;

public final class LegacyBridge extends SettingKind {
}

/*
 * Declares a final subclass of SettingKind that adds no members.
 */
package app.compat2;

import app.setting.SettingKind;

public final class CompatHolder extends SettingKind {}

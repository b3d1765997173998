/*
 * Holds two integer ids in public static, non-final fields.
 */
package app.resources.ids;

public abstract class ResourceGroupC {
    public static int firstId = 2131755689;
    public static int secondId = 2131755691;
}

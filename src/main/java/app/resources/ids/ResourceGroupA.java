/*
 * Holds one integer id in a public static field that stays reassignable.
 */
package app.resources.ids;

public abstract class ResourceGroupA {
    public static int resourceId = 2131099783;
}

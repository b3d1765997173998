/*
 * Holds two integer ids in public static fields that callers can reassign.
 */
package app.resources.ids;

public abstract class ResourceGroupB {

    public static int firstId = 2131231069;
    public static int secondId = 2131231070;

}

package app.registry;

/**
 * Holds one resource id as a mutable static.
 */
public abstract class IdHolder {
    // Android resource id
    public static int resourceId = 2131297127;
}

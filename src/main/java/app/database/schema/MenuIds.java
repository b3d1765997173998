package app.database.schema;

/**
 * Menu id table, non-final statics. The values are not contiguous.
 */
public abstract class MenuIds {
    public static int menuIdA = 2131558400;
    public static int menuIdB = 2131558402;
    public static int menuIdC = 2131558403;
    public static int menuIdD = 2131558404;
}

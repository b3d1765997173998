package app.database.schema;

public abstract class ThemeResource {
    /**
     * Public and non-final, so any assignment changes it for every later reader.
     */
    public static int themeStyle = 2131951617;
}

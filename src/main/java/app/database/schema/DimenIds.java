package app.database.schema;

/**
 * Dimension id table, non-final statics.
 */
public abstract class DimenIds {
    public static int dimenIdA = 2131165284;
    public static int dimenIdB = 2131165325;
    public static int dimenIdC = 2131165373;
    /**
     * GradientProgressAnimation reads dimenIdD as the corner radius and dimenIdE as the stroke
     * width, both in pixels via getDimensionPixelSize.
     */
    public static int dimenIdD = 2131165387;
    public static int dimenIdE = 2131165389;
}

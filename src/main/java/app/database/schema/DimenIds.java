package app.database.schema;

/**
 * Dimension id table, non-final statics.
 */
public abstract class DimenIds {
    public static int dimenIdA = 2131165284;
    public static int dimenIdB = 2131165325;
    public static int dimenIdC = 2131165373;
    /**
     * GradientProgressAnimation reads these two in pixels via getDimensionPixelSize.
     */
    public static int gradientCornerRadius = 2131165387;
    public static int gradientStrokeWidth = 2131165389;
}

/*
 * Holds fixed int values in public non-final static fields; GradientProgressAnimation reads
 * gradientProgress.
 */
package app.database.schema;

public abstract class DrawableIds {
    public static int drawableIdA = 2131230802;
    public static int drawableIdB = 2131230840;
    public static int drawableIdC = 2131231034;
    public static int drawableIdD = 2131231079;
    public static int drawableIdE = 2131231098;
    /**
     * Must name a layer list, because GradientProgressAnimation casts what it loads to
     * LayerDrawable.
     */
    public static int gradientProgress = 2131231100;
    public static int drawableIdG = 2131231110;
}

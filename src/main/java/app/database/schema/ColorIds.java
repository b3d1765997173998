/*
 * Holds one fixed int value in a reassignable static field.
 */
package app.database.schema;

public abstract class ColorIds {
    public static int colorIdA = 2131034114;
}

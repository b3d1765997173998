/*
 * Two public static int values, mutable because they are not declared final.
 */
package app.resources3;

public abstract class DimenIds {
  public static int dimenA = 2131165282;
  public static int dimenB = 2131165283;
}

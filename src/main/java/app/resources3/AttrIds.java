/*
 * Three public static int values; not final, so any code can reassign them.
 */
package app.resources3;

public abstract class AttrIds {
  public static int attrGroupA = 2130968617;
  public static int attrGroupB = 2130968766;
  public static int attrGroupC = 2130968825;
}

/*
 * Public static int values in a lettered series and a Small-lettered series; none is final, so
 * each is read at runtime, can be reassigned, and cannot serve as a switch case label.
 */
package app.resources3;

public abstract class ViewIds {
  public static int viewA = 2131296290;
  public static int viewB = 2131296291;
  public static int viewC = 2131296292;
  public static int viewD = 2131296293;
  public static int viewE = 2131296294;
  public static int viewF = 2131296295;
  public static int viewG = 2131296296;
  /**
   * The series jumps here: viewH does not follow viewG numerically, so letter order does not imply
   * adjacent values.
   */
  public static int viewH = 2131297055;
  public static int viewI = 2131297056;
  public static int viewJ = 2131297057;
  public static int viewK = 2131297058;
  public static int viewL = 2131297059;
  public static int viewM = 2131297060;
  public static int viewN = 2131297061;
  public static int viewO = 2131297062;
  public static int viewP = 2131297063;
  /**
   * viewQ is two above viewP, not one, so stepping by offset from viewH breaks at this point.
   */
  public static int viewQ = 2131297065;
  public static int viewR = 2131297066;
  public static int viewS = 2131297067;
  /**
   * viewSmallA through viewSmallZ run consecutively, and viewA continues one past viewSmallZ.
   */
  public static int viewSmallA = 2131296264;
  public static int viewSmallB = 2131296265;
  public static int viewSmallC = 2131296266;
  public static int viewSmallD = 2131296267;
  public static int viewSmallE = 2131296268;
  public static int viewSmallF = 2131296269;
  public static int viewSmallG = 2131296270;
  public static int viewSmallH = 2131296271;
  public static int viewSmallI = 2131296272;
  public static int viewSmallJ = 2131296273;
  public static int viewSmallK = 2131296274;
  public static int viewSmallL = 2131296275;
  public static int viewSmallM = 2131296276;
  public static int viewSmallN = 2131296277;
  public static int viewSmallO = 2131296278;
  public static int viewSmallP = 2131296279;
  public static int viewSmallQ = 2131296280;
  public static int viewSmallR = 2131296281;
  public static int viewSmallS = 2131296282;
  public static int viewSmallT = 2131296283;
  public static int viewSmallU = 2131296284;
  public static int viewSmallV = 2131296285;
  public static int viewSmallW = 2131296286;
  public static int viewSmallX = 2131296287;
  public static int viewSmallY = 2131296288;
  public static int viewSmallZ = 2131296289;
}

/*
 * Holds small integer constants, each built by adding a fixed offset to ZERO.
 */
package app.database;

import kotlin.text.CharsKt;

public abstract class DigitConstants {

    /**
     * digitToInt('0') returns 0, so ZERO is 0 and each constant equals its offset, so TEN is 10.
     * Because the value comes from a method call, it is set at class initialization and is not
     * inlined as a compile-time constant.
     */
    public static final int ZERO = CharsKt.digitToInt('0');
    public static final int ONE = ZERO + 1;
    public static final int TWO = ZERO + 2;
    public static final int THREE = ZERO + 3;
    public static final int FOUR = ZERO + 4;
    public static final int FIVE = ZERO + 5;
    public static final int SEVEN = ZERO + 7;
    public static final int EIGHT = ZERO + 8;
    public static final int NINE = ZERO + 9;
    public static final int TEN = ZERO + 10;
    public static final int ELEVEN = ZERO + 11;
    public static final int TWELVE = ZERO + 12;
    public static final int THIRTEEN = ZERO + 13;
    public static final int FOURTEEN = ZERO + 14;
}

/*
 * Holds int arrays and three index constants as public static fields. None is final, so any code
 * can reassign a field or overwrite an array element, and every later reader sees that change.
 */
package app.database.schema;

public abstract class StyleableAttrs {
    public static int ZERO = 0;
    public static int ONE = 1;
    public static int TWO = 2;
    /**
     * Values can repeat across arrays; ALERT_DIALOG and ANIMATION_DRAWABLE both begin with
     * 16843173.
     */
    public static int[] BACKGROUND_VIEW = {2130968801, 2130968820, 2130968872};
    public static int[] ALERT_DIALOG = {16843173, 16843551, 16844359, 2130968617, 2130968766};
    public static int[] RELATIVE_LAYOUT = {2130968765, 2130968871};
    public static int[] VIEW = {16842931, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779};
    public static int[] AUTO_COMPLETE_TEXT_VIEW = {2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744};
    public static int[] CHRONOMETER = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968736, 2130968745, 2130968746, 2130968747, 2130968924};
    public static int[] MEDIA_ROUTE_BUTTON = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] ANIMATION_DRAWABLE = {16843173, 16844052};
    public static int[] SPINNER_SEARCH_DIALOG = {2130968668, 2130968758, 2130968759};
    public static int[] FORWARD_BACKWARD = {2130968644, 2130968683, 2130968850};
}

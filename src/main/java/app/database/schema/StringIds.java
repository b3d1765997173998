/*
 * Holds fixed int values and five colour values read from R.color, all in public non-final static
 * fields that other code reads by name.
 */
package app.database.schema;

import com.elritec.wheresmyandroid.R;

public abstract class StringIds {
    /**
     * These stringId fields are plain literals, so they don't follow changes to the generated R
     * class.
     */
    public static int stringIdA = 2131099684;
    public static int stringIdB = 2131099699;
    public static int stringIdC = 2131099700;
    public static int stringIdD = 2131099701;
    public static int stringIdE = 2131099702;
    public static int stringIdF = 2131099703;
    public static int stringIdG = 2131099722;
    public static int stringIdH = 2131099723;
    public static int stringIdI = 2131099725;
    public static int stringIdJ = 2131099726;
    public static int stringIdK = 2131099734;
    public static int stringIdL = 2131099735;
    public static int stringIdM = 2131099737;
    public static int stringIdO = 2131099743;
    public static int stringIdP = 2131099744;
    public static int stringIdR = 2131099767;
    public static int stringIdT = 2131099824;

    /**
     * Text colours the screens ask for by name, read from R like the ones above.
     */
    public static int dialogTextColor = R.color.dialogTextColor;
    /**
     * Like dialogTextColor, these come from R.color despite the class name, so they update with
     * the colour resources.
     */
    public static int disabledTextColor = R.color.disabledTextColor;
    public static int enabledTextColor = R.color.enabledTextColor;
    public static int textDisabled = R.color.textDisabled;
    public static int textEnabled = R.color.textEnabled;
}

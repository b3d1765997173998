package app.database.schema;

import com.elritec.wheresmyandroid.R;

/**
 * Attribute id table. The fields are static but not final, so they are not compile-time constants.
 * They can't be used as switch case labels, and any assignment changes the value for every reader.
 */
public abstract class AttrIds {
    public static int attrIdA = 2130903040;
    public static int attrIdB = 2130903041;
    public static int attrIdC = 2130903042;
    /**
     * The values skip one here, so ids can't be derived by adding to a neighbour.
     */
    public static int attrIdD = 2130903044;
    public static int measureUnits = 2130903045;
    public static int attrIdF = 2130903046;

    /**
     * String arrays the screens ask for by name, read from R.
     */
    public static int attemptThresholds = R.array.attemptThresholds;
}

package app.database.schema;

import com.elritec.wheresmyandroid.R;

/**
 * Raw resource id table, non-final statics. They can't be switch labels.
 */
public abstract class RawIds {
    public static int rawIdA = 2131689475;
    public static int rawIdB = 2131689476;
    public static int rawIdC = 2131689477;

    /**
     * Raw resources asked for by name, read from R.
     */
    public static int whiteNoise = R.raw.white_noise;
}

package support;

import com.elritec.wheresmyandroid.R;

/**
 * String id table used by the activity log screen, non-final statics like the id tables in
 * app.database.schema. The values come from R.
 */
public abstract class Res {
    /**
     * Non-final, so code can replace an id at runtime; they start from R at class load.
     */
    public static int activityLogTitle = R.string.activityLogTitle;
    public static int emptyLogText = R.string.emptyLogText;
    public static int loadingMessage = R.string.loadingMessage;
}

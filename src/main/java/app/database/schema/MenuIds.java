package app.database.schema;

import com.elritec.wheresmyandroid.R;

/**
 * Menu id table, non-final statics. The values are not contiguous.
 */
public abstract class MenuIds {
    public static int menuIdA = 2131558400;
    public static int menuIdB = 2131558402;
    public static int menuIdC = 2131558403;
    public static int menuIdD = 2131558404;

    /**
     * Option menus the screens ask for by name. They read R (menu file names are lower case).
     */
    public static int cameraMenu = R.menu.camera_menu;
    public static int helpMenu = R.menu.help_menu;
    public static int motionAlert = R.menu.motion_alert;
    public static int simMenu = R.menu.sim_menu;
}

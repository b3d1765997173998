/*
 * Holds fixed int values and a group read from R, in public non-final static fields that other
 * code reads by name. The fixed values fall into three runs by size: the Low run, the block from
 * advancedMenu to layoutIdZ, and the run whose names end in 0.
 */
package app.database.schema;

import com.elritec.wheresmyandroid.R;

public abstract class LayoutIds {
    /**
     * Starts the middle run, one above layoutIdLowZ, so the Low run and this one meet without
     * overlap.
     */
    public static int advancedMenu = 2131492933;
    public static int layoutIdB = 2131492934;
    public static int layoutIdC = 2131492935;
    public static int layoutIdD = 2131492936;
    public static int layoutIdE = 2131492937;
    public static int layoutIdF = 2131492938;
    public static int layoutIdG = 2131492939;
    public static int layoutIdH = 2131492940;
    public static int layoutIdI = 2131492941;
    public static int layoutIdJ = 2131492942;
    public static int layoutIdK = 2131492943;
    public static int layoutIdL = 2131492944;
    public static int layoutIdM = 2131492945;
    public static int layoutIdN = 2131492946;
    public static int layoutIdO = 2131492947;
    public static int layoutIdP = 2131492948;
    public static int layoutIdQ = 2131492949;
    public static int layoutIdR = 2131492950;
    public static int layoutIdS = 2131492951;
    public static int layoutIdT = 2131492952;
    /**
     * Steps by two from layoutIdT, so the middle run is not fully contiguous.
     */
    public static int layoutIdU = 2131492954;
    public static int layoutIdV = 2131492955;
    public static int layoutIdW = 2131492956;
    public static int layoutIdX = 2131492957;
    public static int layoutIdY = 2131492958;
    /**
     * Highest value of the middle run; layoutIdA0 picks up at the next integer.
     */
    public static int layoutIdZ = 2131492959;
    /**
     * The Low run holds smaller values than the run above, so names don't sort like values.
     */
    public static int layoutIdLowA = 2131492892;
    /**
     * Eleven above layoutIdLowA, while most later letters step by one.
     */
    public static int layoutIdLowB = 2131492903;
    public static int layoutIdLowC = 2131492904;
    public static int layoutIdLowD = 2131492905;
    public static int layoutIdLowE = 2131492906;
    public static int layoutIdLowF = 2131492907;
    public static int layoutIdLowG = 2131492908;
    public static int layoutIdLowH = 2131492909;
    public static int layoutIdLowI = 2131492911;
    public static int layoutIdLowJ = 2131492912;
    public static int layoutIdLowK = 2131492913;
    public static int layoutIdLowL = 2131492914;
    public static int layoutIdLowM = 2131492915;
    public static int layoutIdLowN = 2131492916;
    public static int layoutIdLowO = 2131492917;
    public static int layoutIdLowP = 2131492918;
    public static int layoutIdLowQ = 2131492920;
    public static int layoutIdLowR = 2131492921;
    public static int layoutIdLowS = 2131492922;
    public static int layoutIdLowT = 2131492923;
    public static int layoutIdLowU = 2131492924;
    public static int layoutIdLowV = 2131492926;
    /**
     * Three above layoutIdLowV; letter order here follows value order but not spacing.
     */
    public static int layoutIdLowW = 2131492929;
    public static int layoutIdLowX = 2131492930;
    public static int layoutIdLowY = 2131492931;
    public static int layoutIdLowZ = 2131492932;
    public static int layoutIdA0 = 2131492960;
    /**
     * Jumps 38 past layoutIdA0, the widest step in this run.
     */
    public static int layoutIdB0 = 2131492998;
    public static int layoutIdC0 = 2131492999;
    public static int layoutIdD0 = 2131493000;
    public static int layoutIdE0 = 2131493004;
    public static int layoutIdF0 = 2131493005;
    public static int layoutIdG0 = 2131493006;
    public static int layoutIdH0 = 2131493007;
    public static int layoutIdI0 = 2131493009;
    public static int layoutIdJ0 = 2131493012;
    public static int layoutIdK0 = 2131493013;
    public static int layoutIdL0 = 2131493014;
    public static int layoutIdM0 = 2131493015;
    public static int layoutIdN0 = 2131493016;
    /**
     * Last and highest fixed value in the class, 2131493017.
     */
    public static int layoutIdO0 = 2131493017;

    /**
     * Layouts the screens ask for by name. They read R (layout file names are lower case).
     */
    public static int activityLog = R.layout.activity_log;
    /**
     * Like activityLog, these come from the generated R class rather than from literals, so they
     * follow the layout resources when R is regenerated.
     */
    public static int activitySimMenu = R.layout.activity_sim_menu;
    public static int addAdminBanner = R.layout.add_admin_banner;
    public static int cameraMenu = R.layout.camera_menu;
    public static int logRow = R.layout.log_row;
    public static int motionAlertArmed = R.layout.motion_alert_armed;
    public static int motionAlertCountdown = R.layout.motion_alert_countdown;
    public static int motionAlertMain = R.layout.motion_alert_main;
    public static int motionAlertSettings = R.layout.motion_alert_settings;
    public static int passcode = R.layout.passcode;
    public static int ringActivity = R.layout.ring_activity;
}

/*
 * Turns a US state into a list of alert numbers and starts them through CoroutineLauncher.
 * showStatePicker looks up the last known state asynchronously and continues in showAlerts, which
 * uses mode 2. scheduleStateAlertsSilently applies the same mapping with mode 3. refreshAlerts
 * skips the mapping and calls launchWithFlag with true.
 */
package app.database.schema;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public abstract class StateAlertLauncher {
    public static void refreshAlerts(Context context) {
        CoroutineLauncher.launchWithFlag(context, true);
    }

    public static void showStatePicker(Activity activity) {
        StateLocator.Companion.fetchLastState(activity, usState -> showAlerts(activity, usState));
    }

    public static void showAlerts(Activity activity, StateLocator.UsState usState) {
        scheduleStateAlerts(activity, true, usState);
    }

    /**
     * z picks the mode: true gives 2 and false gives 3. A null state yields the list [1], and each
     * listed state adds one number; for example, TEXAS with z true launches mode 2 with [11]. Any
     * other state reaches default and launches with an empty list.
     */
    private static void scheduleStateAlerts(Activity activity, boolean z, StateLocator.UsState usState) {
        int alertChosen = z ? 2 : 3;
        ArrayList arrayList = new ArrayList();
        if (usState == null) {
            arrayList.add(1);
        } else {
            switch (usState) {
                case CALIFORNIA:
                    arrayList.add(3);
                    break;
                case MINNESOTA:
                    arrayList.add(19);
                    break;
                case IOWA:
                    arrayList.add(13);
                    break;
                case NEBRASKA:
                    arrayList.add(17);
                    break;
                case NEW_JERSEY:
                    arrayList.add(10);
                    break;
                case NEW_HAMPSHIRE:
                    arrayList.add(15);
                    break;
                case DELAWARE:
                    arrayList.add(14);
                    break;
                case CONNECTICUT:
                    arrayList.add(8);
                    break;
                case MONTANA:
                    arrayList.add(12);
                    break;
                case TENNESSEE:
                    arrayList.add(18);
                    break;
                case VIRGINIA:
                    arrayList.add(5);
                    break;
                case COLORADO:
                    arrayList.add(6);
                    break;
                case OREGON:
                    arrayList.add(16);
                    break;
                case UTAH:
                    arrayList.add(7);
                    break;
                case FLORIDA:
                    arrayList.add(9);
                    break;
                case TEXAS:
                    arrayList.add(11);
                    break;
                default:
                    break;
            }
        }
        CoroutineLauncher.launch(activity, alertChosen, arrayList);
    }

    public static void scheduleStateAlertsSilently(Activity activity, StateLocator.UsState usState) {
        scheduleStateAlerts(activity, false, usState);
    }
}

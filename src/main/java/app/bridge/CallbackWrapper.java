/*
 * Adapts a Kotlin function to the telephony cell-info listener: each onCellInfoChanged hands the
 * received list, unchanged and possibly empty, straight to action.
 */
package app.bridge;

import android.telephony.TelephonyCallback;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CallbackWrapper extends TelephonyCallback implements TelephonyCallback.CellInfoListener {

    public final Function1 action;

    public CallbackWrapper(final Function1 action) {

        this.action = action;

        }

    @Override  // android.telephony.TelephonyCallback$CellInfoListener
    public final void onCellInfoChanged(List cellInfo) {
        action.invoke(cellInfo);
    }
}

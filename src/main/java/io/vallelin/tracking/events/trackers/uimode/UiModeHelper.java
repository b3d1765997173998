/*
 * Stateless singleton helpers for car mode, used through INSTANCE. One turns a car-mode broadcast
 * intent into an EventName, and the other asks the UiModeManager whether the device is in car mode
 * now.
 */
package io.vallelin.tracking.events.trackers.uimode;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.EventName;

public final class UiModeHelper {
    public static final UiModeHelper INSTANCE;

    private UiModeHelper() {
    }

    /**
     * Compares the intent action with the enter and exit car-mode action strings; any other or
     * missing action yields null, so callers can skip unrelated broadcasts.
     */
    public final EventName getCarModeOrNull(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        EventName eventName;
        if (Intrinsics.areEqual(action, "android.app.action.ENTER_CAR_MODE")) {
            eventName = EventName.ENTER_CAR_MODE;
        } else if (Intrinsics.areEqual(action, "android.app.action.EXIT_CAR_MODE")) {
            eventName = EventName.EXIT_CAR_MODE;
        } else {
            eventName = null;
        }

        return eventName;
    }

    public final boolean isInCarMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        // A missing or unexpected service becomes null, which makes the method report false
        // instead of throwing on the cast.
        if (!(systemService instanceof UiModeManager)) {
            systemService = null;
        }

        UiModeManager manager = (UiModeManager)systemService;
        return manager != null ? manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR : false;
    }

    static {
        UiModeHelper instance = new UiModeHelper();
        INSTANCE = instance;
    }
}

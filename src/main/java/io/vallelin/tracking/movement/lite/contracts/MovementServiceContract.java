package io.vallelin.tracking.movement.lite.contracts;

import android.content.Context;

/**
 * Supplies the settings and application context to the movement service.
 */
public interface MovementServiceContract {
    MovementServiceSettingsContract getMovementServiceSettings();

    Context getAppContext();
}

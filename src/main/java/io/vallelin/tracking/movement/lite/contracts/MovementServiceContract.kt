package io.vallelin.tracking.movement.lite.contracts

import android.content.Context

interface MovementServiceContract {

    val movementServiceSettings: MovementServiceSettingsContract

    val appContext: Context
}

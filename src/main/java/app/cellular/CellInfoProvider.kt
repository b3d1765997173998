/*
 * Reads carrier codes and cell lists from a telephony source that must be a TelephonyBridge.
 * getOperatorInfo splits a non-blank network operator string into two code parts and wraps them,
 * with the operator name, in a SpeedometerEntity. collectCells returns cells only when isEnabled
 * allows. On Android Q and later it asks asynchronously through executor and a
 * CompletableDeferred; on older versions it reads the list directly. The lazy handler dispatcher
 * and the executor are shared with the listening extension functions.
 */
package app.cellular

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.telephony.CellInfo
import app.bridge.TelephonyBridge
import app.config.HandlerExecutors
import app.config.LooperDispatcher
import app.config2.ContextSource
import app.logging.ErrorLogger
import app.requests.CancelledRequest
import app.speedometer.SpeedometerEntity
import app.threads.ExecutorFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ExecutorService

class CellInfoProvider(

    val telephony: ContextSource,
    val isEnabled: () -> Boolean,
    val permissionCheck: () -> Unit,
    val looper: Looper

) {

    /**
     * Created on first use, so the Handler is built only when a caller needs the looper
     * dispatcher.
     */
    val handler: Lazy<LooperDispatcher> = lazy { HandlerExecutors.fromHandler(Handler(looper)) }
    val executor: ExecutorService = ExecutorFactory.create()
    val isAndroidQ = IsAndroidQCheck
    val isAndroidS = IsAndroidSCheck

    fun getOperatorInfo(): SpeedometerEntity? {

        var operator: String? = null
        var operatorName: String? = null

        try {

            // A failure here is logged and leaves operator null, so the method returns null.
            operator = (telephony as TelephonyBridge).manager?.networkOperator

        } catch (t: Throwable) {

            ErrorLogger.log(t)

        }

        if (operator == null) {

            return null

        }

        try {

            // A failure here only leaves operatorName null; the entity is still built.
            operatorName = (telephony as TelephonyBridge).manager?.networkOperatorName

        } catch (t: Throwable) {

            ErrorLogger.log(t)

        }

        if (!operator.isBlank()) {

            // The operator string is the MCC (first three digits) followed by the MNC.
            val m1 = operator.substring(0, 3)
            // Example: "310260" gives m1 "310" and m2 "260".
            val m2 = operator.substring(3, operator.length)

            return SpeedometerEntity(
                0L,
                "selected_from_map",
                System.currentTimeMillis(),
                m1,
                m2,
                System.currentTimeMillis(),
                false,
                CancelledRequest.OPERATOR,
                operatorName
            )

        } else {

            return null

        }
    }

    @SuppressLint("MissingPermission")
    suspend fun collectCells(): List<CellInfo> {

        if (!isEnabled()) {

            return emptyList()

        }

        // On the failure path and on the pre-Q branch it is completed at once, so the await below
        // returns without waiting.
        val deferred = CompletableDeferred<List<CellInfo>>()

        if (isAndroidQ()) {

            runCatching {

                (telephony as TelephonyBridge).requestCellInfo(executor, ContentInsertionAdapter(deferred))

            }
                .onFailure { ErrorLogger.log(it) }
                .onFailure { deferred.complete(emptyList()) }

        } else {

            deferred.complete((telephony as TelephonyBridge).cellInfo())

        }

        // Waits for the asynchronous result and falls back to an empty list on timeout.
        return withTimeoutOrNull(15660L) { deferred.await() } ?: emptyList()

    }

}

/*
 * Connects to Google Play Billing, loads subscription product details, runs the purchase flow and
 * registers each completed purchase with a backend over a JSON request before acknowledging it.
 * initialize must run first: it stores the activity and builds the client, and most other methods
 * return early or report an error while the client is missing or not connected. queryProducts
 * fills products, and launchPurchaseFlow can only start a purchase for an id found there. A
 * completed purchase then moves through onPurchasesUpdated, processPurchases,
 * sendPurchaseToBackend, handleEliteBackendResponse and acknowledgePurchase, and only then reaches
 * purchaseCallback. Results go back to the caller through the four replaceable callback fields.
 */
package app.billing

import app.account.CommanderUtil
import app.database.schema.AppPrefs
import app.database.schema.Logger2
import app.database.schema.ResourceIds

import android.app.Activity

import com.elritec.wheresmyandroid.Analytics
import com.elritec.wheresmyandroid.HTTPRequestService
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * The tracker receives the "start_purchase" and "complete_purchase" billing events through
 * Analytics.sendEvent.
 */
class BillingManager(
    private var analytics: GoogleAnalytics,
    private var tracker: Tracker
) {
    companion object

    // Activity reference used for context
    private var activity: Activity? = null

    // Billing library client
    private var billingClient: BillingClient? = null

    // Number of reconnect attempts since the last successful connection
    private var billingClientReconnectTimer = 0
    /**
     * Set by launchPurchaseFlow just before the purchase screen opens. An OK result in
     * onPurchasesUpdated is processed only while this is non-null. It is cleared on cancel,
     * already-owned, other errors, a failed launch and disconnect.
     */
    private var pendingSku: String? = null
    /**
     * Used as the log tag for every Logger2 call in this class.
     */
    private val tag = "UpgradeMenu"


    /**
     * Product details collected by queryProducts()
     */
    val products = mutableListOf<ProductDetails>()

    // Callbacks
    var readyCallback: () -> Unit = this::defaultReadyCallback
    var purchaseCallback: (Purchase) -> Unit = this::defaultPurchaseCallback
    /**
     * May run on an IO thread: handleEliteBackendResponse calls it from the coroutine that
     * sendPurchaseToBackend starts on Dispatchers.IO.
     */
    var errorCallback: (Int) -> Unit = this::defaultErrorCallback
    var messageCallback: (String) -> Unit = this::defaultMessageCallback

    /**
     * Handle billing purchase updates
     */
    private fun onPurchasesUpdated(
        activity: Activity,
        billingResult: BillingResult,
        purchases: List<Purchase>?) {
        // Called by the client's purchases listener registered in initialize, for purchases
        // started by launchPurchaseFlow.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only accept a result for a purchase started here
                if (pendingSku != null && purchases != null) {
                    // Every purchase in the list goes through processPurchases, not only the one
                    // matching pendingSku.
                    processPurchases(purchases)
                } else {
                    Logger2.logError(activity, tag, "onPurchasesUpdated NULL results",
                        null)
                    // An OK result with no pending purchase or a null list is reported as a
                    // generic purchase error.
                    errorCallback(ResourceIds.purchaseError)
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // The user cancelled the purchase flow.
                pendingSku = null
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->  {
                pendingSku = null
                val orderIds = purchases?.mapNotNull { it.b() }
                Logger2.logError(
                    activity,
                    tag,
                    "Purchased already owned $orderIds",
                    null
                )
                errorCallback(ResourceIds.alreadyOwned)
            }

            else -> {
                // Handle any other error codes.
                pendingSku = null
                Logger2.logError(activity,
                    tag,
                    "onPurchasesUpdated error: ${billingResult.responseCode}:${billingResult.debugMessage}",
                    null
                )
                errorCallback(ResourceIds.purchaseError)
            }
        }
    }

    /**
     * Returns false before initialize and after disconnect, because billingClient is null then.
     */
    private fun isBillingConnected(): Boolean {
        return billingClient?.connectionState == BillingClient.ConnectionState.CONNECTED
    }

    /**
     * Pending purchases and purchases that are already acknowledged return here without calling
     * any callback.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) {
            return
        }

        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Runs the suspending acknowledgePurchase extension on an IO thread; the result is null
        // when billingClient has been cleared.
        val billingResult = withContext(Dispatchers.IO) {
            billingClient?.let { client ->
                client.acknowledgePurchase(
                    acknowledgePurchaseParams
                )
            }
        }

        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            // Reached only after the backend answered code 100 and Play accepted the
            // acknowledgement, so the caller sees a purchase only once both succeeded.
            purchaseCallback(purchase)
        } else {
            Logger2.logError(
                activity,
                tag,
                "acknowledgePurchase error: ${billingResult?.debugMessage}",
                null
            )

            // With no client the recorded error reads "Elite purchase failed: acknowledge-null";
            // otherwise the numeric response code appears after the dash.
            val result = billingResult?.responseCode ?: "null"
            AppPrefs.recordError(activity, "Elite purchase failed: acknowledge-$result")
            errorCallback(ResourceIds.purchaseFailed)
        }
    }

    /**
     * For each purchase it sends an analytics event, stores provisional Elite state in preferences
     * and sends the purchase to the backend.
     */
    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val orderId = purchase.orderId
            // Only the first product id of each purchase is recorded and sent.
            val sku = purchase.products[0]
            val token = purchase.purchaseToken
            Analytics.sendEvent(tracker, "billing",
                "complete_purchase", sku)

            // Expire time three days from now
            val prefs = AppPrefs.getPreferences(activity)
            // May be null; sendPurchaseToBackend then leaves userId out of the request.
            val send = prefs.getString("com-username", null)
            // 259200000 ms is 3 × 24 × 60 × 60 × 1000, so the provisional expiry is three days
            // after now. It is stored with eliteVerifiedPurchase set to false.
            val expire = System.currentTimeMillis() + 259200000L
            prefs
                .edit()
                .putLong("elitePurchaseDate", System.currentTimeMillis())
                .putString("elitePurcahseSku", sku)
                .putLong("eliteExpireTime", expire)
                .putBoolean("eliteVerifiedPurchase", false)
                .apply()

            // Send to backend
            sendPurchaseToBackend(send, orderId, sku, expire, token, purchase)
        }
    }

    /**
     * Connects the client. The listener's callbacks feed requestReconnect, which calls back into
     * this method after a delay.
     */
    private fun startBillingConnection() {
        billingClient?.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(
                billingResult: BillingResult
            ) {
                // A successful setup resets the attempt counter, so a later disconnect gets the
                // full five retries again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    billingClientReconnectTimer = 0
                    readyCallback()
                } else {
                    Logger2.logError(activity, tag, "Billing unable to connect: ${billingResult.debugMessage}",
                        null)
                    requestReconnect()
                }

                // Runs after the block above for every result, so a failed setup both schedules a
                // retry and reports an error: BILLING_UNAVAILABLE maps to billingUnavailable and
                // any other non-OK code to billingConnectionFailed.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        readyCallback()
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        Logger2.logMessage(activity, tag, "initializeBillingClient: BILLING_UNAVAILABLE - ${billingResult.debugMessage}")
                        errorCallback(ResourceIds.billingUnavailable)
                    }
                    else -> {
                        Logger2.logMessage(activity, tag, "initializeBillingClient: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                        errorCallback(ResourceIds.billingConnectionFailed)
                    }
                }
            }

            // The attempt counter is not reset here, so disconnects and failed setups share the
            // same five-attempt budget until a setup succeeds.
            override fun onBillingServiceDisconnected() {
                // Retry the connection after a delay
                requestReconnect()
            }
        })
    }

    /**
     * Reconnect after a delay that grows by one second per attempt, up to five attempts.
     */
    private fun requestReconnect() {
        // Example: starting from 0, attempts 1 to 5 wait 1000, 2000, 3000, 4000 and 5000 ms; the
        // sixth call returns without retrying.
        val attempt = billingClientReconnectTimer + 1
        billingClientReconnectTimer = attempt
        if (attempt > 5) {
            return
        }

        // Each retry runs in its own new coroutine scope on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            delay(attempt * 1000L)

            startBillingConnection()
        }
    }

    /**
     * Open the purchase flow for the given product.
     */
    fun launchPurchaseFlow(sku: String) {
        // Does nothing at all, with no callback, when initialize has not been called.
        val currentActivity = activity ?: return
        // Depends on queryProducts having loaded this id beforehand; an unknown id is reported as
        // a purchase error.
        val productDetails = products.firstOrNull { product ->
            product.productId == sku
        }
        if (productDetails == null) {
            errorCallback(ResourceIds.purchaseError)
            return
        }

        if (!CommanderUtil.isPurchaseAllowed(currentActivity)) {
            errorCallback(ResourceIds.purchaseNotAllowed)
            return
        }

        // Set before launching so that onPurchasesUpdated accepts the result that comes back from
        // this flow.
        pendingSku = sku
        if (isBillingConnected()) {
            val productBillingParams = buildBillingFlowParams(productDetails)
            // Null when the product has no subscription offer; the code then falls through to the
            // failure lines below.
            if (productBillingParams != null) {
                val billingResult =
                    billingClient?.launchBillingFlow(currentActivity, productBillingParams)
                if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                    Analytics.sendEvent(tracker, "billing",
                        "start_purchase", sku)
                    return
                } else {
                    Logger2.logError(currentActivity, tag,
                        "Unable to check pending purchases: ${billingResult?.debugMessage}", null)
                    // Execution continues past this if, so a failed launch also reaches the
                    // billingConnectionFailed report below.
                    errorCallback(ResourceIds.purchaseError)
                }
            }
        }

        // Reached when the client is not connected, when no offer token exists, or when the launch
        // did not return OK.
        pendingSku = null
        errorCallback(ResourceIds.billingConnectionFailed)
    }

    /**
     * Look for a purchased, unacknowledged Elite subscription and send it to the backend.
     */
    suspend fun restoreSubscriptions() {
        // Needs an already connected client. A failed query is only logged, and no callback runs.
        if (!isBillingConnected()) {
            return
        }

        val purchaseResult = billingClient?.let {
            it.queryPurchasesAsync(
                QueryPurchasesParams
                    .newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val response = purchaseResult?.billingResult
        if (purchaseResult == null
            || response == null
            || response.responseCode != BillingClient.BillingResponseCode.OK) {
            val code = response?.responseCode
            Logger2.logMessage(
                activity,
                tag,
                "Unable to query Elite purchases. Code: $code-${response?.debugMessage}"
            )
        } else { // result is good, retrieve receipt
            // Takes only the first purchased, unacknowledged subscription; pending purchases are
            // skipped.
            val purchase = purchaseResult.purchasesList.firstOrNull {
                it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
            }
            if (purchase != null) {
                val skus = purchase.products
                // The purchase is sent only when one of its product ids is one of these four Elite
                // ids; any other subscription is ignored.
                val sku = skus.firstOrNull {
                    listOf("wmdelitemo002", "wmdeliteyr003", "wmdelitemo004",
                        "wmdeliteyr005").contains(it)
                }
                if (sku != null) {
                    val orderId = purchase.orderId
                    val token = purchase.purchaseToken

                    // Expire time one day from now
                    val prefs = AppPrefs.getPreferences(activity)
                    val send = prefs.getString("com-username", null)
                    // 86400000 ms is 24 × 60 × 60 × 1000, so a restored subscription gets a
                    // one-day provisional expiry instead of the three days used in
                    // processPurchases.
                    val expire = System.currentTimeMillis() + 86400000L
                    // Without a stored username nothing is sent, whereas processPurchases sends
                    // the request even when the username is null.
                    if (send != null) {
                        sendPurchaseToBackend(
                            send,
                            orderId,
                            sku,
                            expire,
                            token,
                            purchase
                        )
                    }
                }
            }
        }
    }

    /**
     * Look for a purchased Pro in-app product and pass it to the purchase callback.
     */
    suspend fun restoreProPurchase() {
        // Skips the query when ProStatus.isPro reports true for the stored activity.
        if (ProStatus.isPro(activity)) {
            return
        }

        if (!isBillingConnected()) {
            return
        }

        val purchaseResult = billingClient?.let {
            it.queryPurchasesAsync(
                QueryPurchasesParams
                    .newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        val response = purchaseResult?.billingResult
        if (purchaseResult == null
            || response == null
            || response.responseCode != BillingClient.BillingResponseCode.OK) {
            val code = response?.responseCode
            Logger2.logMessage(
                activity,
                tag,
                "Unable to query Pro purchases. Code: $code-${response?.debugMessage}"
            )
        } else { // result is good, retrieve receipt
            // Only the first purchased item is checked. If it is not wmdpro001, nothing is
            // restored, even if a later item is.
            val receipt = purchaseResult
                .purchasesList
                .firstOrNull { purchase ->
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
            if (receipt != null && receipt.products.contains("wmdpro001")) {
                // The restored Pro purchase goes straight to the callback, with no backend request
                // and no acknowledgement step.
                purchaseCallback(receipt)
            }
        }
    }

    /**
     * Create the billing client for the activity and start connecting.
     */
    fun initialize(activity: Activity) {
        // Stored for preferences, logging and backend requests in the other methods.
        this.activity = activity
        // The purchases listener keeps this activity argument and passes it to onPurchasesUpdated
        // for logging.
        this.billingClient = BillingClient
            .newBuilder(activity)
            .setListener { billingResult, purchases ->
                onPurchasesUpdated(activity, billingResult, purchases)
            } // Register a listener
            .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build())
            .build()

        // readyCallback runs once the connection is set up
        startBillingConnection()
    }

    /**
     * Query Google Play Billing for the given subscription products
     */
    fun queryProducts(productSkuList: List<String>, callback: (List<ProductDetails>?) -> Unit) {
        // Reports null to the callback immediately instead of waiting for a connection.
        if (!isBillingConnected()) {
            Logger2.logError(
                activity,
                tag,
                "Billing is not connected, unable to query products.",
                null
            )
            callback(null)
            return
        }

        // Build the list of products
        val productList = ArrayList<QueryProductDetailsParams.Product>(productSkuList.size)
        // Every id is requested as a SUBS product, so ids of in-app products return no details
        // here.
        for (sku in productSkuList) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        val params = QueryProductDetailsParams
            .newBuilder()
            .setProductList(productList)
            .build()

        // The answer comes back asynchronously through onProductDetailsResponse.
        billingClient?.queryProductDetailsAsync(
            params
        ) { billingResult, productDetails ->
            onProductDetailsResponse(callback, billingResult, productDetails)
        }
    }

    private fun onProductDetailsResponse(
        callback: (List<ProductDetails>?) -> Unit,
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        // On success, non-null entries are added to products and the callback receives the
        // library's full list; on failure it receives null and products is left unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsResult.productDetailsList.forEach { product ->
                if (product != null) {
                    products.add(product)
                }
            }
            callback(productDetailsResult.productDetailsList)
        } else {
            Logger2.logError(
                activity,
                tag,
                "Query products failed: ${billingResult.responseCode}",
                null
            )
            callback(null)
        }
    }

    /**
     * Build billing flow params for the first subscription offer of the product
     */
    private fun buildBillingFlowParams(productDetails: ProductDetails?): BillingFlowParams? {
        // Only the first subscription offer is used; a product without subscription offers yields
        // null, and launchPurchaseFlow then reports a connection failure.
        if (productDetails == null) {
            return null
        }
        val offerToken = productDetails
            .subscriptionOfferDetails
            ?.getOrNull(0)
            ?.offerToken
            ?: return null

        val productDetailsParams = BillingFlowParams
            .ProductDetailsParams
            .newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
    }

    /**
     * Send a purchase to the Elite backend and handle its reply.
     */
    private fun sendPurchaseToBackend(
        userId: String?,
        orderId: String?,
        sku: String,
        expireTime: Long,
        token: String?,
        purchase: Purchase
    ) {
        // A JSONException is only logged, and the request is still sent with whatever fields were
        // added before it.
        val data = JSONObject()
        try {
            data.put("action", "createPurchase")
            // The optional fields are left out when null, while sku and expireTime are always
            // included.
            if (userId != null) {
                data.put("userId", userId)
            }
            if (orderId != null) {
                data.put("orderId", orderId)
            }
            data.put("sku", sku)
            data.put("expireTime", expireTime)
            if (token != null) {
                data.put("token", token)
            }
        } catch (e: JSONException) {
            Logger2.logError(activity, tag, "Unable to create request data.", e)
        }
        // The reply is handled on this IO coroutine, so callbacks from handleEliteBackendResponse
        // run off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val url = HTTPRequestService.toUrl("https://backend.example/submanagment")
            // With no stored activity the response is null, which is handled the same as no reply
            // from the backend.
            val response = activity?.let { activity ->
                HTTPRequestService.sendRequest(activity, url, data, 3)
            }
            handleEliteBackendResponse(purchase, response)
        }
    }

    /**
     * Handle the backend's reply to a createPurchase request.
     */
    private fun handleEliteBackendResponse(purchase: Purchase, response: JSONObject?) {
        // A missing reply records, reports and logs failure code 101.
        if (response == null) { // No reply from the backend
            errorCallback(ResourceIds.backendRequestFailed)
            AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 101")
            Logger2.logError(
                activity,
                tag,
                "Failed to create Elite purchase on backend 101",
                null
            )
            return
        }
        // optBoolean returns false when "success" is missing, so such a reply takes the failure
        // branch.
        val success = response.optBoolean("success")
        if (!success) {
            AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 102")
            // Code 50 is recorded and logged with no callback; 51 maps to backendRejected; 52 and
            // any other code map to purchaseFailed.
            when (response.optInt("code")) {
                50 -> {
                    // No error callback for this code
                }
                51 -> {
                    errorCallback(ResourceIds.backendRejected)
                }
                52 -> {
                    errorCallback(ResourceIds.purchaseFailed)
                }
                else -> {
                    errorCallback(ResourceIds.purchaseFailed)
                }
            }
            Logger2.logError(activity, tag, response.toString(), null)
            return
        }

        // Even when success is true, only code 100 leads to acknowledgement; every other code is
        // handled as a failure.
        when (response.optInt("code")) {
            100 -> { // Success
                // Runs acknowledgePurchase on the main dispatcher, so purchaseCallback and its
                // errors reach the caller on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    acknowledgePurchase(purchase)
                }
            }
            // Handled the same way as an unknown code: the backend's message is shown when
            // present, and purchaseFailed is used otherwise.
            110 -> {
                AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 106")
                Logger2.logError(activity, tag, "Failed to create Elite purchase on backend 106",
                    null)
                val message = response.optString("message")
                // optString returns an empty string when "message" is absent, so a reply without a
                // message falls back to the error code.
                if (message.isEmpty()) {
                    errorCallback(ResourceIds.purchaseFailed)
                } else {
                    messageCallback(message)
                }
            }

            111 -> {
                AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 105")
                Logger2.logError(activity, tag, "Failed to create Elite purchase on backend 105",
                    null)
                errorCallback(ResourceIds.backendRejected)
            }
            112 -> {
                AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 104")
                Logger2.logError(activity, tag, "Failed to create Elite purchase on backend 104",
                    null)
                errorCallback(ResourceIds.backendRequestFailed)
            }
            122 -> {
                AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 103")
                Logger2.logError(activity, tag, "Failed to create Elite purchase on backend 103",
                    null)
                errorCallback(ResourceIds.purchaseAlreadyRegistered)
            }
            else ->  { // Any other code; show the backend's message if it sent one
                AppPrefs.recordError(activity, "Failed to create Elite purchase on backend 106")
                Logger2.logError(activity, tag, "Failed to create Elite purchase on backend 106",
                    null)
                val message = response.optString("message")
                if (message.isEmpty()) {
                    errorCallback(ResourceIds.purchaseFailed)
                } else {
                    messageCallback(message)
                }
            }
        }
    }

    /**
     * After this, isBillingConnected is false, so queryProducts and both restore methods stop
     * early until initialize runs again. Three callbacks are replaced with no-ops, so late results
     * from running coroutines reach no caller code.
     */
    fun disconnect() {
        billingClient?.endConnection()
        billingClient = null
        pendingSku = null
        this.readyCallback = this::resetReadyCallback
        this.purchaseCallback = this::resetPurchaseCallback
        this.errorCallback = this::resetErrorCallback
    }

    /**
     * The defaults do nothing, so callbacks can fire safely before the caller assigns its own.
     */
    private fun defaultErrorCallback(code: Int) {
        // Do nothing
    }

    private fun defaultMessageCallback(message: String) {
        // Do nothing
    }

    private fun defaultReadyCallback() {
        // Do nothing
    }

    private fun defaultPurchaseCallback(receipt: Purchase) {
        // Do nothing
    }

    private fun resetReadyCallback() {
        // Do nothing
    }

    private fun resetPurchaseCallback(receipt: Purchase) {
        // Do nothing
    }

    private fun resetErrorCallback(code: Int) {
        // Do nothing
    }
}

package io.vallelin.consent.android

import io.vallelin.consent.network.InternalAndroidValleLinConsent
import io.vallelin.consent.network.contracts.ConsentContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/** The consent calls for apps: results come back on the main thread. */
internal class AndroidValleLinConsent @JvmOverloads constructor(
        consentContract: ConsentContract,
        mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
        scope: CoroutineScope = GlobalScope
) : InternalAndroidValleLinConsent(consentContract, mainDispatcher, scope)

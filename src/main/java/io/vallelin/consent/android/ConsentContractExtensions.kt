package io.vallelin.consent.android

import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract
import io.vallelin.consent.network.contracts.ConsentContract

/** The callback form of these consent calls, answering on the main thread. */
fun ConsentContract.toAndroidValleLinContract(): AndroidValleLinConsentContract = AndroidValleLinConsent(this)

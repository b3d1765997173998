/*
 * Ties together stored consent status, the consent dialog coordinator and the stored advertising
 * ID. The consent flow first reads the cached RegulationConsent. If it is already answered, the
 * stored answer goes straight to the callback. If not, the current coordinator shows its dialog,
 * and its listener results are turned into the five flags of ElnezoCoreGDPRComplianceFlowCallback.
 * canCollect decides whether collection is allowed from the stored country status and compliance
 * status.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;

import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;
import com.elnezo.cuebiqsdk.sdk2.models.Answer;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;

public class GDPRManager {

    private GDPRStatusProvider statusProvider;
    private GDPRConsentCoordinator consentCoordinator;
    private GDPRSharedPref gdprSharedPref;

    /**
     * The flags are error, refused, accepted and denied. Every non-error result sets refused to
     * true, and a stored answer always reports denied as false.
     */
    public interface ElnezoCoreGDPRComplianceFlowCallback {
        void onResult(String text, boolean error, boolean refused, boolean accepted, boolean denied);
    }

    public GDPRManager(GDPRStatusProvider statusProvider, GDPRConsentCoordinator consentCoordinator, GDPRSharedPref gdprSharedPref) {
        this.statusProvider = statusProvider;
        this.consentCoordinator = consentCoordinator;
        this.gdprSharedPref = gdprSharedPref;
    }

    public void handleGoogleAIDInfo(GoogleAIDInfo googleAIDInfo) {
        // The opt-out flag is written on every call, whether or not the ID changed.
        gdprSharedPref.setIsGAIDDisabled(googleAIDInfo.isOptOut());

        String aaid = gdprSharedPref.retrieveGoogleAdvID();
        // The ID is saved only when the stored one is missing, empty or different; for example,
        // stored "abc" and incoming "abc" means no write.
        if (aaid == null || "".equals(aaid) || !aaid.equals(googleAIDInfo.getId()))
            gdprSharedPref.saveGoogleAdvID(googleAIDInfo.getId());
    }

    public boolean shouldRetrieveCountryStatus() {
        // GDPR country status hasn't been retrieved yet
        return statusProvider.GDPRCountryStatus() == GDPRStatusProvider.CountryGDPRStatus.UNKNOWN;
    }

    /**
     * Runs the consent flow with the given coordinator unless the regulation
     * consent has already been answered, in which case the stored answer is
     * reported right away.
     *
     * @param activity the current activity at the time of run
     * @param callback callback interface sending a tuple of flags
     */
    public void showConsentRegulationFlowIfNeededWithContext(Activity activity,
                                                             GDPRConsentCoordinator consentCoordinator,
                                                             ElnezoCoreGDPRComplianceFlowCallback callback)
    {
        // This replaces the coordinator given to the constructor, so later flows, including the
        // two-argument overload, keep using this one.
        this.consentCoordinator = consentCoordinator;
        showGDPRFlowIfNeededWithContext(activity, callback);
    }

    public void showConsentRegulationFlowIfNeededWithContext(Activity activity, boolean isGdpr,
                                                             ElnezoCoreGDPRComplianceFlowCallback callback)
    {
        // The coordinator comes from the static factory, chosen by isGdpr.
        showConsentRegulationFlowIfNeededWithContext(activity,
                GDPRConsentCoordinator.coordinator(isGdpr),
                callback);
    }

    private void showGDPRFlowIfNeededWithContext(final Activity activity,
                                                 final ElnezoCoreGDPRComplianceFlowCallback callback) {
        Runnable complianceFlowRunnable = new Runnable() {
            @Override
            public void run() {
                // The consent value is read from the cache for the application context, not the
                // activity.
                RegulationConsent consent =
                        (RegulationConsent) CacheStorage.regulationConsent(activity.getApplicationContext()).getCurrentValue();

                if (consent.getRegulationStatus() instanceof RegulationStatus.Answered) {

                    RegulationStatus.Answered answeredRegulation =
                            (RegulationStatus.Answered) consent.getRegulationStatus();

                    // A stored answer shows no dialog; accepted is true only when the stored
                    // answer is Answer.Yes.
                    callback.onResult(answeredRegulation.getMetadata().getConsentText(),
                            false,
                            true,
                            consent.isAnsweredAndAccepted() == Answer.Yes,
                            false);
                } else {
                    showStep1ConsentRegulationComplianceWithContext(activity, callback);
                }
            }
        };

        // The runnable runs right away on the calling thread; nothing is posted.
        complianceFlowRunnable.run();

    }

    final void showStep1ConsentRegulationComplianceWithContext(
            final Activity activity,
            final ElnezoCoreGDPRComplianceFlowCallback callback)
    {
        // Error gives ("", true, false, false, false); accepting gives (text, false, true, true,
        // false); declining gives (text, false, true, false, true).
        consentCoordinator.startShowingDialog(activity, new GDPRCoordinatorListener() {
            @Override
            public void onError() {
                callback.onResult("", true, false, false, false);
            }

            @Override
            public void onComplete(String text, boolean accepted, int status) {
                // The status number from the coordinator is dropped; only accepted affects the
                // flags.
                if (accepted) {
                    callback.onResult(text, false, true, true, false);
                } else {
                    callback.onResult(text, false, true, false, true);
                }
            }
        });
    }

    public boolean canCollect() {

        // Only an explicit non-GDPR country uses the app-specific switch, which is true unless it
        // has been set.
        if (statusProvider.GDPRCountryStatus() == GDPRStatusProvider.CountryGDPRStatus.NOT_APPLICABLE) {
            return statusProvider.getCollectionEnableStatusForNonGDPRCountry();
        }

        // Both APPLICABLE and UNKNOWN need an ACCEPTED compliance; for example, with unknown
        // country and unknown compliance this returns false.
        return statusProvider.complianceStatus() == GDPRStatusProvider.GDPRComplianceStatus.ACCEPTED;
    }
}

/*
 * Stored form of the consent flow, with a Companion whose fromModel maps each
 * ElnezoSDK.RegulationConsentFlow constant to the same-named raw constant; the reverse mapping is
 * in RegulationConsentRawV1Kt.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;

import f.a0.d.g_2;
import f.a0.d.j;
import f.k;

/**
 * Stored form of ElnezoSDK.RegulationConsentFlow; keep constants matched with the model.
 */
public enum RegulationConsentFlowRawV1 {
	CONSENT_NOTICE,
	EXPANSION_NOTICE,
	SETTINGS;

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		private Companion() {
		}

		public Companion(g_2 marker) {
			this();
		}

		/**
		 * A model constant added without a case here falls to the default branch and throws.
		 */
		public final RegulationConsentFlowRawV1 fromModel(ElnezoSDK.RegulationConsentFlow regulationConsent) {
			j.b(regulationConsent, "regulationConsent");
			switch (regulationConsent) {
				case CONSENT_NOTICE:
					return RegulationConsentFlowRawV1.CONSENT_NOTICE;
				case EXPANSION_NOTICE:
					return RegulationConsentFlowRawV1.EXPANSION_NOTICE;
				case SETTINGS:
					return RegulationConsentFlowRawV1.SETTINGS;
				default:
					throw new k();
			}
		}
	}
}

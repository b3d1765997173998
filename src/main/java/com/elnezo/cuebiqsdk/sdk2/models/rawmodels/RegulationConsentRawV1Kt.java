/*
 * Turns stored raw consent values back into domain ones, both the consent flow and the answer
 * type, each by matching constant names and throwing for any value without a case.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import f.a0.d.j;
import f.k;

public final class RegulationConsentRawV1Kt {
	public static final ElnezoSDK.RegulationConsentFlow toModel(RegulationConsentFlowRawV1 consentFlow) {
		j.b(consentFlow, "receiver$0");
		switch (consentFlow) {
			case CONSENT_NOTICE:
				return ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
			case EXPANSION_NOTICE:
				return ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
			case SETTINGS:
				return ElnezoSDK.RegulationConsentFlow.SETTINGS;
			default:
				throw new k();
		}
	}

	/**
	 * Overload of toModel picked by argument type; a raw Granted yields AnswerType.Granted and a
	 * raw Denied yields AnswerType.Denied.
	 */
	public static final RegulationStatus.AnswerType toModel(RegulationStatusRawV1.AnswerTypeRawV1 answerType) {
		j.b(answerType, "receiver$0");
		switch (answerType) {
			case Granted:
				return RegulationStatus.AnswerType.Granted;
			case Denied:
				return RegulationStatus.AnswerType.Denied;
			default:
				throw new k();
		}
	}
}

/*
 * Converts a stored CategoryRawV1 into the domain Category by dispatching on its three variants to
 * each variant's own toModel.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels;

import com.elnezo.cuebiqsdk.sdk2.models.Category;

import f.a0.d.j;
import f.k;

public final class InfoRawV1Kt {
	public static final Category toModel(CategoryRawV1 categoryRaw) {
		j.b(categoryRaw, "receiver$0");
		if (categoryRaw instanceof CategoryRawV1.Location) {
			return ((CategoryRawV1.Location) categoryRaw).toModel();
		}
		if (categoryRaw instanceof CategoryRawV1.Event) {
			return ((CategoryRawV1.Event) categoryRaw).toModel();
		}
		if (categoryRaw instanceof CategoryRawV1.Both) {
			return ((CategoryRawV1.Both) categoryRaw).toModel();
		}
		// Only reached for a variant other than the three checked.
		throw new k();
	}
}

/*
 * A single-argument function, shared as INSTANCE, that builds StandardRequirements from a pair of
 * strings and fills the other two fields from the global current state.
 */
package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class StandardRequirementsKt$retrieveStandardRequirements$4 extends k<StandardRequirements>
		implements b_2<Tuple2<String, String>, StandardRequirements> {
	public static final StandardRequirementsKt$retrieveStandardRequirements$4 INSTANCE = new StandardRequirementsKt$retrieveStandardRequirements$4();

	StandardRequirementsKt$retrieveStandardRequirements$4() {
		super(1);
	}

	@Override
	public final StandardRequirements invoke(Tuple2<String, String> it) {
		j.b(it, "it");
		// The OS version supplier's result is read as a Number and cut to int before becoming
		// text, so a result of 29 gives "29".
		return new StandardRequirements(
				it.getValue1(),
				it.getValue2(),
				(String) GlobalKt.getCurrent().getElnezoSDKVersion().invoke(),
				String.valueOf(((Number) GlobalKt.getCurrent().getOsVersion().invoke()).intValue()));
	}
}

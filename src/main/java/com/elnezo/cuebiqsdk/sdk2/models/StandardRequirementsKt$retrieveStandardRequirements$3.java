/*
 * A stateless two-argument function, shared as the single INSTANCE, that combines two ElnezoError
 * values into one by calling e1.merge(e2); whatever merge does with order carries over here.
 */
package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.c_2;
import f.a0.d.j;
import f.a0.d.k;

final class StandardRequirementsKt$retrieveStandardRequirements$3 extends k<ElnezoError>
		implements c_2<ElnezoError, ElnezoError, ElnezoError> {
	public static final StandardRequirementsKt$retrieveStandardRequirements$3 INSTANCE = new StandardRequirementsKt$retrieveStandardRequirements$3();

	StandardRequirementsKt$retrieveStandardRequirements$3() {
		super(2);
	}

	@Override
	public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
		j.b(e1, "e1");
		j.b(e2, "e2");
		return e1.merge(e2);
	}
}

/*
 * Rebuilds an Auth from its raw form through Auth.Builder, reading app key, version, package name,
 * advertiser ID and custom publisher ID from the short-named fields.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Auth;

import f.a0.d.j;

public final class AuthRawKt {
	public static final Auth toAuth(AuthRaw authRaw) {
		j.b(authRaw, "receiver$0");
		Auth auth = new Auth.Builder()
				.withAppKey(authRaw.getD())
				.withAppVersion(authRaw.getC())
				.withAppPackageName(authRaw.getB())
				.withGoogleAdvertiserID(authRaw.getF())
				.withCustomPublisherID(authRaw.getJ())
				.build();
		j.a(auth, "Auth.Builder()\n        .…herID(j)\n        .build()");
		return auth;
	}
}

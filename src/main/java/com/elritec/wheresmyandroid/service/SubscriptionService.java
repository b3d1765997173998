package com.elritec.wheresmyandroid.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.Logger2;

/**
 * The periodic subscription job that app.subscription.scheduler schedules (its extras carry this
 * class's name). Each run checks the Elite subscription: a purchase the backend has not verified
 * holds Elite only until its provisional expiry ("eliteExpireTime"), after which Elite ends.
 */
public class SubscriptionService extends JobService {

	@Override
	public boolean onStartJob(JobParameters params) {
		SharedPreferences prefs = AppPrefs.getPrefs(this);
		// 0 means no provisional expiry is stored, and the check is skipped.
		long expireTime = prefs.getLong("eliteExpireTime", 0);
		if (ProStatus.isElite(this) && !prefs.getBoolean("eliteVerifiedPurchase", false)
				&& expireTime > 0 && System.currentTimeMillis() > expireTime) {
			Logger2.log(this, 2, "SubscriptionService", "Unverified Elite subscription expired");
			// commit() writes before the job returns and reports itself finished.
			prefs.edit().putBoolean("versionElite", false).commit();
		}
		// The check is done on the spot, so the job is finished when this returns.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// A stopped run is not rescheduled.
		return false;
	}
}

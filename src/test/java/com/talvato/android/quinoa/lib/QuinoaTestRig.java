package com.talvato.android.quinoa.lib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import talvato.QuinoaStandInServer;

/**
 * Test set-up for the SDK: the stand-in server as its base URL, a WorkManager set up the way
 * work-testing sets it up (work-testing is not served for work-runtime 2.7.1), and helpers that let
 * WorkManager run what is enqueued until it is done.
 */
final class QuinoaTestRig implements AutoCloseable {

    final Application app = RuntimeEnvironment.getApplication();
    final QuinoaStandInServer server;

    QuinoaTestRig() throws Exception {
        server = new QuinoaStandInServer();
        // The settings manager is a singleton that outlives the test; close() sets the base URL
        // back to null.
        QuinoaSettingsManager.getInstance().setBaseUrl(server.baseUrl());
        // A validated Wi-Fi network, so work that needs a connection may run.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Play services, as on a phone.
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(234_000_000L);
        gms.applicationInfo = new android.content.pm.ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The battery state a device always has as a sticky broadcast.
        app.sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        // As work-testing's WorkManagerTestInitHelper does: a WorkManager database that may be used
        // on the test thread. WorkManager keeps its own background threads, because the SDK's
        // workers enqueue further work from threads of their own.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newFixedThreadPool(2))
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                // this process is the app's main one, whatever name Robolectric gives it
                .setDefaultProcessName(Application.getProcessName())
                .build();
        // From here on, WorkManager.getInstance(app) returns this instance instead of building its
        // own.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // The SDK's singletons outlive a test's application: forget what the last test left.
        Sense360Internal.storeContextStaticallyForTesting(null);
        // Re-reads the config, so the previous test's config is not kept.
        com.talvato.android.quinoa.lib.configuration.ConfigProvider.INSTANCE.refreshConfig();
    }

    void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** A config reply for every user, with these settings sections and this survey notification. */
    void serveConfig(String settingsJson, String notificationJson, boolean sdkActive) {
        serveConfig(settingsJson, notificationJson, sdkActive, "[]");
    }

    void serveConfig(String settingsJson, String notificationJson, boolean sdkActive, String featuresJson) {
        // notificationJson and featuresJson go in unquoted, so they must be JSON literals:
        // serveConfig("{}", "null", true) serves "notification":null, "is_sdk_active":true and
        // "features":[].
        server.setConfig("*", "{\"config\":{\"id\":7,\"name\":\"standard\",\"settings\":" + settingsJson + "},"
                + "\"notification\":" + notificationJson + ",\"is_sdk_active\":" + sdkActive + ","
                + "\"security\":{\"aws_access_key_id\":\"ak\",\"aws_secret_key\":\"sk\"},\"features\":" + featuresJson + "}");
    }

    WorkManager workManager() {
        return WorkManager.getInstance(app);
    }

    List<WorkInfo> work(String uniqueName) throws Exception {
        // Empty until work of this name has been enqueued.
        return workManager().getWorkInfosForUniqueWork(uniqueName).get();
    }

    /** Lets WorkManager and the workers' threads run until the condition holds (10 s at most). */
    void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 10,000 ms, not a count of rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Main-thread posts only run when the looper is idled, so each round idles it before
            // testing the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives WorkManager's executors and the workers' own threads time to progress.
            Thread.sleep(20);
        }
        // The failure lists the state of all background-tagged work, to show what was still
        // pending.
        throw new AssertionError("timed out waiting for " + what + " now " + workManager().getWorkInfosByTag(BaseAsynchronousWorker.BACKGROUND_WORKER_TAG).get());
    }

    /** Runs the unique one-off work until it finished, and gives its end state. */
    WorkInfo.State runToEnd(String uniqueName) throws Exception {
        // The message is built once, before waiting, so it shows the work's state at the start.
        // The empty check is needed because the work may not be enqueued yet.
        await(uniqueName + " to finish " + work(uniqueName), () -> !work(uniqueName).isEmpty() && work(uniqueName).get(0).getState().isFinished());
        return work(uniqueName).get(0).getState();
    }

    /** Opts in with location permission and lets the config download and the SDK start finish. */
    void startSdk() throws Exception {
        grantLocation();
        // Opt-in answers 0 when it starts; any other code stops set-up here.
        if (Sense360.userOptIn(app) != 0) {
            throw new AssertionError("SDK did not start");
        }
        // Waits for the config download before the start work. Their end states are not checked,
        // only that each finished.
        runToEnd(com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker.TAG + "_instant");
        runToEnd(SdkStartWorker.TAG);
    }

    /** Has WorkManager run one run of this worker now, and gives the run's end state. */
    WorkInfo.State runWorker(Class<? extends androidx.work.ListenableWorker> worker) throws Exception {
        String name = "test_" + worker.getSimpleName();
        // REPLACE drops an earlier run of the same name. Waiting on getResult() makes sure the
        // work is enqueued before runToEnd looks for it.
        workManager().enqueueUniqueWork(name, androidx.work.ExistingWorkPolicy.REPLACE,
                new androidx.work.OneTimeWorkRequest.Builder(worker).addTag(worker.getSimpleName()).build()).getResult().get();
        return runToEnd(name);
    }

    @Override
    public void close() {
        server.close();
        QuinoaSettingsManager.getInstance().setBaseUrl(null);
    }
}

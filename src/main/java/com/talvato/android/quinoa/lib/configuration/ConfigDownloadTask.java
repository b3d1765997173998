package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.testing.TestingFeatureType;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/** One config download: asks the server for this user's config and applies the reply. */
public class ConfigDownloadTask {

    private static final Tracer TRACER = new Tracer(ConfigDownloadTask.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final ScheduledServiceManager scheduledServiceManager;
    private final UserDataManager userDataManager;
    private final ConfigDownloader configDownloader;
    private final ConfigDownloaderController configDownloaderController;

    public ConfigDownloadTask(QuinoaContext quinoaContext, ScheduledServiceManager scheduledServiceManager,
                              UserDataManager userDataManager, ConfigDownloader configDownloader,
                              ConfigDownloaderController configDownloaderController) {
        this.quinoaContext = quinoaContext;
        this.scheduledServiceManager = scheduledServiceManager;
        this.userDataManager = userDataManager;
        this.configDownloader = configDownloader;
        this.configDownloaderController = configDownloaderController;
    }

    /** @return whether a config was downloaded and applied */
    public boolean doJob(TestingFeatureType testingFeatureType) {
        // Recorded before any check, so a run that stops for lack of a user id still counts as
        // executed.
        scheduledServiceManager.saveLastExecutionTime(ConfigDownloadWorker.TAG);
        String userId = userDataManager.getUserId();
        // Both a null and an empty id stop the run before any request is sent.
        if (userId == null || userId.isEmpty()) {
            TRACER.traceWarning("No user id yet, config not downloaded");
            return false;
        }
        ConfigDownloadResponse response = configDownloader.download(userId,
                testingFeatureType != null ? testingFeatureType.getId() : 0);
        // Null covers network failures, non-2xx replies and an empty reply body.
        if (response == null) {
            return false;
        }
        // True only when the reply held a config and that config was written to storage.
        return configDownloaderController.apply(response);
    }
}

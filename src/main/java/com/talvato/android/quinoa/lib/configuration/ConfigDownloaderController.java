package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager;

import java.io.File;
import java.util.Map;

/**
 * Applies a downloaded config: the settings become the stored config file (read through
 * ConfigProvider), the server's on/off switch, features, keys and survey notification are saved,
 * and the SDK's jobs follow the switch (scheduled while the SDK is on, cancelled when the server
 * turned it off).
 */
public class ConfigDownloaderController {

    private static final Tracer TRACER = new Tracer(ConfigDownloaderController.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final NotificationHelper notificationHelper;
    private final SdkManager sdkManager;
    private final PeriodicServiceScheduler periodicServiceScheduler;
    private final ConfigProvider configProvider;
    private final SurveyNotificationManager surveyNotificationManager;
    private final File configDirectory;
    private final String configFileName;
    private final ConfigFileWriter configFileWriter;
    private final SenseWorkScheduler senseWorkScheduler;

    public ConfigDownloaderController(QuinoaContext quinoaContext, NotificationHelper notificationHelper,
                                      SdkManager sdkManager, PeriodicServiceScheduler periodicServiceScheduler,
                                      ConfigProvider configProvider, SurveyNotificationManager surveyNotificationManager,
                                      File configDirectory, String configFileName, ConfigFileWriter configFileWriter,
                                      SenseWorkScheduler senseWorkScheduler) {
        this.quinoaContext = quinoaContext;
        this.notificationHelper = notificationHelper;
        this.sdkManager = sdkManager;
        this.periodicServiceScheduler = periodicServiceScheduler;
        this.configProvider = configProvider;
        this.surveyNotificationManager = surveyNotificationManager;
        this.configDirectory = configDirectory;
        this.configFileName = configFileName;
        this.configFileWriter = configFileWriter;
        this.senseWorkScheduler = senseWorkScheduler;
    }

    /** @return false when the reply holds no config or it could not be stored */
    boolean apply(ConfigDownloadResponse response) {
        SensorConfigDownloadResponse config = response.getSensorConfigDownloadResponse();
        // A reply without a config, or with a config that has no id, changes nothing, not even the
        // on/off switch.
        if (config == null || config.getId() == null) {
            TRACER.traceWarning("Config reply without a config");
            return false;
        }
        // Always stored as VALID, together with the server's on/off switch.
        ConfigSettingsStatusResult result = new ConfigSettingsStatusResult(ConfigSettingsStatus.VALID,
                toSensorConfigSettings(config), response.getIsSdkActive());
        // The file is written first. If that fails, the method returns before anything else is
        // saved, so the switch, features, keys and notification stay as they were.
        try {
            configFileWriter.write(configDirectory, configFileName, GlobalGson.INSTANCE.toJson(result));
        } catch (Exception e) {
            TRACER.traceError(e);
            return false;
        }
        // Must come after the write: dropping the cached config makes the next read load the new
        // file.
        configProvider.refreshConfig();

        sdkManager.setSdkActive(response.getIsSdkActive());
        // A missing list keeps the saved features. A present list replaces all of them, so an
        // empty list clears every feature.
        if (response.getFeaturesConfig() != null) {
            sdkManager.removeAllAppFeatureSettings();
            for (FeatureConfig featureConfig : response.getFeaturesConfig()) {
                sdkManager.setAppFeatureSettings(featureConfig);
            }
        }
        SecurityConfig security = response.getSecurityConfig();
        // If the reply has no security part, the saved keys stay as they are.
        if (security != null) {
            sdkManager.setAWSAccessKeyId(security.getAwsAccessKeyId());
            sdkManager.setAWSSecretKeyId(security.getAwsSecretKey());
        }
        SurveyNotification notification = response.getNotification();
        // Runs even when the reply has no notification. The old notification is handled before the
        // new one is saved.
        notificationHelper.removeOldNotificationIfNeeded(notification);
        surveyNotificationManager.saveSurveyNotification(notification);

        // Jobs are touched only once the SDK was started. Before that, the saved switch is the
        // only thing that changes.
        if (sdkManager.isSdkStarted()) {
            // Read back after setSdkActive above, so it reflects this reply.
            if (sdkManager.isSdkActive()) {
                periodicServiceScheduler.schedulePeriodicServices();
            } else {
                TRACER.traceProductionDebugLog("The server switched the SDK off");
                senseWorkScheduler.cancelAll();
            }
        }
        return true;
    }

    /** Sorts the settings' sections by name into general, sensor and data-collection sections. */
    @SuppressWarnings("unchecked")
    static SensorConfigSettings toSensorConfigSettings(SensorConfigDownloadResponse config) {
        // With no settings, the result holds just the id and the name.
        SensorConfigSettings settings = new SensorConfigSettings(config.getId(), config.getName());
        if (config.getSettings() == null) {
            return settings;
        }
        for (Map.Entry<String, Object> entry : config.getSettings().entrySet()) {
            // Only object values count as sections; any other value is skipped.
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<String, Object> section = (Map<String, Object>) entry.getValue();
            // Locale.US keeps upper-casing independent of the device language: "heartbeat" becomes
            // HEARTBEAT even under a Turkish locale.
            String name = entry.getKey().toUpperCase(java.util.Locale.US);
            // Checked in this order, so a name found in several enums goes to the first match.
            // Names found in none are dropped.
            if (isConstant(GeneralConfigType.class, name)) {
                settings.addGeneralSection(GeneralConfigType.valueOf(name), section);
            } else if (isConstant(SensorComponentTypes.class, name)) {
                settings.addSensorSection(SensorComponentTypes.valueOf(name), section);
            } else if (isConstant(DataCollectionConfigType.class, name)) {
                settings.addDataCollectionSection(DataCollectionConfigType.valueOf(name), section);
            }
        }
        return settings;
    }

    /**
     * Used instead of valueOf, which throws IllegalArgumentException for an unknown name.
     */
    private static <T extends Enum<T>> boolean isConstant(Class<T> type, String name) {
        for (T constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return true;
            }
        }
        return false;
    }
}

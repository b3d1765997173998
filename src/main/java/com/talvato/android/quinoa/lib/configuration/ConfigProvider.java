package com.talvato.android.quinoa.lib.configuration;

import android.content.Context;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

/**
 * The config last downloaded, read from files/sense360/sense-config.json of the context
 * Sense360Internal holds and kept in memory until {@link #refreshConfig()}.
 */
public enum ConfigProvider {
    INSTANCE;

    public static final String CONFIG_FILE_NAME = "sense-config.json";

    private static final Tracer TRACER = new Tracer(ConfigProvider.class.getSimpleName());

    /**
     * volatile, so a value set by one thread is seen by the others, including the null set by
     * refreshConfig.
     */
    private volatile ConfigSettingsStatusResult cached;

    /** The stored config, or null when none was downloaded yet (or the SDK has no context). */
    public ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        ConfigSettingsStatusResult result = cached;
        // Null is never cached, so each read retries the file until a config exists. Concurrent
        // first reads may each load the file.
        if (result == null) {
            result = load();
            cached = result;
        }
        return result;
    }

    /** Drops the cached config, so the next read takes the file as it is now. */
    public void refreshConfig() {
        cached = null;
    }

    /**
     * With no stored config, the default is returned.
     */
    public <T> T getGeneralConfigValue(GeneralConfigType type, String key, T defaultValue) {
        ConfigSettingsStatusResult result = getConfigSettingsStatusResult();
        return getGeneralConfigValue(result != null ? result.getSensorConfigSettings() : null, type, key, defaultValue);
    }

    /**
     * The value of key in the given general section, as the type of the default: JSON numbers
     * come back from Gson as Double, so they are converted to the default's number type. A
     * missing section, key or a value of another kind gives the default.
     */
    @SuppressWarnings("unchecked")
    public <T> T getGeneralConfigValue(SensorConfigSettings settings, GeneralConfigType type, String key, T defaultValue) {
        if (settings == null || settings.getGeneralSections() == null) {
            return defaultValue;
        }
        // Sections are keyed by the type's name, e.g. "HEARTBEAT".
        GeneralConfigSection section = settings.getGeneralSections().get(type.toString());
        if (section == null) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Number) {
            // Numbers are read as text and parsed. A missing key (null) or text that is not a
            // number gives the default.
            String text = section.getStringValue(key);
            double number;
            try {
                number = Double.parseDouble(text);
            } catch (NullPointerException | NumberFormatException e) {
                return defaultValue;
            }
            // The casts truncate toward zero: "2.9" with an int default gives 2, and with a long
            // default gives 2L.
            if (defaultValue instanceof Long) {
                value = (long) number;
            } else if (defaultValue instanceof Double) {
                value = number;
            } else if (defaultValue instanceof Float) {
                value = (float) number;
            } else {
                value = (int) number;
            }
        } else if (defaultValue instanceof Boolean) {
            // A missing boolean comes back as null and so falls back to the default.
            value = section.getBooleanValue(key);
        } else {
            value = section.getStringValue(key);
        }
        return value != null ? (T) value : defaultValue;
    }

    private ConfigSettingsStatusResult load() {
        Context context = Sense360Internal.getApplicationContext();
        // With no application context yet, the result is no config, and it is not cached.
        if (context == null) {
            return null;
        }
        String path = new QuinoaContext(context).getFilesDirectoryPath() + CONFIG_FILE_NAME;
        String json = new ConfigFileReader().loadJsonString(path);
        // A missing or unreadable file is read as no config downloaded yet.
        if (json == null) {
            return null;
        }
        try {
            return GlobalGson.INSTANCE.fromJson(json, ConfigSettingsStatusResult.class);
        } catch (Exception e) {
            TRACER.traceError(e);
            return new ConfigSettingsStatusResult(ConfigSettingsStatus.INVALID);
        }
    }
}

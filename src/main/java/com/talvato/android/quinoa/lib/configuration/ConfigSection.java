/*
 * Wraps a string-keyed map of loosely typed config values and offers typed lookups that return
 * null, not throw, when a key is missing or holds the wrong type. Cast failures are caught and
 * logged through the tracer. Nested maps and lists of maps are wrapped as further sections, so
 * callers can walk a tree of settings. The Unwrapped variants pass their result through
 * unwrapOptional, which turns null into a RuntimeException naming the key.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigSection {
    private static final Tracer TRACER = new Tracer("ConfigSection");
    /**
     * The constructor stores the caller's map as given, so later changes to that map show through
     * every getter.
     */
    @SerializedName("mConfigSettings")
    private final Map<String, Object> configSettings;

    public ConfigSection(Map<String, Object> configSettings) {
        this.configSettings = configSettings;
    }

    public Boolean getBooleanValue(String key) {
        Object object = configSettings.get(key);
        // A missing key and a non-Boolean value both yield null; the cast failure is traced, not
        // rethrown.
        if (object != null) {
            try {
                return (Boolean) object;
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public ConfigSection getConfigSection(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            try {
                // A value that is not a map fails this cast with ClassCastException, which is
                // traced and turned into null.
                Map<String, Object> configSettings = (Map<String, Object>) this.configSettings.get(key);
                return new ConfigSection(configSettings);
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    public List<ConfigSection> getConfigSections(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            List<ConfigSection> values = new ArrayList<ConfigSection>();
            try {
                // Only the list itself is checked here; each element is cast inside the loop. If
                // any element is not a map, the partly built list is dropped and null is returned.
                List<Map<String, Object>> configSettings = (List<Map<String, Object>>) object;
                for (Map<String, Object> configSetting : configSettings) {
                    values.add(new ConfigSection(configSetting));
                }

                return values;
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked generic_cast")
    public <T extends Enum<T>> T getEnumValueByName(Class<T> type, String key) {
        // The stored value's toString must match a constant name exactly. A missing or empty value
        // gives null, and an unknown name such as "foo" makes Enum.valueOf throw, which is traced
        // before null is returned.
        String name = getStringValue(key);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            TRACER.traceError(e);
        }
        return null;
    }

    public Float getFloatValue(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            try {
                // Only a Double passes this cast, so an Integer or a string is traced and yields
                // null. The value is narrowed to float, so for example 0.1 becomes the nearest
                // float.
                return Double.valueOf((Double) object).floatValue();
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    public Integer getIntegerValue(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            try {
                // Any Number is accepted and truncated, so both 7 and 7.9 give 7.
                return ((Number) object).intValue();
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    public Long getLongValue(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            try {
                // Only a Double is accepted; longValue truncates toward zero, so 3.9 gives 3 and
                // -3.9 gives -3.
                return Double.valueOf((Double) object).longValue();
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }
        return null;
    }

    public String getStringValue(String key) {
        Object object = configSettings.get(key);
        if (object != null) {
            // Any non-null value is stringified, so a stored Double 5.0 comes back as "5.0".
            return object.toString();
        }
        return null;
    }

    public String getStringValueUnwrapped(String configKey) {
        String unwrapped = getStringValue(configKey);
        return unwrapOptional(configKey, unwrapped);
    }

    public void printValues() {
        for (Map.Entry<String, Object> entry : configSettings.entrySet()) {
            TRACER.trace(entry.getKey() + ":" + entry.getValue());
        }
    }

    private <T> T unwrapOptional(String configKey, T unwrapped) {
        if (unwrapped == null) {
            // The nullable getters also return null for a wrong type, so a key that is present
            // with the wrong type is reported here as not existing.
            throw new RuntimeException("The key: '" + configKey + "' does not exist in the current config section");
        }
        return unwrapped;
    }

    public Boolean getBooleanValueUnwrapped(String configKey) {
        Boolean unwrapped = getBooleanValue(configKey);
        return unwrapOptional(configKey, unwrapped);
    }

    public List<ConfigSection> getConfigSectionsUnwrapped(String configKey) {
        List<ConfigSection> unwrapped = getConfigSections(configKey);
        return unwrapOptional(configKey, unwrapped);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigSection)) return false;

        ConfigSection that = (ConfigSection) o;

        // Equality and the hash depend only on the map contents, so two sections over equal maps
        // are equal.
        return configSettings != null ? configSettings.equals(that.configSettings) : that.configSettings == null;

    }

    @Override
    public int hashCode() {
        return configSettings != null ? configSettings.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ConfigSection{" +
                "configSettings=" + configSettings +
                '}';
    }
}

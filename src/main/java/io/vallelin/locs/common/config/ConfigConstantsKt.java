/*
 * Holds the shared serialized field name for a config's enabled flag.
 */
package io.vallelin.locs.common.config;

public final class ConfigConstantsKt {

    public static final String ENABLED_SERIALIZED_NAME = "enabled";

}

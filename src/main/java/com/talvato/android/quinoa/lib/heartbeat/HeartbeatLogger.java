/*
 * Decides whether a heartbeat event may be sent and, when it may, builds the event from the shared
 * QuinoaContext and hands it to the GeneralEventLogger. The ConfigProvider is checked on every
 * logHeartbeat call, so a config change takes effect on the next call without rebuilding the
 * object. Instances come from the static build factory, which wires the four collaborators once.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/**
 * Class responsible for building and logging the heartbeat data points
 */
public class HeartbeatLogger {

    private static final Tracer TRACER = new Tracer(HeartbeatLogger.class.getSimpleName());

    private ConfigProvider configProvider;
    private QuinoaContext quinoaContext;
    private GeneralEventLogger generalEventLogger;
    private HeartbeatEventDataBuilder heartbeatEventDataBuilder;

    /**
     * Package-private, so code outside the package goes through build. No argument is checked for
     * null, and a null collaborator fails only when logHeartbeat reaches it.
     */
    HeartbeatLogger(GeneralEventLogger generalEventLogger, QuinoaContext quinoaContext,
                    ConfigProvider provider, HeartbeatEventDataBuilder heartbeatEventDataBuilder) {
        this.quinoaContext = quinoaContext;
        this.generalEventLogger = generalEventLogger;
        this.configProvider = provider;
        this.heartbeatEventDataBuilder = heartbeatEventDataBuilder;
    }

    /**
     * Generates the heartbeat data and logs it if heartbeat logging is enabled
     * @return true if the event was logged, false if otherwise
     */

    boolean logHeartbeat() {

        boolean eventLogged = false;

        if (isHeartbeatEnabled()) {
            // The result becomes true as soon as log returns without throwing. It shows only that
            // log was called, not what the logger did with the event.
            generalEventLogger.log(heartbeatEventDataBuilder.build(quinoaContext), false);
            eventLogged = true;
            TRACER.trace("Heartbeat Logged successfully");
        } else {
            TRACER.trace("Heartbeat Logging disabled");
        }
        return eventLogged;
    }

    public static HeartbeatLogger build(GeneralEventLogger generalEventLogger,
                                        QuinoaContext quinoaContext,
                                        ConfigProvider provider,
                                        HeartbeatEventDataBuilder heartbeatEventDataBuilder) {
        return new HeartbeatLogger(generalEventLogger, quinoaContext, provider, heartbeatEventDataBuilder);
    }

    /**
     * Reads the enabled key under the HEARTBEAT section with a default of false, so a missing
     * setting keeps heartbeats off.
     */
    private boolean isHeartbeatEnabled() {
        return configProvider.getGeneralConfigValue(GeneralConfigType.HEARTBEAT, "enabled", Boolean.FALSE)
                .booleanValue();
    }
}

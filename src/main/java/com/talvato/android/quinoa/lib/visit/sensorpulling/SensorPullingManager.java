/*
 * Builds one event producer per sensor config section, starts each producer with this manager as
 * its finish callback, and stops the post-visit controller once no producer is still running.
 * startSensors drives the flow: the producer list is cleared and refilled, every producer gets the
 * event recorder, and then each is told to collect. The producer list is the only shared state; it
 * decides both isInProgress and when onFinish may stop collection. setFinishCallback has to be
 * called before any producer can finish, because onFinish calls stop on the stored controller.
 */
package com.talvato.android.quinoa.lib.visit.sensorpulling;

import android.util.SparseArray;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.BuilderFactory;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.ISensorCallback;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSection;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.components.UnableToBuildEventProducerException;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.IRecordEventItems;
import com.talvato.android.quinoa.lib.visit.PostVisitSensorsController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class which is in charge of sensor pulling component builders and use them to start producers.
 *
 */

public class SensorPullingManager implements ISensorCallback {
    /**
     * Default sensor pulling interval, used when the config does not provide one
     */
    static final int DEFAULT_SHUTOFF_INTERVAL_MS = (int) TimeConstants.MINUTE.numMs(2);
    /**
     * Pulling interval used when the manager acts as a verifier of corrupt data: 30 000 ms, in
     * place of the configured value.
     */
    static final int DATA_VERIFICATION_SENSOR_PULLING_INTERVAL = (int) TimeConstants.SECOND.numMs(30);

    private static final Tracer TRACER = new Tracer("SensorPullingController");

    /**
     * Producers built by the last load. The list is refilled on each start and never emptied when
     * collection finishes.
     */
    private final List<IControlComponentSourceEventProducers> sensorEventProducers = new ArrayList<IControlComponentSourceEventProducers>();
    private BuilderFactory builderFactory;
    private ConfigProvider configProvider;
    /**
     * Set through setFinishCallback and stopped by onFinish once every producer has left the
     * STARTED state.
     */
    private PostVisitSensorsController postVisitSensorsController;

    public SensorPullingManager(
            final BuilderFactory builderFactory,
            final ConfigProvider configProvider) {
        this.builderFactory = builderFactory;
        this.configProvider = configProvider;
    }

    /**
     * This method builds all the sensor producers and records a map of interval to Component Type
     * detailing the shared interval they operate on
     *
     * @param quinoaContext QuinoaContext
     * @param appContext    AppContext
     * @param sensorConfig  SensorConfigSettings
     * @param eventRecorder IRecordEventItems
     */
    private SparseArray<Set<SensorComponentTypes>> loadSensorProducers(
            final QuinoaContext quinoaContext,
            final AppContext appContext,
            final SensorConfigSettings sensorConfig,
            final IRecordEventItems eventRecorder,
            final boolean isProcessingCorruptData) {

        // Clearing first means a second start never re-runs producers from an earlier load.
        sensorEventProducers.clear();

        TRACER.trace("Loading components: " + sensorConfig.toString());

        // In verifier mode the interval is fixed at 30 000 ms. Otherwise it is read from the
        // SENSOR_PULL_INTERVAL section under key "interval", falling back to 120 000 ms.
        final int sensorPullingInterval = isProcessingCorruptData ? DATA_VERIFICATION_SENSOR_PULLING_INTERVAL : configProvider.getGeneralConfigValue(sensorConfig, GeneralConfigType.SENSOR_PULL_INTERVAL, "interval", DEFAULT_SHUTOFF_INTERVAL_MS);

        // All producers in one call share a single interval, so this map holds at most one key.
        // For example, two built producers of types A and B in verifier mode give {30000: {A, B}}.
        SparseArray<Set<SensorComponentTypes>> sharedIntervalComponentTypes = new SparseArray<>();
        // get configs and loop through them
        for (SensorConfigSection sectionConfig : sensorConfig.getSensorSections()) {
            try {
                final IControlComponentSourceEventProducers produceComponent = builderFactory
                        .createBuilder(sectionConfig.getSectionType())
                        .build(sectionConfig, appContext, quinoaContext);
                // A null producer is routed into the warning path below, so that section is
                // skipped like any other build failure.
                if (produceComponent == null) {
                    throw new UnableToBuildEventProducerException("Producer is null");
                }
                // The recorder is attached before collection starts, so the producer's first
                // events already reach it.
                produceComponent.addCallback(eventRecorder);
                sensorEventProducers.add(produceComponent);
                // get with a default does not store that default, so the put below is what keeps a
                // newly created set in the map.
                Set<SensorComponentTypes> sensorComponentTypes = sharedIntervalComponentTypes.get(sensorPullingInterval, new HashSet<SensorComponentTypes>());
                sensorComponentTypes.add(produceComponent.getType());
                sharedIntervalComponentTypes.put(sensorPullingInterval, sensorComponentTypes);
                TRACER.trace("Built:" + produceComponent);
            } catch (UnableToBuildEventProducerException ex) {
                TRACER.traceWarning("Unable to build producer for '"
                        + sectionConfig.getSectionType() + "': "
                        + ex.getMessage());
            } catch (Exception ex) {
                TRACER.traceError(ex);
            }
        }
        return sharedIntervalComponentTypes;
    }

    /**
     * Initialises the start of mobile producers
     *
     * @param quinoaContext QuinoaContext
     */
    private void startSensorProducers(final QuinoaContext quinoaContext) {
        for (IControlComponentSourceEventProducers produce : sensorEventProducers) {
            // Passing this manager as the callback is what lets each producer trigger onFinish
            // when it completes.
            produce.collect(quinoaContext, this);
        }
    }

    @Override
    public void onFinish() {
        // Returns early while any producer is still STARTED, so only the last one to finish
        // reaches the stop call. With an empty list, stop runs at once.
        for (IControlComponentSourceEventProducers produce : sensorEventProducers) {
            if (produce.getStatus() == EventComponentStatuses.STARTED) {
                return;
            }
        }

        postVisitSensorsController.stop();
    }

    /**
     * Initialises grabbing reading from mobile sensors
     *
     * @param quinoaContext      QuinoaContext
     * @param appContext         AppContext
     * @param sensorConfig       SensorConfigSettings
     * @param eventItemsRecorder IRecordEventItems
     */
    public void startSensors(
            final QuinoaContext quinoaContext,
            final AppContext appContext,
            final SensorConfigSettings sensorConfig,
            final IRecordEventItems eventItemsRecorder,
            final boolean shouldActAsVerifier) {

        // Loading has to come before starting, since startSensorProducers walks the list that
        // loadSensorProducers fills.
        loadSensorProducers(
                quinoaContext, appContext, sensorConfig, eventItemsRecorder, shouldActAsVerifier);
        startSensorProducers(quinoaContext);
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, this.getClass(), "startSensors");
    }

    /**
     * Gets a list of the mobile event producers initialised
     *
     * @return List of IControlComponentSourceEventProducers
     */
    List<IControlComponentSourceEventProducers> getSensorEventProducers() {
        return sensorEventProducers;
    }

    /**
     * Has the manager loaded sensors
     *
     * @return boolean
     */
    public boolean isInProgress() {
        // True once a load has built at least one producer. It stays true after all producers
        // finish, because onFinish does not clear the list.
        return !sensorEventProducers.isEmpty();
    }

    public void setFinishCallback(PostVisitSensorsController postVisitSensorsController) {
        this.postVisitSensorsController = postVisitSensorsController;
    }
}

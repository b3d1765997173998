/*
 * Runs a fixed set of annotators over visit event files and appends an annotation event for each
 * annotator whose event type the file lacks. A file that passes every annotator is renamed from
 * the to-be-annotated prefix to the regular prefix. A failed file is kept for another try until it
 * is seven days old, then deleted. build chooses the annotators from config: reverse geocoding
 * only when enabled, demographic always.
 */
package com.talvato.android.quinoa.lib.visitannotator;

import android.location.Geocoder;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.components.VisitSourceEventData;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.events.EventItemFileTypes;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.EventItemWriterJson;
import com.talvato.android.quinoa.lib.events.ISourceEventData;
import com.talvato.android.quinoa.lib.helpers.FileUtil;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.VisitEventFileUtils;
import com.talvato.android.quinoa.lib.visitannotator.demographic.DemographicAnnotator;
import com.talvato.android.quinoa.lib.visitannotator.geocode.ReverseGeocodedAnnotator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Visit annotator manager
 */
public class VisitAnnotatorManager {
    /**
     * Age after which a file that still fails annotation is deleted: seven days in milliseconds.
     */
    static final long TRY_TO_ANNOTATE_TIME_MS = TimeConstants.DAY.numMs(7);
    private static final String TAG = "VisitAnnotatorManager";
    private static final Tracer TRACER = new Tracer(TAG);
    private VisitEventFileUtils visitEventFileUtils;
    private EventFileParser eventFileParser;
    /**
     * Reassigned on every successful annotation when an app context is present, wrapping the
     * current value, which may already be a wrapper, with the file's visit and correlation ids.
     */
    private ISourceEventData iSourceEventData;
    private VisitAnnotator[] visitAnnotators;

    public VisitAnnotatorManager(EventFileParser eventFileParser,
            VisitEventFileUtils visitEventFileUtils, ISourceEventData sourceEventData,
            VisitAnnotator... visitAnnotators) {
        this.eventFileParser = eventFileParser;
        this.visitEventFileUtils = visitEventFileUtils;
        this.iSourceEventData = sourceEventData;
        this.visitAnnotators = visitAnnotators;
    }

    /**
     * Builds an instance of VisitAnnotatorManager
     *
     * @param quinoaContext       QuinoaContext
     * @param sourceEventData     ISourceEventData
     * @param userDataManager     UserDataManager
     * @return VisitAnnotatorManager
     */
    public static VisitAnnotatorManager build(final QuinoaContext quinoaContext,
            final ISourceEventData sourceEventData,
            final UserDataManager userDataManager) {

        // Stays false unless the REVERSE_GEOCODING section exists and its "enabled" value is
        // present. A missing config or value leaves reverse geocoding off.
        boolean reverseGeoCodeFlag = false;

        final ConfigSettingsStatusResult configSettingsStatusResult
            = ConfigProvider.INSTANCE.getConfigSettingsStatusResult();

        final SensorConfigSettings config = configSettingsStatusResult != null ?
            configSettingsStatusResult.getSensorConfigSettings()
            : null;

        if (config != null && config.getGeneralSections() != null
            && config.getGeneralSections()
            .get(GeneralConfigType.REVERSE_GEOCODING.toString()) != null) {
            GeneralConfigSection geoCodingConfig = (GeneralConfigSection) config
                .getGeneralSections()
                .get(GeneralConfigType.REVERSE_GEOCODING.toString());
            final Boolean reverseGeocodingEnabled = geoCodingConfig.getBooleanValue("enabled");
            if (reverseGeocodingEnabled != null) {
                reverseGeoCodeFlag = reverseGeocodingEnabled;
            }
        }

        final List<VisitAnnotator> visitAnnotators = new ArrayList<VisitAnnotator>();
        // Annotators run in list order: the geocoding one, when enabled, comes first and the
        // demographic one is always last.
        if (reverseGeoCodeFlag) {
            final Geocoder geocoder = new Geocoder(
                quinoaContext.getContext().getApplicationContext(),
                Locale.US);
            visitAnnotators.add(new ReverseGeocodedAnnotator(geocoder));
        }
        visitAnnotators.add(new DemographicAnnotator(userDataManager.getDemographicData()));

        final VisitAnnotator[] visitAnnotatorArray = visitAnnotators
            .toArray(new VisitAnnotator[visitAnnotators.size()]);

        // Writer used by VisitEventFileUtils to append annotation events to the files.
        final EventItemWriterJson writer = new EventItemWriterJson(new TimeHelper(),
            new EventItemIdGenerator(), new DeviceServices(quinoaContext),
            new PermissionChecker(new PermissionUtils(), false),
            new SdkManager(quinoaContext));
        VisitEventFileUtils visitEventFileUtils = new VisitEventFileUtils(new FileUtil(), writer);
        EventFileParser eventFileParser = getEventFileParser();

        return new VisitAnnotatorManager(eventFileParser, visitEventFileUtils, sourceEventData,
            visitAnnotatorArray);
    }

    /**
     * Returns false as soon as any event already has the annotator's type, so a file is not
     * annotated twice by the same annotator. An empty list returns true.
     */
    private boolean needAnnotation(List<EventFromFile> events, EventTypes eventType) {
        for (EventFromFile eventFromFile : events) {
            if (eventFromFile.getEventType() == eventType.getValue()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each failure is logged, but the file is deleted only when it is too old. Younger files stay
     * in place and can be tried again later.
     */
    private void processFailedToBeAnnotatedFile(File failedFile) {
        TRACER.traceError(new RuntimeException("Failed to annotate: " + failedFile.getName()));
        if (isFileTooOld(failedFile)) {
            if (failedFile.delete()) {
                TRACER.trace("File deleted: " + failedFile.getName());
            } else {
                TRACER.traceError(new RuntimeException("Failed to delete: " + failedFile.getName()));
            }
        }
    }

    /**
     * Annotate event file
     *
     * @param eventFiles Collection of files
     * @return boolean
     */
    public boolean annotate(final Collection<File> eventFiles) {
        // Counts files that were annotated. A file whose annotation throws is only logged, not
        // counted, and skips both the rename and the failure handling.
        int success = 0;
        for (File file : eventFiles) {
            try {
                if (annotate(file)) {
                    markFileAsAnnotated(file);
                    ++success;
                } else {
                    processFailedToBeAnnotatedFile(file);
                }
            } catch (Exception e) {
                TRACER.traceError(e);
            }
        }

        // True only when every file succeeded. An empty collection gives 0 == 0, so it returns
        // true.
        return success == eventFiles.size();
    }

    void markFileAsAnnotated(File file) {
        // String.replace swaps every occurrence of the to-be-annotated prefix in the name for the
        // regular prefix.
        String newFileName = file.getName()
            .replace(EventItemFileTypes.TO_BE_ANNOTATED.getPrefix(),
                EventItemFileTypes.REGULAR.getPrefix());
        // The parent directory path is obtained by removing the file name from the full path.
        String newFilePath = file.getPath().replace(file.getName(), "");
        File newFile = new File(newFilePath, newFileName);
        // A rename failure is only logged, so the caller has already counted the file as a
        // success.
        try {
            visitEventFileUtils.renameFile(file, newFile);
            TRACER.trace("Renamed " + file.getName() + " to " + newFile.getName());
        } catch (Exception e) {
            TRACER.traceError(
                new RuntimeException("Failed to mark " + file.getName() + " as annotated"));
        }
    }

    /**
     * Annotate file annotated
     *
     * @param fileToBeAnnotated File
     * @return boolean
     */
    public boolean annotate(final File fileToBeAnnotated) {
        ParsedEventFileData eventFileData = eventFileParser.parse(fileToBeAnnotated,
            visitEventFileUtils.getFileUtil());
        // Counts annotators that succeeded, were skipped, or were not needed. For example, with
        // two annotators where one already has its event and the other fails, success is 1 and the
        // method returns false.
        int success = 0;
        for (VisitAnnotator visitAnnotator : visitAnnotators) {
            if (needAnnotation(eventFileData.getEvents(), visitAnnotator.getAnnotationEventType())) {
                AnnotationResult annotationResult = visitAnnotator.annotate(eventFileData);
                if (annotationResult.getAnnotationStatus() == AnnotationStatus.SUCCESS
                    && annotationResult.getEventItem() != null) {
                    // Without an app context, the event data is left unwrapped and the appended
                    // event does not carry this file's ids.
                    if (iSourceEventData.getAppContext() != null) {
                        iSourceEventData = new VisitSourceEventData(iSourceEventData,
                            eventFileData.getVisitId(),
                            eventFileData.getCorrelationId(),
                            eventFileData.getParentCorrelationId(),
                            TAG);
                    }
                    // A failed append is not counted, so the file stays unannotated even though
                    // the annotator itself succeeded.
                    boolean ret = visitEventFileUtils
                        .appendEvent(fileToBeAnnotated, iSourceEventData,
                            annotationResult.getEventItem());
                    if (ret) {
                        ++success;
                    }
                } else {
                    // A SKIP status counts as success. A SUCCESS status with a null event item
                    // also ends up here and, not being SKIP, is logged as a failure.
                    if (annotationResult.getAnnotationStatus() == AnnotationStatus.SKIP) {
                        ++success;
                        TRACER.trace(fileToBeAnnotated.getName() + " is skipped from annotating by "
                            + visitAnnotator);
                    } else {
                        TRACER.traceWarning(
                            "Failed to annotate " + fileToBeAnnotated.getName() + " by "
                                + visitAnnotator);
                    }
                }
            } else {
                ++success;
                TRACER.trace(fileToBeAnnotated.getName()
                    + " does not need to be annotated by "
                    + visitAnnotator);
            }
        }
        return success == visitAnnotators.length;
    }

    /**
     * Gets the event file parser
     *
     * @return EventFileParser
     */
    static EventFileParser getEventFileParser() {
        return new EventFileParser();
    }

    private boolean isFileTooOld(File file) {
        // File.lastModified returns 0 for a file that does not exist, which makes the difference
        // huge, so such a file counts as too old.
        return System.currentTimeMillis() - file.lastModified() >= TRY_TO_ANNOTATE_TIME_MS;
    }

    /**
     * Returns the event data as last reassigned, which after annotations may be a
     * VisitSourceEventData wrapper rather than the value passed to the constructor.
     */
    public ISourceEventData getiSourceEventData() {
        return iSourceEventData;
    }
}

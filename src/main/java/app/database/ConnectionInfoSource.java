/*
 * Declares a suspend fetch of a report for an ActivityKind, a ReportFlow per kind, and getters for
 * a Priority, a SafetyEntity and a ValueBase.
 */
package app.database;

import kotlin.coroutines.Continuation;

import entries.ActivityKind;
import app.db.selection.ValueBase;
import app.jobs.Priority;
import app.location.modes.ReportFlow;
import app.safety.SafetyEntity;

public interface ConnectionInfoSource {
    Object fetchReport(ActivityKind activityKind, Continuation continuation);

    Priority getPreferenceStore();

    SafetyEntity getRingerSource();

    ValueBase getCacheStore();

    ReportFlow getReportFlow(ActivityKind activityKind);
}

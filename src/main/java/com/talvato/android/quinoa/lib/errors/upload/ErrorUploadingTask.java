package com.talvato.android.quinoa.lib.errors.upload;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/** Takes the stored errors out of the ErrorManager and sends them to the error endpoint. */
public class ErrorUploadingTask {

    private final ErrorManager errorManager;
    private final DeviceServices deviceServices;
    private final UserDataManager userDataManager;
    private final Tracer tracer;
    private final ScheduledServiceManager scheduledServiceManager;
    private final QuinoaContext quinoaContext;

    public ErrorUploadingTask(ErrorManager errorManager, DeviceServices deviceServices,
                              UserDataManager userDataManager, Tracer tracer,
                              ScheduledServiceManager scheduledServiceManager, QuinoaContext quinoaContext) {
        this.errorManager = errorManager;
        this.deviceServices = deviceServices;
        this.userDataManager = userDataManager;
        this.tracer = tracer;
        this.scheduledServiceManager = scheduledServiceManager;
        this.quinoaContext = quinoaContext;
    }

    public void uploadErrors() {
        // Recorded first, so a run that finds no errors still counts as executed.
        scheduledServiceManager.saveLastExecutionTime(ErrorUploadingWorker.TAG);
        // The errors are taken out of the manager before anything is sent.
        ErrorEvent[] errors = errorManager.getErrorsAndClear();
        // An empty batch returns before any uploader is built or any request is made.
        if (errors.length == 0) {
            tracer.trace("No errors to upload.");
            return;
        }
        // The endpoint, user id and Play services version are read on each run, so any change
        // since the last run is used. A missing user id is passed on as it is.
        ErrorUploader uploader = new ErrorUploader(quinoaContext,
                QuinoaSettingsManager.getInstance().getErrorUploadEndpoint(),
                userDataManager.getUserId(),
                deviceServices.getGooglePlayServicesVersion());
        uploader.sendErrors(errors);
    }
}

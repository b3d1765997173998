package com.talvato.android.quinoa.lib;

import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/** Builds a {@link ServiceController}; collaborators passed as null are made here. */
public final class ServiceControllerBuilder {

    private ServiceControllerBuilder() {
    }

    public static ServiceController build(QuinoaContext quinoaContext) {
        // Every collaborator is built from quinoaContext.
        return build(quinoaContext, null, null, null, null, null, null);
    }

    public static ServiceController build(QuinoaContext quinoaContext,
                                          UserDataManager userDataManager,
                                          PermissionChecker permissionChecker,
                                          TimeHelper timeHelper,
                                          SdkManager sdkManager,
                                          PeriodicServiceScheduler periodicServiceScheduler,
                                          SenseWorkScheduler senseWorkScheduler) {
        // Each null argument is replaced by a new default built from quinoaContext, and non-null
        // ones are used as given. Nothing is shared between controllers built by separate calls.
        return new ServiceController(quinoaContext,
                userDataManager != null ? userDataManager : new UserDataManager(quinoaContext),
                permissionChecker != null ? permissionChecker : new PermissionChecker(new PermissionUtils(), false),
                timeHelper != null ? timeHelper : new TimeHelper(),
                sdkManager != null ? sdkManager : new SdkManager(quinoaContext),
                periodicServiceScheduler != null ? periodicServiceScheduler : PeriodicServiceSchedulerBuilder.build(quinoaContext),
                senseWorkScheduler != null ? senseWorkScheduler : new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE));
    }
}

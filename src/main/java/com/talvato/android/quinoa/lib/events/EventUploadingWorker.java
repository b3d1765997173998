package com.talvato.android.quinoa.lib.events;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.configuration.DeviceParamsInterceptor;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the logged events to the event endpoint. The events file is first renamed to a pending
 * file, so events logged meanwhile go to a new file; a pending file is deleted once the server took
 * it, and kept for the next run when it did not.
 */
public class EventUploadingWorker extends BaseSynchronousWorker {

    public static final String TAG = "EventUploadingWorker";
    /**
     * Pending files are found by this suffix. Any file in the events folder that ends in it gets
     * sent.
     */
    static final String PENDING_SUFFIX = ".upload";

    private static final MediaType JSON_LINES = MediaType.parse("application/x-ndjson; charset=utf-8");

    public EventUploadingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected Result work(@NonNull WorkerParameters workerParams) {
        QuinoaContext quinoaContext = getQuinoaContext();
        File eventFile = GeneralEventLogger.INSTANCE.getEventFile(quinoaContext);
        // The rename holds the GeneralEventLogger monitor, so it cannot interleave with code
        // synchronized on the logger.
        synchronized (GeneralEventLogger.INSTANCE) {
            // An empty or missing file has length 0 and is not renamed, but pending files from
            // earlier runs are still sent.
            if (eventFile.length() > 0) {
                // The name becomes <name>.<millis>.upload, so a file kept from an earlier run is
                // not overwritten.
                File pending = new File(eventFile.getParentFile(), eventFile.getName() + "." + System.currentTimeMillis() + PENDING_SUFFIX);
                if (!eventFile.renameTo(pending)) {
                    // This returns failure, not retry, and nothing is sent in this run, not even
                    // older pending files.
                    return Result.failure();
                }
            }
        }
        // Picks up files kept from earlier runs too. listFiles gives null if the folder cannot be
        // listed.
        File[] pendingFiles = eventFile.getParentFile().listFiles((dir, name) -> name.endsWith(PENDING_SUFFIX));
        boolean allSent = true;
        if (pendingFiles != null) {
            for (File pending : pendingFiles) {
                // A file is deleted only after the server accepted it.
                if (send(quinoaContext, pending)) {
                    //noinspection ResultOfMethodCallIgnored
                    pending.delete();
                } else {
                    // One failure does not stop the loop; the remaining files are still sent, and
                    // the run ends in retry.
                    allSent = false;
                }
            }
        }
        // On retry, WorkManager runs the job again later, and the kept files are sent then.
        return allSent ? Result.success() : Result.retry();
    }

    private boolean send(QuinoaContext quinoaContext, File pending) {
        try {
            String body = new String(Files.readAllBytes(pending.toPath()), StandardCharsets.UTF_8);
            Request request = new Request.Builder()
                    .url(QuinoaSettingsManager.getInstance().getEventUploadEndpoint())
                    .post(RequestBody.create(JSON_LINES, body))
                    .build();
            OkHttpClient client = OkHttpSingleton.getInstance().getOkHttpClient().newBuilder()
                    .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                    .build();
            // try-with-resources closes the response unread. Only a 2xx status counts as sent.
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            // IOExceptions are logged as warnings and anything else is recorded as an error;
            // either way the file is kept.
            new HttpExceptionHandler().handle(tracer, e);
            return false;
        }
    }
}

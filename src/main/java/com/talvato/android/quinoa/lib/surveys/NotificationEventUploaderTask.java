package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class uploads the stored survey notification events to the survey metrics endpoint.
 * <p/>
 * Events are grouped by notification id; once uploaded successfully they are removed locally.
 */
public class NotificationEventUploaderTask extends BaseSurveyDownloader {

    private static final Tracer TRACER = new Tracer(NotificationEventUploaderTask.class.getSimpleName());

    public static final int SENSE360_REDIRECT_HANDLER_CODE = 1;

    public static final int APP_REDIRECT_HANDLER_CODE = 2;

    public final static String NOTIFICATION_SENT_KEY = "partner_notification_sent_utc";

    public final static String NOTIFICATION_CLICKED_KEY = "notification_clicked_utc";

    public final static String NOTIFICATION_CANCELED_KEY = "notification_canceled_utc";

    public final static String NOTIFICATION_REDIRECT_HANDLER_KEY = "notification_method_id";

    /**
     * The key is the quinoa notification event type and the value is how it is specified in the given HashMap for survey metrics.
     */
    private static final Map<Integer, String> EVENT_TYPE_KEYS = new HashMap<Integer, String>() {{
        put(SurveyNotificationEventType.ACTION_SENT.getActionId(), NOTIFICATION_SENT_KEY);
        put(SurveyNotificationEventType.ACTION_CLICKED.getActionId(), NOTIFICATION_CLICKED_KEY);
        put(SurveyNotificationEventType.ACTION_CANCELED.getActionId(), NOTIFICATION_CANCELED_KEY);
    }};

    /**
     * This date format is what notification events will be timestamped as.
     */
    private static final DateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");

    static {
        DATE_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final QuinoaContext quinoaContext;

    private final UserDataManager userDataManager;

    private final SurveyNotificationEventsManager notificationEventsManager;

    private final HttpExceptionHandler httpExceptionHandler;

    private final SurveyApiHelper surveyApiHelper;

    public NotificationEventUploaderTask(QuinoaContext quinoaContext,
            UserDataManager userDataManager,
            SurveyNotificationEventsManager notificationEventsManager,
            HttpExceptionHandler httpExceptionHandler,
            SurveyApiHelper surveyApiHelper) {

        super(surveyApiHelper);
        this.quinoaContext = quinoaContext;

        this.userDataManager = userDataManager;
        this.notificationEventsManager = notificationEventsManager;
        this.httpExceptionHandler = httpExceptionHandler;
        this.surveyApiHelper = surveyApiHelper;
    }

    Tracer getTracer() {
        return TRACER;
    }

    String getBaseUrl() {
        QuinoaSettingsManager settingsManager = QuinoaSettingsManager.getInstance();
        return settingsManager.getSurveyMetricsEndpoint();
    }

    /**
     * Attempt to upload all the notification events to the server.
     *
     * @param dataCollectionTask is this task being executed as part of the data-collection-verification
     */
    public void uploadNotificationEvents(boolean dataCollectionTask) {
        // Any exception ends the upload without removing events, so they are retried on the next
        // run.
        try {
            Set<SurveyNotificationEvent> notificationEvents = notificationEventsManager.getAllNotificationEvents();

            JSONObject payload = new JSONObject();

            for (SurveyNotificationEvent notificationEvent : notificationEvents) {
                if (EVENT_TYPE_KEYS.containsKey(notificationEvent.getActionId())) {
                    addNotificationEventDataToMap(payload, notificationEvent);
                } else {
                    TRACER.trace("Leaving out quinoa notification event: " + notificationEvent.getNotificationId());
                }
            }

            // With nothing to send, the events are still removed, which clears any that are only
            // of skipped types.
            boolean canRemoveEvents = true;

            // we don't want to upload empty notification events.
            if (payload.length() > 0) {
                Response response = executeRequest(payload);

                // executeRequest returns null on a network failure, and wasSuccessful would then
                // throw. The outer catch keeps the events.
                if (!wasSuccessful(response)) {
                    canRemoveEvents = false;
                }
            } else {
                TRACER.trace("There are no survey metrics to upload.");
            }

            if (canRemoveEvents) {
                // Events are removed as a snapshot taken before the upload, so any saved while it
                // was running are kept.
                notificationEventsManager.removeNotificationEvents(notificationEvents);
            }
        } catch (Exception e) {
            getTracer().traceError(e);
        }
    }

    /**
     * Builds one object per notification id, for example {"id": {"notification_clicked_utc":
     * "2020-01-02 03:04:05 UTC", "notification_method_id": 1}}. Later events for the same id add
     * their own keys. If two events share a type, the later one in iteration order overwrites the
     * earlier.
     */
    private void addNotificationEventDataToMap(JSONObject dataMap, SurveyNotificationEvent notificationEvent) throws Exception {
        JSONObject dataForEvent;

        // Reuse the entry for this notification id if it exists, otherwise create it.
        if (dataMap.has(notificationEvent.getNotificationId())) {
            dataForEvent = dataMap.getJSONObject(notificationEvent.getNotificationId());
        } else {
            dataForEvent = new JSONObject();
            dataMap.put(notificationEvent.getNotificationId(), dataForEvent);
        }

        // Based on the event type, we have to nest the value under that event type's corresponding defined key (in EVENT_TYPE_KEYS)
        String dateString = DATE_FORMATTER.format(new Date(notificationEvent.getEventTimestamp()));
        dataForEvent.put(getKey(notificationEvent.getActionId()), dateString);

        // There's a special case for redirect handlers.
        // Since the redirect handler's are stored as a string within the event, we need to convert it to an integer used by the external service.
        String redirectHandler = notificationEvent.getRedirectHandler();
        if (redirectHandler != null) {
            int redirectHandlerCode;

            switch (redirectHandler) {
                case "sense360":
                    redirectHandlerCode = SENSE360_REDIRECT_HANDLER_CODE;
                    break;
                case "app":
                    redirectHandlerCode = APP_REDIRECT_HANDLER_CODE;
                    break;
                default:
                    // Any handler other than "sense360" or "app" is sent without a method id, so
                    // the rest of the upload still goes ahead.
                    TRACER.trace("Unknown redirect handler: " + redirectHandler);
                    return;
            }

            dataForEvent.put(NOTIFICATION_REDIRECT_HANDLER_KEY, redirectHandlerCode);
        }
    }

    /**
     * Returns the corresponding event key for the given quinoa notification event type
     *
     * @param eventType quinoa notification event type
     * @return event key for event type
     * @throws IllegalStateException if the event type has no key
     */
    private String getKey(int eventType) throws IllegalStateException {
        if (EVENT_TYPE_KEYS.containsKey(eventType)) {
            return EVENT_TYPE_KEYS.get(eventType);
        } else {
            throw new IllegalStateException("Invalid Quinoa notification event type.");
        }
    }

    private HttpUrl buildUrl() throws Exception {
        // HttpUrl.parse returns null for a malformed endpoint, and the call on it then throws into
        // executeRequest's catch.
        HttpUrl baseUrl = HttpUrl.parse(getBaseUrl());

        HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());

        String userJwt = getJwt(quinoaContext);
        urlBuilder.addQueryParameter("jwt", userJwt);
        return urlBuilder.build();
    }

    private Response executeRequest(JSONObject payload) {
        try {
            HttpUrl url = buildUrl();

            TRACER.trace("Uploading survey metrics to url " + url);

            // The whole payload is sent as a single JSON object keyed by notification id.
            RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload.toString());
            OkHttpClient httpClient = getOkHttpClient();

            Request request = new Request.Builder()
                    .url(url)
                    .post(postBody)
                    .build();

            Response response = httpClient.newCall(request).execute();
            TRACER.trace("HTTP Code is " + response.code());

            return response;
        } catch (Exception e) {
            httpExceptionHandler.handle(TRACER, e);
            return null;
        }
    }

    /**
     * A request counts as successful only with a 2xx code and an "errors" array in the body that
     * is empty. If the array is missing or the body is unreadable, the upload counts as failed.
     */
    private boolean wasSuccessful(Response response) {
        if (!response.isSuccessful()) {
            getTracer().trace("Error uploading survey metrics: " + response.code());
            return false;
        }

        try {
            String responseBodyString = response.body().string();
            JSONObject jsonObject = new JSONObject(responseBodyString);

            // This is how we need to parse a JSON response to determine if an error occurred.
            JSONArray errors = jsonObject.getJSONArray("errors");

            // not successful if number of errors in response is greater than 0
            if (errors.length() > 0) {
                for (int i = 0; i < errors.length(); i++) {
                    String error = errors.getString(i);
                    getTracer().trace("Error uploading survey metrics: " + error);
                }
                return false;
            } else {
                getTracer().trace("Successfully uploaded survey metrics.");
                return true;
            }
        } catch (Exception e) {
            TRACER.traceError(e);
        }

        return false;
    }
}

package com.talvato.android.quinoa_fcm;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.FCMSettings;

import java.util.List;

/**
 * Handles a message that FCM delivered from a topic ("/topics/NAME"): a message on one of the
 * topics that the FCM settings list starts the SDK through the listener; any other topic is a
 * no-op.
 */
public class TopicMessageHandler {

    private static final String TOPICS_PREFIX = "/topics/";
    private static final Tracer tracer = new Tracer(TopicMessageHandler.class.getSimpleName());

    private final FCMSettings fcmSettings;
    private final StartListener startListener;

    public interface StartListener {
        void onStart();
    }

    public TopicMessageHandler(QuinoaContext quinoaContext, FCMSettings fcmSettings, StartListener startListener) {
        this.fcmSettings = fcmSettings;
        this.startListener = startListener;
    }

    public void handleMessage(String from) {
        // Accepts "/topics/NAME" as well as a bare NAME, so "/topics/news" and "news" both match a
        // listed "news".
        String topic = from.startsWith(TOPICS_PREFIX) ? from.substring(TOPICS_PREFIX.length()) : from;
        List<String> topics = fcmSettings.getFcmTopics();
        // A null topic list means no message starts the SDK.
        if (topics != null && topics.contains(topic)) {
            startListener.onStart();
        } else {
            tracer.trace("message from topic " + topic + ", not one of the SDK's topics (noop)");
        }
    }
}

package com.talvato.android.quinoa_fcm;

import static org.junit.Assert.assertEquals;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.FCMSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A topic message starts the SDK only when it comes from one of the SDK's own topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicMessageHandlerTest {

    @Test
    public void onlyTheSdksTopicsStartIt() {
        FCMSettings settings = new FCMSettings("p", "k", "a", Arrays.asList("sdk-start", "sdk-all"));
        int[] starts = {0};
        TopicMessageHandler handler = new TopicMessageHandler(new QuinoaContext(RuntimeEnvironment.getApplication()),
                settings, () -> starts[0]++);

        handler.handleMessage("/topics/sdk-all");
        assertEquals(1, starts[0]);
        handler.handleMessage("/topics/host-news");
        handler.handleMessage("/topics/sdk-all-extra");
        assertEquals(1, starts[0]);
    }
}

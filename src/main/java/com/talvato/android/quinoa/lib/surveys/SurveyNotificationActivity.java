/*
 * Acts as a trampoline with no UI for notification intents: it hands a cancel or click action to
 * the matching receiver and then closes itself.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvato.android.quinoa.lib.Tracer;

public class SurveyNotificationActivity extends AppCompatActivity
{
    private static final Tracer TRACER = new Tracer(SurveyNotificationActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle saveInstanceStance)
    {
        super.onCreate(saveInstanceStance);

        Intent intent = getIntent();
        String action = intent.getAction();

        TRACER.trace("received action:" + action);
        // Switching on a String requires a non-null action. Any other action matches no case, and
        // the activity simply finishes.
        switch (action)
        {
            case "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED":
                new CancelNotificationReceiver().receive(this, intent);
                break;
            case "com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED":
                new ClickNotificationReceiver().receive(this, intent);
                break;
        }
        finish();
    }
}

/*
 * Receives the fetched consent text and shows an accept/deny dialog for the independent consent
 * flow. The dialog is built on the main thread and kept in the coordinator's dialog field, which
 * both button handlers read in order to dismiss it. Either button reports the same consent text,
 * turned into plain text, to the listener. What differs is the accepted flag and a fixed status
 * number. The success flag of onResult is not read.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elnezo.cuebiqsdk.utils.Utils;

class GDPRIndependentTextCallback implements GDPRTextProviderCallback {

    /**
     * The coordinator owns the dialog slot that is shared between the show step and the two click
     * handlers.
     */
    final GDPRIndependentCoordinator coordinator;
    final Activity context;
    final GDPRCoordinatorListener listener;

    GDPRIndependentTextCallback(GDPRIndependentCoordinator coordinator, Activity context, GDPRCoordinatorListener listener) {
        this.coordinator = coordinator;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(final GDPRText text, boolean success) {
        // The provider may deliver onResult off the UI thread; posting to the main looper keeps
        // dialog creation on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(Html.fromHtml(text.getIndependentConsent()))
                        .setPositiveButton(text.getIndependentConsentAcceptButtonText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (coordinator.dialog != null)
                                    coordinator.dialog.dismiss();

                                // Accept reports accepted as true with status 201; the deny branch
                                // below reports false with status 500.
                                listener.onComplete(Utils.stringFromHtml(text.getIndependentConsent()),
                                        true, 201);
                            }
                        })
                        .setNeutralButton(text.getIndependentConsentDenyButtonText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (coordinator.dialog != null)
                                    coordinator.dialog.dismiss();

                                listener.onComplete(Utils.stringFromHtml(text.getIndependentConsent()),
                                        false, 500);
                            }
                        }).setCancelable(false).create();

                // Button clicks can only happen after show(), so both handlers find this field
                // already set.
                coordinator.dialog = builder.show();

                // Must follow show(), because the message view is created then; this makes links
                // in the HTML tappable.
                TextView textView = coordinator.dialog.findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}

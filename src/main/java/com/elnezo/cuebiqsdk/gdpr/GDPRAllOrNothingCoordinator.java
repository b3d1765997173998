/*
 * Shows a consent dialog whose only choices are to proceed or to read more information. Closing
 * the more-info dialog brings the first dialog back. startShowingDialog records the activity and
 * listener in fields, so showMoreInfo can later restart the flow from its close button. The
 * consent text comes either from the texts field or from the inherited textProvider. After a
 * successful fetch it is stored in texts and reused. The listener hears back only through
 * onComplete with accepted set to true, or through onError when the fetch fails.
 */
package com.elnezo.cuebiqsdk.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elnezo.cuebiqsdk.utils.Utils;

public class GDPRAllOrNothingCoordinator extends GDPRConsentCoordinator {

    /**
     * Each dialog is kept once show() returns, so a button handler can dismiss it or check that it
     * exists.
     */
    Dialog firstDialog;
    Dialog moreInfoDialog;

    /**
     * Stays null until the first successful fetch; every later startShowingDialog call, including
     * the one made from the more-info close button, uses it and skips the fetch.
     */
    GDPRText texts;
    Context context;
    GDPRCoordinatorListener listener;

    final void buildAndShowFirstDialog(final GDPRText text, final Activity activity, final GDPRCoordinatorListener listener) {

        // Posting to the main looper builds the dialog on the UI thread even when this runs inside
        // the fetch callback, whose thread is not set here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(Html.fromHtml(text.getAllOrNothingConsent()))
                        .setPositiveButton(text.getAllOrNothingProceedButtonText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (firstDialog != null)
                                    firstDialog.dismiss();

                                // This is the only way the first dialog ends the flow: it has no
                                // decline button and cannot be cancelled. It reports accepted as
                                // true, the consent HTML turned into plain text, and a fixed
                                // status of 1.
                                listener.onComplete(Utils.stringFromHtml(text.getAllOrNothingConsent()),
                                        true, 1);
                            }
                        })
                        .setNeutralButton(text.getAllOrNothingMoreInfoButtonText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // AlertDialog buttons close their dialog after the click, so the
                                // first dialog is gone when the more-info dialog replaces it.
                                showMoreInfo();
                            }
                        }).setCancelable(false).create();

                firstDialog = builder.show();

                // The message view exists only after show(), so this has to come after it;
                // LinkMovementMethod makes the links in the HTML text tappable.
                TextView textView = firstDialog.findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    /**
     * It runs from the neutral button's click handler, already on the UI thread, so it is not
     * posted. It depends on the context and listener fields that startShowingDialog set.
     */
    final void showMoreInfo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With no texts, the dialog shows an empty message and a button labelled "CLOSE".
        builder.setMessage(Html.fromHtml(texts != null ? texts.getMoreInfo() : ""))
                .setPositiveButton(texts != null
                                ? texts.getMoreInfoCloseButtonText()
                                : "CLOSE",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (moreInfoDialog != null) {
                            moreInfoDialog.dismiss();
                            // Restarts the flow with the stored Activity; by now texts is normally
                            // cached, so the first dialog is rebuilt without another fetch.
                            startShowingDialog((Activity) context, listener);
                        }
                    }
                })
                .setCancelable(false)
                .create();

        moreInfoDialog = builder.show();

        TextView textView = moreInfoDialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void startShowingDialog(Activity context, final GDPRCoordinatorListener listener) {
        this.context = context;
        this.listener = listener;

        // A failed fetch calls onError and shows no dialog; texts stays null, so the next call
        // fetches again.
        if (texts != null) {
            buildAndShowFirstDialog(this.texts, context, listener);
        } else {
            textProvider.fetchDisclaimerText(new GDPRTextProviderCallback() {
                @Override
                public void onResult(GDPRText res, boolean success) {
                    if (success) {
                        texts = res;
                        buildAndShowFirstDialog(res, (Activity) context, listener);
                    } else {
                        listener.onError();
                    }
                }
            });
        }

    }
}

/*
 * Shows the consent types that ApGdpr still has pending in an AlertDialog whose content is an
 * AgreementView, and passes each answer to a consent listener that by default stores it through
 * ApGdpr. show() first asks ApGdpr whether a consent box applies, then builds the dialog on the
 * main thread. Once the dialog is showing, DialogInitializer wires the three native buttons to the
 * view; ButtonsAndTitleListener lets the view reveal or hide them, and DialogCloser dismisses the
 * dialog when the view asks. Texts and listeners must be set before show(), because they are read
 * when the dialog is built or shown.
 */
package com.ap.gdpr.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ap.gdpr.ApGdpr;
import com.ap.gdpr.internal.IConsentBoxIsApplicableVerifier;
import com.ap.gdpr.internal.IRegisteredConsentType;

import java.util.List;

public final class ConsentBox {
    /**
     * Stores each agree or disagree answer through ApGdpr with the current time, and is the
     * listener used unless the caller sets another.
     */
    public static final AgreementView.OnConsentListener
            DEFAULT_CONSENT_LISTENER = new DefaultConsentListener();
    /**
     * Fetched once in the constructor; show() does nothing when this list is empty.
     */
    private List<IRegisteredConsentType> listOfConsentsForShowing;
    /**
     * Assigned only when show() builds the dialog and never cleared in this class, so it also
     * keeps show() from building a second dialog.
     */
    private AlertDialog dialog;
    private String agreeButtonText = "Agree";
    private String disagreeButtonText = "Disagree";
    private String laterButtonText = "Later";
    /**
     * When false, the neutral button stays hidden even if the view asks to show it.
     */
    private boolean enableLaterButton = false;
    private AgreementView.OnNativeButtonVisibilityChangeListener buttonsAndTitleListener = new ButtonsAndTitleListener();
    private android.content.DialogInterface.OnShowListener dialogInitializer = new DialogInitializer();
    private AgreementView.OnCloseWindowListener dialogCloser = new DialogCloser();
    private AgreementView agreementView;
    private DialogInterface.OnShowListener onShowListener = null;
    private DialogInterface.OnDismissListener onDismissListener = null;
    private AgreementView.OnConsentListener onConsentListener = DEFAULT_CONSENT_LISTENER;
    private Activity activity;

    public ConsentBox(Activity activity) {
        this.activity = activity;
        listOfConsentsForShowing = ApGdpr.getListOfConsentsForShowing();
    }

    /**
     * Read when show() builds the dialog, so a change made after that has no effect; null is
     * rejected with IllegalArgumentException.
     */
    public void setAgreeButtonText(String agreeButtonText) {
        if (agreeButtonText == null) {
            throw new IllegalArgumentException("Text shouldn't be as null");
        }
        this.agreeButtonText = agreeButtonText;
    }

    public void setDisagreeButtonText(String disagreeButtonText) {
        if (disagreeButtonText == null) {
            throw new IllegalArgumentException("Text shouldn't be as null");
        }
        this.disagreeButtonText = disagreeButtonText;
    }

    public void setEnableLaterButton(boolean enable) {
        this.enableLaterButton = enable;
    }

    public void setLaterButtonText(String laterButtonText) {
        if (laterButtonText == null) {
            throw new IllegalArgumentException("Text shouldn't be as null");
        }
        this.laterButtonText = laterButtonText;
    }

    public void setOnConsentListener(AgreementView.OnConsentListener listener) {
        onConsentListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        onDismissListener = l;
    }

    public void setOnShowListener(DialogInterface.OnShowListener l) {
        onShowListener = l;
    }

    /**
     * Returns at once if an earlier call already built a dialog, even one since dismissed, or if
     * there is nothing to show. The dialog appears only after ApGdpr calls consentApplicable;
     * consentNotRequired leaves everything as it is.
     */
    public void show() {
        if (null != dialog) {
            return;
        }
        if (listOfConsentsForShowing.size() == 0) {
            return;
        }
        ApGdpr.verifyConsentBoxRequired(new IConsentBoxIsApplicableVerifier() {
            @Override
            public void consentApplicable() {
                // The verifier may call back on any thread, so the dialog is built on the main
                // looper, where Android UI work must run.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        agreementView = new AgreementView(activity, listOfConsentsForShowing);
                        agreementView.setOnConsentListener(onConsentListener);
                        // Null click listeners here, because the real handlers are set directly on
                        // the buttons in DialogInitializer. That keeps AlertDialog from dismissing
                        // itself on each click, so closing is left to the AgreementView through
                        // DialogCloser.
                        builder.setView(agreementView)
                                .setPositiveButton(agreeButtonText, null)
                                .setNegativeButton(disagreeButtonText, null)
                                .setNeutralButton(laterButtonText, null);
                        dialog = builder.create();
                        // These listeners read the dialog field, so they are attached only after
                        // create() has assigned it.
                        agreementView.setOnNativeButtonVisibilityChangeListener(buttonsAndTitleListener);
                        agreementView.setOnCloseWindowListener(dialogCloser);
                        dialog.setOnShowListener(dialogInitializer);
                        dialog.setOnDismissListener(onDismissListener);
                        dialog.show();
                    }
                });
            }

            @Override
            public void consentNotRequired() {

            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    private static final class DefaultConsentListener implements AgreementView.OnConsentListener {
        @Override
        public void onAgree(IRegisteredConsentType registeredConsent) {
            ApGdpr.setUserConsent(registeredConsent,
                                  System.currentTimeMillis(), true);
        }

        @Override
        public void onDisagree(IRegisteredConsentType registeredConsent) {
            ApGdpr.setUserConsent(registeredConsent,
                                  System.currentTimeMillis(), false);
        }

        @Override
        public void onLater(IRegisteredConsentType registeredConsent) {

        }
    }

    private final class DialogInitializer implements android.content.DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            // getButton returns the buttons only once the dialog is showing, which is why this
            // wiring runs in onShow rather than in show().
            Button agreeButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button disagreeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button laterButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            // All three buttons start hidden; the AgreementView reveals them later through
            // ButtonsAndTitleListener.
            agreeButton.setVisibility(View.GONE);
            disagreeButton.setVisibility(View.GONE);
            laterButton.setVisibility(View.GONE);
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreementView.agree();
                }
            });
            disagreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreementView.disagree();
                }
            });
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreementView.later();
                }
            });
            // The caller's show listener runs last, after the buttons are wired, and is read here
            // rather than when the dialog is built.
            if (null != onShowListener) {
                onShowListener.onShow(dialogInterface);
            }
        }
    }

    private final class ButtonsAndTitleListener implements AgreementView.OnNativeButtonVisibilityChangeListener {
        @Override
        public void onChangeTitle(String newTitle) {
            //DO NOTHING
        }

        /**
         * Hides the container of the button bar when all three buttons are gone, and shows it
         * again otherwise, so no empty strip is left under the view.
         */
        private void hidePanelIfAllButtonsGone() {
            Button agreeButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button disagreeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button laterButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (agreeButton.getVisibility() == View.GONE &&
                disagreeButton.getVisibility() == View.GONE &&
                laterButton.getVisibility() == View.GONE) {
                setVisibilityIfItIsPanel((View)agreeButton.getParent(), View.GONE);
            } else {
                setVisibilityIfItIsPanel((View)agreeButton.getParent(), View.VISIBLE);
            }
        }

        /**
         * Climbs from view while it is its parent's only child, then sets the visibility on the
         * highest such view, the one whose parent has other children. For example, a bar inside a
         * single-child wrapper inside a multi-child layout makes the wrapper change. If a parent
         * is null, the climb stops and nothing changes.
         */
        private void setVisibilityIfItIsPanel(View view, int visibility) {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (null != parent) {
                if (parent.getChildCount() != 1) {
                    view.setVisibility(visibility);
                } else {
                    setVisibilityIfItIsPanel(parent, visibility);
                }
            }
        }

        @Override
        public void onChangeAgreeButtonVisibility(boolean isVisible) {
            AlertDialog dialog = ConsentBox.this.dialog;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
            hidePanelIfAllButtonsGone();
        }

        @Override
        public void onChangeDisagreeButtonVisibility(boolean isVisible) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
            hidePanelIfAllButtonsGone();
        }

        @Override
        public void onChangeLaterButtonVisibility(boolean isVisible) {
            // The request is ignored unless the later button was enabled, but the panel is still
            // checked again.
            if (enableLaterButton) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                        .setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
            hidePanelIfAllButtonsGone();
        }
    }

    private final class DialogCloser implements AgreementView.OnCloseWindowListener {
        @Override
        public void onClose() {
            // Called by the AgreementView; dismissing fires the caller's dismiss listener that was
            // attached when the dialog was built.
            dialog.dismiss();
        }
    }
}

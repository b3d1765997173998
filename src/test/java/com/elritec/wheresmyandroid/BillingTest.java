package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.billing.ProStatus;

import com.android.vending.billing.StandInBillingStore;
import com.elritec.wheresmyandroid.billing.BillingUtil;
import com.elritec.wheresmyandroid.billing.GoProActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The owned-item check and the purchase both use this product id, so payNextPurchase and
     * addPurchase must name the same one.
     */
    private static final String PRO_SKU = "wmdpro001";
    private Application app;
    private StandInBillingStore store;

    @Before
    public void bindStandInStore() {
        app = RuntimeEnvironment.getApplication();
        store = new StandInBillingStore(app);
        // Purchase signatures are verified against this key, so it has to be the key of the store
        // bound below.
        BillingUtil.storePublicKey = store.publicKey();
        // A bind with this action and package reaches the in-process store instead of a real
        // service.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    @After
    public void resetKey() {
        // The field is static and outlives the test, so it is reset to keep later tests from
        // verifying against this store's key.
        BillingUtil.storePublicKey = "";
    }

    @Test
    public void unpaidPurchaseFailsAndPaidOneUnlocksPro_whichSurvivesRestart() throws Exception {
        GoProActivity goPro = openGoPro();
        assertFalse(goPro.isFinishing());
        assertTrue(goPro.findViewById(R.id.go_pro_yes_button).isShown());

        // With nothing paid, the store refuses the purchase. There is an error toast and no pro,
        // and the SMS lock command gets the need-pro reply.
        goPro.findViewById(R.id.go_pro_yes_button).performClick();
        assertEquals(app.getString(R.string.go_pro_error_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(ProStatus.isPro(app));
        assertEquals(app.getString(R.string.need_pro_message), smsReply("wmdlock 1234"));

        store.payNextPurchase(PRO_SKU);
        goPro.findViewById(R.id.go_pro_yes_button).performClick();
        // Paying alone unlocks nothing; pro follows only from the purchase screen's result.
        assertFalse(ProStatus.isPro(app));
        // the store's purchase screen was started; it answers with what the store recorded
        int requestCode = shadowOf(goPro).getLastIntentSenderRequest().requestCode;
        // onActivityResult is protected, hence the reflection. The request code is taken from the
        // started purchase screen, so the result answers that request.
        ReflectionHelpers.callInstanceMethod(goPro, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, store.purchaseScreenResult()));
        Intent thanks = shadowOf(goPro).getNextStartedActivity();
        assertEquals(PopupDialog.class.getName(), thanks.getComponent().getClassName());
        assertEquals(app.getString(R.string.thanks_pro_message), thanks.getStringExtra("text"));
        assertTrue(goPro.isFinishing());
        assertTrue(Util.isPro(app) && ProStatus.hasPaidAccess(app));
        assertEquals(app.getString(R.string.lock_is_disabled), smsReply("wmdlock 1234"));

        // restart: drop the loaded preferences so they are read back from storage
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        // Pro must still hold once preferences are read back from storage, so it was written, not
        // only kept in memory.
        assertTrue(ProStatus.isPro(app));
        assertEquals(app.getString(R.string.lock_is_disabled), smsReply("wmdlock 1234"));
    }

    @Test
    public void ownedPurchaseUnlocksOnOpenOnlyWhenSignedAndMadeByThisApp() throws Exception {
        // The payload was not made by this app, so the owned purchase must not unlock.
        store.addPurchase(app.getPackageName(), PRO_SKU, "another app's payload");
        assertFalse(openGoPro().isFinishing());
        assertFalse(ProStatus.isPro(app));

        store.addPurchase(app.getPackageName(), PRO_SKU, BillingUtil.createDeveloperPayload());
        // A key of another store instance: the purchase's signature does not match it, so nothing
        // unlocks.
        BillingUtil.storePublicKey = new StandInBillingStore(app).publicKey();
        assertFalse(openGoPro().isFinishing());
        assertFalse(ProStatus.isPro(app));

        BillingUtil.storePublicKey = store.publicKey();
        // With the device registered and logged in, the unlock is also reported to Commander, as
        // checked below.
        GF.getSavePref(app).edit().putBoolean("is_device_reg", true)
                .putString("com-username", "owner").putString("com-auth", "token").commit();
        assertTrue(openGoPro().isFinishing());
        assertEquals(app.getString(R.string.go_pro_unlocked), ShadowToast.getTextOfLatestToast());
        assertTrue(ProStatus.isPro(app));
        // the Commander server hears that this device is pro now
        Intent update = shadowOf(app).getNextStartedService();
        while (update.getComponent() == null) update = shadowOf(app).getNextStartedService(); // the store binds
        assertEquals(HTTPRequestService.class.getName(), update.getComponent().getClassName());
        JSONObject sent = new JSONObject(update.getStringExtra("com.alienmantech.REQUEST_DATA"));
        assertEquals("owner", sent.getString("username"));
        assertEquals("true", sent.getString("pro"));
    }

    @Test
    public void noStoreOnDeviceClosesTheScreen() {
        // A null component and service make the bind fail, as on a device without the store.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                null, null);
        GoProActivity goPro = Robolectric.buildActivity(GoProActivity.class).setup().get();
        // The failure is handled on the main looper, so it must run before the finish and the
        // toast can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goPro.isFinishing());
        assertEquals(app.getString(R.string.go_pro_no_billing), ShadowToast.getTextOfLatestToast());
        assertFalse(ProStatus.isPro(app));
    }

    /** Opens the screen and waits until the owned items have been checked. */
    private GoProActivity openGoPro() throws InterruptedException {
        GoProActivity goPro = Robolectric.buildActivity(GoProActivity.class).setup().get();
        Dialog checking = ShadowDialog.getLatestDialog();
        // This waits at most 500 × 10 ms = 5 s. The check finishes off the main thread, and idling
        // lets its posted result close the dialog.
        for (int i = 0; i < 500 && checking.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(checking.isShowing());
        return goPro;
    }

    /** Sends a remote command to the SMS/e-mail handler and returns the reply it sends. */
    private String smsReply(String message) {
        // Services started earlier, such as the store binding, are drained so that the next
        // started service is this command's reply.
        while (shadowOf(app).getNextStartedService() != null) { }
        Intent command = new Intent(app, SMSEmailHandlerService.class)
                .putExtra(SMSEmailHandlerService.BUNDLE_FROM, "5550100")
                .putExtra(SMSEmailHandlerService.BUNDLE_MESSAGE, message);
        Robolectric.buildService(SMSEmailHandlerService.class, command).create().startCommand(0, 1);
        Intent reply = shadowOf(app).getNextStartedService();
        assertEquals(CopyOfSendMessageService.class.getName(), reply.getComponent().getClassName());
        // The reply goes back to the number the command came from.
        assertEquals("5550100", reply.getStringExtra(CopyOfSendMessageService.BUNDLE_TO));
        return reply.getStringExtra(CopyOfSendMessageService.BUNDLE_MESSAGE);
    }
}

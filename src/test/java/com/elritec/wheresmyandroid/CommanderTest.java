package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.account.CommanderUtil;
import com.elritec.wheresmyandroid.features.GPSLocation;
import com.elritec.wheresmyandroid.features.RingService;
import com.elritec.wheresmyandroid.features.WipeService;
import com.elritec.wheresmyandroid.menus.LockMenu;
import com.elritec.wheresmyandroid.menus.WipeMenu;
import com.elritec.wheresmyandroid.service.MessagingService;
import commander.CommanderServer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The Commander screens against the Commander stand-in, on a device with Play services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CommanderTest.PlayServicesPresent.class, RemoteCommandsTest.DividingSmsManager.class})
public class CommanderTest {

	/** The device has Play services (Robolectric's has none). */
	@Implements(GooglePlayServicesUtil.class)
	public static class PlayServicesPresent {
		@Implementation
		protected static int isGooglePlayServicesAvailable(Context context) {
			// Without this, the screens would take the path for a device lacking Play services.
			return ConnectionResult.SUCCESS;
		}
	}

	private CommanderServer server;
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// a fresh process: no screen of an earlier test still listens for answers
		org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
		// Each test gets its own server. Requests go to the URL stored here even when they name
		// another host, as the direct requests below rely on.
		server = CommanderServer.start();
		app = RuntimeEnvironment.getApplication();
		prefs = GF.getSavePref(app);
		prefs.edit().putString(HTTPRequestService.PREF_SERVER_URL, server.url()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void newUserSignsUpAddsDeviceManagesAndLogsOut() throws Exception {
		// Without a login, the main menu forwards to the login screen.
		Robolectric.buildActivity(CommanderMainMenu.class).setup();
		started(CommanderLogin.class);
		CommanderLogin login = Robolectric.buildActivity(CommanderLogin.class).setup().get();
		login.findViewById(R.id.commander_login_signup_button).performClick();
		CommanderSignup signup = Robolectric.buildActivity(CommanderSignup.class, started(CommanderSignup.class)).setup().get();

		// An e-mail without "@" and a password of "short" are refused on the device, so no request
		// is started and no account is made.
		signUp(signup, "sam", "secret1", "secret1", "sam.example.com");
		assertToast(R.string.commander_signup_email_invalid);
		signUp(signup, "sam", "short", "short", "sam@example.com");
		assertToast(R.string.commander_signup_password_short);
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(server.account("sam"));

		signUp(signup, "sam", "secret1", "secret1", "sam@example.com");
		runRequests();
		assertTrue(prefs.getBoolean("is_logged_in", false));
		assertEquals(server.account("sam").auth, prefs.getString("com-auth", null));
		CommanderAddDevice add = Robolectric.buildActivity(CommanderAddDevice.class, started(CommanderAddDevice.class)).setup().get();

		// The token must arrive before the device is added, because the server stores it as the
		// device's cmId.
		deliverToken("fcm-token-1");
		addDevice(add, "");
		assertToast(R.string.commander_add_device_blank);
		// Illegal characters are stripped in the field ("Sam's.Phone" becomes "SamsPhone"), but
		// nothing is sent until submit is pressed again.
		addDevice(add, "Sam's.Phone");
		assertToast(R.string.commander_add_device_illegal_char);
		assertEquals("SamsPhone", text(add, R.id.commander_add_device_edittext));
		assertNull(shadowOf(app).getNextStartedService());
		add.findViewById(R.id.commander_add_device_submit_button).performClick();
		runRequests();
		CommanderServer.Device device = server.account("sam").devices.get(CommanderUtil.getDeviceId(app));
		assertEquals("SamsPhone", device.name);
		assertEquals("fcm-token-1", device.cmId);
		// a reply to Commander reaches its reply service under this account and device
		Intent reply = new Intent(app, CopyOfSendMessageService.class)
				.putExtra(CopyOfSendMessageService.BUNDLE_TO, "Commander").putExtra(CopyOfSendMessageService.BUNDLE_MESSAGE, "Ringing");
		// A reply addressed to "Commander" is stored by the server under this device as JSON with
		// a "message" field.
		awaitAnswer(Robolectric.buildService(CopyOfSendMessageService.class, reply).create().startCommand(0, 1));
		assertEquals("Ringing", new JSONObject(device.replies.get(0)).getString("message"));
		started(CommanderManage.class);

		Robolectric.buildActivity(CommanderMainMenu.class).setup();
		// With the stored name gone, the manage screen has to fetch it from the account.
		prefs.edit().remove("com-device-name").commit();
		CommanderManage manage = Robolectric.buildActivity(CommanderManage.class, started(CommanderManage.class)).setup().get();
		runRequests();
		assertEquals("SamsPhone", prefs.getString("com-device-name", null)); // read back from the account

		manage.findViewById(R.id.commander_manage_logout).performClick();
		// Logging out asks for confirmation first, and RESULT_OK confirms it. The server then
		// drops the device, and the auth token and login flag are cleared.
		Intent verify = started(PopupDialog.class);
		shadowOf(manage).receiveResult(verify, Activity.RESULT_OK, null);
		runRequests();
		assertTrue(manage.isFinishing());
		assertFalse(prefs.contains("com-auth"));
		assertFalse(prefs.getBoolean("is_logged_in", false));
		assertTrue(server.account("sam").devices.isEmpty());
		Robolectric.buildActivity(CommanderMainMenu.class).setup();
		started(CommanderLogin.class);
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		JSONObject request = new JSONObject()
				.put("username", "kim").put("password", "secret1").put("retype-password", "secret1")
				.put("email", "kim@example.com").put("secret-question", "Q").put("secret-answer", "A");
		// The account has to exist on the server before the login attempts.
		JSONObject reply = HTTPRequestService.sendRequest(app, HTTPRequestService.toUrl("https://api-host.example/mobilesignup"), request, 0);
		assertEquals(100, reply.getInt("code"));

		logIn("kim", "wrong-one");
		assertToast(R.string.commander_login_err_password);
		assertFalse(prefs.getBoolean("is_logged_in", false));

		logIn("kim", "secret1");
		assertTrue(prefs.getBoolean("is_logged_in", false));
		assertEquals(server.account("kim").auth, prefs.getString("com-auth", null));
	}

	@Test
	public void freeAccountHoldsOneDevice() throws Exception {
		signUpByRequest("lee");
		logIn("lee", "secret1");
		// A second device added by direct request takes the free account's single slot.
		JSONObject other = new JSONObject().put("username", "lee").put("auth", prefs.getString("com-auth", null))
				.put("device-id", "other-phone").put("device-name", "Tablet").put("pro", "false");
		assertEquals(100, HTTPRequestService.sendRequest(app, "https://backend.example/mobileadddevice", other, 0).getInt("code"));

		deliverToken("fcm-token-2");
		CommanderAddDevice add = Robolectric.buildActivity(CommanderAddDevice.class).setup().get();
		addDevice(add, "Phone");
		runRequests();
		// The free limit refuses the add: the device stays unregistered and the server still holds
		// one device.
		assertToast(R.string.commander_device_limit_free);
		assertFalse(prefs.getBoolean("is_device_reg", false));
		assertEquals(1, server.account("lee").devices.size());
	}

	@Test
	public void noServerAnswersNoResponse() {
		// With nothing listening, the connection fails and the login reports no response.
		server.stop();
		logIn("sam", "secret1");
		assertToast(R.string.commander_err_no_response);
		assertFalse(prefs.getBoolean("is_logged_in", false));
	}

	@Test
	public void cancelingTheProgressDialogStopsTheRequest() throws Exception {
		// Port 0 picks a free port on loopback. The socket accepts a connection but never writes,
		// so the request hangs until it is cancelled.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			prefs.edit().putString(HTTPRequestService.PREF_SERVER_URL, "http://127.0.0.1:" + silent.getLocalPort()).commit();
			CommanderLogin login = Robolectric.buildActivity(CommanderLogin.class).setup().get();
			((EditText) login.findViewById(R.id.commander_login_username_edittext)).setText("sam");
			((EditText) login.findViewById(R.id.commander_login_password_edittext)).setText("secret1");
			login.findViewById(R.id.commander_login_login_button).performClick();
			ServiceController<HTTPRequestService> service = startRequest(shadowOf(app).getNextStartedService());
			// Accepting first puts the request in flight before the cancel, so the cancel stops a
			// running request.
			try (Socket request = silent.accept()) { // it never answers
				ShadowDialog.getLatestDialog().cancel();
				awaitAnswer(service);
			}
			assertToast(R.string.commander_err_cancelled);
		}
	}

	@Test
	public void newerCallersGetTheirAnswerUnderTheirNames() throws Exception {
		// A one-element array lets the anonymous receiver hand back the intent.
		final Intent[] got = new Intent[1];
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(
				new android.content.BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						got[0] = intent;
					}
				}, new android.content.IntentFilter(HTTPRequestService.RESPONSE_BROADCAST));
		// The UID sent with the request must come back in the response broadcast, so the caller
		// can match the answer.
		Intent i = new Intent(app, HTTPRequestService.class)
				.putExtra(HTTPRequestService.UID, 42L)
				.putExtra(HTTPRequestService.URL, "https://backend.example/mobile_api")
				.putExtra(HTTPRequestService.REQUEST_DATA, new JSONObject().put("action", "handleEliteCoupon")
						.put("userId", "nobody").put("auth", "x").toString());
		app.startService(i);
		runRequests();
		assertNotNull(got[0]);
		assertEquals(42L, got[0].getLongExtra(HTTPRequestService.UID, 0));
		assertEquals(211, new JSONObject(got[0].getStringExtra(HTTPRequestService.RESPONSE)).getInt("code"));
	}

	@Test
	public void commandsFromCommanderReachTheFeaturesAndTheirAnswersReachCommander() throws Exception {
		List<String> replies = repliesOfAPhoneAddedBy("ann", "fcm-token-3");
		// The SMS test's setup runs on this same app to unlock pro, which the lock and wipe
		// commands below need.
		RemoteCommandsTest sms = new RemoteCommandsTest();
		sms.setUp();
		sms.unlockProBySms();
		runRequests(); // Commander hears that the device is pro
		DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
		// Lock and wipe go through DevicePolicyManager, which acts only with an active admin.
		shadowOf(dpm).setActiveAdmin(DeviceAdmin.getComponent(app));

		// This is not a command. If it started anything, the next command() would fail on the
		// first service that is not the handler.
		message("/topics/news"); // the talvato SDK's: no command
		List<Intent> started = command("ring");
		assertEquals(1, started.size());
		assertEquals("Commander", started.get(0).getStringExtra(RingService.BUNDLE_FROM));

		// the lock from Commander is off: nothing changes, and Commander hears why
		toCommander(command("lock", "pin", "2468"));
		assertEquals(app.getString(R.string.lock_is_disabled), reply(replies));
		assertNull(shadowOf(dpm).getLastSetPassword());
		// Lock from Commander is enabled on the menu; pausing the menu lets the setting take
		// effect before the next command.
		ActivityController<LockMenu> lockMenu = Robolectric.buildActivity(LockMenu.class).setup();
		((CompoundButton) lockMenu.get().findViewById(R.id.lock_commander_switch)).setChecked(true);
		lockMenu.pause();
		toCommander(command("lock", "pin", "2468"));
		assertEquals(app.getString(R.string.lock_success), reply(replies));
		assertEquals("2468", shadowOf(dpm).getLastSetPassword());
		assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
		toCommander(command("unlock"));
		assertEquals(app.getString(R.string.unlock_success), reply(replies));
		// Unlock clears the password to "".
		assertEquals("", shadowOf(dpm).getLastSetPassword());

		// Locating needs GPS enabled in the settings, the fine-location permission and the
		// provider on.
		prefs.edit().putBoolean("enable_gps", true).putString("measure_unit", "metric").commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		started = toCommander(command("locate"));
		assertEquals(GPSLocation.class.getName(), started.get(0).getComponent().getClassName());
		// The service is started by hand; the fix reaches it afterwards through simulateLocation.
		Robolectric.buildService(GPSLocation.class, started.get(0)).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.858370);
		fix.setLongitude(2.294481);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		// The location reply is started only after the fix arrives.
		toCommander(startedServices());
		assertTrue(reply(replies), reply(replies).contains("48.858370") && reply(replies).contains("2.294481"));

		// Both switches are needed: wipe enabled, and allowed from Commander.
		ActivityController<WipeMenu> wipeMenu = Robolectric.buildActivity(WipeMenu.class).setup();
		((CompoundButton) wipeMenu.get().findViewById(R.id.wipe_device_switch)).setChecked(true);
		((CompoundButton) wipeMenu.get().findViewById(R.id.wipe_commander_switch)).setChecked(true);
		wipeMenu.pause();
		toCommander(command("wipe"));
		assertEquals(app.getString(R.string.wipe_confirm_sms_device, "wmdconfirmwipe", "wmdcancelwipe"), reply(replies));
		started = command("wipe_confirm");
		assertEquals(WipeService.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals("Commander", started.get(0).getStringExtra("FROM"));
		Robolectric.buildService(WipeService.class, started.get(0)).create().startCommand(0, 1);
		// The wipe runs off the main thread; this waits at most 100 × 20 ms = 2 s.
		for (int i = 0; i < 100 && shadowOf(dpm).getWipeCalledTimes() == 0; i++) Thread.sleep(20);
		assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
		toCommander(startedServices());
		assertEquals(56, new JSONObject(replies.get(replies.size() - 1)).getInt("code")); // wiping the device
	}

	// <editor-fold desc="Helpers">

	/** Play services hands a message to FCM's receiver in the manifest. */
	private void message(String from, String... data) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("from", from);
		// Data come as key/value pairs; an odd count throws on data[i + 1].
		for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
		app.sendBroadcast(message);
	}

	/** A command from Commander as Play services delivers it; returns what the app started for it. */
	private List<Intent> command(String command, String... data) throws Exception {
		String[] all = new String[data.length + 2];
		all[0] = "command";
		all[1] = command;
		System.arraycopy(data, 0, all, 2, data.length);
		message("1066", all);
		Intent handler = null;
		// This waits up to 20 s. Starts without a component, such as bindings, are skipped, and
		// the first with one must be the handler.
		for (long end = System.currentTimeMillis() + 20000; handler == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedService();
			if (next != null && next.getComponent() != null) {
				assertEquals(SMSEmailHandlerService.class.getName(), next.getComponent().getClassName());
				handler = next;
			}
		}
		assertNotNull("the command started nothing", handler);
		Robolectric.buildService(SMSEmailHandlerService.class, handler).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return startedServices();
	}

	private List<Intent> startedServices() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> started = new ArrayList<>();
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) started.add(next);
		return started;
	}

	/** Sends the replies among these to Commander; returns the others. */
	private List<Intent> toCommander(List<Intent> started) {
		List<Intent> others = new ArrayList<>();
		for (Intent i : started) {
			// Replies to Commander are run now so the server records them; other services go back
			// to the caller.
			if (i.getComponent().getClassName().equals(CopyOfSendMessageService.class.getName())) {
				assertEquals("Commander", i.getStringExtra(CopyOfSendMessageService.BUNDLE_TO));
				awaitAnswer(Robolectric.buildService(CopyOfSendMessageService.class, i).create().startCommand(0, 1));
			} else {
				others.add(i);
			}
		}
		return others;
	}

	/** The text of the last reply that the stand-in stored. */
	private static String reply(List<String> replies) throws Exception {
		// Reads the newest stored reply and throws if none has arrived.
		return new JSONObject(replies.get(replies.size() - 1)).getString("message");
	}

	private void logIn(String username, String password) {
		CommanderLogin login = Robolectric.buildActivity(CommanderLogin.class).setup().get();
		((EditText) login.findViewById(R.id.commander_login_username_edittext)).setText(username);
		((EditText) login.findViewById(R.id.commander_login_password_edittext)).setText(password);
		login.findViewById(R.id.commander_login_login_button).performClick();
		runRequests();
	}

	/** An account made straight on the server (password secret1). */
	private void signUpByRequest(String username) throws Exception {
		JSONObject request = new JSONObject()
				.put("username", username).put("password", "secret1").put("retype-password", "secret1")
				.put("email", username + "@example.com").put("secret-question", "Q").put("secret-answer", "A");
		// The answer is ignored; only the account must exist before logIn.
		HTTPRequestService.postJson(app, HTTPRequestService.buildUrl("https://api-host.example/mobilesignup"), request, 0);
	}

	private void signUp(CommanderSignup s, String username, String password, String retype, String email) {
		((EditText) s.findViewById(R.id.commander_signup_username_edittext)).setText(username);
		((EditText) s.findViewById(R.id.commander_signup_password_edittext)).setText(password);
		((EditText) s.findViewById(R.id.commander_signup_retype_password_edittext)).setText(retype);
		((EditText) s.findViewById(R.id.commander_signup_email_edittext)).setText(email);
		((Spinner) s.findViewById(R.id.commander_signup_secret_question_spinner)).setSelection(1);
		((EditText) s.findViewById(R.id.commander_signup_secret_answer_edittext)).setText("Rex");
		s.findViewById(R.id.commander_signup_submit_button).performClick();
	}

	private void addDevice(CommanderAddDevice a, String name) {
		((EditText) a.findViewById(R.id.commander_add_device_edittext)).setText(name);
		a.findViewById(R.id.commander_add_device_submit_button).performClick();
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private void assertToast(int stringId) {
		assertEquals(app.getString(stringId), ShadowToast.getTextOfLatestToast());
	}

	/** The next screen started, which must be of this class. */
	private Intent started(Class<? extends Activity> screen) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * FCM hands the app a new token: its dispatcher binds to the manifest's messaging service and passes
	 * it the NEW_TOKEN intent. Android makes the binding; Robolectric binds nothing by itself.
	 */
	private void deliverToken(String token) {
		Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		ServiceController<MessagingService> service = Robolectric.buildService(MessagingService.class, bind).create();
		// The binder is registered under the component the manifest resolves this action to, so
		// FCM's bind reaches MessagingService.
		shadowOf(app).setComponentNameAndServiceForBindService(
				app.getPackageManager().resolveService(bind, 0).getComponentInfo().getComponentName(), service.get().onBind(bind));
		FcmBroadcastProcessor.reset(); // a fresh process: no binding left from an earlier test
		Task<Integer> delivered = new FcmBroadcastProcessor(app).process(
				new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
		// This idles until delivery completes, for at most 20 s. The following asserts fail if it
		// never does.
		for (long end = System.currentTimeMillis() + 20000; !delivered.isComplete() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The first started service is the binding, not a started request.
		assertEquals(bind.getAction(), shadowOf(app).getNextStartedService().getAction()); // the binding
		assertEquals(token, CommanderUtil.getGcmId(app));
	}

	/** Runs each request the app started, as Android would, and delivers its answer. */
	private void runRequests() {
		Intent next;
		// This repeats until the queue is empty, so requests started by an answer are run as well.
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			awaitAnswer(startRequest(next));
		}
	}

	private ServiceController<HTTPRequestService> startRequest(Intent request) {
		// Any other queued service fails here, so callers drain the others first.
		assertEquals(HTTPRequestService.class.getName(), request.getComponent().getClassName());
		return Robolectric.buildService(HTTPRequestService.class, request).create().startCommand(0, 1);
	}

	private void awaitAnswer(ServiceController<? extends Service> service) {
		long end = System.currentTimeMillis() + 20000;
		// A service signals it is done by stopping itself. Idling the main looper lets its posted
		// answer run meanwhile.
		while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt returns without the final assert and without destroying the
				// service.
				return;
			}
		}
		assertTrue("no answer", shadowOf(service.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying runs onDestroy, as Android would after stopSelf.
		service.destroy();
	}

	// </editor-fold>

	@Test
	public void twoRepliesAtOnceBothReachCommanderAndReleaseTheWakeLock() throws Exception {
		List<String> replies = repliesOfAPhoneAddedBy("max", "fcm-token-4");
		// Android hands the second start request to the service that is still sending the first
		ServiceController<CopyOfSendMessageService> service = Robolectric.buildService(CopyOfSendMessageService.class).create();
		service.withIntent(new Intent(app, CopyOfSendMessageService.class)
				.putExtra(CopyOfSendMessageService.BUNDLE_TO, "Commander").putExtra(CopyOfSendMessageService.BUNDLE_MESSAGE, "Ringing"))
				.startCommand(0, 1);
		// The first lock is kept before the second start, which makes a later lock the latest.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		service.withIntent(new Intent(app, CopyOfSendMessageService.class)
				.putExtra(CopyOfSendMessageService.BUNDLE_TO, "Commander").putExtra(CopyOfSendMessageService.BUNDLE_MESSAGE, "Locating"))
				.startCommand(0, 2);
		// The service must stop itself only after both replies. Both locks must then be released.
		awaitAnswer(service);
		assertEquals(2, replies.size());
		assertFalse(first.isHeld());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Signs the user up and in, delivers the FCM token, adds this device as "Phone"; returns what Commander receives from it. */
	private List<String> repliesOfAPhoneAddedBy(String username, String token) throws Exception {
		signUpByRequest(username);
		logIn(username, "secret1");
		deliverToken(token);
		addDevice(Robolectric.buildActivity(CommanderAddDevice.class).setup().get(), "Phone");
		runRequests();
		// This is the server's own list, which grows as later replies arrive.
		return server.account(username).devices.get(CommanderUtil.getDeviceId(app)).replies;
	}
}

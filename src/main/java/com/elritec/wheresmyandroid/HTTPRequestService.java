package com.elritec.wheresmyandroid;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON request to the Commander web service off the main thread and answers with a local
 * broadcast carrying the request's UID and the reply text (the server's JSON: success, code,
 * message, data; or {"success":false,"code":51} when no reply came, {"canceled":true} when the
 * caller stopped it).
 *
 * Two generations of callers: the older screens send extras com.alienmantech.{UID,RETRY,URL,REQUEST_DATA}
 * and listen for com.alienmantech.httpRequest.RESPONSE_BROADCAST; the newer ones send
 * com.alienmantech.httpRequest.{UID,RETRY,URL,REQUEST_DATA} and listen for
 * com.alienmantech.wheresmydroid.httpRequest.RESPONSE_BROADCAST. Each gets its answer in its own names.
 *
 * The server address is the setting "server_url" (e.g. http://127.0.0.1:8080): every request URL
 * keeps its path and goes to that server. Unset, a URL goes where its caller names it.
 */
public class HTTPRequestService extends Service {
	private static final String className = "HTTPRequestService";

	public static final String PREF_SERVER_URL = "server_url";

	public static final String OLD_UID = "com.alienmantech.UID";
	public static final String OLD_RETRY = "com.alienmantech.RETRY";
	public static final String OLD_URL = "com.alienmantech.URL";
	public static final String OLD_REQUEST_DATA = "com.alienmantech.REQUEST_DATA";
	public static final String OLD_RESPONSE = "com.alienmantech.RESPONSE";
	public static final String OLD_RESPONSE_BROADCAST = "com.alienmantech.httpRequest.RESPONSE_BROADCAST";

	public static final String UID = "com.alienmantech.httpRequest.UID";
	public static final String RETRY = "com.alienmantech.httpRequest.RETRY";
	public static final String URL = "com.alienmantech.httpRequest.URL";
	public static final String REQUEST_DATA = "com.alienmantech.httpRequest.REQUEST_DATA";
	public static final String RESPONSE = "com.alienmantech.httpRequest.RESPONSE";
	public static final String RESPONSE_BROADCAST = "com.alienmantech.wheresmydroid.httpRequest.RESPONSE_BROADCAST";

	/** A caller stops its request with this local broadcast: UID and REQUEST_STOP=true. */
	public static final String REQUEST_BROADCAST = "com.alienmantech.httpRequest.REQUEST_BROADCAST";
	public static final String REQUEST_STOP = "com.alienmantech.REQUEST_STOP";

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Keyed by uid. A second request with the same uid replaces the first here, although both
	 * still run.
	 */
	private final Map<Long, Request> running = new ConcurrentHashMap<Long, Request>();
	/**
	 * Counts requests started and not yet finished; the service stops itself only at zero.
	 */
	private final AtomicInteger active = new AtomicInteger();
	private ExecutorService executor;
	/**
	 * stopSelf(lastStartId) has no effect once a newer start has arrived, so a fresh request is
	 * not cut off.
	 */
	private int lastStartId;

	/** One request in flight: who asked (which names to answer in) and its open connection. */
	private static class Request {
		final long uid;
		final boolean newNames;
		volatile boolean canceled;
		/**
		 * Set once by answer(). It holds the worker and the stop receiver to a single broadcast.
		 */
		final AtomicBoolean answered = new AtomicBoolean();
		/**
		 * Written by the worker thread and read by the stop receiver on the main thread.
		 */
		volatile HttpURLConnection connection;

		Request(long uid, boolean newNames) {
			this.uid = uid;
			this.newNames = newNames;
		}
	}

	// <editor-fold desc="Statics">

	/**
	 * A request URL as the callers name it. Without a context the setting can't be read here: the
	 * service, postJson and sendRequest put each URL on the configured server when they send it.
	 */
	public static String buildUrl(String url) {
		// Returned as given: without a context the setting cannot be read.
		return url;
	}

	/** The same as buildUrl(String), under the name the billing code uses. */
	public static String toUrl(String url) {
		return buildUrl(url);
	}

	/**
	 * The URL on the server that the "server_url" setting names: its path (and query) under that
	 * address. A bare path ("/mobile_api" or "mobile_api") goes there too. Unset, the URL stays.
	 */
	public static String buildUrl(Context context, String url) {
		String server = context == null ? null : GF.getSavePref(context).getString(PREF_SERVER_URL, null);
		if (server == null || server.trim().isEmpty() || url == null) {
			return url;
		}
		server = server.trim();
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		String path = url;
		try {
			URI uri = new URI(url);
			if (uri.getScheme() != null) {
				path = uri.getRawPath() == null ? "" : uri.getRawPath();
				if (uri.getRawQuery() != null) {
					path += "?" + uri.getRawQuery();
				}
			}
		} catch (Exception e) {
			// not a URL: taken as a path
		}
		// A bare "mobile_api" becomes "/mobile_api".
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return server + path;
	}

	/**
	 * Posts the JSON and waits for the reply (call it off the main thread). Tries again up to
	 * {@code retries} times when no reply comes. Returns the server's JSON, or null when no usable
	 * reply came.
	 */
	public static JSONObject sendRequest(Context context, String url, JSONObject data, int retries) {
		String reply = post(context, buildUrl(context, url), data == null ? "{}" : data.toString(), retries, null);
		if (reply == null) {
			return null;
		}
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			Log(context, 3, "Reply is not JSON: " + reply);
			return null;
		}
	}

	/** The same as sendRequest, under the name the account code uses. */
	public static JSONObject postJson(Context context, String url, JSONObject data, int retries) {
		return sendRequest(context, url, data, retries);
	}

	/**
	 * The POST itself: the reply body, or null when none came after 1 + retries tries (or the
	 * request was canceled).
	 */
	private static String post(Context context, String url, String body, int retries, Request request) {
		// Negative retries count as zero, so there is always at least one try: retries 2 means 3
		// tries.
		int tries = Math.max(0, retries) + 1;
		for (int attempt = 1; attempt <= tries; attempt++) {
			// Checked before each try, so a canceled request opens no new connection.
			if (request != null && request.canceled) {
				return null;
			}
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				if (request != null) {
					// Published before connecting so the stop receiver can disconnect it mid-call.
					request.connection = conn;
				}
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				// Sets Content-Length and streams the body without buffering it again.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();

				int status = conn.getResponseCode();
				// For status 400 and up the body is on the error stream, because getInputStream
				// throws. The error stream may be null.
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				String reply = in == null ? "" : readAll(in);
				Log(context, 0, "Reply " + status + " from " + url + ": " + reply);
				// Any answer outside 2xx returns at once without a retry; only I/O failures are
				// retried.
				if (status >= 200 && status < 300) {
					return reply;
				}
				// The server answered, but not with a reply: the same as none.
				return null;
			} catch (IOException e) {
				// Covers timeouts and the disconnect a cancel causes; the loop then tries again
				// unless the request is canceled.
				Log(context, 3, "No reply from " + url + " (try " + attempt + " of " + tries + ")", e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			if (attempt < tries) {
				try {
					// The wait grows linearly: 500 ms after try 1, 1000 ms after try 2.
					Thread.sleep(500L * attempt);
				} catch (InterruptedException e) {
					// An interrupt, e.g. from shutdownNow in onDestroy, ends the request with no
					// reply.
					return null;
				}
			}
		}
		return null;
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// The whole body is decoded as UTF-8, whatever charset the server names.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	// </editor-fold>

	// <editor-fold desc="Service">

	@Override
	public void onCreate() {
		super.onCreate();
		// A cached pool gives each concurrent request its own thread; nothing waits in a queue.
		executor = Executors.newCachedThreadPool();
		LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter(REQUEST_BROADCAST));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastStartId = startId;
		Bundle b = intent == null ? null : intent.getExtras();
		if (b == null) {
			stopIfIdle();
			return START_NOT_STICKY;
		}
		// The presence of the new URL key alone decides which names are read and which are
		// answered in.
		final boolean newNames = b.containsKey(URL);
		// A missing uid reads as 0.
		final long uid = b.getLong(newNames ? UID : OLD_UID);
		final int retries = b.getInt(newNames ? RETRY : OLD_RETRY, 0);
		final String url = b.getString(newNames ? URL : OLD_URL);
		final String data = b.getString(newNames ? REQUEST_DATA : OLD_REQUEST_DATA);
		Log(this, 1, "Request " + uid + " to " + url);

		final Request request = new Request(uid, newNames);
		running.put(uid, request);
		active.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				// A null URL skips the network and is answered as no reply (code 51).
				if (url != null) {
					reply = post(HTTPRequestService.this, buildUrl(HTTPRequestService.this, url),
							data == null ? "{}" : data, retries, request);
				}
				// A canceled request was already answered by the stop receiver.
				if (!request.canceled) {
					if (reply == null) {
						reply = noReply().toString();
					}
					answer(request, reply);
				}
				// Always reached, so the active count can return to zero.
				finished(request);
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
		executor.shutdownNow();
		super.onDestroy();
	}

	/** A caller stopped its request: close its connection and tell it so. */
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			if (b == null || !b.getBoolean(REQUEST_STOP)) {
				return;
			}
			// The old uid name is looked up first, then the new one; with neither present the uid
			// is 0.
			Request request = running.get(b.getLong(OLD_UID, b.getLong(UID)));
			// A request already canceled or finished is left alone.
			if (request == null || request.canceled) {
				return;
			}
			Log(context, 1, "Request " + request.uid + " canceled");
			// Set before the disconnect, so the worker sees it when the connection fails and does
			// not answer.
			request.canceled = true;
			final HttpURLConnection conn = request.connection;
			if (conn != null) {
				// disconnect() may do network I/O; keep it off the main thread
				executor.execute(new Runnable() {
					@Override
					public void run() {
						conn.disconnect();
					}
				});
			}
			JSONObject canceled = new JSONObject();
			try {
				canceled.put("canceled", true);
			} catch (JSONException e) {
			}
			// Answered now rather than when the worker ends. The answered flag keeps the worker's
			// result from being broadcast as well.
			answer(request, canceled.toString());
		}
	};

	private static JSONObject noReply() {
		JSONObject j = new JSONObject();
		try {
			j.put("success", false);
			// The no-reply code that callers receive, as the class comment names it.
			j.put("code", 51);
		} catch (JSONException e) {
		}
		return j;
	}

	/** Each request is answered once: with its reply, or as canceled, whichever comes first. */
	private void answer(Request request, String reply) {
		// getAndSet checks and marks in one step, so the worker and the receiver cannot both
		// broadcast.
		if (request.answered.getAndSet(true)) {
			return;
		}
		Intent i = new Intent(request.newNames ? RESPONSE_BROADCAST : OLD_RESPONSE_BROADCAST);
		i.putExtra(request.newNames ? UID : OLD_UID, request.uid);
		i.putExtra(request.newNames ? RESPONSE : OLD_RESPONSE, reply);
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}

	private void finished(Request request) {
		// The two-argument remove deletes only this request's entry; a newer request under the
		// same uid stays.
		running.remove(request.uid, request);
		active.decrementAndGet();
		stopIfIdle();
	}

	private void stopIfIdle() {
		if (active.get() == 0) {
			stopSelf(lastStartId);
		}
	}

	// </editor-fold>

	private static void Log(Context context, int level, String message) {
		Log(context, level, message, null);
	}

	private static void Log(Context context, int level, String message, Exception e) {
		// A null context logs with debug off.
		boolean enabled = context != null && GF.getSavePref(context).getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
		Debug.Log(context, level, className, message, e, enabled);
	}
}

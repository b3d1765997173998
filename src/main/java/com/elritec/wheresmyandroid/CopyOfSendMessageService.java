/*
 * Sends one outgoing message per start request and picks the channel from the recipient string.
 * "Commander" sends a JSON reply, an address containing "@" sends an email, and anything else is
 * treated as a phone number for SMS. The two network channels run on background AsyncTasks that
 * post form fields to a relay URL and read a numeric code back. Each send path takes a partial
 * wake lock in handleStart and ends by calling stopService. The SMS path does this in a finally
 * block, the tasks in onPostExecute, and the failure branches directly. The service stops only
 * once no hold on the shared lock remains.
 */
package com.elritec.wheresmyandroid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.SmsManager;

import com.alienmantech.commander.ComGF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfSendMessageService extends Service {
	
	/**
	 * Passed as the class-name argument of every Debug.Log call made by the Log helpers.
	 */
	private static final String className = "SendMessageService";
	
	/**
	 * Cache for the debug-logging preference, so the preferences are read at most once per service
	 * instance.
	 */
	private boolean logChecked = false;
	private boolean loggingEnabled = false;

	/**
	 * The wake lock is created once and reused. Each send acquires it and stopService releases it
	 * once, so overlapping sends keep it held until the last one finishes.
	 */
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	
	/**
	 * Extra keys read by handleStart. TO and MESSAGE are required, and the email keys are only
	 * read when TO contains "@", each with a default when absent.
	 */
	public static final String BUNDLE_TO = "TO";
	public static final String BUNDLE_MESSAGE = "MESSAGE";
	public static final String BUNDLE_EMAIL_TO_NAME = "TO_NAME";
	public static final String BUNDLE_EMAIL_SUBJECT = "SUBJECT";
	public static final String BUNDLE_EMAIL_HTML_BODY = "HTML_BODY";
	
	public void onCreate(Bundle save) {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intentArg) {
		return null;
	}
	
	/**
	 * Entry point for each start request
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log("onStartCommand");
		// START_STICKY is also returned when handleStart throws, after stopService has already
		// run.
		int start = START_STICKY;
		
		try {
			start = handleStart(intent);
		} catch (Exception e) {
			GF.logMessage(this, "Can't start Message service err:202");
			stopService();
		}
		
		return start;
	}
	
	/**
	 * Read the passed bundle and send the message
	 * @param intent
	 * @return START_NOT_STICKY if it stops the service, START_STICKY otherwise
	 */
	private int handleStart(Intent intent) {
		Log("Get bundle passed from calling class");
		// A sticky restart can deliver a null intent. There is nothing to send, so the service
		// stops and asks not to be restarted.
		if(intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		} else {
			Bundle b = intent.getExtras();
			
			// Store the bundle vars
			String to = b.getString(BUNDLE_TO);
			String message = b.getString(BUNDLE_MESSAGE);
			
			if(to != null && message != null) {
				Log(2, "Sending message {T}: " + to + " {M} " + message);
				
				//create a wake lock so we know we can send this message
				startWakeLock();
				
				// "Commander" is tested first as an exact match. Otherwise "user@host" goes to
				// sendEmail and "5551234567" goes to sendSMS.
				if(to.equals("Commander")) {
					sendCommander(message);
				} else if(to.contains("@")) {
					String toName = b.getString(BUNDLE_EMAIL_TO_NAME);
					if(toName == null) {
						toName = "WMD User";
					}
					String subject = b.getString(BUNDLE_EMAIL_SUBJECT);
					if(subject == null) {
						subject = "Message from WMD";
					}
					
					String htmlBody = b.getString(BUNDLE_EMAIL_HTML_BODY);
					if(htmlBody == null) htmlBody = message;
					
					sendEmail(to, toName, subject, message, htmlBody);
				} else {
					sendSMS(to, message);
				}
			// Returned as soon as the send is dispatched, because email and commander sends finish
			// later on background threads.
			return START_STICKY;
			} else {
				Log(3, "Passed null data, can't send a message");
				stopSelf();
				return START_NOT_STICKY;
			}
		}
	}
	
	/**
	 * If this fails, handleStart still goes on with the send. The release in stopService then
	 * throws, is caught, and the service stops anyway.
	 */
	private boolean startWakeLock() {
		try {
			Log("wake lock");
    		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        	if(wl == null) {
        		wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WMD-SendMessage");
        	}
			wl.acquire();
		} catch (Exception e) {
			Log(4, "Failed to call wake lock", e);
			return false;
		}
		return true;
	}

	/**
	 * Runs synchronously on the calling thread and ends the service itself, so callers must not
	 * call stopService again.
	 */
	public Boolean sendSMS(String number, String message) {
		Log("Sending SMS");
		Boolean sent = true;
		
		try {
			// Numbers of 7 digits or less are treated as short codes
			if(number.length() > 7) {
				// SMS is plain text, so "<br>" markers become newlines. The replacement happens
				// before the length check, so each "<br>" counts as one character.
				String msg = message.replace("<br>", "\n");
			
				// A 200-character text keeps its first 160 characters. A text of exactly 160
				// passes through substring unchanged.
				if(msg.length() >= 160) {
					Log(3, "Message too long, trimming...");
					msg = msg.substring(0, 160);
				}
				SmsManager smsManager = SmsManager.getDefault();
				smsManager.sendTextMessage(number, null, msg, null, null);
				Log("message sent");
			} else {
				// A 5-character number such as "12345" lands here. Nothing is sent, but the
				// finally block still stops the service.
				Log("number is a short code, dont respond");
			}
		} catch (Exception e) {
			Log(4, "Failed to send text", e);
			sent = false;
		} finally {
			// Runs whether the text was sent, skipped or threw, so the wake lock is released on
			// every SMS outcome.
			stopService();
		}
		return sent;
	}
	
	/**
	 * Send an email via the commander server
	 * @param to a valid email address
	 * @param toName Person name
	 * @param subject subject
	 * @param plainBody the plaintext body
	 * @param htmlBody the HTML body
	 */
	private void sendEmail(final String to, final String toName, final String subject, String plainBody, String htmlBody) {
		Log("send email");
		
		// The plain-text body gets newlines in place of "<br>" for mail clients that show only
		// text.
		if(plainBody != null && plainBody.contains("<br>")) {
			plainBody = plainBody.replace("<br>", "\n");
		}
		if(htmlBody != null && htmlBody.contains("<br>")) {
			htmlBody = htmlBody.replace("<br>", "<br>");
		}
		
		// The array positions are read by index in SendEmailATask (0 to, 1 recipient name, 2
		// sender name, 3 subject, 4 plain body, 5 HTML body). The whole array is also handed to
		// the signature call, so reordering changes both.
		new SendEmailATask().execute(new String[] { to, toName, "Where's My Droid",  subject, plainBody, htmlBody} );
	}
	
	/**
	 * Send a reply to commander
	 * @param message the reply message
	 */
	private void sendCommander(final String message) {
		Log("sendCommander");
		
		// Get account stuff, and all the neccesary stuff to send the reply to commander
		SharedPreferences settings = GF.getSavePref(this);
		// Account values saved elsewhere under these keys. Either can be null, which blocks the
		// send below.
		String username = settings.getString("com-username", null);
		String auth = settings.getString("com-auth", null);
		String deviceId = ComGF.getDeviceId(this);
		
		JSONObject jsonObject = ComGF.formatReply(message);
		
		// A reply that can't be built, or missing account data, is logged and the service stopped,
		// since no task runs to do so.
		if(jsonObject == null) {
			Log(4, "Unable to create json reply");
			stopService();
		} else  if(username != null && auth != null && deviceId != null) {
			// Positions 0 to 3 are read by index in SendToCommanderATask, which calls stopService
			// when it finishes.
			new SendToCommanderATask().execute(new String[] { username, auth, deviceId, jsonObject.toString() } );
		} else {
			Log(4, "Can't send message, some account data is null");
			stopService();
		}
	}
	
	/**
	 * Stop the service
	 */
	private void stopService() {
		Log("Stopping service");
		try {
			// Drops one hold. A null wl, when the lock was never created, throws and is caught
			// below, and the service still stops.
			wl.release();
			// Another send still holds the lock, so the service keeps running until it ends.
			if(wl.isHeld()) {
				return;
			}
		} catch (Exception e) {
			Log(3, "Error releasing wake lock", e);
		}
		stopSelf();
	}
	
	/**
	 * Posts the reply as form fields and turns the outcome into a numeric code.
	 */
	private class SendToCommanderATask extends AsyncTask<String, Void, Integer>{
		private HttpPost httppost;
		private static final String url = "https://relay.example/replyservlet";
		private String username;
		private String auth;
		private String deviceId;
		private String reply;
		private String respMessage;
		
		@Override
		protected Integer doInBackground(String... requestData) {
			Log("doInBackground");
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			
			String version = Integer.toString(Util.getAppVersion(CopyOfSendMessageService.this));
			String time = Long.toString(System.currentTimeMillis());
			args.add(new BasicNameValuePair("version", version));
			args.add(new BasicNameValuePair("time", time));
			String signature = GF.oldGenerateRequestSignature(version, time, requestData);
			if(signature != null) {
				args.add(new BasicNameValuePair("signature", signature));
				Log(0, "Signature: " + signature);
			}

			// Indexes must match the array built in sendCommander.
			username = requestData[0];
			auth = requestData[1];
			deviceId = requestData[2];
			reply = requestData[3];
			
			// Set vars
			if(username != null) {
				args.add(new BasicNameValuePair("username", username));
			}
			if(auth != null) {
				args.add(new BasicNameValuePair("auth", auth));
			}
			if(deviceId != null) {
				args.add(new BasicNameValuePair("device-id", deviceId));
			}
			// set the reply (should be a complete json obj
			if(reply != null) {
				args.add(new BasicNameValuePair("reply", reply));
			}
			
			// Null values are left out of the form rather than sent empty.
			try {
				HttpClient httpclient = new DefaultHttpClient();
				httppost = new HttpPost(HTTPRequestService.buildUrl(CopyOfSendMessageService.this, url));
				httppost.setEntity(new UrlEncodedFormEntity(args, HTTP.UTF_8));
				
				HttpResponse response;
				try {
					response = httpclient.execute(httppost);
				} catch(IOException e) {
					Log(4, "Can't execute request", e);
					// String.valueOf turns a null message into "null", so the contains checks
					// cannot throw. Host-resolution and refused failures give 111, and other send
					// failures give 110.
					String errStr = String.valueOf(e.getMessage());
					if(errStr.contains("Unable to resolve host")){
						return 111;
					} else if (errStr.contains("refused")){
						return 111;
					}
					return 110;
				}

				// Only the first line of the body is read. For example, {"code":0,"message":"ok"}
				// returns 0 and stores "ok" in respMessage.
				String result = null;
				HttpEntity entity = response.getEntity();
				if(entity != null) {
					InputStream instream = entity.getContent();
					try{
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
						result = reader.readLine();
						reader.close();
					} catch(IOException e){
						throw e;
					} catch(RuntimeException e){
						// Aborting drops the connection before the exception propagates. The
						// stream is closed in finally on every path.
						httppost.abort();
						throw e;
					} finally{
						instream.close();
					}
				}
				
				Log(0, "result: " + result);
				if(result != null && !result.equals("")) {
					JSONObject jsonResult = new JSONObject(result);
					// A JSON body without "code" yields 110. A null or empty body skips this block
					// and also ends at 110.
					int returnCode = jsonResult.optInt("code", 110);
					respMessage = jsonResult.optString("message");
					
					return returnCode;
				}
			}catch(IllegalArgumentException iae) {
				Log(5, "IllegalArgumentException", iae);
			}catch(UnsupportedEncodingException e) {
				Log(4, "UnsupportedEncodingException", e);
			} catch (ClientProtocolException e) {
				Log(4, "ClientProtocolException", e);
			} catch (IOException e) {
				Log(4, "IOException", e);
				return 112;
			} catch (JSONException e) {
				Log(4, "JSONException", e);
				return 112;
			}
			return 110;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Whatever the code, stopService runs exactly once per task, matching the acquire in
			// handleStart.
			switch(result) {
			case 0:
				break;
			case 116:
				break;
			default:
			}
			stopService();
		}
	}
	
	/**
	 * Same request and response handling as the commander task, with a different endpoint and six
	 * positional fields taken from sendEmail.
	 */
	private class SendEmailATask extends AsyncTask<String, Void, Integer>{
		private HttpPost httppost;
		
		@Override
		protected Integer doInBackground(String... requestData) {
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			String result;

			String version = Integer.toString(Util.getAppVersion(CopyOfSendMessageService.this));
			String time = Long.toString(System.currentTimeMillis());
			args.add(new BasicNameValuePair("version", version));
			args.add(new BasicNameValuePair("time", time));
			String signature = GF.oldGenerateRequestSignature(version, time, requestData);
			if(signature != null) {
				args.add(new BasicNameValuePair("signature", signature));
				Log(0, "Signature: " + signature);
			}
			
			// Indexes must match the array built in sendEmail. Index 2 is always the fixed sender
			// name.
			String to = requestData[0];
			String name = requestData[1];
			String sender = requestData[2];
			String subject = requestData[3];
			String plainBody = requestData[4];
			String htmlBody = requestData[5];
			
			// Set vars
			if(to != null) {
				args.add(new BasicNameValuePair("to", to));
			}
			if(name != null) {
				args.add(new BasicNameValuePair("to-name", name));
			}
			if(sender != null) {
				args.add(new BasicNameValuePair("from-name", sender));
			}
			if(subject != null) {
				args.add(new BasicNameValuePair("subject", subject));
			}
			if(plainBody != null) {
				args.add(new BasicNameValuePair("plain-body", plainBody));
			}
			if(htmlBody != null) {
				args.add(new BasicNameValuePair("html-body", htmlBody));
			}
			
			try {
				HttpClient httpclient = new DefaultHttpClient();
				httppost = new HttpPost(HTTPRequestService.buildUrl(CopyOfSendMessageService.this, "https://relay.example/sendemail"));
				httppost.setEntity(new UrlEncodedFormEntity(args, HTTP.UTF_8));
				
				HttpResponse response;
				try {
					response = httpclient.execute(httppost);
				} catch(IOException e) {
					Log(4, "Can't execute request", e);
					String errStr = String.valueOf(e.getMessage());
					if(errStr.contains("Unable to resolve host")){
						return 111;
					} else if (errStr.contains("refused")){
						return 111;
					}
					return 110;
				}

				result = null;
				HttpEntity entity = response.getEntity();
				if(entity != null) {
					InputStream instream = entity.getContent();
					try{
						BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
						result = reader.readLine();
						reader.close();
					} catch(IOException e){
						throw e;
					} catch(RuntimeException e){
						httppost.abort();
						throw e;
					} finally{
						instream.close();
					}
				}
				
				Log(0, "result: " + result);
				
				// A body such as {"code":0} returns 0, and one without "code" returns 110.
				if(result != null && !result.equals("")) {
					JSONObject jsonResult = new JSONObject(result);
					int returnCode = jsonResult.optInt("code", 110);
					return returnCode;
				}
			}catch(IllegalArgumentException iae) {
				Log(5, "IllegalArgumentException", iae);
			}catch(UnsupportedEncodingException e) {
				Log(4, "UnsupportedEncodingException", e);
			} catch (ClientProtocolException e) {
				Log(4, "ClientProtocolException", e);
			} catch (IOException e) {
				Log(4, "IOException", e);
				return 112;
			} catch (JSONException e) {
				Log(4, "JSONException", e);
				return 112;
			}
			return 110;
		}
		
		@Override
		protected void onPostExecute(Integer result){
			super.onPostExecute(result);
			switch(result) {
			case 0:
				break;
			case 112:
				break;
			default:
			}
			// Runs for every result, including network failures, so an email send always releases
			// its hold.
			stopService();
		}
	}
	
	/**
	 * Overloads fill in level 1 and a null exception before reaching the three-argument form.
	 */
	private void Log(final String message) {
		Log(1, message);
	}
	
	/**
	 * Simple implementation of Debug.Log
	 * @param logCode
	 * @param message that should be logged
	 */
	private void Log(final int logCode, final String message) {
		Log(logCode, message, null);
	}
	
	/**
	 * Simple implementation of Debug.Log
	 * @param logCode
	 * @param message that should be logged
	 * @param e Exception error
	 */
	private void Log(final int logCode, final String message, Exception e) {
		// The first call reads enable_debug, with the Consts default, and caches it. A change to
		// the preference is not seen until a new service instance starts.
		if(!logChecked) {
			SharedPreferences prefs = GF.getSavePref(this);
			loggingEnabled = prefs.getBoolean("enable_debug", Consts.debugLoggingEnabledDef);
			logChecked = true;
		}
		Debug.Log(this, logCode, className, message, e, loggingEnabled);
	}
}

package com.alienmantech.commander;

import android.content.Context;

import app.account.CommanderUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The older Commander helpers' names for what app.account.CommanderUtil holds. */
public class ComGF {

	public static String getDeviceId(Context context) {
		return CommanderUtil.getDeviceId(context);
	}

	/**
	 * A reply for Commander as JSON: a reply that is already a JSON object (a status code built by
	 * CommanderUtil.buildResponse) as it is, plain text as the message of a reply stamped with the
	 * time. Null when there is no reply.
	 */
	public static JSONObject formatReply(String reply) {
		if (reply == null) {
			return null;
		}
		try {
			// Only a JSON object passes through as is; an array, a number or plain text fails to
			// parse and falls through.
			return new JSONObject(reply);
		} catch (JSONException e) {
			// plain text
		}
		JSONObject jReply = new JSONObject();
		try {
			// Milliseconds since the epoch.
			jReply.put("time", System.currentTimeMillis());
			jReply.put("message", reply);
		} catch (JSONException e) {
			return null;
		}
		return jReply;
	}
}

package com.elritec.wheresmyandroid.service;

import android.content.Intent;

import app.account.CommanderUtil;

import com.elritec.wheresmyandroid.SMSEmailHandlerService;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvato.android.quinoa_fcm.Sense360Messaging;

/**
 * The app's FCM service (the manifest's com.google.firebase.MESSAGING_EVENT): a new token goes to
 * CommanderUtil, which stores it and uploads it to Commander; a topic message goes to the talvato
 * SDK's topic handler, any other message is a Commander command (data "command", and "pin" for lock).
 */
public class MessagingService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String token) {
		// The token is handed on as received; CommanderUtil stores and uploads it.
		CommanderUtil.onNewToken(this, token);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		String from = remoteMessage.getFrom();
		// getFrom() can be null. Topic senders start with "/topics/".
		if (from != null && from.startsWith("/topics/")) {
			new Sense360Messaging().onMessageReceived(remoteMessage, this);
		} else {
			// The sender is named "Commander". A missing "command" or "pin" key reaches the
			// handler as null.
			startService(new Intent(this, SMSEmailHandlerService.class)
					.putExtra(SMSEmailHandlerService.BUNDLE_FROM, "Commander")
					.putExtra(SMSEmailHandlerService.BUNDLE_MESSAGE, remoteMessage.getData().get("command"))
					.putExtra(SMSEmailHandlerService.BUNDLE_PIN, remoteMessage.getData().get("pin")));
		}
	}
}

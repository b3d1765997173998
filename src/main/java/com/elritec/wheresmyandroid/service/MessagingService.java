package com.elritec.wheresmyandroid.service;

import app.account.CommanderUtil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvato.android.quinoa_fcm.Sense360Messaging;

/**
 * The app's FCM service (the manifest's com.google.firebase.MESSAGING_EVENT): a new token goes to
 * CommanderUtil, which stores it and uploads it to Commander; a message goes to the talvato SDK's
 * topic handler.
 */
public class MessagingService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String token) {
		CommanderUtil.onNewToken(this, token);
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		new Sense360Messaging().onMessageReceived(remoteMessage, this);
	}
}

package com.elritec.wheresmyandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Incoming SMS: a text that carries an encoded JSON command goes to SmsCommandHandlerService,
 * any other text to SMSEmailHandlerService, which looks for the attention words.
 */
public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts == null || parts.length == 0 || parts[0] == null) {
			return;
		}
		// the parts of one long text arrive together
		String from = parts[0].getOriginatingAddress();
		StringBuilder body = new StringBuilder();
		for (SmsMessage part : parts) {
			if (part != null && part.getMessageBody() != null) {
				body.append(part.getMessageBody());
			}
		}
		String message = body.toString();

		Intent service;
		if (Util.findEmojiJSON(message) != null) {
			service = new Intent(context, SmsCommandHandlerService.class);
			service.putExtra(SmsCommandHandlerService.BUNDLE_FROM, from);
			service.putExtra(SmsCommandHandlerService.BUNDLE_MESSAGE, message);
		} else {
			service = new Intent(context, SMSEmailHandlerService.class);
			service.putExtra(SMSEmailHandlerService.BUNDLE_FROM, from);
			service.putExtra(SMSEmailHandlerService.BUNDLE_MESSAGE, message);
		}
		context.startService(service);
	}
}

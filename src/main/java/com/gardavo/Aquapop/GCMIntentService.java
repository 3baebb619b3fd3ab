/*
 * Routes the GCM client's callbacks. Registration and unregistration ids go to GCMAndroidBinding,
 * and each message's text is rebroadcast inside the app as a com.gardavo.push.DISPLAY_MESSAGE
 * intent. Errors are only logged.
 */
package com.gardavo.Aquapop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/** Receives GCM's registration results and messages and hands them to GCMAndroidBinding. */
public class GCMIntentService extends GCMBaseIntentService {
	@Override
	protected void onRegistered(Context context, String registrationId) {
		GCMAndroidBinding.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMAndroidBinding.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Only the message extra is copied into the new intent, so a receiver gets null for the
		// text when the push carried none.
		context.sendBroadcast(new Intent("com.gardavo.push.DISPLAY_MESSAGE").putExtra("message", intent.getStringExtra("message")));
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("GCMIntentService", "GCM error: " + errorId);
	}
}

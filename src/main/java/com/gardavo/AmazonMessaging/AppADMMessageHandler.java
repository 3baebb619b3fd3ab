/*
 * Receives Amazon Device Messaging callbacks and turns them into Unity events and status-bar
 * notifications. Registration, unregistration and registration errors are passed straight to the
 * static UnityBinding methods, which forward them to Unity. A push message is read from the intent
 * extras under keys taken from string resources. A repeat of the last shown text within 60 seconds
 * is dropped, using the two instance fields at the bottom as shared state. Otherwise a
 * notification is built from the current Unity activity's context. The nested Receiver ties the
 * handler class to the ADM receiver base.
 */
package com.gardavo.AmazonMessaging;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.gardavo.Aquapop.R;
import com.unity3d.player.UnityPlayer;

public class AppADMMessageHandler extends ADMMessageHandlerBase {
    private final static String LOG_TAG = "MMAppADMMessageHandler";

	public AppADMMessageHandler() {
        super(AppADMMessageHandler.class.getName());
	}

	@Override
	protected void onRegistered(String newRegistrationId) {
		UnityBinding.OnRegistrationSuccess(newRegistrationId);
	}

	@Override
	protected void onUnregistered(String registrationId) {
        UnityBinding.OnUnregister(registrationId);
	}

	@Override
	protected void onRegistrationError(String errorId) {
		UnityBinding.OnRegistrationFail(errorId);
	}
	
	@Override
	protected void onMessage(Intent messageIntent) {
        // Extract the message out of the Intent
		String msgKey = this.getString(R.string.json_data_msg_key);
        String timeKey = this.getString(R.string.json_data_time_key);
		Bundle extras = messageIntent.getExtras();

        final String message = extras.getString(msgKey);
        final String time = extras.getString(timeKey);

        Log.v(LOG_TAG, "Message: '" + message + "'");
        Log.v(LOG_TAG, "Time: '" + time + "'");

        // A null message is never treated as a duplicate. Example with whole-second timestamps:
        // the last text was kept at 1000, and the same text arriving at 1045 gives sinceLast 45,
        // so it is skipped; arriving at 1061 it is shown.
        if (message != null && message.equals(this._lastMessage)) {
            long now = System.currentTimeMillis() / 1000;
            long sinceLast = now - this._lastMessageTs;
            if (sinceLast < 60) {
                Log.v(LOG_TAG, "Duplicate message recieved " + sinceLast + "s ago, skipping");
                return;
            }
        }
        // These fields are updated only after the duplicate check passes, so the 60-second window
        // counts from the last kept message, not from skipped repeats.
        this._lastMessage = message;
        this._lastMessageTs = System.currentTimeMillis() / 1000;

        // display notification
        String err = null;

        Activity unityActivity = null;
        // An UnsatisfiedLinkError from reading this field is caught, and its text is logged below
        // instead of ending the handler.
        try {
            unityActivity = UnityPlayer.currentActivity;
        }
        catch (UnsatisfiedLinkError ex) {
            err = ex.getMessage();
        }

        // Without an activity no notification is shown, though the message has already been
        // recorded as the last one.
        if (unityActivity == null) {
            Log.e(LOG_TAG, "Unable to get UnitPlayer.currentActivity.  Error: " + err);
        }
        else
        {
            Log.v(LOG_TAG, "UnityPlayer.currentActivity = " + unityActivity);

            Context context = unityActivity.getApplicationContext();
            Resources res = context.getResources();

            // The icon is looked up by name in this service's package; getIdentifier returns 0 if
            // no such drawable exists.
            final int iconId = res.getIdentifier("app_icon", "drawable", getPackageName());
            final long when = System.currentTimeMillis();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            Notification notification = new Notification(iconId, message, when);

            String title = "Fruit Pop!";

            // Tapping the notification brings back the Unity activity's class, and these flags
            // reuse an existing instance rather than stacking a new one.
            Intent notificationIntent = new Intent(context, unityActivity.getClass());
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent intentBack = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            notification.setLatestEventInfo(context, title, message, intentBack);

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // With the fixed id 0, each new notification replaces the previous one.
            notificationManager.notify(0, notification);
        }
	}

    /**
     * Per-instance state read and written by onMessage for duplicate suppression.
     */
    protected String _lastMessage = null;
    protected long _lastMessageTs = 0;

	/**
	 * Passing the handler class lets the ADM receiver hand incoming intents to
	 * AppADMMessageHandler.
	 */
	public static class Receiver extends ADMMessageReceiver {
		public Receiver() {
			super(AppADMMessageHandler.class);
		}
	}
}

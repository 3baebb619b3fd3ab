/*
 * Connects Google Cloud Messaging registration to Unity through static state shared by every
 * method. initialize records the name and the current Unity activity, and moves the toast receiver
 * onto that activity. It also checks the device and manifest, and reads any stored registration
 * id, asking GCM to register when none is stored. register and unregister are callbacks that
 * update the shared registrationId, which getRegistrationId returns. register also reports the new
 * id to Unity.
 */
package com.gardavo.Aquapop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayer;

public class GCMAndroidBinding
{
	private static final String LOG_TAG = "GCMAndroidBinding";
	public static String applicationName;
	private static String registrationId;
	
	public static String initialize(String name)
	{
		applicationName = name;
		
		final Activity unityActivity = UnityPlayer.currentActivity;
		
		Log.v(LOG_TAG, "initializing binding, got activity " + unityActivity);
		
		// When called again, the receiver is removed from the earlier activity first; the
		// IllegalArgumentException raised if it was never registered there is ignored.
		if (activity != null) {
			try { activity.unregisterReceiver(mHandleMessageReceiver); } catch (IllegalArgumentException notRegistered) { }
		}
		activity = unityActivity;
		
		GCMRegistrar.checkDevice(activity);
	    GCMRegistrar.checkManifest(activity);
	    
	    // Registers against the activity, moved off the one of an earlier call above.
	    activity.registerReceiver(mHandleMessageReceiver, new IntentFilter("com.gardavo.push.DISPLAY_MESSAGE"));
	    
	    String regId = GCMRegistrar.getRegistrationId(activity);
	    registrationId = regId;

	    // With no stored id, a registration request starts and its result arrives later through
	    // register, so the value returned here does not yet reflect it.
	    if (regId.equals("")) {
	    	Log.v(LOG_TAG, "registering for gcm...");
	      // Automatically registers application on startup.
	      GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
	      
	    }  else {
	      // Device is already registered on GCM, check server.
	      Log.v(LOG_TAG,"already registered with: " + regId);
	    	
	      if (GCMRegistrar.isRegisteredOnServer(activity)) {
	        // Skips registration.
	      }
	    }
	    
	    return regId;
	}
	
	public static String getRegistrationId()
	{
		return registrationId;
	}
	
	public static void register(final Context context, final String regId) {
		Log.v(LOG_TAG, "Registered: " + regId);
		registrationId = regId;
		
		// Sends the id to the Unity object named GCMAndroidBinding, to its Registered method.
		UnityPlayer.UnitySendMessage("GCMAndroidBinding", "Registered", registrationId);
	}
	
	public static void unregister(final Context context, final String regId) {
		Log.i(LOG_TAG, "unregistering device (regId = " + regId + ")");
		
		GCMRegistrar.setRegisteredOnServer(context, false);
		// After this, getRegistrationId returns the marker text "unregistered" rather than null.
		registrationId = "unregistered";
	}
	
	/**
	 * The activity the message receiver is currently registered on, replaced by each initialize
	 * call.
	 */
	private static Activity activity;
	    
	    /**
	     * Shows a received push message as a toast.
	     */
	    public static final BroadcastReceiver mHandleMessageReceiver =
	            new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	// Uses the current Unity activity's context rather than the context passed in, and
	        	// reads the text from the "message" extra.
	        	final Activity unityActivity = UnityPlayer.currentActivity;
	        	
	        	String newMessage = intent.getExtras().getString("message"); 
	            // The wake lock is held only while the message is logged and the toast is shown.
	            WakeLocker.acquire(unityActivity.getApplicationContext());

		        Log.i("TOAST", newMessage);
		        Toast.makeText(unityActivity.getApplicationContext(), "Fruit Pop!: " + newMessage, Toast.LENGTH_LONG).show();

	            WakeLocker.release();
	        }
	    };
}

package com.gardavo.AmazonMessaging;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.messaging.ADM;
import com.unity3d.player.UnityPlayer;

/**
 * Static bridge between Amazon Device Messaging and the Unity object named below; every result
 * reaches Unity as a string message.
 */
public class UnityBinding
{
	private static final String LOG_TAG = "MMAmazonMessagingBinding";
	
	// Unity object that receives the "Registered", "Unregistered" and "RegisterFailed" callbacks
	private static final String UnityBindingClassName = "MMAmazonMessagingBinding";
	
	private static String _registrationId = null;

	public UnityBinding()
	{
	}
	
	/**
	 * Returns the cached registration id, or null when ADM is missing, fails, or registration is
	 * still pending; every failure is also reported to Unity.
	 */
	public static String Initialize()
	{
		try
		{
			// Probes for the ADM class first so devices without it fail softly instead of crashing
			// on first use.
			Class.forName("com.amazon.device.messaging.ADM");
		}
		catch(ClassNotFoundException e)
		{
			// We are not running on Kindle so we will not have access to the ADM classes.
			OnRegistrationFail("ADM not available on device");
			return null;
		}

		Activity unityActivity = null;
		try
		{
			unityActivity = UnityPlayer.currentActivity;
		}
		catch(UnsatisfiedLinkError ex)
		{
			Log.e(LOG_TAG, "UnsatifiedLinkError when calling UnityPlayer.currentActivity: " + ex.getMessage());
			OnRegistrationFail("Unable to find current activity");
			return null;
		}
		
		try {
			ADM adm = new ADM(unityActivity);
			_registrationId = adm.getRegistrationId();
            // A null id means the device is not registered yet; the id then arrives later through
            // OnRegistrationSuccess.
            if (_registrationId == null) {
                adm.startRegister();
            }
		} catch (Exception ex) {
			String error = "Exception initializing ADM: " + ex.getMessage();

			Log.e(LOG_TAG, error);
			OnRegistrationFail(error);
			return null;
		}

		return _registrationId;
	}

	// Called when we have successfully registered with ADM service,
	// and are given the registration id.
	public static void OnRegistrationSuccess(String registrationId) {
		_registrationId = registrationId;
		CallUnityMethod("Registered", _registrationId);
	}

	// Called if the registration fails with ADM Service
	public static void OnRegistrationFail(String reason) {
		Log.e(LOG_TAG, "Android Device Messaging Registration failed");
		String error = "ADM failed to initialize, reason: " + reason;
		CallUnityMethod("RegisterFailed", error);
	}

	// Called when the device is unregistered.
	public static void OnUnregister(String invalidRegistrationId) {
		Log.w(LOG_TAG, "Android Device Messaging, token unregistered: " + invalidRegistrationId);
		CallUnityMethod("Unregistered", invalidRegistrationId);
	}

	/**
	 * Swallows UnsatisfiedLinkError so callbacks arriving before Unity's native side is loaded are
	 * only logged.
	 */
	private static void CallUnityMethod(String methodName, String data) {
		
		Log.v(LOG_TAG, "Calling into Unity -- MMAmazonMessagingBinding::" + methodName + ", data: '" + data + "'");
		
		try
		{
			UnityPlayer.UnitySendMessage(UnityBindingClassName, methodName, data);
		}
		catch(UnsatisfiedLinkError ex)
		{
			Log.e(LOG_TAG, "Unable to call MMAmazonMessagingBinding::" + methodName + " through UnityPlayer -- " + ex.getMessage());
		}
	}
}

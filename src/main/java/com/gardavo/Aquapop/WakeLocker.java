package com.gardavo.Aquapop;

import android.content.Context;
import android.os.PowerManager;

/** Holds one wake lock that turns the screen on while a push message is shown. */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Aquapop:WakeLocker");
		wakeLock.acquire();
	}

	public static void release() {
		// Pair with acquire: wakeLock is null before the first acquire and after each release, so
		// this call would then throw.
		wakeLock.release();
		wakeLock = null;
	}
}

// Stand-in for the Unity engine's UnityPlayer: it logs each message sent to Unity so a run can read it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String data) {
        Log.i("Unity", object + "." + method + "(" + data + ")");
    }
}

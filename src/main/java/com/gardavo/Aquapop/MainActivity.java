/*
 * Starts the Unity player activity; onDestroy just runs the superclass teardown.
 */
package com.gardavo.Aquapop;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

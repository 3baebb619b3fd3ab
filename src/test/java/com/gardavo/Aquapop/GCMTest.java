/*
 * Drives the GCM registration and message flow under Robolectric with MainActivity open.
 * GCMAndroidBinding.initialize only works once a package named com.google.android.gsf is
 * installed. The app's broadcasts then stand in for the device's GCM service. Results are read
 * from the Unity log, the GCM stub's stored flags, the latest toast and the latest wake lock.
 */
package com.gardavo.Aquapop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCMTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openGameScreen() {
        Robolectric.setupActivity(MainActivity.class);
    }

    private String initializeOnGcmDevice() {
        // The stub's checkDevice only looks for a package with this name, so an empty PackageInfo
        // is enough.
        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        shadowOf(app.getPackageManager()).installPackage(gsf);
        return GCMAndroidBinding.initialize("Fruit Pop!");
    }

    // Plays the device's GCM service: its broadcast to GCMBroadcastReceiver, then GCMIntentService.
    private void deviceSends(Intent intent) {
        // Clearing the queue first means the next started service is the one this broadcast
        // caused, not an earlier REGISTER request.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        Intent handed = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, handed).create().get().onHandleIntent(handed);
        // This second idle delivers anything the service broadcast, such as the DISPLAY_MESSAGE
        // intent, to its receivers.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registrationReachesUnity() {
        // Without the GCM package, checkDevice throws and initialize lets the exception through.
        assertThrows(UnsupportedOperationException.class, () -> GCMAndroidBinding.initialize("Fruit Pop!"));
        // Before registration the stub's store holds no id and returns "". The REGISTER request it
        // starts carries the sender id given to initialize.
        assertEquals("", initializeOnGcmDevice());
        assertEquals("YOUR_GCM_SENDER_ID", shadowOf(app).getNextStartedService().getStringExtra("sender"));
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        deviceSends(new Intent(registration).putExtra("registration_id", "gcm-1"));
        assertEquals("GCMAndroidBinding.Registered(gcm-1)", ShadowLog.getLogsForTag("Unity").get(0).msg);
        // Once an id is stored, initialize returns it and starts no further REGISTER request.
        assertEquals("gcm-1", GCMAndroidBinding.initialize("Fruit Pop!"));
        assertNull(shadowOf(app).getNextStartedService());

        GCMRegistrar.setRegisteredOnServer(app, true);
        // The unregistered intent makes the stub store null in place of the id. The test expects
        // the binding to report "unregistered" and to clear the server flag set just before.
        deviceSends(new Intent(registration).putExtra("unregistered", "gcm-1"));
        assertEquals("unregistered", GCMAndroidBinding.getRegistrationId());
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
    }

    @Test
    public void messageShowsAToastUnderAWakeLock() {
        initializeOnGcmDevice();
        deviceSends(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hello"));
        // The toast joins the title given to initialize and the message text with ": ".
        assertEquals("Fruit Pop!: hello", ShadowToast.getTextOfLatestToast());
        // The wake lock must have been released once the message was shown.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}

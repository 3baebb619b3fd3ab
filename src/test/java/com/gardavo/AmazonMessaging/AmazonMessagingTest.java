/*
 * Drives the Amazon Device Messaging flow under Robolectric with MainActivity open. The app's
 * broadcasts stand in for the device's ADM service. The test then reads what reached Unity from
 * the stub UnityPlayer's log under the tag Unity, and reads posted notifications from the
 * NotificationManager shadow.
 */
package com.gardavo.AmazonMessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.gardavo.Aquapop.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AmazonMessagingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openGameScreen() {
        // Each test starts with the game screen created, started and resumed.
        Robolectric.setupActivity(MainActivity.class);
    }

    // Plays the device's ADM service: its broadcast to the Receiver, then the handler service.
    private void deviceSends(Intent intent) {
        // The broadcast reaches the app's registered receivers only when the main looper runs.
        // Until then the started-service queue stays empty.
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        // Robolectric records started services rather than running them. So the test takes the
        // intent the receiver started and runs onHandleIntent itself on the test thread.
        Intent handed = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(AppADMMessageHandler.class, handed).create().get().onHandleIntent(handed);
    }

    @Test
    public void registrationReachesUnity() {
        // With nothing stored yet, Initialize must return null and send ADM's REGISTER request to
        // the device.
        assertNull(UnityBinding.Initialize());
        assertEquals("com.amazon.device.messaging.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
        Intent registration = new Intent("com.amazon.device.messaging.intent.REGISTRATION");
        // An intent with a registration_id takes the handler's registered branch, which stores the
        // id where Initialize reads it.
        deviceSends(new Intent(registration).putExtra("registration_id", "adm-1"));
        assertEquals("adm-1", UnityBinding.Initialize());
        // An error extra takes the error branch and leaves the stored id as it was. The later
        // unregistered intent has no registration_id, so the handler clears the store.
        deviceSends(new Intent(registration).putExtra("error", "NO_SERVICE"));
        deviceSends(new Intent(registration).putExtra("unregistered", "adm-1"));
        // The stub logs each UnitySendMessage call as object.method(data), so this list checks
        // both the text and the order of the three calls.
        assertEquals(List.of("MMAmazonMessagingBinding.Registered(adm-1)",
                "MMAmazonMessagingBinding.RegisterFailed(ADM failed to initialize, reason: NO_SERVICE)",
                "MMAmazonMessagingBinding.Unregistered(adm-1)"),
                ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).toList());
    }

    @Test
    public void messagePostsOneNotificationThatOpensTheGame() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // RECEIVE is not the REGISTRATION action, so the handler passes the intent to onMessage.
        Intent message = new Intent("com.amazon.device.messaging.intent.RECEIVE").putExtra("message", "ripe").putExtra("time", "1");
        deviceSends(message);
        // The test expects the notification to be posted under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Fruit Pop!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ripe", notification.extras.getString(Notification.EXTRA_TEXT));
        // Masking with the flag checks that auto-cancel is set, whatever other flags are also set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // With the notifications cleared and no current Unity activity, the same message must post
        // nothing.
        manager.cancelAll();
        UnityPlayer.currentActivity = null;
        deviceSends(message);
        assertEquals(0, shadowOf(manager).size());
    }
}

/*
 * Checks both outcomes of the register screen. With Robolectric's default connected network,
 * pressing the button opens MainActivity and finishes the activity. With no active network, the
 * screen shows a connection alert instead and the button gets no click listener.
 */
package com.gardavo.Aquapop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Test
    public void registerOpensTheGameScreen() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.btnRegister).performClick();
        // Robolectric records started activities instead of launching them, so the test reads the
        // intent back from the shadow.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionShowsTheAlertInstead() {
        // This must run before the activity is set up, because the test expects the connection
        // check to happen while the screen is created. A null active network makes
        // ConnectionDetector report offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View button = Robolectric.setupActivity(RegisterActivity.class).findViewById(R.id.btnRegister);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", shadowOf(alert).getTitle());
        assertEquals("Please connect to working Internet connection", shadowOf(alert).getMessage());
        // With no listener, clicking the button does nothing.
        assertFalse(button.hasOnClickListeners());
        // The OK button was given a null listener, yet it still dismisses the dialog. Idling the
        // looper lets that dismissal take effect before the check.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isShowing());
    }
}

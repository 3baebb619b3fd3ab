/*
 * Finds the app's launcher activity from its manifest, starts it through Robolectric and prints
 * its class name. It then prints the text of every TextView in its window, walking the view tree
 * depth first.
 */
package com.gardavo.Aquapop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        // This needs a launcher entry for the package; the component names the class to load next.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.gardavo.Aquapop");
        System.out.println("Screen of " + launch.getComponent().getClassName() + ":");
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // Subclasses of TextView, such as Button or EditText, are printed too, under their own
        // simple class names.
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup simply
        // skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

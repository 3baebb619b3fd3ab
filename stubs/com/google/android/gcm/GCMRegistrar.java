// Stand-in for the GCM client library: the device's GCM service (package com.google.android.gsf)
// answers on a real device.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;

public final class GCMRegistrar {
    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gsf", 0);
        } catch (NameNotFoundException e) {
            throw new UnsupportedOperationException("No GCM service on this device");
        }
    }

    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (NameNotFoundException e) {
            throw new IllegalStateException("Manifest lacks " + permission);
        }
    }

    public static String getRegistrationId(Context context) {
        return store(context).getString("regId", "");
    }

    /**
     * Unlike the GCM client library, which also attaches an "app" PendingIntent extra identifying
     * the caller, this stub sends only the sender extra.
     */
    public static void register(Context context, String senderId) {
        context.startService(new Intent("com.google.android.c2dm.intent.REGISTER")
                .setPackage("com.google.android.gsf").putExtra("sender", senderId));
    }

    public static boolean isRegisteredOnServer(Context context) {
        return store(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        store(context).edit().putBoolean("onServer", flag).commit();
    }
}

// Stand-in for the Amazon Device Messaging library: the device's ADM service answers on a real device.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ADM {
    public static final String REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.amazon.device.messaging", Context.MODE_PRIVATE);
    }

    public String getRegistrationId() {
        return store(context).getString("registration_id", null);
    }

    /** Asks the device's ADM service to register this app; it answers with a REGISTRATION broadcast. */
    public void startRegister() {
        context.startService(new Intent("com.amazon.device.messaging.intent.REGISTER").setPackage("com.amazon.device.messaging")
                .putExtra("app", context.getPackageName()));
    }
}

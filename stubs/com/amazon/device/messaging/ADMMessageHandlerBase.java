// Stand-in for the Amazon Device Messaging library's handler service.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {
    public ADMMessageHandlerBase(String name) {
        super(name);
    }

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    protected abstract void onRegistrationError(String errorId);

    protected abstract void onMessage(Intent intent);

    @Override
    public void onHandleIntent(Intent intent) {
        String id = intent.getStringExtra("registration_id");
        if (!ADM.REGISTRATION.equals(intent.getAction())) {
            onMessage(intent);
        } else if (intent.hasExtra("error")) {
            onRegistrationError(intent.getStringExtra("error"));
        } else {
            ADM.store(this).edit().putString("registration_id", id).commit();
            if (id != null) {
                onRegistered(id);
            } else {
                onUnregistered(intent.getStringExtra("unregistered"));
            }
        }
    }
}

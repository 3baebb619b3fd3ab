// Stand-in for the GCM client library's service, which hands the device's GCM intents to the app.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onMessage(Context context, Intent intent);

    /**
     * Errors go straight to onError here. The GCM client library first offers
     * SERVICE_NOT_AVAILABLE to onRecoverableError and retries with backoff.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        String error = intent.getStringExtra("error");
        String id = intent.getStringExtra("registration_id");
        if (!"com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (error != null) {
            onError(this, error);
        } else {
            GCMRegistrar.store(this).edit().putString("regId", id).commit();
            if (id != null) {
                onRegistered(this, id);
            } else {
                onUnregistered(this, intent.getStringExtra("unregistered"));
            }
        }
    }
}

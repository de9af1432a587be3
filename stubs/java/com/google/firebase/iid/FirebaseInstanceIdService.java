/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService, written for this project because no
 * registry serves a version that has it. A Service: when started with an Intent whose action is
 * com.google.firebase.INSTANCE_ID_EVENT (that is how a host tells it the token changed), it calls
 * onTokenRefresh and then stops for that start.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the token may have changed; read it again with FirebaseInstanceId.getToken. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

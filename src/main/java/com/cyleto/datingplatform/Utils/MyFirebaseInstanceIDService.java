/*
 * Receives Firebase callbacks when this device's messaging token changes; it fetches the new token
 * and logs only whether one exists.
 */
package com.cyleto.datingplatform.Utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Only the presence of the token is logged, never its value.
        Log.e(TAG, "Device Token refreshed : " + (refreshedToken != null));

    }

    private void sendRegistrationToServer(String token) {

    }
}

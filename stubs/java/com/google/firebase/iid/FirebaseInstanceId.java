/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId, written for this project because no
 * registry serves a version that has FirebaseInstanceIdService. There is no Firebase server: the
 * token is made here from a random UUID, once per process, and kept.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}

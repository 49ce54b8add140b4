/*
 * Stand-in for Firebase's push-token service (FirebaseInstanceId), which no registry here serves
 * and which needs Google Play services and Google's servers. No push token can be had here, so
 * getToken() always returns null; the callers (SplashActivity, LoginActivity) turn a null token
 * into an empty string.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * No token is available here: always null.
     */
    public String getToken() {
        return null;
    }
}

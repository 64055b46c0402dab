/*
 * Stand-in for Firebase Messaging (com.google.firebase.messaging): the real library needs the
 * app maker's google-services values and Google's push servers, neither of which can be had here.
 * Written from the app's calls: one instance per process; deleteToken() records the deletion,
 * which isTokenDeleted() reports. Test hook: testReset() clears the record.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean tokenDeleted;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void deleteToken() {
        tokenDeleted = true;
    }

    public boolean isTokenDeleted() {
        return tokenDeleted;
    }

    /** Test hook: forgets the recorded deletion. */
    public static void testReset() {
        INSTANCE.tokenDeleted = false;
    }
}

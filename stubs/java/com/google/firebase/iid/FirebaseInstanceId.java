// Stand-in for Firebase Instance ID, written for this app: Google's servers are not reachable
// here, so there is no token yet, as on a device that has not registered.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}

package com.google.firebase.remoteconfig;

/** Stand-in for FirebaseRemoteConfigSettings: the default settings. */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

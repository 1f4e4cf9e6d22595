package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Firebase Analytics: keeps the names of the events it is given, in order. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final FirebaseApp app;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseApp app = FirebaseApp.initializeApp(context);
        if (instance == null || instance.app != app)
            instance = new FirebaseAnalytics(app);
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Keeps only the event name and drops params, unlike Firebase, which logs the parameters
        // with the event.
        events.add(name);
    }

    /** Firebase logs a screen as a screen_view event. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        events.add("screen_view");
    }
}

package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp: the default app, holding the application context the Firebase
 * stand-ins work in. The real one is set up by a content provider at process start; here the
 * first stand-in handed a Context (FirebaseAnalytics.getInstance) sets it up.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** One app per application context, as in a process. */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}

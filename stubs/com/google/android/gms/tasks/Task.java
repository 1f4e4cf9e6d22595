package com.google.android.gms.tasks;

import android.app.Activity;

/** Stand-in for Play services' Task: one that has already completed successfully. */
public class Task<TResult> {
    public boolean isSuccessful() {
        // Always true here, unlike a Play services Task, which can fail.
        return true;
    }

    /** Being complete, the task calls the listener at once. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}

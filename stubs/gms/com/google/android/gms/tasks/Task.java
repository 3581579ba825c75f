// Stand-in for Google Play services' Task: holds a result already computed and hands it to each
// listener on the given activity's main thread.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        activity.runOnUiThread(() -> listener.onSuccess(result));
        return this;
    }

    /** The result is computed before the task exists, so it never fails and never calls the listener. */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }
}

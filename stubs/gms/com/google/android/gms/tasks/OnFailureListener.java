// Stand-in for Google Play services' task failure listener, beside the stand-in Task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

// Stand-in for Google Play services' task listener: the device's location service is not on this
// machine, so the fused location stand-ins beside it hand the work to Android's LocationManager.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

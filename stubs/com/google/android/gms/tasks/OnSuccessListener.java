// Stand-in for Play services' OnSuccessListener (no Play services host here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

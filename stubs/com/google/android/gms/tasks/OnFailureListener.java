// Stand-in for Play services' OnFailureListener (no Play services host here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception failure);
}

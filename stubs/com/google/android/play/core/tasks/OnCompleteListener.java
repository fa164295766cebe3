// Stand-in for Play's OnCompleteListener (no Play Store host here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}

// Stand-in for Play services' CancellationToken (no Play services host here).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();
}

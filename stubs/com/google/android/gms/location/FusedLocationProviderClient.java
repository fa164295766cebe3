// Stand-in for Play services' FusedLocationProviderClient (no GPS device here): b runs a call and
// returns its task, failed when the call throws (e.g. without the location permission).
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

import r2.e_2;

public final class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Activity activity) {
        this.context = activity;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Object b(int kind, e_2 call) {
        Task<Object> task = new Task<>();
        try {
            task.set(call.run(), null);
        } catch (Exception e) {
            task.set(null, e);
        }
        return task;
    }
}

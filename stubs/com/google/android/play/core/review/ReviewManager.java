// Stand-in for Play's in-app review manager (no Play Store host here): l is the review service,
// m the handler its result receiver reports on.
package com.google.android.play.core.review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewManager {
    public final Object l;
    public final Handler m = new Handler(Looper.getMainLooper());

    public ReviewManager(f4.e_2 service) {
        this.l = service;
    }
}

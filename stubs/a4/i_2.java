// Stand-in for Play's review-flow request (no Play Store host here): the store grants a review
// flow, so the task succeeds with a ReviewInfo that opens the store's review page.
package a4;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

public final class i_2 implements Runnable {
    private final f4.e_2 service;
    private final androidx.lifecycle.o_2 source;

    public i_2(f4.e_2 service, androidx.lifecycle.o_2 source, androidx.lifecycle.o_2 same, int kind) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void run() {
        Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + service.b));
        PendingIntent pending = PendingIntent.getActivity(service.context, 0, review, PendingIntent.FLAG_IMMUTABLE);
        ((Task) source.m).set(true, new ReviewInfo(pending));
    }
}

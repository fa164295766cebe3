/*
 * Handles the review button of the rating dialog. It records Rate metric 1 on the shared trace,
 * stops it, and stores COUNT 10, in the same way as the sibling rating listeners. It then enables
 * the Play Core dialog wrapper activity, builds a ReviewManager, and queues an in-app review
 * request. The request's task result goes to ReviewFlowCallback, which holds both the manager and
 * the activity. The dialog itself is not cancelled here.
 */
package app.forecast;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.prirefen.suntrip.MainActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.perf.metrics.Trace;

import kotlin.jvm.internal.Intrinsics;

public final class RateReviewListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Trace rateTrace;
    public final SharedPreferences prefs;

    public RateReviewListener(MainActivity activity, Trace rateTrace, SharedPreferences prefs) {
        this.activity = activity;
        this.rateTrace = rateTrace;
        this.prefs = prefs;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.activity;
        Trace trace = rateTrace;
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(trace, "$rateTrace");
        // Metric 1 identifies the review choice among the three rating buttons.
        trace.incrementMetric("Rate", 1);
        trace.stop();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editMe");
        editor.putInt("COUNT", 10);
        editor.apply();
        // The wrapper activity component is switched on before the review request, and
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Context applicationContext = context.getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        Context reviewContext = applicationContext == null ? context : applicationContext;
        // Request the in-app review flow and hand the result to ReviewFlowCallback
        ReviewManager reviewManager = new ReviewManager(new f4.e_2(reviewContext));
        f4.e_2 reviewService = (f4.e_2) reviewManager.l;
        // Logs the request together with the service's b field before the request is queued.
        f4.e_2.c.c(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
        androidx.lifecycle.o_2 taskSource = new androidx.lifecycle.o_2(4);
        reviewService.a.b(new a4.i_2(reviewService, taskSource, taskSource, 2));
        // The task is taken from the same source object that was handed to the queued request, so
        // it completes when that request reports back.
        Task reviewTask = (Task) taskSource.m;
        Intrinsics.checkNotNullExpressionValue(reviewTask, "reviewManager.requestReviewFlow()");
        ReviewFlowCallback listener = new ReviewFlowCallback(reviewManager, context);
        w2.a0_2 executor = h4.d.a;
        // ReviewFlowCallback receives the request result on executor h4.d.a and keeps the activity
        // as its context.
        reviewTask.b.a(new h4.e_2(executor, listener));
        reviewTask.c();
    }
}

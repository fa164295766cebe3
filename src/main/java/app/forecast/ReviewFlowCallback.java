/*
 * Callback with two roles whose fields are cast per use. b treats them as an r1.m_2 and an
 * Iterable and passes the iterable to store.c.d. onComplete treats them as a Play Core
 * ReviewManager and MainActivity; when the review-info request succeeded, it starts the review
 * dialog activity and attaches a listener to the resulting flow task.
 */
package app.forecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.prirefen.suntrip.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewFlowCallback implements OnCompleteListener, t1.b_2.a_2 {
    public final Object reviewManager;
    public final Object activity;

    public ReviewFlowCallback(Object obj, Object obj2) {
        this.reviewManager = obj;
        this.activity = obj2;
    }

    @Override
    public final Object b() {
        r1.m_2 store = (r1.m_2) this.reviewManager;
        Iterable iterable = (Iterable) this.activity;
        store.c.d(iterable);
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        ReviewManager manager = (ReviewManager) this.reviewManager;
        Activity mainActivity = (MainActivity) this.activity;
        Intrinsics.checkNotNullParameter(manager, "$reviewManager");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed request is dropped: no dialog appears and nothing is reported.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            ReviewInfo reviewInfo = (ReviewInfo) result;
            // The review flow is launched by hand. An Intent to PlayCoreDialogWrapperActivity
            // carries ReviewInfo's confirmation intent and a result receiver built from the
            // manager's m handler and the completion object. flowTask is then read from that
            // object's m field.
            Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            androidx.lifecycle.o_2 completion = new androidx.lifecycle.o_2(4);
            intent.putExtra("result_receiver", new f4.c_2((Handler) manager.m, completion));
            mainActivity.startActivity(intent);
            Task flowTask = (Task) completion.m;
            Intrinsics.checkNotNullExpressionValue(flowTask, "reviewManager.launchReviewFlow(this, reviewInfo)");
            // listReader is registered as the completion listener on this executor; its onComplete()
            // does nothing with the outcome.
            DataRowsReader listener = DataRowsReader.listReader;
            w2.a0_2 executor = h4.d.a;
            flowTask.b.a(new h4.e_2(executor, listener));
            flowTask.c();
        }
    }
}

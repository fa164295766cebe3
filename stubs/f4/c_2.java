// Stand-in for Play's review result receiver (no Play Store host here): the dialog activity's
// result completes the review flow's task.
package f4;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.play.core.tasks.Task;

public final class c_2 extends ResultReceiver {
    private final androidx.lifecycle.o_2 source;

    public c_2(Handler handler, androidx.lifecycle.o_2 source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        ((Task) source.m).set(true, null);
    }
}

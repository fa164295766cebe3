// Stand-in for Play's completion listener entry (no Play Store host here): runs the listener on
// its executor.
package h4;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public final class e_2 {
    private final Executor executor;
    private final OnCompleteListener listener;

    public e_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void deliver(Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}

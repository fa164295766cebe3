// Stand-in for Play services' continuation listener (no Play services host here): runs the
// continuation on its executor once the task it waits for is done.
package w2;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class r_2 {
    private final Executor executor;
    private final q5.c_2 continuation;

    public r_2(Executor executor, q5.c_2 continuation, Task<?> next, int kind) {
        this.executor = executor;
        this.continuation = continuation;
    }

    public void onComplete(Task<?> task) {
        executor.execute(() -> continuation.a(task));
    }
}

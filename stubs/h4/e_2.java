// Stand-in for Play's completion listener entry (no Play Store host here): runs the listener on
// its executor.
package h4;

import java.util.concurrent.Executor;

public final class e_2 {
    private final Executor executor;
    private final a_2 listener;

    public e_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void deliver(j_2 task) {
        executor.execute(() -> listener.a(task));
    }
}

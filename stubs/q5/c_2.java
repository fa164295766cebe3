// Stand-in for Play services' continuation (no Play services host here): hands the read task's
// result or failure to the completion source.
package q5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 {
    private final TaskCompletionSource<?> source;

    public c_2(TaskCompletionSource<?> source, int kind) {
        this.source = source;
    }

    public void a(Task<?> task) {
        source.complete(task);
    }
}

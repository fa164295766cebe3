// Stand-in for Play's task completion source (no Play Store host here): m is its task.
package androidx.lifecycle;

import com.google.android.play.core.tasks.Task;

public final class o_2 {
    public final Object m = new Task();

    public o_2(int kind) {
    }
}

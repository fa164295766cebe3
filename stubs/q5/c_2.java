// Stand-in for Play services' continuation (no Play services host here): hands the read task's
// result or failure to the completion source.
package q5;

import w2.b0_2;
import w2.k_2;

public final class c_2 {
    private final k_2<?> source;

    public c_2(k_2<?> source, int kind) {
        this.source = source;
    }

    public void a(b0_2<?> task) {
        source.complete(task);
    }
}

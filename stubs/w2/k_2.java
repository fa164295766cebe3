// Stand-in for Play services' TaskCompletionSource (no Play services host here): a is its task.
package w2;

import com.google.android.gms.tasks.CancellationToken;

public final class k_2<T> {
    public final b0_2<T> a = new b0_2<>();

    public k_2(CancellationToken token) {
    }

    public void complete(b0_2<?> from) {
        a.set(from.result(), from.failure());
        a.q();
    }
}

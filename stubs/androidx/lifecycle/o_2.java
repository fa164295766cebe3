// Stand-in for Play's task completion source (no Play Store host here): m is its task.
package androidx.lifecycle;

public final class o_2 {
    public final Object m = new h4.j_2();

    public o_2(int kind) {
    }
}

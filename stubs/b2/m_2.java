// Stand-in for Play services' task-call builder (no Play services host here): a is the call,
// d the method key, a() builds it.
package b2;

public final class m_2 {
    public static final class a_2<A, R> {
        public r2.e_2 a;
        public int d;

        public r2.e_2 a() {
            return a;
        }
    }
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package k1;

public abstract class i_2 {
    public abstract static class a_2 extends q_2.a_2 {
        public h1.b_2 c;
        public byte[] b;

        public abstract Object b();
    }
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package k1;

public abstract class q_2 {
    public static a_2 a() {
        throw new UnsupportedOperationException();
    }

    public abstract static class a_2 {
        public abstract a_2 a(String name);
    }
}

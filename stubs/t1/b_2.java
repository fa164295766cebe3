// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package t1;

public final class b_2 {
    public interface a_2 {
        Object b();
    }
}

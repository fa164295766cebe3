// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package q5;

public final class f_2 {
    public interface a_2 {
        String b(Object value);
    }
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package s1;

public abstract class p_2 {
    public abstract void f(int id, o1.c_2.a_2 reason, String name);

    public interface a_2 {
        Object c(Object value);
    }
}

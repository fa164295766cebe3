// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package n5;

public abstract class c_2 {
    public Control d;
    public Control e;

    public interface Control {
        void a(boolean enabled);
    }
}

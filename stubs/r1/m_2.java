// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package r1;

public abstract class m_2 {
    public Runner i;
    public Store c;

    public interface Runner {
        void a();
    }

    public interface Store {
        void d(Iterable<?> items);
    }
}

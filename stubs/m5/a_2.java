// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package m5;

import java.util.List;

public abstract class a_2 {
    public List<p5.e_2> a;

    public abstract p5.e_2 b(o5.f_2 request);
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package f0;

import android.net.Uri;

public abstract class m_2 {
    public int e;
    public Uri a;
}

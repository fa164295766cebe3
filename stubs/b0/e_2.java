// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package b0;

import android.content.Context;
import android.graphics.Typeface;

public abstract class e_2 {
    public static e_2 a;

    public abstract Typeface b(Context context, f0.m_2[] fonts, int style);
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package b0;

import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;

public final class k_2 {
    public static ByteBuffer e(Context context, Uri uri) {
        throw new UnsupportedOperationException();
    }
}

// Shell: compile-only type for a branch the app never reaches (library internals merged into the
// project's lambda classes).
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class m_2 {
    public static Object a(ByteBuffer buffer) {
        throw new UnsupportedOperationException();
    }
}

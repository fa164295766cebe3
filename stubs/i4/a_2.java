// Adapter: the shrunk name of kotlin.io.CloseableKt; i is closeFinally.
package i4;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class a_2 {
    public static void i(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}

// Stand-in for Anko's background executor (Anko is not served).
package u6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class e_2 {
    public static final ExecutorService a =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());
}

// Stand-in for Anko's async helpers (Anko is not served): a.l is the default error handler.
package u6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c_2 {
    public static final class a {
        public static final Function1<Throwable, Unit> l = error -> {
            error.printStackTrace();
            return Unit.INSTANCE;
        };
    }
}

// Adapter: the shrunk name of kotlin.jvm.functions.Function1; c is its invoke.
package f6;

import kotlin.jvm.functions.Function1;

public interface b_2 extends Function1<Object, Object> {
    Object c(Object value);

    @Override
    default Object invoke(Object value) {
        return c(value);
    }
}

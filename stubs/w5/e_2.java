// Adapter: the shrunk name of kotlin.Unit; a is Unit.INSTANCE.
package w5;

import kotlin.Unit;

public final class e_2 {
    public static final Unit a = Unit.INSTANCE;
}

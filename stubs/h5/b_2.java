// Adapter: the shrunk name of kotlin.jvm.internal.Intrinsics, handing on to kotlin-stdlib.
package h5;

import kotlin.jvm.internal.Intrinsics;

public final class b_2 {
    public static void h(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void g(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void o(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

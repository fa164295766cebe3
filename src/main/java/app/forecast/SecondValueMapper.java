/*
 * Kotlin Function1 singleton that maps a MainActivity.SpotRank to its index, boxed as an Object;
 * the 1 given to Lambda is the arity, and any other argument fails the cast.
 */
package app.forecast;

import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecondValueMapper extends Lambda<Object> implements Function1<Object, Object> {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    public SecondValueMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity.SpotRank spotRank = (MainActivity.SpotRank) obj;
        Intrinsics.checkNotNullParameter(spotRank, "it");
        return spotRank.index;
    }
}

/*
 * Kotlin Function1 singleton that maps a MainActivity.SpotRank to the negative of its population,
 * boxed as an Object; any other argument fails the cast.
 */
package app.forecast;

import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Negates the population, so ascending order by this value puts 25000 (as -25000) before 18000
 * (as -18000).
 */
public final class NegatedValueMapper extends Lambda<Object> implements Function1<Object, Object> {
    public static final NegatedValueMapper INSTANCE = new NegatedValueMapper();

    public NegatedValueMapper() {
        // The 1 passed to Lambda is the function's arity, matching invoke's single argument.
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity.SpotRank spotRank = (MainActivity.SpotRank) obj;
        Intrinsics.checkNotNullParameter(spotRank, "it");
        return -spotRank.population;
    }
}

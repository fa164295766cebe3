package app.forecast;

import com.prirefen.suntrip.MainActivity;

/**
 * Negates the temperature, so ascending order by this value puts 25 (as -25) before 18 (as -18).
 */
public final class NegatedValueMapper extends g6.a_2 implements f6.b_2 {
    public static final NegatedValueMapper INSTANCE = new NegatedValueMapper();

    public NegatedValueMapper() {
        super(1);
    }

    @Override
    public final Object c(Object obj) {
        MainActivity.SpotRank spotRank = (MainActivity.SpotRank) obj;
        h5.b_2.h(spotRank, "it");
        return -spotRank.temperature;
    }
}

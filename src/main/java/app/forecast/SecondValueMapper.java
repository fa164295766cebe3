package app.forecast;

import com.prirefen.suntrip.MainActivity;

/**
 * Maps a SpotRank to its index field. It keeps no state, so one shared INSTANCE is enough.
 */
public final class SecondValueMapper extends g6.a_2 implements f6.b_2 {
    public static final SecondValueMapper INSTANCE = new SecondValueMapper();

    public SecondValueMapper() {
        super(1);
    }

    @Override
    public final Object c(Object obj) {
        MainActivity.SpotRank spotRank = (MainActivity.SpotRank) obj;
        h5.b_2.h(spotRank, "it");
        return spotRank.index;
    }
}

// Adapter: a shrunk kotlin.text helper; the town part of "Town [Region;Country]" loses its blanks.
package m6;

import kotlin.text.StringsKt;

public final class k_2 {
    public static String z0(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }
}

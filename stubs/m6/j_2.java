// Adapter: shrunk names of kotlin.text.StringsKt members, handing on to kotlin-stdlib.
package m6;

import java.util.List;

import kotlin.text.StringsKt;

public final class j_2 {
    public static int s0(CharSequence text, String part, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, part, startIndex, ignoreCase);
    }

    public static List<String> y0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}

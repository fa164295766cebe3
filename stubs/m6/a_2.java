// Adapter: the shrunk name of kotlin.text.Charsets; a is UTF-8.
package m6;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}

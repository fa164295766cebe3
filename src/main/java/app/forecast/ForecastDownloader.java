/*
 * Downloads one location's forecast on an Anko background context and decodes the whole response
 * as UTF-8. It then wraps the text in a ForecastParser tagged with the location slot and queues it
 * onto the activity's UI thread. The stream is read to the end before any parsing, and any failure
 * leaves invoke as the original exception, unwrapped.
 */
package app.forecast;

import android.app.Activity;

import com.prirefen.suntrip.MainActivity;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import org.jetbrains.anko.AnkoAsyncContext;

/** Downloads a forecast in the background and hands it to a {@link ForecastParser} on the UI thread. */
public final class ForecastDownloader extends Lambda<Object> implements Function1<Object, Object> {
    public final String query;
    public final MainActivity activity;
    public final int slot;

    public ForecastDownloader(String str, MainActivity mainActivity, int i) {
        super(1);
        this.query = str;
        this.activity = mainActivity;
        this.slot = i;
    }

    @Override
    public final Object invoke(Object o) {
        try {
            AnkoAsyncContext<?> asyncContext = (AnkoAsyncContext<?>) o;
            URL url = new URL(this.query);
            Charset charset = Charsets.UTF_8;
            InputStream stream = FirebasePerfUrlConnection.openStream(url);
            byte[] bytes;
            try {
                // Starts with at least 8192 bytes, or more if available() estimates more; the
                // buffer grows as needed, so the estimate only affects copying.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                byte[] chunk = new byte[8192];
                while (true) {
                    int read = stream.read(chunk);
                    // read returns -1 only at end of stream; a zero-length read just loops again.
                    if (read < 0) {
                        break;
                    }
                    buffer.write(chunk, 0, read);
                }
                bytes = buffer.toByteArray();
            } catch (Throwable e) {
                try {
                    // closeFinally closes the stream with e as its cause, so a close error is
                    // attached to e as suppressed instead of replacing it.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(stream, e);
                }
            }
            // On success the stream is closed with no cause, so a close error propagates by
            // itself.
            CloseableKt.closeFinally(stream, null);
            String response = new String(bytes, charset);
            // The slot becomes the parser's id, the location slot it fills.
            ForecastParser parser = new ForecastParser(response, this.activity, this.slot);
            // weakRef yields null once the activity has been garbage collected.
            Activity target = (Activity) asyncContext.weakRef.get();
            // If the activity is gone or finishing, the result is dropped and this location never
            // reaches loadCount.
            if (target != null && !target.isFinishing()) {
                target.runOnUiThread(new u6.b_2(parser, target));
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Checked exceptions such as IOException pass through unwrapped, since sneakyThrow
            // never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown as is without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

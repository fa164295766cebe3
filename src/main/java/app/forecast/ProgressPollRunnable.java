/*
 * Runs one job chosen by kind: kinds 0 and 1 both call MainActivity.pollSearchProgress, and any
 * other kind loads a font through an androidx.emoji2 loader. That job builds a Typeface and a
 * metadata object from the fetched font inside trace sections. It then delivers the metadata or
 * the thrown error to the loader's h callback under the d lock, and calls the loader's b method
 * afterwards in both cases.
 */
package app.forecast;

import android.content.Context;
import android.graphics.Typeface;

import com.prirefen.suntrip.MainActivity;

import java.nio.ByteBuffer;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressPollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressPollRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.pollSearchProgress();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.pollSearchProgress();
                return;
            }
            default: {
                androidx.emoji2.text.j_2.b_2 loader = (androidx.emoji2.text.j_2.b_2) this.target;
                Object lock = loader.d;
                synchronized (lock) {
                    // With no h callback set, the job returns before fetching anything; the check
                    // holds d so it sees a value set from another thread.
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    f0.m_2 font = loader.d();
                    int resultCode = font.e;
                    if (resultCode == 2) {
                        Object lock2 = loader.d;
                        synchronized (lock2) {
                        }
                    }
                    // Any non-zero result code, including 2, becomes a RuntimeException, which the
                    // outer catch hands to the callback as a failure.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.n_2 metadata;
                    // Each trace section is closed on both the normal and the failing path.
                    try {
                        e0.e_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.j_2.a_2 fontHelper = loader.c;
                        Context context = loader.a;
                        Objects.requireNonNull(fontHelper);
                        f0.m_2[] fonts = {font};
                        Typeface typeface = b0.e_2.a.b(context, fonts, 0);
                        ByteBuffer buffer = b0.k_2.e(loader.a, font.a);
                        // A missing buffer or Typeface is reported the same way, as a
                        // RuntimeException reaching the outer catch.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            e0.e_2.a_2.a("EmojiCompat.MetadataRepo.create");
                            metadata = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } catch (Throwable createError) {
                            e0.e_2.a_2.b();
                            throw createError;
                        }
                        e0.e_2.a_2.b();
                    } catch (Throwable buildError) {
                        e0.e_2.a_2.b();
                        throw buildError;
                    }
                    e0.e_2.a_2.b();
                    // The callback is read again under d, so one cleared in the meantime receives
                    // nothing; b is called only after the lock is released.
                    synchronized (loader.d) {
                        androidx.emoji2.text.d.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadata);
                        }
                    }
                    loader.b();
                } catch (Throwable error) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.d.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(error);
                        }
                    }
                    loader.b();
                }
                return;
            }
        }
    }
}

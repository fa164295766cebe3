// Stand-in for Play's review service (no Play Store host here): b is the package name, c the
// logger, a runs a request.
package f4;

import android.content.Context;
import android.util.Log;

public final class e_2 {
    public static final Logger c = new Logger();
    public final Runner a = new Runner();
    public final String b;
    public final Context context;

    public e_2(Context context) {
        this.context = context;
        this.b = context.getPackageName();
    }

    public static final class Logger {
        public void c(int level, String format, Object[] args) {
            Log.println(level, "ReviewService", String.format(format, args));
        }
    }

    public static final class Runner {
        public void b(Runnable request) {
            request.run();
        }
    }
}

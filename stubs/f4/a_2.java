// Stand-in for Play's ReviewInfo (no Play Store host here): a() is its confirmation PendingIntent.
package f4;

import android.app.PendingIntent;

public final class a_2 {
    private final PendingIntent intent;

    public a_2(PendingIntent intent) {
        this.intent = intent;
    }

    public PendingIntent a() {
        return intent;
    }
}

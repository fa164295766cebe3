// Stand-in for Play's in-app review manager (no Play Store host here): l is the review service,
// m the handler its result receiver reports on.
package androidx.appcompat.widget;

import android.os.Handler;
import android.os.Looper;

public final class m_2 {
    public final Object l;
    public final Handler m = new Handler(Looper.getMainLooper());

    public m_2(f4.e_2 service) {
        this.l = service;
    }
}

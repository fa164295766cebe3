/*
 * Dialog click handler shared by two activities, with kind choosing how host is treated. Kind 0
 * casts it to MainActivity and finishes it; any other kind casts it to StartActivity and calls
 * proceed. The kind given to the constructor must match host's class, or the cast throws
 * ClassCastException.
 */
package app.forecast;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity host;

    public ExitDialogListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.host;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
                mainActivity.finish();
                return;
            }
            default: {
                StartActivity startActivity = (StartActivity) this.host;
                Intrinsics.checkNotNullParameter(startActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
                startActivity.proceed();
                return;
            }
        }
    }
}

/*
 * Dialog click handler that finishes StartActivity whichever button it is attached to. Unlike
 * StartConfirmClickListener, it writes no START preference, so the value the splash checks is left
 * as it was.
 */
package app.forecast;

import android.content.DialogInterface;

import com.prirefen.suntrip.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartExitDialogListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public StartExitDialogListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        StartActivity startActivity = this.activity;
        Intrinsics.checkNotNullParameter(startActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        startActivity.finish();
    }
}

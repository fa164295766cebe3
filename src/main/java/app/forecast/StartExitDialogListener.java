package app.forecast;

import android.content.DialogInterface;

import com.prirefen.suntrip.StartActivity;

/**
 * Dialog button handler that finishes StartActivity without writing START.
 */
public final class StartExitDialogListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public StartExitDialogListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        StartActivity startActivity = this.activity;
        int initFlag = StartActivity.INIT_FLAG;
        h5.b_2.h(startActivity, "this$0");
        h5.b_2.h(dialogInterface, "<anonymous parameter 0>");
        startActivity.finish();
    }
}

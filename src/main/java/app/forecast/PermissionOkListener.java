/*
 * Dialog click handler that sends MainActivity back into checkLocationPermission whichever button
 * it is attached to, since which is never read, so the permission check runs again once the dialog
 * is answered.
 */
package app.forecast;

import android.content.DialogInterface;

import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionOkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        mainActivity.checkLocationPermission();
    }
}

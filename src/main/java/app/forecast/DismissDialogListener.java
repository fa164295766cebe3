/*
 * A shared, stateless dialog button handler that cancels whichever dialog was clicked, so the one
 * INSTANCE can serve any number of dialogs.
 */
package app.forecast;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

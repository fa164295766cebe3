package app.forecast;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.StartActivity;

/**
 * One dialog listener for two hosts. Kind 0 casts the host to MainActivity and finishes it; any
 * other kind casts it to StartActivity and proceeds.
 */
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
                int offset = MainActivity.DEFAULT_OFFSET;
                h5.b_2.h(mainActivity, "this$0");
                h5.b_2.h(dialogInterface, "<anonymous parameter 0>");
                mainActivity.finish();
                return;
            }
            default: {
                // A nonzero kind needs a StartActivity host, or this cast throws.
                StartActivity startActivity = (StartActivity) this.host;
                int initFlag = StartActivity.INIT_FLAG;
                h5.b_2.h(startActivity, "this$0");
                h5.b_2.h(dialogInterface, "<anonymous parameter 0>");
                startActivity.proceed();
                return;
            }
        }
    }
}

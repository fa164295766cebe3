package app.forecast;

import android.content.SharedPreferences;
import android.view.View;

import com.prirefen.suntrip.StartActivity;

/**
 * Confirms the start screen. START is set to 1, so from then on the splash opens MainActivity.
 */
public final class StartConfirmClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final StartActivity activity;

    public StartConfirmClickListener(SharedPreferences sharedPreferences, StartActivity startActivity) {
        this.prefs = sharedPreferences;
        this.activity = startActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences sharedPreferences = this.prefs;
        StartActivity startActivity = this.activity;
        int initFlag = StartActivity.INIT_FLAG;
        h5.b_2.h(startActivity, "this$0");
        h5.b_2.g(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        h5.b_2.g(edit, "editMe");
        edit.putInt("START", 1);
        // apply() updates the in-memory value at once, so proceed() and later reads already see
        // START as 1.
        edit.apply();
        startActivity.proceed();
    }
}

/*
 * Click handler on StartActivity that writes 1 under the START preference and then calls proceed.
 * StartupRunnable's kind 0 reads this key: while it is 0 or absent the splash opens StartActivity,
 * otherwise MainActivity.
 */
package app.forecast;

import android.content.SharedPreferences;
import android.view.View;

import com.prirefen.suntrip.StartActivity;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(startActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editMe");
        edit.putInt("START", 1);
        // apply writes to disk in the background, but reads through the same preferences object
        // already see the 1.
        edit.apply();
        startActivity.proceed();
    }
}

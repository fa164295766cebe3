/*
 * Singleton callbacks told apart by kind; the static block makes four of them once, with kinds 0
 * to 3. The c method turns a Cursor into a single long or a list of built records. b gives a
 * Context's target SDK version as a string, and onComplete takes a finished Play Core task and
 * ignores it.
 */
package app.forecast;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DataRowsReader implements OnCompleteListener, s1.p_2.a_2, q5.f_2.a_2 {
    public static final DataRowsReader countReader;
    public static final DataRowsReader listReader;
    public static final DataRowsReader nullReader;
    public static final DataRowsReader sdkReader;
    /**
     * kind only matters in c; b and onComplete behave the same for every instance.
     */
    public final int kind;

    static {
        DataRowsReader dataRowsReader = new DataRowsReader(0);
        listReader = dataRowsReader;
        DataRowsReader dataRowsReader2 = new DataRowsReader(1);
        countReader = dataRowsReader2;
        DataRowsReader dataRowsReader3 = new DataRowsReader(2);
        sdkReader = dataRowsReader3;
        DataRowsReader dataRowsReader4 = new DataRowsReader(3);
        nullReader = dataRowsReader4;
    }

    public DataRowsReader(int kind) {
        this.kind = kind;
    }

    // Kind 1 reads a single long from the cursor; every other kind reads the rows into a list.
    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            case 1: {
                Cursor cursor = (Cursor) obj;
                // Only the row after the cursor's current position is read; with no row left the
                // result is 0L.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            default: {
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList<>();
                // Each row becomes one list entry built from column 1 as a string, column 2 as an
                // int passed through v1.a_2.b, and column 3 as Base64 text. An empty cursor gives
                // an empty list, and malformed Base64 makes decode throw IllegalArgumentException.
                while (cursor.moveToNext()) {
                    k1.q_2.a_2 builder = k1.q_2.a();
                    builder.a(cursor.getString(1));
                    h1.b_2 level = v1.a_2.b(cursor.getInt(2));
                    k1.i_2.a_2 contextBuilder = (k1.i_2.a_2) builder;
                    contextBuilder.c = level;
                    String extras = cursor.getString(3);
                    // A null column 3 stays null rather than becoming an empty array.
                    contextBuilder.b = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    arrayList.add(contextBuilder.b());
                }
                return arrayList;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        Intrinsics.checkNotNullParameter(task, "it");
    }

    @Override
    public final String b(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        // Without ApplicationInfo the result is an empty string, not a version number.
        return "";
    }
}

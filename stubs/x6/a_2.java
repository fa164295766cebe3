// Shrunk statics: p is AndroidX ViewBindings.findChildViewById (the view with that id, or null;
// androidx.databinding:viewbinding is not on Maven Central, so it is View.findViewById here),
// q is osmdroid's Configuration.getInstance() with the provider b_2 installed, r is the stand-in
// for FirebasePerformance.getInstance() (Firebase is not served): b(name) is a new trace.
package x6;

import android.view.View;

import com.google.firebase.perf.metrics.Trace;

import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;

public final class a_2 {
    private static final a_2 PERFORMANCE = new a_2();

    public static View p(View root, int id) {
        return root.findViewById(id);
    }

    public static synchronized IConfigurationProvider q() {
        if (!(Configuration.getInstance() instanceof b_2)) {
            Configuration.setConfigurationProvider(new b_2());
        }
        return Configuration.getInstance();
    }

    public static a_2 r() {
        return PERFORMANCE;
    }

    public Trace b(String name) {
        return new Trace(name);
    }
}

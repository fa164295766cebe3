// Stand-in for Anko's uiThread step (Anko is not served): invokes the parser with the activity.
package u6;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Runnable {
    private final Function1<Object, ?> parser;
    private final Object activity;

    public b_2(Function1<Object, ?> parser, Object activity) {
        this.parser = parser;
        this.activity = activity;
    }

    @Override
    public void run() {
        parser.invoke(activity);
    }
}

// Stand-in for Anko's doAsync body (Anko is not served): runs the task with its async context and
// hands a throwable to the error handler.
package u6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AnkoAsyncContext;

public final class d implements Function0<Unit> {
    private final Function1<Object, ?> task;
    private final AnkoAsyncContext<?> context;
    private final Function1<Throwable, Unit> onError;

    public d(Function1<Object, ?> task, AnkoAsyncContext<?> context, Function1<Throwable, Unit> onError) {
        this.task = task;
        this.context = context;
        this.onError = onError;
    }

    @Override
    public Unit invoke() {
        try {
            task.invoke(context);
        } catch (Throwable error) {
            if (onError != null) {
                onError.invoke(error);
            }
        }
        return Unit.INSTANCE;
    }
}

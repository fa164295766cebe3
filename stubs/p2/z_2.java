// Stand-in for the shrunk lambda that hands an Anko task to the executor as a Callable.
package p2;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class z_2 implements Callable<Object> {
    private final Function0<?> task;

    public z_2(Function0<?> task, int kind) {
        this.task = task;
    }

    @Override
    public Object call() {
        return task.invoke();
    }
}

// Stand-in for Play services' TaskCompletionSource (no Play services host here): complete() takes
// over another task's result or failure.
package com.google.android.gms.tasks;

public final class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public TaskCompletionSource(CancellationToken token) {
    }

    public Task<T> getTask() {
        return task;
    }

    public void complete(Task<?> from) {
        task.set(from.result(), from.failure());
        task.q();
    }
}

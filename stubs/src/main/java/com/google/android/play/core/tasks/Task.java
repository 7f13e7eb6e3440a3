// Stand-in for Play Core's tasks (not served by any registry): a task that is already finished;
// listeners are called on the main thread, after the call that adds them returns, as Play Core does.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<ResultT> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResultT result;
    private final Exception exception;

    private Task(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public ResultT getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        if (exception == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            MAIN.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}

package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei task of the HMS push SDK (no HMS Core on this machine, see
 * com.huawei.hms.push.HmsMessaging): a finished result, success or an exception, handed to each listener.
 */
public class Task<T> {

    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}

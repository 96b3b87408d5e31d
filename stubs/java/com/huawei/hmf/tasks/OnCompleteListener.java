package com.huawei.hmf.tasks;

/** Stand-in for the Huawei task listener (see Task). */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}

package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei HMF completion listener; no HMS Core here. Called once the task has
 * finished, whether it succeeded or failed.
 */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}

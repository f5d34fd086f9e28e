package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei HMF success listener; no HMS Core here. Receives the task's result.
 */
public interface OnSuccessListener<T> {

    void onSuccess(T result);
}

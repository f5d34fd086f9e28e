package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei HMF failure listener; no HMS Core here. Receives the task's exception.
 */
public interface OnFailureListener {

    void onFailure(Exception exception);
}

package com.huawei.hmf.tasks;

/**
 * Stand-in for the Huawei HMF task, the result of an asynchronous HMS call; no HMS Core here.
 * Listeners added after the task has finished are called at once.
 */
public abstract class Task<T> {

    /**
     * The HMS Task also offers getResult and getException; this one does not.
     */
    public abstract boolean isSuccessful();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}

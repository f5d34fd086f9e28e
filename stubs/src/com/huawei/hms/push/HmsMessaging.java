package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Huawei HMS Push Kit messaging entry point; no HMS Core here to reach a push
 * server. The topics this app is subscribed to are kept in memory, and each subscribe or
 * unsubscribe task has already completed successfully when it is returned.
 */
public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private final Set<String> topics = new HashSet<>();

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> subscribe(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return new SucceededTask();
    }

    public Task<Void> unsubscribe(String topic) {
        synchronized (topics) {
            topics.remove(topic);
        }
        return new SucceededTask();
    }

    /** A task that has finished successfully with no result. */
    private static final class SucceededTask extends Task<Void> {

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public Task<Void> addOnCompleteListener(OnCompleteListener<Void> listener) {
            listener.onComplete(this);
            return this;
        }

        @Override
        public Task<Void> addOnSuccessListener(OnSuccessListener<Void> listener) {
            listener.onSuccess(null);
            return this;
        }

        @Override
        public Task<Void> addOnFailureListener(OnFailureListener listener) {
            // The task succeeded, so the failure listener is never called.
            return this;
        }
    }
}

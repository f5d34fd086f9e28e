/*
 * Injection contract for the notifications activity; an implementation fills in the activity's
 * dependencies.
 */
package notificationinjection;

import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;

/**
 * Hilt_NotificationMainActivity casts its component to this type and calls it once.
 */
public interface NotificationMainActivityInjector {
    void inject(NotificationMainActivity notificationMainActivity);
}

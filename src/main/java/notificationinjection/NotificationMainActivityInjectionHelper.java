/*
 * Hands the notifications repository to the activity through its setter, so the activity uses
 * whatever instance the caller passes in.
 */
package notificationinjection;

import app.notifications.NotificationsRepository;

import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;

/**
 * Sets the repository field directly.
 */
public final class NotificationMainActivityInjectionHelper {
    public static void setNotificationDependency(NotificationMainActivity activity, NotificationsRepository repository) {
        activity.setRepository(repository);
    }
}

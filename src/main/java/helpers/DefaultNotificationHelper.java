package helpers;

import com.dorvoria.mobilewallet.services.NotificationHelper;

/**
 * The notification helper the component hands out; all its work is in NotificationHelper's
 * default methods.
 */
public class DefaultNotificationHelper implements NotificationHelper {
}

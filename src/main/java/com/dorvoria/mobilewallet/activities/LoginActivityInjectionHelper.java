package com.dorvoria.mobilewallet.activities;

import app.notifications.NotificationsRepository;

/**
 * Assigns the given NotificationsRepository to LoginActivity's signOutHelper field, as an
 * injection entry point.
 */
public final class LoginActivityInjectionHelper {
    public static void setLoginDependency(
        LoginActivity activity,
        NotificationsRepository notificationsRepository
    ) {
        activity.signOutHelper = notificationsRepository;
    }
}

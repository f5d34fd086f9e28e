/*
 * Assigns the given NotificationsRepository to LandingActivity's repository field, as an injection
 * entry point.
 */
package com.dorvoria.mobilewallet.activities;

import app.notifications.NotificationsRepository;

public final class LandingActivityInjectionHelper {
    public static void setLandingDependency(
        LandingActivity activity,
        NotificationsRepository notificationsRepository
    ) {
        activity.repository = notificationsRepository;
    }
}

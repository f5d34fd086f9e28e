/*
 * Assigns the messaging service's package-private repository field from outside the service.
 */
package com.dorvoria.mobilewallet.services;

import app.notifications.NotificationsRepository;

public final class RepositoryBinder {
    public static void setNotificationsRepository(MyHmsMessagingService service, NotificationsRepository repository) {
        service.notificationsRepository = repository;
    }
}

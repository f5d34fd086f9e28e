/*
 * Casts the database's getDao result to NotificationDao; any other DAO type throws
 * ClassCastException.
 */
package dbmodules;

import com.dorvoria.mobilewallet.data.database.AppDatabase;

import dao.NotificationDao;

public final class NotificationDaoModule {
    public static NotificationDao provideNotificationDao(AppDatabase database) {
        return (NotificationDao) database.getDao();
    }
}

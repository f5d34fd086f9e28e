package com.dorvoria.mobilewallet.data.database;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.NotificationDao;
import dao.NotificationDao_Impl;

import k3.t_2;

import o3.g_2;
import o3.h_2;

@SuppressWarnings("ALL")

public final class AppDatabase_Impl extends AppDatabase {
    public volatile NotificationDao _notificationDao;

    @Override
    public InvalidationTracker g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notifications");
    }

    @Override
    public h_2 h(final k3.g_2 config)
    {
        final t_2 _openCallback = new t_2(config,
                new t_2.b_2(1) {
            @Override
            public void a(final g_2 _db) {
                // Any change here must be matched in the expected-column map further down, or the
                // open-time check reports a mismatch.
                _db.k("CREATE TABLE IF NOT EXISTS `Notifications` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `image_url` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed with the callback below. A schema change
                // needs both updated together.
                _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d6067028c8fd13cacba2e36e9f1b083')");
            }

            @Override
            public void b(final g_2 _db) {
                // Drops every stored notification before the listeners are told.
                _db.k("DROP TABLE IF EXISTS `Notifications`");
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void c(final g_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(final g_2 _db) {
                // The opened database is stored on this instance before the listeners are
                // notified.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.w(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(final g_2 _db) {
            }

            @Override
            public void f(final g_2 _db) {
                m3.b_2.a(_db);
            }

            @Override
            public t_2.c_2 g(final g_2 _db) {
                // Mirrors the CREATE TABLE above. image_url is the only column without NOT NULL.
                // id is the only one with 1 in the fourth argument, matching its PRIMARY KEY.
                final HashMap<String, m3.d_2.a_2> _columnsNotifications = new HashMap<String, m3.d_2.a_2>(7);
                _columnsNotifications.put("id", new m3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsNotifications.put("type", new m3.d_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("date", new m3.d_2.a_2("date", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("title", new m3.d_2.a_2("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("body", new m3.d_2.a_2("body", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("image_url", new m3.d_2.a_2("image_url", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("read", new m3.d_2.a_2("read", "INTEGER", true, 0, null, 1));
                final HashSet<m3.d_2.c_2> _foreignKeysNotifications = new HashSet<m3.d_2.c_2>(0);
                final HashSet<m3.d_2.e_2> _indicesNotifications = new HashSet<m3.d_2.e_2>(0);
                final m3.d_2 _infoNotifications = new m3.d_2("Notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final m3.d_2 _existingNotifications = m3.d_2.a(_db, "Notifications");
                // A mismatch is reported as false with both the expected and found table
                // descriptions. No exception is thrown here.
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new t_2.c_2(false, "Notifications(com.dorvoria.mobilewallet.data.database.entity.Notification).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                return new t_2.c_2(true, null);
            }
        }, "6d6067028c8fd13cacba2e36e9f1b083", "301dcbff8d66e149a7110f027fb08ae0");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
        final h_2 _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        // Registers the converters the DAO declares it needs.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Lazy creation with a double check. The volatile field means a DAO built under the lock is
     * seen by threads taking the unlocked path, so only one instance is ever stored.
     */
    @Override
    public NotificationDao getDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if(_notificationDao == null) {
                    _notificationDao = new NotificationDao_Impl(this);
                }
                return _notificationDao;
            }
        }
    }

    @Override
    public Set<Class<? extends l3.a_2>> p() {
        // No auto-migration specs or auto-migrations are defined, so both methods return empty
        // collections.
        final HashSet<Class<? extends l3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends l3.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<l3.b_2> j(
          final Map<Class<? extends l3.a_2>, l3.a_2> autoMigrationSpecsMap) {
        final List<l3.b_2> _autoMigrations = new ArrayList<l3.b_2>();
        return _autoMigrations;
    }
}

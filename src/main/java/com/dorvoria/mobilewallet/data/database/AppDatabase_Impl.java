/*
 * Room's concrete database for a single Notifications table at schema version 1. createOpenHelper
 * builds the open helper whose delegate creates, drops, opens and validates the table, and each of
 * these lifecycle steps, except validation and the migration hooks, also forwards to the callbacks
 * in mCallbacks. The invalidation tracker watches Notifications so observers learn of changes, and
 * getDao lazily creates the one NotificationDao this database hands out. clearAllTables wipes the
 * rows and compacts the file; no auto migrations or migration specs are declared.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("ALL")

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that a DAO built under the lock in getDao is fully visible to threads that read
     * it without locking.
     */
    public volatile NotificationDao _notificationDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only Notifications is tracked, with no shadow tables or views mapped onto it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notifications");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config)
    {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `image_url` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. It is the same string passed to RoomOpenHelper
                // below, which Room checks against this row when the database is opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d6067028c8fd13cacba2e36e9f1b083')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Notifications`");
                // Callbacks learn of the destructive migration after the table is dropped.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialized and before callbacks run, so
                // both already see the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Removes FTS content-sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(7);
                // Column arguments are name, type, not-null, primary-key position, default and
                // origin. id is the only key column, at position 1, and image_url is the only
                // nullable one.
                _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNotifications.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                _columnsNotifications.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                _columnsNotifications.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotifications = new TableInfo("Notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
                final TableInfo _existingNotifications = TableInfo.read(_db, "Notifications");
                // Any difference in columns, keys or indices between the expected table and the
                // on-disk table fails validation, and the message lists both shapes.
                if (!_infoNotifications.equals(_existingNotifications)) {
                    return new RoomOpenHelper.ValidationResult(false, "Notifications(com.dorvoria.mobilewallet.data.database.entity.Notification).\n"
                            + " Expected:\n" + _infoNotifications + "\n"
                            + " Found:\n" + _existingNotifications);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6d6067028c8fd13cacba2e36e9f1b083", "301dcbff8d66e149a7110f027fb08ae0");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete, checkpoint and VACUUM can
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Notifications`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint moves WAL content into the main file so that VACUUM below can
            // reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converter classes the DAO needs, so Room can check they were supplied when the
        // database was built.
        _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotificationDao getDao() {
        // Double-checked locking: the first read avoids the lock once the DAO exists, and the
        // second check under the lock stops two threads from each creating one.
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
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        // Empty, as is the list below: no auto-migration specs or auto migrations exist for this
        // schema.
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
          final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }
}

/*
 * Room implementation of NotificationDao over the Notifications table. Write calls run on the
 * caller's thread inside a transaction: inserts go through a prepared insertion adapter, while the
 * read-flag update and the clear reuse shared statements that are acquired and released around
 * each call. Reads are exposed as Flows built by CoroutinesRoom.createFlow, which rerun their
 * query whenever the Notifications table is written, so inserts, updates and clears reach
 * observers as new emissions. Booleans are stored as 1 and 0 in the read column on every path.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entity.NotificationData;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("ALL")
public final class NotificationDao_Impl implements NotificationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NotificationData> __insertionAdapterOfNotificationData;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRead;

    private final SharedSQLiteStatement __preparedStmtOfClearNotifications;

    public NotificationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationData = new EntityInsertionAdapter<NotificationData>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a notification whose id is already in the table
                // overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `Notifications` (`id`,`type`,`date`,`title`,`body`,`image_url`,`read`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationData value) {
                // Parameters follow the column list of the query above, 1 to 7; reordering one
                // side without the other would write values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getDate());
                stmt.bindString(4, value.getTitle());
                stmt.bindString(5, value.getBody());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getImageUrl());
                }
                // read is stored as 1 or 0, the same encoding updateRead and
                // observeNotificationCount bind.
                stmt.bindLong(7, value.getRead() ? 1 : 0);
            }
        };
        this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE `Notifications` SET `read` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Notifications`";
            }
        };
    }

    @Override
    public long insertNotification(final NotificationData notification) {
        // Room's guard that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite assigns; the transaction commits only because
            // setTransactionSuccessful runs before endTransaction.
            long _result = __insertionAdapterOfNotificationData.insertAndReturnId(notification);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRead(final int id, final boolean read) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
        // Index 1 is the SET value and index 2 the WHERE id, matching the placeholder order; an id
        // with no row updates nothing and raises no error.
        _stmt.bindLong(1, read ? 1 : 0);
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement goes back even when the update throws.
            __preparedStmtOfUpdateRead.release(_stmt);
        }
    }

    @Override
    public void clearNotifications() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotifications.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row; observers of both Flows then receive an empty list and a count of
            // 0.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearNotifications.release(_stmt);
        }
    }

    @Override
    public Flow<List<NotificationData>> observeNotifications() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Notifications` ORDER BY `date` DESC", 0);
        // The table-name array tells Room which writes rerun the query; each rerun yields a fresh
        // list ordered newest date first.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Notifications"}, new Callable<List<NotificationData>>() {
            @Override
            public List<NotificationData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so a result missing a
                    // column fails with an exception.
                    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _date = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _body = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _imageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _read = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
                    final List<NotificationData> _result = new ArrayList<NotificationData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A null image_url stays null and any nonzero read value becomes true.
                        _result.add(new NotificationData(_cursor.getInt(_id), _cursor.getInt(_type), _cursor.getLong(_date),
                                _cursor.getString(_title), _cursor.getString(_body),
                                _cursor.isNull(_imageUrl) ? null : _cursor.getString(_imageUrl), _cursor.getInt(_read) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object lives as long as this Callable, so it is released only when the
                // Callable is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<Integer> observeNotificationCount(final boolean read) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM `Notifications` WHERE `read` = ?", 1);
        // The flag is bound once here, so each Flow counts one state only: with 5 rows of which 3
        // are unread, observeNotificationCount(false) emits 3.
        _statement.bindLong(1, read ? 1 : 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"Notifications"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column maps to a primitive or a String.
        return Collections.emptyList();
    }
}

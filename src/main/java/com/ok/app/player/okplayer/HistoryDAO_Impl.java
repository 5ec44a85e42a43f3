/*
 * Backs HistoryDAO with hand-written SQLite statements through Room's support classes. The
 * constructor prepares one insertion adapter and one deletion adapter bound to the database.
 * Insert and delete each run inside a transaction, and loadAllItems reads rows through a cursor
 * into new HistoryItem objects. The file path is stored in column `country_code` and the file name
 * in `country_name`, so both directions must keep that mapping.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class HistoryDAO_Impl implements HistoryDAO {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfHistoryItem;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistoryItem;

    public HistoryDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(__db) {
            @Override
            public String createQuery() {
                // `nullif(?, 0)` binds an id of 0 as NULL instead of 0, so new items that still
                // have the default id do not collide on id 0.
                return "INSERT OR REPLACE INTO `history`(`id`,`country_code`,`country_name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
                // Binding order follows the column list: 1 is id, 2 is the file path into
                // `country_code`, 3 is the file name into `country_name`. Null strings are bound
                // as SQL NULL.
                stmt.bindLong(1, value.getId());
                if (value.getFilePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilePath());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFileName());
                }
            }
        };
        this.__deletionAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only on id, so the other fields of the passed item do not
                // matter.
                return "DELETE FROM `history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insertHistory(HistoryItem historyItem) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the change back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryItem.insert(historyItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteHistory(HistoryItem item) {
        __db.beginTransaction();
        try {
            // Same transaction pattern as insert; deleting an id that has no row changes nothing.
            __deletionAdapterOfHistoryItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HistoryItem> loadAllItems() {
        final String _sql = "SELECT * FROM history";
        // The query takes no bind arguments, hence a count of 0. The pooled statement is returned
        // by release() in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
            // table must have exactly these column names.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("country_code");
            final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("country_name");
            // Presizes the list to the row count; an empty table returns an empty list, never
            // null.
            final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final HistoryItem _item;
                _item = new HistoryItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpFilePath;
                // A NULL `country_code` comes back from getString as null, so loaded items can
                // have a null file path.
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.setFilePath(_tmpFilePath);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.setFileName(_tmpFileName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

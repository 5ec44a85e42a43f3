/*
 * Backs CurrentDownloadDAO with hand-written SQLite statements through Room's support classes, in
 * the same way HistoryDAO_Impl backs HistoryDAO. Rows are matched on `refId`, the DownloadManager
 * id.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CurrentDownloadDAO_Impl implements CurrentDownloadDAO {
    private final RoomDatabase __db;
    /**
     * Builds its DELETE statement once and binds each item's key into it.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCurrentDownloadItem;

    public CurrentDownloadDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__deletionAdapterOfCurrentDownloadItem = new EntityDeletionOrUpdateAdapter<CurrentDownloadItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `current_download` WHERE `refId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CurrentDownloadItem value) {
                // Only refId is bound, so any item with a matching refId deletes the row whatever
                // its name; an unknown refId deletes nothing without error.
                stmt.bindLong(1, value.refId);
            }
        };
    }

    @Override
    public void deleteHistory(CurrentDownloadItem item) {
        // The transaction wraps the delete; if handle throws, setTransactionSuccessful is skipped
        // and endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __deletionAdapterOfCurrentDownloadItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CurrentDownloadItem> loadAllItems() {
        final String _sql = "SELECT * FROM current_download";
        // Acquired with zero arguments and released in finally, so the pooled query is returned
        // even when reading fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name, so a missing column throws before any row is
            // read.
            final int _cursorIndexOfRefId = _cursor.getColumnIndexOrThrow("refId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            // An empty table yields an empty list, never null; without ORDER BY the rows come in
            // whatever order SQLite returns.
            final List<CurrentDownloadItem> _result = new ArrayList<CurrentDownloadItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CurrentDownloadItem _item;
                _item = new CurrentDownloadItem();
                _item.refId = _cursor.getLong(_cursorIndexOfRefId);
                // name may be null, since its column accepts NULL.
                _item.name = _cursor.getString(_cursorIndexOfName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

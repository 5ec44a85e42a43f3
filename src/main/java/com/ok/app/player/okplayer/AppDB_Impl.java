/*
 * Backs AppDB with the schema of its two tables and the DAO implementations, the class Room's
 * databaseBuilder loads by name. The identity hash stored in room_master_table must match the one
 * given to RoomOpenHelper, or opening the database fails.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * Supplies AppDB's abstract parts: the open helper that creates and opens the schema, the
 * invalidation tracker over both tables, and one lazily built instance of each DAO.
 */
public class AppDB_Impl extends AppDB {
    /**
     * Volatile so the lock-free null check in each getter sees a DAO that another thread fully
     * built inside the synchronized block.
     */
    private volatile HistoryDAO _historyDAO;
    private volatile CurrentDownloadDAO _currentDownloadDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version and must equal the version in AppDB's @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // SQLite assigns each new row's id; both TEXT columns accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_code` TEXT, `country_name` TEXT)");
                // refId is the primary key, so a plain INSERT of a refId already present fails
                // with a constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `current_download` (`refId` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`refId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                _db.execSQL("DROP TABLE IF EXISTS `current_download`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds callbacks added on the database builder; AppDB.getInstance adds
                // none.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database on RoomDatabase and starts change tracking on it
                // before any builder callback sees the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Version 1 is the only version, so no migration is ever validated.
            }
        }, "d429f6be00bf675639f54246985963d9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Lists both tables so observers hear of writes to either.
        return new InvalidationTracker(this, "history", "current_download");
    }

    @Override
    public void clearAllTables() {
        // Deletion runs synchronously, so calling this on the main thread throws unless
        // main-thread queries were allowed on the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction in finally rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `history`");
            _db.execSQL("DELETE FROM `current_download`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public HistoryDAO getHistoryDao() {
        if (_historyDAO != null) {
            return _historyDAO;
        }
        synchronized(this) {
            // Checked again under the lock because another thread may have created the DAO after
            // the first check.
            if (_historyDAO == null) {
                _historyDAO = new HistoryDAO_Impl(this);
            }
            return _historyDAO;
        }
    }

    @Override
    public CurrentDownloadDAO getCurrentDownloadDao() {
        if (_currentDownloadDAO != null) {
            return _currentDownloadDAO;
        }
        // Same double-checked creation as getHistoryDao, under the same lock on this database.
        synchronized(this) {
            if (_currentDownloadDAO == null) {
                _currentDownloadDAO = new CurrentDownloadDAO_Impl(this);
            }
            return _currentDownloadDAO;
        }
    }
}

/*
 * The app's Room database: saved files in `history` and downloads in progress in
 * `current_download`. One instance serves the whole process.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(entities = {HistoryItem.class, CurrentDownloadItem.class}, version = 1)
public abstract class AppDB extends RoomDatabase {

    static AppDB instance;

    /**
     * Built on the application context, so the instance outlives the activity that asked first.
     */
    public static synchronized AppDB getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDB.class, "okplayer.db").build();
        }
        return instance;
    }

    public abstract HistoryDAO getHistoryDao();

    public abstract CurrentDownloadDAO getCurrentDownloadDao();
}

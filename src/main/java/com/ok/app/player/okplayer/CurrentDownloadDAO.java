/*
 * Declares how download rows are read from and deleted from the `current_download` table.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface CurrentDownloadDAO {

    @Query("SELECT * FROM current_download")
    List<CurrentDownloadItem> loadAllItems();

    @Delete
    void deleteHistory(CurrentDownloadItem item);
}

/*
 * Declares how history rows are stored in the `history` table: insert-or-replace, load every row,
 * and delete by entity.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface HistoryDAO {
    /**
     * On a key conflict the existing row is replaced, so saving an item with an existing id
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistory(HistoryItem historyItem);

    @Query("SELECT * FROM history")
    List<HistoryItem> loadAllItems();

    @Delete
    void deleteHistory(HistoryItem item);
}

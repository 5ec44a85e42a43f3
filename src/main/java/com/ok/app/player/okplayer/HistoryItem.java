/*
 * One saved file, a row of the `history` table. The file path is stored in column `country_code`
 * and the file name in `country_name`, the mapping HistoryDAO_Impl binds and reads.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "history")
public class HistoryItem {

    /**
     * 0 until the row is inserted; the insert binds 0 as NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "country_code")
    private String filePath;

    @ColumnInfo(name = "country_name")
    private String fileName;

    public HistoryItem() {
    }

    @Ignore
    public HistoryItem(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

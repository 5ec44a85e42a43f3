/*
 * One download in progress, a row of the `current_download` table: the id DownloadManager gave
 * the download and the name of the file it writes.
 */
package com.ok.app.player.okplayer;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "current_download")
public class CurrentDownloadItem {

    @PrimaryKey
    public long refId;

    public String name;

    public long getRefId() {
        return refId;
    }

    public String getName() {
        return name;
    }
}

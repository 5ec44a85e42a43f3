/*
 * Stand-in for the device's download service, DownloadManager, registered as a Robolectric shadow
 * in robolectric.properties. Robolectric's own shadow answers 0 for the byte columns and fails on a
 * vanished download otherwise than a real cursor, so this one keeps each enqueued download's
 * status, bytes and local file and answers query with a real cursor of those columns: a removed
 * download gives an empty cursor. Nothing is fetched; a run moves a download on with progress and
 * complete, and complete sends ACTION_DOWNLOAD_COMPLETE as the device does.
 */
package com.ok.app.player.okplayer.stubs;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(DownloadManager.class)
public class StubDownloadManager {

    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_LOCAL_URI};

    private final Map<Long, Object[]> downloads = new LinkedHashMap<>();
    private long nextId = 1;

    /** A new download is pending, with nothing written and its size not yet known (-1). */
    @Implementation
    protected synchronized long enqueue(DownloadManager.Request request) {
        long id = nextId++;
        Uri destination = ReflectionHelpers.getField(request, "mDestinationUri");
        downloads.put(id, new Object[]{id, DownloadManager.STATUS_PENDING, 0L, -1L,
                destination == null ? null : destination.toString()});
        return id;
    }

    @Implementation
    protected synchronized Cursor query(DownloadManager.Query query) {
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : downloads.values()) {
            if (ids == null || contains(ids, (Long) row[0])) {
                cursor.addRow(row.clone());
            }
        }
        return cursor;
    }

    @Implementation
    protected synchronized int remove(long... ids) {
        int removed = 0;
        for (long id : ids) {
            if (downloads.remove(id) != null) {
                removed++;
            }
        }
        return removed;
    }

    public synchronized void progress(long id, long bytesSoFar, long totalBytes) {
        Object[] row = downloads.get(id);
        row[1] = DownloadManager.STATUS_RUNNING;
        row[2] = bytesSoFar;
        row[3] = totalBytes;
    }

    /** Marks the download successful with all its bytes written and broadcasts its completion. */
    public void complete(long id) {
        synchronized (this) {
            Object[] row = downloads.get(id);
            row[1] = DownloadManager.STATUS_SUCCESSFUL;
            row[2] = row[3];
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}

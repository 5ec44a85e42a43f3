package com.ok.app.player.okplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.ok.app.player.okplayer.stubs.StubDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DownloadsTest extends AppTest {

    DownloadManager manager;
    StubDownloadManager downloads;
    long first;
    long second;

    /** Two downloads enqueued and in progress, their rows in the current-download table. */
    @Before
    public void enqueueTwoDownloads() {
        manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        downloads = Shadow.extract(manager);
        String firstUri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "first.mp4")).toString();
        first = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/first.mp4"))
                .setDestinationUri(Uri.parse(firstUri)));
        second = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/second.mp4")));
        downloads.progress(first, 50, 200);
        downloads.progress(second, 30, 200);
        sql("INSERT INTO current_download (refId, name) VALUES (?, ?)", first, "first.mp4");
        sql("INSERT INTO current_download (refId, name) VALUES (?, ?)", second, "second.mp4");
    }

    static int progress(DownloadsActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.historyRV);
        return ((ProgressBar) list.getChildAt(row).findViewById(R.id.progress_bar)).getProgress();
    }

    @Test
    public void progressShowsAndAFinishedDownloadBecomesASavedFile() throws Exception {
        saveFile("saved.mp4");
        ActivityController<?> controller = launch();
        DownloadsActivity activity = (DownloadsActivity) controller.get();
        await(() -> names(activity).size() == 3 && progress(activity, 0) == 25 && progress(activity, 1) == 15);
        assertEquals(List.of("first.mp4", "second.mp4", "saved.mp4"), names(activity));

        downloads.complete(first);
        await(() -> names(activity).equals(List.of("second.mp4", "saved.mp4", "first.mp4")) && count("current_download") == 1);
        assertEquals(2, count("history"));
        assertEquals(List.of("second.mp4", "saved.mp4", "first.mp4"), names(launchWithRows(3)));

        manager.remove(second);
        controller.destroy();
    }

    @Test
    public void cancelRemovesTheDownloadItsRowAndItsRecord() throws Exception {
        DownloadsActivity activity = launchWithRows(2);
        RecyclerView list = activity.findViewById(R.id.historyRV);
        list.getChildAt(0).findViewById(R.id.cancel).performClick();

        await(() -> names(activity).equals(List.of("second.mp4")) && count("current_download") == 1);
        assertEquals(1, manager.query(new DownloadManager.Query()).getCount());
        manager.remove(second);
    }
}

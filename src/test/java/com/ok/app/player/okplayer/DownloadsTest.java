/*
 * Drives the downloads screen against the download service's shadow, seeded with two downloads in
 * progress and their current_download rows, and checks progress bars, completion into a saved
 * file, cancelling, confirmed deletion and recycled rows. Expected percentages follow from the
 * bytes each test sets, as done times 100 over total.
 */
package com.ok.app.player.okplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.ok.app.player.okplayer.stubs.StubDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppTest {

    DownloadManager manager;
    StubDownloadManager downloads;
    long first;
    long second;

    /** Two downloads enqueued and in progress, their rows in the current-download table. */
    @Before
    public void enqueueTwoDownloads() {
        manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow behind the service, through which tests set each download's bytes and mark it
        // complete.
        downloads = Shadow.extract(manager);
        // Only the first download gets a destination, a file URI in the app's files folder.
        String firstUri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "first.mp4")).toString();
        first = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/first.mp4"))
                .setDestinationUri(Uri.parse(firstUri)));
        second = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/second.mp4")));
        // 50 of 200 bytes shows 25 and 30 of 200 shows 15 in the progress bars.
        downloads.progress(first, 50, 200);
        downloads.progress(second, 30, 200);
        sql("INSERT INTO current_download (refId, name) VALUES (?, ?)", first, "first.mp4");
        sql("INSERT INTO current_download (refId, name) VALUES (?, ?)", second, "second.mp4");
    }

    static int progress(DownloadsActivity activity, int row) {
        return ((ProgressBar) row(activity, row, R.id.progress_bar)).getProgress();
    }

    @Test
    public void progressShowsAndAFinishedDownloadBecomesASavedFile() throws Exception {
        saveFile("saved.mp4");
        ActivityController<?> controller = launch();
        DownloadsActivity activity = (DownloadsActivity) controller.get();
        await(() -> names(activity).size() == 3 && progress(activity, 0) == 25 && progress(activity, 1) == 15);
        assertEquals(List.of("first.mp4", "second.mp4", "saved.mp4"), names(activity));
        // A file over 2 GB: 3,000,000,000 of 4,000,000,000 bytes.
        downloads.progress(second, 3_000_000_000L, 4_000_000_000L);
        // 3,000,000,000 exceeds the int range, so 75 appears only if the percentage is computed
        // without int overflow.
        await(() -> progress(activity, 1) == 75);

        downloads.complete(first);
        // Completion moves first.mp4 to the end as a saved file and drops its download row,
        // leaving history with two records; the relaunch shows the same order from the database.
        await(() -> names(activity).equals(List.of("second.mp4", "saved.mp4", "first.mp4")) && count("current_download") == 1);
        assertEquals(2, count("history"));
        assertEquals(List.of("second.mp4", "saved.mp4", "first.mp4"), names(launchWithRows(3)));

        // Cleanup: the second download is still enqueued, and the screen's controller is
        // destroyed.
        manager.remove(second);
        controller.destroy();
    }

    @Test
    public void cancelRemovesTheDownloadItsRowAndItsRecord() throws Exception {
        DownloadsActivity activity = launchWithRows(2);
        row(activity, 0, R.id.cancel).performClick();

        await(() -> names(activity).equals(List.of("second.mp4")) && count("current_download") == 1);
        // The manager keeps one download, so cancelling removed the first from the manager too.
        assertEquals(1, manager.query(new DownloadManager.Query()).getCount());
        manager.remove(second);
    }

    /** The first download ended while the screen was closed, so no completion broadcast reaches it. */
    @Test
    public void aFinishedDownloadsRowLeavesOnlyWhenItsDeleteIsConfirmed() throws Exception {
        downloads.complete(first);
        DownloadsActivity activity = launchWithRows(2);
        // A finished download's row hides its cancel button.
        await(() -> row(activity, 0, R.id.cancel).getVisibility() == View.GONE);

        SavedFilesTest.answerDelete(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        // After No keeps the finished row, the second download is cancelled so only first.mp4
        // remains for the Yes check.
        row(activity, 1, R.id.cancel).performClick();
        await(() -> names(activity).equals(List.of("first.mp4")));

        SavedFilesTest.answerDelete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        await(() -> names(activity).isEmpty());
        manager.remove(first);
    }

    /** Scrolling reuses the rows of finished downloads for downloads still in progress. */
    @Test
    public void scrolledRowsShowOnlyTheDownloadTheyAreBoundTo() throws Exception {
        // Full byte counts make the first two downloads finished rows; the six added ones stay at
        // 30 of 200, which shows as 15.
        downloads.progress(first, 200, 200);
        downloads.progress(second, 200, 200);
        long[] ids = new long[8];
        ids[0] = first;
        ids[1] = second;
        for (int i = 2; i < ids.length; i++) {
            ids[i] = manager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/" + i + ".mp4")));
            downloads.progress(ids[i], 30, 200);
            sql("INSERT INTO current_download (refId, name) VALUES (?, ?)", ids[i], i + ".mp4");
        }
        DownloadsActivity activity = (DownloadsActivity) launch().get();
        await(() -> names(activity).size() > 2 && row(activity, 0, R.id.cancel).getVisibility() == View.GONE);

        RecyclerView list = activity.findViewById(R.id.historyRV);
        // Scrolling far past the end shows the last rows, 7.mp4 at the bottom, in views recycled
        // from finished rows.
        list.scrollBy(0, 100_000);
        shadowOf(getMainLooper()).idle();
        assertEquals(ids.length - 1 + ".mp4", names(activity).get(list.getChildCount() - 1));
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each visible row must show 15 and a visible cancel button, so no recycled view
                // keeps a finished row's state.
                if (progress(activity, i) != 15 || row(activity, i, R.id.cancel).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        manager.remove(ids);
    }
}

/*
 * Checks saved-file rows: every history record is listed in insert order, and delete asks first,
 * removing the file, its row and its record only on the positive answer.
 */
package com.ok.app.player.okplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SavedFilesTest extends AppTest {

    @Test
    public void listsEverySavedFile() throws Exception {
        saveFile("first.mp4");
        saveFile("second.mp4");
        DownloadsActivity activity = launchWithRows(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyRV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noText).getVisibility());
        assertEquals(List.of("first.mp4", "second.mp4"), names(activity));
    }

    /**
     * Taps a row's delete, presses the given button of the newest dialog and runs what that posts
     * to the main thread; DownloadsTest uses it too.
     */
    static void answerDelete(DownloadsActivity activity, int row, int button) {
        row(activity, row, R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesFileRowAndRecordOnlyOnYes() throws Exception {
        File first = saveFile("first.mp4");
        File second = saveFile("second.mp4");
        DownloadsActivity activity = launchWithRows(2);

        answerDelete(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        // No leaves the file, the row and the record alone.
        assertTrue(first.exists());
        assertEquals(List.of("first.mp4", "second.mp4"), names(activity));

        answerDelete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        // Yes deletes only the chosen file, and its row leaves the list at once.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(List.of("second.mp4"), names(activity));
        // The record is removed off the main thread, so its count is awaited; a relaunch then
        // reads the database again.
        await(() -> count("history") == 1);
        assertEquals(List.of("second.mp4"), names(launchWithRows(1)));

        // A file already gone from disk still loses its row and its record.
        assertTrue(second.delete());
        answerDelete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), names(activity));
        await(() -> count("history") == 0);
    }
}

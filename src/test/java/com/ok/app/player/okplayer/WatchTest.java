/*
 * Opens the watch dialog for one saved file and checks each of its three choices: the app's own
 * player, the mx package with a toast when no app can take it, and a player picked from the video
 * apps the system lists. Each choice must start its player with the saved file's URI.
 */
package com.ok.app.player.okplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ok.app.player.okplayer.databinding.FragmentWatchBinding;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WatchTest extends AppTest {

    DownloadsActivity activity;
    Uri fileUri;
    FragmentWatchBinding dialog;

    /** One saved file, its play icon tapped: the watch dialog is showing. */
    @Before
    public void openWatchDialog() throws Exception {
        File file = saveFile("movie.mp4");
        fileUri = Uri.fromFile(file);
        activity = launchWithRows(1);
        activity.findViewById(R.id.play).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog is the fragment tagged movie_types, and its binding gives the tests its
        // views.
        dialog = ((WatchFragment) activity.getSupportFragmentManager().findFragmentByTag("movie_types")).binding;
        assertEquals("المشاهدة عن طريق؟", dialog.textView2.getText().toString());
    }

    @Test
    public void okPlayerPlaysTheFileInTheAppsOwnPlayer() {
        assertEquals("Ok Player", dialog.textView8.getText().toString());
        // Tapping the first choice starts the app's own PlayerActivity rather than a view intent.
        dialog.textView8.performClick();
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, PlayerActivity.class), started.getComponent());
        // The started intent is handed to a real PlayerActivity to check the title it shows and
        // the URI its video gets.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        assertEquals("movie.mp4", player.getTitle().toString());
        // PlayerActivity's content is a single VideoView, so it is the first child of the content
        // frame.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The saved path becomes a file URI, so it equals fileUri.
        assertEquals(fileUri.toString(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void mxPlayerGetsTheVideoOrTheUserIsToldItIsMissing() {
        assertEquals("Mx player", dialog.textView7.getText().toString());
        // With activity checks on, starting an intent that no installed app resolves throws
        // ActivityNotFoundException, so nothing starts and the toast shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.textView7.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("لا يوجد تطبيق لتشغيل هذا الملف", ShadowToast.getTextOfLatestToast());

        // With checks off the start is only recorded, so the intent itself can be examined.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.textView7.performClick();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.mxtech.videoplayer.ad", started.getPackage());
        assertEquals(fileUri, started.getData());
        assertEquals("video/*", started.getType());
    }

    @Test
    public void otherPlayerIsPickedAmongVideoAppsAndGetsTheFile() {
        ResolveInfo videoApp = new ResolveInfo();
        videoApp.activityInfo = new ActivityInfo();
        videoApp.activityInfo.packageName = "org.example.video";
        videoApp.activityInfo.name = "org.example.video.Play";
        // One video app answers the send query, so the pick intent offers it among its initial
        // intents.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("video/*"), videoApp);

        assertEquals("مشغل اخر", dialog.textView6.getText().toString());
        dialog.textView6.performClick();
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        Object[] offered = pick.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("org.example.video", ((Intent) offered[0]).getPackage());

        // A cancelled pick starts nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.textView6.performClick();
        shadowOf(getMainLooper()).idle();
        // The picked component comes back as the result; the started intent targets exactly that
        // component and carries the file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setComponent(new ComponentName("org.example.video", "org.example.video.Play")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.video/.Play", started.getComponent().flattenToShortString());
        assertEquals(fileUri, started.getData());
    }
}

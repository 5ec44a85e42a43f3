/*
 * Checks what a user sees at start: the launcher opens the downloads screen with its empty-state
 * text instead of the list and up finishes it, and the test screen loads an embedded player in a
 * web view with JavaScript on.
 */
package com.ok.app.player.okplayer;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTest {

    @Test
    public void launcherOpensEmptyDownloadsScreenAndUpClosesIt() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof DownloadsActivity);
        assertEquals("المحفوظات", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        View noText = activity.findViewById(R.id.noText);
        // Awaited, since the screen fills in after work on the io scheduler.
        await(() -> noText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.historyRV).getVisibility());

        // A home menu item stands for the toolbar's up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testScreenLoadsEmbeddedPlayerWithJavaScript() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getLastLoadData().data.startsWith("<iframe src=\"https://onedrive.live.com/embed"));
    }
}

package com.ok.app.player.okplayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the activity that the manifest's launcher intent names, as a user's tap would. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Lets the io scheduler's threads finish, running what they post to the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @After
    public void closeDatabase() {
        if (AppDB.instance != null) {
            AppDB.instance.close();
            AppDB.instance = null;
        }
    }

    @Test
    public void launcherOpensEmptyDownloadsScreenAndUpClosesIt() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof DownloadsActivity);
        assertEquals("المحفوظات", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        View noText = activity.findViewById(R.id.noText);
        RecyclerView list = activity.findViewById(R.id.historyRV);
        await(() -> noText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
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

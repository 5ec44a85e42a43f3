package com.ok.app.player.okplayer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the app as a user does, waiting for its io work, its database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Starts the activity that the manifest's launcher intent names, as a user's tap would. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Starts the downloads screen and waits until its list shows the given number of rows. */
    static DownloadsActivity launchWithRows(int rows) throws Exception {
        DownloadsActivity activity = (DownloadsActivity) launch().get();
        await(() -> names(activity).size() == rows);
        return activity;
    }

    /** Lets the io scheduler's threads finish, running what they post to the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<String> names(DownloadsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.historyRV);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.movieName)).getText().toString());
        }
        return names;
    }

    /** The view with the given id in the list's row at the given place on screen. */
    static View row(DownloadsActivity activity, int row, int view) {
        RecyclerView list = activity.findViewById(R.id.historyRV);
        return list.getChildAt(row).findViewById(view);
    }

    static void sql(String statement, Object... args) {
        AppDB.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(statement, args);
    }

    static int count(String table) {
        try (Cursor rows = AppDB.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM " + table)) {
            return rows.getCount();
        }
    }

    /** A file in the app's files folder, recorded in `history` as a saved file. */
    static File saveFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        assertTrue(file.createNewFile());
        sql("INSERT INTO history (country_code, country_name) VALUES (?, ?)", file.getPath(), name);
        return file;
    }

    /** The database singleton outlives each test's Application. */
    @After
    public void closeDatabase() {
        if (AppDB.instance != null) {
            AppDB.instance.close();
            AppDB.instance = null;
        }
    }
}

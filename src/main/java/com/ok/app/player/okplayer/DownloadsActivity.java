/*
 * Shows downloaded files and downloads still in progress in one list, and lets the user play or
 * delete finished files. On creation it builds the adapter around two lists it owns, `items` and
 * `downloadItems`, then loads both from the database on the io scheduler and fills them on the
 * main thread. The adapter calls back into this activity for play, delete and receiver
 * registration. Every receiver the adapter registers against this activity is collected in
 * `receivers` so the activity can unregister them when the list reloads or when it is destroyed.
 */
package com.ok.app.player.okplayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Serves as the adapter's click listener and as the Context the adapter uses for system services,
 * the database and receiver registration.
 */
public class DownloadsActivity extends AppCompatActivity implements HistoryRVAdapter.OnItemClickListener {

    private static final String TAG = "DownloadsActivity";
    private RecyclerView historyRV;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * The same list objects are handed to the adapter, so the loaders below must change their
     * contents in place rather than assign new lists, or the adapter would keep showing the old
     * data.
     */
    public List<HistoryItem> items = new ArrayList<>();
    public List<CurrentDownloadItem> downloadItems = new ArrayList<>();
    private HistoryRVAdapter adapter;
    private TextView noText;
    /**
     * Receivers that the adapter registered with this activity, one per bound download row, kept
     * so they can be unregistered later.
     */
    public List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onRecieverRegistered(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    /**
     * Unregisters every collected receiver in the order they were added; `receivers` itself is
     * left as it is.
     */
    public void unRegisterAll() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers were registered on this activity's context, so they are unregistered here as
        // the activity goes away.
        unRegisterAll();

        // Detaching the adapter lets the RecyclerView release its bound view holders along with
        // this activity.
        historyRV.setAdapter(null);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        noText = findViewById(R.id.noText);

        setUpActionBar();

        historyRV = findViewById(R.id.historyRV);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        historyRV.setLayoutManager(manager);
        // `this` is passed twice, once as the click listener and once as the activity the adapter
        // needs for services and receivers.
        adapter = new HistoryRVAdapter(this, DownloadsActivity.this, items, downloadItems);
        historyRV.setAdapter(adapter);
        // The two loads run at the same time and can finish in either order; each callback checks
        // the other list before showing the empty text.
        loadHistoryItems();
        loadCurrentDownloadItems();


    }

    /**
     * Removes the finished download's row from the current-download table on the io scheduler; no
     * observer is attached, so nothing happens on the main thread afterwards.
     */
    public void downloadFinished(CurrentDownloadItem item) {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                AppDB.getInstance(DownloadsActivity.this).getCurrentDownloadDao().deleteHistory(item);
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void loadCurrentDownloadItems() {
        Single.fromCallable(new Callable<List<CurrentDownloadItem>>() {
            @Override
            public List<CurrentDownloadItem> call() throws Exception {
                return AppDB.getInstance(DownloadsActivity.this).getCurrentDownloadDao().loadAllItems();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<CurrentDownloadItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<CurrentDownloadItem> items) {
                // Only logs each loaded row; a null result is skipped here and handled by the
                // check below.
                if (items != null) {
                    for (CurrentDownloadItem item : items) {
                        Log.d(TAG, "got current item: " + item);
                    }
                }
                // When there are no current downloads, the empty text is shown only if the history
                // list is also still empty. If history arrives later, its callback makes the list
                // visible again.
                if (items == null || items.isEmpty()) {
                    if (DownloadsActivity.this.items.isEmpty()) {
                        historyRV.setVisibility(View.GONE);
                        noText.setVisibility(View.VISIBLE);

                    }
                    return;
                }

                Log.d(TAG, "showing RV from current item");

                historyRV.setVisibility(View.VISIBLE);
                noText.setVisibility(View.GONE);
                // Clearing and refilling keeps the list instance the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                downloadItems.clear();
                downloadItems.addAll(items);
                // Rebinding registers a fresh receiver for each download row, so the receivers
                // from earlier binds are unregistered before the refresh.
                unRegisterAll();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void loadHistoryItems() {
        Single.fromCallable(new Callable<List<HistoryItem>>() {
            @Override
            public List<HistoryItem> call() throws Exception {
                return AppDB.getInstance(DownloadsActivity.this).getHistoryDao().loadAllItems();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<HistoryItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<HistoryItem> historyItems) {
                // The mirror of the current-download check. Empty or null history hides the list
                // only when no downloads are shown either; otherwise the visible list is left
                // alone.
                if (historyItems == null || historyItems.isEmpty()) {
                    if (downloadItems.isEmpty()) {
                        historyRV.setVisibility(View.GONE);
                        noText.setVisibility(View.VISIBLE);

                    }
                    return;
                }

                Log.d(TAG, "showing RV from item");

                historyRV.setVisibility(View.VISIBLE);
                noText.setVisibility(View.GONE);
                // Refills the shared list in place for the same reason as the download list above.
                DownloadsActivity.this.items.clear();
                DownloadsActivity.this.items.addAll(historyItems);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onItemClick(HistoryItem item) {
        // Opens the player dialog for the stored file path and name, tagged "movie_types" in the
        // support fragment manager.
        WatchFragment watchFragment = WatchFragment.newInstance(item.getFilePath(), item.getFileName());
        watchFragment.show(getSupportFragmentManager(), "movie_types");
    }

    public void deleteUsingDocument(String path) {

    }

    @Override
    public void onDeleteClick(HistoryItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Asks for confirmation before deleting. Because the dialog is not cancelable, it closes
        // only through one of its two buttons.
        builder.setMessage("هل انت متاكد انك تريد حذف هذا الملف نهائيا")
                .setCancelable(false)
                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // File.delete returns false when the file is missing or cannot be removed.
                        // That result is only logged, and the row is dropped from the list and the
                        // database either way.
                        boolean isDeleted = new File(item.getFilePath()).delete();
                        try {
                            Log.d(TAG, "isDeleted: " + isDeleted);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();

                        }

                        // Removes the row by equals, or the finished download's row whose file it
                        // is, and refreshes at once on the main thread; the database delete follows
                        // asynchronously.
                        items.remove(item);
                        for (CurrentDownloadItem download : downloadItems) {
                            if (item.getFilePath().equals(adapter.getFileUri(null, download.getRefId(), download.getName()))) {
                                downloadItems.remove(download);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Runs the history-table delete on the io scheduler; there is no callback,
                        // so any failure does not reach the UI.
                        Single.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                AppDB.getInstance(DownloadsActivity.this).getHistoryDao().deleteHistory(item);
                                return true;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();


                    }
                });
        // The negative button has no action, so the dialog just dismisses.
        builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }


        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    void setUpActionBar() {
        Log.d(TAG, "Setting up ActionBar");
        // The title is shown through the custom TextView, and the action bar's own title is hidden
        // below so it does not appear twice.
        toolbar_title.setText("المحفوظات");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the toolbar closes this screen.
            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows current downloads and saved history in one RecyclerView, with download rows first and
 * history rows after them. It shares the activity's two lists by reference, so the activity's
 * refills and this adapter's removals act on the same data. Binding a download row starts a thread
 * that polls DownloadManager for that download's bytes and status, updates the row's progress bar
 * on the UI thread, and deletes the download's database record once it succeeds or disappears.
 * Each bind also registers a completion receiver, which is handed to the listener so the activity
 * can unregister it.
 */
package com.ok.app.player.okplayer;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HistoryRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "HistoryRVAdapter";
    /**
     * Reassigned in the constructor to the activity's lists, so the initial empty lists are never
     * used.
     */
    public List<HistoryItem> items = new ArrayList<>();
    public List<CurrentDownloadItem> downloadItems = new ArrayList<>();
    OnItemClickListener listener;
    public DownloadsActivity context;

    public HistoryRVAdapter(OnItemClickListener listener, DownloadsActivity context, List<HistoryItem> items, List<CurrentDownloadItem> downloadItems) {
        this.listener = listener;
        this.context = context;
        this.items = items;
        this.downloadItems = downloadItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_item, viewGroup, false);
        return new HistoryVH(view);
    }

    /**
     * Positions below downloadItems.size() bind a download row; positions from there on bind
     * history rows, shifted by that size.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder historyVH, final int position) {

        Log.d(TAG, "binding position: " + position);

        // Binding a view again stops the thread that polled for the download it showed before.
        final HistoryVH vh = (HistoryVH) historyVH;
        if (vh.poller != null) {
            vh.poller.interrupt();
            vh.poller = null;
        }

        // With 2 downloads and 3 history items, position 3 maps to items.get(3 - 2), the second
        // history item.
        if (historyVH.getItemViewType() == ViewType.HISTORY.ordinal()) {
            final HistoryItem item = items.get(position - downloadItems.size());
            Log.d(TAG, "binding history item: " + item);

            vh.movieName.setText(item.getFileName());
            vh.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(item);
                }
            });
            // History rows show the delete area. The progress bar and cancel icon are not reset
            // here, so a recycled view keeps whatever visibility a download row last gave them.
            vh.deleteWrapper.setVisibility(View.VISIBLE);
            return;
        }


        // Download rows use the position directly, because they occupy the first
        // downloadItems.size() positions.
        final CurrentDownloadItem item = downloadItems.get(position);
        Log.d(TAG, "binding Current download item: " + item);

        // deleteWrapper ends up hidden for a downloading row; the polling thread shows it again
        // once progress reaches 100.
        vh.deleteWrapper.setVisibility(View.VISIBLE);
        vh.movieName.setText(item.getName());
        vh.progressBar.setVisibility(View.VISIBLE);
        vh.cancel.setVisibility(View.VISIBLE);
        vh.deleteWrapper.setVisibility(View.GONE);
        // Cancel removes the download from DownloadManager, then drops the row locally and
        // refreshes. The database record is not touched in this handler.
        vh.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDownload(item.getRefId());
                downloadItems.remove(item);
                notifyDataSetChanged();

            }
        });


        // Polls the download manager for progress until the download ends, or until the view is
        // bound again: that poll is the last, still clears the record of a download that ended or
        // vanished meanwhile, and no longer writes into the view.
        vh.poller = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        final Thread poller = Thread.currentThread();
                        boolean downloading = true;
                        while (downloading) {
                            downloading = !poller.isInterrupted();
                            Cursor cursor = null;
                            try {
                                DownloadManager.Query q = new DownloadManager.Query();
                                q.setFilterById(item.getRefId());

                                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                // Filters the query to this row's download id, so the cursor holds
                                // at most one row.
                                cursor = manager.query(q.setFilterById(item.refId));
                                // When the download no longer exists the cursor is empty, and the
                                // getLong calls throw CursorIndexOutOfBoundsException, which the
                                // catch below handles.
                                cursor.moveToFirst();
                                final long bytes_downloaded = cursor.getLong(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                final long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                // Polling stops on success, or when the total size reads 0. In
                                // both cases the current-download record is deleted on the io
                                // scheduler.
                                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL || bytes_total == 0) {
                                    downloading = false;
                                    Single.fromCallable(new Callable<Boolean>() {
                                        @Override
                                        public Boolean call() throws Exception {
                                            AppDB.getInstance(context).getCurrentDownloadDao().deleteHistory(item);
                                            return true;
                                        }
                                    }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Boolean deleted) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    // With downloading already false, continue goes straight to
                                    // the loop test and leaves the loop, so the division below
                                    // never runs with a total of 0.
                                    if (bytes_total == 0) {
                                        continue;
                                    }
                                }

                                // The byte counts are long, so files over 2 GB don't overflow. For
                                // example, 50,000 of 200,000 bytes gives 5,000,000 / 200,000 = 25.
                                final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

                                // View changes must happen on the main thread, so the computed
                                // percentage is posted there.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (vh.poller != poller) {
                                            return;
                                        }

                                        // At 100 the row switches to finished mode: play and
                                        // delete are rebound to a HistoryItem built from the
                                        // download's local URI, which getFileUri returns only for
                                        // a successful download.
                                        if (dl_progress == 100) {
                                            vh.cancel.setVisibility(View.GONE);
                                            vh.progressBar.setVisibility(View.GONE);
                                            vh.deleteWrapper.setVisibility(View.VISIBLE);
                                            vh.play.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    listener.onItemClick(new HistoryItem(getFileUri(null, item.refId, item.name), item.name));
                                                }
                                            });

                                            vh.delete.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Delete goes through the listener's confirmation
                                                    // dialog, whose Yes also removes the row from
                                                    // downloadItems.
                                                    listener.onDeleteClick(new HistoryItem(getFileUri(null, item.refId, item.name), item.name));
                                                }
                                            });

                                        }
                                        vh.progressBar.setProgress(dl_progress);

                                    }
                                });


                                cursor.close();
                            } catch (CursorIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                cursor.close();
                                // Deletes the record of a download that vanished from
                                // DownloadManager, for example after cancel, and break ends the
                                // polling thread.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Single.fromCallable(new Callable<Boolean>() {
                                            @Override
                                            public Boolean call() throws Exception {
                                                AppDB.getInstance(context).getCurrentDownloadDao().deleteHistory(item);
                                                return true;
                                            }
                                        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(Boolean deleted) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }
                                        });

                                    }
                                });
                                break;
                            }

                        }

                    }
                }
        );
        vh.poller.start();

        // A completion receiver is created for this download's name and id and registered on the
        // activity for ACTION_DOWNLOAD_COMPLETE.
        final DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver(item.name, item.refId);

        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Hands the receiver to the listener so it is collected and can be unregistered later.
        listener.onRecieverRegistered(receiver);

    }

    /**
     * Deletes the download's record on the io scheduler, then drops the row locally and refreshes.
     * The getFileUri result is discarded.
     */
    public void downlodFinished(final CurrentDownloadItem item) {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                AppDB.getInstance(context).getCurrentDownloadDao().deleteHistory(item);
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean deleted) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
        downloadItems.remove(item);
        getFileUri(null, item.getRefId(), item.name);
        notifyDataSetChanged();
    }

    /**
     * DownloadManager.remove cancels the download if it is running and removes it from the
     * manager.
     */
    public void cancelDownload(long refId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query pq = new DownloadManager.Query();
        pq.setFilterById(refId);
        Cursor c = manager.query(pq);
        c.close();

        manager.remove(refId);

    }

    /**
     * Returns the local URI only when the download exists and its status is successful. A missing,
     * pending or failed download returns null. The first parameter is not read, and the manager is
     * always fetched from the context.
     */
    public String getFileUri(DownloadManager downloadManager, long refId, String name) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query pq = new DownloadManager.Query();
        pq.setFilterById(refId);
        Cursor c = manager.query(pq);
        String uri = null;
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
        }
        c.close();
        return uri;
    }

    /**
     * Inserts the item on the io scheduler and appends it to the shared list on the main thread
     * only after the insert succeeds. An insert error leaves the list unchanged, because onError
     * does nothing.
     */
    public void addHistoryItem(final HistoryItem item) {
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                AppDB.getInstance(context).getHistoryDao().insertHistory(item);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                items.add(item);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts both lists, because download rows and history rows share one position range.
        return items.size() + downloadItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The boundary matches onBindViewHolder: for example, with 2 downloads, positions 0 and 1
        // are DOWNLOADING and 2 onward are HISTORY.
        if (position >= downloadItems.size())
            return ViewType.HISTORY.ordinal();

        return ViewType.DOWNLOADING.ordinal();
    }

    /**
     * Compares history lists for DiffUtil. Identity and contents both use HistoryItem.equals, so
     * any change to an item counts as a different item.
     */
    public class HistoryDiffCallback extends DiffUtil.Callback {
        List<HistoryItem> oldItems;
        List<HistoryItem> newItems;

        public HistoryDiffCallback(List<HistoryItem> oldItems, List<HistoryItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }


    }

    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE by each bind of a download row. On the broadcast for
     * its own download, the row leaves the download list and the finished file is recorded in
     * `history` under its local URI and name.
     */
    public class DownloadBroadcastReceiver extends BroadcastReceiver {
        String name;
        long refId;

        public DownloadBroadcastReceiver(String name, long refId) {
            this.name = name;
            this.refId = refId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != refId) {
                return;
            }
            // Every rebind of the row registered another receiver for the same download; only the
            // one that still finds the row records the file, so it is listed once.
            for (CurrentDownloadItem item : downloadItems) {
                if (item.getRefId() == refId) {
                    downlodFinished(item);
                    addHistoryItem(new HistoryItem(getFileUri(null, refId, name), name));
                    return;
                }
            }
        }
    }

    /**
     * One holder type serves both row kinds.
     */
    public static class HistoryVH extends RecyclerView.ViewHolder {
        TextView movieName, downloadFinished;
        ProgressBar progressBar;
        ImageView delete, cancel, play;
        RelativeLayout deleteWrapper;
        /**
         * The thread polling for the download row this view shows; null while it shows none.
         */
        Thread poller;

        public HistoryVH(View itemView) {
            super(itemView);
            movieName = itemView.findViewById(R.id.movieName);
            downloadFinished = itemView.findViewById(R.id.downloadFinished);
            progressBar = itemView.findViewById(R.id.progress_bar);
            delete = itemView.findViewById(R.id.delete);
            cancel = itemView.findViewById(R.id.cancel);
            play = itemView.findViewById(R.id.play);
            deleteWrapper = itemView.findViewById(R.id.deleteWrapper);
        }
    }

    /**
     * Ordinals are used as the integer view types, so getItemViewType and onBindViewHolder agree
     * as long as both use this enum.
     */
    enum ViewType {
        HISTORY,
        DOWNLOADING

    }

    /**
     * Implemented by the activity, which shows the player or the delete dialog and collects the
     * receivers registered during binding.
     */
    public interface OnItemClickListener {
        void onItemClick(HistoryItem item);

        void onDeleteClick(HistoryItem item);

        void onRecieverRegistered(BroadcastReceiver receiver);

    }

}

/*
 * Starts a saved file in the player that the watch dialog's key names: "self" is the app's own
 * PlayerActivity, "mx" is MX Player's app, and any other key is the flattened component that the
 * app chooser returned.
 */
package com.ok.app.player.okplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import java.io.File;

public class AppUtils {

    static final String MX_PLAYER_PACKAGE = "com.mxtech.videoplayer.ad";

    /**
     * url is a file path for saved files and a file URI for finished downloads; both become the
     * intent's data.
     */
    public static void play(String key, String url, String name, Activity activity, FragmentManager fragmentManager) {
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        Intent intent;
        if (key.equals("self")) {
            intent = new Intent(activity, PlayerActivity.class);
            intent.setData(uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            if (key.equals("mx")) {
                intent.setPackage(MX_PLAYER_PACKAGE);
            } else {
                intent.setComponent(ComponentName.unflattenFromString(key));
            }
        }
        intent.putExtra(Intent.EXTRA_TITLE, name);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The chosen player is not installed.
            Toast.makeText(activity, "لا يوجد تطبيق لتشغيل هذا الملف", Toast.LENGTH_SHORT).show();
        }
    }
}

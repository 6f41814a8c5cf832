/*
 * Stand-in for UpdateAppUtils 1.x's DownloadAppUtils (top-level package util), which no
 * registry here serves. Own code written from the app's callers: download() hands the new APK
 * to Android's DownloadManager (file <package>_<version>.apk in the app's external Downloads
 * folder, with a notification) and remembers the download id, which UpdateAppService waits for.
 */
package util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadAppUtils {
    static final String PREFS = "update_app_utils";
    static final String KEY_DOWNLOAD_ID = "download_id";

    public static void download(Context context, String url, String version) {
        Context app = context.getApplicationContext();
        String fileName = app.getPackageName() + "_" + version + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        request.setDescription(version);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }
}

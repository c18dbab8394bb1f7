// Stand-in for an app updater: logs, holds the running call and the expected checksum, and offers a downloaded package for install.
package update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import call.HttpCall;

import java.io.File;

public class Downloader {
    public final Context context;
    public final Handler handler;
    public final String expectedChecksum;
    public volatile HttpCall activeCall;

    public Downloader(Context context, Handler handler, String expectedChecksum) {
        this.context = context;
        this.handler = handler;
        this.expectedChecksum = expectedChecksum;
    }

    public void log(int priority, String message, Throwable error) {
        Log.println(priority, "Downloader", error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    public void install(Uri uri, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}

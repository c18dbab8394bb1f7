// Stand-in for the updater's posted step (kind 12): offers the downloaded file for install.
package tasks;

import android.net.Uri;

import java.io.File;

import update.Downloader;

public class DeferredTask implements Runnable {
    public final Downloader downloader;
    public final Uri uri;
    public final File file;

    public DeferredTask(Downloader downloader, Uri uri, File file, int kind) {
        this.downloader = downloader;
        this.uri = uri;
        this.file = file;
    }

    @Override
    public void run() {
        downloader.install(uri, file);
    }
}

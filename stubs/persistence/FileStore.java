// Stand-in for the crash reporter's file store: one folder per session under a root.
package persistence;

import java.io.File;

public class FileStore {
    public final File root;

    public FileStore(File root) {
        this.root = root;
    }

    public File getSessionFile(String sessionId, String name) {
        File dir = new File(root, "sessions/" + sessionId);
        dir.mkdirs();
        return new File(dir, name);
    }
}

// Stand-in for the crash reporter's metadata store: user id, keys and rollouts of a session as JSON files.
package persistence;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public final FileStore fileStore;

    public MetaDataStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void writeUserData(String sessionId, String userId) {
        write(fileStore.getSessionFile(sessionId, "user-data"), () -> new JSONObject().put("userId", userId).toString());
    }

    public void writeKeyData(String sessionId, Map<String, String> keys, boolean isInternal) {
        write(fileStore.getSessionFile(sessionId, isInternal ? "internal-keys" : "keys"), () -> new JSONObject(keys).toString());
    }

    public static String rolloutsToJson(List<Map<String, Object>> rollouts) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (Map<String, Object> rollout : rollouts) {
            items.add(new JSONObject(rollout));
        }
        return new JSONObject().put("rolloutsState", new JSONArray(items)).toString();
    }

    public static void deleteWithLog(File file, String message) {
        Log.d("FirebaseCrashlytics", message);
        safeDelete(file);
    }

    public static void safeDelete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Log.w("FirebaseCrashlytics", "Could not delete " + file);
        }
    }

    private interface Json {
        String make() throws JSONException;
    }

    private static void write(File file, Json json) {
        try {
            Files.write(file.toPath(), json.make().getBytes(CHARSET));
        } catch (Exception e) {
            Log.w("FirebaseCrashlytics", "Error serializing " + file.getName(), e);
            safeDelete(file);
        }
    }
}

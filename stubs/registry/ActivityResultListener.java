// Stand-in for the Flutter embedding: a listener for the Activity's results (PluginRegistry.ActivityResultListener).
package registry;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

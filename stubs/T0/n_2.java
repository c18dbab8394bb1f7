// Stand-in for the Flutter engine's Activity binding: a = the Activity, b = the permission result
// listeners, which the engine calls with the Activity's permission results.
package T0;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;

import l2.ActivityPluginBinding;

import o2.RequestPermissionsResultListener;

public class n_2 implements ActivityPluginBinding {
    public final Activity a;
    public final HashSet<RequestPermissionsResultListener> b = new HashSet<>();

    public n_2(Activity a) {
        this.a = a;
    }

    /** True when a listener took the result. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (RequestPermissionsResultListener listener : new ArrayList<>(b)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }
}

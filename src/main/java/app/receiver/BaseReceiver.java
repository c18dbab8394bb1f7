/*
 * Abstract broadcast receiver base with a static shared SparseArray of receivers and a counter
 * starting at 1.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

/**
 * A base Android receiver class.
 */
public abstract class BaseReceiver extends BroadcastReceiver
{
    public static final SparseArray receivers = new SparseArray<>();
    public static int instanceCount = 1;
}

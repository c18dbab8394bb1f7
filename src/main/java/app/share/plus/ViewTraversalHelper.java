/*
 * Static helper that marks a node to be traversed after the given view's virtual descendant,
 * reordering arguments for the platform call.
 */
package app.share.plus;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ViewTraversalHelper {
    public static void setTraversalAfter(AccessibilityNodeInfo node, int virtualDescendantId, View view) {
        node.setTraversalAfter(view, virtualDescendantId);
    }
}

/*
 * Covers three share helpers. SharePendingResultHandler answers an activity result with the
 * component the user picked. ShareProviderAuthority derives a provider authority from a package
 * name. ViewTraversalHelper passes a view and a virtual id on to
 * AccessibilityNodeInfo.setTraversalAfter. The first test feeds the pick in through
 * SharePlusPendingIntent's onReceive and collects answers in CallbackAdapterTest.Recorder.
 */
package app.share.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.dispatch.CallbackAdapter;
import app.dispatch.CallbackAdapterTest;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import host.ActivityContextHolder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void pendingResultAnswersTheChosenTargetOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast carries the chosen component that the handler reports below.
        new SharePlusPendingIntent().onReceive(context, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.mail", "com.mail.Compose")));
        CallbackAdapterTest.Recorder recorder = new CallbackAdapterTest.Recorder();
        SharePendingResultHandler handler = new SharePendingResultHandler();
        handler.consumed = new AtomicBoolean();
        handler.callback = new CallbackAdapter(recorder);

        // A different request code is not handled.
        assertFalse(handler.onActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(handler.onActivityResult(22643, Activity.RESULT_OK, null));
        // A repeated matching result is still claimed but adds no second answer.
        assertTrue(handler.onActivityResult(22643, Activity.RESULT_OK, null));
        // The answer is recorded only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        // Package and class are joined by a slash, the form that ComponentName.flattenToString
        // gives.
        assertEquals(Collections.singletonList("com.mail/com.mail.Compose"), recorder.calls);
    }

    @Test
    public void authorityUsesTheActivityElseTheContextPackage() {
        // A package name unlike the application's shows which source the authority came from.
        Context other = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.other";
            }
        };
        // There is no activity yet, so the context's package is used.
        ActivityContextHolder holder = new ActivityContextHolder(other, null);
        ShareProviderAuthority authority = new ShareProviderAuthority(holder);
        assertEquals("com.other.flutter.share_provider", authority.getAuthority());

        holder.activity = Robolectric.buildActivity(Activity.class).get();
        // With an activity set, the same authority object now uses the activity's package, so the
        // value is read on each call.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".flutter.share_provider", authority.getAuthority());
    }

    @Test
    public void traversalAfterHandsOnTheViewAndItsVirtualId() {
        View view = new View(RuntimeEnvironment.getApplication());
        Object[] seen = new Object[2];
        // Records what setTraversalAfter receives instead of acting on it.
        AccessibilityNodeInfo node = new AccessibilityNodeInfo() {
            @Override
            public void setTraversalAfter(View root, int virtualDescendantId) {
                seen[0] = root;
                seen[1] = virtualDescendantId;
            }
        };

        // The helper takes the node, then the id, then the view; the view and id reach
        // setTraversalAfter in that method's own order.
        ViewTraversalHelper.setTraversalAfter(node, 3, view);

        assertSame(view, seen[0]);
        assertEquals(3, seen[1]);
    }
}

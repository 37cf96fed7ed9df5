// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package views;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import accessibility.NodeInfoWrapper;

/**
 * An accessibility delegate (AccessibilityDelegateCompat): delegate is the platform default that
 * subclasses call first.
 */
public abstract class AccessibilityDelegateBase {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    public abstract void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

    public abstract void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info);
}

// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps a platform AccessibilityNodeInfo (AccessibilityNodeInfoCompat).
 */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}

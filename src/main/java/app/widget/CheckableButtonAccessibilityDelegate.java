/*
 * Reports a CheckableImageButton's state to accessibility services. Each callback runs the base
 * delegate's default handling first, then marks the event or node info with the button's current
 * checkable and checked values.
 */
package app.widget;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import accessibility.NodeInfoWrapper;
import views.AccessibilityDelegateBase;

import com.google.android.material.internal.CheckableImageButton;

public class CheckableButtonAccessibilityDelegate extends AccessibilityDelegateBase {
    public final CheckableImageButton button;

    public CheckableButtonAccessibilityDelegate(CheckableImageButton view) {
        super();
        button = view;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onInitializeAccessibilityEvent(host, event);
        event.setChecked(button.isChecked());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        // The defaults are applied before the two setters below, so the button's own values
        // replace whatever the defaults set.
        delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        info.nodeInfo.setCheckable(button.isCheckable());
        info.nodeInfo.setChecked(button.isChecked());
    }
}

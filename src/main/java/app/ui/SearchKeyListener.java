/*
 * Submits the URL field's text when Enter is pressed. Key code 66 is KEYCODE_ENTER and action 0 is
 * ACTION_DOWN, so only the press, not the release, submits; every other key event returns false
 * and continues to the field's normal handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class SearchKeyListener implements View.OnKeyListener {
    public final BrowserActivity activity;

    public SearchKeyListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        BrowserActivity browserActivity = this.activity;
        Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        if (keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0) {
            return false;
        }
        TextInputEditText textInputEditText = browserActivity.urlInput;
        // urlInput is read twice, once as the target view and once for its text; checkNotNull
        // throws if it is null.
        Intrinsics.checkNotNull(textInputEditText);
        AppCompatEditText editText = browserActivity.urlInput;
        Intrinsics.checkNotNull(editText);
        browserActivity.submitInput(textInputEditText, String.valueOf(editText.getText()), true);
        // Returning true consumes the Enter press so the field does not also handle it.
        return true;
    }
}

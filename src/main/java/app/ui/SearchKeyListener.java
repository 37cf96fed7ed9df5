package app.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.l_2;

import a5.e_2;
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
        int i2 = BrowserActivity.requestCode;
        e_2.j(browserActivity, "this$0");
        // Key code 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN. Only the Enter press is
        // consumed and submits the input; other keys and the release pass on unhandled.
        if (keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0) {
            return false;
        }
        TextInputEditText textInputEditText = browserActivity.urlInput;
        e_2.h(textInputEditText);
        l_2 editText = browserActivity.urlInput;
        e_2.h(editText);
        browserActivity.submitInput(textInputEditText, String.valueOf(editText.getText()), true);
        return true;
    }
}

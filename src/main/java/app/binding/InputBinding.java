package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

/**
 * mode records the value passed in. The fields get the same arguments whatever that value is.
 */
public final class InputBinding {
    public final ImageButton clearButton;
    public final int mode;
    public final ConstraintLayout root;
    public final ImageButton submitButton;
    public final TextInputLayout passwordInput;
    public final TextInputLayout textInput;
    // The same views under the names CreateShortcutDialog and DialogClickListener use.
    public final int type;
    public final TextInputLayout description;
    public final TextInputLayout url;
    public final ImageButton done;
    public final ImageButton close;

    public InputBinding(ConstraintLayout rootView, ImageButton arrowsButtonVar, TextInputLayout checkBoxVar, ImageButton headerContentVar, LinearLayout headerVar, TextInputLayout numberInputVar, int value) {
        this.mode = value;
        this.type = value;
        this.description = checkBoxVar;
        this.url = numberInputVar;
        this.done = headerContentVar;
        this.close = arrowsButtonVar;
        // Each branch must assign every final field exactly once. A new case needs all five
        // assignments or it will not compile.
        switch (value) {
            case 1:
                this.root = rootView;
                this.clearButton = arrowsButtonVar;
                this.textInput = checkBoxVar;
                this.submitButton = headerContentVar;
                this.passwordInput = numberInputVar;
                return;
            default:
                this.root = rootView;
                this.clearButton = arrowsButtonVar;
                this.textInput = checkBoxVar;
                this.submitButton = headerContentVar;
                this.passwordInput = numberInputVar;
                return;
        }
    }
}

/*
 * Holds the root, close and done buttons and the URL and description input fields of one input
 * layout, along with the integer mode exactly as passed.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

public final class InputBinding {
    public final ImageButton close;
    public final int mode;
    public final ConstraintLayout root;
    public final ImageButton done;
    public final TextInputLayout url;
    public final TextInputLayout description;

    public InputBinding(ConstraintLayout rootView, ImageButton closeVar, TextInputLayout descriptionVar, ImageButton doneVar, LinearLayout toolbarVar, TextInputLayout urlVar, int value) {
        this.mode = value;
        // Mode 1 and every other value take identical branches, so the stored views never depend
        // on value; only the mode field records it.
        switch (value) {
            case 1:
                this.root = rootView;
                this.close = closeVar;
                this.description = descriptionVar;
                this.done = doneVar;
                this.url = urlVar;
                return;
            default:
                this.root = rootView;
                this.close = closeVar;
                this.description = descriptionVar;
                this.done = doneVar;
                this.url = urlVar;
                return;
        }
    }
}

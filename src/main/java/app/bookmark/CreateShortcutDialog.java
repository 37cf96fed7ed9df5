/*
 * Full-screen dialog with a URL field and a description field, prefilled from its constructor
 * arguments, for adding or editing a shortcut. onCreateView inflates the layout and builds an
 * InputBinding, which stays in binding until onDestroyView clears it. onViewCreated fills the
 * fields and attaches DialogClickListener to done (action 0) and close (action 1). The listener
 * reads the fields through binding and uses isEditing and shortcutId to choose between inserting a
 * row and updating one.
 */
package app.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.binding.InputBinding;
import helpers.LabelUrlHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CreateShortcutDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public InputBinding binding;
    public final String url;
    public final String description;
    /**
     * When true, the done button updates the row with shortcutId instead of inserting a new one.
     */
    public final boolean isEditing;
    public final Integer shortcutId;

    public CreateShortcutDialog() {
        // Mask 15 sets all four bits, so this gives an empty URL and description, isEditing false
        // and id 0.
        this(null, null, false, null, 15);
    }

    // Each bit set in mask replaces the matching argument with its default; bit 8 makes the id 0.
    public CreateShortcutDialog(String url, String description, boolean isEditing, Integer shortcutId, int mask) {
        this((mask & 1) != 0 ? "" : url,
                (mask & 2) != 0 ? "" : description,
                (mask & 4) != 0 ? false : isEditing,
                (mask & 8) != 0 ? Integer.valueOf(0) : shortcutId);
    }

    public CreateShortcutDialog(String url, String description, boolean isEditing, Integer shortcutId) {
        super();
        // A null url or description is rejected here; shortcutId may be null and is passed as it
        // is into the LinkItem on save.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(description, "description");
        this.url = url;
        this.description = description;
        this.isEditing = isEditing;
        this.shortcutId = shortcutId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set in onCreate so it applies before the dialog is built; the theme comes
        // from LabelUrlHelper for the current context.
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(com.pelrevia.cromevpn.browserproxyuc.R.layout.create_shortcut_dialog,
                viewGroup, false);
        // i tracks the id of the view being looked up, so the exception below names the first
        // required child that is missing.
        int i = com.pelrevia.cromevpn.browserproxyuc.R.id.close;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, com.pelrevia.cromevpn.browserproxyuc.R.id.close);
        if (imageButton != null) {
            i = com.pelrevia.cromevpn.browserproxyuc.R.id.description;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                    com.pelrevia.cromevpn.browserproxyuc.R.id.description);
            if (textInputLayout != null) {
                i = com.pelrevia.cromevpn.browserproxyuc.R.id.done;
                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, com.pelrevia.cromevpn.browserproxyuc.R.id.done);
                if (imageButton2 != null) {
                    i = com.pelrevia.cromevpn.browserproxyuc.R.id.toolbar;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                            com.pelrevia.cromevpn.browserproxyuc.R.id.toolbar);
                    if (linearLayout != null) {
                        i = com.pelrevia.cromevpn.browserproxyuc.R.id.url;
                        TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view,
                                com.pelrevia.cromevpn.browserproxyuc.R.id.url);
                        if (textInputLayout2 != null) {
                            // The binding is built only after all five child views are found; its
                            // root is the inflated view cast to ConstraintLayout.
                            InputBinding inputBinding = new InputBinding((ConstraintLayout) view, imageButton, textInputLayout,
                                    imageButton2, linearLayout, textInputLayout2, 1);
                            this.binding = inputBinding;
                            ConstraintLayout root;
                            switch (inputBinding.mode) {
                                case 0:
                                    root = inputBinding.root;
                                    break;
                                default:
                                    root = inputBinding.root;
                                    break;
                            }
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a child lookup returned null; getResourceName turns id i into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(com.pelrevia.cromevpn.browserproxyuc.R.style.DialogAnimation);
        }
        InputBinding inputBinding = this.binding;
        // binding is non-null between onCreateView and onDestroyView, and this call falls between
        // them.
        Intrinsics.checkNotNull(inputBinding);
        EditText editText = inputBinding.description.getEditText();
        if (editText != null) {
            // A field is filled only when its TextInputLayout has an EditText; with the
            // no-argument constructor both fields start empty.
            editText.setText(this.description);
        }
        inputBinding = this.binding;
        Intrinsics.checkNotNull(inputBinding);
        editText = inputBinding.url.getEditText();
        if (editText != null) {
            editText.setText(this.url);
        }
        inputBinding = this.binding;
        Intrinsics.checkNotNull(inputBinding);
        // Action code 0 is the save path in DialogClickListener; any other code, here 1, only
        // dismisses.
        inputBinding.done.setOnClickListener(new DialogClickListener(this, 0));
        inputBinding = this.binding;
        Intrinsics.checkNotNull(inputBinding);
        inputBinding.close.setOnClickListener(new DialogClickListener(this, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions; it is set in
            // onStart because super.onStart has shown the dialog by then.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding drops the references to the destroyed views; a click handler that
        // reaches it afterwards fails its not-null check.
        this.binding = null;
    }
}

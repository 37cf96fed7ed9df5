/*
 * A full-screen dialog fragment for adding or editing one bookmark. It is built with a URL, a
 * description, an edit flag and a folder id. onCreateView inflates the layout, checks each
 * required child view and keeps them in an InputBinding. onViewCreated fills the URL and
 * description fields and attaches two BookmarkSaveClickListener instances: action 0 on the done
 * button saves, and action 1 on the close button dismisses. The binding is only valid between
 * onCreateView and onDestroyView, and the listeners read it from there.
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

import app.binding.InputBinding;

import kotlin.jvm.internal.Intrinsics;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.google.android.material.textfield.TextInputLayout;

import helpers.LabelUrlHelper;

import util.Preconditions;

public final class BookmarkDialog extends DialogFragment {
    public final String description;
    public final Integer folderId;
    /**
     * Chooses the task the save listener runs: false inserts a new row (AddBookmarkTask), true
     * updates one (SaveBookmarkTask).
     */
    public final boolean isEdit;
    public final String url;

    /**
     * Set in onCreateView and cleared in onDestroyView; every reader calls checkNotNull first, so
     * any use outside that window fails.
     */
    public InputBinding binding;

    /**
     * Bit 8 forces folderId to 0 and bit 4 forces isEdit to false. For example, i = 12 gives
     * isEdit false and folderId 0 whatever was passed. Unlike the four-argument constructor, this
     * one does not check description for null.
     */
    public BookmarkDialog(String str, String str2, boolean z, Integer num, int i) {
        // Bits of i select default values for the optional arguments.
        num = (i & 8) != 0 ? Integer.valueOf(0) : num;
        Intrinsics.checkNotNullParameter(str, "url");
        z = (i & 4) != 0 ? false : z;
        this.url = str;
        this.description = str2;
        this.isEdit = z;
        this.folderId = num;
    }

    public BookmarkDialog(String url, String description, boolean isEdit, Integer folderId) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(description, "description");
        this.url = url;
        this.description = description;
        this.isEdit = isEdit;
        this.folderId = folderId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(R.layout.create_bookmark_dialog, container, false);

        // id always holds the ID of the lookup in progress, so the exception below names the first
        // missing view. If close is found but description is not, id is R.id.description when the
        // exception is thrown.
        int id = R.id.close;

        ImageButton dismissButton = (ImageButton) Preconditions.findDescendantView(view, R.id.close);
        if (dismissButton != null) {
            id = R.id.description;

            TextInputLayout descriptionLayout = (TextInputLayout) Preconditions.findDescendantView(view, R.id.description);
            if (descriptionLayout != null) {
                id = R.id.done;

                ImageButton confirmButton = (ImageButton) Preconditions.findDescendantView(view, R.id.done);
                if (confirmButton != null) {
                    id = R.id.toolbar;

                    LinearLayout toolbar = (LinearLayout) Preconditions.findDescendantView(view, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.url;

                        TextInputLayout urlLayout = (TextInputLayout) Preconditions.findDescendantView(view, R.id.url);
                        if (urlLayout != null) {

                            // The final 0 sets the binding's mode; both switch branches below
                            // return the same root.
                            this.binding = new InputBinding((ConstraintLayout) view, dismissButton, descriptionLayout, confirmButton, toolbar, urlLayout, 0);

                            InputBinding inputBinding = this.binding;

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
        // Reached only when one of the five lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the views be freed; a click that arrives after this fails the
        // listener's checkNotNull.
        this.binding = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses a frameless style, with the theme resource chosen by LabelUrlHelper for this
        // context.
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen; this
            // runs in onStart, after the dialog window exists.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        Window window = requireDialog().getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
        }


        InputBinding inputBinding = this.binding;
        Intrinsics.checkNotNull(inputBinding);

        // getEditText can return null, so each field is filled only when its layout holds an
        // EditText.
        EditText editText = inputBinding.description.getEditText();

        if (editText != null) {
            editText.setText(this.description);
        }
        InputBinding inputBinding2 = this.binding;
        Intrinsics.checkNotNull(inputBinding2);

        EditText editText2 = inputBinding2.url.getEditText();

        if (editText2 != null) {
            editText2.setText(this.url);
        }

        InputBinding inputBinding3 = this.binding;
        Intrinsics.checkNotNull(inputBinding3);
        ImageButton confirmButton = inputBinding3.done;

        // Action 0 validates and saves; action 1, used for the close button, only dismisses.
        BookmarkSaveClickListener listener = new BookmarkSaveClickListener(this, 0);
        confirmButton.setOnClickListener(listener);

        InputBinding inputBinding4 = this.binding;
        Intrinsics.checkNotNull(inputBinding4);
        ImageButton clearButton = inputBinding4.close;
        BookmarkSaveClickListener clearListener = new BookmarkSaveClickListener(this, 1);
        clearButton.setOnClickListener(clearListener);
    }
}

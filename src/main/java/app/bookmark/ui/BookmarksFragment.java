/*
 * Shows the saved bookmarks as a full-screen, frameless dialog fragment. onCreate picks the dialog
 * style, onCreateView inflates the layout and builds the BrowserBinding, onViewCreated wires the
 * close and action buttons and starts observing the bookmark list from the database, and
 * onDestroyView drops the binding. The binding and the backHandler popup are public so
 * BookmarkActionHandler and the back-press logic can reach them, and an open backHandler takes the
 * first back press.
 */
package app.bookmark.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BrowserBinding;
import core.AppComponent;
import app.observer.BookmarksObserver;
import popupmenu.PopupMenu;
import helpers.LabelUrlHelper;
import com.pelrevia.cromevpn.browserproxyuc.R;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarksFragment extends DialogFragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Fixed at construction; the no-argument constructor leaves it null.
     */
    public final WebView webView;
    /**
     * Valid only between onCreateView and onDestroyView; callers check it for null before use.
     */
    public BrowserBinding binding;
    /**
     * Popup menu tied to this dialog, if any; a back press closes it before the dialog itself.
     */
    public PopupMenu backHandler;

    public BookmarksFragment() {
        webView = null;
    }

    public BookmarksFragment(final WebView view, final int mask) {
        // Bit 1 of mask drops view.
        webView = (mask & 1) != 0 ? null : view;
    }

    public BookmarksFragment(final WebView webView) {
        this.webView = webView;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.bookmarks_fragment, container, false);
        // look up every required child view; the id of the first missing one is reported
        int id = R.id.bookmarkRecycler;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.bookmarkRecycler);
        if (recycler != null) {
            id = R.id.center;
            Guideline center = (Guideline) ViewBindings.findChildViewById(view, R.id.center);
            if (center != null) {
                id = R.id.close;
                ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, R.id.close);
                if (close != null) {
                    id = R.id.errorMessage;
                    Group errorMessage = (Group) ViewBindings.findChildViewById(view, R.id.errorMessage);
                    if (errorMessage != null) {
                        id = R.id.image;
                        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                        if (image != null) {
                            id = R.id.more;
                            ImageButton more = (ImageButton) ViewBindings.findChildViewById(view, R.id.more);
                            if (more != null) {
                                id = R.id.text;
                                TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                                if (text != null) {
                                    id = R.id.toolbar;
                                    LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // The inflated root is itself the ConstraintLayout, so it
                                        // is cast rather than looked up.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new BrowserBinding(root, recycler, center, close,
                                                errorMessage, image, more, text, toolbar);
                                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the close button is missing, id still holds R.id.close here and the
        // message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // requireDialog throws if no dialog exists; DialogFragment builds the dialog through
        // onCreateDialog before the view is created, so it exists here.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
        }
        Intrinsics.checkNotNull(binding);
        binding.closeButton.setOnClickListener(new ActionClickListener(this, 0));
        Intrinsics.checkNotNull(binding);
        binding.actionButton.setOnClickListener(new ActionClickListener(this, 1));

        // The observer is registered with this fragment as its owner rather than the view's, so it
        // follows the fragment's lifecycle.
        AppComponent.getDatabase().bookmarkDao().bookmarks().observe(this, new BookmarksObserver(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With an open popup (backHandler set and not dismissed) the first back press closes only
        // the popup; the next one sees it dismissed and closes the dialog.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if ((backHandler == null || backHandler.dismissed)) {
                    dismiss();
                } else if (backHandler != null) {
                    backHandler.dismiss();
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = requireDialog().getWindow();
        if (window != null) {
            // Applied on each start so the dialog window fills the full screen width and height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME drops the dialog frame; the theme comes from LabelUrlHelper for this
        // context. Set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped so the fragment holds no views after they are destroyed; later uses of binding
        // fail their checkNotNull calls.
        binding = null;
    }
}

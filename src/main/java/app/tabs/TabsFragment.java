/*
 * Shows the open tabs in a frameless dialog that fills the screen. onCreate sets the style,
 * onCreateView inflates the layout and builds a TabsBinding, onViewCreated wires the close, clear
 * and add buttons and fills the list from a copy of BrowserLauncher.tabs, and onDestroyView drops
 * the binding. The header shows the tab count, or a plain title with an error group when there are
 * no tabs. Each click listener receives this fragment so it can dismiss its dialog.
 */
package app.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.bookmark.action.MenuClickListener;
import app.tabs2.TabListAdapter;
import browser.BrowserLauncher;
import helpers.LabelUrlHelper;
import app.binding.TabsBinding;
import app.ui.dialog.DialogDismissListener;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public final class TabsFragment extends DialogFragment {

    public static final int INITIAL_TAB = 0;

    public TabsBinding binding;
    public boolean isSelecting;
    public int lastTabCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment, container, false);
        // id always holds the view currently being looked up and advances only after a lookup
        // succeeds, so when one fails it still names the first missing view.
        int id = R.id.addTab;
        // For example, if R.id.clear is absent the chain stops with id equal to R.id.clear, and
        // the exception below reports that resource name.
        FloatingActionButton addTab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.addTab);
        if (addTab != null) {
            id = R.id.center;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.center);
            if (guideline != null) {
                id = R.id.clear;
                ImageButton clear = (ImageButton) ViewBindings.findChildViewById(view, R.id.clear);
                if (clear != null) {
                    id = R.id.close;
                    ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, R.id.close);
                    if (close != null) {
                        id = R.id.errorMessage;
                        Group group = (Group) ViewBindings.findChildViewById(view, R.id.errorMessage);
                        if (group != null) {
                            id = R.id.image;
                            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                            if (image != null) {
                                id = R.id.label;
                                TextView label = (TextView) ViewBindings.findChildViewById(view, R.id.label);
                                if (label != null) {
                                    id = R.id.tabRecycler;
                                    RecyclerView tabRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.tabRecycler);
                                    if (tabRecycler != null) {
                                        id = R.id.text;
                                        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                                        if (text != null) {
                                            id = R.id.toolbar;
                                            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // The root is cast without a check, so the layout's
                                                // root view must be a CoordinatorLayout or this line
                                                // throws ClassCastException.
                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                binding = new TabsBinding(root, addTab, guideline, clear, close, group, image, label, tabRecycler, text, toolbar);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching this point means a required child was not found; getResourceName turns the
        // numeric id into a readable name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The animation is applied only when the dialog has a window; otherwise it is skipped
        // silently.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimation);
        }
        FragmentActivity activity = requireActivity();
        // Dismissal, however it happens, is routed to DialogDismissListener along with the host
        // activity.
        requireDialog().setOnDismissListener(new DialogDismissListener(activity, this));
        BrowserActivity browserActivity = null;
        if (activity instanceof BrowserActivity) {
            browserActivity = (BrowserActivity) activity;
        }
        if (browserActivity != null) {
            // Only when hosted by BrowserActivity is the current tab updated, and this runs before
            // BrowserLauncher.tabs is read below.
            BrowserLauncher.INSTANCE.updateCurrentTab(browserActivity);
        }
        binding.close.setOnClickListener(new MenuClickListener(this));
        // The (activity, fragment) order builds the clear-all listener; the swapped order on the
        // next line builds the add-tab listener.
        binding.clear.setOnClickListener(new TabsButtonListener(activity, this));
        binding.addTab.setOnClickListener(new TabsButtonListener(this, activity));

        // With three tabs the label reads the tabsOpened string, a space and 3; with none it shows
        // the plain tabs string.
        binding.label.setText(!BrowserLauncher.tabs.isEmpty() ?
                getString(R.string.tabsOpened) + " " + BrowserLauncher.tabs.size() : getString(R.string.tabs));
        RecyclerView recycler = binding.tabRecycler;
        // The adapter receives a new list, so a later clear of BrowserLauncher.tabs does not
        // change the items it already holds.
        ArrayList list = new ArrayList<>();
        list.addAll(BrowserLauncher.tabs);
        // With no tabs no adapter is set and the errorMessage group is made visible instead.
        if (!list.isEmpty()) {
            recycler.setAdapter(new TabListAdapter(requireContext(), list, this));
        } else {
            binding.errorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is valid here because onCreate runs after the fragment is attached; the
        // dialog theme comes from LabelUrlHelper.
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped here, so binding must not be read after onDestroyView().
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            // The layout is set in onStart, when the dialog's window exists, so the dialog is
            // stretched to the full screen each time it starts.
            window.setLayout(-1, -1);
        }
    }
}

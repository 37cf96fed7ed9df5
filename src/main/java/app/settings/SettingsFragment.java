/*
 * Shows a frameless dialog filling the screen that lists grouped on/off toggles under section
 * headers. onCreate picks the dialog style. onCreateView inflates the layout and builds the
 * binding from three required children. onViewCreated sets the window animation, wires the close
 * button and fills the recycler with a SettingsAdapter. onStart stretches the window. The binding
 * is the state these callbacks share, so the view steps rely on the fragment's normal lifecycle
 * order.
 */
package app.settings;

import app.bookmark.action.MenuClickListener;
import settings2.SettingsAdapter;
import bindings.ItemBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import helpers.LabelUrlHelper;
import settings.SettingsItem;
import androidx.viewbinding.ViewBindings;

import com.pelrevia.cromevpn.browserproxyuc.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SettingsFragment extends DialogFragment {
    public static final int ZERO = 0;
    public ItemBinding binding;
    /**
     * Replaced on every onViewCreated, so a recreated view gets item states read again rather than
     * reusing an older adapter.
     */
    public SettingsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once if the framework passes a null inflater, before any inflation work.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        // Tracks which required child is being looked up, for the error message
        int missingId = R.id.close;
        // The lookups are nested so that missingId always names the first child not found; for
        // example, if close is found but settingsRecycler is not, the exception below reports
        // settingsRecycler.
        ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, R.id.close);
        if (close != null) {
            missingId = R.id.settingsRecycler;
            RecyclerView settingsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.settingsRecycler);
            if (settingsRecycler != null) {
                missingId = R.id.toolbar;
                LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The cast assumes the layout's root is a ConstraintLayout; any other root
                    // type fails here with a ClassCastException instead of the missing-view error.
                    ItemBinding itemBinding = new ItemBinding((ConstraintLayout) view, close, settingsRecycler, toolbar);
                    this.binding = itemBinding;
                    Intrinsics.checkNotNull(itemBinding);
                    ConstraintLayout root = itemBinding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    return root;
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the
        // stored id into a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // requireDialog throws IllegalStateException if this fragment has no dialog, for example
        // when it is embedded as a plain fragment instead of shown as a dialog.
        Window window = requireDialog().getWindow();
        if (window != null) {
            // The animation style is set on the window here; the window can be null, in which case
            // the dialog keeps its default animations.
            window.setWindowAnimations(R.style.DialogAnimation);
        }
        // The binding is set in onCreateView and cleared in onDestroyView(), so it is only usable between
        // those calls.
        ItemBinding itemBinding = this.binding;
        // Fails with a NullPointerException if the view was already destroyed and the binding
        // cleared.
        Intrinsics.checkNotNull(itemBinding);
        // The listener receives this fragment, so the close button's action runs against this
        // dialog instance.
        itemBinding.close.setOnClickListener(new MenuClickListener(this));
        // requireContext throws if the fragment is not attached; this context is handed to the
        // adapter below.
        Context requireContext = requireContext();

        Context requireContext2 = requireContext();
        // Toggle rows take their checked state from LabelUrlHelper.isEnabled using the same string
        // key they carry, so that key ties a row to its stored value. Header rows pass false, the
        // key "0" and an extra fifth argument instead. States are read once, when the view is
        // created.
        Intrinsics.checkNotNullParameter(requireContext2, "<this>");
        // Each section is a single-item header list followed by the list of its toggles
        List<List<SettingsItem>> listOf = CollectionsKt.listOf(
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_preview_24),
                                requireContext2.getString(R.string.behaviorSettings), false, "0", 4
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_eye_protection_24),
                                requireContext2.getString(R.string.eyeProtection),
                                LabelUrlHelper.isEnabled(requireContext2, "495454"),
                                "495454"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_block_24),
                                requireContext2.getString(R.string.adblock),
                                LabelUrlHelper.isEnabled(requireContext2, "463677"), "463677"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_image_24),
                                requireContext2.getString(R.string.imageLoading),
                                LabelUrlHelper.isEnabled(requireContext2, "746758"),
                                "746758"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_transition_24),
                                requireContext2.getString(R.string.hidePanels),
                                LabelUrlHelper.isEnabled(requireContext2, "476836"),
                                "476836"
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_view_in_ar_24),
                                requireContext2.getString(R.string.permissions), false, "0", 4
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_location_on_24),
                                requireContext2.getString(R.string.location),
                                LabelUrlHelper.isEnabled(requireContext2, "873937"),
                                "873937"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_camera_alt_24),
                                requireContext2.getString(R.string.camera),
                                LabelUrlHelper.isEnabled(requireContext2, "932938"),
                                "932938"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_mic_24),
                                requireContext2.getString(R.string.mic),
                                LabelUrlHelper.isEnabled(requireContext2, "8984790"),
                                "8984790"
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_save_24),
                                requireContext2.getString(R.string.dataSettings), false, "0", 4
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_history_24),
                                requireContext2.getString(R.string.saveHistory),
                                LabelUrlHelper.isEnabled(requireContext2, "3874946"),
                                "3874946"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_view_carousel_24),
                                requireContext2.getString(R.string.saveTabs),
                                LabelUrlHelper.isEnabled(requireContext2, "408954"),
                                "408954"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_database_24),
                                requireContext2.getString(R.string.domStorage),
                                LabelUrlHelper.isEnabled(requireContext2, "189783"),
                                "189783"
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_outline_warning_amber_24),
                                requireContext2.getString(R.string.advanced), false, "0", 4
                        )
                ),
                CollectionsKt.listOf(
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_cookie_24),
                                requireContext2.getString(R.string.cookies),
                                LabelUrlHelper.isEnabled(requireContext2, "254873"),
                                "254873"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_javascript_24),
                                requireContext2.getString(R.string.javascript),
                                LabelUrlHelper.isEnabled(requireContext2, "359474"),
                                "359474"
                        ),
                        new SettingsItem(ContextCompat.getDrawable(requireContext2, R.drawable.ic_baseline_message_24),
                                requireContext2.getString(R.string.popupMessages),
                                LabelUrlHelper.isEnabled(requireContext2, "984372"),
                                "984372"
                        )
                )
        );
        // The adapter receives the nested list as built, so reordering sections or items here
        // changes what it is given.
        this.adapter = new SettingsAdapter(requireContext, listOf);
        ItemBinding itemBinding2 = this.binding;
        // The binding is read again after the list is built and must still be set at this point.
        Intrinsics.checkNotNull(itemBinding2);
        itemBinding2.settingsRecycler.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; by then the fragment is attached, so the requireContext call
        // that follows can supply the theme.
        super.onCreate(savedInstanceState);
        // The theme comes from the current context, and setStyle only takes effect if it runs
        // before the dialog is created.
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public void onDestroyView() {
        // Calls the framework first, then drops the binding so the fragment stops holding views
        // from the destroyed hierarchy while the fragment itself lives on.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its window exists and is live when the layout is set
        // below.
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, applied to both width and height so the
            // dialog fills the screen; it is set on every start because the window's default size
            // would otherwise apply.
            window.setLayout(-1, -1);
        }
    }
}

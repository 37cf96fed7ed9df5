/*
 * Full-screen dialog for ordering and enabling labels. onViewCreated reads the saved label order
 * from preferences and splits it into a selected list; every registry label not in that list goes
 * into a disabled list. A ConcatAdapter shows the selected adapter, an optional header and the
 * available adapter in one RecyclerView. The dialog passes itself as LabelListener to both
 * adapters, so they call back into updateLabels or onLabelsUpdated, which rebuild the adapters in
 * place. A drag helper allows vertical reordering, and a dismiss listener is set on the underlying
 * dialog.
 */
package app.bookmark;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewbinding.ViewBindings;

import app.adapter.HeaderAdapterItem;
import app.binding.PanelBinding;
import helpers.LabelRegistry;
import helpers.LabelUrlHelper;
import app.listener.LabelListener;
import selection.AvailableLabelsAdapter;
import selection.SelectedLabelsAdapter;
import selection.SelectedLabelsDragCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LabelSelectionDialog extends DialogFragment implements LabelListener {
    /**
     * Valid only between onCreateView and onDestroyView; setLabels and reloadLabels read it with
     * nothing more than a not-null check.
     */
    public PanelBinding binding;
    /**
     * Replaced on each rebuild, and always the adapter currently set on the RecyclerView.
     */
    public ConcatAdapter adapter;
    public final LabelListener listener;

    public LabelSelectionDialog(LabelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(com.pelrevia.cromevpn.browserproxyuc.R.layout.select_labels_dialog,
                viewGroup, false);
        // As in the shortcut dialog, i holds the id being looked up, so the thrown message names
        // the first missing view.
        int i = com.pelrevia.cromevpn.browserproxyuc.R.id.close;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, com.pelrevia.cromevpn.browserproxyuc.R.id.close);
        if (imageButton != null) {
            i = com.pelrevia.cromevpn.browserproxyuc.R.id.done;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, com.pelrevia.cromevpn.browserproxyuc.R.id.done);
            if (imageButton2 != null) {
                i = com.pelrevia.cromevpn.browserproxyuc.R.id.labelSelectionRecycler;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                        com.pelrevia.cromevpn.browserproxyuc.R.id.labelSelectionRecycler);
                if (recyclerView != null) {
                    i = com.pelrevia.cromevpn.browserproxyuc.R.id.toolbar;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                            com.pelrevia.cromevpn.browserproxyuc.R.id.toolbar);
                    if (linearLayout != null) {
                        // The inflated root is cast directly, so the layout's top view must be a
                        // ConstraintLayout.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        this.binding = new PanelBinding(constraintLayout, imageButton, imageButton2, recyclerView, linearLayout);
                        Intrinsics.checkNotNull(this.binding);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                        return constraintLayout;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(com.pelrevia.cromevpn.browserproxyuc.R.style.DialogAnimation);
        }
        PanelBinding panelBinding = this.binding;
        Intrinsics.checkNotNull(panelBinding);
        ((ImageButton) panelBinding.done).setOnClickListener(new DismissClickListener(this, 0));
        panelBinding = this.binding;
        Intrinsics.checkNotNull(panelBinding);
        ((ImageButton) panelBinding.close).setOnClickListener(new DismissClickListener(this, 1));
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("eSearch", Context.MODE_PRIVATE);
        // The key is read from the private "eSearch" preferences file; when it is absent, a
        // built-in default of five plus-joined labels is used.
        String string = sharedPreferences.getString("label", "ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo");
        Intrinsics.checkNotNull(string);
        // The string is split on "+" with no limit, so "a+b+c" gives [a, b, c]; copying the result
        // into an ArrayList gives the adapters a mutable list.
        List split = StringsKt.split(string, new String[]{"+"}, false, 0);
        ArrayList arrayList = new ArrayList(split);
        // Labels of the registry that are not in the saved list are shown as disabled.
        ArrayList arrayList2 = new ArrayList();
        // A saved label that is missing from the registry still stays in the selected list,
        // because only registry keys are checked here.
        for (Map.Entry entry : LabelRegistry.labels.entrySet()) {
            if (!arrayList.contains(entry.getKey())) {
                arrayList2.add(entry.getKey());
            }
        }
        panelBinding = this.binding;
        Intrinsics.checkNotNull(panelBinding);
        RecyclerView recyclerView = (RecyclerView) panelBinding.labelSelectionRecycler;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.labelSelectionRecycler");
        Context context = requireContext();
        AvailableLabelsAdapter availableLabelsAdapter = new AvailableLabelsAdapter(context, arrayList2, this);
        Context context2 = requireContext();
        // availableLabelsAdapter is built first because the selected adapter takes it as a
        // constructor argument.
        SelectedLabelsAdapter selectedLabelsAdapter = new SelectedLabelsAdapter(context2, arrayList, availableLabelsAdapter, this);
        ConcatAdapter concatAdapter;
        // The disabled-service header is added only when at least one label is disabled, so a
        // fully enabled list shows no empty section.
        if (!arrayList2.isEmpty()) {
            concatAdapter = new ConcatAdapter(selectedLabelsAdapter,
                    new HeaderAdapterItem(getString(com.pelrevia.cromevpn.browserproxyuc.R.string.disabledService), null, 2),
                    availableLabelsAdapter);
        } else {
            concatAdapter = new ConcatAdapter(selectedLabelsAdapter, availableLabelsAdapter);
        }
        this.adapter = concatAdapter;
        recyclerView.setAdapter(concatAdapter);
        // The UP and DOWN flags allow vertical moves only. The helper is bound to the RecyclerView
        // rather than the adapter, so it keeps working after setLabels or reloadLabels swaps
        // adapters.
        new ItemTouchHelper(new SelectedLabelsDragCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN)).attachToRecyclerView(recyclerView);
        requireDialog().setOnDismissListener(new SearchDismissListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            // Same full-screen sizing as in the shortcut dialog: -1 is MATCH_PARENT for both width
            // and height.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding nulled, a call to setLabels or reloadLabels after this point fails its
        // not-null check.
        this.binding = null;
    }

    // LabelListener's two calls, done by setLabels and reloadLabels below.
    @Override
    public void updateLabels(ArrayList<String> labelList) {
        setLabels(labelList);
    }

    @Override
    public void onLabelsUpdated() {
        reloadLabels();
    }

    /**
     * Rebuilds both adapters from the given order: labels in arrayList stay selected, and every
     * other registry key becomes available. Unlike onViewCreated, the header is always added here,
     * even when nothing is disabled.
     */
    public void setLabels(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "labelList");
        // Uses the same membership test as onViewCreated. With registry keys x, y and z and
        // arrayList [y], the available list becomes [x, z], in the map's iteration order.
        ArrayList arrayList2 = new ArrayList();
        for (Map.Entry entry : LabelRegistry.labels.entrySet()) {
            if (!arrayList.contains(entry.getKey())) {
                arrayList2.add(entry.getKey());
            }
        }
        PanelBinding panelBinding = this.binding;
        Intrinsics.checkNotNull(panelBinding);
        RecyclerView recyclerView = (RecyclerView) panelBinding.labelSelectionRecycler;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.labelSelectionRecycler");
        AvailableLabelsAdapter availableLabelsAdapter = new AvailableLabelsAdapter(requireContext(), arrayList2, this);
        SelectedLabelsAdapter selectedLabelsAdapter = new SelectedLabelsAdapter(requireContext(), arrayList, availableLabelsAdapter, this);
        String t = getString(com.pelrevia.cromevpn.browserproxyuc.R.string.disabledService);
        this.adapter = new ConcatAdapter(selectedLabelsAdapter, new HeaderAdapterItem(t, null, 2), availableLabelsAdapter);
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Resets to every registry label selected: the available adapter starts empty and no header is
     * shown.
     */
    public void reloadLabels() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry key : LabelRegistry.labels.entrySet()) {
            arrayList.add(key.getKey());
        }
        PanelBinding panelBinding = this.binding;
        Intrinsics.checkNotNull(panelBinding);
        RecyclerView recyclerView = (RecyclerView) panelBinding.labelSelectionRecycler;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.labelSelectionRecycler");
        AvailableLabelsAdapter availableLabelsAdapter = new AvailableLabelsAdapter(requireContext(), new ArrayList(), this);
        SelectedLabelsAdapter selectedLabelsAdapter = new SelectedLabelsAdapter(requireContext(), arrayList, availableLabelsAdapter, this);
        this.adapter = new ConcatAdapter(selectedLabelsAdapter, availableLabelsAdapter);
        // The new adapter replaces the old one, and the drag helper stays attached to the
        // RecyclerView.
        recyclerView.setAdapter(this.adapter);
    }
}

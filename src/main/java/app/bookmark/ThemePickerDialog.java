/*
 * A dialog fragment that lets the user pick a colour theme from a grid. onAttach loads the current
 * theme key from the "eSearch" preferences. onCreateDialog builds an alert dialog with a title and
 * an OK button, inflates the picker layout and fills its RecyclerView with a ThemeAdapter. The
 * fragment acts as the adapter's ThemeListener, so each click sets the theme field through
 * onThemeSelected. The OK button's listener receives this fragment.
 */
package app.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Visibility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeAdapter;

import callbacks.ThemeListener;

import kotlin.jvm.internal.Intrinsics;

import app.bookmark.ui.ButtonClickListener;

import com.pelrevia.cromevpn.browserproxyuc.R;

import androidx.core.util.Pair;

import app.ui.material.InsetAlertDialogBuilder;

import helpers.LabelRegistry;

import java.util.ArrayList;
import java.util.List;

import android.transition.Fade;

public final class ThemePickerDialog extends DialogFragment implements ThemeListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Holds the pending choice, starting as the stored key or this default. onThemeSelected
     * overwrites it on each click.
     */
    public String theme = "304902";

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Uses the same preference file, key and default as ThemeAdapter, so the adapter's checked
        // card matches this field at start.
        SharedPreferences preferenceData = context.getSharedPreferences("eSearch", Context.MODE_PRIVATE);
        String currentTheme = preferenceData.getString("theme", "304902");
        Intrinsics.checkNotNull(currentTheme);
        this.theme = currentTheme;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Fade transitions of 200 ms are set for entering and leaving.
        Visibility enterTransition = new Fade();
        enterTransition.setDuration(200L);
        setEnterTransition(enterTransition);

        Visibility exitTransition = new Fade();
        exitTransition.setDuration(200L);
        setExitTransition(exitTransition);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the dialog spans the full width but
                // only as tall as its content.
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.colorRecycler);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.colorRecycler)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        Context context = requireContext();
        List<Pair<Integer, Integer>> colorList = LabelRegistry.themeResources;
        // The fragment is passed twice: once as the fragment and once as the listener that
        // receives the selected key.
        ThemeAdapter themeAdapter = new ThemeAdapter(context, this, colorList, this);
        recyclerView.setAdapter(themeAdapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {

        Context context = requireActivity();
        int theme = R.style.modeAlert;

        InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(context, theme);



        int value = R.string.themeChooser;
        builder.setTitle(value);
        ButtonClickListener listener = new ButtonClickListener(this);
        int positiveText = R.string.ok_ok;
        builder.setPositiveButton(positiveText, listener);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        int layoutResId = R.layout.theme_picker_dialog;

        // Inflated with no parent because the builder hosts the view, not onCreateView.
        View view = inflater.inflate(layoutResId, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Called by hand so the RecyclerView gets its adapter before the view is handed to the
        // builder; this dialog is built from the builder, not from onCreateView.
        onViewCreated(view, null);
        builder.setView(view);



        Dialog result = builder.create();


        return result;
    }

    @Override
    public void onThemeSelected(String amplifier) {
        this.theme = amplifier;
    }
}

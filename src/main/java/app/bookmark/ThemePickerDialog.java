package app.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.transition.Visibility;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeAdapter;

import callbacks.ThemeListener;

import checks.NullChecks;

import app.bookmark.ui.ButtonClickListener;

import com.pelrevia.cromevpn.browserproxyuc.R;

import core.ValuePair;

import app.ui.material.InsetAlertDialogBuilder;

import helpers.LabelRegistry;

import java.util.ArrayList;

import transitions.FadeVisibility;

/**
 * A theme chooser that also serves as the adapter's listener, so theme follows each pick in the
 * list.
 */
public final class ThemePickerDialog extends m_2 implements ThemeListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * The same default string as the preference fallback in A and in ThemeAdapter.
     */
    public String theme = "304902";

    @Override
    public void A(Context context) {
        NullChecks.checkParameter(context, "context");
        super.A(context);
        // Read on attach, so theme holds the saved choice even if nothing is clicked.
        SharedPreferences preferenceData = context.getSharedPreferences("eSearch", 0);
        String currentAmplifier = preferenceData.getString("theme", "304902");
        NullChecks.checkNotNull(currentAmplifier);
        this.theme = currentAmplifier;
    }

    @Override
    public void B(Bundle bundle) {
        super.B(bundle);

        Visibility enterTransition = new FadeVisibility();
        // The enter and exit fades both last 200 ms.
        enterTransition.setDuration(200L);
        f().i = enterTransition;

        Visibility exitTransition = new FadeVisibility();
        exitTransition.setDuration(200L);
        f().k = exitTransition;
    }

    @Override
    public void J() {
        super.J();
        Dialog dialog = this.h0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, height fitted to the
                // content.
                window.setLayout(-1, -2);
            }
        }
    }

    @Override
    public void L(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");
        View findViewById = view.findViewById(R.id.colorRecycler);
        NullChecks.checkExpression(findViewById, "view.findViewById(R.id.colorRecycler)");
        RecyclerView recyclerView = (RecyclerView) findViewById;
        Context context = R();
        LabelRegistry labelRegistry = LabelRegistry.INSTANCE;
        ArrayList<ValuePair<Integer, Integer>> colorList = LabelRegistry.colors;
        // This dialog is passed as both the fragment and the listener, so every pick reaches
        // onThemeSelected.
        ThemeAdapter themeAdapter = new ThemeAdapter(context, this, colorList, this);
        recyclerView.setAdapter(themeAdapter);
    }

    @Override
    public Dialog Z(Bundle bundle) {

        Context context = Q();
        int theme = R.style.modeAlert;

        InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(context, theme);



        int value = R.string.themeChooser;
        builder.setTitleText(value);
        ButtonClickListener listener = new ButtonClickListener(this);
        int positiveText = R.string.ok_ok;
        builder.setPositiveText(positiveText, listener);

        LayoutInflater inflater = Q().getLayoutInflater();
        int layoutResId = R.layout.theme_picker_dialog;

        View view = inflater.inflate(layoutResId, null);
        NullChecks.checkExpression(view, "view");
        // The view is built here for the builder rather than returned from C. L is called by hand,
        // or the recycler would get no adapter.
        L(view, null);
        builder.params.customView = view;



        Dialog result = builder.create();


        return result;
    }

    @Override
    public void onThemeSelected(String amplifier) {
        // This only records the choice; nothing is written to preferences here.
        this.theme = amplifier;
    }
}

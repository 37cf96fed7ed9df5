/*
 * Builds AppCompat alert dialogs styled as Material alert dialogs. The constructor resolves a
 * themed context, reads the four background insets and builds a surface-colored
 * MaterialShapeDrawable. create() then wraps that drawable in an InsetDrawable as the window
 * background and installs a touch listener given the same insets.
 */
package app.ui.material;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.pelrevia.cromevpn.browserproxyuc.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class InsetAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Applies the Material alert dialog theme overlay to the context. If the theme defines
     * materialAlertDialogTheme, it wraps the result once more in that theme; a missing or zero
     * attribute leaves only the overlay.
     */
    private static Context resolveContext(Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int i = value == null ? 0 : value.data;
        context = MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        if (i != 0) {
            context = new ContextThemeWrapper(context, i);
        }
        return context;
    }

    /**
     * An explicit nonzero theme id wins. Otherwise the theme's materialAlertDialogTheme is used,
     * or 0 when it is absent, which leaves AlertDialog.Builder to resolve its own default.
     */
    private static int resolveTheme(Context context, int i) {
        if (i != 0) {
            return i;
        }
        TypedValue value = MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        return value == null ? 0 : value.data;
    }

    /**
     * Public and mutable, so it can be replaced after construction; create reads it then and sets
     * elevation only while it is still a MaterialShapeDrawable.
     */
    public Drawable background;

    /**
     * Insets in pixels, in left, top, right, bottom order after the right-to-left swap.
     */
    public final Rect insets;

    public InsetAlertDialogBuilder(Context context, int i) {
        super(resolveContext(context), resolveTheme(context, i));
        // getContext returns the themed context built by resolveContext, so every attribute below
        // is read from it.
        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        int[] attrs = R.styleable.MaterialAlertDialog;
        TypedArray obtainStyledAttributes = ThemeEnforcement.obtainStyledAttributes(context2, null, attrs, R.attr.alertDialogStyle,
                R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset falls back to the library's default dimension when the style does not set it.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.MaterialAlertDialog_backgroundInsetStart,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.MaterialAlertDialog_backgroundInsetTop,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled once all four values are read; the typed array must not be used afterward.
        obtainStyledAttributes.recycle();
        // swap start and end insets for right-to-left layouts
        if (context2.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // For example, start 24px and end 16px in a right-to-left layout give left 16 and
            // right 24.
            int i2 = dimensionPixelSize;
            dimensionPixelSize = dimensionPixelSize3;
            dimensionPixelSize3 = i2;
        }
        insets = new Rect(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize3, dimensionPixelSize4);
        // Throws if the theme lacks colorSurface, naming this class in the error.
        final int defaultColor = MaterialAttributes.resolveOrThrow(
                context2,
                R.attr.colorSurface,
                InsetAlertDialogBuilder.class.getCanonicalName());
        final MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(
                context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        materialShapeDrawable.initializeElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(defaultColor));
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue value = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
            float dimension = value.getDimension(context2.getResources().getDisplayMetrics());
            // Only a non-negative dimension replaces the corner size; otherwise the style's shape
            // is kept.
            if (value.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                materialShapeDrawable.setCornerSize(dimension);
                materialShapeDrawable.invalidateSelf();
            }
        }
        background = materialShapeDrawable;
    }

    @Override
    public AlertDialog create() {
        // Copies the decor view's elevation onto the shape drawable so its elevation overlay
        // matches the window.
        AlertDialog create = super.create();
        Window window = create.getWindow();
        View decorView = window.getDecorView();
        Drawable drawable = background;
        if (drawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) drawable).setElevation(ViewCompat.getElevation(decorView));
        }
        // The InsetDrawable leaves margins of the inset sizes around the drawn background.
        window.setBackgroundDrawable(new InsetDrawable(
                background, insets.left, insets.top, insets.right, insets.bottom));
        // Material's inset touch listener gets the same insets as the background, so touches in
        // those margins can be told apart from touches on the dialog.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(create, insets));
        return create;
    }

    /**
     * Each setter returns this subclass's type rather than AlertDialog.Builder, so chained calls
     * keep access to the subclass.
     */
    public InsetAlertDialogBuilder setMessage(int i) {
        super.setMessage(i);
        return this;
    }

    public InsetAlertDialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
        return this;
    }

    public InsetAlertDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
        return this;
    }

    public InsetAlertDialogBuilder setTitle(int i) {
        super.setTitle(i);
        return this;
    }
}

package app.theme;

import android.content.Context;

import helpers.LabelUrlHelper;

/**
 * BookmarksFragment's name for the full-screen dialog theme of the chosen theme id.
 */
public final class ThemeHelper {

    private ThemeHelper() {}

    public static int themeFor(Context context) {
        return LabelUrlHelper.getDialogTheme(context);
    }
}

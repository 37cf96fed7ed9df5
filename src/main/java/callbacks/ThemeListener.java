package callbacks;

/**
 * Told which theme id was picked in the theme list.
 */
public interface ThemeListener {
    void onThemeSelected(String themeId);
}

package menu;

/**
 * One row of an ActionMenu: id is handed to the menu's click listener, title and icon are resource
 * ids.
 */
public final class ActionMenuItem {
    public final int id;
    public final int title;
    public final int icon;

    public ActionMenuItem(int id, int title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}

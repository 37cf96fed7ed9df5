package app.bookmark;

import app.dao.ShortcutDao;
import app.entity.LinkItem;
import app.icon.IconFetcher;

/**
 * Background job that fetches the url's icon and inserts a new shortcut. It is launched through
 * DoInBackground from the done button.
 */
public final class AddShortcutTask extends y5.g_2 implements x5.a_2 {
    public final CreateShortcutDialog dialog;
    public final String url;
    public final ShortcutDao repository;
    public final String description;

    public AddShortcutTask(CreateShortcutDialog createShortcutDialog, String url, ShortcutDao repository, String description) {
        super(0);
        this.dialog = createShortcutDialog;
        this.url = url;
        this.repository = repository;
        this.description = description;
    }

    @Override
    public Object b() {
        IconFetcher iconFetcher = IconFetcher.INSTANCE;
        byte[] icon = iconFetcher.toByteArray(iconFetcher.loadIcon(this.dialog.R(), this.url));
        // Null is passed as the id. Only SaveShortcutTask supplies the dialog's shortcutId.
        this.repository.insert(new LinkItem(this.description, this.url, icon, null));
        return o5.j_2.a;
    }
}

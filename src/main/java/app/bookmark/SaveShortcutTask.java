package app.bookmark;

import app.dao.ShortcutDao;
import app.entity.LinkItem;
import app.icon.IconFetcher;

/**
 * Background job that refetches the icon and updates an existing shortcut. It is used when the
 * dialog is in editing mode.
 */
public final class SaveShortcutTask extends y5.g_2 implements x5.a_2 {
    public final CreateShortcutDialog dialog;
    public final String url;
    public final ShortcutDao repository;
    public final String description;

    public SaveShortcutTask(CreateShortcutDialog createShortcutDialog, String url, ShortcutDao repository, String description) {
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
        // shortcutId is read from the dialog when the task runs. The update is keyed on it, so it
        // must identify an existing row.
        this.repository.update(new LinkItem(this.description, this.url, icon, this.dialog.shortcutId));
        return o5.j_2.a;
    }
}

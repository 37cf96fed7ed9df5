/*
 * Writes an edited shortcut back off the main thread. invoke uses the application context captured
 * at construction to fetch the URL's icon, encodes it to bytes and updates a LinkItem that carries
 * the dialog's shortcutId.
 */
package app.bookmark;

import android.content.Context;

import app.dao.ShortcutDao;
import entity.LinkItem;
import icons.IconFetcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveShortcutTask extends Lambda<Unit> implements Function0<Unit> {
    public final CreateShortcutDialog dialog;
    // Taken while the dialog is attached: the task runs on IO after the dialog is dismissed.
    public final Context context;
    public final String url;
    public final ShortcutDao repository;
    public final String description;

    public SaveShortcutTask(CreateShortcutDialog createShortcutDialog, String url, ShortcutDao repository, String description) {
        super(0);
        this.dialog = createShortcutDialog;
        this.context = createShortcutDialog.requireContext().getApplicationContext();
        this.url = url;
        this.repository = repository;
        this.description = description;
    }

    @Override
    public Unit invoke() {
        IconFetcher iconFetcher = IconFetcher.INSTANCE;
        byte[] icon = iconFetcher.toBytes(iconFetcher.fetch(this.context, this.url));
        // shortcutId comes from the dialog. With the no-argument dialog constructor it is 0, and a
        // null id from the four-argument constructor is passed through unchanged.
        this.repository.update(new LinkItem(this.description, this.url, icon, this.dialog.shortcutId));
        return Unit.INSTANCE;
    }
}

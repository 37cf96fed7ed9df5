/*
 * Builds a new shortcut row off the main thread. The constructor captures the application context
 * and the form values. invoke then fetches an icon for the URL, converts it to bytes and inserts a
 * LinkItem whose id argument is null.
 */
package app.bookmark;

import android.content.Context;

import app.dao.ShortcutDao;
import entity.LinkItem;
import icons.IconFetcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddShortcutTask extends Lambda<Unit> implements Function0<Unit> {
    public final CreateShortcutDialog dialog;
    // Taken while the dialog is attached: the task runs on IO after the dialog is dismissed.
    public final Context context;
    public final String url;
    public final ShortcutDao repository;
    public final String description;

    public AddShortcutTask(CreateShortcutDialog createShortcutDialog, String url, ShortcutDao repository, String description) {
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
        // The icon is fetched and encoded inside invoke, so this work runs on whatever thread runs
        // the task, and it finishes before the insert.
        byte[] icon = iconFetcher.toBytes(iconFetcher.fetch(this.context, this.url));
        this.repository.insert(new LinkItem(this.description, this.url, icon, null));
        return Unit.INSTANCE;
    }
}

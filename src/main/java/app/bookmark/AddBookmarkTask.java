/*
 * A no-argument job that fetches an icon for the bookmark URL, turns it into bytes and inserts a
 * new bookmark row through the DAO. BookmarkSaveClickListener builds it from the dialog's trimmed
 * fields when the dialog is not in edit mode, and hands it to Functions.doInBackground.
 */
package app.bookmark;

import android.content.Context;

import kotlin.Unit;

import dao.BookmarkDao;

import data.Bookmark;

import kotlin.jvm.functions.Function0;

import icons.IconFetcher;

import kotlin.jvm.internal.Lambda;

public final class AddBookmarkTask extends Lambda<Unit> implements Function0<Unit> {
    public final BookmarkDialog owner;
    public final String url;
    public final BookmarkDao repository;
    public final String title;
    // Taken while the dialog is attached: the task runs on IO after the dialog is dismissed.
    public final Context context;


    @Override
    public Unit invoke() {
        IconFetcher iconFetcher = IconFetcher.INSTANCE;
        Context context = this.context;
        String url = this.url;
        byte[] bookmarkIcon = iconFetcher.toBytes(iconFetcher.fetch(context, url));
        // The folder argument is null here, whereas SaveBookmarkTask passes the dialog's folderId,
        // so a newly added bookmark gets no folder.
        Bookmark bookmarkEntity = new Bookmark(this.title, this.url, bookmarkIcon, null);
        this.repository.insert(bookmarkEntity);
        return Unit.INSTANCE;
    }

    public AddBookmarkTask(BookmarkDialog bookmarkDialog, String str, BookmarkDao bookmarkDao, String str2) {
        super(0);
        this.owner = bookmarkDialog;
        this.url = str;
        this.repository = bookmarkDao;
        this.title = str2;
        this.context = bookmarkDialog.requireContext().getApplicationContext();
    }
}

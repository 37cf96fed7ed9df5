/*
 * A background job for edit mode. It fetches the icon for the URL, converts it to bytes, builds a
 * Bookmark with the dialog's folderId and passes it to the DAO's update method instead of insert.
 * Apart from that, it works like AddBookmarkTask and is queued by BookmarkSaveClickListener.
 */
package app.bookmark;

import android.content.Context;

import kotlin.Unit;

import dao.BookmarkDao;

import data.Bookmark;

import kotlin.jvm.functions.Function0;

import icons.IconFetcher;

import kotlin.jvm.internal.Lambda;

public final class SaveBookmarkTask extends Lambda<Unit> implements Function0<Unit> {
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
        // folderId is read from the owner dialog when the task runs, not when it is built; the
        // field is final, so the value is the same either way.
        Bookmark bookmarkEntity = new Bookmark(this.title, this.url, bookmarkIcon, this.owner.folderId);
        this.repository.update(bookmarkEntity);
        return Unit.INSTANCE;
    }

    public SaveBookmarkTask(BookmarkDialog bookmarkDialog, String str, BookmarkDao bookmarkDao, String str2) {
        super(0);
        this.owner = bookmarkDialog;
        this.url = str;
        this.repository = bookmarkDao;
        this.title = str2;
        this.context = bookmarkDialog.requireContext().getApplicationContext();
    }
}

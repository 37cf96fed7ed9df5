package app.bookmark;

import android.content.Context;

import core.UnitResult;

import dao.BookmarkDao;

import entities.Bookmark;

import functions.Invokable;

import icons.IconFetcher;

import app.collections.KotlinLambda;

/**
 * Fetches an icon for the URL, then inserts a new Bookmark built from the title, URL and icon with
 * a null last field.
 */
public final class AddBookmarkTask extends KotlinLambda implements Invokable {
    public final BookmarkDialog owner;
    public final String url;
    public final BookmarkDao repository;
    public final String title;


    @Override
    public Object invoke() {
        IconFetcher iconFetcher = IconFetcher.INSTANCE;
        Context context = this.owner.R();
        String url = this.url;
        // The icon is fetched before the row is built, so the inserted bookmark already carries
        // it.
        byte[] bookmarkIcon = iconFetcher.toBytes(iconFetcher.fetch(context, url));
        Bookmark bookmarkEntity = new Bookmark(this.title, this.url, bookmarkIcon, null);
        this.repository.insert(bookmarkEntity);
        return UnitResult.INSTANCE;
    }

    public AddBookmarkTask(BookmarkDialog bookmarkDialog, String str, BookmarkDao bookmarkDao, String str2) {
        super(0);
        this.owner = bookmarkDialog;
        this.url = str;
        this.repository = bookmarkDao;
        this.title = str2;
    }
}

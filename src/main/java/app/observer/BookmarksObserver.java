package app.observer;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.binding.BrowserBinding;
import app.bookmark.action.BookmarkAdapter;
import app.bookmark.ui.BookmarksFragment;
import data.Bookmark;

/**
 * Shows each new bookmark list in the fragment's recycler; the empty-state group shows only when
 * the list is empty.
 */
public final class BookmarksObserver implements Observer<List<Bookmark>> {
    public final BookmarksFragment fragment;

    public BookmarksObserver(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Bookmark> bookmarks) {
        BrowserBinding binding = fragment.binding;
        binding.list.setAdapter(new BookmarkAdapter(fragment, bookmarks, fragment.webView));
        ((View) binding.group).setVisibility(bookmarks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

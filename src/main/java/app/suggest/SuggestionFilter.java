/*
 * Bridges Android's Filter to its owner. Filter calls performFiltering on a worker thread, which
 * gets a Cursor from the owner's g using the owner's q, the typed text and 50, and packs the
 * cursor and its row count into FilterResults. publishResults, on the UI thread, hands a new
 * cursor to the owner's b, and convertResultToString returns the owner's c for a row. Every method
 * casts owner, so it must be both an a1_2 and an n0.a_2 or a ClassCastException follows.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.a1_2;

import java.util.Objects;

public class SuggestionFilter extends Filter {
    public FilterOwner owner;

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor = null;
        a1_2 adapter = (a1_2) this.owner;
        Objects.requireNonNull(adapter);
        String string = charSequence == null ? "" : charSequence.toString();
        // While the view or its window is hidden, no query runs and the results are empty.
        if (adapter.p.getVisibility() == View.VISIBLE
                && adapter.p.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.g(adapter.q, string, 50);
                if (cursor != null) {
                    // Calling getCount inside the try means a RuntimeException it throws is logged
                    // and turned into empty results instead of escaping.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                // Any RuntimeException from g or getCount leaves cursor null, which yields count 0
                // and null values below.
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        FilterOwner filterOwner = this.owner;
        Cursor cursor = ((n0.a_2) filterOwner).g;
        Object obj = filterResults.values;
        // Nothing is published when the filter found nothing or returned the same cursor the owner
        // holds in g, so empty results leave the current cursor in place.
        if (obj == null || obj == cursor) {
            return;
        }
        ((a1_2) filterOwner).b((Cursor) obj);
    }

    public interface FilterOwner {
    }

    public SuggestionFilter(FilterOwner filterOwner) {
        this.owner = filterOwner;
    }

    @Override
    public CharSequence convertResultToString(Object obj) {
        FilterOwner filterOwner = this.owner;
        Cursor cursor = (Cursor) obj;
        return ((a1_2) filterOwner).c(cursor);
    }
}

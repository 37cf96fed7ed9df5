// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;

/**
 * The suggestions adapter app.suggest.SuggestionFilter works for: p is the search view, q what it
 * searches; g runs a query, b swaps in a new cursor, c turns a row into text.
 */
public abstract class a1_2 extends n0.a_2 {
    public View p;
    public SearchableInfo q;

    public abstract Cursor g(SearchableInfo searchable, String query, int limit);

    public abstract void b(Cursor cursor);

    public abstract CharSequence c(Cursor cursor);
}

package n0;

import android.database.Cursor;

/**
 * A cursor-backed adapter (CursorAdapter) as app.suggest.SuggestionFilter reads it: g is the cursor
 * it holds.
 */
public abstract class a_2 {
    public Cursor g;
}

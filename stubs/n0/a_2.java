// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package n0;

import android.database.Cursor;

/**
 * A cursor-backed adapter (CursorAdapter) as app.suggest.SuggestionFilter reads it: g is the cursor
 * it holds.
 */
public abstract class a_2 {
    public Cursor g;
}

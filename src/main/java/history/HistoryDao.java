package history;

import androidx.lifecycle.LiveData;

import app.model.SavedPageRecord;

import java.util.List;

/** Access to the {@code history} table; implemented by {@link HistoryDao_Impl}. */
public interface HistoryDao {
    void insert(SavedPageRecord record);

    /** Deletes the row with the record's id. */
    void remove(SavedPageRecord record);

    void clearAll();

    /** All entries, newest first. */
    LiveData<List<SavedPageRecord>> history();
}

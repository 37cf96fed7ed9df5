package app.model;

/**
 * A row of the {@code history} table: {@code thumbnail} is the {@code icon} column and
 * {@code title} the {@code date} column (the date header the entry is listed under).
 */
public class SavedPageRecord {
    public String description;
    public String url;
    public byte[] thumbnail;
    public String time;
    public String title;
    public String sortingString;
    /** Null for a row not yet inserted. */
    public Integer id;

    public SavedPageRecord(String description, String url, byte[] thumbnail, String time, String title,
                           String sortingString) {
        this.description = description;
        this.url = url;
        this.thumbnail = thumbnail;
        this.time = time;
        this.title = title;
        this.sortingString = sortingString;
    }
}

package data;

/** A row of the {@code bookmarks} table; {@code title} is the {@code description} column. */
public class Bookmark {
    public String title;
    public String url;
    public byte[] icon;
    /** Null for a row not yet inserted. */
    public Integer id;

    public Bookmark(String title, String url, byte[] icon, Integer id) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.id = id;
    }
}

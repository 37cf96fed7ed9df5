package entity;

/** A home-screen shortcut, a row of the {@code shortcuts} table; {@code title} is the {@code description} column. */
public class LinkItem {
    public String title;
    public String url;
    public byte[] icon;
    /** Null for a row not yet inserted. */
    public Integer id;

    public LinkItem(String title, String url, byte[] icon, Integer id) {
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.id = id;
    }
}

package core;

import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;

/**
 * App-wide holder: the database (set by MainActivity, or by BrowserActivity when the task is
 * restored straight into the browser) and the home tile height in dp.
 */
public final class AppComponent {
    public static ESearchDatabase database;
    public static int itemSize;

    private AppComponent() {}

    public static ESearchDatabase getDatabase() {
        return database;
    }
}

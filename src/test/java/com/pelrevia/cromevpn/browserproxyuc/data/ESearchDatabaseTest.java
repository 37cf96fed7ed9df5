package com.pelrevia.cromevpn.browserproxyuc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.dao.ShortcutDao;
import app.model.SavedPageRecord;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;
import dao.BookmarkDao;
import data.Bookmark;
import entity.LinkItem;
import history.HistoryDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each table through the app's own database: writes off the main thread, LiveData lists refreshing. */
@RunWith(RobolectricTestRunner.class)
public class ESearchDatabaseTest {
  private final ExecutorService io = Executors.newSingleThreadExecutor();
  private ESearchDatabase db;

  @Before public void open() {
    ESearchDatabase.instance = null; // a fresh database file per test
    db = ESearchDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
  }

  @After public void close() {
    db.close();
    ESearchDatabase.instance = null;
    io.shutdown();
  }

  /** Room refuses the main thread: run the write on a worker and wait for it. */
  private void write(Runnable write) throws Exception {
    io.submit(write).get();
  }

  /** Waits until the observed list, mapped to strings, equals the expected ones. */
  private static <T> List<T> await(LiveData<List<T>> live, Function<T, String> key, String... expected) throws Exception {
    List<String> want = Arrays.asList(expected);
    List<String> got = null;
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      List<T> value = live.getValue();
      if (value != null) {
        got = new ArrayList<>();
        for (T item : value) got.add(key.apply(item));
        if (got.equals(want)) return value;
      }
      Thread.sleep(10);
    }
    assertEquals(want, got);
    return null;
  }

  @Test public void bookmarksRoundTrip() throws Exception {
    BookmarkDao dao = db.bookmarkDao();
    LiveData<List<Bookmark>> live = dao.bookmarks();
    live.observeForever(list -> { });
    await(live, b -> b.title);

    byte[] icon = {1, 2, 3};
    write(() -> dao.insert(new Bookmark("Example", "https://example.com/", icon, null)));
    Bookmark stored = await(live, b -> b.title + " " + b.url, "Example https://example.com/").get(0);
    assertArrayEquals(icon, stored.icon);

    write(() -> dao.update(new Bookmark("Renamed", "https://example.org/", null, stored.id)));
    write(() -> dao.insert(new Bookmark("Second", "https://second.test/", null, null)));
    List<Bookmark> two = await(live, b -> b.title + " " + b.url, "Renamed https://example.org/", "Second https://second.test/");
    assertNull(two.get(0).icon);

    write(() -> dao.delete(two.get(0)));
    await(live, b -> b.title, "Second");
    write(dao::clearAll);
    await(live, b -> b.title);
  }

  @Test public void shortcutsRoundTrip() throws Exception {
    ShortcutDao dao = db.shortcutDao();
    LiveData<List<LinkItem>> live = dao.liveData();
    live.observeForever(list -> { });

    write(() -> dao.insert(new LinkItem("Maps", "https://maps.test/", new byte[] {7}, null)));
    write(() -> dao.insert(new LinkItem("Mail", "https://mail.test/", null, null)));
    List<LinkItem> two = await(live, s -> s.title, "Maps", "Mail");

    write(() -> dao.update(new LinkItem("Atlas", "https://atlas.test/", null, two.get(0).id)));
    await(live, s -> s.title + " " + s.url, "Atlas https://atlas.test/", "Mail https://mail.test/");
    write(() -> dao.delete(two.get(1)));
    await(live, s -> s.title, "Atlas");
    write(db::clearAllTables);
    await(live, s -> s.title);
  }

  @Test public void historyNewestFirstRoundTrip() throws Exception {
    HistoryDao dao = db.historyDao();
    LiveData<List<SavedPageRecord>> live = dao.history();
    live.observeForever(list -> { });

    write(() -> dao.insert(new SavedPageRecord("Old", "https://old.test/", null, "09:15", "1 May 2024", "01-05-2024 | 09:15")));
    write(() -> dao.insert(new SavedPageRecord("New", "https://new.test/", new byte[] {9}, "10:30", "2 May 2024", "02-05-2024 | 10:30")));
    List<SavedPageRecord> two = await(live, h -> h.description + " " + h.time + " " + h.title + " " + h.sortingString,
        "New 10:30 2 May 2024 02-05-2024 | 10:30", "Old 09:15 1 May 2024 01-05-2024 | 09:15");

    write(() -> dao.remove(two.get(0)));
    await(live, h -> h.description, "Old");
    write(dao::clearAll);
    await(live, h -> h.description);
  }
}

package com.pelrevia.cromevpn.browserproxyuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.ui2.BookmarkPagerAdapter;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both screens start as the launcher and an intent start them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenStartTest {
  @Before public void freshDatabase() { ESearchDatabase.instance = null; }

  @After public void closeDatabase() {
    if (ESearchDatabase.instance != null) ESearchDatabase.instance.close();
    ESearchDatabase.instance = null;
  }

  @Test public void homeShowsStoredEnginesAndTheShortcutPage() throws Exception {
    RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit()
        .putString("label", "ic_bing_logo+ic_yahoo_logo").commit();
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(Arrays.asList("ic_bing_logo", "ic_yahoo_logo"), home.labelAdapter.labels);
    RecyclerView pages = (RecyclerView) home.getBinding().searchBar.g;
    for (int i = 0; i < 200 && pages.getAdapter() == null; i++) { // the shortcuts query answers off the main thread
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    BookmarkPagerAdapter adapter = (BookmarkPagerAdapter) pages.getAdapter();
    assertEquals(1, adapter.pages.size());
    assertEquals("", adapter.pages.get(0).get(0).url); // the page holds only the add tile
    assertEquals(1, adapter.pages.get(0).size());
  }

  @Test public void browserLoadsTheUrlExtraAndShowsIt() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
        .putExtra("url", "https://example.com/start");
    BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("https://example.com/start", shadowOf(browser.webView).getLastLoadedUrl());
    assertTrue(browser.urlInput.getText().toString().startsWith("example.com/start"));
  }
}

/*
 * Runs 400 seeded random cases, each comparing the adapter notifications that updateTabs produces
 * against the updates DiffUtil.calculateDiff dispatches for the same old and new lists. Both sides
 * are recorded as identical strings, so the two lists are equal only if every insert, remove, move
 * and change matches in order, position and count.
 */
package app.tabs2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.binding.TabsBinding;
import app.diff.TabDiffCallback;
import app.tabs.TabsFragment;
import browser.BrowserLauncher;
import browser.TabItem;

/**
 * Closing or restoring a tab updates the tab list through TabListAdapter.updateTabs, whose diff is
 * DiffUtil's algorithm written out: it must send the adapter the same updates DiffUtil would.
 */
@RunWith(RobolectricTestRunner.class)
public class TabListAdapterDiffTest {
    @Test
    public void updateTabsSendsTheUpdatesOfDiffUtil() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A fixed seed of 7 makes every run use the same 400 cases, so a failing round number can
        // be reproduced.
        Random rnd = new Random(7);
        for (int round = 0; round < 400; round++) {
            List<TabItem> pool = new ArrayList<>();
            // Each round builds a fresh pool of 12 distinct tabs. The old and new lists each keep
            // a tab with chance two in three (nextInt(3) > 0), and the new list is shuffled so
            // that moves occur as well as inserts and removes.
            for (int i = 0; i < 12; i++) pool.add(new TabItem(null, "t" + i, "https://a" + i + ".com", null));
            ArrayList<TabItem> old = new ArrayList<>();
            for (TabItem t : pool) if (rnd.nextInt(3) > 0) old.add(t);
            ArrayList<TabItem> now = new ArrayList<>();
            for (TabItem t : pool) if (rnd.nextInt(3) > 0) now.add(t);
            Collections.shuffle(now, rnd);

            List<String> expected = new ArrayList<>();
            // Each side gets its own copy of old, so neither can change the list the other starts
            // from.
            DiffUtil.calculateDiff(new TabDiffCallback(new ArrayList<>(old), now)).dispatchUpdatesTo(recorder(expected));

            TabsFragment fragment = new TabsFragment();
            // Only two of the binding's views are real objects; updateTabs runs with the rest left
            // null.
            fragment.binding = new TabsBinding(null, null, null, null, null, new Group(ctx), null, new TextView(ctx), null, null, null);
            TabListAdapter adapter = new TabListAdapter(ctx, new ArrayList<>(old), fragment);
            List<String> actual = new ArrayList<>();
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                // Moves record only from and to, to match ListUpdateCallback.onMoved, which has no
                // count; both change overloads produce the same string.
                @Override public void onItemRangeInserted(int p, int c) { actual.add("ins " + p + " " + c); }
                @Override public void onItemRangeRemoved(int p, int c) { actual.add("rem " + p + " " + c); }
                @Override public void onItemRangeMoved(int f, int t, int c) { actual.add("mov " + f + " " + t); }
                @Override public void onItemRangeChanged(int p, int c, Object o) { actual.add("chg " + p + " " + c); }
                @Override public void onItemRangeChanged(int p, int c) { actual.add("chg " + p + " " + c); }
            });
            BrowserLauncher.tabs.clear();
            // updateTabs reads the target list from the static BrowserLauncher.tabs, so that list
            // is filled before the call.
            BrowserLauncher.tabs.addAll(now);
            adapter.updateTabs();
            assertEquals("round " + round, expected, actual);
            assertEquals(now, adapter.tabs);
            // An empty new list shows the error message; any other list hides it.
            assertEquals(now.isEmpty() ? View.VISIBLE : View.GONE, fragment.binding.errorMessage.getVisibility());
        }
        // Cleared after the loop so the static list does not carry over into other tests.
        BrowserLauncher.tabs.clear();
    }

    private static ListUpdateCallback recorder(List<String> out) {
        return new ListUpdateCallback() {
            public void onInserted(int p, int c) { out.add("ins " + p + " " + c); }
            public void onRemoved(int p, int c) { out.add("rem " + p + " " + c); }
            public void onMoved(int f, int t) { out.add("mov " + f + " " + t); }
            public void onChanged(int p, int c, Object o) { out.add("chg " + p + " " + c); }
        };
    }
}

package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.q_2;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import app.ui2.BookmarkPagerAdapter;
import h5.b1_2;
import model.LinkItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the shortcut list for the home pager in b, and the speech recognizer's activity result
 * in a.
 */
public final class MainResultHandler implements q_2, androidx.activity.result.b_2 {

    public final MainActivity activity;

    public MainResultHandler(MainActivity mainActivity, int action) {
        this.activity = mainActivity;
    }

    @Override
    public void b(Object obj) {
        MainActivity mainActivity = this.activity;
        List<LinkItem> list = (List) obj;
        float offscreenY = MainActivity.offscreenY;
        a5.e_2.j(mainActivity, "this$0");
        String string = mainActivity.getString(R.string.addShortcut);
        a5.e_2.i(string, "getString(R.string.addShortcut)");
        Object threadLocal = a0.a_2.a;
        Drawable loadIcon = a0.a_2.b_2.b(mainActivity, R.drawable.ic_baseline_add_box_24);
        a5.e_2.h(loadIcon);
        a5.e_2.j(loadIcon, "<this>");
        // The icon is drawn into a bitmap of its intrinsic size so it can be stored as bytes in
        // the add-shortcut item.
        Bitmap createBitmap = Bitmap.createBitmap(loadIcon.getIntrinsicWidth(), loadIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        loadIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        loadIcon.draw(canvas);
        a5.e_2.h(createBitmap);
        a5.e_2.j(createBitmap, "<this>");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 80 is ignored.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        a5.e_2.i(byteArray, "stream.toByteArray()");
        LinkItem linkItem = new LinkItem(string, "", byteArray, null);
        ArrayList<LinkItem> arrayList = new ArrayList<>();
        ArrayList<ArrayList<LinkItem>> arrayList2 = new ArrayList<>();
        a5.e_2.i(list, "mainList");
        // Pages hold at most 20 shortcuts, so 45 shortcuts give pages of 20, 20 and 5. A full page
        // is only stored when the next item arrives, so the last partial page is added after the
        // loop.
        if (!list.isEmpty()) {
            // Split the shortcuts into pages of 20
            for (LinkItem linkItem2 : list) {
                if (arrayList.size() == 20) {
                    arrayList2.add(arrayList);
                    arrayList = new ArrayList<>();
                }
                arrayList.add(linkItem2);
            }
            if (!arrayList.isEmpty()) {
                arrayList2.add(arrayList);
            }
            // The add-shortcut item is added after paging, so it does not count toward the
            // 20-per-page limit.
            arrayList2.get(b1_2.c(arrayList2)).add(linkItem);
            ((RecyclerView) mainActivity.getBinding().shortcutsLayout.shortcutsPager).setAdapter(new BookmarkPagerAdapter(mainActivity, arrayList2));
            mainActivity.snapHelper.a(null);
            mainActivity.snapHelper.a((RecyclerView) mainActivity.getBinding().shortcutsLayout.shortcutsPager);
        } else {
            // With no shortcuts the pager still gets one page, holding only the add-shortcut item.
            arrayList.add(linkItem);
            arrayList2.add(arrayList);
            ((RecyclerView) mainActivity.getBinding().shortcutsLayout.shortcutsPager).setAdapter(new BookmarkPagerAdapter(mainActivity, arrayList2));
        }
        mainActivity.getBinding().pageIndicator.b((RecyclerView) mainActivity.getBinding().shortcutsLayout.shortcutsPager, new ru.tinkoff.scrollingpagerindicator.a_2());
    }

    @Override
    public void a(Object obj) {
        MainActivity mainActivity = this.activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        float offscreenY = MainActivity.offscreenY;
        a5.e_2.j(mainActivity, "this$0");
        // -1 is Activity.RESULT_OK, so a cancelled or failed recognition leaves the search
        // untouched.
        if (result.e == -1) {
            Intent intent = result.f;
            String valueOf = String.valueOf(intent == null ? null : intent.getStringArrayListExtra("android.speech.extra.RESULTS"));
            a5.e_2.j(valueOf, "<this>");
            // Strip the brackets around the recognized results list
            int valueLength = valueOf.length();
            // valueOf gives the list's toString, such as "[open maps]". Dropping the first and
            // last character leaves "open maps". Both bounds are clamped, so a short string gives
            // an empty query instead of throwing.
            String substring = valueOf.substring(1 <= valueLength ? 1 : valueLength);
            a5.e_2.i(substring, "this as java.lang.String).substring(startIndex)");
            a5.e_2.j(substring, "<this>");
            int length = substring.length() - 1;
            if (length < 0) {
                length = 0;
            }
            a5.e_2.j(substring, "<this>");
            if (length < 0) {
                throw new IllegalArgumentException("Requested character count " + length + " is less than zero.");
            }
            int length2 = substring.length();
            String query = substring.substring(0, length > length2 ? length2 : length);
            a5.e_2.i(query, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            ViewGroup viewGroup = mainActivity.searchView;
            if (viewGroup != null) {
                // The search button is clicked before the query is set, so the collapsed search
                // view opens to show the query.
                ImageView searchButton = (androidx.appcompat.widget.q_2) viewGroup.findViewById(R.id.search_button);
                if (searchButton != null) {
                    searchButton.performClick();
                }
            }
            SearchView searchView = mainActivity.searchView;
            if (searchView != null) {
                searchView.v(query, true);
            }
            SearchView searchView2 = mainActivity.searchView;
            if (searchView2 != null) {
                searchView2.clearFocus();
            }
            // Focus is cleared before the search runs.
            mainActivity.performSearch(query);
        }
    }
}

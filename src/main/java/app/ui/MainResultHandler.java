/*
 * Serves the main activity in two roles. As an observer of the saved link list, it rebuilds the
 * paged shortcuts grid, always ending with an add-shortcut tile, and re-attaches the snap helper
 * and page indicator to the grid. As an activity-result callback, it takes speech-recognition
 * output, turns it into a plain query string, puts it into the activity's SearchView and runs the
 * activity's search. The constructor's action argument is not stored.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import app.ui2.BookmarkPagerAdapter;
import kotlin.collections.CollectionsKt;
import entity.LinkItem;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class MainResultHandler implements Observer<List<LinkItem>>, ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public MainResultHandler(MainActivity mainActivity, int action) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(List<LinkItem> obj) {
        MainActivity mainActivity = this.activity;
        List<LinkItem> list = obj;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Build the add-shortcut tile: the vector icon is drawn into a bitmap at its intrinsic
        // size and PNG-encoded, so it is stored as icon bytes like the other entries. PNG is
        // lossless, so the quality value 80 has no effect.
        String string = mainActivity.getString(R.string.addShortcut);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.addShortcut)");
        Drawable loadIcon = ContextCompat.getDrawable(mainActivity, R.drawable.ic_baseline_add_box_24);
        Intrinsics.checkNotNull(loadIcon);
        Intrinsics.checkNotNullParameter(loadIcon, "<this>");
        Bitmap createBitmap = Bitmap.createBitmap(loadIcon.getIntrinsicWidth(), loadIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        loadIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        loadIcon.draw(canvas);
        Intrinsics.checkNotNull(createBitmap);
        Intrinsics.checkNotNullParameter(createBitmap, "<this>");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        createBitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "stream.toByteArray()");
        // The tile has the localized label, an empty link and the rendered icon.
        LinkItem linkItem = new LinkItem(string, "", byteArray, null);
        ArrayList<LinkItem> arrayList = new ArrayList<>();
        ArrayList<ArrayList<LinkItem>> arrayList2 = new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(list, "mainList");
        if (!list.isEmpty()) {
            // Split the shortcuts into pages of 20
            for (LinkItem linkItem2 : list) {
                // A page is closed only when a further item arrives. For example, 45 links give
                // pages of 20, 20 and 5, and the tile makes the last page 6. With exactly 40
                // links, the tile lands on the second page, which then holds 21.
                if (arrayList.size() == 20) {
                    arrayList2.add(arrayList);
                    arrayList = new ArrayList<>();
                }
                arrayList.add(linkItem2);
            }
            // Adds the final page, full or partial, which the loop never flushes itself.
            if (!arrayList.isEmpty()) {
                arrayList2.add(arrayList);
            }
            arrayList2.get(CollectionsKt.getLastIndex(arrayList2)).add(linkItem);
            ((RecyclerView) mainActivity.getBinding().shortcutsLayout.child).setAdapter(new BookmarkPagerAdapter(mainActivity, arrayList2));
            // Detaching first matters because re-attaching to the same RecyclerView would be
            // skipped. Attaching while a fling listener is still set would throw.
            mainActivity.snapHelper.attachToRecyclerView(null);
            mainActivity.snapHelper.attachToRecyclerView((RecyclerView) mainActivity.getBinding().shortcutsLayout.child);
        } else {
            // With no saved links, the grid is a single page holding only the add tile, and the
            // snap helper is left as it was.
            arrayList.add(linkItem);
            arrayList2.add(arrayList);
            ((RecyclerView) mainActivity.getBinding().shortcutsLayout.child).setAdapter(new BookmarkPagerAdapter(mainActivity, arrayList2));
        }
        // Re-attached on every update so the indicator's page count follows the new adapter.
        mainActivity.getBinding().pagerIndicator.attachToPager((RecyclerView) mainActivity.getBinding().shortcutsLayout.child, new ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher());
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult result = obj;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A cancelled or failed recognition leaves the search untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // String.valueOf renders the result list as, for example, "[hello world]". The two
            // substrings below drop the first and last characters, leaving "hello world". Several
            // results, such as "[a, b]", become the single query "a, b".
            String valueOf = String.valueOf(intent == null ? null : intent.getStringArrayListExtra("android.speech.extra.RESULTS"));
            Intrinsics.checkNotNullParameter(valueOf, "<this>");
            // Strip the brackets around the recognized results list
            int valueLength = valueOf.length();
            String substring = valueOf.substring(1 <= valueLength ? 1 : valueLength);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            Intrinsics.checkNotNullParameter(substring, "<this>");
            // The end index is clamped to zero, so the negative check below cannot fire, and an
            // empty remainder yields an empty query.
            int length = substring.length() - 1;
            if (length < 0) {
                length = 0;
            }
            Intrinsics.checkNotNullParameter(substring, "<this>");
            if (length < 0) {
                throw new IllegalArgumentException("Requested character count " + length + " is less than zero.");
            }
            int length2 = substring.length();
            String query = substring.substring(0, length > length2 ? length2 : length);
            Intrinsics.checkNotNullExpressionValue(query, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            ViewGroup viewGroup = mainActivity.searchView;
            if (viewGroup != null) {
                // Clicking the search icon expands a collapsed SearchView before the query text is
                // put in.
                ImageView searchButton = viewGroup.findViewById(R.id.search_button);
                if (searchButton != null) {
                    searchButton.performClick();
                }
            }
            SearchView searchView = mainActivity.searchView;
            if (searchView != null) {
                // Passing false only fills in the text without submitting. The search is run
                // directly by performSearch below.
                searchView.setQuery(query, false);
            }
            SearchView searchView2 = mainActivity.searchView;
            if (searchView2 != null) {
                // Focus is dropped from the field after the query is filled in.
                searchView2.clearFocus();
            }
            mainActivity.performSearch(query);
        }
    }
}

/*
 * Routes clicks on the main screen to an action chosen by an integer mode fixed at construction.
 * Mode 0 starts speech recognition through the activity's result launcher, mode 1 calls
 * hideButtons with a HideFabAction, and modes 2 to 5 show the history, tabs, bookmarks or settings
 * dialog and then call resetButtonClicks. Mode 6 and every other value scroll the looping label
 * list one step forward or back; these two replace a button's listener with a do-nothing one and
 * post a MainActionTask to the main looper 200 ms later.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import adapter.LabelAdapter;
import app.bookmark.ui.BookmarksFragment;
import app.history.fragment.HistoryFragment;
import app.settings.SettingsFragment;
import app.tabs.TabsFragment;
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import java.util.Locale;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    /**
     * The switch has only a default branch, so any value stores the activity the same way; values
     * outside 0 to 6 later fall to the backward-scroll branch of onClick.
     */
    public MainClickListener(MainActivity mainActivityVar, int value) {
        this.mode = value;
        switch (value) {
            default:
                this.activity = mainActivityVar;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivityVar2 = this.activity;
                // checkNotNullParameter throws a NullPointerException when the activity is null,
                // so a listener built with null fails on its first click rather than at
                // construction.
                Intrinsics.checkNotNullParameter(mainActivityVar2, "this$0");
                ActivityResultLauncher<Intent> speechLauncher = mainActivityVar2.activityLauncher;
                // The intent asks for a free-form language model, the device's default locale and
                // one result; the recognised text comes back to the callback activityLauncher was
                // registered with.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                // The locale is put in as a Serializable Locale object, not as a language-tag
                // string.
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                speechLauncher.launch(intent);
                return;
            case 1:
                MainActivity mainActivityVar3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar3, "this$0");
                // hideButtons receives a new HideFabAction bound to this activity and null.
                mainActivityVar3.hideButtons(new HideFabAction(mainActivityVar3), null);
                return;
            case 2:
                MainActivity mainActivityVar4 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar4, "this$0");
                HistoryFragment historyFragment = new HistoryFragment(null, 1);
                FragmentManager supportFragmentManager = mainActivityVar4.getSupportFragmentManager();
                // History, bookmarks and settings all use the tag "custom" while tabs use
                // "windows", so a findFragmentByTag lookup on "custom" cannot tell those three
                // apart.
                historyFragment.show(supportFragmentManager, "custom");
                // show only commits a fragment transaction, so resetButtonClicks runs before the
                // dialog is necessarily on screen.
                mainActivityVar4.resetButtonClicks();
                return;
            case 3:
                MainActivity mainActivityVar5 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar5, "this$0");
                TabsFragment tabsFragment = new TabsFragment();
                FragmentManager supportFragmentManager2 = mainActivityVar5.getSupportFragmentManager();
                tabsFragment.show(supportFragmentManager2, "windows");
                mainActivityVar5.resetButtonClicks();
                return;
            case 4:
                MainActivity mainActivityVar6 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar6, "this$0");
                BookmarksFragment bookmarksFragment = new BookmarksFragment(null, 1);
                FragmentManager supportFragmentManager3 = mainActivityVar6.getSupportFragmentManager();
                bookmarksFragment.show(supportFragmentManager3, "custom");
                mainActivityVar6.resetButtonClicks();
                return;
            case 5:
                MainActivity mainActivityVar7 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar7, "this$0");
                SettingsFragment settingsFragment = new SettingsFragment();
                FragmentManager supportFragmentManager4 = mainActivityVar7.getSupportFragmentManager();
                settingsFragment.show(supportFragmentManager4, "custom");
                mainActivityVar7.resetButtonClicks();
                return;
            case 6:
                MainActivity mainActivityVar8 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar8, "this$0");
                LoopingLayoutManager loopingLayoutManager2 = mainActivityVar8.layoutManager;
                // checkNotNull throws if layoutManager, labelAdapter or mainRecycler is still
                // null, so this mode needs the label list set up before any click.
                Intrinsics.checkNotNull(loopingLayoutManager2);
                // Steps forward and wraps. With 5 items and the first visible at 4, nextPosition
                // 5 equals the item count and scrollToLabel(0) runs; with 2 the list scrolls to 3.
                int nextPosition = loopingLayoutManager2.findFirstVisibleItemPosition() + 1;
                LabelAdapter labelAdapter = mainActivityVar8.labelAdapter;
                Intrinsics.checkNotNull(labelAdapter);
                if (nextPosition == labelAdapter.getItemCount()) {
                    mainActivityVar8.scrollToLabel(0);
                } else {
                    RecyclerView recyclerView3 = mainActivityVar8.mainRecycler;
                    Intrinsics.checkNotNull(recyclerView3);
                    recyclerView3.smoothScrollToPosition(nextPosition);
                }
                // The clicked view itself gets the do-nothing PlaceholderClickListener.first,
                // unlike the backward branch, which changes the backwardButton field.
                view.setOnClickListener(PlaceholderClickListener.first);
                // A new Handler on the main looper runs a MainActionTask with mode 3 after 200 ms;
                // the backward branch posts mode 2 instead.
                new Handler(mainActivityVar8.getMainLooper()).postDelayed(new MainActionTask(mainActivityVar8, 3), 200L);
                return;
            default:
                MainActivity mainActivityVar9 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivityVar9, "this$0");
                LoopingLayoutManager loopingLayoutManager3 = mainActivityVar9.layoutManager;
                Intrinsics.checkNotNull(loopingLayoutManager3);
                // Steps back. When the first visible position is 0, previousPosition is -1 and
                // scrollToLabel receives the last index, getItemCount() - 1.
                int previousPosition = loopingLayoutManager3.findFirstVisibleItemPosition() - 1;
                if (previousPosition == -1) {
                    LabelAdapter labelAdapter2 = mainActivityVar9.labelAdapter;
                    Intrinsics.checkNotNull(labelAdapter2);
                    mainActivityVar9.scrollToLabel(labelAdapter2.getItemCount() - 1);
                } else {
                    RecyclerView recyclerView4 = mainActivityVar9.mainRecycler;
                    Intrinsics.checkNotNull(recyclerView4);
                    recyclerView4.smoothScrollToPosition(previousPosition);
                }
                // Here backwardButton, the field rather than the clicked view, gets the do-nothing
                // listener during the 200 ms delay.
                ImageButton imageButton = mainActivityVar9.backwardButton;
                Intrinsics.checkNotNull(imageButton);
                imageButton.setOnClickListener(NoOpClickListener.first);
                // Mode 2 task for the backward step, matching the mode 3 task posted by the
                // forward step.
                new Handler(mainActivityVar9.getMainLooper()).postDelayed(new MainActionTask(mainActivityVar9, 2), 200L);
                return;
        }
    }
}

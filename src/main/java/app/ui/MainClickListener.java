package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.c_2;
import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import a5.e_2;
import adapter.LabelAdapter;
import app.bookmark.ui.BookmarksFragment;
import app.history.fragment.HistoryFragment;
import app.settings.SettingsFragment;
import app.tabs.TabsFragment;
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import java.util.Locale;

/**
 * One listener class serves several main-screen buttons; mode picks the action in onClick.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivityVar, int value) {
        this.mode = value;
        switch (value) {
            // Only a default branch exists, so every mode stores the activity the same way.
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
                float f = MainActivity.scaleFactor;
                e_2.j(mainActivityVar2, "this$0");
                c_2<Intent> speechLauncher = mainActivityVar2.speechLauncher;
                // Asks for free-form speech recognition in the default locale. The result comes
                // back through speechLauncher.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                speechLauncher.a(intent, null);
                return;
            case 1:
                MainActivity mainActivityVar3 = this.activity;
                float f2 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar3, "this$0");
                mainActivityVar3.hideButtons(new HideButtonsCallback(mainActivityVar3), null);
                return;
            case 2:
                MainActivity mainActivityVar4 = this.activity;
                float f3 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar4, "this$0");
                // Cases 2 to 5 open a dialog fragment and then reset the button click state.
                HistoryFragment historyFragment = new HistoryFragment(null, 1);
                a0_2 supportFragmentManager = mainActivityVar4.s();
                historyFragment.c0(supportFragmentManager, "custom");
                mainActivityVar4.resetButtonClicks();
                return;
            case 3:
                MainActivity mainActivityVar5 = this.activity;
                float f4 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar5, "this$0");
                TabsFragment tabsFragment = new TabsFragment();
                a0_2 supportFragmentManager2 = mainActivityVar5.s();
                // The tabs dialog uses the tag "windows"; the other dialogs use "custom".
                tabsFragment.c0(supportFragmentManager2, "windows");
                mainActivityVar5.resetButtonClicks();
                return;
            case 4:
                MainActivity mainActivityVar6 = this.activity;
                float f5 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar6, "this$0");
                BookmarksFragment bookmarksFragment = new BookmarksFragment(null, 1);
                a0_2 supportFragmentManager3 = mainActivityVar6.s();
                bookmarksFragment.c0(supportFragmentManager3, "custom");
                mainActivityVar6.resetButtonClicks();
                return;
            case 5:
                MainActivity mainActivityVar7 = this.activity;
                float f6 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar7, "this$0");
                SettingsFragment settingsFragment = new SettingsFragment();
                a0_2 supportFragmentManager4 = mainActivityVar7.s();
                settingsFragment.c0(supportFragmentManager4, "custom");
                mainActivityVar7.resetButtonClicks();
                return;
            case 6:
                MainActivity mainActivityVar8 = this.activity;
                float f7 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar8, "this$0");
                LoopingLayoutManager loopingLayoutManager2 = mainActivityVar8.layoutManager;
                e_2.h(loopingLayoutManager2);
                // Steps forward and wraps. With g() at 5 and R0() at 4, nextPosition 5 equals g()
                // and scrollToLabel(0) runs; with R0() at 2 the list scrolls to 3.
                int nextPosition = loopingLayoutManager2.R0() + 1;
                LabelAdapter labelAdapter = mainActivityVar8.labelAdapter;
                e_2.h(labelAdapter);
                if (nextPosition == labelAdapter.g()) {
                    mainActivityVar8.scrollToLabel(0);
                } else {
                    RecyclerView recyclerView3 = mainActivityVar8.mainRecycler;
                    e_2.h(recyclerView3);
                    recyclerView3.l0(nextPosition);
                }
                // Until the task posted 200 ms later runs, clicks on this view reach a listener
                // that does nothing.
                view.setOnClickListener(PlaceholderClickListener.first);
                new Handler(mainActivityVar8.getMainLooper()).postDelayed(new MainActionTask(mainActivityVar8, 3), 200L);
                return;
            default:
                MainActivity mainActivityVar9 = this.activity;
                float f8 = MainActivity.scaleFactor;
                e_2.j(mainActivityVar9, "this$0");
                LoopingLayoutManager loopingLayoutManager3 = mainActivityVar9.layoutManager;
                e_2.h(loopingLayoutManager3);
                // Steps back. When R0() is 0, previousPosition is -1 and scrollToLabel receives
                // g() instead.
                int previousPosition = loopingLayoutManager3.R0() - 1;
                if (previousPosition == -1) {
                    LabelAdapter labelAdapter2 = mainActivityVar9.labelAdapter;
                    e_2.h(labelAdapter2);
                    mainActivityVar9.scrollToLabel(labelAdapter2.g());
                } else {
                    RecyclerView recyclerView4 = mainActivityVar9.mainRecycler;
                    e_2.h(recyclerView4);
                    recyclerView4.l0(previousPosition);
                }
                // Here settingsButton, not the clicked view, gets the do-nothing listener during
                // the 200 ms delay.
                ImageButton imageButton = mainActivityVar9.settingsButton;
                e_2.h(imageButton);
                imageButton.setOnClickListener(NoOpClickListener.first);
                new Handler(mainActivityVar9.getMainLooper()).postDelayed(new MainActionTask(mainActivityVar9, 2), 200L);
                return;
        }
    }
}

/*
 * Handles clicks that need only one captured object, stored in target, with kind fixed by the
 * constructor and read by the switch in onClick. Undo clicks for a deleted bookmark or shortcut
 * hand a write task to Functions.doInBackground and return at once. Two kinds open a dialog on the
 * activity's support fragment manager. One kind toggles the label bar between shown and hidden
 * with view animations. The rest dismiss or hide the menu or dialog they were built for.
 */
package app.bookmark.action;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.DialogFragment;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import app.async.Functions;
import app.bookmark.CreateShortcutDialog;
import app.bookmark.ThemePickerDialog;
import data.Bookmark;
import adapter.LabelAdapter;
import labels.LabelAnimationListener;
import entity.LinkItem;
import app.settings.SettingsFragment;
import app.tabs.TabsFragment;
import app.ui2.GridItemAdapter;
import app.ui2.AddBookmarkAction;
import settings2.SettingsAdapter;
import popupmenu.PopupMenu;
import sidemenu.SideMenu;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Holds the single captured object; onClick casts it to the type that belongs to kind.
     */
    public final Object target;
    public final int kind;

    /**
     * Each case checks target for null before use; a kind with no case does nothing.
     */
    @Override public final void onClick(View view) {
        switch (kind) {
            case 0:
                Bookmark bookmark = (Bookmark) target;
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                InsertBookmarkAction insertAction = new InsertBookmarkAction(bookmark);
                // Undo of a delete: the insert runs inside InsertBookmarkAction on IO; this
                // click neither waits for it nor sees its result.
                Functions.INSTANCE.doInBackground(insertAction);
                break;
            case 1:
                SettingsAdapter adapter = (SettingsAdapter) target;
                // A new picker is built on each click and shown under the tag "pickColor"; the
                // adapter's context must be an AppCompatActivity, or the cast throws
                // ClassCastException.
                Intrinsics.checkNotNullParameter(adapter, "this$0");                ThemePickerDialog picker = new ThemePickerDialog();
                if (!picker.isAdded()) {
                    picker.show(((AppCompatActivity) adapter.getContext()).getSupportFragmentManager(), "pickColor");
                }
                break;
            case 2:
                GridItemAdapter adapter2 = (GridItemAdapter) target;
                // Same pattern as kind 1, with the tag "shortcutDialog" and the grid adapter's
                // context, which must also be an AppCompatActivity.
                Intrinsics.checkNotNullParameter(adapter2, "this$0");                CreateShortcutDialog shortcutDialog = new CreateShortcutDialog(null, null, false, null, 15);
                if (!shortcutDialog.isAdded()) {
                    shortcutDialog.show(((AppCompatActivity) adapter2.context).getSupportFragmentManager(), "shortcutDialog");
                }
                break;
            case 3:
                LinkItem link = (LinkItem) target;
                Intrinsics.checkNotNullParameter(link, "$shortcut");                AddBookmarkAction addAction = new AddBookmarkAction(link);
                // As in case 0, but with AddBookmarkAction for the shortcut.
                Functions.INSTANCE.doInBackground(addAction);
                break;
            case 4:
                LabelAdapter label = (LabelAdapter) target;
                // The bar's translationY picks one of three outcomes: at offscreenY the bar is
                // shown, at 0 it is hidden, and any other value ignores the click.
                Intrinsics.checkNotNullParameter(label, "this$0");                if (label.labelBar.getTranslationY() == MainActivity.offscreenY) {
                    // Show path: the bar slides to y 0 over 350 ms, running LabelAnimationListener
                    // kind 0 as the animation starts.
                    label.labelBar.animate().y(0f).setDuration(350L).withStartAction(new LabelAnimationListener(label, 0)).start();
                    if (label.upButton != null) {
                        // Each step of the up and down button animation is checked for null, and
                        // the chain stops at the first null; the buttons move to offscreenY over
                        // 1000 ms.
                        ViewPropertyAnimator a1 = label.upButton.animate();
                        if (a1 != null) {
                            ViewPropertyAnimator a2 = a1.y(MainActivity.offscreenY);
                            if (a2 != null) {
                                ViewPropertyAnimator a3 = a2.setDuration(1000L);
                                if (a3 != null) {
                                    a3.start();
                                }
                            }
                        }
                    }
                    if (label.downButton != null) {
                        ViewPropertyAnimator a1 = label.downButton.animate();
                        if (a1 != null) {
                            ViewPropertyAnimator a2 = a1.y(MainActivity.offscreenY);
                            if (a2 != null) {
                                ViewPropertyAnimator a3 = a2.setDuration(1000L);
                                if (a3 != null) {
                                    a3.start();
                                }
                            }
                        }
                    }
                    // Returning here means the arrow animation at the end runs only on the hide
                    // path.
                    return;
                } else if (label.labelBar.getTranslationY() != 0f) {
                    // A translation between the two values, for example while an animation is
                    // still running, leaves every view as it is.
                    return;
                } else {
                    // Hide path: the bar slides to offscreenY over 350 ms and runs
                    // LabelAnimationListener kind 1 when the animation ends; the floating view
                    // moves to x offscreenX over 200 ms.
                    label.labelBar.animate().y(MainActivity.offscreenY).setDuration(350L).withEndAction(new LabelAnimationListener(label, 1)).start();
                    label.floatingView.animate().x(MainActivity.offscreenX).setDuration(200L).start();
                    if (label.upButton != null) {
                        // The up and down buttons come back to y 0 over 300 ms, using the same
                        // null-checked chain as the show path.
                        ViewPropertyAnimator a1 = label.upButton.animate();
                        if (a1 != null) {
                            ViewPropertyAnimator a2 = a1.y(0f);
                            if (a2 != null) {
                                ViewPropertyAnimator a3 = a2.setDuration(300L);
                                if (a3 != null) {
                                    a3.start();
                                }
                            }
                        }
                    }
                    if (label.downButton != null) {
                        ViewPropertyAnimator a1 = label.downButton.animate();
                        if (a1 != null) {
                            ViewPropertyAnimator a2 = a1.y(0f);
                            if (a2 != null) {
                                ViewPropertyAnimator a3 = a2.setDuration(300L);
                                if (a3 != null) {
                                    a3.start();
                                }
                            }
                        }
                    }
                    // The bottom view moves to offscreenY over 300 ms, together with the bar.
                    label.bottomView.animate().y(MainActivity.offscreenY).setDuration(300L).start();
                }
                // Reached only after the hide path; a null arrowView skips the arrow animation.
                if (label.arrowView == null) {
                    return;
                }
                ViewPropertyAnimator animator = label.arrowView.animate();
                if (animator != null) {
                    // The arrow moves to y 0 over 200 ms, and the chain stops at the first null.
                    ViewPropertyAnimator p1 = animator.y(0f);
                    if (p1 == null) {
                        return;
                    }
                    ViewPropertyAnimator p2 = p1.setDuration(200L);
                    if (p2 == null) {
                        return;
                    }
                    p2.start();
                    return;
                }
                return;
            case 5:
                PopupMenu menu = (PopupMenu) target;
                // Closes the popup menu this listener was built for.
                Intrinsics.checkNotNullParameter(menu, "this$0");                menu.dismiss();
                break;
            case 6:
                SideMenu sideMenu = (SideMenu) target;
                // Hides the side menu this listener was built for.
                Intrinsics.checkNotNullParameter(sideMenu, "this$0");                sideMenu.hide();
                break;
            case 7:
                DialogFragment fragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");                fragment.dismiss();
                break;
            case 8:
                DialogFragment fragment2 = (TabsFragment) target;
                // requireDialog throws IllegalStateException when the fragment has no dialog;
                // unlike kind 7, this closes the dialog itself rather than calling the fragment's
                // dismiss.
                Intrinsics.checkNotNullParameter(fragment2, "this$0");                fragment2.requireDialog().dismiss();
                break;
        }
    }

    /**
     * Kind mapping: 0 bookmark undo, 1 theme picker, 2 new shortcut, 3 shortcut undo, 4 label
     * bar toggle, 5 popup dismiss, 6 side menu hide, 7 settings fragment, 8 tabs dialog.
     */
    public MenuClickListener(PopupMenu target) {
        // The overloads differ by argument type alone, and each one fixes the kind that casts
        // target back to that type.
        super();        kind = 5;
        this.target = target;
    }

    public MenuClickListener(SideMenu target) {
        super();        kind = 6;
        this.target = target;
    }

    public MenuClickListener(Bookmark target) {
        super();        kind = 0;
        this.target = target;
    }

    public MenuClickListener(LinkItem target) {
        super();        kind = 3;
        this.target = target;
    }

    public MenuClickListener(SettingsFragment target) {
        super();        kind = 7;
        this.target = target;
    }

    public MenuClickListener(SettingsAdapter target) {
        super();        kind = 1;
        this.target = target;
    }

    public MenuClickListener(TabsFragment target) {
        super();        kind = 8;
        this.target = target;
    }

    public MenuClickListener(GridItemAdapter target) {
        super();        kind = 2;
        this.target = target;
    }

    public MenuClickListener(LabelAdapter target) {
        super();        kind = 4;
        this.target = target;
    }
}

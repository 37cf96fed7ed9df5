/*
 * Handles clicks for three kinds of item, picked by the constructor that built the listener and
 * kept in actionType. Kind 0 starts the PageListFragment container slide, with
 * ButtonsRevealRunnable and EngineCardAction attached to it. Kinds 1 and 2 move one label between
 * AvailableLabelsAdapter and SelectedLabelsAdapter. The label is appended to the other adapter's
 * list, which is told of one row inserted at its end. The label is then removed from the source
 * list, and the source adapter refreshes in full.
 */
package app.ui.action;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import java.util.ArrayList;

import selection.AvailableLabelsAdapter;
import selection.SelectedLabelsAdapter;

public final class ItemActionClickListener implements View.OnClickListener {

    /**
     * Holds the fragment or adapter passed to the constructor. onClick casts it back according to
     * actionType, so the two always match.
     */
    public final Object target;
    public final int position;
    public final int actionType;

    public ItemActionClickListener(PageListFragment pageListFragment,
                                   int position) {
        this.actionType = 0;
        this.target = pageListFragment;
        this.position = position;
    }

    public ItemActionClickListener(AvailableLabelsAdapter availableLabelsAdapter,
                                   int position) {
        this.actionType = 1;
        this.target = availableLabelsAdapter;
        this.position = position;
    }

    public ItemActionClickListener(SelectedLabelsAdapter itemViewHolder,
                                   int position) {
        this.actionType = 2;
        this.target = itemViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                PageListFragment callback = (PageListFragment) target;
                int position = this.position;

                // The container slides to MainActivity.offscreenY over 350 ms.
                // ButtonsRevealRunnable runs when the slide starts and EngineCardAction runs when it ends.
                callback.container.
                        animate().
                        y(MainActivity.offscreenY).
                        setDuration(350L).
                        withEndAction(new EngineCardAction(callback)).
                        withStartAction(new ButtonsRevealRunnable(callback, position)).
                        start();

                return;
            case 1:
                AvailableLabelsAdapter callback2 = (AvailableLabelsAdapter) target;
                int position2 = this.position;

                SelectedLabelsAdapter viewHolder = callback2.selectedHolder;

                ArrayList items;
                if (viewHolder == null) {
                    items = null;
                } else {
                    items = viewHolder.items;
                }

                // The label at position2 is read before the remove below, so the index still
                // points at the clicked label.
                items.add(callback2.items.get(position2));

                SelectedLabelsAdapter viewHolder2 = callback2.selectedHolder;
                if (viewHolder2 != null) {
                    // Index of the moved item, the last one after the add.
                    int count = viewHolder2.items.size() - 1;
                    viewHolder2.notifyItemRangeInserted(count, 1);
                }

                // Removing shifts later labels down by one. notifyDataSetChanged then redraws the
                // whole source list rather than a single removed row.
                callback2.items.remove(position2);

                // Once the last available label has moved over, MainActivity.onLabelsUpdated is
                // called.
                if (callback2.items.isEmpty()) {
                    callback2.mainActivity.onLabelsUpdated();
                }

                callback2.notifyDataSetChanged();
                return;
            default:
                SelectedLabelsAdapter callback3 = (SelectedLabelsAdapter) target;
                int position3 = this.position;

                // A label may leave the selected list only while it holds more than two, so at
                // least two always remain. For example, with 3 selected, one moves and 2 remain;
                // with 2, a short toast with R.string.minIsTwo appears and nothing moves.
                if (callback3.items.size() > 2) {
                    callback3.labelsAdapter.items.add(callback3.items.get(position3));

                    AvailableLabelsAdapter availableLabelsAdapter = callback3.labelsAdapter;
                    int i = availableLabelsAdapter.items.size() - 1;
                    availableLabelsAdapter.notifyItemRangeInserted(i, 1);

                    callback3.items.remove(position3);

                    // A size of 1 after the add means the available list was empty before this
                    // move. In that case MainActivity.updateLabels receives the selected list
                    // after the removal.
                    if (callback3.labelsAdapter.items.size() == 1) {
                        callback3.mainActivity.updateLabels(callback3.items);
                    }
                    callback3.notifyDataSetChanged();
                } else {
                    Context context = callback3.context;
                    int msg = R.string.minIsTwo;
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
        }
    }
}

/*
 * Inflates history_fragment and wraps its close and clear buttons, its list and the loading frame
 * in one holder. Plain findViewById lookups are used, so a missing id leaves that field null
 * instead of throwing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;

/**
 * Views of history_fragment: the close and clear buttons, the list and the loading frame over it.
 */
public final class HistoryFragmentBinding {
    public final ConstraintLayout root;
    public final ImageButton close;
    public final ImageButton clear;
    public final RecyclerView list;
    public final LoadingBinding loading;

    public HistoryFragmentBinding(ConstraintLayout root, ImageButton close, ImageButton clear, RecyclerView list, LoadingBinding loading) {
        this.root = root;
        this.close = close;
        this.clear = clear;
        this.list = list;
        this.loading = loading;
    }

    public static HistoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight through. When it is true, inflate returns parent
        // itself, so parent must then be a ConstraintLayout and the ids are searched under it.
        View view = inflater.inflate(R.layout.history_fragment, parent, attachToParent);
        return new HistoryFragmentBinding((ConstraintLayout) view,
                view.findViewById(R.id.historyClose),
                view.findViewById(R.id.historyClear),
                view.findViewById(R.id.historyList),
                new LoadingBinding(view.findViewById(R.id.historyLoading)));
    }

    /**
     * The loading frame shown while the list is built.
     */
    public static final class LoadingBinding {
        public final FrameLayout frame;

        public LoadingBinding(FrameLayout frame) {
            this.frame = frame;
        }
    }
}

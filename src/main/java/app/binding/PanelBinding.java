package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * One holder for three layouts. Fields are Object because each constructor fills the same slot
 * with a different view type.
 */
public final class PanelBinding {
    public final Object icon;
    public final Object list;
    public final Object title;
    public final Object details;
    public final Object root;
    // The first constructor's buttons and list under the names LabelSelectionDialog uses; null
    // from the others.
    public final ImageButton done;
    public final ImageButton close;
    public final RecyclerView labelSelectionRecycler;

    /**
     * Callers must cast each field according to the constructor that built it. For example, list
     * is a RecyclerView here but a TextView in the MaterialCardView form.
     */
    public PanelBinding(ConstraintLayout rootView, ImageButton arrowsButtonVar, ImageButton emptyTextVar, RecyclerView mainCardVar, LinearLayout textCardVar) {
        this.root = rootView;
        this.title = arrowsButtonVar;
        this.icon = emptyTextVar;
        this.list = mainCardVar;
        this.details = textCardVar;
        this.done = emptyTextVar;
        this.close = arrowsButtonVar;
        this.labelSelectionRecycler = mainCardVar;
    }

    public PanelBinding(ConstraintLayout rootView, AppBarLayout gestureLayoutVar, ConstraintLayout labelFrameVar, LinearProgressIndicator linearLayoutVar, RecyclerView nestedScrollViewVar) {
        this.root = rootView;
        this.icon = gestureLayoutVar;
        this.title = labelFrameVar;
        this.details = linearLayoutVar;
        this.list = nestedScrollViewVar;
        this.done = this.close = null;
        this.labelSelectionRecycler = null;
    }

    public PanelBinding(MaterialCardView rootView, TextView parameterValueTextVar, ImageView parameterValueIconVar, TextView parameterTitleTextVar, TextView listItemDetailsArrowImageVar) {
        this.root = rootView;
        this.title = parameterValueTextVar;
        this.icon = parameterValueIconVar;
        this.details = parameterTitleTextVar;
        this.list = listItemDetailsArrowImageVar;
        this.done = this.close = null;
        this.labelSelectionRecycler = null;
    }
}

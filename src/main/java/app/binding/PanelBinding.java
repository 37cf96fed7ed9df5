/*
 * Holds views for three different layouts in five shared Object slots, plus three typed fields
 * that only the first constructor fills. Each constructor decides what root, title, icon, details
 * and list point at, so one slot can be a close button, an inner ConstraintLayout or a TextView
 * depending on how the instance was made. Callers must cast according to the constructor used.
 */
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
     * Label-selection form: the close button sits in title and the done button in icon, and both
     * are repeated in the typed close and done fields.
     */
    public PanelBinding(ConstraintLayout rootView, ImageButton closeVar, ImageButton doneVar, RecyclerView labelSelectionRecyclerVar, LinearLayout toolbarVar) {
        this.root = rootView;
        this.title = closeVar;
        this.icon = doneVar;
        this.list = labelSelectionRecyclerVar;
        this.details = toolbarVar;
        this.done = doneVar;
        this.close = closeVar;
        this.labelSelectionRecycler = labelSelectionRecyclerVar;
    }

    /**
     * App-bar form: icon holds the AppBarLayout, title an inner ConstraintLayout, details a
     * progress indicator and list a RecyclerView.
     */
    public PanelBinding(ConstraintLayout rootView, AppBarLayout iconVar, ConstraintLayout titleVar, LinearProgressIndicator detailsVar, RecyclerView listVar) {
        this.root = rootView;
        this.icon = iconVar;
        this.title = titleVar;
        this.details = detailsVar;
        this.list = listVar;
        this.done = this.close = null;
        this.labelSelectionRecycler = null;
    }

    /**
     * Card form: title is the description text, details the time text, and list the URL TextView
     * rather than a list.
     */
    public PanelBinding(MaterialCardView rootView, TextView descriptionVar, ImageView iconVar, TextView timeVar, TextView urlVar) {
        this.root = rootView;
        this.title = descriptionVar;
        this.icon = iconVar;
        this.details = timeVar;
        this.list = urlVar;
        this.done = this.close = null;
        this.labelSelectionRecycler = null;
    }
}

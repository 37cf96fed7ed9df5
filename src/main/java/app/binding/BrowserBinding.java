/*
 * Holds references to the views of one of two screen layouts, filled by whichever constructor is
 * called; it has no behaviour beyond the assignments. Each constructor writes all nine fields, but
 * the two put different view classes into most of the Object slots. Callers must know which
 * constructor built an instance before casting root, content, group, image, label or header. Only
 * list, closeButton and actionButton keep one declared type across both forms.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView;
import com.google.android.material.card.MaterialCardView;

/**
 * Fields are public and final, so each reference is fixed once the constructor returns and can be
 * read directly without getters.
 */
public final class BrowserBinding {
    public final ImageButton actionButton;
    /**
     * Object slots hold different classes per constructor; a cast chosen for the wrong form throws
     * ClassCastException at the call site.
     */
    public final Object content;
    public final Object group;
    public final Object image;
    public final Object label;
    public final Object root;
    public final ImageButton closeButton;
    public final Object header;
    public final RecyclerView list;

    /**
     * In this form header holds a PanelBinding, label a SearchView and content a BrowserView.
     */
    public BrowserBinding(CoordinatorLayout rootView, PanelBinding panelBindingVar, ImageButton closeButtonVar, ImageButton actionButtonVar, RecyclerView listVar, MaterialCardView groupVar, ImageButton imageVar, SearchView labelVar, BrowserView contentVar) {
        this.root = rootView;
        this.header = panelBindingVar;
        this.closeButton = closeButtonVar;
        this.actionButton = actionButtonVar;
        this.list = listVar;
        this.group = groupVar;
        this.image = imageVar;
        this.label = labelVar;
        this.content = contentVar;
    }

    /**
     * In this form header holds a Guideline, group a Group rather than a MaterialCardView, image
     * an ImageView, label a TextView and content a LinearLayout; the more button lands in
     * actionButton.
     */
    public BrowserBinding(ConstraintLayout rootView, RecyclerView recyclerVar, Guideline centerVar, ImageButton closeVar, Group errorMessageVar, ImageView imageVar, ImageButton moreVar, TextView textVar, LinearLayout toolbarVar) {
        this.root = rootView;
        this.list = recyclerVar;
        this.header = centerVar;
        this.closeButton = closeVar;
        this.group = errorMessageVar;
        this.image = imageVar;
        this.actionButton = moreVar;
        this.label = textVar;
        this.content = toolbarVar;
    }
}

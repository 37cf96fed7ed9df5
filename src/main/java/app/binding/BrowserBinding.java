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
 * Shared by two layouts. Only closeButton, actionButton and list have the same type in both; the
 * Object fields must be cast according to the constructor used.
 */
public final class BrowserBinding {
    public final ImageButton actionButton;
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
     * closeButton takes arrowsButtonVar and image takes rootVar.
     */
    public BrowserBinding(CoordinatorLayout rootView, PanelBinding panelBindingVar, ImageButton arrowsButtonVar, ImageButton collapseButtonVar, RecyclerView mainCardVar, MaterialCardView textCardVar, ImageButton rootVar, SearchView parameterValueEditTextVar, BrowserView resultContentVar) {
        this.root = rootView;
        this.header = panelBindingVar;
        this.closeButton = arrowsButtonVar;
        this.actionButton = collapseButtonVar;
        this.list = mainCardVar;
        this.group = textCardVar;
        this.image = rootVar;
        this.label = parameterValueEditTextVar;
        this.content = resultContentVar;
    }

    /**
     * In this form header is a Guideline, group a Group, label a TextView and content a
     * LinearLayout.
     */
    public BrowserBinding(ConstraintLayout rootView, RecyclerView recyclerViewVar, Guideline parameterHintVar, ImageButton clearParameterButtonVar, Group mainGroupVar, ImageView searchInputIconVar, ImageButton cancelParameterButtonVar, TextView parameterValueEditIconVar, LinearLayout parameterValueEditTextVar) {
        this.root = rootView;
        this.list = recyclerViewVar;
        this.header = parameterHintVar;
        this.closeButton = clearParameterButtonVar;
        this.group = mainGroupVar;
        this.image = searchInputIconVar;
        this.actionButton = cancelParameterButtonVar;
        this.label = parameterValueEditIconVar;
        this.content = parameterValueEditTextVar;
    }
}

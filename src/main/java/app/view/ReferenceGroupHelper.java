/*
 * A ConstraintLayout helper that passes its own visibility and elevation to the views it
 * references. This only happens for the attributes that were set in XML. init() records which of
 * the two attributes were present. onAttachedToWindow() then copies the current values onto each
 * referenced view in the parent layout. Later calls to setVisibility or setElevation re-run
 * applyLayoutFeatures so the referenced views follow the changes.
 */
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ReferenceGroupHelper extends ConstraintHelper {

    /**
     * These flags are set only from XML attributes in init() and are never cleared.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    @Override
    public void applyLayoutFeaturesInConstraintSet(ConstraintLayout container) {
        applyLayoutFeatures(container);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if ( attrs != null ) {
            Context context = getContext();
            // getIndexCount and getIndex list only the attributes actually present in attrs, so a
            // flag is set only when the layout declares it.
            TypedArray typedArray = context.obtainStyledAttributes( attrs, StyleableAttributes.helperAttrs );
            int count = typedArray.getIndexCount();
            for( int i = 0; i < count; ++i ) {
                int index = typedArray.getIndex( i );
                // index 6 is android:visibility, index 22 is android:elevation
                if ( index == 6 ) {
                    applyVisibility = true;
                } else if ( index == 22 ) {
                    applyElevation = true;
                }
            }
            // The TypedArray must be recycled after reading and must not be used afterward.
            typedArray.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if ( applyVisibility || applyElevation ) {
            ViewParent parent = this.getParent();
            // The values are copied only when the parent is a ConstraintLayout, because the ids
            // can only be resolved through it.
            if ( parent instanceof ConstraintLayout ) {
                ConstraintLayout container = (ConstraintLayout) parent;
                int visibility = this.getVisibility();
                float elevation = this.getElevation();
                // mIds holds the referenced view ids and mCount says how many of them are valid.
                for( int i = 0; i < this.mCount; ++i ) {
                    int id = this.mIds[ i ];
                    View view = container.getViewById( id );
                    // An id that matches no child of the container is skipped.
                    if ( view != null ) {
                        if ( this.applyVisibility ) {
                            view.setVisibility( visibility );
                        }
                        if ( this.applyElevation ) {
                            if ( elevation > 0.0F ) {
                                // The elevation is added to the view's existing translationZ
                                // instead of replacing it, so elevation 4 on a view with
                                // translationZ 2 gives 6. Zero or negative elevation leaves the
                                // view as it is.
                                view.setTranslationZ( view.getTranslationZ() + elevation );
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        // super runs first, so applyLayoutFeatures() runs with the new value already set.
        super.setElevation( elevation );
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        // Super runs first, so the referenced views pick up the new visibility.
        super.setVisibility( visibility );
        applyLayoutFeatures();
    }

    protected ReferenceGroupHelper() {
        super(null);
    }

}

/*
 * Positions, sizes and colours one line of text that moves between an expanded and a collapsed
 * state, driven by a fraction clamped to 0..1. recalculate lays the text out once with each
 * state's size and typeface, using the bounds rectangles and gravities to fix the expanded and
 * collapsed left and top offsets; interpolate then blends bounds, position, alpha, colour, letter
 * spacing and shadow for the current fraction. calculateLayout rebuilds the single-line,
 * end-ellipsized StaticLayout only when size, spacing or typeface changed or needsRecalc is set.
 * The colour, gravity and collapsed-typeface setters rerun recalculate when their value changes,
 * while setExpansionFraction only reinterpolates.
 */
package app.widget;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.Objects;

import style.TextStyleState;

public final class CollapsingTextHelper {
    public final View view;
    /**
     * Forces the next calculateLayout call that has a positive width to rebuild the layout; that
     * call clears it again.
     */
    public boolean needsRecalc;
    public float currentTextSize;
    public float currentLetterSpacing;
    /**
     * The displayed text cut to the layout width with a trailing ellipsis; its measured width
     * becomes textWidth.
     */
    public CharSequence ellipsizedText;
    public CharSequence displayedText;
    public boolean hasValidBounds;
    public boolean isRtl;
    public float textWidth;
    /**
     * Ratio of the interpolated text size to collapsedTextSize; it is 1 at either end, and any
     * other value turns on linear text.
     */
    public float scale;
    public float currentX;
    public float currentY;

    /**
     * Measures with measurePaint so textPaint's drawing settings stay untouched; ascent() is
     * negative, so the negation gives the height above the baseline as a positive number.
     */
    public float getExpandedTextHeight() {
        TextPaint paint = measurePaint;
        paint.setTextSize(expandedTextSize);
        paint.setTypeface(expandedTypeface);
        paint.setLetterSpacing(letterSpacing);
        return -measurePaint.ascent();
    }

    /**
     * Returns null below API 31 or when the adjustment is below 1, so negative adjustments are
     * ignored and callers fall back to the source typeface. A weight of 400 with an adjustment of
     * 300 gives 700; the sum is capped at the maximum weight, 1000.
     */
    public final Typeface createWeightedTypeface(Typeface source) {
        if (Build.VERSION.SDK_INT < 31 || fontWeightAdjust < 1)
            return null;

        return Typeface.create(source, Math.min(source.getWeight() + fontWeightAdjust, 1000), source.isItalic());
    }

    public void recalculate(boolean force) {
        // Without force nothing is computed while the view has no size; the constructor passes
        // true to bypass this check.
        if ((view.getHeight() <= 0 || view.getWidth() <= 0) && !force) {
            return;
        }

        // The first pass uses the fraction-1 settings (expanded size, spacing and typeface) and
        // places the collapsed position with them; the pass at 0 below switches to the collapsed
        // settings before the expanded position is placed.
        calculateLayout(1.0f, force);

        if (displayedText != null && textLayout != null)
            ellipsizedText = TextUtils.ellipsize(displayedText, textPaint, textLayout.getWidth(), TextUtils.TruncateAt.END);

        if (ellipsizedText != null)
            textWidth = textPaint.measureText(ellipsizedText, 0, ellipsizedText.length());
        else textWidth = 0;

        // getAbsoluteGravity resolves START and END to LEFT or RIGHT, using isRtl, which
        // calculateLayout derives from the text itself.
        int gravity = Gravity.getAbsoluteGravity(collapsedGravity, isRtl ? 1 : 0);
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // ascent() is negative, so the top sits above the bottom edge by the ascent:
                // bottom 100 with ascent -20 gives 80.
                collapsedTop = collapsedBounds.bottom + textPaint.ascent();
                break;
            case Gravity.TOP:
                collapsedTop = collapsedBounds.top;
                break;
            default:
                // Anything other than TOP or BOTTOM centres the line: ascent -20 and descent 5
                // give height 25, so a centerY of 50 gives a top of 37.5.
                float textHeight = textPaint.descent() - textPaint.ascent();
                collapsedTop = collapsedBounds.centerY() - (textHeight / 2f);
                break;
        }
        switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centring subtracts half the text width, so centerX 100 with width 40 gives 80.
                collapsedLeft = collapsedBounds.centerX() - (textWidth / 2f);
                break;
            case Gravity.RIGHT:
                collapsedLeft = collapsedBounds.right - textWidth;
                break;
            case Gravity.START:
            default:
                collapsedLeft = collapsedBounds.left;
                break;
        }
        calculateLayout(0.0f, force);

        // Expanded placement uses the full layout height and the width of the unellipsized
        // displayedText rather than the ellipsized width measured above.
        float textHeight = textLayout != null ? textLayout.getHeight() : 0.0f;
        float textWidth = displayedText != null ? textPaint.measureText(displayedText, 0, displayedText.length()) : 0.0f;
        float textLineHeight = textLayout != null ? textLayout.getLineCount() : 0;
        gravity = Gravity.getAbsoluteGravity(expandedGravity, isRtl ? 1 : 0);

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // For BOTTOM the layout height is taken off the bottom edge and the descent added
                // back.
                expandedTop = expandedBounds.bottom - textHeight + textPaint.descent();
                break;
            case Gravity.TOP:
                expandedTop = expandedBounds.top;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                expandedTop = expandedBounds.centerY() - (textHeight / 2.0f);
                break;
        }
        switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                expandedLeft = expandedBounds.centerX() - (textWidth / 2.0f);
                break;
            case Gravity.RIGHT:
                expandedLeft = expandedBounds.right - textWidth;
                break;
            case Gravity.START:
            default:
                expandedLeft = expandedBounds.left;
                break;
        }

        // recycle frees the bitmap's pixel memory, so the reference is cleared to keep it from
        // being drawn again.
        if (expandedTexture != null) {
            expandedTexture.recycle();
            expandedTexture = null;
        }
        // Finally the layout and every interpolated value are refreshed for the stored
        // expandedFraction.
        updateLayoutAndInvalidate(expandedFraction);
        interpolate(expandedFraction);
    }

    public void setExpandedTextColor(ColorStateList c) {
        // The comparison is by reference, so an equal but distinct ColorStateList still triggers
        // recalculate.
        if (expandedColor != c) {
            expandedColor = c;
            recalculate(false);
        }
    }

    public void setExpandedTextGravity(int g) {
        if (expandedGravity != g) {
            expandedGravity = g;
            recalculate(false);
        }
    }

    public final boolean setExpandedTypeface(Typeface tf) {
        // Any pending fontState is marked cancelled before the comparison, so this happens even
        // when tf is unchanged.
        if (fontState != null) {
            fontState.cancelled = true;
        }
        if (this.expandedTypefaceSource == tf)
            return false;

        // Returns true only on change and does not recalculate itself; the caller decides, as
        // setCollapsedTypeface does.
        this.expandedTypefaceSource = tf;
        expandedWeightedSource = createWeightedTypeface(this.expandedTypefaceSource);
        expandedTypeface = expandedWeightedSource == null ? this.expandedTypefaceSource : expandedWeightedSource;
        return true;
    }

    public void setExpansionFraction(float f) {
        // For example, -0.2 clamps to 0 and 1.5 clamps to 1; an unchanged result skips
        // interpolate.
        float fraction = f;
        if (fraction < 0.0f)
            fraction = 0.0f;
        else if (fraction > 1.0f)
            fraction = 1.0f;

        if (fraction != expandedFraction) {
            expandedFraction = fraction;
            interpolate(expandedFraction);
        }
    }

    public final void updateLayoutAndInvalidate(float fraction) {
        calculateLayout(fraction, false);
        ViewCompat.postInvalidateOnAnimation(view);
    }

    public void setCollapsedTypeface(Typeface f) {
        // The same typeface is set for both states, and the expanded result is kept so that a
        // single recalculate covers a change in either.
        boolean expandedChange = setExpandedTypeface(f);
        boolean updateLayout = false;

        if (collapsedTypefaceSource != f) {
            collapsedTypefaceSource = f;
            collapsedWeightedSource = createWeightedTypeface(this.collapsedTypefaceSource);

            collapsedTypeface = collapsedWeightedSource != null ? collapsedWeightedSource : collapsedTypefaceSource;
            updateLayout = true;
        }

        if (expandedChange || updateLayout)
            recalculate(false);
    }

    public int fontWeightAdjust;
    public int expandedGravity = 16;
    public int collapsedGravity = 16;
    public float expandedFraction;
    /**
     * Both sizes are passed to TextPaint.setTextSize, so they are in pixels.
     */
    public float expandedTextSize = 15;
    public float collapsedTextSize = 15;
    public ColorStateList collapsedColor;
    public ColorStateList expandedColor;
    public float expandedTop;
    public float collapsedTop;
    public float expandedLeft;
    public float collapsedLeft;
    public Typeface collapsedTypefaceSource;
    public Typeface expandedTypefaceSource;
    public Typeface expandedWeightedSource;
    public Typeface collapsedWeightedSource;
    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;
    public Typeface currentTypeface;
    public CharSequence text;
    public StaticLayout textLayout;
    public float fadeOutAlpha;
    public float fadeInAlpha;
    public float fadeThreshold;
    public Bitmap expandedTexture;
    public TimeInterpolator positionInterpolator;
    public TimeInterpolator textSizeInterpolator;
    public int[] currentState;
    public float shadowRadius, shadowDx, shadowDy;
    public ColorStateList shadowColor;
    public final TextPaint textPaint;
    public final TextPaint measurePaint;
    public final Rect expandedBounds;
    public final Rect collapsedBounds;
    public final RectF currentBounds;
    public int hyphenationFrequency = StaticLayoutBuilder.defaultHyphenationFrequency;
    public float letterSpacing;
    public TextStyleState fontState;

    public CollapsingTextHelper(View v) {
        fadeThreshold = 0.5f;
        view = v;
        textPaint = new TextPaint(129);
        // A separate paint copied from textPaint, used by getExpandedTextHeight so that measuring
        // never alters textPaint.
        measurePaint = new TextPaint(textPaint);
        collapsedBounds = new Rect();
        expandedBounds = new Rect();
        currentBounds = new RectF();
        Configuration configuration = v.getContext().getResources().getConfiguration();
        // On API 31 and above the configuration's font weight adjustment is stored, and
        // recalculate runs with force even if the view has no size yet.
        if (Build.VERSION.SDK_INT >= 31) {
            fontWeightAdjust = configuration.fontWeightAdjustment;
            if (expandedTypefaceSource != null) {
                expandedWeightedSource = createWeightedTypeface(expandedTypefaceSource);
            }
            if (collapsedTypefaceSource != null) {
                collapsedWeightedSource = createWeightedTypeface(collapsedTypefaceSource);
            }
            expandedTypeface = expandedWeightedSource != null ? expandedWeightedSource : expandedTypefaceSource;
            collapsedTypeface = collapsedWeightedSource != null ? collapsedWeightedSource : collapsedTypefaceSource;
            recalculate(true);
        }
    }

    public final boolean isRtlText(CharSequence text) {
        int dir;
        // The view's layout direction only picks the fallback: FIRSTSTRONG heuristics follow the
        // first strong directional character in the text and use the fallback when there is none.
        dir = ((ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL)) ? 1 : 0;
        TextDirectionHeuristicCompat heuristic = dir != 0
                ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        return heuristic.isRtl(text, 0, text.length());
    }

    public final void interpolate(float fraction) {
        // Bounds and positions run from the expanded values at 0 to the collapsed values at 1
        // through positionInterpolator; with a null interpolator, a left of 10 expanded and 30
        // collapsed gives 20 at 0.5.
        currentBounds.left = lerp(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
        currentBounds.top = lerp(expandedTop, collapsedTop, fraction, positionInterpolator);
        currentBounds.right = lerp(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
        currentBounds.bottom = lerp(expandedBounds.bottom, collapsedBounds.bottom, fraction, positionInterpolator);
        currentX = lerp(expandedLeft, collapsedLeft, fraction, positionInterpolator);
        currentY = lerp(expandedTop, collapsedTop, fraction, positionInterpolator);
        updateLayoutAndInvalidate(fraction);

        // The eased value is taken at 1 - fraction, so fadeOutAlpha is 0 at fraction 0 and 1 at
        // fraction 1, while fadeInAlpha runs the other way, from 1 down to 0.
        float fadeOutLerp = lerp(0.0f, 1.0f, 1.0f - fraction,
                AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        fadeOutAlpha = 1.0f - fadeOutLerp;
        ViewCompat.postInvalidateOnAnimation(view);
        fadeInAlpha = lerp(1.0f, 0.0f, fraction, AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        ViewCompat.postInvalidateOnAnimation(view);

        // With distinct colour lists (compared by reference) the colour blends from the collapsed
        // colour at 0 to the expanded colour at 1; otherwise the expanded colour is used at every
        // fraction.
        if (expandedColor != collapsedColor)
            textPaint.setColor(blendColors(getColorForState(collapsedColor), getCurrentTextColor(), fraction));
        else textPaint.setColor(getCurrentTextColor());

        float letterSpacing = this.letterSpacing;
        // Letter spacing eases from 0 at fraction 0 up to letterSpacing at 1.
        if (letterSpacing != 0)
            textPaint.setLetterSpacing(lerp(0.0f, letterSpacing, fraction,
                    AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR));
        else textPaint.setLetterSpacing(letterSpacing);

        // Shadow radius and offsets grow linearly from 0, and the shadow colour blends from 0, a
        // fully transparent colour, to shadowColor.
        textPaint.setShadowLayer(lerp(0.0f, shadowRadius, fraction, null),
                lerp(0.0f, shadowDx, fraction, null),
                lerp(0.0f, shadowDy, fraction, null),
                blendColors(getColorForState(null), getColorForState(shadowColor), fraction));
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Each channel is mixed separately and truncated: alpha 255 and 0 at ratio 0.25 gives 255 ×
     * 0.75 = 191.25, stored as 191.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float invRatio = 1f - ratio;
        float a = (Color.alpha(color1) * invRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * invRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * invRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * invRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * A null interpolator leaves the fraction linear, so lerp(10, 30, 0.25, null) is 15.
     */
    public static float lerp(float startValue, float endValue, float fraction,
                             TimeInterpolator interpolator) {
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }

    public static boolean rectEquals(Rect r, int left, int top, int right, int bottom) {
        return !(r.left != left || r.top != top || r.right != right || r.bottom != bottom);
    }

    /**
     * Works out the size, spacing, typeface and usable width for the fraction, then rebuilds the
     * StaticLayout only when something it depends on has changed; a null text returns at once with
     * nothing updated.
     */
    public final void calculateLayout(float f, boolean force) {
        if (text == null)
            return;

        float currentWidth = collapsedBounds.width();
        float expandedWidth = expandedBounds.width();

        float newTextSize;
        float newLetterSpacing;
        boolean shouldRecalculate;
        boolean newValue;

        float fraction = f;
        // Only fractions within 1e-5 of 1 take the expanded settings at scale 1 and keep the
        // collapsed bounds' width; every other fraction uses the collapsed size and typeface with
        // zero spacing.
        if (Math.abs(fraction - 1.0f) < 1.0E-5f) {
            newTextSize = expandedTextSize;
            newLetterSpacing = letterSpacing;
            scale = 1.0f;

            newValue = false;
            if (currentTypeface != expandedTypeface) {
                currentTypeface = expandedTypeface;
                newValue = true;
            }
        } else {
            newTextSize = collapsedTextSize;

            newValue = false;
            if (currentTypeface != collapsedTypeface) {
                currentTypeface = collapsedTypeface;
                newValue = true;
            }
            if (Math.abs(fraction - 0.0f) < 1.0E-5f) {
                scale = 1.0f;
            } else {
                // With collapsed size 15, expanded 30 and fraction 0.5 under a linear
                // interpolator, the size is 22.5 and the scale is 1.5.
                float value = lerp(collapsedTextSize, expandedTextSize, fraction, textSizeInterpolator);
                scale = value / collapsedTextSize;
            }
            float scaleValue = expandedTextSize / collapsedTextSize;
            // Unless forced, the width shrinks when the scaled expanded width exceeds the
            // collapsed width: ratio 2, expanded width 300 and collapsed width 400 give 600 > 400,
            // so the width becomes min(200, 300) = 200.
            float currentSize = !force && scaleValue * expandedWidth > currentWidth ? Math.min(currentWidth / scaleValue, expandedWidth) : expandedWidth;
            currentWidth = currentSize;
            newLetterSpacing = 0.0f;
        }

        // With a positive width the new size and spacing are stored, and any difference, a pending
        // needsRecalc or a typeface change triggers a rebuild; with no width only a typeface
        // change does, and the stored values stay as they were.
        if (currentWidth > 0.0f) {
            boolean newTextSizeValue = currentTextSize != newTextSize;
            shouldRecalculate = currentLetterSpacing != newLetterSpacing;
            shouldRecalculate = newTextSizeValue || shouldRecalculate || needsRecalc || newValue;
            currentTextSize = newTextSize;
            currentLetterSpacing = newLetterSpacing;
            needsRecalc = false;
        } else shouldRecalculate = newValue;

        // A missing displayedText also forces a build, so the first call with text always produces
        // a layout.
        if (displayedText == null || shouldRecalculate) {
            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(currentTypeface);
            textPaint.setLetterSpacing(currentLetterSpacing);
            textPaint.setLinearText(scale != 1.0f);
            isRtl = isRtlText(text);

            StaticLayout newTextLayout;
            try {
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                CharSequence charSequence = text;
                TextPaint textPaint = this.textPaint;
                // The layout is one line, end-ellipsized to the width computed above; the cast to
                // int drops any fraction of a pixel.
                StaticLayoutBuilder builder = new StaticLayoutBuilder(charSequence, textPaint, (int) currentWidth);
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                builder.ellipsize = truncateAt;
                builder.isRtl = isRtl;
                builder.alignment = alignment;
                builder.includePad = false;
                builder.maxLines = 1;
                builder.lineSpacingAdd = 0.0f;
                builder.lineSpacingMultiplier = 1.0f;
                builder.hyphenationFrequency = hyphenationFrequency;
                newTextLayout = builder.build();
            } catch (StaticLayoutBuilder.BuildException e) {
                // On a build failure the error is logged and requireNonNull below throws
                // NullPointerException, so the previous layout is not kept.
                Log.e("CollapsingTextHelper", e.getCause().getMessage(), e);
                newTextLayout = null;
            }
            Objects.requireNonNull(newTextLayout);
            textLayout = newTextLayout;
            // displayedText becomes the layout's own text, which recalculate then ellipsizes and
            // measures.
            displayedText = newTextLayout.getText();
        }
    }

    public final boolean canDrawBitmap() {
        return false;
    }

    /**
     * Uses the expanded colour list, which interpolate blends toward at fraction 1.
     */
    public int getCurrentTextColor() {
        return getColorForState(expandedColor);
    }

    public final int getColorForState(ColorStateList colorStateList) {
        // A null list gives 0, a fully transparent colour; when currentState is set the list is
        // resolved for it, giving 0 if no state matches, otherwise its default colour is used.
        if (colorStateList == null)
            return 0;
        return currentState != null ? colorStateList.getColorForState(currentState, 0) : colorStateList.getDefaultColor();
    }

    // Bounds are valid only when both the collapsed and the expanded bounds have a positive area
    public void updateHasValidBounds() {
        hasValidBounds = collapsedBounds.width() > 0 && collapsedBounds.height() > 0 && expandedBounds.width() > 0 && expandedBounds.height() > 0;
    }
}

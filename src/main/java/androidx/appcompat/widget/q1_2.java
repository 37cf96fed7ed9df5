package androidx.appcompat.widget;

/**
 * The view a hint is read from (AppCompat's WithHint), as util.CommonUtils names it.
 */
public interface q1_2 {
    CharSequence a();
}

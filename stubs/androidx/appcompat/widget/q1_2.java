// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package androidx.appcompat.widget;

/**
 * The view a hint is read from (AppCompat's WithHint), as util.CommonUtils names it.
 */
public interface q1_2 {
    CharSequence a();
}

// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package style;

/**
 * A pending font load; once cancelled its result is ignored.
 */
public class TextStyleState {
    public boolean cancelled;
}

package style;

/**
 * A pending font load; once cancelled its result is ignored.
 */
public class TextStyleState {
    public boolean cancelled;
}

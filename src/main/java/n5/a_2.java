package n5;

/**
 * Told of a task that failed.
 */
public interface a_2 {
    void a(Exception exception);
}

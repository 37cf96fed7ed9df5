package n5;

/**
 * Told of a task that succeeded.
 */
public interface b_2 {
    void b(Object result);
}

package n5;

/**
 * Listens for a task that failed (OnFailureListener).
 */
public interface a_2 {
}

package n5;

/**
 * Listens for a task that succeeded (OnSuccessListener).
 */
public interface b_2 {
}

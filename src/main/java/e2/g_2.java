package e2;

/**
 * Provides a value (a Provider's get).
 */
public interface g_2 {
    Object a();
}

package x5;

/**
 * A function of two arguments (Function2.invoke).
 */
public interface p_2 {
    Object i(Object first, Object second);
}

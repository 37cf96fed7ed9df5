package q5;

/**
 * A continuation of a suspended computation returning T.
 */
public interface d_2<T> {
}

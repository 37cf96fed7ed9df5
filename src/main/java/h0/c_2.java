package h0;

/**
 * A text direction heuristic (TextDirectionHeuristicCompat).
 */
public interface c_2 {
}

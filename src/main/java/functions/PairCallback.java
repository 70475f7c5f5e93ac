package functions;

/**
 * Two-argument callback: an item and its position or state.
 */
public interface PairCallback {
    Object invoke(Object a, Object b);
}

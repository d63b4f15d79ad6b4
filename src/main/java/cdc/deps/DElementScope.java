package cdc.deps;

/**
 * Scope of an element: whether it was analyzed (INTERNAL), only referenced (EXTERNAL), both
 * (MIXED) or neither (UNKNOWN).
 */
public enum DElementScope {
    UNKNOWN,
    EXTERNAL,
    INTERNAL,
    MIXED;

    /**
     * @param a The first scope.
     * @param b The second scope.
     * @return The other scope when one is UNKNOWN, the common scope when both are equal, MIXED
     *         otherwise.
     */
    public static DElementScope merge(DElementScope a, DElementScope b) {
        if (a == UNKNOWN || a == b) {
            return b;
        }
        return b == UNKNOWN ? a : MIXED;
    }
}

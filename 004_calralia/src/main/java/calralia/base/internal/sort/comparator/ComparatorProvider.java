package calralia.base.internal.sort.comparator;

import java.util.Comparator;

import calralia.CalraLiaUtil;

/**
 * The comparator tables sort columns by when they have none of their own.
 */
public class ComparatorProvider {

    private static final Comparator DEFAULT = new Comparator() {
        public int compare(Object o1, Object o2) {
            // The same reference, including two nulls, is equal.
            if (o1 == o2) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            // Only values of exactly the same class use their own order. Mixed classes fall
            // through, so an Integer and a Long compare as doubles.
            if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
                return ((Comparable) o1).compareTo(o2);
            }
            if (o1 instanceof Number && o2 instanceof Number) {
                // Double.compare puts NaN after everything and -0.0 before 0.0. Longs above 2^53
                // may compare equal.
                return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
            }
            // Anything else compares by its text, with the order CalraLiaUtil.compare gives.
            return CalraLiaUtil.compare(o1.toString(), o2.toString());
        }
    };

    private ComparatorProvider() {
    }

    /**
     * Numbers by value, other comparable values of one class by their order, anything else by its
     * text; null first.
     */
    public static Comparator getDefaultComparator() {
        return DEFAULT;
    }
}

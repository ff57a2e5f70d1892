/*
 * Factory for raw Comparators: two order edges by a numeric value of one end vertex, and one
 * orders Comparable objects with nulls first. byValue and getMarkerComparator return the same
 * shared instance.
 */
package calralia.base.graph.util;

import java.util.Comparator;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.Vertex;

public class Comparators {

    public static Comparator byDestination(ReadAccessor values) {
        return new ByDestinationComparator(values);
    }

    public static Comparator bySource(ReadAccessor values) {
        return new BySourceComparator(values);
    }

    /**
     * Orders comparable objects (chart markers by their value) ascending; nulls first.
     */
    public static Comparator byValue() {
        return NATURAL;
    }

    public static Comparator getMarkerComparator() {
        return NATURAL;
    }

    private static final Comparator NATURAL = new Comparator() {
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null) {
                // Two nulls compare equal, and a lone null sorts before any value. Non-null
                // objects must be Comparable, or the cast throws ClassCastException.
                return o1 == null ? (o2 == null ? 0 : -1) : 1;
            }
            return ((Comparable) o1).compareTo(o2);
        }
    };

    private static class BySourceComparator implements Comparator {

        ReadAccessor values;

        public BySourceComparator(ReadAccessor values) {
            this.values = values;
        }

        public int compare(Object o1, Object o2) {
            // Reads the value of each edge's target vertex, getTo; ByDestinationComparator below
            // uses getFrom instead.
            Vertex n1 = ((Edge) o1).getTo();
            Vertex n2 = ((Edge) o2).getTo();
            double diff = values.getDouble(n1) - values.getDouble(n2);
            // Returns the sign of the difference: values 2.5 and 4 give -1.5, hence -1. A NaN
            // difference fails both tests and gives 1.
            return diff <= 0 ? diff >= 0 ? 0 : -1 : 1;
        }
    }

    private static class ByDestinationComparator implements Comparator {

        ReadAccessor values;

        public ByDestinationComparator(ReadAccessor values) {
            this.values = values;
        }

        public int compare(Object o1, Object o2) {
            Vertex n1 = ((Edge) o1).getFrom();
            Vertex n2 = ((Edge) o2).getFrom();
            double diff = values.getDouble(n1) - values.getDouble(n2);
            return diff <= 0 ? diff >= 0 ? 0 : -1 : 1;
        }
    }

}

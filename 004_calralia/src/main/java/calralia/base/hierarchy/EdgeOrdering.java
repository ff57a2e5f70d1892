/*
 * Orders edges by the rank of one endpoint: the nested comparator reads the rank array at the
 * index of each edge's source or target vertex, chosen once at construction.
 */
package calralia.base.hierarchy;

import java.util.Comparator;

import calralia.base.graph.model.Edge;

public class EdgeOrdering {

    static class EdgeComparator implements Comparator {

        boolean useSource;
        int[] ranks;

        public int compare(Object o1, Object o2) {
            if (useSource) {
                // Subtracting the two ranks gives the sign directly; e.g. ranks 3 and 5 give -2,
                // so the first edge sorts earlier.
                return ranks[((Edge) o1).getFrom().getIndex()] - ranks[((Edge) o2).getFrom().getIndex()];
            } else {
                return ranks[((Edge) o1).getTo().getIndex()] - ranks[((Edge) o2).getTo().getIndex()];
            }
        }

        EdgeComparator(int[] ranks, boolean useSource) {
            this.ranks = ranks;
            this.useSource = useSource;
        }
    }
}

package calralia.base.geometry2;

import calralia.base.graph.model.Cursor2;

/**
 * In PointList's iterator, nextPoint reads the current element without advancing.
 */
public interface PointIterator extends Cursor2 {
   /** Returns the current element as a position. */
   Position nextPoint();
}

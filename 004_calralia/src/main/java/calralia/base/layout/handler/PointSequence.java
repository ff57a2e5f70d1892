package calralia.base.layout.handler;

import calralia.base.graph.model2.Point2;

/**
 * Ordered bend points of one link; first and last give the end entries.
 */
public interface PointSequence {

  int size();
  Point2 get(int index);
  void set(int index, double x, double y);
  void add(double x,double y);
  void clear();
  Point2 first();
  Point2 last();
  void addFirst(Point2 point);
  void addLast(Point2 point);
}

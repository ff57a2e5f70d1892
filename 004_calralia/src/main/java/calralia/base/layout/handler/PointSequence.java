/*
 * An ordered, editable list of link positions, accessed by index or at either end, that layouts
 * fill and read through NodeLayoutBase.
 */
package calralia.base.layout.handler;

import calralia.base.geometry2.Position;

public interface PointSequence {

  int size();
  Position get(int index);
  void set(int index, double x, double y);
  void add(double x,double y);
  void clear();
  Position first();
  Position last();
  void addFirst(Position point);
  void addLast(Position point);
  void append(Position point);
}

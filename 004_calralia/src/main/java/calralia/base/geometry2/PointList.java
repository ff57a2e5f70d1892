/*
 * Ordered list of points kept in a NodeLinkedList and read back through cursors; pointIterator
 * wraps the plain cursor so each element can be fetched already cast to Position, and reversed
 * builds a new list while leaving this one as it is.
 */
package calralia.base.geometry2;

import java.util.Vector;

import calralia.base.graph.model.AbstractCursor;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.NodeLinkedList;

public final class PointList {
   NodeLinkedList elements;

   public PointList() {
      this.elements = new NodeLinkedList();
   }

   /**
    * A null vector yields an empty list; otherwise the elements are added in vector order,
    * starting at index 0.
    */
   public PointList(Vector points) {
      if (points == null) {
         this.elements = new NodeLinkedList();
      } else {
         this.elements = new NodeLinkedList();

         for(int i = 0; i < points.size(); ++i) {
            this.elements.add(points.elementAt(i));
         }
      }

   }

   public Cursor2 iterator() {
      return this.elements.cursor();
   }

   public PointIterator pointIterator() {
      return new PointList.PointListIterator(this.elements.cursor());
   }

   /**
    * Inserting each element at index 0 of the vector flips the order: a, b, c becomes [a], then
    * [b, a], then [c, b, a].
    */
   public PointList reversed() {
      Vector reversedPoints = new Vector();

      Cursor2 cursor;
      for(cursor = this.iterator(); cursor.hasNext(); cursor.next()) {
         reversedPoints.insertElementAt(cursor.current(), 0);
      }

      return new PointList(reversedPoints);
   }

   public int size() {
      return this.elements.size();
   }

   /**
    * Forwards each cursor call unchanged to the wrapped cursor.
    */
   class PointListIterator extends AbstractCursor implements PointIterator {
      Cursor2 delegate;

      public boolean hasNext() {
         return this.delegate.hasNext();
      }

      public void next() {
         this.delegate.next();
      }

      public void previous() {
         this.delegate.previous();
      }

      public void toFirst() {
         this.delegate.toFirst();
      }

      public void toLast() {
         this.delegate.toLast();
      }

      public Object current() {
         return this.delegate.current();
      }

      public int size() {
         return this.delegate.size();
      }

      /**
       * Reads the current element without advancing, so next() must be called to move on; an
       * element that is not a Position throws ClassCastException.
       */
      public Position nextPoint() {
         return (Position)this.delegate.current();
      }

      PointListIterator(Cursor2 delegate) {
         this.delegate = delegate;
      }
   }
}

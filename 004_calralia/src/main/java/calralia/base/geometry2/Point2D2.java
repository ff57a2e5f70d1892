/*
 * Immutable pair of double coordinates with value equality, a matching hash and an ordering by x
 * and then by y; Segment extends it with two more coordinates.
 */
package calralia.base.geometry2;

public class Point2D2 implements Comparable {
   public final double x;
   public final double y;

   public Point2D2(double x, double y) {
      this.x = x;
      this.y = y;
   }

   public final double getX() {
      return this.x;
   }

   public final double getY() {
      return this.y;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Point2D2)) {
         return false;
      } else {
         Point2D2 point = (Point2D2)other;
         return point.x == this.x && point.y == this.y;
      }
   }

   public int hashCode() {
      // Shifting the bits of x left before the XOR keeps swapped coordinates from always hashing
      // alike; the return folds the high 32 bits into the low ones.
      long bits = Double.doubleToRawLongBits(this.x) << 1 ^ Double.doubleToRawLongBits(this.y);
      return (int)(bits ^ bits >> 32);
   }

   /**
    * Anything that is not a Point2D2 throws ClassCastException. Example: (1,5) against (2,0) gives
    * -1, since x decides before y is looked at.
    */
   public int compareTo(Object other) {
      Point2D2 point = (Point2D2)other;
      if (this.equals(point)) {
         return 0;
      } else if (point.x > this.x) {
         return -1;
      } else if (point.x < this.x) {
         return 1;
      } else if (point.y > this.y) {
         return -1;
      } else {
         return point.y >= this.y ? 0 : 1;
      }
   }
}

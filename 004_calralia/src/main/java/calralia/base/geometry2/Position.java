/*
 * Immutable point with value equality on both coordinates, a hash built the same way as
 * Point2D2's, and an ordering by x and then by y; a Position never equals a Point2D2, because each
 * equals checks for its own class.
 */
package calralia.base.geometry2;

public final class Position implements Comparable {
   public final double x;
   public final double y;

   public Position(double x, double y) {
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
      } else if (!(other instanceof Position)) {
         return false;
      } else {
         Position position = (Position)other;
         return position.x == this.x && position.y == this.y;
      }
   }

   public int hashCode() {
      long bits = Double.doubleToRawLongBits(this.x) << 1 ^ Double.doubleToRawLongBits(this.y);
      return (int)(bits >> 32 ^ bits);
   }

   /**
    * Example: (3,1) against (3,2) gives -1, because x ties and y decides; equal coordinates give
    * 0. An argument that is not a Position throws ClassCastException.
    */
   public int compareTo(Object other) {
      if (this == other) {
         return 0;
      } else {
         Position position = (Position)other;
         if (this.x < position.x) {
            return -1;
         } else if (this.x > position.x) {
            return 1;
         } else if (this.y < position.y) {
            return -1;
         } else {
            return this.y <= position.y ? 0 : 1;
         }
      }
   }
}

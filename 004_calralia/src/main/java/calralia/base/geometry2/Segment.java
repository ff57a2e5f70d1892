/*
 * Point2D2 extended by a second coordinate pair held in offsetX and offsetY; equality, hashing and
 * ordering take all four values into account, and the offset pair is compared before the inherited
 * x and y.
 */
package calralia.base.geometry2;

public class Segment extends Point2D2 {
   public final double offsetX;
   public final double offsetY;

   /**
    * Copies the Position's coordinates into offsetX and offsetY, and the point's coordinates into
    * the inherited x and y.
    */
   public Segment(Position offset, Point2D2 point) {
      this(offset.x, offset.y, point.x, point.y);
   }

   public Segment(double offsetX, double offsetY, double x, double y) {
      super(x, y);
      this.offsetX = offsetX;
      this.offsetY = offsetY;
   }

   public final double getOffsetX() {
      return this.offsetX;
   }

   public final double getOffsetY() {
      return this.offsetY;
   }

   public int hashCode() {
      long bits = Double.doubleToRawLongBits(this.offsetX) >> 1 ^ Double.doubleToRawLongBits(this.offsetY);
      long folded = bits ^ bits >> 32;
      return super.hashCode() << 1 ^ (int)folded;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Segment)) {
         return false;
      } else {
         Segment segment = (Segment)other;
         return segment.offsetX == this.offsetX && segment.offsetY == this.offsetY && segment.x == this.x && segment.y == this.y;
      }
   }

   /**
    * Example: offsets (0,0) and (0,1) give -1 without ever reaching x and y; only when both
    * offsets tie does the result come from the x-then-y comparison of Point2D2.
    */
   public int compareTo(Object other) {
      Segment segment = (Segment)other;
      if (this.offsetX < segment.offsetX) {
         return -1;
      } else if (this.offsetX > segment.offsetX) {
         return 1;
      } else if (this.offsetY < segment.offsetY) {
         return -1;
      } else if (this.offsetY > segment.offsetY) {
         return 1;
      } else {
         return super.compareTo(other);
      }
   }
}

/*
 * Mutable 2D displacement: it is built from components or as end minus start, applied to a
 * position by offset, and changed in place by scale.
 */
package calralia.base.geometry2;

public class Vector2D {
   private double dx;
   private double dy;

   public Vector2D(double dx, double dy) {
      this.dx = dx;
      this.dy = dy;
   }

   public Vector2D(Position end, Position start) {
      this.dx = end.getX() - start.getX();
      this.dy = end.getY() - start.getY();
   }

   public double getDx() {
      return this.dx;
   }

   public double getDy() {
      return this.dy;
   }

   public static Position offset(Position point, Vector2D vector) {
      return new Position(point.getX() + vector.getDx(), point.getY() + vector.getDy());
   }

   public void scale(double factor) {
      this.dx *= factor;
      this.dy *= factor;
   }

   public double length() {
      return Math.sqrt(this.dx * this.dx + this.dy * this.dy);
   }

   /**
    * Rotates a quarter turn counterclockwise and normalizes the result: (3, 4) has length 5 and
    * gives (-0.8, 0.6), while a zero vector gives NaN components.
    */
   public static Vector2D perpendicular(Vector2D vector) {
      double length = vector.length();
      return new Vector2D(-vector.getDy() / length, vector.getDx() / length);
   }
}

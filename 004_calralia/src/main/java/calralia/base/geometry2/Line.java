package calralia.base.geometry2;

/**
 * Line given by the coefficients of slope * x + orientation * y + intercept = 0.
 */
public class Line {
   private double slope;
   private double orientation;
   private double intercept;

   /**
    * Points within 1e-5 in x give the vertical line x - from.x = 0. Otherwise y = gradient*x +
    * offset is stored as gradient*x - y + offset = 0; from (0,1) to (2,5) gives 2x - y + 1 = 0.
    */
   public Line(Position from, Position to) {
      if (approxEqual(from.getX(), to.getX())) {
         this.slope = 1.0D;
         this.orientation = 0.0D;
         this.intercept = -from.getX();
      } else {
         this.orientation = -1.0D;
         double gradient = (to.getY() - from.getY()) / (to.getX() - from.getX());
         double offset = from.getY() - from.getX() * gradient;
         this.slope = gradient;
         this.intercept = offset;
      }

   }

   public double getSlope() {
      return this.slope;
   }

   public double getOrientation() {
      return this.orientation;
   }

   public double getIntercept() {
      return this.intercept;
   }

   /**
    * Returns null when the lines are parallel (both horizontal, both vertical or of equal gradient),
    * with coefficients judged zero within 1e-5.
    */
   public static Position intersect(Line first, Line second) {
      if (isZero(first.getSlope()) && isZero(second.getSlope())) {
         return null;
      } else if (isZero(first.getOrientation()) && isZero(second.getOrientation())) {
         return null;
      } else {
         // Keeps any vertical line first, and never a horizontal line first, so the y solve below
         // uses the other line's coefficients and x is solved from a line with nonzero slope.
         if (isZero(second.getOrientation()) || isZero(first.getSlope())) {
            Line swap = first;
            first = second;
            second = swap;
         }

         double firstSlope = first.getSlope();
         double firstOrientation = first.getOrientation();
         double firstConstant = -first.getIntercept();
         double reducedOrientation;
         double reducedConstant;
         if (!isZero(first.getSlope())) {
            reducedOrientation = second.getOrientation() - second.getSlope() / first.getSlope() * first.getOrientation();
            reducedConstant = -second.getIntercept() - second.getSlope() / first.getSlope() * -first.getIntercept();
         } else {
            reducedOrientation = second.getOrientation();
            reducedConstant = -second.getIntercept();
         }

         if (isZero(reducedOrientation)) {
            return null;
         }

         double y = reducedConstant / reducedOrientation;
         double resultX = (firstConstant - y * firstOrientation) / firstSlope;
         double resultY = y;
         return new Position(resultX, resultY);
      }
   }

   private static boolean isZero(double value) {
      return approxEqual(value, 0.0D);
   }

   private static boolean approxEqual(double first, double second) {
      return Math.abs(first - second) < 1.0E-5D;
   }
}

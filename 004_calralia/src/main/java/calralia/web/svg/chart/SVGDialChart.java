package calralia.web.svg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.util.PointMath;
import calralia.base.svg.SVGPainter;
import calralia.base.graph.util.Comparators;
import calralia.chart.Marker;
import calralia.web.svg.network.SVGContext;

public class SVGDialChart extends AbstractSVGChart {

  private boolean scaleInside = TUIManager.getBoolean("tchart.dial.scale.inside");

  private int scaleMajorCount = TUIManager.getInt("tchart.dial.scale.major.count");
  private int scaleMinorCount = TUIManager.getInt("tchart.dial.scale.minor.count");

  private boolean scaleMinorVisible = TUIManager.getBoolean("tchart.dial.scale.minor.visible");

  private double scaleLength = TUIManager.getDouble("tchart.dial.scale.length");
  private String scaleStroke = TUIManager.getString("tchart.dial.scale.stroke");
  private Font scaleTextFont = TUIManager.getFont("tchart.dial.scale.text.font");
  private Color scaleColor = TUIManager.getColor("tchart.dial.scale.color");

  private boolean scaleTextVisible = TUIManager.getBoolean("tchart.dial.scale.text.visible");

  private double startAngle = TUIManager.getDouble("tchart.dial.start.angle");
  private double endAngle = TUIManager.getDouble("tchart.dial.end.angle");

  private double maxValue = TUIManager.getDouble("tchart.dial.max.value");
  private double minValue = TUIManager.getDouble("tchart.dial.min.value");

  private String ringStroke = TUIManager.getString("tchart.dial.ring.stroke");
  private Color ringColor = TUIManager.getColor("tchart.dial.ring.color");
  private Color ringFillColor = TUIManager.getColor("tchart.dial.ring.fill.color");
  private Color ringBorderColor = TUIManager.getColor("tchart.dial.ring.border.color");

  private Color ballColor = TUIManager.getColor("tchart.dial.ball.color");
  private Color ballBorderColor = TUIManager.getColor("tchart.dial.ball.border.color");
  private double ballSize = TUIManager.getDouble("tchart.dial.ball.size");

  private int scaleStyle = TUIManager.getInt("tchart.dial.scale.style");
  private boolean ringBorderVisible = TUIManager.getBoolean("tchart.dial.ring.border.visible");
  
  private boolean ringGradient = TUIManager.getBoolean("tchart.dial.ring.gradient");
  private boolean ballGradient = TUIManager.getBoolean("tchart.dial.ball.gradient");
  private int ringGradientFactory = TUIManager.getInt("tchart.dial.ring.gradient.factory");
  private int ballGradientFactory = TUIManager.getInt("tchart.dial.ball.gradient.factory");
  private Color ringGradientColor = TUIManager.getColor("tchart.dial.ring.gradient.color");
  private Color ballGradientColor = TUIManager.getColor("tchart.dial.ball.gradient.color");
    
  private boolean scaleMinTextVisible = TUIManager.getBoolean("tchart.dial.scale.mintext.visible");
  
  private Color scaleTextColor = TUIManager.getColor("tchart.dial.scale.text.color");

  private int dialType = TUIManager.getInt("tchart.dial.type");
  private double arcRange = TUIManager.getDouble("tchart.dial.arcrange");

  private double ballPercentSize = TUIManager.getDouble("tchart.dial.ball.percent.size");

  private Rectangle ringBound;

  private double valueRange;

  private double angleSweep;

  private List markers = new ArrayList();

  private double degreeToRadian = Math.PI / 180;

  private double ringBorderWidthRatio = 0.08;

  private double markerWidthRatio = 0.08;

  /**
   *  SVGDialChart constructor
   */
  public SVGDialChart() {
    super();
  }

  /**
   * SVGDialChart constructor
   * @param box The dataBox use talk with other components.
   */
  public SVGDialChart(TDataBox box) {
    super(box);
  }

  /**
   * SVGDialChart constructor
   * @param box The dataBox use talk with other components.
   * @param title The title of this chart.
   * @param backgroundColor The color of chart background.
   */
  public SVGDialChart(TDataBox box, String title, Color backgroundColor) {
    super(box, title, backgroundColor);
  }

  /**
   * SVGDialChart constructor
   * @param box The dataBox use talk with other components.
   * @param title The title of this chart.
   * @param backgroundColor The color of chart background.
   * @param foregroundColor The text color of chart.
   */
  public SVGDialChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
    super(box, title, backgroundColor, foregroundColor);
  }

  protected void calculate() {
    // This must run before painting. A change to min, max or the angles only takes effect once
    // calculate runs again. A zero valueRange makes every value-to-angle mapping divide by zero.
    valueRange = maxValue - minValue;
    angleSweep = endAngle - startAngle;
    // dial type 2 is the arc dial, centered at the bottom
    if (dialType == 2) {
      angleSweep = arcRange;
      // The arc opens evenly around the bottom of the dial. With arcRange 270 the start becomes 90
      // + 90 / 2 = 135, so the ticks run from 135 to 405 degrees, leaving a 90 degree gap centered
      // on 90 (straight down on screen).
      startAngle = 90D + (360 - arcRange) / 2D;
    }
  }

  /**
   * Return the SVG picture content string of this dial chart.
   * @param context The SVG picture context in network manager.
   * @param width The SVG picture width.
   * @param height The SVG picture height.
   * @return The svg picture content string of this chart.
   */
  public StringBuffer toSVGContent(SVGContext context, int width, int height) {
    StringBuffer result = new StringBuffer();
    paintChart(context, result, width, height);
    return result;
  }

  /**
   * Paint the main content of this chart
   * @param context The SVG picture context in network manager.
   * @param result The SVG picture content string of this chart.
   * @param width The SVG picture width.
   * @param height The SVG picture height.
   */
  public void paintChart(SVGContext context, StringBuffer result, int width, int height) {
    backgroundBounds.x = xGap;
    backgroundBounds.y = yGap;
    backgroundBounds.width = width - 2 * xGap;
    backgroundBounds.height = height - 2 * yGap;
    paintBackground(context, result);

    // The dial or ring must be drawn first, because it sets ringBound. drawMarkers, drawScale and
    // drawElements read ringBound and would fail on null otherwise.
    if (dialType == 2) {
      drawDial(context, result, width, height);
    } else {
      drawRing(context, result, width, height);
    }
    drawMarkers(context, result);
    drawScale(context, result);
    drawElements(context, result);
  }
  /**
   * Paint arc.
   */
  private void drawDial(SVGContext context, StringBuffer result, int width, int height) {
    Dimension dim = measureLabel(maxValue + "", scaleTextFont);
    double r, centerX, centerY;
    centerX = width / 2;

    // Fits the largest radius that both width and height allow. When the arc is wider than a half
    // circle, the visible height is r * (1 + cos(gap / 2)). For arcRange 270 the gap is 90
    // degrees, so the height is about 1.707 * r.
    if (arcRange > 180) {
      double widthMaxR = (width - 2 * xGap - 2 * dim.width - 2 * scaleLength) / 2;
      // The label reserve uses the width and height of the maxValue text, measured above. Longer
      // intermediate labels can extend past this reserve.
      double heightMaxRr = (height - 2 * yGap - 2 * dim.height - 2 * scaleLength) / (1 + Math.cos((360 - arcRange) / 2D * degreeToRadian));
      if (scaleInside) {
        widthMaxR = (width - 2 * xGap) / 2;
        double ballActualSize = ballSize;
        if (ballPercentSize > 0) {
          // In layout, the percent ball size is taken from the picture height. This differs from
          // getActualBallSize, which scales by the ring radius.
          ballActualSize = height * ballPercentSize;
        }
        heightMaxRr = (height - 2 * yGap - ballActualSize) / (1 + Math.cos((360 - arcRange) / 2D * degreeToRadian));
      }
      // isUseW is true when the height is the tighter limit. In that case r comes from the height,
      // and the center is placed from the top edge.
      boolean isUseW = widthMaxR > heightMaxRr;
      r = isUseW ? heightMaxRr : widthMaxR;
      if (isUseW) {
        centerY = yGap + dim.height + r + scaleLength;
        if (scaleInside) {
          centerY = yGap + r;
        }
      } else {
        centerY = height / 2 + (r - r * Math.cos((360 - arcRange) / 2D * degreeToRadian)) / 2;
      }
    } else {
      double widthMaxR = (width - 2 * xGap - 2 * dim.width - 2 * scaleLength) / 2;
      double ballActualSize = ballSize;
      if (ballPercentSize > 0) {
        ballActualSize = height * ballPercentSize;
      }
      // An arc no wider than a half circle is anchored near the bottom. The height budget only
      // subtracts the labels, the scale and the ball size below the center.
      double heightMaxRr = height - 2 * yGap - dim.height - scaleLength - ballActualSize;
      if (scaleInside) {
        widthMaxR = (width - 2 * xGap) / 2;
        heightMaxRr = height - 2 * yGap - ballActualSize;
      }
      boolean isUseW = widthMaxR > heightMaxRr;
      r = isUseW ? heightMaxRr : widthMaxR;
      if (isUseW) {
        // The center is lifted off the bottom by half the label height and by half of height *
        // ballPercentSize. That second term is zero when no percent ball size is set.
        centerY = height - yGap - dim.height / 2 - height / 2D * ballPercentSize;
      } else {
        centerY = height / 2 + r / 2D;
      }
    }
    ringBound = new Rectangle((int) (centerX - r), (int) (centerY - r), (int) (2 * r), (int) (2 * r));
    // Arc2D measures angles counterclockwise with y pointing up. Negating the start and the extent
    // mirrors the screen-space angles used by drawScale and drawHand, so the pie covers the same
    // sweep as the ticks.
    Arc2D.Double arc = new Arc2D.Double(ringBound, -(90 + (360 - arcRange) / 2D), -arcRange, Arc2D.PIE);
    Object fillObject = ringFillColor;
    if (ringGradient) {
      fillObject = getGradientID(context, ringGradientFactory, ringGradientColor, ringFillColor);
    }
    SVGPainter.fillShape(context, result, arc, fillObject);
    if (ringBorderVisible) {
      // The border is the pie minus a smaller concentric pie. Its thickness is r / 2 *
      // ringBorderWidthRatio, so with r 100 and ratio 0.08 the inner radius is 96 and the band is
      // 4 px thick.
      double subR = r - (r / 2D) * ringBorderWidthRatio;
      Rectangle2D.Double rectangle = new Rectangle2D.Double(ringBound.getCenterX() - subR, ringBound.getCenterY() - subR, 2 * subR, 2 * subR);
      Arc2D.Double subArc = new Arc2D.Double(rectangle, -(90 + (360 - arcRange) / 2D), -arcRange, Arc2D.PIE);
      Area area = new Area(arc);
      area.subtract(new Area(subArc));
      SVGPainter.fillShape(context, result, area, ringBorderColor);
    }
    // A full 360 degree range is outlined as a plain ellipse. The PIE arc outline would also draw
    // the radius lines from the center.
    if (arcRange != 0 && arcRange % 360 == 0) {
      Ellipse2D.Double ell = new Ellipse2D.Double((int) (centerX - r), (int) (centerY - r), (int) (2 * r), (int) (2 * r));
      SVGPainter.drawShape(context, result, ell, ringColor, TUIManager.getStrokeByType(ringStroke));
    } else {
      SVGPainter.drawShape(context, result, arc, ringColor, TUIManager.getStrokeByType(ringStroke));
    }
  }

  /**
   * Paint ring.
   */
  private void drawRing(SVGContext context, StringBuffer result, int width, int height) {
    double widthLen = (width - 2 * xGap) / 2D;
    double heightLen = (height - 2 * yGap) / 2D;
    if (scaleInside) {
      Rectangle widthR = PointMath.toRectangle(xGap, yGap + heightLen - widthLen, xGap + widthLen * 2, (yGap + heightLen - widthLen) + widthLen * 2);
      Rectangle heightR = PointMath.toRectangle(xGap + widthLen - heightLen, yGap, (xGap + widthLen - heightLen) + heightLen * 2,
          yGap + heightLen * 2);
      // When the scale is inside, the ring fills the smaller of the two half-extents, centered in
      // the other direction. Only the square that fits is kept.
      ringBound = widthLen < heightLen ? widthR : heightR;
    } else {
      Dimension dim = measureLabel(maxValue + "", scaleTextFont);
      double widthR = widthLen - scaleLength - dim.getWidth();
      double heightR = heightLen - scaleLength - dim.getHeight();
      // When the scale is outside, the radius is reduced by the tick length and by the size of the
      // maxValue label, so the labels fit outside the ring on the limiting axis.
      double r = heightLen > widthLen ? widthR : heightR;
      ringBound = PointMath.toRectangle(xGap + widthLen - r, yGap + heightLen - r, xGap + widthLen + r, yGap + heightLen + r);
    }
    Ellipse2D.Double ellip = new Ellipse2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight());
    Object fillObject = ringFillColor;
    if (ringGradient) {
      fillObject = getGradientID(context, ringGradientFactory, ringGradientColor, ringFillColor);
    }
    SVGPainter.fillShape(context, result, ellip, fillObject);
    if (ringBorderVisible) {
      double centerX = ellip.getCenterX();
      double centerY = ellip.getCenterY();
      // Both axes shrink by the same amount, taken from the ring width. For the square ringBound
      // this gives a circular inner cut-out and a band of about 4% of the radius.
      double eWidth = ellip.getWidth() - (ringBound.getWidth() / 2D) * ringBorderWidthRatio;
      double eHeight = ellip.getHeight() - (ringBound.getWidth() / 2D) * ringBorderWidthRatio;
      Ellipse2D.Double ellipse = new Ellipse2D.Double(centerX - eWidth / 2D, centerY - eHeight / 2D, eWidth, eHeight);
      Arc2D.Double pie = new Arc2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight(), 0, 360, Arc2D.PIE);
      Area area = new Area(pie);
      area.subtract(new Area(ellipse));
      SVGPainter.fillShape(context, result, area, ringBorderColor);
    }
    SVGPainter.drawShape(context, result, ellip, ringColor, TUIManager.getStrokeByType(ringStroke));
  }

  /**
   * Paint scale line and text.
   */
  private void drawScale(SVGContext context, StringBuffer result) {
    // A count of 0 makes averageAngle infinite or NaN. The count is taken as positive here.
    double averageAngle = angleSweep / scaleMajorCount;
    double r = ringBound.getWidth() / 2D;
    Point2D.Double point = new Point2D.Double(ringBound.getX() + ringBound.getWidth() / 2D, ringBound.getY() + ringBound.getHeight() / 2D);
    // Draws scaleMajorCount + 1 major ticks, so both ends of the sweep get one. Minor ticks are
    // skipped after the last major tick.
    for (int i = 0; i <= scaleMajorCount; i++) {
      double angel = startAngle + averageAngle * i;
      double endx = point.getX() + r * Math.cos(angel * degreeToRadian);
      double endy = point.getY() + r * Math.sin(angel * degreeToRadian);
      double startx = point.getX() + (scaleInside ? r - scaleLength : r + scaleLength) * Math.cos(angel * degreeToRadian);
      double starty = point.getY() + (scaleInside ? r - scaleLength : r + scaleLength) * Math.sin(angel * degreeToRadian);
      if (scaleStyle == 1) {
        Line2D.Double li = new Line2D.Double(startx, starty, endx, endy);
        SVGPainter.drawShape(context, result, li, scaleColor, TUIManager.getStrokeByType(scaleStroke));
      } else if (scaleStyle == 2) {
        double ellx = (startx + endx) / 2D - scaleLength / 2D;
        double elly = (starty + endy) / 2D - scaleLength / 2D;
        Ellipse2D.Double ed = new Ellipse2D.Double(ellx, elly, scaleLength, scaleLength);
        SVGPainter.fillShape(context, result, ed, scaleColor);
      }
      if (scaleMinorVisible && i != scaleMajorCount) {
        int temp = scaleMinorCount + 1;
        for (int j = 0; j < scaleMinorCount; j++) {
          // Minor ticks split each major interval evenly into scaleMinorCount + 1 parts. For
          // example, 4 minor ticks over 30 degrees fall every 6 degrees.
          double minangle = angel + (averageAngle / temp) * (j + 1);
          double minEndx = point.getX() + r * Math.cos(minangle * degreeToRadian);
          double minEndy = point.getY() + r * Math.sin(minangle * degreeToRadian);
          double percent = 2;
          // With an odd minor count, the middle minor tick is drawn longer, at length / 1.5
          // instead of length / 2, to mark the half-way point.
          if (scaleMinorCount % 2 != 0 && j == scaleMinorCount / 2) {
            percent = 1.5;
          }
          double minStartx = point.getX() + (scaleInside ? r - scaleLength / percent : r + scaleLength / percent) * Math.cos(minangle * degreeToRadian);
          double minStarty = point.getY() + (scaleInside ? r - scaleLength / percent : r + scaleLength / percent) * Math.sin(minangle * degreeToRadian);
          Shape shape = null;
          if (scaleStyle == 1) {
            shape = new Line2D.Double(minStartx, minStarty, minEndx, minEndy);
            SVGPainter.drawShape(context, result, shape, scaleColor, TUIManager.getStrokeByType(scaleStroke));
          } else if (scaleStyle == 2) {
            double ellx = (minStartx + minEndx) / 2D - scaleLength / (2 * percent);
            double elly = (minStarty + minEndy) / 2D - scaleLength / (2 * percent);
            shape = new Ellipse2D.Double(ellx, elly, scaleLength / percent, scaleLength / percent);
            SVGPainter.fillShape(context, result, shape, scaleColor);
          }
        }
      }
      // Tick 0 carries the minimum value. It is labeled only when scaleMinTextVisible is set.
      if (scaleTextVisible && (i != 0 || scaleMinTextVisible)) {
        String text = getScaleValueText(i, valueRange, scaleMajorCount);
        Dimension dim = measureLabel(text, scaleTextFont);
        // Pushes the label center beyond the tick end by half the label width, so a label on a
        // horizontal radius does not overlap its tick.
        double scaleLen = scaleLength + dim.getWidth() / 2D;
        double labelx = point.getX() + (scaleInside ? r - scaleLen : r + scaleLen) * Math.cos(angel * degreeToRadian);
        double labely = point.getY() + (scaleInside ? r - scaleLen : r + scaleLen) * Math.sin(angel * degreeToRadian);
        SVGPainter.drawText(context, result, text, scaleTextColor, scaleTextFont, (int) labelx, (int) labely, 1);
      }
    }
  }

  protected String getScaleValueText(int index, double valueRange, int scaleMajorCount) {
    // Values are evenly spaced: minValue + valueRange * index / scaleMajorCount. For example, with
    // 0..100 and 5 ticks, index 2 gives 40.
    return getFormat().format(minValue + valueRange / scaleMajorCount * index);
  }

  /**
   * Paint hand to show value of element.
   */
  private void drawElements(SVGContext context, StringBuffer result) {
    double pointx = ringBound.getX() + ringBound.getWidth() / 2D;
    double pointy = ringBound.getY() + ringBound.getHeight() / 2D;
    Point2D.Double point = new Point2D.Double(pointx, pointy);
    // Hands are drawn in two passes, unselected elements first and then selected ones, so selected
    // hands paint on top. Elements whose values fall outside min..max get no hand.
    Iterator it = publishedElements.iterator();
    Element showInBall = null;
    boolean showBallFlag = false;
    while (it.hasNext()) {
      Element element = (Element) it.next();
      if (getValue(element) > maxValue || getValue(element) < minValue) {
        continue;
      }
      if (!element.isSelected()) {
        if (!showBallFlag) {
          showInBall = element;
          showBallFlag = true;
        }
        drawHand(context, result, element, point);
      }
    }
    showBallFlag = false;
    it = publishedElements.iterator();
    while (it.hasNext()) {
      Element element = (Element) it.next();
      if (getValue(element) > maxValue || getValue(element) < minValue) {
        continue;
      }
      if (element.isSelected()) {
        if (!showBallFlag) {
          // The ball text shows the first in-range element. A selected element replaces any
          // unselected one chosen in the first pass.
          showInBall = element;
          showBallFlag = true;
        }
        drawHand(context, result, element, point);
      }
    }
    // The ball is drawn after every hand, so it covers the hand roots at the center.
    double actualBallSize = getActualBallSize();
    Ellipse2D.Double ball = new Ellipse2D.Double(point.getX() - actualBallSize, point.getY() - actualBallSize, actualBallSize * 2, actualBallSize * 2);
    Object fillObject = ballColor;
    if (ballGradient) {
      fillObject = getGradientID(context, ballGradientFactory, ballGradientColor, ballColor);
    }
    SVGPainter.fillShape(context, result, ball, fillObject);
    SVGPainter.drawShape(context, result, ball, ballBorderColor, TUIManager.getStrokeByType("solid.2"));
    // getValue is called again here, after the element was picked. The text uses the current value
    // of showInBall.
    if (isValueTextCenter() && null != showInBall) {
      if (valueTextVisible) {
        SVGPainter.drawText(context, result, getFormatedText(showInBall, getValue(showInBall)), valueTextColor, valueTextFont, (int) point.getX(), (int) point.getY(), 1);
      }
    }
  }

  private void drawHand(SVGContext context, StringBuffer result, Element element, Point2D.Double point) {
    // Maps a value linearly onto the dial: angle = startAngle + (value - minValue) / valueRange *
    // angleSweep. For example, with min 0, max 100, start 135 and sweep 270, a value of 50 gives
    // 270 degrees. Angles are in degrees, are converted to radians where used, and grow clockwise
    // on screen because y points down.
    double angle = (getValue(element) - minValue) / valueRange * angleSweep + startAngle;
    double r = ringBound.getWidth() / 2D;
    Stroke elemenStroke = getStroke(element);
    Shape shape = null;
    double actualBallSize = getActualBallSize();
    // The hand length is a fraction of the radius. The tip is at handLen * r from the center, so
    // 1.0 reaches the ring edge.
    double handLen = getHandLegth(element);
    Polygon polygon = new Polygon();

    int firstPointX = (int) (point.getX() + Math.cos(angle * degreeToRadian) * handLen * r);
    int firstPointY = (int) (point.getY() + Math.sin(angle * degreeToRadian) * handLen * r);
    polygon.addPoint(firstPointX, firstPointY);
    // Builds a triangle from the tip to two base points at ballSize / 1.2 from the center,
    // perpendicular to the hand. This shape is used when the style is neither 1 nor 3.
    double te1 = 90 - angle;
    double center1x = (actualBallSize / 1.2) * Math.cos(te1 * degreeToRadian) + point.getX();
    double center1y = point.getY() - (actualBallSize / 1.2) * Math.sin(te1 * degreeToRadian);
    double center2x = point.getX() - (actualBallSize / 1.2) * Math.cos(te1 * degreeToRadian);
    double center2y = point.getY() + (actualBallSize / 1.2) * Math.sin(te1 * degreeToRadian);
    polygon.addPoint((int) center1x, (int) center1y);
    polygon.addPoint((int) center2x, (int) center2y);
    shape = polygon;

    double endPointX = point.getX() + Math.cos(angle * degreeToRadian) * handLen * r;
    double endPointY = point.getY() + Math.sin(angle * degreeToRadian) * handLen * r;
    Point2D.Double endPoint = new Point2D.Double(endPointX, endPointY);
    int handStyle = getHandStyle(element);
    if (handStyle == 1) {
      Line2D.Double li = new Line2D.Double(point.getX(), point.getY(), endPoint.x, endPoint.y);
      shape = elemenStroke.createStrokedShape(li);
    } else if (handStyle == 3) {
      // Style 3 is a shaft stopping at 94% of the hand length, plus an arrowhead whose tip is the
      // full-length end point. The head's base sits at 91.8%.
      double endx = point.getX() + Math.cos(angle * degreeToRadian) * handLen * 0.94 * r;
      double endy = point.getY() + Math.sin(angle * degreeToRadian) * handLen * 0.94 * r;
      Line2D.Double line = new Line2D.Double(point.getX(), point.getY(), endx, endy);
      shape = elemenStroke.createStrokedShape(line);
      // This 10 px width is only used when the stroke is not a BasicStroke.
      double strokeW = 10;
      if (elemenStroke != null && (elemenStroke instanceof BasicStroke)) {
        strokeW = ((BasicStroke) elemenStroke).getLineWidth();
      }
      Polygon pol = new Polygon();
      pol.addPoint((int) endPoint.x, (int) endPoint.y);
      endx = point.getX() + Math.cos(angle * degreeToRadian) * handLen * 0.918 * r;
      endy = point.getY() + Math.sin(angle * degreeToRadian) * handLen * 0.918 * r;
      // The arrowhead half-width is r * 0.06 * tan(30 degrees), about 0.035 * r. It is raised to
      // the stroke width when that is larger, so the head is never narrower than the shaft.
      double temLen = (r * 0.06) * Math.tan(Math.PI / 6);

      temLen = strokeW > temLen ? strokeW : temLen;
      double arrow1x = endx + temLen * Math.sin(angle * degreeToRadian);
      double arrow1y = endy - temLen * Math.cos(angle * degreeToRadian);
      double arrow2x = endx - temLen * Math.sin(angle * degreeToRadian);
      double arrow2y = endy + temLen * Math.cos(angle * degreeToRadian);
      pol.addPoint((int) arrow1x, (int) arrow1y);
      pol.addPoint((int) arrow2x, (int) arrow2y);
      Area ar = new Area(shape);
      ar.add(new Area(pol));
      shape = ar;
    }
    // The outline is drawn before the fill, so the fill covers the inner half of the selection
    // stroke.
    if (element.isSelected()) {
      SVGPainter.drawShape(context, result, shape, getSelectedColor(element), getSelectedStroke(element));
    }
    SVGPainter.fillShape(context, result, shape, getColor(element));
  }

  /**
   * A positive ballPercentSize is a fraction of the ring radius and overrides the fixed ballSize.
   */
  protected double getActualBallSize() {
    if (ballPercentSize > 0) {
      return ringBound.getWidth() / 2D * ballPercentSize;
    }
    return ballSize;
  }

  /**
   * Paint markers
   */
  private void drawMarkers(SVGContext context, StringBuffer result) {
    if (markers != null) {
      // This sorts the caller's list in place, because setMarkers stores the given list reference
      // without copying it.
      Collections.sort(markers, Comparators.getMarkerComparator());
      int size = markers.size();
      // Each band runs from one marker's value to the next, in sorted order, and takes the lower
      // marker's color. N markers give N - 1 bands, so a single marker draws nothing.
      for (int i = 1; i < size; i++) {
        Marker markerst = (Marker) markers.get(i - 1);
        Marker markeren = (Marker) markers.get(i);
        double start = (markerst.getValue() - minValue) / valueRange * angleSweep + startAngle;
        // Skips bands that lie wholly outside the min..max range. Bands that only partly overlap
        // are clamped to startAngle below, or to the end angle in the next branch.
        if (markerst.getValue() > maxValue || markeren.getValue() < minValue) {
          continue;
        }
        if (markerst.getValue() < minValue) {
          start = startAngle;
        }
        double value = (markeren.getValue() - minValue) / valueRange * angleSweep + startAngle - start;
        if (markeren.getValue() > maxValue) {
          // Clamps the band end to startAngle + angleSweep. The term valueRange / valueRange
          // equals 1 unless valueRange is zero.
          value = (valueRange) / valueRange * angleSweep + startAngle - start;
        }
        // Converts the screen-space (clockwise) start and extent to the counterclockwise angles
        // Arc2D expects. The band from start to start + value becomes the arc from 360 - start -
        // value with the same extent.
        double startValue = 360 - start - value;
        Arc2D.Double pie = new Arc2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight(), startValue, value, Arc2D.PIE);
        Area area = new Area(pie);
        double centerX = pie.getCenterX();
        double centerY = pie.getCenterY();
        // Cutting an ellipse slightly smaller than the pie out of it leaves only a thin band at
        // the rim. Its thickness is half of (r * markerWidthRatio), about 4% of the radius.
        double eWidth = pie.getWidth() - (ringBound.getWidth() / 2D) * markerWidthRatio;
        double eHeight = pie.getHeight() - (ringBound.getWidth() / 2D) * markerWidthRatio;
        Ellipse2D.Double ellipse = new Ellipse2D.Double(centerX - eWidth / 2D, centerY - eHeight / 2D, eWidth, eHeight);
        area.subtract(new Area(ellipse));
        SVGPainter.fillShape(context, result, area, markerst.getColor());
      }
    }
  }

  public String getToolTipText(Element element) {
    return element.getName() + ":" + getFormat(element).format(getValue(element));
  }

  /**
   * Return the hand length of element specified.
   * @param element The element to get hand length.
   * @return the hand length of element specified
   */
  public double getHandLegth(Element element) {
    return element.getChartDialHandLength();
  }

  /**
   * Return the hand style of element specified.
   * @param element The element to get the style.
   * @return The style of element specified
   */
  public int getHandStyle(Element element) {
    return element.getChartDialHandStyle();
  }

  /**
   * Get the markers of this chart.
   * @return The marker set of the chart.
   */
  public List getMarkers() {
    return markers;
  }

  /**
   * Set the markers of this chart.
   * @param markers The marker set of the chart.
   */
  public void setMarkers(List markers) {
    this.markers = markers;
  }

  /**
   * Judge if the scale is inside or outside of the chart.
   * @return True if the scale is inside of the chart
   */
  public boolean isScaleInside() {
    return scaleInside;
  }

  /**
   * Set the scale position: inside or outside of the ring.
   * @param scaleInside Set to false to make scale outside of the ring.
   */
  public void setScaleInside(boolean scaleInside) {
    this.scaleInside = scaleInside;
  }

  /**
   * Get the dial start angle.
   * @return The start angle of the dial.
   */
  public double getStartAngle() {
    return startAngle;
  }

  /**
   * Set the dial start angle to specified value.
   * @param startAngle The new start angle to set the dial.
   */
  public void setStartAngle(double startAngle) {
    this.startAngle = startAngle;
    publishData();
  }

  /**
   * Get the end angle of the dial.
   * @return The end angle of the dial.
   */
  public double getEndAngle() {
    return endAngle;
  }

  /**
   * Set the dial end angle to specified value.
   * @param endAngle The new value to assign to the end angle of the dial.
   */
  public void setEndAngle(double endAngle) {
    this.endAngle = endAngle;
    publishData();
  }

  /**
   * Get the max value of the dial.
   * @return The max value of the dial.
   */
  public double getMaxValue() {
    return maxValue;
  }

  /**
   * Set the max value of the dial
   * @param maxValue The new max value to be assigned to the dial.
   */
  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
    publishData();
  }

  /**
   * Get the min value of the dial.
   * @return The min value of the dial.
   */
  public double getMinValue() {
    return minValue;
  }

  /**
   * Set the min value of the dial
   * @param minValue The new min value to be assigned to the dial.
   */
  public void setMinValue(double minValue) {
    this.minValue = minValue;
    publishData();
  }

  /**
   * Get the length of the scale.
   * @return The length of the scale.
   */
  public double getScaleLength() {
    return scaleLength;
  }

  /**
   * Set the length of the scale.
   * @param scaleLength The new length of the scale.
   */
  public void setScaleLength(double scaleLength) {
    this.scaleLength = scaleLength;
  }

  /**
   * Get the stroke of the ring.
   * @return The stroke of the ring.
   */
  public String getRingStroke() {
    return ringStroke;
  }

  /**
   * Set the stroke of the ring to specified value.
   * @param ringStroke The new value to be assigned to the stroke of the ring.
   */
  public void setRingStroke(String ringStroke) {
    this.ringStroke = ringStroke;
  }

  /**
   * Get the color of the ring.
   * @return The color of the ring.
   */
  public Color getRingColor() {
    return ringColor;
  }

  /**
   * Set the color of the ring.
   * @param ringColor The color to be assigned to the ring.
   */
  public void setRingColor(Color ringColor) {
    this.ringColor = ringColor;
  }

  /**
   * Get the stroke of the scales.
   * @return The stroke of the scales.
   */
  public String getScaleStroke() {
    return scaleStroke;
  }

  /**
   * Set the stroke of the scales to specified value.
   * @param scaleStroke The new value to be assigned to the stroke of the scales.
   */
  public void setScaleStroke(String scaleStroke) {
    this.scaleStroke = scaleStroke;
  }

  /**
   * Get the color of the scales.
   * @return The color of the scales.
   */
  public Color getScaleColor() {
    return scaleColor;
  }

  /**
   * Set the color of the scales.
   * @param scaleColor The color to be assigned to the scale.
   */
  public void setScaleColor(Color scaleColor) {
    this.scaleColor = scaleColor;
  }

  /**
   * Get the color of the ring border.
   * @return The color of the ring border.
   */
  public Color getRingBorderColor() {
    return ringBorderColor;
  }

  /**
   * Set the color of the ring border.
   * @param ringBorderColor The color to be assigned to the ring border.
   */
  public void setRingBorderColor(Color ringBorderColor) {
    this.ringBorderColor = ringBorderColor;
  }

  /**
   * Judge if the text of scale is visible.
   * @return True if the text of scale is visible.
   */
  public boolean isScaleTextVisible() {
    return scaleTextVisible;
  }

  /**
   * Set the the text of scale visible or not.
   * @param scaleTextVisible Set to true make the text of scale visible.
   */
  public void setScaleTextVisible(boolean scaleTextVisible) {
    this.scaleTextVisible = scaleTextVisible;
  }

  /**
   * Return the major scale count.
   * @return The major scale count.
   */
  public int getScaleMajorCount() {
    return scaleMajorCount;
  }

  /**
   * Set the major scale count of the chart.
   * @param scaleMajorCount The count of major scales.
   */
  public void setScaleMajorCount(int scaleMajorCount) {
    this.scaleMajorCount = scaleMajorCount;
  }

  /**
   * Judge if the minor scale is visible or not.
   * @return True if the minor scale is visible.
   */
  public boolean isScaleMinorVisible() {
    return scaleMinorVisible;
  }

  /**
   * Set the minor scale visible or not.
   * @param scaleMinorVisible Set to true make the minor scale visible.
   */
  public void setScaleMinorVisible(boolean scaleMinorVisible) {
    this.scaleMinorVisible = scaleMinorVisible;
  }

  /**
   * Return the color of the ball border
   * @return The color of the ball border.
   */
  public Color getBallBorderColor() {
    return ballBorderColor;
  }

  /**
   * Set the color of the ball border.
   * @param ballBorderColor The new color to be assigned to the ball border.
   */
  public void setBallBorderColor(Color ballBorderColor) {
    this.ballBorderColor = ballBorderColor;
  }

  /**
   * Return the size of the ball.
   * @return The size of the ball.
   */
  public double getBallSize() {
    return ballSize;
  }

  /**
   * Set the size of the ball.
   * @param ballSize The new size of the ball.
   */
  public void setBallSize(double ballSize) {
    // A zero size becomes 1. Negative values are stored as given.
    if (ballSize == 0) {
      ballSize = 1;
    }
    this.ballSize = ballSize;
  }

  /**
   * Return the scale style of the chart.
   * @return The scale style of the chart.
   */
  public int getScaleStyle() {
    return scaleStyle;
  }

  /**
   * Set the scale style to given value: 1 draws the scales as lines, 2 as ovals.
   *
   * @param scaleStyle The style of the chart.
   */
  public void setScaleStyle(int scaleStyle) {
    this.scaleStyle = scaleStyle;
  }

  /**
   * Get the color of the ball.
   * @return The color of the ball.
   */
  public Color getBallColor() {
    return ballColor;
  }

  /**
   * Set the color of the ball.
   * @param ballColor The color to be assigned to the ball.
   */
  public void setBallColor(Color ballColor) {
    this.ballColor = ballColor;
  }

  /**
   * Return the count of minor scales.
   * @return The count of minor scales.
   */
  public int getScaleMinorCount() {
    return scaleMinorCount;
  }

  /**
   * Set the minor scale count of the chart.
   * @param scaleMinorNumber The minor scale count.
   */
  public void setScaleMinorCount(int scaleMinorNumber) {
    this.scaleMinorCount = scaleMinorNumber;
  }

  /**
   * Judge if the ring border is visible or not.
   * @return True if the ring border is visible.
   */
  public boolean isRingBorderVisible() {
    return ringBorderVisible;
  }

  /**
   * Set the ring border visible or not.
   * @param ringBorderVisible Set to true make the ring border visible.
   */
  public void setRingBorderVisible(boolean ringBorderVisible) {
    this.ringBorderVisible = ringBorderVisible;
  }

  /**
   * Return the fill color of ring.
   * @return the fill color of ring.
   */
  public Color getRingFillColor() {
    return ringFillColor;
  }

  /**
   * Set the fill color of the ring.
   * @param fillColor The new fill color of the ring.
   */
  public void setRingFillColor(Color fillColor) {
    this.ringFillColor = fillColor;
  }

  /**
   * Judge if the ring has gradient.
   * @return True if the ring has gradient.
   */
  public boolean isRingGradient() {
    return ringGradient;
  }

  /**
   * Set the gradient of ring to be visible or not.
   * @param ringGradient Set to true to make the gradient of ring visible.
   */
  public void setRingGradient(boolean ringGradient) {
    this.ringGradient = ringGradient;
  }

  /**
   * Return the gradient color of the ball.
   * @return The gradient color of the ball.
   */
  public Color getBallGradientColor() {
    return ballGradientColor;
  }

  /**
   * Set the gradient color of the ball.
   * @param ballGradientColor The new gradient color to be assigned to the ball.
   */
  public void setBallGradientColor(Color ballGradientColor) {
    this.ballGradientColor = ballGradientColor;
  }

  /**
   * Judge if the ball has gradient.
   * @return True if the ball has gradient.
   */
  public boolean isBallGradient() {
    return ballGradient;
  }

  /**
   * Set the gradient of ball to be visible or not.
   * @param ballGradient Set to true to make the gradient of ball visible.
   */
  public void setBallGradient(boolean ballGradient) {
    this.ballGradient = ballGradient;
  }

  /**
   * Return the gradient factory id of the ring.
   * @return The gradient factory id of the ring.
   */
  public int getRingGradientFactory() {
    return ringGradientFactory;
  }

  /**
   * Set the gradient factory id of the ring.
   * @param ringGradientFactory The new gradient factory id to be assigned to the ring.
   */
  public void setRingGradientFactory(int ringGradientFactory) {
    this.ringGradientFactory = ringGradientFactory;
  }

  /**
   * Return the gradient factory id of the ball.
   * @return The gradient factory id of the ball.
   */
  public int getBallGradientFactory() {
    return ballGradientFactory;
  }

  /**
   * Set the gradient factory id of the ball.
   * @param ballGradientFactory The new gradient factory id to be assigned to the ball.
   */
  public void setBallGradientFactory(int ballGradientFactory) {
    this.ballGradientFactory = ballGradientFactory;
  }

  /**
   * Return the gradient color of the ring.
   * @return The gradient color of the ring.
   */
  public Color getRingGradientColor() {
    return ringGradientColor;
  }

  /**
   * Set the gradient color of the ring.
   * @param ringGradientColor The new gradient color to be assigned to the ring.
   */
  public void setRingGradientColor(Color ringGradientColor) {
    this.ringGradientColor = ringGradientColor;
  }

  /**
   * Judge if the min text value of the scale is visible or not.
   * @return True if the min text value of the scale is visible.
   */
  public boolean isScaleMinTextVisible() {
    return scaleMinTextVisible;
  }

  /**
   * Set the min text value of the scale to be visible or not.
   * @param scaleMinTextVisible Set to true make the min text value of the scale visible.
   */
  public void setScaleMinTextVisible(boolean scaleMinTextVisible) {
    this.scaleMinTextVisible = scaleMinTextVisible;
  }

  public Rectangle getRingBound() {
    return ringBound;
  }

  /**
   * Get the color of the text of the scale.
   * @return The color of the text of the scale.
   */
  public Color getScaleTextColor() {
    return scaleTextColor;
  }

  /**
   * Set the color of the text of the scale.
   * @param scaleTextColor The color to be assigned to the text of the sale.
   */
  public void setScaleTextColor(Color scaleTextColor) {
    this.scaleTextColor = scaleTextColor;
  }

  /**
   * Get the font of the scale.
   * @return The font of the scale.
   */
  public Font getScaleTextFont() {
    return scaleTextFont;
  }

  /**
   * Set the font of the scale.
   * @param scaleTextFont The new font of the scale.
   */
  public void setScaleTextFont(Font scaleTextFont) {
    this.scaleTextFont = scaleTextFont;
  }

  /**
   * Set the opening angle of the arc.
   * Note: If the value {@code arcRange} is less than 0, it will bet set to 0. If greater than 360, it will be set to 360,
   * @param arcRange The new opening angle of the arc dial.
   */
  public void setArcRange(double arcRange) {
    double oldRange = this.arcRange;
    // Clamps the range to 0..360 and republishes only when the stored value changes.
    if (arcRange >= 360) {
      arcRange = 360;
    }
    if (arcRange <= 0) {
      arcRange = 0;
    }
    this.arcRange = arcRange;
    if (oldRange != this.arcRange) {
      publishData();
    }
  }

  /**
   * Get the opening angle of the arc.
   * @return the opening angle of the arc dial.
   */
  public double getArcRange() {
    return arcRange;
  }

  /**
   * Get the dial type.
   * @return the dial type.
   */
  public int getDialType() {
    return dialType;
  }

  /**
   * Set the dial type.
   * @param dialType The new type set by the dial.
   */
  public void setDialType(int dialType) {
    // Republishes only on a real change. Type 2 switches layout to the arc dial, and any other
    // value uses the full ring.
    int old = this.dialType;
    this.dialType = dialType;
    if (old != this.dialType) {
      publishData();
    }
  }

  /**
   * Get the percent of ball size.
   * @return The percent of the ball size.
   */
  public double getBallPercentSize() {
    return ballPercentSize;
  }

  /**
   * Set the percent of the ball size.
   * @param ballPercentSize The new size of the ball.
  */
  public void setBallPercentSize(double ballPercentSize) {
    this.ballPercentSize = ballPercentSize;
  }
}

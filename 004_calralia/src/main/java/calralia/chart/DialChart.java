/*
 * Draws a gauge-style chart with Java2D: a ring, coloured marker bands along its edge, major and
 * minor scale ticks with value labels, one hand per in-range element, and a ball over the centre.
 * The ring is a full circle, or for dial type 2 an arc whose gap is centred at the bottom.
 * Settings start from TUIManager defaults and change through setters, which either repaint or call
 * publishData. calculate derives the value and angle spans. paintChart paints the ring first
 * because that step stores ringBound, and the markers, scales, hands and ball are all placed from
 * that rectangle. A value maps linearly from [minValue, maxValue] onto the angles startAngle to
 * startAngle + angleRange, in degrees measured clockwise on screen from the positive x axis;
 * exportSVG copies the same settings to an SVG chart and writes it to a file.
 */
package calralia.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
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
import calralia.CalraLiaConst;
import calralia.base.graph.util.Comparators;
import calralia.base.geometry.PaintFactory;
import calralia.base.internal.util.FileUtil;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.PointMath;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGDialChart;
import calralia.web.svg.network.SVGContext;

/**
 * Builds on AbstractChart, using its inherited gaps, backgroundBounds, publishedElements,
 * shapeStructs and text helpers, and keeps all dial settings and derived geometry in mutable
 * instance fields.
 */
public class DialChart extends AbstractChart {

    /**
     * Each setting is read from TUIManager under a tchart.dial key when the instance is created,
     * and keeps that value until a setter replaces it.
     */
    private boolean scaleInside = TUIManager.getBoolean("tchart.dial.scale.inside");
    private int scaleMajorCount = TUIManager.getInt("tchart.dial.scale.major.count");
    private int scaleMinorCount = TUIManager.getInt("tchart.dial.scale.minor.count");
    private boolean scaleMinorVisible = TUIManager.getBoolean("tchart.dial.scale.minor.visible");
    /**
     * Pixel length of a major tick, the diameter of a major dot in scale style 2, and part of the
     * margin the layout reserves outside the ring for labels.
     */
    private double scaleLength = TUIManager.getDouble("tchart.dial.scale.length");
    private String scaleStroke = TUIManager.getString("tchart.dial.scale.stroke");
    private Font scaleTextFont = TUIManager.getFont("tchart.dial.scale.text.font");

    private Color scaleColor = TUIManager.getColor("tchart.dial.scale.color");
    private boolean scaleTextVisible = TUIManager.getBoolean("tchart.dial.scale.text.visible");
    /**
     * Degrees measured clockwise from the positive x axis, because the paint code feeds them
     * straight into cos and sin on a y-down surface; in arc mode calculate overwrites startAngle.
     */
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

    /**
     * Value 2 selects the arc layout in paintRing; paintChart draws a full circle through
     * paintFullRing for any other value.
     */
    private int dialType = TUIManager.getInt("tchart.dial.type");
    /**
     * Degrees covered by the arc in dial type 2; setArcRange clamps it to the range 0 to 360.
     */
    private double arcRange = TUIManager.getDouble("tchart.dial.arcrange");
    /**
     * When greater than zero, the ball radius is this fraction of the ring radius (see
     * getActualBallSize) instead of the fixed ballSize.
     */
    private double ballPercentSize = TUIManager.getDouble("tchart.dial.ball.percent.size");

    /**
     * Square that bounds the ring, set by paintRing or paintFullRing on every paint; it stays null
     * until the first paint, and every later paint step reads its centre and half-width as the
     * dial centre and radius.
     */
    private Rectangle ringBound;

    /**
     * Derived by calculate: valueRange is maxValue - minValue and angleRange is the angular sweep;
     * every value-to-angle mapping divides by valueRange and scales by angleRange.
     */
    private double valueRange, angleRange;

    /**
     * Raw list holding Marker objects; paintMarkers sorts it in place on every paint, and
     * setMarkers may replace it with null, which simply disables marker bands.
     */
    private List markers = new ArrayList();
    /**
     * Multiplier that converts degrees to radians for Math.cos, Math.sin and Graphics2D.rotate.
     */
    private double radianFactor = Math.PI / 180.0;
    /**
     * Half of this ratio times the radius is subtracted from the outer size, so 0.08 leaves a
     * border band 0.04 of the radius wide; with r = 100 the band is 4 pixels.
     */
    private double ringBorderRatio = .08;
    /**
     * Same geometry as ringBorderRatio, but used for the thickness of the coloured marker bands.
     */
    private double markerRatio = .08;

    public DialChart() {
        this(new TDataBox());
    }

    public DialChart(TDataBox box) {
        this(box, null, null);
    }

    public DialChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);
    }

    public DialChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
    }

    public DialChart(List items) {
        super(items);
    }

    public DialChart(List items, String title) {
        super(items, title);
    }

    public DialChart(List items, String title, Color backgroundColor) {
        super(items, title, backgroundColor);
    }

    /**
     * Derives the spans used by every angle computation; in arc mode the configured start and end
     * angles are ignored and replaced by values derived from arcRange.
     */
    protected void calculate() {
        valueRange = maxValue - minValue;
        angleRange = endAngle - startAngle;
        // arc dial: the arc is centred at the bottom and spans arcRange degrees
        if (dialType == 2) {
            angleRange = arcRange;
            // Centres the gap at 90 degrees (straight down): arcRange 270 gives startAngle 90 + 45
            // = 135, so the arc runs clockwise from lower left through the top to 405 (lower
            // right); arcRange 180 gives 180, running from the left through the top to the right.
            startAngle = 90.0 + (360.0 - arcRange) / 2.0;
        }
    }

    public DialChart(List items, String title, Color backgroundColor,
                     Color foregroundColor) {
        super(items, title, backgroundColor, foregroundColor);
    }

    /**
     * Paint order matters: the background goes first, then the ring, which sets ringBound. Markers
     * are painted over the ring fill and scales over the markers, and the ball goes on top of the
     * hand bases.
     */
    public void paintChart(Graphics2D g2d, int width, int height) {
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);

        // The background rectangle is the component inset by xGap and yGap on every side.
        backgroundBounds.x = xGap;
        backgroundBounds.y = yGap;
        backgroundBounds.width = width - 2 * xGap;
        backgroundBounds.height = height - 2 * yGap;

        paintBackground(g2d);

        //画环
        if (dialType == 2) {
            paintRing(g2d, width, height);
        } else {
            paintFullRing(g2d, width, height);
        }

        //画扇形
        paintMarkers(g2d);

        //画刻度
        paintScales(g2d);

        //画指针和球
        paintElementsAndBall(g2d);
    }

    /**
     * Lays out and paints the arc dial. It picks the largest radius that fits both the width and
     * the height, positions the centre so the arc's actual vertical extent is placed correctly,
     * then fills the pie, optionally cuts a border band, and strokes the outline.
     */
    private void paintRing(Graphics2D g2d, int width, int height) {
        double r, centerX, centerY;
        // The pixel size of the maximum value's text approximates the widest scale label, and it
        // is used as the space to reserve for labels beside and above the ring.
        Dimension dim = getStringSize(
                maxValue + "",
                scaleTextFont);

        centerX = width / 2;
        // An arc wider than 180 degrees reaches from r above the centre to r*cos(gap/2) below it,
        // where gap = 360 - arcRange, so its height is r * (1 + cos(gap/2)).
        if (arcRange > 180) {
            double widthMaxR = ((double) width - 2 * xGap - 2 * dim.width - 2 * scaleLength) / 2;
            // Example: height 400, yGap 10, label height 12, scaleLength 10, arcRange 270 gives
            // (400 - 20 - 24 - 20) / (1 + cos 45°) = 336 / 1.707 ≈ 197.
            double heightMaxRr = ((double) height - 2 * yGap - 2 * dim.height - 2 * scaleLength) / (1 + Math.cos((360.0 - arcRange) / 2.0 * radianFactor));
            // With ticks inside the ring, no label margin is needed horizontally; vertically only
            // the ball, which can hang below the centre, is reserved. ringBound does not exist
            // yet, so a percentage ball size is taken as a fraction of the component height.
            if (scaleInside) {
                widthMaxR = (width - 2 * xGap) / 2;
                double ballActualSize = ballSize;
                if (ballPercentSize > 0)
                    ballActualSize = height * ballPercentSize;
                heightMaxRr = ((double) height - 2 * yGap - ballActualSize) / (1 + Math.cos((360.0 - arcRange) / 2.0 * radianFactor));
            }
            // isUseW is true when the width would allow the larger radius, and in that case the
            // smaller, height-based radius is taken; for example widthMaxR 100 against heightMaxRr
            // 197 keeps r = 100.
            boolean isUseW = widthMaxR > heightMaxRr;
            r = isUseW ? heightMaxRr : widthMaxR;
            if (isUseW) {
                // Height-limited: the top of the ring sits just below the top gap, the label row
                // and the tick length.
                centerY = yGap + dim.height + r + scaleLength;
                if (scaleInside)
                    centerY = yGap + r;
            } else {
                // Width-limited: shifts the centre down by half of (r - r*cos(gap/2)) so the arc's
                // extent, from centerY - r to centerY + r*cos(gap/2), is vertically centred in the
                // component.
                centerY = height / 2 + (r - r * Math.cos((360.0 - arcRange) / 2.0 * radianFactor)) / 2;
            }
        } else {
            // An arc of 180 degrees or less stays above the centre line, so the height budget is
            // one radius plus a label row, a tick and the ball below the centre.
            double widthMaxR = ((double) width - 2 * xGap - 2 * dim.width - 2 * scaleLength) / 2;
            double ballActualSize = ballSize;
            if (ballPercentSize > 0)
                ballActualSize = height * ballPercentSize;
            double heightMaxRr = (double) height - 2 * yGap - dim.height - scaleLength - ballActualSize;
            if (scaleInside) {
                widthMaxR = (width - 2 * xGap) / 2;
                heightMaxRr = (double) height - 2 * yGap - ballActualSize;
            }
            boolean isUseW = widthMaxR > heightMaxRr;
            r = isUseW ? heightMaxRr : widthMaxR;
            // Height-limited: the centre is placed near the bottom, leaving half a label row and
            // room for the ball; otherwise a half-disc of height r is centred by putting its
            // centre r/2 below the middle.
            if (isUseW)
                centerY = height - yGap - dim.height / 2 - height / 2.0 * ballPercentSize;
            else
                centerY = height / 2 + r / 2;
        }
        // The ring bound is truncated to whole pixels; the centre and radius of every later paint
        // step come from this rectangle, not from the unrounded r.
        ringBound = new Rectangle((int) (centerX - r), (int) (centerY - r), (int) (2 * r), (int) (2 * r));
        // Arc2D angles run counter-clockwise, so the start and extent are negated to match the
        // clockwise convention used by the scale and hand code. For arcRange 270 the arc starts at
        // -135 and sweeps -270, covering 135 to 405 clockwise.
        Arc2D.Double arc = new Arc2D.Double(ringBound, -(90 + (360.0 - arcRange) / 2.0), -arcRange, Arc2D.PIE);
        g2d.setColor(ringFillColor);

        // The gradient spans from the ring's top to the full component height, not just the ring
        // square, and goes from ringGradientColor to the fill colour.
        if (this.ringGradient) {
            PaintFactory factory = GraphicsUtils
                    .getPaintFactory(this.ringGradientFactory);
            Paint paint = factory.createPaint(
                    new Rectangle(ringBound.x, ringBound.y, ringBound.width, height),
                    this.ringGradientColor, this.ringFillColor);
            g2d.setPaint(paint);
        }
        g2d.fill(arc);

        if (ringBorderVisible) {
            // The inner pie has the same angles and a radius of 0.96 r, so subtracting it leaves
            // only an outer band 0.04 r wide along the curved edge.
            double subR = r - r / 2.0 * ringBorderRatio;
            Rectangle2D.Double rectangle = new Rectangle2D.Double(ringBound.getCenterX() - subR, ringBound.getCenterY() - subR, 2 * subR, 2 * subR);
            Arc2D.Double subArc = new Arc2D.Double(rectangle, -(90 + (360.0 - arcRange) / 2.0), -arcRange, Arc2D.PIE);
            Area area = new Area(arc);
            Area subArea = new Area(subArc);
            area.subtract(subArea);

            g2d.setColor(ringBorderColor);
            g2d.fill(area);
        }

        g2d.setColor(ringColor);
        g2d.setStroke(TUIManager.getStrokeByType(ringStroke));

        // A 360-degree arc is outlined as a plain ellipse, so the pie's two radial edges back to
        // the centre are not stroked; any other range strokes the pie shape, including its two
        // radii.
        if (arcRange != 0 && arcRange % 360 == 0) {
            Ellipse2D.Double ell = new Ellipse2D.Double((int) (centerX - r), (int) (centerY - r), (int) (2 * r), (int) (2 * r));
            g2d.draw(ell);
        } else {
            g2d.draw(arc);
        }
    }

    /**
     * Lays out and paints the full-circle dial centred in the inset area, fills it (optionally
     * with a gradient), cuts an optional border band and strokes the circle.
     */
    private void paintFullRing(Graphics2D g2d, int width, int height) {
        double widthLen = ((double) width - 2 * xGap) / 2;
        double heightLen = ((double) height - 2 * yGap) / 2;

        // Inside scales need no label margin, so the ring is the largest centred square: widthR
        // has side 2*widthLen and is centred vertically, heightR has side 2*heightLen and is
        // centred horizontally, and the smaller half-extent decides which one fits.
        if (scaleInside) {
            Rectangle widthR = PointMath.toRectangle(xGap, yGap + heightLen - widthLen, xGap + widthLen * 2.0, yGap + heightLen - widthLen
                    + widthLen * 2);
            Rectangle heightR = PointMath.toRectangle(xGap + widthLen - heightLen, yGap, xGap + widthLen - heightLen + heightLen * 2, yGap
                    + heightLen * 2);

            ringBound = widthLen < heightLen ? widthR : heightR;
        } else {
            Dimension dim = getStringSize(
                    maxValue + "",
                    scaleTextFont);

            // Outside scales reserve a tick length plus the label size on each side, and the
            // radius is taken from the smaller half-extent; for example width 400, height 300 and
            // gaps 10 give half-extents 190 and 140, so r = 140 - scaleLength - label height.
            double widthR = widthLen - scaleLength - dim.getWidth();
            double heightR = heightLen - scaleLength - dim.getHeight();

            double r = heightLen > widthLen ? widthR : heightR;

            ringBound = PointMath.toRectangle(xGap + widthLen - r, yGap + heightLen - r, xGap + widthLen + r, yGap + heightLen + r);
        }
        Ellipse2D.Double ellip = new Ellipse2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight());

        g2d.setColor(ringFillColor);

        if (this.ringGradient) {
            PaintFactory factory = GraphicsUtils
                    .getPaintFactory(this.ringGradientFactory);
            Paint paint = factory.createPaint(
                    new Rectangle(ringBound.x, ringBound.y, ringBound.width, ringBound.height),
                    this.ringGradientColor, this.ringFillColor);

            g2d.setPaint(paint);
        }
        g2d.fill(ellip);

        if (ringBorderVisible) {
            double centerX = ellip.getCenterX();
            double centerY = ellip.getCenterY();
            // Both axes shrink by the same amount, derived from the width, so the inner circle has
            // diameter 0.96 of the outer and the remaining band is 0.04 of the radius wide.
            double eWidth = ellip.getWidth() - ringBound.getWidth() / 2.0 * ringBorderRatio;
            double eHeight = ellip.getHeight() - ringBound.getWidth() / 2.0 * ringBorderRatio;

            Ellipse2D.Double ellipse = new Ellipse2D.Double(centerX - eWidth / 2.0, centerY - eHeight / 2.0, eWidth, eHeight);
            // A full 360-degree pie covers the same area as the ring ellipse, giving the shape the
            // inner ellipse is subtracted from.
            Arc2D.Double pie = new Arc2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight(), 0.0, 360.0,
                    Arc2D.PIE);
            Area area = new Area(pie);
            Area subArea = new Area(ellipse);
            area.subtract(subArea);

            g2d.setColor(ringBorderColor);
            g2d.fill(area);
        }

        g2d.setColor(ringColor);
        g2d.setStroke(TUIManager.getStrokeByType(ringStroke));
        g2d.draw(ellip);
    }

    /**
     * Draws scaleMajorCount + 1 major ticks from startAngle to startAngle + angleRange, optional
     * minor ticks between neighbouring majors, and value labels; ticks run from the ring edge
     * inward or outward by scaleLength depending on scaleInside.
     */
    private void paintScales(Graphics2D g2d) {
        // Example: angleRange 270 with 9 major steps gives 30 degrees per step, so majors sit at
        // 135, 165, ..., 405.
        double averageAngle = angleRange / scaleMajorCount;

        double r = ringBound.getWidth() / 2;
        Point2D.Double point = new Point2D.Double(ringBound.getX() + ringBound.getWidth() / 2.0, ringBound.getY() + ringBound.getHeight() / 2.0);

        g2d.setColor(scaleColor);

        // The bound is inclusive so the last tick lands exactly on the end angle.
        for (int i = 0; i <= scaleMajorCount; i++) {
            g2d.setStroke(TUIManager.getStrokeByType(scaleStroke));
            double angel = startAngle + averageAngle * i;

            double endx = point.getX() + r * Math.cos(angel * radianFactor);
            double endy = point.getY() + r * Math.sin(angel * radianFactor);
            // Tick end points are on the circle; the start points are scaleLength further in or
            // out along the same direction.
            double startx = point.getX() + (scaleInside ? r - scaleLength : r + scaleLength) * Math.cos(angel * radianFactor);
            double starty = point.getY() + (scaleInside ? r - scaleLength : r + scaleLength) * Math.sin(angel * radianFactor);

            // scale style 1: lines, 2: dots
            if (scaleStyle == 1) {
                Line2D.Double li = new Line2D.Double(startx, starty, endx, endy);
                g2d.draw(li);
            } else if (scaleStyle == 2) {
                // In dot style a circle of diameter scaleLength is centred on the midpoint of
                // where the tick line would be.
                double ellx = (startx + endx) / 2.0 - scaleLength / 2.0;
                double elly = (starty + endy) / 2.0 - scaleLength / 2.0;
                Ellipse2D.Double ed = new Ellipse2D.Double(ellx, elly, scaleLength, scaleLength);
                g2d.fill(ed);
            }

            // No minor ticks follow the last major, so nothing is drawn beyond the end angle.
            if (scaleMinorVisible && i != scaleMajorCount) {
                // scaleMinorCount minors divide a major step into scaleMinorCount + 1 parts; 4
                // minors in a 30-degree step sit 6 degrees apart.
                int temp = scaleMinorCount + 1;
                for (int j = 0; j < scaleMinorCount; j++) {
                    double minangle = angel + averageAngle / temp * (j + 1);
                    double minEndx = point.getX() + r * Math.cos(minangle * radianFactor);
                    double minEndy = point.getY() + r * Math.sin(minangle * radianFactor);

                    // the middle minor scale of an odd count is drawn longer
                    double per = 2.0;
                    // Minor ticks are normally half a major tick; with 3 minors the one at j = 1
                    // is divided by 1.5 instead, making it two thirds of a major tick.
                    if (scaleMinorCount % 2.0 != 0 && j == scaleMinorCount / 2) {
                        per = 1.5;
                    }

                    double minStartx = point.getX() + (scaleInside ? r - scaleLength / per : r + scaleLength / per)
                            * Math.cos(minangle * radianFactor);
                    double minStarty = point.getY() + (scaleInside ? r - scaleLength / per : r + scaleLength / per)
                            * Math.sin(minangle * radianFactor);

                    Shape shape = null;
                    if (scaleStyle == 1) {
                        shape = new Line2D.Double(minStartx, minStarty, minEndx, minEndy);
                        g2d.draw(shape);
                    } else if (scaleStyle == 2) {
                        double ellx = (minStartx + minEndx) / 2.0 - scaleLength / (2.0 * per);
                        double elly = (minStarty + minEndy) / 2.0 - scaleLength / (2.0 * per);
                        shape = new Ellipse2D.Double(ellx, elly, scaleLength / per, scaleLength / per);
                        g2d.fill(shape);
                    }
                }
            }

            // The label at index 0 (the minimum value) is skipped when scaleMinTextVisible is
            // false; the other labels depend only on scaleTextVisible.
            if (scaleTextVisible && !(i == 0 && !scaleMinTextVisible)) {
                String text = getScaleValueText(i, valueRange, scaleMajorCount);
                Dimension dim = getStringSize(text,
                        scaleTextFont);

                // Each label is pushed past the tick end by half its own text width along the tick
                // direction, so wider labels move further from the ring.
                double scaleLen = scaleLength + dim.getWidth() / 2.0;

                double labelx = point.getX() + (scaleInside ? r - scaleLen : r + scaleLen) * Math.cos(angel * radianFactor);
                double labely = point.getY() + (scaleInside ? r - scaleLen : r + scaleLen) * Math.sin(angel * radianFactor);
                paintString(
                        g2d,
                        text,
                        scaleTextColor,
                        scaleTextFont,
                        (int) labelx,
                        (int) labely,
                        1);
            }
        }
    }

    /**
     * Returns the label for major tick index by linear interpolation; for example min 0, range 180
     * and 9 steps give 20 per step, so index 3 formats 60 with the chart's format.
     */
    protected String getScaleValueText(int index, double valueRange, int scaleMajorCount) {
        return getFormat().format(minValue + (valueRange / scaleMajorCount) * index);
    }

    /**
     * Paints every hand whose value lies within [minValue, maxValue] in two passes, unselected
     * hands first and then selected ones, draws the centre ball over their bases, and optionally
     * writes one element's value in the ball.
     */
    private void paintElementsAndBall(Graphics2D g2d) {
        double pointx = ringBound.getX() + ringBound.getWidth() / 2.0;
        double pointy = ringBound.getY() + ringBound.getHeight() / 2.0;

        Point2D.Double point = new Point2D.Double(pointx, pointy);

        // unselected hands first, so that selected ones are painted on top
        Iterator it = publishedElements.iterator();
        // The element whose value goes in the ball is the first in-range unselected one, unless
        // the second pass finds a selected one, which then replaces it; out-of-range elements
        // never qualify.
        Element showInBall = null;
        boolean showBallFlag = false;
        while (it.hasNext()) {
            Element element = (Element) it.next();
            // Values outside the dial range are not drawn at all rather than clamped to an end.
            if (getValue(element) > maxValue || getValue(element) < minValue || element.isSelected()) {
                continue;
            }
            if (!showBallFlag) {
                showInBall = element;
                showBallFlag = true;
            }
            paintHand(g2d, element, point);
        }

        showBallFlag = false;
        it = publishedElements.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (getValue(element) > maxValue || getValue(element) < minValue || !element.isSelected()) {
                continue;
            }
            if (!showBallFlag) {
                showInBall = element;
                showBallFlag = true;
            }
            paintHand(g2d, element, point);
        }

        //画球
        double actualBallSize = getActualBallSize();
        // actualBallSize is used as a radius: the ellipse is 2*actualBallSize across, centred on
        // the dial centre.
        Ellipse2D.Double ball = new Ellipse2D.Double(point.getX() - actualBallSize, point.getY() - actualBallSize, 2 * actualBallSize,
                2 * actualBallSize);
        g2d.setColor(ballColor);

        if (this.ballGradient) {
            PaintFactory factory = GraphicsUtils
                    .getPaintFactory(this.ballGradientFactory);
            int rectangleX = (int) (point.getX() - actualBallSize), rectangleY = (int) (point
                    .getY() - actualBallSize), width = (int) (2 * actualBallSize);
            Paint paint = factory.createPaint(new Rectangle(rectangleX, rectangleY,
                    width, width), this.ballGradientColor, this.ballColor);
            g2d.setPaint(paint);
        }
        g2d.fill(ball);

        // The ball outline always uses the named "solid.2" stroke type, independent of the ring
        // and scale strokes.
        g2d.setStroke(TUIManager.getStrokeByType("solid.2"));
        g2d.setColor(ballBorderColor);
        g2d.draw(ball);

        // The centre text needs isValueTextCenter, at least one in-range element and
        // valueTextVisible; otherwise values are drawn along each hand by paintHand.
        if (isValueTextCenter() && null != showInBall && valueTextVisible) {
            paintString(g2d,
                    getFormatedText(showInBall, getValue(showInBall)),
                    valueTextColor,
                    valueTextFont,
                    (int) point.getX(),
                    (int) point.getY(),
                    1);
        }
    }

    /**
     * Builds one hand shape at the element's value angle, outlines it if selected, fills it with a
     * gradient, records it in shapeStructs with its tooltip, and optionally draws its value text
     * rotated along the hand. Requires ringBound from the ring step.
     */
    private void paintHand(Graphics2D g2d, Element element, Point2D.Double point) {
        // Example: min 0, max 100, startAngle 135 and angleRange 270 map a value of 50 to 135 +
        // 135 = 270, pointing straight up.
        double angle = (getValue(element) - minValue) / (valueRange) * angleRange + startAngle;
        double r = ringBound.getWidth() / 2;

        Stroke elemenStroke = getStroke(element);
        g2d.setStroke(elemenStroke);

        Shape shape = null;
        double actualBallSize = getActualBallSize();

        // The hand length comes from the element as a multiple of the ring radius, so 0.8 reaches
        // 80 percent of the way to the ring.
        double handLen = this.getHandLegth(element);
        Polygon polygon = new Polygon();

        // Tip of the default triangle hand, handLen * r from the centre along the value angle.
        int firstPointX = (int) (point.getX() + Math.cos(angle * radianFactor) * handLen * r);
        int firstPointY = (int) (point.getY() + Math.sin(angle * radianFactor) * handLen * r);

        polygon.addPoint(firstPointX, firstPointY);

        // Since cos(90 - a) = sin a and sin(90 - a) = cos a, the two base points are offset by
        // actualBallSize / 1.2 along (sin a, -cos a) and its opposite, which is perpendicular to
        // the hand direction; this gives a triangle whose base is 2 * actualBallSize / 1.2 wide.
        double te1 = 90 - angle;
        double center1x = actualBallSize / 1.2 * Math.cos(te1 * radianFactor) + point.getX();
        double center1y = point.getY() - actualBallSize / 1.2 * Math.sin(te1 * radianFactor);

        double center2x = point.getX() - actualBallSize / 1.2 * Math.cos(te1 * radianFactor);
        double center2y = point.getY() + actualBallSize / 1.2 * Math.sin(te1 * radianFactor);

        polygon.addPoint((int) center1x, (int) center1y);
        polygon.addPoint((int) center2x, (int) center2y);

        shape = polygon;
        double endPointX = point.getX() + Math.cos(angle * radianFactor) * handLen * r;
        double endPointY = point.getY() + Math.sin(angle * radianFactor) * handLen * r;
        Point2D.Double endPoint = new Point2D.Double(endPointX, endPointY);

        int handStyle = getHandStyle(element);

        // hand style 1: line, 3: arrow, otherwise a triangle
        if (handStyle == 1) {
            // The line style replaces the triangle with the outline of the element's stroke around
            // a centre-to-tip line, so it can be filled, outlined and hit-tested like the other
            // styles.
            Line2D.Double li = new Line2D.Double(point.getX(), point.getY(), endPoint.x, endPoint.y);
            shape = elemenStroke.createStrokedShape(li);
        } else if (handStyle == 3) {
            // In the arrow style the shaft stops at 0.94 of the hand length, and a triangular head
            // from 0.918 to the tip overlaps it.
            double endx = point.getX() + Math.cos(angle * radianFactor) * handLen * .94 * r;
            double endy = point.getY() + Math.sin(angle * radianFactor) * handLen * .94 * r;
            Line2D.Double line = new Line2D.Double(point.getX(), point.getY(), endx, endy);
            shape = elemenStroke.createStrokedShape(line);

            // The arrow head half-width is at least the shaft's line width; for a stroke other
            // than BasicStroke, 10 pixels is assumed.
            double strokeW = 10;
            if (elemenStroke != null && elemenStroke instanceof BasicStroke) {
                BasicStroke basicStroke = (BasicStroke) elemenStroke;
                strokeW = basicStroke.getLineWidth();
            }

            java.awt.Polygon pol = new java.awt.Polygon();
            pol.addPoint((int) endPoint.x, (int) endPoint.y);
            endx = point.getX() + Math.cos(angle * radianFactor) * handLen * .918 * r;
            endy = point.getY() + Math.sin(angle * radianFactor) * handLen * .918 * r;

            // Half-width of the head is r * 0.06 * tan 30°, about 0.035 r (3.5 pixels for r =
            // 100), raised to the stroke width if that is larger.
            double temLen = r * .06 * Math.tan(Math.PI / 6);
            temLen = strokeW > temLen ? strokeW : temLen;
            double arrow1x = endx + temLen * Math.sin(angle * radianFactor);
            double arrow1y = endy - temLen * Math.cos(angle * radianFactor);

            double arrow2x = endx - temLen * Math.sin(angle * radianFactor);
            double arrow2y = endy + temLen * Math.cos(angle * radianFactor);
            pol.addPoint((int) arrow1x, (int) arrow1y);
            pol.addPoint((int) arrow2x, (int) arrow2y);

            // Shaft and head are merged into one Area, so the fill, selection outline and recorded
            // hit shape treat the arrow as a single shape.
            Area ar = new Area(shape);
            ar.add(new Area(pol));
            shape = ar;
        }
        // The selection outline is drawn before the fill, so the fill covers its inner half and
        // only the part outside the shape stays visible.
        if (element.isSelected()) {
            g2d.setStroke(getSelectedStroke(element));
            g2d.setColor(getSelectedColor(element));
            g2d.draw(shape);
        }
        // A cyclic gradient runs from the element colour at the centre to a brighter version at
        // the tip.
        GradientPaint gPaint = new GradientPaint(point, getColor(element), endPoint, getColor(element).brighter(), true);

        g2d.setPaint(gPaint);
        g2d.fill(shape);

        // Inserting at index 0 keeps the most recently painted hand, and so selected hands, at the
        // front of shapeStructs.
        shapeStructs.add(0, new ShapeStruct(shape, element, getToolTipText(element)));

        if (isValueTextVisible() && !isValueTextCenter()) {
            // The text is drawn in a coordinate system translated to the centre and rotated to the
            // hand angle, so it lies along the hand.
            g2d.translate(point.getX(), point.getY());

            // flip the text on the left half so it is not drawn upside down
            int sign = ((angle % 360 > 90 ? 1 : 0) & (angle % 360 < 270 ? 1 : 0)) != 0 ? -1 : 1;
            // In the left half (90 to 270 degrees) the rotation is reduced by 180 degrees and the
            // x offset negated, which puts the text on the same side of the centre as the hand but
            // reading left to right.
            double rotateAng = sign == 1 ? angle : angle - 180;

            g2d.rotate(rotateAng * radianFactor);

            // The text is centred between the ball edge and the tip: with r 100, handLen 0.8 and
            // ball radius 10 it sits at (80 - 10) / 2 + 10 = 45.
            double x = (handLen * r - actualBallSize) / 2.0 + actualBallSize;

            paintString(
                    g2d,
                    getFormatedText(element, getValue(element)),
                    valueTextColor,
                    valueTextFont,
                    (int) x * sign,
                    0,
                    1);
            // The rotation and translation are undone in reverse order so later painting uses the
            // original coordinates.
            g2d.rotate(-rotateAng * radianFactor);

            g2d.translate(-point.getX(), -point.getY());
        }
    }

    /**
     * Returns the ball radius in pixels: ballSize, or a fraction of the ring radius when
     * ballPercentSize is positive (r = 100 and 0.1 give 10). It reads ringBound, so it is only
     * valid after a ring has been painted.
     */
    protected double getActualBallSize() {
        double actualBallSize = ballSize;
        if (ballPercentSize > 0) {
            actualBallSize = ringBound.getWidth() / 2 * ballPercentSize;
        }
        return actualBallSize;
    }

    /**
     * Treats the sorted markers as boundaries: each neighbouring pair forms one band coloured by
     * the lower marker, so n markers give n - 1 bands and fewer than two give none. Bands are
     * clipped to the dial's value range.
     */
    private void paintMarkers(Graphics2D g2d) {
        if (markers != null) {
            // Sorts the stored list itself, so its order is changed for anyone else holding the
            // same list.
            Collections.sort(markers, Comparators.byValue());

            Marker markerst, markeren;
            int size = markers.size();

            double start, value;

            for (int i = 1; i < size; i++) {
                markerst = (Marker) markers.get(i - 1); // 开始指针
                markeren = (Marker) markers.get(i); // 结束指针
                // Band start angle uses the same linear value-to-angle mapping as the hands.
                start = (markerst.getValue() - minValue) / (valueRange) * angleRange + startAngle;

                // Pairs lying entirely above the maximum or below the minimum produce no band.
                if (markerst.getValue() > maxValue
                        || markeren.getValue() < minValue) {
                    continue;
                }

                // A band that begins below the minimum is clamped to start at the dial's start
                // angle.
                if (markerst.getValue() < minValue) {
                    start = startAngle;
                }

                // value is the band's angular extent; when the upper marker exceeds the maximum,
                // the end is clamped to startAngle + angleRange.
                value = (markeren.getValue() - minValue) / (valueRange) * angleRange + startAngle - start;
                if (markeren.getValue() > maxValue)
                    value = (valueRange) / (valueRange) * angleRange + startAngle - start;

                // Converts the clockwise start and extent into Arc2D's counter-clockwise
                // convention: the pie starts at -(start + value) and extends value degrees
                // counter-clockwise, covering the clockwise range start to start + value.
                double startValue = 360.0 - start - value;

                Arc2D.Double pie = new Arc2D.Double(ringBound.getX(), ringBound.getY(), ringBound.getWidth(), ringBound.getHeight(), startValue,
                        value, Arc2D.PIE);

                Area area = new Area(pie);
                double centerX = pie.getCenterX();
                double centerY = pie.getCenterY();
                // Subtracting an ellipse 0.96 of the ring's size leaves a band 0.04 of the radius
                // wide along the ring edge for this section.
                double eWidth = pie.getWidth() - ringBound.getWidth() / 2.0 * markerRatio;
                double eHeight = pie.getHeight() - ringBound.getWidth() / 2.0 * markerRatio;

                Ellipse2D.Double ellipse = new Ellipse2D.Double(centerX - eWidth / 2.0, centerY - eHeight / 2.0, eWidth, eHeight);
                area.subtract(new Area(ellipse));

                g2d.setColor(markerst.getColor());
                g2d.fill(area);
            }
        }
    }

    /**
     * Tooltip is the element's name, a colon and its value formatted with the element's own
     * format.
     */
    public String getToolTipText(Element element) {
        return element.getName() + ":" + getFormat(element).format(getValue(element));
    }

    public double getHandLegth(Element element) {
        return element.getChartDialHandLength();
    }

    public int getHandStyle(Element element) {
        return element.getChartDialHandStyle();
    }

    public List getMarkers() {
        return markers;
    }

    /**
     * Replacing the list only repaints; null is accepted and turns marker drawing off.
     */
    public void setMarkers(List markers) {
        this.markers = markers;
        chartPane.repaint();
    }

    public boolean isScaleInside() {
        return scaleInside;
    }

    public void setScaleInside(boolean scaleInside) {
        this.scaleInside = scaleInside;
        chartPane.repaint();
    }

    public double getStartAngle() {
        return startAngle;
    }

    /**
     * The angle and value setters call publishData instead of only repainting like the styling
     * setters; in arc mode calculate replaces startAngle again.
     */
    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
        publishData();
    }

    public double getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(double endAngle) {
        this.endAngle = endAngle;
        publishData();
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        publishData();
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        publishData();
    }

    public double getScaleLength() {
        return scaleLength;
    }

    public void setScaleLength(double scaleLength) {
        this.scaleLength = scaleLength;
        chartPane.repaint();
    }

    public String getRingStroke() {
        return ringStroke;
    }

    public void setRingStroke(String ringStroke) {
        this.ringStroke = ringStroke;
        chartPane.repaint();
    }

    public Color getRingColor() {
        return ringColor;
    }

    public void setRingColor(Color ringColor) {
        this.ringColor = ringColor;
        chartPane.repaint();
    }

    public String getScaleStroke() {
        return scaleStroke;
    }

    public void setScaleStroke(String scaleStroke) {
        this.scaleStroke = scaleStroke;
        chartPane.repaint();
    }

    public Color getScaleColor() {
        return scaleColor;
    }

    public void setScaleColor(Color scaleColor) {
        this.scaleColor = scaleColor;
        chartPane.repaint();
    }

    public Color getRingBorderColor() {
        return ringBorderColor;
    }

    public void setRingBorderColor(Color ringBorderColor) {
        this.ringBorderColor = ringBorderColor;
        chartPane.repaint();
    }

    public boolean isScaleTextVisible() {
        return scaleTextVisible;
    }

    public void setScaleTextVisible(boolean scaleTextVisible) {
        this.scaleTextVisible = scaleTextVisible;
        chartPane.repaint();
    }

    public int getScaleMajorCount() {
        return scaleMajorCount;
    }

    public void setScaleMajorCount(int scaleMajorCount) {
        this.scaleMajorCount = scaleMajorCount;
        chartPane.repaint();
    }

    public boolean isScaleMinorVisible() {
        return scaleMinorVisible;
    }

    public void setScaleMinorVisible(boolean scaleMinorVisible) {
        this.scaleMinorVisible = scaleMinorVisible;
        chartPane.repaint();
    }

    public Color getBallBorderColor() {
        return ballBorderColor;
    }

    public void setBallBorderColor(Color ballBorderColor) {
        this.ballBorderColor = ballBorderColor;
        chartPane.repaint();
    }

    public double getBallSize() {
        return ballSize;
    }

    /**
     * A size of zero is stored as 1, so the ball never disappears through this setter.
     */
    public void setBallSize(double ballSize) {
        if (ballSize == 0.0) {
            ballSize = 1.0;
        }
        this.ballSize = ballSize;
        chartPane.repaint();
    }

    public int getScaleStyle() {
        return scaleStyle;
    }

    public void setScaleStyle(int scaleStyle) {
        this.scaleStyle = scaleStyle;
        chartPane.repaint();
    }

    public Color getBallColor() {
        return ballColor;
    }

    public void setBallColor(Color ballColor) {
        this.ballColor = ballColor;
        chartPane.repaint();
    }

    public int getScaleMinorCount() {
        return scaleMinorCount;
    }

    public void setScaleMinorCount(int scaleMinorNumber) {
        this.scaleMinorCount = scaleMinorNumber;
        chartPane.repaint();
    }

    public boolean isRingBorderVisible() {
        return ringBorderVisible;
    }

    public void setRingBorderVisible(boolean ringBorderVisible) {
        this.ringBorderVisible = ringBorderVisible;
        chartPane.repaint();
    }

    public Color getRingFillColor() {
        return ringFillColor;
    }

    public void setRingFillColor(Color fillColor) {
        this.ringFillColor = fillColor;
        chartPane.repaint();
    }

    public boolean isRingGradient() {
        return this.ringGradient;
    }

    public void setRingGradient(boolean ringGradient) {
        this.ringGradient = ringGradient;
        chartPane.repaint();
    }

    public Color getBallGradientColor() {
        return this.ballGradientColor;
    }

    public void setBallGradientColor(Color ballGradientColor) {
        this.ballGradientColor = ballGradientColor;
        chartPane.repaint();
    }

    public boolean isBallGradient() {
        return this.ballGradient;
    }

    public void setBallGradient(boolean ballGradient) {
        this.ballGradient = ballGradient;
        chartPane.repaint();
    }

    public int getRingGradientFactory() {
        return this.ringGradientFactory;
    }

    public void setRingGradientFactory(int ringGradientFactory) {
        this.ringGradientFactory = ringGradientFactory;
        chartPane.repaint();
    }

    public int getBallGradientFactory() {
        return this.ballGradientFactory;
    }

    public void setBallGradientFactory(int ballGradientFactory) {
        this.ballGradientFactory = ballGradientFactory;
        chartPane.repaint();
    }

    public Color getRingGradientColor() {
        return this.ringGradientColor;
    }

    public void setRingGradientColor(Color ringGradientColor) {
        this.ringGradientColor = ringGradientColor;
        chartPane.repaint();
    }

    public boolean isScaleMinTextVisible() {
        return scaleMinTextVisible;
    }

    public void setScaleMinTextVisible(boolean scaleMinTextVisible) {
        this.scaleMinTextVisible = scaleMinTextVisible;
        chartPane.repaint();
    }

    public Rectangle getRingBound() {
        return ringBound;
    }

    public Color getScaleTextColor() {
        return scaleTextColor;
    }

    public void setScaleTextColor(Color scaleTextColor) {
        this.scaleTextColor = scaleTextColor;
        chartPane.repaint();
    }

    public Font getScaleTextFont() {
        return scaleTextFont;
    }

    public void setScaleTextFont(Font scaleTextFont) {
        this.scaleTextFont = scaleTextFont;
        chartPane.repaint();
    }

    /**
     * Clamps the range to the interval 0 to 360 and calls publishData only when the stored value
     * actually changes.
     */
    public void setArcRange(double arcRange) {
        double oldRange = this.arcRange;
        if (arcRange >= 360)
            arcRange = 360;
        if (arcRange <= 0)
            arcRange = 0;
        this.arcRange = arcRange;
        if (oldRange != this.arcRange) {
            publishData();
        }
    }

    /**
     * return current arcRange
     */
    public double getArcRange() {
        return arcRange;
    }

    /**
     * return type
     */
    public int getDialType() {
        return dialType;
    }

    /**
     * set chart type.
     */
    public void setDialType(int dialType) {
        // publishData runs only when the type actually changes; setting the same type does nothing
        // more.
        int old = this.dialType;
        this.dialType = dialType;
        if (old != this.dialType) {
            publishData();
        }
    }

    /**
     * set ball size based on percent. it will not work till value bigger than 0
     */
    public void setBallPercentSize(double ballPercentSize) {
        this.ballPercentSize = ballPercentSize;
        chartPane.repaint();
    }

    /**
     * Get ball size as a fraction. it will not work till the value bigger than 0.
     */
    public double getBallPercentSize() {
        return ballPercentSize;
    }

    /**
     * Copies every dial setting onto the SVG chart after the base class copies the shared ones;
     * the cast requires an SVGDialChart, and getMarkers passes this chart's live list rather than
     * a copy.
     */
    protected void setChartSVGAttribute(AbstractSVGChart absChart) {
        super.setChartSVGAttribute(absChart);
        SVGDialChart chart = (SVGDialChart) absChart;
        chart.setMarkers(getMarkers());
        chart.setScaleInside(isScaleInside());
        chart.setStartAngle(getStartAngle());
        chart.setEndAngle(getEndAngle());
        chart.setMaxValue(getMaxValue());
        chart.setMinValue(getMinValue());
        chart.setScaleLength(getScaleLength());
        chart.setRingStroke(getRingStroke());
        chart.setRingColor(getRingColor());
        chart.setScaleStroke(getScaleStroke());
        chart.setScaleColor(getScaleColor());
        chart.setRingBorderColor(getRingBorderColor());
        chart.setScaleTextVisible(isScaleTextVisible());
        chart.setScaleMajorCount(getScaleMajorCount());
        chart.setScaleMinorVisible(isScaleMinorVisible());
        chart.setBallBorderColor(getBallBorderColor());
        chart.setBallSize(getBallSize());
        chart.setScaleStyle(getScaleStyle());
        chart.setBallColor(getBallColor());
        chart.setScaleMinorCount(getScaleMinorCount());
        chart.setRingBorderVisible(isRingBorderVisible());
        chart.setRingFillColor(getRingFillColor());
        chart.setRingGradient(isRingGradient());
        chart.setBallGradient(isBallGradient());
        chart.setRingGradientFactory(getRingGradientFactory());
        chart.setBallGradientFactory(getBallGradientFactory());
        chart.setRingGradientColor(getRingGradientColor());
        chart.setScaleMinTextVisible(isScaleMinTextVisible());
        chart.setScaleTextColor(getScaleTextColor());
        chart.setScaleTextFont(getScaleTextFont());
        chart.setArcRange(getArcRange());
        chart.setDialType(getDialType());
        chart.setBallPercentSize(getBallPercentSize());
    }

    /**
     * A null name writes nothing; otherwise a fresh SVGDialChart receives this chart's settings
     * and its SVG text is written to the file at the requested size.
     */
    public void exportSVG(String fileName, int width, int height) {
        if (fileName == null) {
            return;
        }
        // The extension check ignores case, so "chart.SVG" is kept as is while "chart" becomes
        // "chart.svg".
        if (!fileName.toLowerCase().endsWith(".svg")) {
            fileName = fileName + ".svg";
        }
        SVGDialChart chart = new SVGDialChart();
        setChartSVGAttribute(chart);
        SVGContext context = new SVGContext();
        FileUtil.write(fileName, chart.toSVG(context, width, height));
    }
}

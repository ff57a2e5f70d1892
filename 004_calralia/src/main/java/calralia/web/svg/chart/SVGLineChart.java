/*
 * Renders a line chart as SVG markup appended to a StringBuffer, drawing one series for each
 * published element from its precomputed proportions. paintContent walks the visible index range
 * once per element, stepping by valueSpanCount, and turns each proportion into a pixel point.
 * Depending on lineType it then draws joined segments, segments with a filled area, or vertical
 * bars. A second pass over the collected points draws inflexion markers and value labels. Display
 * flags start from TUIManager settings and can be changed through the setters. Each paint resets
 * and recomputes startX and endX, so callers can read the horizontal extent of the plotted points
 * afterwards.
 */
package calralia.web.svg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;

public class SVGLineChart extends AbstractSVGScaleChart {

    /**
     * When true, a null proportion clears the previous point, so the line breaks at the gap
     * instead of joining the values on either side.
     */
    private boolean interruptedWhenNullValue = TUIManager.getBoolean("tchart.interrupted.when.null.value");
    private boolean xScaleLineVisible = TUIManager.getBoolean("tchart.xscale.line.visible");
    private boolean inflexionVisible = TUIManager.getBoolean("tchart.inflexion.visible");
    private Color xScaleLineColor = TUIManager.getColor("tchart.xscale.line.color");
    private String xScaleLineStroke = TUIManager.getString("tchart.xscale.line.stroke");
    private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");
    /**
     * The value 3 draws vertical bars down to the zero line, 2 draws segments with a filled area
     * beneath, and any other value draws plain segments.
     */
    private int lineType = TUIManager.getInt("tchart.line.type");

    /**
     * The x pixels of the first and last column centres, written by paintContent.
     */
    private double startX = 0.0D;
    private double endX = 0.0D;

    public SVGLineChart() {
        this(new TDataBox());
    }

    public SVGLineChart(TDataBox box) {
        super(box, null, null);
        init();
    }

    public SVGLineChart(TDataBox box, String title, Color backgroundColor) {
        super(box, title, backgroundColor, null);
        init();
    }

    public SVGLineChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
        init();
    }

    /**
     * Hides value labels and removes the shadow offset by default; each constructor ends here,
     * directly or through delegation.
     */
    protected void init() {
        this.valueTextVisible = false;
        this.shadowOffset = 0;
    }

    public void setXScaleLineVisible(boolean scaleLineVisible) {
        this.xScaleLineVisible = scaleLineVisible;
    }

    public boolean isInflexionVisible() {
        return this.inflexionVisible;
    }

    public void setInflexionVisible(boolean inflexionVisible) {
        this.inflexionVisible = inflexionVisible;
    }

    protected void calculate() {
        calculateValuesProportionsOfRange(true, -1);
    }

    public String getXScaleLineStroke() {
        return this.xScaleLineStroke;
    }

    public void setXScaleLineStroke(String xScaleLineStroke) {
        this.xScaleLineStroke = xScaleLineStroke;
    }

    public Color getXScaleLineColor() {
        return this.xScaleLineColor;
    }

    public void setXScaleLineColor(Color scaleLineColor) {
        this.xScaleLineColor = scaleLineColor;
    }

    public int getLineType() {
        return this.lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /**
     * A per-element Integer client property "chart.inflexion.style" overrides the chart-wide
     * style; any other property value falls back to the field.
     */
    public int getInflexionStyle(Element element) {
        Object objStyle = element.getClientProperty("chart.inflexion.style");
        if ((objStyle instanceof Integer)) {
            return ((Integer) objStyle).intValue();
        }
        return this.inflexionStyle;
    }

    /**
     * Builds a square centred on p whose half-size is the stroke width plus one, or 2 for
     * non-BasicStroke strokes. For example, width 2 gives w=3 and the square (p.x-3, p.y-3, 7, 7).
     * For diamond style 2, odd sides are rounded up to even (7 becomes 8), so that width/2 lands
     * on a whole pixel.
     */
    protected Rectangle getInflexionBounds(Element element, Point p) {
        Stroke stroke = getStroke(element);
        int w = 2;
        if ((stroke instanceof BasicStroke)) {
            BasicStroke basicStroke = (BasicStroke) stroke;
            w = (int) basicStroke.getLineWidth() + 1;
        }
        Rectangle r = new Rectangle(p.x - w, p.y - w, w * 2 + 1, w * 2 + 1);
        if (getInflexionStyle(element) == 2) {
            if (r.width % 2 == 1) {
                r.width += 1;
            }
            if (r.height % 2 == 1) {
                r.height += 1;
            }
        }
        return r;
    }

    public boolean isInterruptedWhenNullValue() {
        return this.interruptedWhenNullValue;
    }

    public void setInterruptedWhenNullValue(boolean interruptedWhenNullValue) {
        this.interruptedWhenNullValue = interruptedWhenNullValue;
    }

    public int getXScaleTextSpanCount() {
        return this.xScaleTextSpanCount;
    }

    public void setXScaleTextSpanCount(int scaleTextSpanCount) {
        this.xScaleTextSpanCount = scaleTextSpanCount;
    }

    /**
     * Returns the tallest measured x-scale label height plus textGap, or 0 when the labels are
     * hidden, absent or all measure zero.
     */
    protected int getXAxisExtraGap() {
        int gap = 0;
        if ((this.xScaleTextVisible) && (this.xScaleTextList != null)) {
            int count = this.xScaleTextList.size();
            for (int i = 0; i < count; i++) {
                String text = getXScaleText(i);
                int h = measureText(this.xScaleTextOrientation, text, this.xScaleTextFont).height;
                if (h > gap) {
                    gap = h;
                }
            }
        }

        if (gap > 0) {
            gap += this.textGap;
        }

        return gap;
    }

    protected void paintContent(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth,
            int yAxisHeight, int baseLine, double pixelGap, double valueGap) {
        this.startX = 0.0D;
        this.endX = 0.0D;

        if ((this.publishedElements.size() <= 0) || (this.proportions == null)) {
            return;
        }
        Element element = (Element) this.publishedElements.get(0);
        List list = (List) this.proportions.get(element);
        if (list == null) {
            return;
        }
        // Counts the visible columns. Example: list size 10, endIndex 8, startIndex 2 and
        // valueSpanCount 2 give 8, then 6, then (6-1)/2+1 = 3 columns, at indices 2, 4 and 6.
        int count = list.size();
        if (this.endIndex < count) {
            count = this.endIndex;
        }
        if (this.startIndex != 0) {
            count -= this.startIndex;
        }
        count = (count - 1) / this.valueSpanCount + 1;

        if (count <= 0) {
            return;
        }

        // The pixel y of value 0: baseLine shifted by min, converted to pixels at pixelGap per
        // valueGap.
        double zeroLine = baseLine + this.min / valueGap * pixelGap;

        // Each column gets an equal share of the axis width. The 0.1 fallback keeps x advancing
        // when xAxisWidth is zero.
        double pillarWidth = (double) xAxisWidth / count;
        if (pillarWidth == 0.0D) {
            pillarWidth = 0.1D;
        }
        // The first point sits at the centre of the first column, right of the gap, the shadow and
        // the y-axis text.
        this.startX = (this.xGap + this.shadowOffset + yAxisTextGap + pillarWidth / 2.0D);

        // This is the exclusive upper index, capped by endIndex just like count.
        int end = list.size();
        if (this.endIndex < end) {
            end = this.endIndex;
        }

        // Gridlines and x-scale text are drawn only while i is 0, so they appear once and not once
        // per element.
        for (int i = 0; i < this.publishedElements.size(); i++) {
            element = (Element) this.publishedElements.get(i);
            double x1 = this.startX;
            Point lastPoint = null;
            List points = new ArrayList();
            List values = new ArrayList();
            list = (List) this.proportions.get(element);

            Stroke stroke = getStroke(element);
            for (int j = this.startIndex; j < end; j += this.valueSpanCount) {
                boolean drawXScale = true;
                // Scale marks appear only every xScaleTextSpanCount-th index counted from
                // startIndex; a value of 0 or less marks every step.
                if ((this.xScaleTextSpanCount > 0) && ((j - this.startIndex) % this.xScaleTextSpanCount != 0)) {
                    drawXScale = false;
                }
                if (drawXScale) {
                    if ((i == 0) && (this.xScaleLineVisible)) {
                        SVGPainter.drawLine(context, result, (int) x1, this.yGap, (int) x1, height - this.yGap - xAxisTextGap - this.shadowOffset,
                                TUIManager.getStrokeByType(this.xScaleLineStroke), this.xScaleLineColor);
                    }
                    if ((i == 0) && (this.xScaleTextVisible)) {
                        SVGPainter.drawText(context, result, getXScaleText(j), this.xScaleTextColor, this.xScaleTextFont, (int) x1, height - this.yGap - xAxisTextGap,
                                this.xScaleTextOrientation, 3);
                    }
                }
                Double proportion = (Double) list.get(j);
                if (proportion != null) {
                    // The proportion scales the usable height and is subtracted from baseLine,
                    // because SVG y grows downward.
                    double y = baseLine - proportion.doubleValue() * toValidHeight(yAxisHeight);
                    Point np = new Point((int) x1, (int) y);

                    Shape oshape = null;
                    // line type 3 draws a vertical bar from each point down to the zero line
                    if (this.lineType == 3) {
                        Line2D line = new Line2D.Double(np.x, np.y, np.x, zeroLine);
                        oshape = stroke.createStrokedShape(line);

                        Color color = getColor(element);
                        SVGPainter.drawShape(context, result, oshape, color, null, stroke, 1.0F, 0.0D, null);
                    } else if (lastPoint != null) {
                        Line2D line = new Line2D.Double(lastPoint, np);
                        oshape = stroke.createStrokedShape(line);

                        Color color = getColor(element);
                        SVGPainter.fillShape(context, result, oshape, color);
                        // line type 2 also fills the area between the segment and the zero line
                        if (this.lineType == 2) {
                            Color oareaColor = getAreaColor(element);
                            GeneralPath gp = new GeneralPath();
                            // The area is a closed quadrilateral from the zero line up to both
                            // ends of the segment and back down.
                            gp.moveTo(lastPoint.x, (int) zeroLine);
                            gp.lineTo(lastPoint.x, lastPoint.y);
                            gp.lineTo(np.x, np.y);
                            gp.lineTo(np.x, (int) zeroLine);
                            gp.closePath();

                            SVGPainter.fillShape(context, result, gp, oareaColor);
                        }

                    }

                    points.add(np);
                    // The raw value is read at the same index j; it is formatted only when value
                    // labels are visible.
                    double value = ((Double) getValues(element).get(j)).doubleValue();
                    if (this.valueTextVisible) {
                        values.add(getFormatedText(element, value));
                    }
                    lastPoint = np;
                } else if (this.interruptedWhenNullValue) {
                    lastPoint = null;
                }
                x1 += pillarWidth;
            }
            // x1 has already moved one column past the last plotted index, so one width is taken
            // back.
            this.endX = (x1 - pillarWidth);

            // Markers and labels are drawn after all of this element's segments, so they sit on
            // top of its lines and areas.
            count = points.size();
            for (int j = 0; j < count; j++) {
                Point np = (Point) points.get(j);
                if (this.inflexionVisible) {
                    paintInflexion(context, result, element, np);
                }
                if (this.valueTextVisible) {
                    String text = (String) values.get(j);
                    // The label is placed textGap+1 pixels to the right of its point.
                    result.append(SVGPainter.layoutText(context, text, this.valueTextColor, this.valueTextFont,
                            new Point(np.x + this.textGap + 1, np.y), false, null));
                }
            }
        }
    }

    /**
     * Returns the element colour at alpha 128, half-transparent, so the gridlines stay visible
     * through the filled area.
     */
    public Color getAreaColor(Element element) {
        Color color = getColor(element);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
    }

    /**
     * Style 1 draws an ellipse, 2 a diamond, 3 a square and 4 a triangle; any other style draws
     * nothing. The outline uses the chart's stroke, not the element's stroke.
     */
    protected void paintInflexion(SVGContext context, StringBuffer result, Element element, Point point) {
        Shape oshape = null;
        int inflexionStyle = getInflexionStyle(element);
        Rectangle rectangle = getInflexionBounds(element, point);

        if (inflexionStyle == 1) {
            int x = rectangle.x;
            int y = rectangle.y;
            int width = rectangle.width;
            int height = rectangle.height;

            oshape = new Ellipse2D.Float(x, y, width, height);
        } else if (inflexionStyle == 2) {
            // Moving the widened square one pixel up and left keeps the diamond's corner midpoints
            // on the point. For example, at p.x the 8-wide box spans p.x-4 to p.x+4.
            rectangle.x -= 1;
            rectangle.y -= 1;
            GeneralPath gp = new GeneralPath();
            gp.moveTo(rectangle.x + rectangle.width / 2, rectangle.y);
            gp.lineTo(rectangle.x, rectangle.y + rectangle.height / 2);
            gp.lineTo(rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height);
            gp.lineTo(rectangle.x + rectangle.width, rectangle.y + rectangle.height / 2);
            gp.closePath();
            oshape = gp;
        } else if (inflexionStyle == 3) {
            oshape = rectangle;
        } else if (inflexionStyle == 4) {
            rectangle.x -= 1;
            rectangle.y -= 1;
            GeneralPath gp = new GeneralPath();
            gp.moveTo(rectangle.x + rectangle.width / 2, rectangle.y);
            gp.lineTo(rectangle.x, rectangle.y + rectangle.height);
            gp.lineTo(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
            gp.closePath();
            oshape = gp;
        }
        if (oshape != null) {
            Color color = getColor(element);
            SVGPainter.drawShape(context, result, oshape, color, null, this.stroke, 1.0F, 0.0D, null);
        }
    }

    public double getEndX() {
        return this.endX;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public double getStartX() {
        return this.startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public int getInflexionStyle() {
        return this.inflexionStyle;
    }

    public void setInflexionStyle(int inflexionStyle) {
        this.inflexionStyle = inflexionStyle;
    }

    public boolean isXScaleLineVisible() {
        return this.xScaleLineVisible;
    }

}

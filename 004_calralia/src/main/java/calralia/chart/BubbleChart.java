/*
 * Draws a chart in which each element's values are Bubble points carrying an x, a y and a size
 * value, plotted against x and y scales and optionally joined by segments, dropped to a baseline
 * or filled down to it. calculateYAxisRange fills the shared min, max and range fields, which
 * paintElement then uses to map each bubble into the draw bounds before paintSeries walks the
 * mapped points. paintSeries paints lines and markers and records a ShapeStruct for each point it
 * handles. Display settings start from TUIManager defaults, some can be overridden per element
 * through client properties, and all are copied to an SVGBubbleChart for SVG export.
 */
package calralia.chart;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.geometry.PaintFactory;
import calralia.base.internal.util.FileUtil;
import calralia.base.util.GraphicsUtils;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGBubbleChart;
import calralia.web.svg.network.SVGContext;

/**
 * The numeric lineType selects how points connect: 3 draws a vertical drop from each point to the
 * baseline, 2 draws a segment to the next point plus a filled band beneath it, and any other value
 * draws just the segment to the next point.
 */
public class BubbleChart extends AbstractXYScaleChart {

    /**
     * Each instance reads these defaults from TUIManager when it is created; the setters below
     * change them and repaint.
     */
    private int lineType = TUIManager.getInt("tchart.line.type");
    private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");
    private boolean inflexionVisible = TUIManager.getBoolean("tchart.inflexion.visible");
    private boolean areaSelectable = TUIManager.getBoolean("tchart.bubble.area.selectable");
    private boolean shapeLineVisible = TUIManager.getBoolean("tchart.bubble.shape.line.visible");
    private boolean shapeBubbleVisible = TUIManager.getBoolean("tchart.bubble.shape.bubble.visible");
    private boolean bubbleGradient = TUIManager.getBoolean("tchart.bubble.gradient");
    private int bubbleGradientFactory = TUIManager.getInt("tchart.bubble.gradient.factory");
    private float bubbleAlpha = TUIManager.getFloat("tchart.bubble.alpha");
    private int bubbleStyle = TUIManager.getInt("tchart.bubble.style");
    private Color bubbleGradientColor = TUIManager.getColor("tchart.bubble.gradient.color");

    /**
     * Step between connected values: only indices that are multiples of it are painted as segment
     * starts, so 2 joins indices 0, 2, 4 and so on; paintSeries treats values of zero or less as
     * 1.
     */
    private int valueSpanCount = 1;

    public BubbleChart() {
        super();
    }

    public BubbleChart(TDataBox box) {
        super(box);
    }

    public BubbleChart(TDataBox box, String title, Color backgroundColor) {
        super(box, title, backgroundColor);
    }

    public BubbleChart(TDataBox box, String title, Color backgroundColor,
            Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
    }

    public BubbleChart(List items) {
        super(items);
    }

    public BubbleChart(List items, String title) {
        super(items, title);
    }

    public BubbleChart(List items, String title, Color backgroundColor) {
        super(items, title, backgroundColor);
    }

    public BubbleChart(List elements, String title, Color backgroundColor,
            Color foregroundColor) {
        super(elements, title, backgroundColor, foregroundColor);
    }

    /**
     * The y scale limits use -Double.MAX_VALUE for an unset maximum and Double.MAX_VALUE for an
     * unset minimum; data is scanned only when at least one limit is unset, and only that unset
     * limit is taken from the data.
     */
    protected void calculateYAxisRange() {
        int elementSize = publishedElements.size();
        double maxScaleValue = getYScaleMaxValue();
        double minScaleValue = getYScaleMinValue();
        max = getYScaleMaxValue();
        min = getYScaleMinValue();
        if (maxScaleValue == -Double.MAX_VALUE || minScaleValue == Double.MAX_VALUE) {
            for (int i = 0; i < elementSize; i++) {
                Element element = (Element) publishedElements.get(i);
                List values = getValues(element);
                int valueSize = values.size();
                for (int k = 0; k < valueSize; k++) {
                    Object object = values.get(k);
                    Bubble v = (Bubble) object;
                    // Bubbles outside the x scale are not drawn in range, so they must not stretch
                    // the y axis either.
                    if (v.getX() < getXScaleMinValue() || v.getX() > getXScaleMaxValue()) {
                        continue;
                    }
                    double value = v.getY();
                    if (maxScaleValue == -Double.MAX_VALUE && value > max) {
                        max = value;
                    }
                    if (minScaleValue == Double.MAX_VALUE && value < min) {
                        min = value;
                    }
                }
            }
        }
        // Fallbacks when the data gave only one side: a maximum of 50 alone gives a minimum of 45,
        // a minimum of 50 alone gives a maximum of 55, and no data at all gives 0 to 100.
        if (min == Double.MAX_VALUE) {
            if (max != -Double.MAX_VALUE) {
                min = max * 0.9;
            } else {
                max = 100;
                min = 0;
            }
        } else {
            if (max == -Double.MAX_VALUE) {
                max = min * 1.1;
            }
        }
        // Same fallbacks checked from the maximum's side, so the result holds whichever limit was
        // missing.
        if (max == -Double.MAX_VALUE) {
            if (min == Double.MAX_VALUE) {
                max = 100;
                min = 0;
            } else {
                max = min * 1.1;
            }
        } else {
            if (min == Double.MAX_VALUE) {
                min = max * 0.9;
            }
        }
        // A flat range would make every point sit on one line, so equal limits are widened: both 0
        // becomes -10 to 10, both 20 becomes 18 to 22.
        if (max == min) {
            if (max == 0) {
                max = 10;
                min = -10;
            } else {
                double delta = Math.abs(max * 0.1);
                max += delta;
                min -= delta;
            }
        }
        // Range is at least 1, so the divisions in paintElement never divide by zero; with min 0.2
        // and max 0.5 the range used is 1, not 0.3.
        range = Math.abs(Math.max(max - min, 1));
    }

    /**
     * shapeStructs is emptied on every paint so the recorded shapes always match the frame just
     * drawn.
     */
    protected void paintContent(Graphics2D g, int w, int h) {

        shapeStructs.clear();
        int totalCount = publishedElements.size();

        // Unselected elements go first and selected ones in the second loop, so selected series
        // are painted on top.
        for (int i = 0; i < totalCount; i++) {
            Element element = (Element) publishedElements.get(i);
            if (element.isSelected()) {
                continue;
            }
            List values = element.getChartValues();
            values = getBubbleList(element, values);
            paintElement(g, w, h, values, element);
        }
        for (int i = 0; i < totalCount; i++) {
            Element element = (Element) publishedElements.get(i);
            if (!element.isSelected()) {
                continue;
            }
            List values = element.getChartValues();
            values = getBubbleList(element, values);
            paintElement(g, w, h, values, element);
        }

    }

    /**
     * Hook for subclasses to replace or filter an element's values before they are mapped and
     * painted; the default keeps them as given.
     */
    protected List getBubbleList(Element element, List values) {
        return values;
    }

    private void paintElement(Graphics2D g, int w, int h, List values,
            Element element) {

        Rectangle2D.Double drawBound = getDrawBound();
        double minValue = getXScaleMinValue();
        double maxValue = getXScaleMaxValue();
        double valueRange = maxValue - minValue;

        List points = new ArrayList();

        int valueCount = values.size();

        // Pixel y of the bottom edge of the draw area, where a value equal to min lands.
        double y0 = drawBound.y + drawBound.height;
        // Baseline pixel for data value 0: with a top of 10, height 200, min -50 and range 100 it
        // is 210 - 200 * 50 / 100 = 110.
        double by0 = drawBound.y + drawBound.height
                - drawBound.height * (0 - min) / range;
        // When zero is off the scale the baseline is clamped to the bottom (all positive) or the
        // top (all negative) edge.
        if (min > 0) {
            by0 = drawBound.y + drawBound.height;
        }
        if (max < 0) {
            by0 = drawBound.y;
        }

        for (int i = 0; i < valueCount; i++) {
            Bubble bubble = (Bubble) values.get(i);
            double x = bubble.getX();
            double y = bubble.getY();
            // Linear mapping of x into the draw width: with an x scale of 0 to 10 and width 400, x
            // = 2.5 lands 100 pixels from the left edge.
            x = drawBound.x + drawBound.width * (x - minValue) / valueRange;
            // Y grows downward on screen, so larger values are subtracted from the bottom edge.
            y = y0 - drawBound.height * ((y - min) / range);
            points.add(new Point2D.Double(x, y));
        }

        paintSeries(g, values, element, points, by0);
    }

    private void paintSeries(Graphics2D g, List values, Element element,
            List points, double by0) {

        int valueCount = values.size();
        Rectangle2D.Double drawBound = getDrawBound();
        List scaleList = getXScaleTextList();
        // When x scale labels exist, points are laid out in equal label slots rather than by their
        // x value, and values beyond the label count are not painted.
        boolean hasXScaleText = scaleList != null && scaleList.size() > 0;
        if (hasXScaleText && scaleList.size() < valueCount) {
            valueCount = scaleList.size();
        }

        // Slot width is at least 1 pixel; a 300 pixel width with 6 labels gives slots of 50, and
        // point i is centred at left + 50 * i + 25.
        double deltaX = 0;
        if (hasXScaleText) {
            deltaX = Math.max(drawBound.getWidth()
                    / scaleList.size(), 1);
        }

        // A lone value has no neighbour to join, so it gets only a drop line (lineType 3), a
        // record and its marker.
        if (valueCount == 1) {
            Bubble bubble = (Bubble) values.get(0);
            Shape shape = null;
            Point2D.Double point = ((Point2D.Double) points.get(0));
            if (hasXScaleText) {
                point.x = drawBound.getX() + deltaX / 2;
            }
            if (lineType == 3) {
                Line2D.Double l = new Line2D.Double(point.x, point.y, point.x,
                        by0);
                Stroke s = getStroke(element);
                if (s != null) {
                    shape = paintLine(g, l, element, s, bubble, null);
                }
                addShapeStruct(g, point, element, by0, bubble, shape, 0);
            } else {
                addShapeStruct(g, point, element, by0, bubble, shape, 0);
            }
            paintBubble(g, element, bubble, point, 0);

        } else {
            Bubble bubble = null, nextBubble = null;
            Point2D.Double point = null, nextPoint = null;
            Shape shape = null;
            // Guards against a zero or negative span, which would break the modulo test below.
            int gap = valueSpanCount > 0 ? valueSpanCount : 1;

            for (int i = 0; i < valueCount; i++) {
                bubble = (Bubble) values.get(i);
                point = ((Point2D.Double) points.get(i));
                shape = null;
                nextBubble = null;
                nextPoint = null;
                // Only every gap-th value starts a segment; the values between are skipped
                // entirely.
                if (i % gap != 0) {
                    continue;
                }
                // The last reachable value has no neighbour: drop-line mode still paints it here,
                // while other modes paint it as the far end of the previous segment.
                if (i + gap >= valueCount) {
                    if (lineType != 3) {
                        continue;
                    }
                } else {
                    nextBubble = (Bubble) values.get(i + gap);
                    nextPoint = ((Point2D.Double) points.get(i + gap));
                }
                // Range checks apply only to x-positioned points; slot-positioned points are
                // always painted.
                if (!hasXScaleText) {
                    if (bubble.getX() < getXScaleMinValue() ||
                            bubble.getX() > getXScaleMaxValue()) {
                        continue;
                    }
                    if (lineType != 3) {// these line types connect to the next bubble, so it must be in range too
                        if (nextBubble.getX() < getXScaleMinValue() ||
                                nextBubble.getX() > getXScaleMaxValue()) {
                            continue;
                        }
                    }
                }
                if (hasXScaleText) {
                    // Slot positions overwrite the mapped x of both ends, so the segment joins
                    // slot centres.
                    point.x = drawBound.getX() + i * deltaX + deltaX / 2;
                    if (i + gap < valueCount) {
                        nextPoint.x = drawBound.getX() + deltaX / 2 +
                                (i + gap) * deltaX;
                    }
                }
                // Drop-line mode: each point gets its own vertical line to the baseline and its
                // own marker.
                if (lineType == 3) {
                    Line2D.Double l = new Line2D.Double(point.x, point.y,
                            point.x, by0);
                    Stroke s = getStroke(element);
                    if (s != null) {
                        shape = paintLine(g, l, element, s, bubble, nextBubble);
                    }
                    addShapeStruct(g, point, element, by0, bubble, shape, i);
                    paintBubble(g, element, bubble, point, i);

                } else {
                    // Segment from this point to the next painted point, recorded with this
                    // point's position.
                    Line2D.Double l = new Line2D.Double(point.x, point.y,
                            nextPoint.x,
                            nextPoint.y);
                    Stroke s = getStroke(element);
                    if (s != null) {
                        shape = paintLine(g, l, element, s, bubble, nextBubble);
                    }
                    addShapeStruct(g, point, element, by0, bubble, shape, i);

                    // Area mode fills the quadrilateral between the baseline and the segment with
                    // the semi-transparent area color.
                    if (lineType == 2) {
                        Color areaC = getAreaColor(element);
                        if (areaC != null) {
                            GeneralPath generalPath = new GeneralPath();
                            generalPath.moveTo((float) point.x, (float) by0);
                            generalPath.lineTo((float) point.x, (float) point.y);
                            generalPath.lineTo((float) nextPoint.x,
                                    (float) nextPoint.y);
                            generalPath.lineTo((float) nextPoint.x, (float) by0);
                            generalPath.closePath();
                            shape = generalPath;
                            g.setColor(areaC);
                            g.fill(generalPath);
                        }
                        // When areas are selectable, a second record is added whose shape includes
                        // the filled band.
                        if (areaSelectable) {
                            addShapeStruct(g, point, element, by0, bubble, shape, i);
                        }
                    }
                    paintBubble(g, element, bubble, point, i);
                    // No later iteration will start at the next point, so it is recorded and
                    // painted here; with 5 values and a gap of 2, the pass at index 2 paints index
                    // 4, and index 4 itself is skipped above.
                    if (i + gap * 2 >= valueCount) {
                        shape = null;
                        addShapeStruct(g, nextPoint, element, by0, nextBubble,
                                shape, i + gap);
                        paintBubble(g, element, nextBubble, nextPoint, i + gap);
                    }

                }

            }
        }
    }

    /**
     * A Boolean client property on the element overrides the chart-wide flag; any other property
     * value falls back to the flag.
     */
    protected boolean getShapeLineVisible(Element e) {
        Object object = e.getClientProperty("chart.bubble.shape.line.visible");
        if (object instanceof Boolean) {
            return ((Boolean) object).booleanValue();
        }
        return shapeLineVisible;
    }

    /**
     * Same override rule for bubbles; the bubble and position are passed so subclasses can decide
     * per point.
     */
    protected boolean getShapeBubbleVisible(Element e, Bubble value, int pos) {
        Object object = e.getClientProperty("chart.bubble.shape.bubble.visible");
        if (object instanceof Boolean) {
            return ((Boolean) object).booleanValue();
        }
        return shapeBubbleVisible;
    }

    /**
     * Returns null when lines are hidden, so the callers record no line shape. The line is turned
     * into its stroked outline and filled; for a selected element that outline is first drawn with
     * the selected stroke and color, leaving a border around the filled line.
     */
    protected Shape paintLine(Graphics2D g, Line2D.Double lineOuter,
            Element element, Stroke stroke, Bubble value, Bubble nextValue) {

        if (!getShapeLineVisible(element)) {
            return null;
        }

        Shape shape = stroke.createStrokedShape(lineOuter);

        if (element.isSelected()) {
            g.setStroke(getSelectedStroke(element));
            g.setColor(getSelectedLineColor(element, value, nextValue));
            g.draw(shape);
        }
        Color c = getLineColor(element, value, nextValue);
        g.setColor(c);
        g.fill(shape);
        return shape;
    }

    /**
     * Hooks for subclasses that color segments by their end values; the defaults use the element
     * colors.
     */
    protected Color getLineColor(Element element, Bubble value,
            Bubble nextValue) {
        return getColor(element);
    }

    protected Color getSelectedLineColor(Element element, Bubble value,
            Bubble nextValue) {
        return getSelectedColor(element);
    }

    /**
     * Paints the marker or bubble built by createShape; nothing is drawn when the style yields no
     * shape.
     */
    protected void paintShape(Graphics2D g2d, Element element,
            Point2D.Double point, Bubble bubble, int position) {

        Shape shape = createShape(g2d, element, point, bubble, position);

        Rectangle2D.Double bound = getShapeBounds(element, point,
                bubble, position);

        if (shape != null) {
            // Visible bubbles are drawn translucent with bubbleAlpha; plain markers take the
            // opaque branch below.
            if (bubble.getValue() > 0
                    && getShapeBubbleVisible(element, bubble, position)) {
                Composite composite = g2d.getComposite();
                AlphaComposite alph = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, bubbleAlpha);
                g2d.setComposite(alph); //开始半透明
                // Square paint area centred on the point, sized from the bound width, so a
                // gradient spans the whole bubble.
                double halfunique = bound.getWidth() / 2;
                Rectangle2D.Double pRecF = new Rectangle2D.Double(
                        point.getX() - halfunique, point.getY() - halfunique,
                        halfunique * 2, halfunique * 2);
                Paint paint = createPaint(element, pRecF, getShapeColor(element, bubble, position));
                g2d.setPaint(paint); //填充的时候使用渐变色
                g2d.fill(shape);
                // keep the selection visible: draw the stroked edge in the selected color,
                // then fill that edge with the shape color
                if (element.isSelected()) {
                    shape = getStroke(element).createStrokedShape(shape);
                    g2d.setStroke(getSelectedStroke(element));
                    g2d.setColor(getSelectedColor(element));
                    g2d.draw(shape);
                    g2d.setColor(getShapeColor(element, bubble, position));
                    g2d.fill(shape);
                }
                // Restoring the previous composite keeps later drawing opaque.
                g2d.setComposite(composite);
            } else {
                Color c = getShapeColor(element, bubble, position);
                g2d.setColor(c);
                g2d.fill(shape);
            }
        }
    }

    private void paintBubble(Graphics2D g, Element element, Bubble bubble,
            Point2D.Double point, int position) {

        // Positive values are painted when bubbles are shown or markers are shown; zero or
        // negative values only when markers are shown. The value text is drawn in every case when
        // enabled, even if no shape was painted.
        if (bubble.getValue() > 0) { // a positive value makes the point a bubble
            if (getShapeBubbleVisible(element, bubble, position)) {
                paintShape(g, element, point, bubble, position);
            } else if (inflexionVisible) {
                paintShape(g, element, point, bubble, position);
            }
        } else {
            if (inflexionVisible) {
                paintShape(g, element, point, bubble, position);
            }
        }

        if (valueTextVisible) {

            String valueText = getValueText(element, bubble, position);
            drawText(
                    g,
                    valueText,
                    getValueTextColor(element, bubble, position),
                    valueTextFont,
                    (int) point.x,
                    (int) point.y,
                    getValueTextPosition(element, bubble, position));

        }

    }

    /**
     * Builds the record for one point: for drop lines the first shape stored is the union of the
     * drop line and the marker, for area mode it is the marker while the line shape is widened to
     * include the marker, and otherwise the marker with the line shape as passed. Inserting at
     * index 0 leaves shapeStructs in reverse paint order.
     */
    private void addShapeStruct(Graphics2D g, Point2D.Double point,
            Element element, double by0, Bubble value, Shape shape, int position) {

        String toolTipText = getToolTipText(element, value, position);
        Shape pointShape = createShape(g, element, point, value, position);
        Shape sshape = null;
        if (lineType == 3) {
            Area area = new Area();
            if (shape != null) {
                area.add(new Area(shape));
            }
            area.add(new Area(pointShape));
            sshape = area;
        } else {
            sshape = pointShape;
            if (lineType == 2) {
                Area area = new Area();
                if (shape != null) {
                    area.add(new Area(shape));
                }
                area.add(new Area(pointShape));
                shape = area;
            }
        }
        shapeStructs.add(0, new ShapeStruct(sshape, element, toolTipText, shape,
                position));

    }

    /**
     * Style 1 is an ellipse, 2 a diamond, 3 the square bound itself, 4 an upward triangle; any
     * other style returns null. The bound comes fresh from getShapeBounds, so shifting it here
     * changes nothing elsewhere.
     */
    private Shape createShape(Graphics2D g2d, Element element, Point2D.Double point,
            Bubble bubble, int position) {

        int shapeStyle = getShapeStyle(element, bubble, position);

        Shape inflexionShape;

        Rectangle2D.Double bound = getShapeBounds(element, point,
                bubble, position);

        Shape shape = null;
        if (shapeStyle == 1) {
            float x = (float) (bound.x);
            float y = (float) (bound.y);
            float width = (float) bound.width;
            float height = (float) bound.height;
            shape = new Ellipse2D.Float(x, y, width, height);
        } else if (shapeStyle == 2) {
            // The diamond and triangle are nudged one pixel up and left.
            bound.x = bound.x - 1;
            bound.y = bound.y - 1;
            GeneralPath generalPath = new GeneralPath();
            generalPath.moveTo((float) (bound.x + bound.width / 2), (float) bound.y);
            generalPath.lineTo((float) bound.x,
                    (float) (bound.y + bound.height / 2));
            generalPath
                    .lineTo((float) (bound.x + bound.width / 2), (float) (bound.y + bound.height));
            generalPath.lineTo((float) (bound.x + bound.width),
                    (float) (bound.y + bound.height / 2));
            generalPath.closePath();
            shape = generalPath;
        } else if (shapeStyle == 3) {
            shape = bound;
        } else if (shapeStyle == 4) {
            bound.x = bound.x - 1;
            bound.y = bound.y - 1;
            GeneralPath generalPath = new GeneralPath();
            generalPath.moveTo((float) (bound.x + bound.width / 2), (float) bound.y);
            generalPath.lineTo((float) bound.x, (float) (bound.y + bound.height));
            generalPath.lineTo((float) (bound.x + bound.width),
                    (float) (bound.y + bound.height));
            generalPath.closePath();
            shape = generalPath;
        }
        inflexionShape = shape;
        return inflexionShape;
    }

    /**
     * The element color at alpha 128, so grid lines and other series stay visible through filled
     * bands.
     */
    protected Color getAreaColor(Element e) {
        Color c = getColor(e);
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), 128);
    }

    /**
     * Priority order: an Integer client property, then position 1 when value text is centred, then
     * the chart-wide position.
     */
    protected int getValueTextPosition(Element e, Bubble value, int pos) {
        Object object = e.getClientProperty("chart.value.text.position");
        if (object instanceof Integer) {
            return ((Integer) object).intValue();
        }
        if (isValueTextCenter()) {
            return 1;
        }
        return valueTextPosition;
    }

    protected Color getValueTextColor(Element e, Bubble value, int pos) {
        return valueTextColor;
    }

    /**
     * The bubble's own text wins; otherwise the y value is formatted, and the text stays empty
     * when no format is set.
     */
    protected String getValueText(Element e, Bubble value, int pos) {
        String valueText = "";
        if (value.getText() != null) {
            valueText = value.getText();
        } else {
            double y = value.getY();
            if (format != null) {
                valueText = format.format(y);
            }
        }
        return valueText;
    }

    /**
     * The tooltip joins, with <br>, the element tooltip, the bubble's text, the x label from the
     * scale list or else the formatted x, the formatted y, and the formatted size when positive.
     * Any inner html tags are stripped so the result is wrapped in exactly one html pair, e.g.
     * "<html>A<br>Jan<br>12<br>5</html>" for element tooltip A, label Jan, y 12 and a size
     * formatted as 5.
     */
    protected String getToolTipText(Element element, Bubble value, int position) {
        if (!isEnableToolTipText()) {
            return null;
        }

        String toolTipText = getToolTipText(element);
        if (value.getText() != null) {
            if (toolTipText == null) {
                toolTipText = value.getText();
            } else {
                toolTipText += ("<br>" + value.getText());
            }
        }

        String valueText = getXScaleTextFromScaleList(position);
        if (valueText != null) {
            if (toolTipText == null) {
                toolTipText = valueText;
            } else {
                toolTipText += ("<br>" + valueText);
            }
        } else {
            valueText = getFormatedXScaleText(value.getX());
            if (toolTipText == null) {
                toolTipText = valueText;
            } else {
                toolTipText += ("<br>" + valueText);
            }
        }
        valueText = getFormatedYScaleText(value.getY());
        toolTipText += ("<br>" + valueText);
        if (value.getValue() > 0) {
            toolTipText += ("<br>" + format.format(value.getValue()));
        }
        if (toolTipText != null) {
            if (toolTipText.indexOf("<html>") >= 0) {
                toolTipText = toolTipText.replaceAll("<html>", "");
                toolTipText = toolTipText.replaceAll("</html>", "");
            }
            toolTipText = "<html>" + toolTipText + "</html>";
        }
        return toolTipText;
    }

    /**
     * With gradients on, the factory chosen by bubbleGradientFactory blends bubbleGradientColor
     * into the shape color over the bubble's square, truncated to whole pixels; otherwise the flat
     * shape color is used.
     */
    private Paint createPaint(Element element, Rectangle2D.Double pRecF, Color shapeColor) {
        if (bubbleGradient) {
            PaintFactory factory = GraphicsUtils.getPaintFactory(bubbleGradientFactory);
            return factory.createPaint(new Rectangle((int)pRecF.getX(),(int)pRecF.getY(),(int)pRecF.width,(int)pRecF.height),bubbleGradientColor,shapeColor);
        } else {
            return shapeColor;
        }
    }

    protected Color getShapeColor(Element element, Bubble value, int pos) {
        return getColor(element);
    }

    /**
     * Bubbles read the bubble style property and default, plain markers the inflexion ones; an
     * Integer client property beats the chart-wide value.
     */
    protected int getShapeStyle(Element e, Bubble value, int pos) {
        Object object = null;
        String propertyName = "chart.inflexion.style";
        if (value.getValue() > 0
                && getShapeBubbleVisible(e, value, pos)) {
            propertyName = "chart.bubble.style";
        }
        object = e.getClientProperty(propertyName);
        if (object instanceof Integer) {
            return ((Integer) object).intValue();
        }
        if (value.getValue() > 0
                && getShapeBubbleVisible(e, value, pos)) {
            return bubbleStyle;
        }
        return inflexionStyle;
    }

    /**
     * Square bound centred on the point with side 2 * size + 1; a size of 4 starts 4 pixels up and
     * left with width 9, and a fractional size such as 3.7 is truncated to 3 first.
     */
    protected Rectangle2D.Double getShapeBounds(Element element, Point2D.Double point,
            Bubble value, int position) {

        int unique = (int) getShapeSize(element, value, position);

        Rectangle2D.Double bound = new Rectangle2D.Double(point.x - unique,
                point.y - unique, unique * 2 + 1, unique * 2 + 1);
        // Diamonds use half the width and height as vertex offsets, so odd sides are rounded up, 9
        // becoming 10, to keep those halves whole.
        if (getShapeStyle(element, value, position) == 2) {
            if (bound.width % 2 == 1) {
                bound.width = bound.width + 1;
            }
            if (bound.height % 2 == 1) {
                bound.height = bound.height + 1;
            }
        }
        return bound;
    }

    /**
     * A visible bubble's size value is its half-width in pixels; other markers scale with the
     * line: a BasicStroke of width 2.5 gives 3, and any other stroke gives 2.
     */
    protected double getShapeSize(Element e, Bubble value, int pos) {
        if (value.getValue() > 0
                && getShapeBubbleVisible(e, value, pos)) {
            return value.getValue();
        }
        Stroke s = getStroke(e);
        int uniqueSize = 2;
        if (s instanceof BasicStroke) {
            uniqueSize = (int) ((BasicStroke) s).getLineWidth() + 1;
        }
        return uniqueSize;
    }

    /**
     * Drops the first valueCount values from every element; x scale labels are removed only while
     * the first element still has values, so each dropped position removes one label, not one per
     * element. Chart data is republished afterwards.
     */
    public void removeHead(int valueCount) {
        for (int i = 0; i < publishedElements.size(); i++) {
            Element element = (Element) publishedElements.get(i);
            List values = getValues(element);
            for (int k = valueCount; k > 0 && values.size() > 0; k--) {
                values.remove(0);
                List valueTextList = getXScaleTextList();
                if (i == 0 && valueTextList != null && valueTextList.size() > 0) {
                    valueTextList.remove(0);
                }
            }
        }
        publishData(false);
    }

    public boolean isInflexionVisible() {
        return inflexionVisible;
    }

    /**
     * Each setter repaints chartPane at once, so the chart pane must already exist when it is
     * called.
     */
    public void setInflexionVisible(boolean inflexionVisible) {
        this.inflexionVisible = inflexionVisible;
        chartPane.repaint();
    }

    public int getInflexionStyle() {
        return inflexionStyle;
    }

    public void setInflexionStyle(int inflexionStyle) {
        this.inflexionStyle = inflexionStyle;
        chartPane.repaint();
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        chartPane.repaint();
    }

    public boolean isAreaSelectable() {
        return areaSelectable;
    }

    public void setAreaSelectable(boolean areaSelectable) {
        this.areaSelectable = areaSelectable;
        chartPane.repaint();
    }

    public boolean isShapeLineVisible() {
        return shapeLineVisible;
    }

    public void setShapeLineVisible(boolean lineVisible) {
        this.shapeLineVisible = lineVisible;
        chartPane.repaint();
    }

    public boolean isShapeBubbleVisible() {
        return shapeBubbleVisible;
    }

    public void setShapeBubbleVisible(boolean bubbleVisible) {
        this.shapeBubbleVisible = bubbleVisible;
        chartPane.repaint();
    }

    public float getBubbleAlpha() {
        return bubbleAlpha;
    }

    /**
     * Clamped to 0 through 1, the range AlphaComposite accepts; 1.5 is stored as 1 and -0.2 as 0.
     */
    public void setBubbleAlpha(float bubbleAlpha) {
        this.bubbleAlpha = bubbleAlpha;
        if(bubbleAlpha>1.0f){
            this.bubbleAlpha = 1.0f;
        }
        if(bubbleAlpha<0f){
            this.bubbleAlpha = 0f;
        }
        chartPane.repaint();
    }

    public int getBubbleGradientFactory() {
        return bubbleGradientFactory;
    }

    public void setBubbleGradientFactory(int bubbleGradientFactory) {
        this.bubbleGradientFactory = bubbleGradientFactory;
        chartPane.repaint();
    }

    public boolean isBubbleGradient() {
        return bubbleGradient;
    }

    public void setBubbleGradient(boolean bubbleGradient) {
        this.bubbleGradient = bubbleGradient;
        chartPane.repaint();
    }

    public int getBubbleStyle() {
        return bubbleStyle;
    }

    public void setBubbleStyle(int bubbleStyle) {
        this.bubbleStyle = bubbleStyle;
        chartPane.repaint();
    }

    public Color getBubbleGradientColor() {
        return bubbleGradientColor;
    }

    public void setBubbleGradientColor(Color bubbleGradientColor) {
        this.bubbleGradientColor = bubbleGradientColor;
        chartPane.repaint();
    }

    public int getValueSpanCount() {
        return valueSpanCount;
    }

    /**
     * Values of zero or less are painted as a span of 1.
     */
    public void setValueSpanCount(int valueSpanCount) {
        this.valueSpanCount = valueSpanCount;
        chartPane.repaint();
    }


    /**
     * Copies every bubble setting onto the SVG chart; the cast requires an SVGBubbleChart.
     */
    protected void setChartSVGAttribute(AbstractSVGChart chart) {
        super.setChartSVGAttribute(chart);
        SVGBubbleChart bubbleChart = (SVGBubbleChart) chart;
        bubbleChart.setInflexionVisible(isInflexionVisible());
        bubbleChart.setInflexionStyle(getInflexionStyle());
        bubbleChart.setLineType(getLineType());
        bubbleChart.setAreaSelectable(isAreaSelectable());
        bubbleChart.setShapeLineVisible(isShapeLineVisible());
        bubbleChart.setShapeBubbleVisible(isShapeBubbleVisible());
        bubbleChart.setBubbleAlpha(getBubbleAlpha());
        bubbleChart.setBubbleGradientFactory(getBubbleGradientFactory());
        bubbleChart.setBubbleGradient(isBubbleGradient());
        bubbleChart.setBubbleStyle(getBubbleStyle());
        bubbleChart.setBubbleGradientColor(getBubbleGradientColor());
        bubbleChart.setValueSpanCount(getValueSpanCount());
    }

    /**
     * A null path does nothing; the extension is checked case-insensitively, so "out" becomes
     * "out.svg" while "A.SVG" is kept as it is.
     */
    public void exportSVG(String filePath, int width, int height) {
        if (filePath == null) {
            return;
        }
        if (!filePath.toLowerCase().endsWith(".svg")) {
            filePath += ".svg";
        }
        SVGBubbleChart bubbleChart = new SVGBubbleChart();
        setChartSVGAttribute(bubbleChart);
        SVGContext context = new SVGContext();
        FileUtil.writeText(filePath, bubbleChart.toSVG(context, width, height));
    }
}

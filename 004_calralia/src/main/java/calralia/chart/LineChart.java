/*
 * Draws line charts on top of the scale chart base. paintContent works out how many columns are
 * shown, the column width and the first column centre. It then calls paintElement for every
 * published element, unselected ones before selected ones. paintElement draws the x scale marks
 * once, strokes segments between consecutive non-null values, optionally fills an area path, and
 * then adds hit shapes, inflexion markers and value texts. startX and endX are written during
 * painting and read back through their getters. Display setters repaint the chart pane, while
 * range and spacing setters publish the data again.
 */
package calralia.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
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
import calralia.base.geometry.PaintFactory;
import calralia.base.internal.util.FileUtil;
import calralia.base.util.GraphicsUtils;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGLineChart;
import calralia.web.svg.network.SVGContext;

public class LineChart extends AbstractScaleChart {

    /**
     * When true, a null value clears the previous point, so the next value starts a new segment.
     * When false, the line joins the values on either side of the gap.
     */
    private boolean interruptedWhenNullValue = TUIManager.getBoolean("tchart.interrupted.when.null.value");

    /**
     * Read in paintElement, where 2 and 3 change the drawing. Any other value draws only the
     * connecting segments.
     */
    private int lineType = TUIManager.getInt("tchart.line.type");
    /**
     * Default marker style for elements without a "chart.inflexion.style" client property: 1
     * ellipse, 2 diamond, 3 square, 4 triangle; any other value draws no marker.
     */
    private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");
    private boolean inflexionVisible = TUIManager.getBoolean("tchart.inflexion.visible");
    private String xScaleLineStroke = TUIManager.getString("tchart.xscale.line.stroke");
    private Color xScaleLineColor = TUIManager.getColor("tchart.xscale.line.color");
    private boolean xScaleLineVisible = TUIManager.getBoolean("tchart.xscale.line.visible");

    private boolean areaGradient = TUIManager.getBoolean("tchart.area.gradient");
    private int areaGradientFactory = TUIManager.getInt("tchart.area.gradient.factory");
    private Color areaGradientColor = TUIManager.getColor("tchart.area.gradient.color");

    /**
     * Pixel x of the first and last column centres. Both are reset by paintContent, and endX is
     * overwritten by every paintElement call, so after painting it reflects the last element
     * painted.
     */
    private double startX = 0.0d;
    private double endX = 0.0d;

    public LineChart() {
        this(new TDataBox());
    }

    public LineChart(TDataBox dataBox) {
        super(dataBox, null, null);
        init();
    }

    public LineChart(TDataBox dataBox, String title, Color backgroundColor) {
        super(dataBox, title, backgroundColor, null);
        init();
    }

    public LineChart(TDataBox dataBox, String title, Color backgroundColor, Color foregroundColor) {
        super(dataBox, title, backgroundColor, foregroundColor);
        init();
    }

    public LineChart(List elements) {
        super(elements);
        init();
    }

    public LineChart(List elements, String title) {
        super(elements, title);
        init();
    }

    public LineChart(List elements, String title, Color backgroundColor) {
        super(elements, title, backgroundColor);
        init();
    }

    public LineChart(List elements, String title, Color backgroundColor, Color foregroundColor) {
        super(elements, title, backgroundColor, foregroundColor);
        init();
    }

    /**
     * Called by every constructor after the super constructor, so line charts start with value
     * texts hidden and no shadow offset.
     */
    protected void init() {
        valueTextVisible = false;
        shadowOffset = 0;
    }

    /**
     * Returns the tallest x scale text height in its rotated orientation plus textGap, or 0 when
     * the texts are hidden or absent. For example, heights 12 and 14 with textGap 4 give 18.
     */
    protected int getXAxisExtraGap(Graphics2D g2d) {
        int maxHeight = 0;
        if (xScaleTextVisible && xScaleTextList != null) {
            int count = xScaleTextList.size();
            for (int i = 0; i < count; i++) {
                String sample = getXScaleText(i);
                int currentHeight = getTextBounds(xScaleTextOrientation, sample, xScaleTextFont).height;
                if (currentHeight > maxHeight) {
                    maxHeight = currentHeight;
                }
            }
        }
        if (maxHeight > 0) {
            maxHeight += textGap;
        }
        return maxHeight;
    }

    protected void paintContent(Graphics2D g2d, int width, int height, int yAxisTextGap, int xAxisTextGap,
                                int xAxisWidth, int yAxisHeight, int baseLine, double caseHeight, double proportion) {
        startX = 0d;
        endX = 0d;

        // Nothing is painted without published elements or computed proportions; startX and endX
        // stay 0.
        if (publishedElements.size() <= 0 || proportions == null) {
            return;
        }

        // The first element's proportion list decides the column count for every element.
        Element element = (Element) publishedElements.get(0);
        List items = (List) proportions.get(element);
        if (items == null) {
            return;
        }

        // Example: 10 items, endIndex 8 and startIndex 2 give 6 values; with valueSpanCount 2, (6
        // - 1) / 2 + 1 = 3 columns, at indices 2, 4 and 6.
        int count = items.size();

        if (endIndex < count) {
            count = endIndex;
        }

        if (startIndex != 0) {
            count = count - startIndex;
        }

        count = (count - 1) / valueSpanCount + 1;
        if (count <= 0) {
            return;
        }

        // loc is the y position used as the floor for area fills and vertical bars. It is baseLine
        // shifted by min scaled by caseHeight / proportion.
        double loc = baseLine + min / proportion * caseHeight;
        // A positive fixedValueCount reserves that many slots even when fewer values exist. For
        // example, xAxisWidth 300 with 3 columns gives 100 pixels per column.
        double pillarWidth = (double) xAxisWidth / (fixedValueCount > 0 ? fixedValueCount : count);
        // A zero width, as with an xAxisWidth of 0, is replaced by 0.1 so x still advances between
        // points.
        if (pillarWidth == 0.0d) {
            pillarWidth = 0.1d;
        }

        // Half a column width centres the first point inside its slot.
        startX = xGap + shadowOffset + yAxisTextGap + pillarWidth / 2d;
        // end is the exclusive upper index for the value loops, capped by endIndex just like
        // count.
        int end = items.size();
        if (endIndex < end) {
            end = endIndex;
        }
        // unselected elements first so that selected ones are painted on top
        for (int i = 0; i < publishedElements.size(); i++) {
            element = (Element) publishedElements.get(i);
            if (!element.isSelected()) {
                paintElement(g2d, width, height, yAxisTextGap,
                        xAxisTextGap, xAxisWidth, yAxisHeight, baseLine,
                        caseHeight, proportion, element, i, end, loc,
                        pillarWidth);
            }
        }
        for (int i = 0; i < publishedElements.size(); i++) {
            element = (Element) publishedElements.get(i);
            if (element.isSelected()) {
                paintElement(g2d, width, height, yAxisTextGap,
                        xAxisTextGap, xAxisWidth, yAxisHeight, baseLine,
                        caseHeight, proportion, element, i, end, loc,
                        pillarWidth);
            }
        }

    }

    /**
     * Paints one element. i is its position in publishedElements and end is the exclusive index
     * limit. x starts at startX and advances one pillarWidth per visited index, so points line up
     * with the scale marks drawn for i == 0.
     */
    protected void paintElement(Graphics2D g2d, int width, int height, int yAxisTextGap,
                                int xAxisTextGap, int xAxisWidth, int yAxisHeight, int baseLine,
                                double caseHeight, double proportion, Element element, int i, int end,
                                double loc, double pillarWidth) {
        double x = startX;

        List points = new ArrayList();
        List values = new ArrayList();
        List fmValues = new ArrayList();

        List items = (List) proportions.get(element);
        Point last = null;

        Stroke stroke = getStroke(element);

        // the x scale lines and texts are painted only once, with the first element
        if (i == 0) {
            // With a fixed value count, marks cover every reserved slot even past the data;
            // otherwise they stop at end.
            int x_end = fixedValueCount > 0 ? fixedValueCount + startIndex : end;
            for (int j = startIndex; j < x_end; j = j + valueSpanCount) {
                boolean current = true;
                // A positive xScaleTextSpanCount thins the marks. With span 3, startIndex 2 and
                // valueSpanCount 1, only j = 2, 5, 8 … are drawn, but x still advances for the
                // skipped ones.
                if (xScaleTextSpanCount > 0) {
                    if ((j - startIndex) % xScaleTextSpanCount != 0) {
                        current = false;
                    }
                }
                if (current) {
                    if (xScaleLineVisible) {
                        g2d.setStroke(TUIManager.getStrokeByType(xScaleLineStroke));
                        g2d.setColor(xScaleLineColor);
                        // The scale line runs from the top gap down to just above the x axis
                        // texts.
                        g2d.drawLine((int) x,
                                yGap,
                                (int) x,
                                height - yGap - xAxisTextGap - shadowOffset);
                    }

                    if (xScaleTextVisible) {
                        drawRotatedText(g2d, xScaleTextOrientation, getXScaleText(j), xScaleTextColor, xScaleTextFont, (int) x,
                                height - yGap - xAxisTextGap + 2, 3);
                    }
                }

                x = x + pillarWidth;
            }
        }

        // The scale loop moved x, so it is reset before placing the values.
        x = startX;

        // The element colour at alpha 128, so the filled area stays translucent.
        Color color = getAreaColor(element);
        GeneralPath gp = null;
        // line type 2 fills the area below the line
        if (lineType == 2 && color != null) {
            gp = new GeneralPath();
        }

        for (int j = startIndex; j < end; j = j + valueSpanCount) {
            Double value = ((Double) items.get(j));
            if (value != null) {
                // The items are proportions, so y is baseLine minus the proportion times the valid
                // axis height.
                double y = baseLine - value.doubleValue() * toValidHeight(yAxisHeight);
                Point point = new Point((int) x, (int) y);

                Shape shape = null;
                // line type 3 draws a vertical line from each value down to the zero line
                if (lineType == 3) {
                    Line2D line = new Line2D.Double(point.x, point.y, point.x, loc);
                    shape = stroke.createStrokedShape(line);

                    // The stroked outline is first drawn with the selected stroke and colour, then
                    // filled over in the element colour, leaving the selection visible as a border
                    // around the line.
                    if (element.isSelected()) {
                        g2d.setStroke(getSelectedStroke(element));
                        g2d.setColor(getSelectedColor(element));
                        g2d.draw(shape);
                    }

                    Color paintColor = getColor(element);
                    g2d.setColor(paintColor);
                    g2d.fill(shape);
                } else if (last != null) {
                    Line2D line = new Line2D.Double(last, point);

                    int index = -1;

                    // index is the first m whose sector position is ≥ j, or sectors.size() when j
                    // lies past all of them. With sectors [5, 10], j = 7 gives 1 and j = 12 gives
                    // 2.
                    List sectors = element.getChartSectorDivisionPosition();
                    if (sectors != null && sectors.size() > 0) {
                        for (int m = 0; m < sectors.size(); m++) {
                            int sector = ((Integer) sectors.get(m)).intValue();
                            if (j <= sector) {
                                index = m;
                                break;
                            } else {
                                index = sectors.size();
                            }
                        }
                    }

                    List strks = element.getChartSectorStroke();

                    // Uses the sector's stroke name when one exists at that index; otherwise it
                    // uses the element stroke.
                    if (index >= 0 && strks != null && index < strks.size() && strks.get(index) != null) {
                        Stroke strk = TUIManager.getStrokeByType((String) strks.get(index));
                        shape = strk.createStrokedShape(line);
                    } else {
                        shape = stroke.createStrokedShape(line);
                    }
                    if (element.isSelected()) {
                        g2d.setStroke(getSelectedStroke(element));
                        g2d.setColor(getSelectedColor(element));
                        g2d.draw(shape);
                    }
                    Color paintColor = getColor(element);

                    g2d.setColor(paintColor);
                    g2d.fill(shape);

                    if (gp != null) {
                        // On the last visited index the area path drops to loc, closing its right
                        // edge.
                        if (j + valueSpanCount >= end) {
                            gp.lineTo(point.x, point.y);
                            gp.lineTo(point.x, (int) loc);
                        } else {
                            gp.lineTo(point.x, point.y);
                        }
                    }
                } else {
                    // A new area subpath starts on the floor below the point and rises to it.
                    if (gp != null) {
                        gp.moveTo(point.x, (int) loc);
                        gp.lineTo(point.x, point.y);
                    }
                }

                // points gets one entry per visited index, with null for missing values. values
                // and fmValues only get entries for non-null values.
                points.add(point);

                // Tool tips and value texts use the raw values from getValues, not the proportions
                // used for y.
                double vn = ((Double) getValues(element).get(j)).doubleValue();
                values.add(new Double(vn));

                if (valueTextVisible) {
                    fmValues.add(getFormatedText(element, vn, j));
                }

                // shape is set only when a segment or bar was drawn. Inserting at the front places
                // structs for later shapes before earlier ones.
                if (shape != null) {
                    String toolTip = getLineToolTip(element, j);
                    ShapeStruct struct = new ShapeStruct(shape, element, toolTip, shape, -1);
                    shapeStructs.add(0, struct);
                }

                last = point;
            } else {
                if (interruptedWhenNullValue) {
                    if (last != null) {
                        if (gp != null) {
                            gp.lineTo(last.x, (int) loc);
                        }
                    }
                    last = null;
                }
                points.add(null);
            }
            // x advances for null values too, leaving an empty column.
            x = x + pillarWidth;
        }

        if (gp != null) {
            // Closes the area to the floor when the path ends elsewhere. This happens, for
            // example, when the final visited value was null and interruption is off.
            if (gp.getCurrentPoint() != null && gp.getCurrentPoint().getY() != (int) loc) {
                gp.lineTo((int) gp.getCurrentPoint().getX(), (int) loc);
            }

            // Builds the gradient over the path bounds, from areaGradientColor to the translucent
            // area colour.
            if (areaGradient) {
                PaintFactory factory = GraphicsUtils.getPaintFactory(areaGradientFactory);
                Paint paint = factory.createPaint(gp.getBounds(), areaGradientColor, color);
                g2d.setPaint(paint);
            } else {
                g2d.setColor(color);
            }
            // The area is filled after the segments, so the half-transparent fill lies over them.
            g2d.fill(gp);
        }

        // x has already moved one column past the last visited index, so one width is subtracted
        // to get the last centre.
        endX = x - pillarWidth;

        int count = points.size();
        int nullCount = 0;

        // A second pass adds hit rectangles, markers and texts after the lines and area, so they
        // are painted on top.
        for (int j = 0; j < count; j++) {

            Point point = (Point) points.get(j);

            if (point == null) {
                nullCount++;
                continue;
            } else {
                // values and fmValues hold no entries for null points
                int index = j - nullCount;

                double doubleValue = Double.parseDouble(values.get(index).toString());

                Rectangle rect = getInflexionBounds(element, point);
                String toolTip = getToolTipText(element, doubleValue, j);

                // The struct index is the position among non-null points, matching the values and
                // fmValues lists.
                ShapeStruct struct = new ShapeStruct(rect, element, toolTip, rect, index);
                shapeStructs.add(0, struct);

                if (inflexionVisible) {
                    paintInflexion(g2d, element, point, index);
                }

                if (valueTextVisible) {
                    String message = (String) fmValues.get(index);
                    // The text sits textGap + 1 pixels to the right of the point.
                    drawText(g2d, message, valueTextColor, valueTextFont, point.x + textGap + 1, point.y, getValueTextPosition(element, index));
                }
            }
        }

    }

    protected String getFormatedText(Element element, double value) {
        return super.getFormatedText(element, value);
    }

    /**
     * Segment shapes get no tool tip unless a subclass overrides this.
     */
    protected String getLineToolTip(Element element, int nextIndex) {
        return null;
    }

    /**
     * Precedence: an Integer "chart.value.text.position" client property, then 1 when value text
     * is centred, then the chart-wide valueTextPosition.
     */
    protected int getValueTextPosition(Element element, int index) {

        Object textPosition = element.getClientProperty("chart.value.text.position");
        if (textPosition instanceof Integer) {
            return (Integer) textPosition;
        }

        if (isValueTextCenter()) {
            return 1;
        }
        return valueTextPosition;
    }

    public Color getAreaColor(Element element) {
        Color area = getColor(element);
        return new Color(area.getRed(), area.getGreen(), area.getBlue(), 128);
    }

    /**
     * Builds the marker from getInflexionBounds. Styles 2 and 4 shift the box one pixel up and
     * left before drawing. For a 6×6 diamond box at (x − 2, y − 2), the shift puts the top vertex
     * at x − 3 + 3 = x.
     */
    protected void paintInflexion(Graphics2D g2d, Element element, Point point, int index) {
        int style = getInflexionStyle(element);
        Rectangle rect = getInflexionBounds(element, point);
        Shape shape = null;
        if (style == 1) {
            int x = rect.x, y = rect.y, width = rect.width, height = rect.height;
            shape = new Ellipse2D.Float(x, y, width, height);
        } else if (style == 2) {
            rect.x--;
            rect.y--;
            GeneralPath gp = new GeneralPath();
            gp.moveTo(rect.x + rect.width / 2, rect.y);
            gp.lineTo(rect.x,
                    rect.y + rect.height / 2);
            gp.lineTo(rect.x + rect.width / 2,
                    rect.y + rect.height);
            gp.lineTo(rect.x + rect.width,
                    rect.y + rect.height / 2);
            gp.closePath();
            shape = gp;
        } else if (style == 3) {
            shape = rect;
        } else if (style == 4) {
            rect.x--;
            rect.y--;
            GeneralPath gp = new GeneralPath();
            gp.moveTo(rect.x + rect.width / 2, rect.y);
            gp.lineTo(rect.x,
                    rect.y + rect.height);
            gp.lineTo(rect.x + rect.width,
                    rect.y + rect.height);
            gp.closePath();
            shape = gp;
        }

        if (shape != null) {
            Color paintColor = getColor(element);
            g2d.setColor(paintColor);
            g2d.fill(shape);
        }
    }

    /**
     * The half size w is the BasicStroke width (truncated) plus 1, or 2 for other strokes. The box
     * is a square of side 2w + 1 centred on the point. Width 1 gives a 5×5 box at (x − 2, y − 2),
     * which the diamond style widens to 6×6.
     */
    protected Rectangle getInflexionBounds(Element element, Point point) {
        Stroke stroke = getStroke(element);
        int w = 2;
        if (stroke instanceof BasicStroke) {
            w = (int) ((BasicStroke) stroke).getLineWidth() + 1;
        }
        Rectangle rect = new Rectangle(point.x - w, point.y - w, w * 2 + 1, w * 2 + 1);

        // the diamond style needs even sizes to stay symmetric
        if (getInflexionStyle(element) == 2) {
            if (rect.width % 2 == 1) {
                rect.width++;
            }
            if (rect.height % 2 == 1) {
                rect.height++;
            }
        }

        return rect;
    }

    public boolean isInflexionVisible() {
        return inflexionVisible;
    }

    public void setInflexionVisible(boolean inflexionVisible) {
        this.inflexionVisible = inflexionVisible;
        chartPane.repaint();
    }

    /**
     * Drops up to count oldest values from each element, stopping early when a list empties. X
     * scale texts are trimmed only while processing the first element, so they follow its count.
     * The data is then published again.
     */
    public void removeHead(int count) {
        int size = publishedElements.size();
        for (int i = 0; i < size; i++) {
            Element element = (Element) publishedElements.get(i);
            List items = getValues(element);
            for (int j = count; j > 0; j--) {
                if (items.isEmpty()) {
                    break;
                } else {
                    items.remove(0);
                    if (i == 0) {
                        if (xScaleTextList != null && xScaleTextList.size() > 0) {
                            xScaleTextList.remove(0);
                        }
                    }
                }
            }
        }
        publishData(false);
    }

    /**
     * Reports only the first element's value count; other elements may differ.
     */
    public int valueCount() {
        if (publishedElements.size() == 0) {
            return 0;
        } else {
            Element element = (Element) publishedElements.get(0);
            return getValues(element).size();
        }
    }

    /**
     * Empties every element's values but leaves xScaleTextList untouched.
     */
    public void clear() {
        for (int i = 0; i < publishedElements.size(); i++) {
            Element element = (Element) publishedElements.get(i);
            getValues(element).clear();
        }
        publishData(false);
    }

    protected void calculate() {
        calculateValuesProportionsOfRange(true, -1);
        calculateYScaleValueGap();
    }

    public boolean isXScaleLineVisible() {
        return xScaleLineVisible;
    }

    public void setXScaleLineVisible(boolean xScaleLineVisible) {
        this.xScaleLineVisible = xScaleLineVisible;
        chartPane.repaint();
    }

    /**
     * An Integer "chart.inflexion.style" client property overrides the chart-wide style for that
     * element.
     */
    public int getInflexionStyle(Element element) {
        Object style = element.getClientProperty("chart.inflexion.style");
        if (style instanceof Integer) {
            return ((Integer) style).intValue();
        } else {
            return inflexionStyle;
        }
    }

    public int getInflexionStyle() {
        return inflexionStyle;
    }

    public void setInflexionStyle(int inflexionStyle) {
        this.inflexionStyle = inflexionStyle;
        chartPane.repaint();
    }

    public String getXScaleLineStroke() {
        return xScaleLineStroke;
    }

    public void setXScaleLineStroke(String xScaleLineStroke) {
        this.xScaleLineStroke = xScaleLineStroke;
        chartPane.repaint();
    }

    public Color getXScaleLineColor() {
        return xScaleLineColor;
    }

    public void setXScaleLineColor(Color xScaleLineColor) {
        this.xScaleLineColor = xScaleLineColor;
        chartPane.repaint();
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        chartPane.repaint();
    }

    public boolean isInterruptedWhenNullValue() {
        return interruptedWhenNullValue;
    }

    public void setInterruptedWhenNullValue(boolean interruptedWhenNullValue) {
        this.interruptedWhenNullValue = interruptedWhenNullValue;
        chartPane.repaint();
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Negative indices are ignored, and data is only published again when the value actually
     * changes. setStartIndex follows the same rule.
     */
    public void setEndIndex(int endIndex) {
        if (endIndex < 0) {
            return;
        }
        if (this.endIndex != endIndex) {
            this.endIndex = endIndex;
            publishData();
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        if (startIndex < 0) {
            return;
        }
        if (this.startIndex != startIndex) {
            this.startIndex = startIndex;
            publishData();
        }
    }

    public int getValueSpanCount() {
        return valueSpanCount;
    }

    /**
     * Values below 1 are ignored because paintContent divides by this count and the value loops
     * step by it.
     */
    public void setValueSpanCount(int valueSpanCount) {
        if (valueSpanCount < 1) {
            return;
        }
        this.valueSpanCount = valueSpanCount;
        publishData();
    }

    public int getXScaleTextSpanCount() {
        return xScaleTextSpanCount;
    }

    public void setXScaleTextSpanCount(int xScaleTextSpanCount) {
        this.xScaleTextSpanCount = xScaleTextSpanCount;
        chartPane.repaint();
    }

    /**
     * Meaningful only after a paint; it holds the last column centre of the last painted element.
     */
    public double getEndX() {
        return endX;
    }

    public double getStartX() {
        return startX;
    }

    /**
     * The argument must be an SVGLineChart, or the cast throws ClassCastException. The superclass
     * copies the shared settings first.
     */
    public void setChartSVGAttribute(AbstractSVGChart c) {
        super.setChartSVGAttribute(c);
        SVGLineChart chart = (SVGLineChart) c;
        chart.setInflexionVisible(isInflexionVisible());
        chart.setXScaleLineVisible(isXScaleLineVisible());
        chart.setInflexionStyle(getInflexionStyle());
        chart.setXScaleLineStroke(getXScaleLineStroke());
        chart.setXScaleLineColor(getXScaleLineColor());
        chart.setLineType(getLineType());
        chart.setInterruptedWhenNullValue(isInterruptedWhenNullValue());
        chart.setEndIndex(getEndIndex());
        chart.setStartIndex(getStartIndex());
        chart.setValueSpanCount(getValueSpanCount());
        chart.setXScaleTextSpanCount(getXScaleTextSpanCount());
    }

    /**
     * A null name writes nothing. ".svg" is appended unless the name already ends with it in any
     * case, so "chart" becomes "chart.svg" and "A.SVG" is kept.
     */
    public void exportSVG(String name, int width, int height) {
        if (name == null) {
            return;
        }
        if (!name.toLowerCase().endsWith(".svg")) {
            name = name + ".svg";
        }
        SVGLineChart c = new SVGLineChart();
        setChartSVGAttribute(c);
        SVGContext ctx = new SVGContext();
        FileUtil.writeFile(name, c.toSVG(ctx, width, height));
    }

    public int getFixedValueCount() {
        return fixedValueCount;
    }

    /**
     * A positive count trims the oldest values so each element keeps at most that many. For
     * example, 12 values with a count of 10 lose the first 2, and the first element also drops 2
     * scale texts. A count of 0 or less is stored without trimming, and paintContent then falls
     * back to the real column count.
     */
    public void setFixedValueCount(int fixedValueCount) {
        this.fixedValueCount = fixedValueCount;
        if (fixedValueCount > 0) {
            int size = publishedElements.size();
            for (int i = 0; i < size; i++) {
                Element element = (Element) publishedElements.get(i);
                List items = getValues(element);

                if (items == null) {
                    continue;
                }

                if (items.size() > fixedValueCount) {
                    int num = items.size() - fixedValueCount;
                    for (int j = num; j > 0; j--) {
                        if (items.isEmpty()) {
                            break;
                        } else {
                            items.remove(0);
                            if (i == 0) {
                                if (xScaleTextList != null && xScaleTextList.size() > 0) {
                                    xScaleTextList.remove(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        publishData(false);
    }

    public boolean isAreaGradient() {
        return areaGradient;
    }

    public void setAreaGradient(boolean areaGradient) {
        this.areaGradient = areaGradient;
        chartPane.repaint();
    }

    public Color getAreaGradientColor() {
        return areaGradientColor;
    }

    public void setAreaGradientColor(Color areaGradientColor) {
        this.areaGradientColor = areaGradientColor;
        chartPane.repaint();
    }

    public int getAreaGradientFactory() {
        return areaGradientFactory;
    }

    public void setAreaGradientFactory(int areaGradientFactory) {
        this.areaGradientFactory = areaGradientFactory;
        chartPane.repaint();
    }

}

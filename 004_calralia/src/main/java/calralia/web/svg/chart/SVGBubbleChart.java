/*
 * Renders bubble-chart series as SVG markup appended to a StringBuffer. calculateYAxisRange sets
 * min, max and range, which paintElement then uses to map each Bubble's X and Y to a pixel point
 * inside the draw bound. paintBubbles walks those points, joining them with segments, drop lines
 * or filled areas, and calls paintBubble to draw each marker and its value text. Marker style,
 * size and colour come from protected hooks that first check per-element client properties and
 * otherwise fall back to fields loaded from TUIManager settings.
 */
package calralia.web.svg.chart;

import java.awt.Shape;

import calralia.Element;
import calralia.TUIManager;
import calralia.base.svg.SVGPainter;
import calralia.chart.Bubble;
import calralia.web.svg.network.SVGContext;

/**
 * Each chart value of an element is read as a Bubble. When bubble markers are shown, its getValue
 * is used as the marker's half-size in pixels.
 */
public class SVGBubbleChart extends AbstractSVGXYScaleChart {
    /**
     * Defaults are read from TUIManager keys when the chart is built. lineType 3 draws vertical
     * drop lines, 2 draws segments plus a filled area, and any other value draws plain connecting
     * segments.
     */
    private int lineType = TUIManager.getInt("tchart.line.type");
    private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");
    private boolean inflexionVisible = TUIManager.getBoolean("tchart.inflexion.visible");
    private boolean areaSelectable = TUIManager.getBoolean("tchart.bubble.area.selectable");

    private boolean shapeLineVisible = TUIManager.getBoolean("tchart.bubble.shape.line.visible");
    private boolean shapeBubbleVisible = TUIManager.getBoolean("tchart.bubble.shape.bubble.visible");
    /**
     * The gradient settings and bubbleAlpha are used only by paintShape, and only when a
     * positive-valued bubble marker is visible.
     */
    private boolean bubbleGradient = TUIManager.getBoolean("tchart.bubble.gradient");
    private int bubbleGradientFactory = TUIManager.getInt("tchart.bubble.gradient.factory");
    private float bubbleAlpha = TUIManager.getFloat("tchart.bubble.alpha");
    private int bubbleStyle = TUIManager.getInt("tchart.bubble.style");
    private java.awt.Color bubbleGradientColor = TUIManager.getColor("tchart.bubble.gradient.color");
    /**
     * Step between connected values in paintBubbles: with 2, only indices 0, 2, 4 and so on start
     * a segment. paintBubbles treats zero or negative values as 1.
     */
    private int valueSpanCount = 1;

    public SVGBubbleChart(){
    }

    public SVGBubbleChart(calralia.TDataBox box) {
        super(box);
    }

    public SVGBubbleChart(calralia.TDataBox box, java.lang.String title, java.awt.Color backgroundColor) {
        super(box, title, backgroundColor);
    }

    public SVGBubbleChart(calralia.TDataBox box, java.lang.String title, java.awt.Color backgroundColor, java.awt.Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
    }

    /**
     * Fills the inherited min, max and range fields from the Y scale limits, or from the data
     * where a limit is unset. paintElement and paintBubbles depend on these fields, so this must
     * run before painting.
     */
    protected void calculateYAxisRange(){
        int count = publishedElements.size();
        double yscaleMax = getYScaleMaxValue();
        double yscaleMmin = getYScaleMinValue();

        max = getYScaleMaxValue();
        min = getYScaleMinValue();

        // The scale getters return -Double.MAX_VALUE or Double.MAX_VALUE to mean the limit is
        // unset, so the data is scanned only when at least one limit is missing, and only the
        // missing limit is updated.
        if (yscaleMax == -Double.MAX_VALUE || yscaleMmin == Double.MAX_VALUE){
            for (int i = 0; i < count; i++){
                Element element = (Element)publishedElements.get(i);
                java.util.List list = getValues(element);
                int count2 = list.size();
                for (int j = 0; j < count2; j++){
                    Object obj = list.get(j);
                    Bubble bubble = (Bubble)obj;
                    // Bubbles outside the X scale are ignored, so values that are never drawn do
                    // not stretch the Y axis.
                    if (bubble.getX() < getXScaleMinValue() || bubble.getX() > getXScaleMaxValue()){
                        continue;
                    }

                    double value = bubble.getY();
                    if (yscaleMax == -Double.MAX_VALUE && value > max){
                        max = value;
                    }
                    
                    if (yscaleMmin == Double.MAX_VALUE && value < min){
                        min = value;
                    }
                }

            }
        }
        // Handles one limit still being unset: min becomes 90% of max, or max becomes 110% of min.
        // If no data set either limit, the axis falls back to 0..100. The second block repeats the
        // same checks in the other order.
        if (min == Double.MAX_VALUE){
            if (max != -Double.MAX_VALUE){
                min = max*0.9;
            } else {
                max = 100;
                min = 0;
            }
        } else {
            if (max == -Double.MAX_VALUE){
                max = min*1.1;
            }
        }
        if (max == -Double.MAX_VALUE){
            if (min == Double.MAX_VALUE){
                max = 100;
                min = 0;
            } else {
                max = min*1.1;
            }
        } else {
            if (min == Double.MAX_VALUE){
                min = max*0.9;
            }
        }
        // A flat range is widened so points do not sit on an edge. For example, 50..50 becomes
        // 45..55, and 0..0 becomes -10..10.
        if (max == min){
            if (max == 0){
                max = 10;
                min = -10;
            } else {
                double temp = Math.abs(max*0.1);
                max += temp;
                min -= temp;
            }
        }
        // The floor of 1.0 keeps the divisor non-zero. For example, min 0.2 and max 0.5 give a
        // range of 1.0 rather than 0.3.
        range = Math.abs(Math.max(max - min, 1.0));
    }
    
    /**
     * Paints in two passes, unselected elements first and then selected ones. Later SVG output is
     * drawn over earlier output, so selected series appear on top.
     */
    protected void paintContent(SVGContext context, StringBuffer result, int width, int height){
        int size = publishedElements.size();
        for (int i = 0; i < size; i++){
            calralia.Element element = (calralia.Element)publishedElements.get(i);
            if (element.isSelected()){
                continue;
            }
            java.util.List list = element.getChartValues();
            java.util.List bubbleList = getBubbleList(element, list);
            paintElement(context, result, width, height, bubbleList, element);
        }

        for (int i = 0; i < size; i++){
            calralia.Element element = (calralia.Element)publishedElements.get(i);
            if (!element.isSelected()){
                continue;
            }
            java.util.List list = element.getChartValues();
            java.util.List bubbleList = getBubbleList(element, list);
            paintElement(context, result, width, height, bubbleList, element);
        }
    }

    /**
     * Hook that lets a subclass filter or reorder an element's bubbles before they are laid out.
     * By default it returns the list unchanged.
     */
    protected java.util.List getBubbleList(Element element, java.util.List list){
        return list;
    }

    /**
     * Converts each bubble to pixel coordinates, keeping the same index as the list, then hands
     * both lists to paintBubbles. Y grows downward, so larger values get smaller y.
     */
    private void paintElement(SVGContext context, StringBuffer result, int width, int height, java.util.List list, Element element){
        java.awt.geom.Rectangle2D.Double drawBound = getDrawBound();
        double minValue = getXScaleMinValue();
        double maxValue = getXScaleMaxValue();
        double xRange = maxValue - minValue;
        java.util.List points = new java.util.ArrayList();
        int orListSize = list.size();
        double drawBoundLeftDownPoint = drawBound.y + drawBound.height;
        // zeroLine is the pixel y of value 0. With y 0, height 100 and range -50..50, it is 100 -
        // 100*50/100 = 50. It is clamped to the bottom when every value is positive and to the top
        // when every value is negative.
        double zeroLine = drawBound.y + drawBound.height - drawBound.height * (0 - min) / range;
        if (min > 0){
            zeroLine = drawBound.y + drawBound.height;
        }
        if (max < 0){
            zeroLine = drawBound.y;
        }
        for (int i = 0; i < orListSize; i++){
            Bubble bubble = (Bubble)list.get(i);
            double xValue = bubble.getX();
            double yValue = bubble.getY();

            // Linear X mapping. With left 10, width 200 and scale 0..100, an xValue of 25 gives 10
            // + 200*25/100 = 60.
            double x = drawBound.x + drawBound.width * (xValue - minValue) / xRange;
            double y = drawBoundLeftDownPoint - drawBound.height * ((yValue - min) / range);

            points.add(new java.awt.geom.Point2D.Double(x, y));
        }
        paintBubbles(context, result, list, element, points, zeroLine);
    }


    /**
     * Draws the connectors and markers for one element. The points list may have its x values
     * overwritten here when X-scale labels are present.
     */
    private void paintBubbles(SVGContext context, StringBuffer result, java.util.List list, Element element, java.util.List points, double zeroLine) {
        int size = list.size();
        java.awt.geom.Rectangle2D.Double drawBound = getDrawBound();
        java.util.List xScaleList = getXScaleTextList();
        boolean useXScaleList = xScaleList != null && xScaleList.size() > 0;
        // With labels present, at most one bubble per label is drawn, so extra values beyond the
        // label count are dropped.
        if (useXScaleList && xScaleList.size() < size){
            size = xScaleList.size();
        }
        double xPixelGap = 0;
        if (useXScaleList){
            // Labels split the width into equal slots. With width 300 and 3 labels the gap is 100,
            // and point i sits at the slot centre, left + i*100 + 50.
            xPixelGap = Math.max(drawBound.getWidth()/xScaleList.size(), 1);
        }

        // A single value has nothing to connect to. It can only get a drop line and a marker,
        // placed in the first slot centre when labels are used.
        if (size == 1){
            Bubble bubble = (Bubble)list.get(0);
            java.awt.geom.Point2D.Double point = (java.awt.geom.Point2D.Double)points.get(0);
            if (useXScaleList){
                point.x = drawBound.getX() + xPixelGap/2;
            }
            // line type 3 draws a vertical line from each point down to the zero line
            if (lineType == 3){
                java.awt.geom.Line2D.Double line = new java.awt.geom.Line2D.Double(point.x, point.y, point.x, zeroLine);
                java.awt.Stroke stroke = getStroke(element);
                if (stroke != null){
                    paintLine(context, result, line, element, stroke, bubble, null);
                }
            }
            paintBubble(context, result, element, bubble, point, 0);
        } else {
            Bubble bubble = null;
            Bubble nextbubble = null;
            java.awt.geom.Point2D.Double point = null;
            java.awt.geom.Point2D.Double nextPoint = null;
            int useValueSpanCount = (valueSpanCount > 0) ? valueSpanCount : 1;
            for (int i = 0; i < size; i++){
                bubble = (Bubble)list.get(i);
                point = (java.awt.geom.Point2D.Double)points.get(i);
                nextbubble = null;
                nextPoint = null;
                // Indices between span steps are skipped entirely. They get no segment, no marker
                // and no text.
                if (i % useValueSpanCount != 0){
                    continue;
                }
                // When no next value exists, the index is skipped unless drop lines are in use,
                // because the segment types need a next point. nextbubble and nextPoint stay null
                // in that case.
                if (i + useValueSpanCount >= size){
                    if (lineType != 3){
                        continue;
                    }
                }else {
                    nextbubble = (Bubble)list.get(i + useValueSpanCount);
                    nextPoint = (java.awt.geom.Point2D.Double)points.get(i + useValueSpanCount);
                }
                // Without labels, a segment is drawn only when both ends lie inside the X scale.
                // The next bubble is not checked for type 3, where it may be null.
                if (!useXScaleList){
                    if (bubble.getX() < getXScaleMinValue() || bubble.getX() > getXScaleMaxValue()){
                    	continue;
                    }
                    if (!(lineType == 3) && (nextbubble.getX() < getXScaleMinValue() || nextbubble.getX() > getXScaleMaxValue())){
                        continue;
                    }
                }
                if (useXScaleList){
                    // With labels, the points' x values computed in paintElement are replaced by
                    // slot centres, so the bubbles' X values no longer set the horizontal
                    // position.
                    point.x = drawBound.getX() + i * xPixelGap + xPixelGap/2;
                    if (i+useValueSpanCount < size){
                        nextPoint.x = drawBound.getX() + xPixelGap/2 + (i + useValueSpanCount)*xPixelGap;
                    }
                }
                if (lineType == 3){
                    java.awt.geom.Line2D.Double line = new java.awt.geom.Line2D.Double(point.x, point.y, point.x, zeroLine);
                    java.awt.Stroke stroke = getStroke(element);
                    if (stroke != null){
                        paintLine(context, result, line, element, stroke, bubble, nextbubble);
                    }
                    paintBubble(context, result, element, bubble, point, i);
                } else {
                    java.awt.geom.Line2D.Double line = new java.awt.geom.Line2D.Double(point.x, point.y, nextPoint.x, nextPoint.y);
                    java.awt.Stroke stroke = getStroke(element);
                    if (stroke != null){
                        paintLine(context, result, line, element, stroke, bubble, nextbubble);
                    }
                    // line type 2 also fills the area between the segment and the zero line
                    if (lineType == 2){
                        java.awt.Color color = getAreaColor(element);
                        if (color != null){
                            java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
                            // Builds a quadrilateral from the zero line up to the segment and back
                            // down: point on the zero line, point, next point, next point on the
                            // zero line.
                            path.moveTo((float)point.x, (float)zeroLine);
                            path.lineTo((float)point.x, (float)point.y);
                            path.lineTo((float)nextPoint.x, (float)nextPoint.y);
                            path.lineTo((float)nextPoint.x, (float)zeroLine);
                            path.closePath();
                            SVGPainter.fillShape(context, result, path, color);
                        }
                    }
                    paintBubble(context, result, element, bubble, point, i);
                    // Each iteration paints only its start marker. The segment whose successor
                    // would be skipped also paints its end marker. For size 5 and span 1, i=3
                    // paints both bubble 3 and bubble 4.
                    if (i + useValueSpanCount*2 >= size){
                        paintBubble(context, result, element, nextbubble, nextPoint, i + useValueSpanCount);
                    }
                }
            }
        }
    }

    /**
     * A Boolean client property on the element overrides the chart-wide setting. Any other value
     * type falls back to the field.
     */
    protected boolean getShapeLineVisible(Element element){
        Object value = element.getClientProperty("chart.bubble.shape.line.visible");
        if (value instanceof Boolean){
            return ((Boolean)value).booleanValue();
        } else {
            return shapeLineVisible;
        }
    }

    /**
     * Same override rule as getShapeLineVisible. The bubble and index are ignored here but let
     * subclasses decide per value.
     */
    protected boolean getShapeBubbleVisible(Element element, Bubble bubble, int index){
        Object value = element.getClientProperty("chart.bubble.shape.bubble.visible");
        if (value instanceof Boolean){
            return ((Boolean)value).booleanValue();
        } else {
            return shapeBubbleVisible;
        }
    }

    /**
     * The line is turned into its stroked outline and filled, so stroke width and dashes appear as
     * filled geometry. Selected elements first get that outline drawn in the selected colour.
     * Returns null when lines are hidden.
     */
    protected java.awt.Shape paintLine(SVGContext context, StringBuffer result, java.awt.geom.Line2D.Double line, calralia.Element element, java.awt.Stroke stroke, Bubble sourceBubble, Bubble targetBubble){
        if (!getShapeLineVisible(element)){
            return null;
        }
        Shape shape = stroke.createStrokedShape(line);
        if (element.isSelected()) {
            SVGPainter.drawShape(context, result, shape, getSelectedLineColor(element, sourceBubble, targetBubble), getSelectedStroke(element));
        }
        java.awt.Color color = getLineColor(element, sourceBubble, targetBubble);
        SVGPainter.fillShape(context, result, shape, color);
        return shape;
    }

    protected java.awt.Color getLineColor(calralia.Element element, Bubble sourceBubble, Bubble targetBubble) {
        return getColor(element);
    }

    protected java.awt.Color getSelectedLineColor(calralia.Element element, Bubble sourceBubble, Bubble targetBubble) {
        return this.getSelectedColor(element);
    }

    /**
     * Draws the marker from createBubbleShape. Nothing is drawn when the style gives no shape.
     * Positive visible bubbles use a gradient or a plain fill; other markers always use a plain
     * fill.
     */
    protected void paintShape(SVGContext context, StringBuffer result, calralia.Element element, java.awt.geom.Point2D.Double point, Bubble bubble, int index) {
        java.awt.Shape shape = createBubbleShape(context, result, element, point, bubble, index);
        if (shape != null){
            if (bubble.getValue() > 0 && getShapeBubbleVisible(element, bubble, index)){
                if (bubbleGradient){
                    java.lang.String gradientID = getGradientID(context, bubbleGradientFactory, bubbleGradientColor, getShapeColor(element, bubble, index));
                    // The gradient is referenced by the id returned from getGradientID, built from
                    // the factory, the gradient colour and the shape colour, and bubbleAlpha is
                    // passed through.
                    SVGPainter.paintShape(context, result, shape, gradientID, null, null, bubbleAlpha, 0.0, null);
                } else {
                    SVGPainter.fillShape(context, result, shape, getShapeColor(element, bubble, index));
                }
                // For selection, the marker's own outline is stroked, drawn with the selected
                // colour and stroke, and then filled with the shape colour over that.
                if (element.isSelected()){
                    shape = getStroke(element).createStrokedShape(shape);
                    SVGPainter.drawShape(context, result, shape, getSelectedColor(element), getSelectedStroke(element));
                    SVGPainter.fillShape(context, result, shape, getShapeColor(element, bubble, index));
                }
            } else {
                java.awt.Color color = getShapeColor(element, bubble, index);
                SVGPainter.fillShape(context, result, shape, color);
            }

        }
    }

    /**
     * A marker is drawn for a positive, visible bubble. Otherwise it is drawn only when
     * inflexionVisible is set. Value text is drawn independently of the marker, at the point.
     */
    private void paintBubble(SVGContext context, StringBuffer result, calralia.Element element, Bubble bubble, java.awt.geom.Point2D.Double point, int index) {
        if (bubble.getValue() > 0){
            if (getShapeBubbleVisible(element, bubble, index)){
                paintShape(context, result, element, point, bubble, index);
            } else {
                if (inflexionVisible){
                    paintShape(context, result, element, point, bubble, index);
                }
            }
        } else {
            if (inflexionVisible){
                paintShape(context, result, element, point, bubble, index);
            }
        }

        if (valueTextVisible){
            java.lang.String text = getValueText(element, bubble, index);
            SVGPainter.drawText(
                    context, result, text, getValueTextColor(element,bubble, index),
                    valueTextFont, (int) point.x, (int) point.y,
                    getValueTextPosition(element, bubble, index)
            );
        }
    }

    /**
     * Maps style 1 to a circle or ellipse, 2 to a diamond, 3 to the bounds rectangle itself and 4
     * to an upward triangle. Any other style returns null.
     */
    private java.awt.Shape createBubbleShape(SVGContext context, StringBuffer result, calralia.Element element, java.awt.geom.Point2D.Double point, Bubble bubble, int i) {
        // This local shadows the inflexionStyle field and holds the resolved style for this
        // bubble, from getShapeStyle.
        int inflexionStyle = getShapeStyle(element, bubble, i);
        java.awt.geom.Rectangle2D.Double bounds = getShapeBounds(element, point, bubble, i);
        java.awt.Shape shape = null;
        if (inflexionStyle == 1){
            float x = (float)bounds.x;
            float y = (float)bounds.y;
            float width = (float)bounds.width;
            float height = (float)bounds.height;
            shape = new java.awt.geom.Ellipse2D.Float(x, y, width, height);
        } else if (inflexionStyle == 2){
            // The diamond and triangle are shifted up and left by one pixel. Only the bounds
            // object created for this call is changed.
            bounds.x -= 1;
            bounds.y -= 1;
            java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
            path.moveTo((float)(bounds.x + bounds.width/2), (float)bounds.y);
            path.lineTo((float)bounds.x, (float)(bounds.y+bounds.height/2));
            path.lineTo((float)(bounds.x+bounds.width/2), (float)(bounds.y+bounds.height));
            path.lineTo((float)(bounds.x+bounds.width), (float)(bounds.y+bounds.height/2));
            path.closePath();
            shape = path;
        } else if (inflexionStyle == 3){
            shape = bounds;
        } else if (inflexionStyle == 4){
            bounds.x -= 1;
            bounds.y -= 1;
            java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
            path.moveTo((float)(bounds.x + bounds.width / 2), (float)bounds.y);
            path.lineTo((float)bounds.x, (float)(bounds.y + bounds.height));
            path.lineTo((float)(bounds.x + bounds.width), (float)(bounds.y + bounds.height));
            path.closePath();
            shape = path;
        }
        return shape;
    }

    /**
     * Same RGB as the element colour with alpha 128, so the filled area is about half transparent.
     */
    protected java.awt.Color getAreaColor(calralia.Element element){
        java.awt.Color color = getColor(element);
        return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
    }

    /**
     * An Integer client property wins. Otherwise a centred value-text setting forces position 1,
     * and the inherited valueTextPosition is used last.
     */
    protected int getValueTextPosition(calralia.Element element, Bubble bubble, int index) {
        Object value = element.getClientProperty("chart.value.text.position");
        if (value instanceof Integer){
            return ((Integer)value).intValue();
        } else {
            if (isValueTextCenter()){
                return 1;
            }
            return valueTextPosition;
        }
    }

    protected java.awt.Color getValueTextColor(calralia.Element element, Bubble bubble, int index) {
        return valueTextColor;
    }

    /**
     * The bubble's own text takes priority. Otherwise Y is formatted with the inherited format,
     * and the result is empty when no format is set.
     */
    protected java.lang.String getValueText(calralia.Element element, Bubble bubble, int index) {
        java.lang.String text = "";
        if (bubble.getText() != null){
            text = bubble.getText();
        } else {
            double value = bubble.getY();

            if (format != null){
                text = format.format(value);
            }
        }
        return text;
    }
    
    protected java.awt.Color getShapeColor(calralia.Element element, Bubble bubble, int index) {
        return getColor(element);
    }

    /**
     * Positive, visible bubbles read the bubble-style property and field, and every other value
     * reads the inflexion-style ones. An Integer client property under the chosen key overrides
     * the field.
     */
    protected int getShapeStyle(calralia.Element element, Bubble bubble, int index) {
        Object key = "chart.inflexion.style";
        if (bubble.getValue() > 0 && getShapeBubbleVisible(element, bubble, index)){
            key = "chart.bubble.style";
        }

        Object value = element.getClientProperty(key);

        if (value instanceof Integer){
            return ((Integer)value).intValue();
        } else {
            if (bubble.getValue() > 0 && getShapeBubbleVisible(element, bubble, index)){
                return bubbleStyle;
            }
            return inflexionStyle;
        }
    }

    /**
     * A square around the point with half-size w and side 2w+1, so the point is its centre pixel.
     * With w 3, the box starts 3 pixels left and up and is 7 wide.
     */
    protected java.awt.geom.Rectangle2D.Double getShapeBounds(calralia.Element element, java.awt.geom.Point2D.Double point, Bubble bubble, int index){
        int w = (int)getShapeSize(element, bubble, index);
        java.awt.geom.Rectangle2D.Double bounds = new java.awt.geom.Rectangle2D.Double(point.x - w, point.y - w,
                w * 2 + 1, w * 2 + 1);

        // Diamonds get an even side (7 becomes 8) so the half-width used for the vertices is a
        // whole number.
        if (getShapeStyle(element, bubble, index) == 2) {
            if (bounds.width % 2 == 1) {
                bounds.width += 1;
            }
            if (bounds.height % 2 == 1) {
                bounds.height += 1;
            }
        }
        return bounds;
    }

    /**
     * Visible positive bubbles use their value as the half-size. Other markers use the stroke
     * width plus one, truncated: a BasicStroke of 1.5 gives 2. The fallback is 2 for other
     * strokes.
     */
    protected double getShapeSize(calralia.Element element, Bubble bubble, int index) {
        if (bubble.getValue() > 0 && getShapeBubbleVisible(element, bubble, index)){
            return bubble.getValue();
        }
        java.awt.Stroke stroke = getStroke(element);
        int w = 2;
        if (stroke instanceof java.awt.BasicStroke){
            w = (int)((java.awt.BasicStroke)stroke).getLineWidth() + 1;  
        }
        return w;
    }

    /**
     * Drops up to count leading values from every published element, then republishes. Empty lists
     * stop early.
     */
    public void removeHead(int count) {
        for (int i = 0; i<publishedElements.size(); i++) {
            Element element = (Element)publishedElements.get(i);
            java.util.List valuelist = getValues(element);
            int j = count;
            while (j>0 && valuelist.size()>0) {
                valuelist.remove(0);
                java.util.List xScaleTextList = getXScaleTextList();
                // Label entries are removed only while the first element is processed, once per
                // value it actually loses. If the first element has one value and count is 2, only
                // one label goes.
                if (i == 0){
                    if (xScaleTextList != null && xScaleTextList.size() > 0){
                        xScaleTextList.remove(0);
                    }
                }
                j--;
            }
        }
        // Republishes after the lists change so that published data reflects the shorter lists.
        this.publishData();
    }

    public boolean isInflexionVisible(){
        return this.inflexionVisible;
    }

    public void setInflexionVisible(boolean inflexionVisible){
        this.inflexionVisible = inflexionVisible;
    }

    public int  getInflexionStyle(){
        return this.inflexionStyle;
    }

    public void setInflexionStyle(int inflexionStyle){
        this.inflexionStyle = inflexionStyle;
    }

    public int getLineType(){
        return this.lineType;
    }

    public void setLineType(int lineType){
        this.lineType = lineType;
    }

    public boolean isAreaSelectable() {
        return areaSelectable;
    }

    public void setAreaSelectable(boolean areaSelectable) {
        this.areaSelectable = areaSelectable;
    }

    public boolean isShapeLineVisible() {
        return shapeLineVisible;
    }

    public void setShapeLineVisible(boolean lineVisible) {
        this.shapeLineVisible = lineVisible;
    }

    public boolean isShapeBubbleVisible() {
        return shapeBubbleVisible;
    }

    public void setShapeBubbleVisible(boolean bubbleVisible) {
        this.shapeBubbleVisible = bubbleVisible;
    }

    public float getBubbleAlpha() {
        return bubbleAlpha;
    }

    /**
     * Clamps to 0..1. For example, 1.5 is stored as 1.0 and -0.2 as 0.
     */
    public void setBubbleAlpha(float bubbleAlpha) {
        this.bubbleAlpha = bubbleAlpha;
        if (bubbleAlpha > 1.0f){
            this.bubbleAlpha = 1.0f;
        }
        if (bubbleAlpha < 0){
            this.bubbleAlpha = 0;
        }
    }

    public int getBubbleGradientFactory() {
        return bubbleGradientFactory;
    }

    public void setBubbleGradientFactory(int bubbleGradientFactory) {
        this.bubbleGradientFactory = bubbleGradientFactory;
    }

    public boolean isBubbleGradient() {
        return bubbleGradient;
    }

    public void setBubbleGradient(boolean bubbleGradient) {
        this.bubbleGradient = bubbleGradient;
    }

    public int getBubbleStyle() {
        return bubbleStyle;
    }

    public void setBubbleStyle(int bubbleStyle) {
        this.bubbleStyle = bubbleStyle;
    }

    public java.awt.Color getBubbleGradientColor() {
        return bubbleGradientColor;
    }

    public void setBubbleGradientColor(java.awt.Color bubbleGradientColor) {
        this.bubbleGradientColor = bubbleGradientColor;
    }

    public int getValueSpanCount() {
        return valueSpanCount;
    }

    /**
     * Stored as given. Non-positive values are treated as 1 only at paint time.
     */
    public void setValueSpanCount(int valueSpanCount) {
        this.valueSpanCount = valueSpanCount;
    }



}

/*
 * Draws a radar chart with Java2D. The axes are kept in axisList, either as plain objects
 * (labelled by toString) or as RadarAxis instances that carry their own label, value range and
 * label visibility. paintChart sizes a centred square and stores its bounds, centre and scale
 * range in fields. It then draws the background rings, the spokes with their labels, the scale
 * texts along each spoke, and one closed polygon per published element, with selected elements
 * painted last. While painting, hit regions for labels, markers, outlines and fills are recorded
 * in shapeStructs. The same settings and axes can be copied into an SVGRadarChart to write an SVG
 * file.
 */
package calralia.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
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
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.base.geometry.PaintFactory;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.PointMath;
import calralia.base.util.StreamUtil;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGRadarChart;
import calralia.web.svg.network.SVGContext;

public class RadarChart
        extends AbstractChart {

    
    /**
     * Every style field starts from the TUIManager default for its key when the chart is built,
     * and each setter below triggers a repaint after changing one.
     */
    private Font axisTextFont = TUIManager.getFont("tchart.radar.axis.text.font");
    private Color axisTextColor = TUIManager.getColor("tchart.radar.axis.text.color");
    private Color axisColor = TUIManager.getColor("tchart.radar.axis.color");
    private String axisStroke = TUIManager.getString("tchart.radar.axis.stroke");
    private double axisStartAngle = TUIManager.getDouble("tchart.radar.axis.start.angle");
    private boolean axisTextVisible = TUIManager.getBoolean("tchart.radar.axis.text.visible");
    private boolean axisVisible = TUIManager.getBoolean("tchart.radar.axis.visible");
    private boolean axisInflexionVisible = TUIManager.getBoolean("tchart.radar.axis.inflexion.visible");
    private int axisInflexionStyle = TUIManager.getInt("tchart.radar.axis.inflexion.style");
    private boolean axisTextTooltipVisible = TUIManager.getBoolean("tchart.radar.axis.text.tooltip.visible");
    
    private boolean ringVisible = TUIManager.getBoolean("tchart.radar.ring.visible");
    private int ringStyle = TUIManager.getInt("tchart.radar.ring.style");
    private Color ringMajorColor = TUIManager.getColor("tchart.radar.ring.major.color");
    private String ringMajorStroke = TUIManager.getString("tchart.radar.ring.major.stroke");
    private boolean ringMinVisible = TUIManager.getBoolean("tchart.radar.ring.min.visible");
    private Color ringMinColor = TUIManager.getColor("tchart.radar.ring.min.color");
    private String ringMinStroke = TUIManager.getString("tchart.radar.ring.min.stroke");
    
    private boolean radarFill = TUIManager.getBoolean("tchart.radar.fill");
    private Color radarFillColor = TUIManager.getColor("tchart.radar.fill.color");
    private boolean radarFillGradient = TUIManager.getBoolean("tchart.radar.fill.gradient");
    private Color radarFillGradientColor = TUIManager.getColor("tchart.radar.fill.gradient.color");
    private int radarFillGradientFactory = TUIManager.getInt("tchart.radar.fill.gradient.factory");
    
    private double scaleMaxValue = TUIManager.getDouble("tchart.radar.scale.max.value");
    private double scaleMinValue = TUIManager.getDouble("tchart.radar.scale.min.value");
    private boolean scaleMajorTextVisible = TUIManager.getBoolean("tchart.radar.scale.major.text.visible");
    private Font scaleMajorTextFont = TUIManager.getFont("tchart.radar.scale.major.text.font");
    private Color scaleMajorTextColor = TUIManager.getColor("tchart.radar.scale.major.text.color");
    private int scaleMajorCount = TUIManager.getInt("tchart.radar.scale.major.count");
    private int scaleMinCount = TUIManager.getInt("tchart.radar.scale.min.count");
    
    private boolean shapeFillGradient = TUIManager.getBoolean("tchart.radar.shape.fill.gradient");
    private Color shapeFillGradientColor = TUIManager.getColor("tchart.radar.shape.fill.gradient.color");
    private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");
    private boolean inflexionVisible = TUIManager.getBoolean("tchart.radar.inflexion.visible");
    private boolean lineVisible = TUIManager.getBoolean("tchart.radar.line.visible");
    private boolean areaFill = TUIManager.getBoolean("tchart.radar.area.fill");
    
    /**
     * Holds the axes in drawing order, as plain objects or RadarAxis instances; index i is the
     * i-th spoke and also the index into each element's value list.
     */
    private List axisList = new ArrayList(); 
    /**
     * The centred square that holds the radar; half its width is the outer radius. drawBound,
     * centerX, centerY and scaleRange are only set by paintChart, so the private paint helpers
     * rely on it having run first.
     */
    private Rectangle drawBound;
    private double centerX;
    private double centerY;
    /**
     * Chart-wide value span (max minus min), used for axes that are not RadarAxis instances.
     */
    private double scaleRange = 0;
    /**
     * Degrees between neighbouring spokes, 360 divided by the axis count; it stays 0 until an axis
     * is added through the add and remove methods.
     */
    private double axisAngleStep = 0;

    /**
     * Alpha of an unselected element while another element in the box is selected, against 128
     * when nothing is selected; both apply to the area fill.
     */
    private int dimmedAlpha = 50;
    private int defaultAlpha = 128;
    
    private static double degreeToRadian = Math.PI / 180;

    public RadarChart() {
        this(new TDataBox());
    }    
    
    public RadarChart(TDataBox box) {
        this(box, null, null);
    }
    
    public RadarChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);
    }
    
    public RadarChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
    }

    public RadarChart(List items) {
        this(items, null);
    }
    
    public RadarChart(List items, String title) {
        this(items, title, null);
    }
    
    public RadarChart(List items, String title, Color backgroundColor) {
        super(items, title, backgroundColor);
    }

    /**
     * Nothing is computed ahead of time; all layout happens in paintChart.
     */
    protected void calculate() {  }

    /**
     * Paints the whole chart for the given pixel size: first the background, then the radar
     * radius, which leaves room for the widest and tallest axis label, then the rings, spokes,
     * scale texts and elements in that order, so each later layer covers the earlier ones.
     */
    public void paintChart(Graphics2D g2d, int width, int height) {
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        backgroundBounds.x = xGap;
        backgroundBounds.y = yGap;
        backgroundBounds.width = width - 2 * xGap;
        backgroundBounds.height = height - 2 * yGap;
        paintBackground(g2d);
        // widthR and heightR are the half sizes of the area inside the gaps; the largest label
        // width and height are taken off them below.
        double widthR = (double)(width - 2 * xGap) / 2;
        double heightR = (double)(height - 2 * yGap) / 2;
        double widthMaxR = 0;
        double heightMaxR = 0;
        Dimension dim;
        // Only labels that will be drawn count toward the margin: a RadarAxis with hidden text
        // adds nothing, and every other object is measured by its toString.
        if (axisTextVisible) {
            int listSize = axisList.size();
            for (int i = 0; i < listSize; i++) {
                Object obj = axisList.get(i);
                String text = "";
                if (obj instanceof RadarAxis) {
                    RadarAxis axis = (RadarAxis)obj;
                    if (!axis.isAxisTextVisible()){
                        continue;
                    }
                    text = axis.getText();
                } else {
                    text = obj.toString();
                }
                dim = getStringSize(text, axisTextFont);
                if (dim.getWidth() > widthMaxR){
                    widthMaxR = dim.getWidth();
                }
                if (dim.getHeight() > heightMaxR){
                    heightMaxR = dim.getHeight();
                }
            }
        }

        // The smaller leftover half size wins, so the square and its labels fit both ways.
        // Example: widthR 190, heightR 140, widest label 40 by 12 gives 150 against 128, so r is
        // 128.
        double r = heightR - heightMaxR > widthR - widthMaxR?
                        widthR - widthMaxR :
                        heightR - heightMaxR;
        drawBound = PointMath.createRectangle(xGap + widthR - r, yGap + heightR  - r,
                                  xGap + widthR + r, yGap + heightR  + r);
        centerX = drawBound.getCenterX();
        centerY = drawBound.getCenterY();
        
        // Must be refreshed on every paint because the scale limits can be changed through setters
        // between paints.
        this.scaleRange = this.scaleMaxValue - this.scaleMinValue;

        // With no axes, the bounds and centre are still updated but nothing past the background is
        // drawn.
        if (axisList.size() < 1) {
            return;
        }
        paintRings(g2d);
        paintAxes(g2d);
        paintScaleTexts(g2d);
        paintElements(g2d);
    }
    
    /**
     * Draws one spoke per axis from the centre to the rim, optionally with an end marker and a
     * label just past the tip. Angles are in degrees and turn clockwise on screen because y grows
     * downward: with 4 axes and a start angle of -90, the spokes point up, right, down and left.
     */
    private void paintAxes(Graphics2D g2d) {
        double r = drawBound.getWidth() / 2;
        
        int size = axisList.size();
        for (int i = 0; i < size; i++) {
            // Stroke and colour are set again on each pass because paintAxisInflexion and drawText
            // may change the graphics state.
            Stroke strokeOfAxis = TUIManager.getStrokeByType(axisStroke);
            g2d.setStroke(strokeOfAxis);
            g2d.setColor(axisColor);
            
            
            double angle = (i * axisAngleStep + axisStartAngle) * degreeToRadian;
            Point2D.Double point = new Point2D.Double(centerX + r * Math.cos(angle), centerY + r * Math.sin(angle));
            
            String item="";
            Object obj = axisList.get(i);
            if (obj instanceof RadarAxis){
                item = ((RadarAxis)obj).getText();
            } else {
                item = obj.toString();
            }
            if (axisVisible) {
                Line2D.Double line = new Line2D.Double(new Point2D.Double(centerX, centerY), point);
                g2d.draw(line);
                paintAxisInflexion(g2d, strokeOfAxis, axisColor, point, i, item);
            }
            // A label is skipped only for a RadarAxis whose own text is hidden; a plain axis
            // object is always labelled when axis text is on.
            if (axisTextVisible && !(obj instanceof RadarAxis && !((RadarAxis)obj).isAxisTextVisible())) {
                // The label anchor sits 2 pixels beyond the spoke tip, so the text does not
                // overlap the end of the line.
                double labelPointX = centerX + (r + 2) * Math.cos(angle);
                double labelPointY = centerY + (r + 2) * Math.sin(angle);
                if (axisTextTooltipVisible){
                    // The label's bounds become a hit region at the head of shapeStructs, tied to
                    // a fresh Node and to the axis tooltip text.
                    Rectangle2D.Double labelRectangle = getTextBounds(1, item, axisTextColor, axisTextFont, labelPointX, labelPointY, getAxisTextPosition(i * axisAngleStep + axisStartAngle));
                    if (labelRectangle != null){
                        shapeStructs.add(0, new ShapeStruct(labelRectangle, new Node(), getAxisToopTip(i, item), i));
                    }
                }
                drawText(g2d, item, axisTextColor, axisTextFont, (int)labelPointX, (int)labelPointY, getAxisTextPosition(i * axisAngleStep + axisStartAngle));
            }
        }
    }

    /**
     * Fills a small marker at a spoke tip and registers it as a hit region with the axis tooltip.
     * Its half size is the stroke width plus 1, or 2 for a stroke that is not a BasicStroke.
     * Example: width 1.0 gives w 2, so a 5 by 5 box centred on the tip, which becomes 6 by 6 for
     * the diamond style.
     */
    protected void paintAxisInflexion(Graphics2D g2d, Stroke stroke, Color color, Point2D.Double point, int index, String item) {
        if (!this.axisInflexionVisible){
            return;
        }
        int w = 2;
        if (stroke instanceof BasicStroke){
            w = (int)((BasicStroke)stroke).getLineWidth() + 1;
        }
        Rectangle bounds = new Rectangle((int)(point.x - w),
                                         (int)(point.y - w), w * 2 + 1, w * 2 + 1);
        // style 2 is the diamond, which needs even bounds
        if (axisInflexionStyle == 2){
            if (bounds.width % 2 == 1){
                bounds.width ++;
            }
            if (bounds.height % 2 == 1){
                bounds.height ++;
            }
        }
        Shape shape = getInflexionShape(axisInflexionStyle, bounds);
        if (shape != null){
            shapeStructs.add(0, new ShapeStruct(shape, new Node(), getAxisToopTip(index, item), index));
            g2d.setColor(color);
            g2d.fill(shape);
        }
    }
    
    /**
     * Maps a spoke angle to a label anchor code. The angle is first brought into the range 0 to
     * 360, so -90 becomes 270 and gives code 2. The exact angles 0, 90, 180 and 270 give 5, 3, 4
     * and 2; the open quadrants give 9, 8, 6 and 7. The tests use exact double equality, so an
     * angle that is slightly off 90 falls into a quadrant code.
     */
    protected int getAxisTextPosition(double angle){
        angle = ((angle % 360) + 360) % 360;
        int position = 1;
        if (angle == 0){
            position = 5;
        }
        if (angle == 180){
            position = 4;
        }
        if (angle == 90){
            position = 3;
        }
        if (angle == 270){
            position = 2;
        }
        if (angle > 270 && angle < 360){
            position = 7;
        }
        if (angle > 180 && angle < 270){
            position = 6;
        }
        if (angle > 90 && angle < 180){
            position = 8;
        }
        if (angle > 0 && angle < 90){
            position = 9;
        }
        return position;
    }
    
    /**
     * Same normalisation as getAxisTextPosition but with its own codes for scale numbers along a
     * spoke: 90 and 270 both give 5, 0 gives 3, 180 and the 180 to 270 quadrant give 8, and the
     * other quadrants give 9, 6 and 7.
     */
    protected int getAxisScaleTextPosition(double angle){
        angle = ((angle % 360) + 360) % 360;
        int position = 1;
        if (angle == 0){
            position = 3;
        }
        if (angle == 180){
            position = 8;
        }
        if (angle == 90){
            position = 5;
        }
        if (angle == 270){
            position = 5;
        }
        if (angle > 270 && angle < 360){
            position = 9;
        }
        if (angle > 180 && angle < 270){
            position = 8;
        }
        if (angle > 90 && angle < 180){
            position = 6;
        }
        if (angle > 0 && angle < 90){
            position = 7;
        }
        return position;
    }
    
    /**
     * Overridable hook for the tooltip shown over an axis label or marker; by default it is the
     * label itself.
     */
    protected String getAxisToopTip(int index, String axisLabel){
        return axisLabel;
    }

    /**
     * Paints the optional background fill over the whole radar area, then the major and minor
     * rings. Example: r 128 with 4 major divisions gives rings at 0, 32, 64, 96 and 128 pixels; 3
     * minor divisions add rings at 40, 48 and 56 inside the 32 to 64 band.
     */
    private void paintRings(Graphics2D g2d) {
        double r = drawBound.getWidth() / 2;
        double minr = r / scaleMajorCount;
        // The fill shape is the circle that fills drawBound for style 2, or the polygon through
        // the spoke tips for style 1, with coordinates cut to whole pixels. Any other style leaves
        // the shape null, so nothing is filled.
        if (this.radarFill){
            Shape shape = null;
            // ring style 2 is circular, 1 is polygonal
            if (ringStyle == 2){
                Ellipse2D.Double ellip = new Ellipse2D.Double(drawBound.getX(),
                                                              drawBound.getY(), 
                                                              drawBound.getWidth(),
                                                              drawBound.getHeight());
                shape = ellip;
            } else if (ringStyle == 1){
                GeneralPath path = new GeneralPath();
                int size = axisList.size();
                for (int j = 0; j < size; j++) {
                    double ang = (axisAngleStep * j + axisStartAngle) * degreeToRadian;
                    float pointX = (int) (centerX + r * Math.cos(ang));
                    float pointY = (int) (centerY + r * Math.sin(ang));
                    if (j == 0) {
                        path.moveTo(pointX, pointY);
                    } else {
                        path.lineTo(pointX, pointY);
                    }
                }
                path.closePath();
                shape = path;
            }
            if (shape != null){
                g2d.setColor(this.radarFillColor);
                
                // setPaint replaces the flat colour set just above, so with the gradient on the
                // flat colour only sets the gradient's end colour.
                if (radarFillGradient){
                    PaintFactory factory = GraphicsUtils.getPaintFactory(radarFillGradientFactory);
                    Rectangle rec = new Rectangle(drawBound.x, drawBound.y, drawBound.width, drawBound.height);
                    Paint paint = factory.createPaint(rec, radarFillGradientColor, radarFillColor);
                    g2d.setPaint(paint);
                }
                g2d.fill(shape);
            }
        }
        
        // This guard also keeps the division by scaleMajorCount in minr from being used when the
        // count is 0.
        if (scaleMajorCount < 1 || !ringVisible) {
            return;
        }
        
        
        // The loop runs to scaleMajorCount inclusive: i = 0 draws a zero-radius ring at the centre
        // and i = scaleMajorCount draws the rim.
        for (int i = 0; i <= scaleMajorCount; i++) {
             // The major stroke and colour are set again on every pass because the minor rings of
             // the previous pass switched them.
             Stroke strokeOfAxis = TUIManager.getStrokeByType(ringMajorStroke);
            g2d.setStroke(strokeOfAxis);
            g2d.setColor(ringMajorColor);
            double length = minr * i;
            // Each major band is split into scaleMinCount + 1 equal steps; a count of 0 makes the
            // step equal to the band, and the minor loops then do nothing.
            double minLength = minr / (scaleMinCount + 1);
            
            if (ringStyle == 2) { 
                Ellipse2D.Double ring = new Ellipse2D.Double(centerX - length, centerY - length, length * 2, length * 2);
                g2d.draw(ring); 
                // No minor rings follow the outermost major ring, so none are drawn outside the
                // rim.
                if (i != scaleMajorCount && ringMinVisible){
                    for (int j = 1; j <=  scaleMinCount; j++){
                        g2d.setStroke(TUIManager.getStrokeByType(ringMinStroke));
                        g2d.setColor(ringMinColor);
                        double dx = centerX - (length + minLength * j);
                        double dy = centerY - (length + minLength * j);
                        ring = new Ellipse2D.Double(dx, dy, (length + minLength * j) * 2, (length + minLength * j) * 2);
                        g2d.draw(ring);                     
                    }
                }
            } else if (ringStyle == 1) { 
                // The polygonal ring joins the points at the current radius on each spoke, cut to
                // whole pixels, the same way as the background fill polygon.
                GeneralPath path = new GeneralPath();
                int size = axisList.size();             
                for (int j = 0; j < size; j++) {
                    double angle = (axisAngleStep * j + axisStartAngle) * degreeToRadian;
                    float pointX = (int) (centerX + length * Math.cos(angle));
                    float pointY = (int) (centerY + length * Math.sin(angle));
                    if (j == 0) {
                        path.moveTo(pointX, pointY);
                    } else {
                        path.lineTo(pointX, pointY);
                    }
                }
                path.closePath();
                g2d.draw(path);   
                
                // The minor polygons use float coordinates without truncation, unlike the major
                // polygon above.
                if (i != scaleMajorCount && ringMinVisible){                         
                    g2d.setStroke(TUIManager.getStrokeByType(ringMinStroke));
                    g2d.setColor(ringMinColor);
                    for (int m = 1; m <= scaleMinCount; m++){
                        path = new GeneralPath();
                        for (int j = 0; j < size; j++) {
                            double ang = (axisAngleStep * j + axisStartAngle) * degreeToRadian;
                            float pointX = (float) (centerX + (length + m * minLength) * Math.cos(ang));
                            float pointY = (float) (centerY + (length + m * minLength) * Math.sin(ang));
                            if (j == 0) {
                                path.moveTo(pointX, pointY);
                            } else {
                                path.lineTo(pointX, pointY);
                            }
                        }
                        path.closePath();
                        g2d.draw(path);                     
                    }
                }
            }                       
        } 
    } 

    /**
     * Writes the scale value at each major division along each spoke whose isScaleVisible hook is
     * true, starting at the first ring rather than the centre. With minr 32 the labels sit 32, 64,
     * 96 and 128 pixels out.
     */
    private void paintScaleTexts(Graphics2D g2d) {
        if (scaleMajorCount < 1 || !scaleMajorTextVisible) {
            return;
        }
        double r = drawBound.getWidth() / 2;
        int size = axisList.size();
        double minr = r / scaleMajorCount;
        for (int i = 0; i < size; i++) {
            if (isScaleVisible(i)){
                Stroke strokeOfAxis = TUIManager.getStrokeByType(axisStroke);
                g2d.setStroke(strokeOfAxis);
                g2d.setColor(axisColor);
                double angle = (i * axisAngleStep + axisStartAngle) * degreeToRadian; 
                Object obj = axisList.get(i);
                int scaleTextposition = getAxisScaleTextPosition(i * axisAngleStep + axisStartAngle);
                
                for (int j = 1; j <= scaleMajorCount; j++) {
                    String val = getScaleValueText(obj, j);
                    // A null text means the axis hides its labels, so no scale numbers are drawn
                    // on that spoke.
                    if (val != null){
                        int x = (int) (centerX + minr * j * Math.cos(angle));
                        int y = (int) (centerY + minr * j * Math.sin(angle));                    
                        drawText(g2d, val, scaleMajorTextColor, scaleMajorTextFont, x, y, scaleTextposition);
                    } 
                }
            }
        }
    }
    
    /**
     * Overridable hook that picks which spokes get scale numbers; by default every spoke does.
     */
    protected boolean isScaleVisible(int index){
        return true;
    }
    
    /**
     * Returns the formatted value at major division index, or null for a RadarAxis whose text is
     * hidden. A RadarAxis uses its own range: min 0 and max 100 with 4 divisions gives steps of
     * 25, so index 3 shows 75. When its min equals its max, the step is that value, so min = max =
     * 5 at index 2 gives 15. Any other axis object uses the chart-wide scale, which relies on
     * scaleRange having been set by paintChart.
     */
    protected String getScaleValueText(Object obj, int index){
        double axisMin = 0;
        double axisMax = 0;
        if (obj instanceof RadarAxis){
                    RadarAxis raxis = (RadarAxis)obj;
                    if (!raxis.isAxisTextVisible()){
                        return null;
                    }
                    axisMin = raxis.getMinValue();
                    axisMax = raxis.getMaxValue();
                    double avgValue;
                    if (axisMax == axisMin){
                        avgValue = axisMax;
                    } else {
                        avgValue = (axisMax - axisMin) / scaleMajorCount;
                    }
                    return getFormat().format(avgValue * index + axisMin);
        }
        double avgValue = scaleRange / scaleMajorCount;
        return getFormat().format(avgValue * index + scaleMinValue);
    }
    
    /**
     * Two passes draw the unselected elements first and the selected ones second, so selected
     * polygons are painted on top.
     */
    private void paintElements(Graphics2D g2d) {
        if (publishedElements.size() < 1) {
            return;
        }
        Iterator it = publishedElements.iterator();
        while (it.hasNext()) {
            Element element = (Element)it.next();
            if (!element.isSelected()) {
                paintElement(g2d, element);   
            }
        }

        it = publishedElements.iterator();
        while (it.hasNext()) {
            Element element = (Element)it.next();
            if (element.isSelected()) {
                paintElement(g2d, element);   
            }
        }
    }

    /**
     * Builds one closed polygon for an element from its per-axis values, registers its outline and
     * fill as hit regions, and paints the outline and a translucent fill. Values are Doubles taken
     * by axis index from getValues.
     */
    private void paintElement(Graphics2D g2d, Element element) {
        List list = getValues(element);

        double r = drawBound.getWidth() / 2;
        GeneralPath path = new GeneralPath();
        int size = axisList.size();
        double fillminr = 0;
        Shape shape;
        // When any element in the box is selected, every unselected element is filled at the
        // dimmed alpha.
        Element lastSelectedElement = this.box.getLastSelectedElement();
        int alpha = defaultAlpha;
        if (lastSelectedElement != null && !element.isSelected()){
            alpha = dimmedAlpha;
        }
        for (int i = 0; i < size; i++) {
            Object axis = this.axisList.get(i);
            double axisMinValue = this.scaleMinValue;
            double axisMaxValue = this.scaleMaxValue;
            double axisRange = this.scaleRange;
            // A RadarAxis uses its own limits, with the span taken as an absolute value; other
            // axes use the chart-wide scale.
            if (axis instanceof RadarAxis){
                RadarAxis radarAxis = (RadarAxis)axis;
                axisMinValue = radarAxis.getMinValue();
                axisMaxValue = radarAxis.getMaxValue();
                axisRange = Math.abs(axisMaxValue - axisMinValue);
            }
            Point2D.Double point = null;
            Double value = null;
            // An axis with no entry in the value list, a null value or a value below the minimum
            // is placed at the centre. A value above the maximum is held at the rim. Otherwise the
            // value is placed along the spoke in proportion: min 0, max 100, r 128 and a value of
            // 25 give a point 32 pixels out.
            if (i >= list.size()) {
                point = new Point2D.Double(centerX, centerY);
            } else {
                value = (Double) list.get(i);
                double ang = (i * axisAngleStep + axisStartAngle) * degreeToRadian;
                if (value != null) {
                    double val = (double)value;
                    if (val < axisMinValue) {
                        point = new Point2D.Double(centerX, centerY);
                    } else if (val > axisMaxValue) {
                        point = new Point2D.Double(centerX + r * Math.cos(ang), centerY + r * Math.sin(ang));
                    } else {
                        double len = r * (val - axisMinValue)/ axisRange;
                        point = new Point2D.Double(centerX + len * Math.cos(ang), centerY + len * Math.sin(ang));
                    }
                } else {
                    point = new Point2D.Double(centerX, centerY);
                }
            }
            // fillminr tracks the largest horizontal or vertical distance of any vertex from the
            // centre, giving the half side of a centred square that holds the polygon. A vertex 32
            // across and 90 up makes it 90, so the gradient square is 180 pixels wide.
            if (fillminr < Math.abs(point.x - centerX)){
                fillminr = Math.abs(point.x - centerX);
            }
            if (fillminr < Math.abs(point.y - centerY)){
                fillminr = Math.abs(point.y - centerY);
            }
            
            // Markers are painted as each vertex is found, so they sit under the polygon's fill
            // and outline drawn later.
            if (isInflexionVisible(element)){
                paintInflexion(g2d, element, new Point((int) point.x, (int) point.y), value, i);
            }
            
            if (i == 0) {
                path.moveTo((float) point.x, (float) point.y);
            } else {
              path.lineTo((float) point.x, (float) point.y);
            }
        }
        path.closePath();
        
        // The outline is stored as the stroked region of the path, so it can be drawn and filled
        // as a band. It is appended at the tail of shapeStructs, while the area is inserted at the
        // head later.
        shape = getStroke(element).createStrokedShape(path);    
        shapeStructs.add(new ShapeStruct(shape, element, null));

        if (element.isSelected()) {
            g2d.setStroke(this.getSelectedStroke(element));
            g2d.setColor(this.getSelectedColor(element));
        } else {
            g2d.setStroke(this.getStroke(element));
            g2d.setColor(this.getColor(element));
        }
        // The current colour is kept at full opacity for the outline; its RGB is reused with the
        // element's alpha for the fill.
        Color color = g2d.getColor();
        Color alphaColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
       

        if (isLineVisible(element)) {  
            g2d.draw(shape);
        }
        
        g2d.setColor(alphaColor);
        
        // The fill uses the alpha colour, or a gradient from the gradient colour (with the same
        // alpha) to it across the fillminr square. Any exception while building the area or paint
        // is caught, so that element is left without a fill or an area hit region.
        if (isAreaFill(element)) {
            try{
                Area ar = new Area(path);
                if (this.shapeFillGradient){
                    PaintFactory factory = GraphicsUtils.getPaintFactory(10);
                    int startx = (int)(centerX - fillminr);
                    int starty =  (int)(centerY - fillminr);
                    Rectangle rec = new Rectangle(startx, starty, (int)(fillminr * 2), (int)(fillminr * 2));
                    Color alcolor = new Color(this.shapeFillGradientColor.getRed(), this.shapeFillGradientColor.getGreen(), 
                                    this.shapeFillGradientColor.getBlue(), alpha);
                    Paint paint = factory.createPaint(rec, alcolor, alphaColor);
                    g2d.setPaint(paint);
                }

                g2d.fill(ar);
                g2d.setColor(color);

                shapeStructs.add(0,new ShapeStruct(ar, element, null));
            } catch (Exception e){
            }
        }
                
        // Filling the stroked outline after the area puts a solid edge over the translucent fill.
        // It uses getColor and getStroke whether or not the element is selected.
        if (isLineVisible(element)){
            g2d.setColor(this.getColor(element));
            g2d.setStroke(this.getStroke(element));
            g2d.fill(shape);
        }
    }   

    /**
     * Per-element hooks that return the chart-wide flag by default, so subclasses can vary
     * markers, lines and fills for each element.
     */
    protected boolean isInflexionVisible(Element element){
        return this.inflexionVisible;
    }
    
    protected boolean isLineVisible(Element element){
        return this.lineVisible;
    }
    
    protected boolean isAreaFill(Element element){
        return this.areaFill;
    }
    
    /**
     * Builds the HTML tooltip for one vertex: the element's own tooltip, then the axis label, then
     * the formatted value, joined by <br>. It returns null when tooltips are off or the index is
     * beyond the axes or the element's values. With no element text, the axis's toString is used,
     * even for a RadarAxis. A null value shows as the word null.
     */
    public String getToolTipText(Element element, Double value, int index) {
        if (!isEnableToolTipText()){
            return null;
        }
        if (index >= this.axisList.size() || index >= this.getValues(element).size()){
            return null;
        }
        String text = getToolTipText(element);
        
        Object scaleText = this.axisList.get(index);
        if (scaleText != null) {
            if (text == null) {
                text = scaleText.toString();
            } else if (scaleText instanceof RadarAxis){
                text += "<br>" + ((RadarAxis)scaleText).getText();
            } else {
                text += "<br>" + scaleText;
            }
        }
        String valueText = "null";
        if (value != null) {
            valueText = getFormatedText(element, value.doubleValue(), index);
        }
        if (text == null) {
            text = valueText;
        } else {
            text += "<br>" + valueText;
        }
        
        // Any <html> tags already in the pieces are removed before the whole text is wrapped once,
        // so the result never has nested html tags.
        if (text != null){
         if (text.indexOf("<html>") >= 0){
            text = text.replaceAll("<html>", "");
            text = text.replaceAll("</html>", "");
         }
        text = "<html>" + text + "</html>";
       }
        return text;
    }
    
    /**
     * Paints an element's marker at a vertex in its normal or selected colour. The hit region
     * stored is the bounds rectangle, not the marker shape; it is read after getInflexionShape has
     * run, so it includes that method's one-pixel shift for diamonds and triangles.
     */
    protected void paintInflexion(Graphics2D g2d, Element element, Point point, Double value, int i) {
        int inflexionStyle = getInflexionStyle(element);
        Rectangle bounds = getInflexionBounds(element, point);
        Shape shape = this.getInflexionShape(inflexionStyle, bounds);
        if (shape != null) {
            shapeStructs.add(0, new ShapeStruct(bounds, element, getToolTipText(element, value, i), i));
            Color color = getColor(element);
            if (element.isSelected()) {
                color = getSelectedColor(element);
            }
            g2d.setColor(color);

            g2d.fill(shape);
        }
    }
    
    // styles: 1 circle, 2 diamond, 3 rectangle, 4 triangle
    protected Shape getInflexionShape(int inflexionStyle, Rectangle bounds){
        // Returns null for an unknown style, and callers then skip both painting and registration.
        // Styles 2 and 4 move the passed Rectangle up and left by one pixel in place, and style 3
        // returns that same Rectangle, so callers that go on using bounds see these changes.
        Shape shape = null;
        if (inflexionStyle == 1) {
            int x = bounds.x;
            int y = bounds.y;
            int width = bounds.width;
            int height = bounds.height;
            shape = new Area(new Ellipse2D.Float(x, y, width, height));
        } else if (inflexionStyle == 2) {
            // Diamond corners are the top centre, left middle, bottom centre and right middle;
            // bounds made even beforehand keep the half sizes whole, for example 3 for a 6 by 6
            // box.
            bounds.x--;
            bounds.y--;
            GeneralPath path = new GeneralPath();
            path.moveTo(bounds.x + bounds.width / 2, bounds.y);
            path.lineTo(bounds.x, bounds.y + bounds.height / 2);
            path.lineTo(bounds.x + bounds.width / 2, bounds.y + bounds.height);
            path.lineTo(bounds.x + bounds.width, bounds.y + bounds.height / 2);
            path.closePath();
            shape = new Area(path);
        } else if (inflexionStyle == 3){
            shape = bounds;
        } else if (inflexionStyle == 4){
            bounds.x--;
            bounds.y--;
            GeneralPath path = new GeneralPath();
            path.moveTo(bounds.x + bounds.width / 2, bounds.y);
            path.lineTo(bounds.x, bounds.y + bounds.height);
            path.lineTo(bounds.x + bounds.width, bounds.y + bounds.height);
            path.closePath();
            shape = new Area(path);
        }
        return shape;        
    }
     
    /**
     * An Integer client property "chart.inflexion.style" on the element overrides the chart-wide
     * marker style; any other value falls back to it.
     */
    public int getInflexionStyle(Element element) {
        Object value = element.getClientProperty("chart.inflexion.style");
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        return this.inflexionStyle;
    }
    
    /**
     * Centres a box of 2w+1 by 2h+1 pixels on the point and widens it to even sides for the
     * diamond. A stroke width of 2 gives w 4, so a 9 by 9 box, or 10 by 10 for a diamond.
     */
    protected Rectangle getInflexionBounds(Element element, Point point) {
        Dimension inflexionSize = getInflexionSize(element, point);
        int w = inflexionSize.width;
        int h = inflexionSize.height;
        Rectangle bounds = new Rectangle(point.x - w, point.y - h, w * 2 + 1, h * 2 + 1);
        if (getInflexionStyle(element) == 2){
            if (bounds.width % 2 == 1){
                bounds.width ++;
            }
                if (bounds.height % 2 == 1){
                bounds.height ++;
            }
        }
        return bounds;
    }
    
    /**
     * The marker's half size is the stroke width plus 2, or 3 for a stroke that is not a
     * BasicStroke, so markers stay visible past the line.
     */
    protected Dimension getInflexionSize(Element element, Point point){
        Stroke stroke = getStroke(element);
        int w = 3;
        if (stroke instanceof BasicStroke){
            w = (int)((BasicStroke)stroke).getLineWidth() + 2;
        }
        return new Dimension(w, w);
    }
    
    /**
     * Adds an axis unless an equal one is already present, then spreads all spokes evenly: 5 axes
     * give 72 degrees apart. After an add the list is never empty, so the else branch cannot run
     * here.
     */
    public void addAxisText(Object itemText) {
        if (axisList.contains(itemText)){
            return;
        }
        axisList.add(itemText);
        if (axisList.size() > 0){
            axisAngleStep = 360.0 / axisList.size();
        } else {
            axisAngleStep = 360;
        }
        chartPane.repaint();
    }

    /**
     * Same logic as addAxisText; it takes a RadarAxis or any other object.
     */
    public void addAxis(Object radarAxis) {
        if (axisList.contains(radarAxis)){
            return;
        }
        axisList.add(radarAxis);
        if (axisList.size() > 0){
            axisAngleStep = 360.0 / axisList.size();
        } else {
            axisAngleStep = 360;
        }
        chartPane.repaint();
    } 

    /**
     * Removes an equal axis if present and spreads the rest evenly again; an empty list gets a
     * 360-degree step.
     */
    public void removeAxisText(Object itemText) {
        if (!axisList.contains(itemText)){
            return;
        }
        axisList.remove(itemText);
        if (axisList.size() > 0){
            axisAngleStep = 360.0 / axisList.size();
        } else {
            axisAngleStep = 360;
        }
        chartPane.repaint();
    }

    /**
     * An index out of range is ignored; otherwise the axis at that position is removed and the
     * spacing recomputed.
     */
    public void removeAxisText(int itemIndex) {
        if (itemIndex < 0 || itemIndex >= axisList.size()){
            return;
        }
        axisList.remove(itemIndex);
        if (axisList.size() > 0){
            axisAngleStep = 360.0 / axisList.size();
        } else {
            axisAngleStep = 360;
        }
        chartPane.repaint();
    }
    
    public Font getAxisTextFont() {
        return axisTextFont;
    }

    public void setAxisTextFont(Font axisTextFont) {
        this.axisTextFont = axisTextFont;
        chartPane.repaint();
    }

    public Color getAxisTextColor() {
        return axisTextColor;
    }

    public void setAxisTextColor(Color axisTextColor) {
        this.axisTextColor = axisTextColor;
        chartPane.repaint();
    }

    public Color getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(Color axisColor) {
        this.axisColor = axisColor;
        chartPane.repaint();
    }

    public String getAxisStroke() {
        return axisStroke;
    }

    public void setAxisStroke(String axisStroke) {
        this.axisStroke = axisStroke;
        chartPane.repaint();
    }

    public double getAxisStartAngle() {
        return axisStartAngle;
    }

    /**
     * In degrees, measured clockwise from the positive x axis on screen; -90 puts the first spoke
     * straight up.
     */
    public void setAxisStartAngle(double axisStartAngle) {
        this.axisStartAngle = axisStartAngle;
        chartPane.repaint();
    }

    public int getRingStyle() {
        return ringStyle;
    }

    /**
     * Only 1 (polygon) and 2 (circle) draw rings and the background fill; other values disable
     * both.
     */
    public void setRingStyle(int ringStyle) {
        this.ringStyle = ringStyle;
        chartPane.repaint();
    }

    public Color getRingMajorColor() {
        return ringMajorColor;
    }

    public void setRingMajorColor(Color ringMajorColor) {
        this.ringMajorColor = ringMajorColor;
        chartPane.repaint();
    }

    public String getRingMajorStroke() {
        return ringMajorStroke;
    }

    public void setRingMajorStroke(String ringMajorStroke) {
        this.ringMajorStroke = ringMajorStroke;
        chartPane.repaint();
    }

    public boolean isRingMinVisible() {
        return ringMinVisible;
    }

    public void setRingMinVisible(boolean ringMinVisible) {
        this.ringMinVisible = ringMinVisible;
        chartPane.repaint();
    }

    public Color getRingMinColor() {
        return ringMinColor;
    }

    public void setRingMinColor(Color ringMinColor) {
        this.ringMinColor = ringMinColor;
        chartPane.repaint();
    }

    public String getRingMinStroke() {
        return ringMinStroke;
    }

    public void setRingMinStroke(String ringMinStroke) {
        this.ringMinStroke = ringMinStroke;
        chartPane.repaint();
    }

    public double getScaleMaxValue() {
        return scaleMaxValue;
    }

    public void setScaleMaxValue(double scaleMaxValue) {
        this.scaleMaxValue = scaleMaxValue;
        chartPane.repaint();
    }

    public double getScaleMinValue() {
        return scaleMinValue;
    }

    public void setScaleMinValue(double scaleMinValue) {
        this.scaleMinValue = scaleMinValue;
        chartPane.repaint();
    }

    public boolean isScaleMajorTextVisible() {
        return scaleMajorTextVisible;
    }

    public void setScaleMajorTextVisible(boolean scaleMajorTextVisible) {
        this.scaleMajorTextVisible = scaleMajorTextVisible;
        chartPane.repaint();
    }

    public Font getScaleMajorTextFont() {
        return scaleMajorTextFont;
    }

    public void setScaleMajorTextFont(Font scaleMajorTextFont) {
        this.scaleMajorTextFont = scaleMajorTextFont;
        chartPane.repaint();
    }

    public Color getScaleMajorTextColor() {
        return scaleMajorTextColor;
    }

    public void setScaleMajorTextColor(Color scaleMajorTextColor) {
        this.scaleMajorTextColor = scaleMajorTextColor;
        chartPane.repaint();
    }

    public int getScaleMajorCount() {
        return scaleMajorCount;
    }

    /**
     * Negative counts are stored as 0, which turns off both rings and scale numbers through the
     * guards in paintRings and paintScaleTexts.
     */
    public void setScaleMajorCount(int scaleMajorCount) {
        if (scaleMajorCount < 0){
            this.scaleMajorCount = 0;
        } else {
            this.scaleMajorCount = scaleMajorCount;
        }
        chartPane.repaint();
    }

    public int getScaleMinCount() {
        return scaleMinCount;
    }

    /**
     * Negative counts are stored as 0, which leaves each major band without minor rings.
     */
    public void setScaleMinCount(int scaleMinCount) {
        if (scaleMinCount < 0){
            this.scaleMinCount = 0;
        } else {
            this.scaleMinCount = scaleMinCount;
        }
        chartPane.repaint();
    }

    /**
     * Another name for the areaFill flag, read and written by the same field as isAreaFill and
     * setAreaFill.
     */
    public boolean isShapeFill() {
        return areaFill;
    }

    public void setShapeFill(boolean shapeFill) {
        this.areaFill = shapeFill;
        chartPane.repaint();
    }

    /**
     * Returns the internal list itself; adding or removing through it does not update
     * axisAngleStep or repaint.
     */
    public List getAxisList() {
        return axisList;
    }

    /**
     * Null until the first paintChart, and afterwards the square from the latest paint.
     */
    public Rectangle getDrawBound() {
        return drawBound;
    }

    public boolean isRingVisible() {
        return ringVisible;
    }

    public void setRingVisible(boolean ringVisible) {
        this.ringVisible = ringVisible;
        chartPane.repaint();
    }

    public boolean isAxisTextVisible() {
        return axisTextVisible;
    }

    public void setAxisTextVisible(boolean axisTextVisible) {
        this.axisTextVisible = axisTextVisible;
        chartPane.repaint();
    }
    
    public boolean isAxisVisible() {
        return axisVisible;
    }

    public void setAxisVisible(boolean axisVisible) {
        this.axisVisible = axisVisible;
        chartPane.repaint();
    }
    
    public boolean isRadarFill() {
        return radarFill;
    }

    public void setRadarFill(boolean radarFill) {
        this.radarFill = radarFill;
        chartPane.repaint();
    }

    public Color getRadarFillColor() {
        return radarFillColor;
    }

    public void setRadarFillColor(Color radarFillColor) {
        this.radarFillColor = radarFillColor;
        chartPane.repaint();
    }

    public boolean isRadarFillGradient() {
        return radarFillGradient;
    }

    public void setRadarFillGradient(boolean radarFillGradient) {
        this.radarFillGradient = radarFillGradient;
        chartPane.repaint();
    }

    public Color getRadarFillGradientColor() {
        return radarFillGradientColor;
    }

    public void setRadarFillGradientColor(Color radarFillGradientColor) {
        this.radarFillGradientColor = radarFillGradientColor;
        chartPane.repaint();
    }

    public int getRadarFillGradientFactory() {
        return radarFillGradientFactory;
    }

    public void setRadarFillGradientFactory(int radarFillGradientFactory) {
        this.radarFillGradientFactory = radarFillGradientFactory;
        chartPane.repaint();
    }

    public boolean isShapeFillGradient() {
        return shapeFillGradient;
    }

    public void setShapeFillGradient(boolean shapeFillGradient) {
        this.shapeFillGradient = shapeFillGradient;
        chartPane.repaint();
    }

    public Color getShapeFillGradientColor() {
        return shapeFillGradientColor;
    }

    public void setShapeFillGradientColor(Color shapeFillGradientColor) {
        this.shapeFillGradientColor = shapeFillGradientColor;
        chartPane.repaint();
    }

    public int getAxisInflexionStyle() {
        return axisInflexionStyle;
    }

    public void setAxisInflexionStyle(int axisInflexionStyle) {
        this.axisInflexionStyle = axisInflexionStyle;
        chartPane.repaint();
    }

    public boolean isAxisInflexionVisible() {
        return axisInflexionVisible;
    }

    public void setAxisInflexionVisible(boolean axisInflexionVisible) {
        this.axisInflexionVisible = axisInflexionVisible;
        chartPane.repaint();
    }

    public boolean isAxisTextTooltipVisible() {
        return axisTextTooltipVisible;
    }

    public void setAxisTextTooltipVisible(boolean axisTextTooltipVisible) {
        this.axisTextTooltipVisible = axisTextTooltipVisible;
        chartPane.repaint();
    }  

    public boolean isInflexionVisible() {
        return inflexionVisible;
    }

    public void setInflexionVisible(boolean inflexionVisible) {
        this.inflexionVisible = inflexionVisible;
        chartPane.repaint();
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        chartPane.repaint();
    }

    public boolean isAreaFill() {
        return areaFill;
    }

    public void setAreaFill(boolean areaFill) {
        this.areaFill = areaFill;
        chartPane.repaint();
    }

    public int getInflexionStyle() {
        return inflexionStyle;
    }

    public void setInflexionStyle(int inflexionStyle) {
        this.inflexionStyle = inflexionStyle;
        chartPane.repaint();
    }
    
    /**
     * Copies every radar setting and then each axis, in order, into the SVG chart. The superclass
     * copy runs both before and after, so it also sees the chart after its axes have been added.
     */
    protected void setChartSVGAttribute(AbstractSVGChart absChart){
        super.setChartSVGAttribute(absChart);
        SVGRadarChart chart = (SVGRadarChart)absChart;
        
        chart.setAreaFill(this.isAreaFill());
        chart.setAxisColor(this.getAxisColor());
        chart.setAxisInflexionStyle(this.getAxisInflexionStyle());
        chart.setAxisInflexionVisible(this.isAxisInflexionVisible());
        chart.setAxisStartAngle(this.getAxisStartAngle());
        chart.setAxisTextColor(this.getAxisTextColor());
        chart.setAxisTextFont(this.getAxisTextFont());
        chart.setAxisTextVisible(this.isAxisTextVisible());
        chart.setAxisVisible(this.isAxisVisible());
        chart.setInflexionVisible(this.isInflexionVisible());
        chart.setInflexionStyle(this.getInflexionStyle());
        chart.setLineVisible(this.isLineVisible());
        chart.setRadarFill(this.isRadarFill());
        chart.setRadarFillColor(this.getRadarFillColor());
        chart.setRadarFillGradient(this.isRadarFillGradient());
        chart.setRadarFillGradientColor(this.getRadarFillGradientColor());
        chart.setRadarFillGradientFactory(this.getRadarFillGradientFactory());
        chart.setRingMajorColor(this.getRingMajorColor());
        chart.setRingMajorStroke(this.getRingMajorStroke());
        chart.setRingMinColor(this.getRingMinColor());
        chart.setRingMinStroke(this.getRingMinStroke());
        chart.setRingMinVisible(this.isRingMinVisible());
        chart.setRingStyle(this.getRingStyle());
        chart.setRingVisible(this.isRingVisible());
        chart.setScaleMajorCount(this.getScaleMajorCount());
        chart.setScaleMajorTextColor(this.getScaleMajorTextColor());
        chart.setScaleMajorTextFont(this.getScaleMajorTextFont());
        chart.setScaleMajorTextVisible(this.isScaleMajorTextVisible());
        chart.setScaleMaxValue(this.getScaleMaxValue());
        chart.setScaleMinCount(this.getScaleMinCount());
        chart.setScaleMinValue(this.getScaleMinValue());
        chart.setShapeFillGradient(this.isShapeFillGradient());
        chart.setShapeFillGradientColor(this.getShapeFillGradientColor());
        
        int size = this.axisList.size();
        for (int i = 0; i < size; i++){
            chart.addAxis(this.axisList.get(i));
        }
        super.setChartSVGAttribute(chart);
    }
    
    /**
     * Writes the chart as SVG at the given pixel size. A null name does nothing; a name not ending
     * in .svg in any letter case gets that extension added. A new SVGRadarChart is set up from
     * this chart's current settings, so unsaved on-screen state such as selection is not part of
     * the copy.
     */
    public void exportSVG(String fileName, int width, int height){
        if (fileName == null) {
            return;
        }
            if (!fileName.toLowerCase().endsWith(".svg")) {
                fileName = fileName + ".svg";
            }   
            
        SVGRadarChart chart = new SVGRadarChart();
        this.setChartSVGAttribute(chart);
        SVGContext context = new SVGContext();
        StreamUtil.writeStringToFile(fileName, chart.toSVG(context, width, height));

    }
    
}

/*
 * Draws a pie of the published elements' values, each slice sized by its share of the total,
 * either flat or as a raised 3D disc, optionally with a hole in the middle, and can copy the same
 * settings into an SVG chart for export. calculate fills sum and proportionsOfSum, which stay
 * index-aligned with publishedElements. paintChart then measures the labels, lays out the
 * background and pie bounds, and passes control to the flat painter or to a SliceRenderer for 3D.
 * The fields pieBounds, offsetX, offsetY, labelMaxWidth and labelMaxHeight are set during
 * paintChart and read afterwards by both painters, so they are only valid once that layout step
 * has run. Every setter stores its value and asks chartPane to repaint.
 */
package calralia.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.util.ShapeUtil;
import calralia.base.internal.util.FileUtil;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGPieChart;
import calralia.web.svg.network.SVGContext;

/**
 * A pie (flat, hollow or 3D) of the elements' chart values, each slice its share of the sum; a
 * selected slice moves out by the selected offset. The Swing twin of SVGPieChart.
 */
public class PieChart extends AbstractChart {

    /**
     * Each style field starts from a TUIManager key; the setters below replace it and trigger a
     * repaint.
     */
    private boolean hollow = TUIManager.getBoolean("tchart.hollow");
    /**
     * The hole's size as a fraction of the pie's width and height; it is read only while hollow is
     * true, by createSliceShape and by computeGeometry.
     */
    private double hollowPercent = TUIManager.getDouble("tchart.hollow.percent");
    private boolean valueTextPercent = TUIManager.getBoolean("tchart.value.text.percent");
    /**
     * Degrees in Arc2D terms: 0 points to three o'clock and positive angles run counter-clockwise.
     */
    private double startAngle = TUIManager.getDouble("tchart.start.angle");
    private Color shadowColor = TUIManager.getColor("tchart.shadow.color");
    /**
     * Chooses between paint3DSlices and paintFlatSlices in paintChart.
     */
    private boolean pie3D = TUIManager.getBoolean("tchart.pie.3d");
    private double valueTextPositionScale = TUIManager.getDouble("tchart.pie.value.text.position.scale"); //小于1时标签在饼内，大于等于1时在饼外
    /**
     * Rebuilt on every paintChart call and null until the first paint.
     */
    private Rectangle2D.Double pieBounds;
    /**
     * Largest label width and height measured by calculateLabelSize; they are used as margins
     * around the pie and stay 0 when labels sit inside it.
     */
    private double labelMaxWidth = 0;
    private double labelMaxHeight = 0;
    /**
     * Extra space on each side between the pie and the ring where outer labels are anchored;
     * paintChart resets both values to 0 on every paint.
     */
    private double offsetX = 0;
    private double offsetY = 0;

    public PieChart() {
        // Starts with a new, empty TDataBox.
        this(new TDataBox());
    }

    public PieChart(TDataBox dataBox) {
        this(dataBox, null, null, null);
    }

    public PieChart(TDataBox dataBox, String title, Color backgroundColor) {
        this(dataBox, title, backgroundColor, null);
    }

    public PieChart(TDataBox dataBox, String title, Color backgroundColor, Color foregroundColor) {
        super(dataBox, title, backgroundColor, foregroundColor);
        // Each constructor calls publishData after the base chart has stored the data, title and
        // colours.
        publishData();
    }

    public PieChart(List elements) {
        this(elements, null, null, null);
    }

    public PieChart(List elements, String title) {
        this(elements, title, null, null);
    }

    public PieChart(List elements, String title, Color backgroundColor) {
        this(elements, title, backgroundColor, null);
    }

    public PieChart(List elements, String title, Color backgroundColor, Color foregroundColor) {
        super(elements, title, backgroundColor, foregroundColor);
        publishData();
    }

    /**
     * 图元是否愿意展现。
     * @param element
     * @return
     */
    protected boolean isAppearable(Element element) {
        // Always true here, so every element is painted; the painters still advance the angle past
        // an element that is not appearable, so an override can hide a slice and leave a gap where
        // it would be.
        return true;
    }

    /**
     * With a total of zero every proportion is zero, which avoids dividing by zero; paintChart
     * then stops after the background.
     */
    protected void calculate() {
        // Both are reset first so that calling calculate again never adds to old totals or appends
        // after old proportions.
        sum = 0;
        proportionsOfSum.clear();
        //Sum
        int count = publishedElements.size();
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            double value = getValue(element);
            sum += value;
        }
        // For example, values 1 and 3 give a sum of 4 and proportions 0.25 and 0.75.
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            // The sum is tested inside the loop, so proportionsOfSum still gets one entry per
            // element and stays index-aligned with publishedElements.
            if (sum == 0d) {
                proportionsOfSum.add(new Double(0));
            } else {
                proportionsOfSum.add(new Double(getValue(element) / sum));
            }
        }
    }

    private Shape createSliceShape(double x, double y, double w, double h, double startAngle, double extent) {
        Arc2D.Double shape = new Arc2D.Double(x, y, w, h, startAngle, extent, Arc2D.PIE);
        // The hole is an ellipse centred on the arc's bounding box, e.g. a box 200 wide with
        // hollowPercent 0.5 gives a hole 100 wide; subtracting it from the wedge leaves a ring
        // segment.
        if (hollow) {
            Area area = new Area(shape);
            double cx = shape.getCenterX();
            double cy = shape.getCenterY();
            double sw = shape.getWidth() * hollowPercent;
            double sh = shape.getHeight() * hollowPercent;
            Ellipse2D.Double ellipse = new Ellipse2D.Double(cx - sw / 2, cy - sh / 2, sw, sh);
            area.subtract(new Area(ellipse));
            return area;
        } else {
            return shape;
        }

    }

    public void paintChart(Graphics2D g, int width, int height) {
        // Label sizes must be known before the bounds are laid out, because the label margins
        // shrink the pie.
        calculateLabelSize();
        // Shadow space is taken off first so that the pie and its shadow fit inside the height.
        height -= shadowOffset;
        backgroundBounds.x = (int) (xGap + labelMaxWidth);
        backgroundBounds.y = (int) (yGap + labelMaxHeight);
        backgroundBounds.width = (int) (width - 2 * xGap - 2 * labelMaxWidth);
        // For example, a height of 300, a shadowOffset of 20, a yGap of 10 and no label margin
        // give 280 - 20 + 20 = 280.
        backgroundBounds.height = (int) (height - 2 * yGap + shadowOffset - 2 * labelMaxHeight);
        // Resetting the offsets makes sure an inner-label layout does not keep margins left over
        // from an earlier paint with outer labels.
        offsetX = 0;
        offsetY = 0;
        // A scale of 1 or more places labels outside the pie, so the pie shrinks by a margin on
        // each side, e.g. a content width of 400 and a scale of 1.2 give offsetX = 200 * 0.2 = 40.
        if (valueTextPositionScale >= 1) {
            offsetX = (width - 2 * xGap - 2 * labelMaxWidth) / 2 * (valueTextPositionScale - 1);
            offsetY = (height - 2 * yGap - 2 * labelMaxHeight) / 2 * (valueTextPositionScale - 1);
            // The pie box is the content area less the label margins and the offsets on every
            // side, so the label ring at 1 + (scale - 1) fits around it.
            pieBounds = new Rectangle2D.Double(xGap + labelMaxWidth + offsetX, yGap + labelMaxHeight + offsetY, width - 2 * xGap - 2 * labelMaxWidth - 2 * offsetX, height - 2 * yGap - 2 * labelMaxHeight - 2 * offsetY);
        } else {
            // With inner labels the pie only loses the gaps; labelMaxWidth and labelMaxHeight are
            // 0 in this case.
            pieBounds = new Rectangle2D.Double(xGap, yGap, width - 2 * xGap, height - 2 * yGap);
        }
        // The background is painted before the zero-sum check, so an empty chart still shows it.
        paintBackground(g);
        if (sum == 0d) {
            return;
        }
        if (is3D()) {
            paint3DSlices(g, width, height);
        } else {
            paintFlatSlices(g, width, height);
        }
    }

    /**
     * Reads proportionsOfSum by index, so calculate must already have run for the current
     * publishedElements.
     */
    protected void calculateLabelSize() {
        int count = publishedElements.size();
        labelMaxWidth = 0;
        labelMaxHeight = 0;
        // Labels inside the pie need no outer margin, so both maxima stay 0.
        if (valueTextPositionScale < 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            String text = getFormatedText(element, getValue(element));
            Double proportion = (Double) proportionsOfSum.get(i);
            // The percent suffix is built the same way as in the label passes, so the measured
            // size matches the text that is drawn.
            if (valueTextPercent) {
                // The percent is truncated, not rounded, e.g. 0.666 shows as 66%.
                text = new StringBuffer().append(text).append("(").append((int) (proportion * 100)).append("%)").toString();
            }
            Dimension size = getStringSize(text, valueTextFont);
            if (labelMaxWidth < size.getWidth()) {
                labelMaxWidth = size.getWidth();
            }
            if (labelMaxHeight < size.getHeight()) {
                labelMaxHeight = size.getHeight();
            }
        }
    }

    /**
     * Painting runs in four passes over the same angles: all shadows, then unselected slices, then
     * selected slices so they sit on top, then labels over everything.
     */
    private void paintFlatSlices(Graphics2D g, int width, int height) {
        int count = publishedElements.size();
        // Each pass restarts from startAngle and adds the same degree values in the same order, so
        // every pass sees the same slice angles.
        double start = startAngle;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfSum.get(i);
            // Degrees for this slice, e.g. a proportion of 0.25 gives 90.
            double value = 360 * proportion;
            // Zero-size slices are skipped and do not advance start, so the angles stay aligned in
            // every pass.
            if (value == 0) {
                continue;
            }
            if (isAppearable(element)) {
                // A negative offset moves a selected slice up by selectedOffset pixels.
                int offset = element.isSelected() ? -selectedOffset : 0;
                // The shadow is the same slice moved down by shadowOffset, and it rises together
                // with a selected slice.
                Shape pieShadow = createSliceShape(pieBounds.getX(),
                        pieBounds.getY() + shadowOffset + offset,
                        pieBounds.getWidth(), pieBounds.getHeight(),
                        start, value);
                fillShape(g, pieShadow, shadowColor);
            }

            // The angle advances even for elements that are not appearable, so hidden slices still
            // keep their share.
            start += value;
        }
        start = startAngle;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfSum.get(i);
            double value = 360 * proportion;
            if (value == 0) {
                continue;
            }
            // Unselected slices are painted first so that the selected ones, painted in the next
            // pass, lie above them.
            if (!element.isSelected()) {
                paintSlice(g, width, height, start, element, value);
            }
            start += value;
        }
        start = startAngle;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfSum.get(i);
            double value = 360 * proportion;
            if (value == 0) {
                continue;
            }
            if (element.isSelected()) {
                paintSlice(g, width, height, start, element, value);
            }
            start += value;
        }
        start = startAngle;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfSum.get(i);
            double value = 360 * proportion;
            if (value == 0) {
                continue;
            }
            if (isAppearable(element)) {
                int offset = element.isSelected() ? -selectedOffset : 0;
                if (valueTextVisible) {
                    String text = getFormatedText(element, getValue(element));
                    if (valueTextPercent) {
                        text = new StringBuffer().append(text).append("(").append((int) (proportion * 100)).append("%)").toString();
                    }
                    if (text != null) {
                        // This arc is built only for its bounding-box centre, which the
                        // inner-label branch uses.
                        Arc2D.Double pie = new Arc2D.Double(pieBounds.getX(), pieBounds.getY() + offset, pieBounds.getWidth(), pieBounds.getHeight(), start, value, Arc2D.PIE);
                        double cx = pie.getCenterX();
                        double cy = pie.getCenterY();

                        if (valueTextPositionScale >= 1) {
                            // Half the slice's extent on the enlarged ellipse makes the end point
                            // sit on the bisector, e.g. start 0 and value 90 give a point at 45
                            // degrees on the ring outside the pie.
                            Arc2D.Double labelArc = new Arc2D.Double(pieBounds.getX() - offsetX, pieBounds.getY() + offset - offsetY, pieBounds.getWidth() + 2 * offsetX, pieBounds.getHeight() + 2 * offsetY, start, value / 2, Arc2D.PIE);
                            // The angle is negated because SVG measures clockwise and Java
                            // counter-clockwise.
                            int position = getLabelTextPosition(-(start + value / 2)); // W3C是顺时针书角度，java是逆时针算角度
                            Point2D p = labelArc.getEndPoint();
                            drawText(g, text, valueTextColor, valueTextFont, (int) p.getX(), (int) p.getY(), position);
                        } else {
                            // The ellipse is scaled around the pie centre, e.g. a pie 200 wide and
                            // a scale of 0.6 give a label ellipse 120 wide.
                            double sw = pie.getWidth() * valueTextPositionScale;
                            double sh = pie.getHeight() * valueTextPositionScale;
                            // A one-degree arc at the bisector on a scaled ellipse gives the inner
                            // label anchor point.
                            Arc2D.Double labelArc = new Arc2D.Double(cx - sw / 2, cy - sh / 2, sw, sh, pie.getAngleStart() + pie.getAngleExtent() / 2, 1, Arc2D.PIE);
                            Point2D p = labelArc.getStartPoint();
                            // Inner labels always use anchor code 1, whatever the angle.
                            drawText(g, text, valueTextColor, valueTextFont, (int) p.getX(), (int) p.getY(), 1);
                        }
                    }
                }

            }
            start += value;
        }
    }

    /**
     * Maps a normalised angle to a text anchor code: exact axes get 2 to 5, and the open quadrants
     * get 6 to 9.
     */
    protected int getLabelTextPosition(double angle) {
        // Double modulo brings negatives into [0, 360), e.g. -30 becomes 330.
        angle = (angle % 360 + 360) % 360;
        // Stays 1 only when no branch matches; after normalisation that happens just for a NaN
        // angle.
        int position = 1;
        if (angle == 0) {
            position = 5;
        } else if (angle == 180) {
            position = 4;
        } else if (angle == 90) {
            position = 3;
        } else if (angle == 270) {
            position = 2;
        } else if (angle > 270 && angle < 360) {
            // For example, a bisector of 45 degrees is passed in as -45, which normalises to 315
            // and yields 7.
            position = 7;
        } else if (angle > 180 && angle < 270) {
            position = 6;
        } else if (angle > 90 && angle < 180) {
            position = 8;
        } else if (angle > 0 && angle < 90) {
            position = 9;
        }
        return position;
    }

    private void paintSlice(Graphics2D g, int width, int height, double start, Element element, double value) {
        if (!isAppearable(element)) {
            return;
        }
        // The same upward offset as the shadow pass, so the slice lines up with its shadow.
        int offset = element.isSelected() ? -selectedOffset : 0;
        Shape shape = createSliceShape(pieBounds.getX(),
                pieBounds.getY() + offset,
                pieBounds.getWidth(), pieBounds.getHeight(),
                start, value);
        fillShape(g, shape, getColor(element));
        // Inserting at index 0 keeps the latest painted slice first in shapeStructs, so selected
        // slices, which are painted last, come before unselected ones.
        shapeStructs.add(0, new ShapeStruct(shape, element, getToolTipText(element), null, -1));

        if (element.isSelected()) {
            // Selected slices are outlined with their own colour and stroke, and the previous
            // stroke is restored afterwards.
            drawShape(g, shape, getSelectedColor(element), getSelectedStroke(element));
        }
    }

    /**
     * 饼状图起点角度
     * @return
     */
    public double getStartAngle() {
        return startAngle;
    }

    /**
     * The setters apply no range checks; any value is stored and used on the next paint.
     */
    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
        chartPane.repaint();
    }

    public boolean isValueTextPercent() {
        return valueTextPercent;
    }

    public void setValueTextPercent(boolean valueTextPercent) {
        this.valueTextPercent = valueTextPercent;
        chartPane.repaint();
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
        chartPane.repaint();
    }

    public boolean isHollow() {
        return hollow;
    }

    public void setHollow(boolean hollow) {
        this.hollow = hollow;
        chartPane.repaint();
    }

    public double getHollowPercent() {
        return hollowPercent;
    }

    /**
     * Values are used as given; createSliceShape and computeGeometry multiply the pie size by this
     * fraction directly.
     */
    public void setHollowPercent(double hollowPercent) {
        this.hollowPercent = hollowPercent;
        chartPane.repaint();
    }

    private void paint3DSlices(Graphics2D g, int width, int height) {
        // A new renderer is built for each paint, so its geometry and item lists never carry over
        // between paints.
        SliceRenderer painter = new SliceRenderer(this);
        painter.paintItems(g, width, height);

    }

    /**
     * Builds the 3D disc for one paint: slices are split into quarter-circle pieces, sorted back
     * to front, and then painted in passes for walls, touch-up windows, tops and labels.
     */
    class SliceRenderer {

        /**
         * The enclosing chart; the renderer reads some of its state through this reference and
         * some through direct access to the outer fields.
         */
        PieChart chart;
        Area hollowArea = null;
        Area sideArea = null;
        Area topArea = null;
        /**
         * Orders the quarter-circle pieces held in items3D; the first pieces in the order are
         * painted first and end up underneath.
         */
        private Comparator angleComparator = new Comparator() {

            // Pieces starting in the left half (90..270) sort by ascending start; pieces in the
            // right half sort by descending start measured from 270. Equal starts put zero-extent
            // pieces first on the left and last on the right, with ties broken by index. Pieces
            // from different halves compare by their angular distance from 90, left piece first
            // on a tie.
            @Override
            public int compare(Object o1, Object o2) {
                PieItem item1 = (PieItem) o1;
                PieItem item2 = (PieItem) o2;
                double s1 = normalizeAngle(item1.getStartAngle2());
                double e1 = item1.getExtendAngle();
                double s2 = normalizeAngle(item2.getStartAngle2());
                double e2 = item2.getExtendAngle();
                if (s1 >= 90 && s1 <= 270 && s2 >= 90 && s2 <= 270) {
                    if (s1 == s2) {
                        if (e1 == 0 && e2 == 0) {
                            if (item1.getIndex() < item2.getIndex()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                        if (e1 == 0) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    if (s1 < s2) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if ((s1 >= 270 || s1 <= 90) && (s2 >= 270 || s2 <= 90)) {
                    if (s1 == s2) {
                        if (e1 == 0 && e2 == 0) {
                            if (item1.getIndex() < item2.getIndex()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                        if (e1 == 0) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }

                    // For example, starts 0 and 300 give 90 and 30 after the shift, so the piece
                    // at 0 sorts before the piece at 300.
                    if (normalizeAngle(s1 + 90) > normalizeAngle(s2 + 90)) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    boolean left1 = s1 > 90 && s1 < 270;
                    // For example, a start of 100 is on the left with key 10, and a start of 30 is
                    // on the right with key normalizeAngle(60) = 60, so 100 sorts first.
                    double k1 = left1 ? s1 - 90 : normalizeAngle(90 - s1);
                    double k2 = (s2 > 90 && s2 < 270) ? s2 - 90 : normalizeAngle(90 - s2);
                    if (k1 == k2) {
                        return left1 ? -1 : 1;
                    }
                    return k1 < k2 ? -1 : 1;
                }
            }

            // Always reports unequal, so this comparator never matches any other object, itself
            // included.
            public boolean equals(Object obj) {
                return false;
            }
        };
        /**
         * The hole's ratio, or 0 for a solid pie, in which case the inner arcs shrink to the
         * centre point.
         */
        double hollowRatio;
        /**
         * These hold the full ellipse width and height, not half of them, because computeGeometry
         * assigns the box size to them directly.
         */
        double radiusX;
        double radiusY;
        /**
         * Top-left corner of the pie's box before any selection offset is added.
         */
        double originX;
        double originY;
        /**
         * Moves a shape down by shadowOffset; every wall is an arc joined to this moved copy of
         * itself.
         */
        AffineTransform transform = null;

        SliceRenderer(PieChart _chart) {
            chart = _chart;
            transform = AffineTransform.getTranslateInstance(0, chart.getShadowOffset());

        }

        /**
         * Width and height are turned into ellipse diameters inside the gaps, label margins and
         * offsets, and clamped to at least 1 so arcs never get a zero or negative size.
         */
        void computeGeometry(int width, int height) {
            hollowRatio = chart.getHollowPercent();
            if (!chart.isHollow()) {
                hollowRatio = 0;
            }
            // For example, an xGap of 10, a label width of 30 and an offsetX of 20 give originX
            // 60, so a width of 400 leaves an ellipse 280 wide.
            originX = chart.getXGap() + labelMaxWidth + offsetX;
            originY = chart.getYGap() + labelMaxHeight + offsetY;
            // Only the local width and height change here; paintItems goes on passing the full
            // sizes to paintItem for the selection offset.
            width = (int) (width - originX * 2);
            height = (int) (height - 2 * originY);
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }
            radiusX = width;
            radiusY = height;
        }

        void paintItems(Graphics2D g, int width, int height) {
            computeGeometry(width, height);
            ArrayList items3D = new ArrayList();
            ArrayList items3DSplit = new ArrayList();

            double start = normalizeAngle(chart.getStartAngle()); //起点角度
            double extendTotal = 0.0;
            int index = 0;
            for (int i = 0; i < publishedElements.size(); i++) {
                Element element = (Element) publishedElements.get(i);
                double extend;
                // The last slice takes whatever is left of 360 so that rounding in the proportions
                // cannot leave a gap where the pie closes.
                if (i == publishedElements.size() - 1) {
                    extend = 360 - extendTotal;
                } else {
                    //如果是最后一个图形，则用两者之差，计算比例会产生精度不够的问题，则会出现间隙
                    extend = 360 * getValue(element) / chart.sum;
                }
                extendTotal += extend;
                // The whole slice, kept in items3DSplit for the top faces, labels and touch-up
                // windows, while its pieces go into items3D.
                PieItem parent = new PieItem(i, element, start, extend);
                items3DSplit.add(parent);
                // Each slice is split at the 0/90/180/270 boundaries so every piece lies in one
                // quadrant; startI walks to the next boundary after the current start, e.g. start
                // 80, extend 120 gives pieces 80..90, 90..180 and 180..200.
                int startI = (int) start / 90;
                // At most five passes: a slice of up to 360 degrees starting mid-quadrant can
                // touch all four boundaries and still leave a remainder.
                for (int ii = 0; ii < 5; ii++) {
                    // After a split, start sits exactly on the boundary just used, and this step
                    // moves on to the next one, so a piece is never split at its own start.
                    startI = (startI + 1) % 4;
                    // Tracing start 80 and extend 120: boundary 90 is crossed and gives piece
                    // 80..90; boundary 180 is crossed and gives piece 90..180; boundary 270 is not
                    // reached by the remaining 20, which ends the loop with the final piece
                    // 180..200.
                    double betweenAngle = 90 * startI;
                    if (!isAngleCrossed(betweenAngle, start, extend)) {
                        // The piece points at its parent only when an earlier pass has shortened
                        // extend below the parent's full extent; an unsplit slice keeps a null
                        // parent and is treated as its own parent when offset.
                        PieItem item = new PieItem(parent.getExtendAngle() > extend ? parent : null, index++, element, start, extend);
                        items3D.add(item);
                        start = normalizeAngle(start + extend);
                        break;
                    } else {
                        if (items3DSplit == null) {
                            items3DSplit = new ArrayList();
                        }

                        // Distance from start to the boundary, measured forward around the circle,
                        // e.g. start 350 and boundary 0 gives 10.
                        double _extend = normalizeAngle(betweenAngle - start);
                        // Split pieces always keep their parent, so a selected slice moves as one
                        // block.
                        items3D.add(new PieItem(parent, index++, element, start, _extend));
                        start = betweenAngle;
                        extend = extend - _extend;
                    }
                }
            }
            // Sorting decides which side walls are painted first; walls further back must come
            // before nearer ones so that the nearer ones cover them.
            Collections.sort(items3D, angleComparator);
            Area allTopArea;
            allTopArea = new Area();
            // Inner, cut and outer walls of every piece are painted in sorted order, so each
            // nearer wall covers those behind it.
            for (int i = 0; i < items3D.size(); i++) {
                PieItem item = (PieItem) items3D.get(i);
                if (isAppearable(item.getElement())) {
                    paintItem(g, width, height, item, true, true, true, false, false);
                }
            }
            // The wedge of a slice crossing 90 degrees is painted again over a small window, from
            // one degree before 90, so that its inner wall covers walls sorted earlier at the
            // back.
            for (int i = 0; i < items3DSplit.size(); i++) {
                PieItem item = (PieItem) items3DSplit.get(i);
                if (chart.isAppearable(item.getElement()) && isAngleCrossed(90, item.getStartAngle2(), item.getExtendAngle())) {
                    // Half-width of the window in degrees around 90.
                    double d = 1;

                    // The window starts at the slice's own start when that start lies in [89, 90],
                    // and otherwise at 89.
                    double s = !(item.getStartAngle2() < 90 - d) && !(item.getStartAngle2() > 90) ? item.getStartAngle2() : 90 - d;
                    // For example, start 30 and extent 120 end at 150, beyond 91, so the window is
                    // 89..91 with an extent of 2.
                    double extend = item.getStartAngle2() + item.getExtendAngle() > 90 + d ? 90 - s + d : item.getStartAngle2() + item.getExtendAngle() - s;
                    PieItem _item = new PieItem(item, 0, item.getElement(), s, extend);
                    // Only the inner wall is repainted for the window; cut faces, outer wall and
                    // top are left as they are.
                    paintItem(g, width, height, _item, true, false, false, false, false);
                }
            }
            // The same is done across 270 with a two-degree window, repainting only the outer wall
            // of slices facing the viewer.
            for (int i = 0; i < items3DSplit.size(); i++) {
                PieItem item = (PieItem) items3DSplit.get(i);
                if (chart.isAppearable(item.getElement()) && isAngleCrossed(270, item.getStartAngle2(), item.getExtendAngle())) {
                    double d = 2;
                    double s = !(item.getStartAngle2() <= 270 - d) && !(item.getStartAngle2() > 270) ? item.getStartAngle2() : 270 - d;
                    // For example, start 200 and extent 120 end at 320, beyond 272, so the window
                    // is 268 to 272 with an extent of 4.
                    double extend = !(normalizeAngle(item.getStartAngle2() + item.getExtendAngle()) > 270 + d) && !(normalizeAngle(item.getStartAngle2() + item.getExtendAngle()) < item.getStartAngle2()) ? normalizeAngle(item.getStartAngle2() + item.getExtendAngle()) - s : 270 - s + d;
                    PieItem _item = new PieItem(item, 0, item.getElement(), s, extend);
                    paintItem(g, width, height, _item, false, false, true, false, false);
                }
            }
            // Tops are painted after every wall so that the walls never cover them; their union is
            // kept for the translucent overlay that follows.
            for (int i = 0; i < items3DSplit.size(); i++) {
                PieItem item = (PieItem) items3DSplit.get(i);
                if (chart.isAppearable(item.getElement())) {
                    Area topArea = paintItem(g, width, height, item, false, false, false, true, false);
                    allTopArea.add(topArea);
                    // Tops are put at the front of shapeStructs, ahead of the flat-slice entries
                    // order, so the most recently painted top comes first.
                    shapeStructs.add(0, new ShapeStruct(topArea, item.getElement(), getToolTipText(item.getElement()), null, -1));
                    if (item.getElement().isSelected()) {
                        drawShape(g, topArea, getSelectedColor(item.getElement()), getSelectedStroke(item.getElement()));
                    }
                }
            }
            // A partly transparent colour is laid over the union of all tops in one fill, so every
            // top gets the same wash.
            fillShape(g, allTopArea, new Color(220, 220, 220, 100));
            // Labels are painted last so that no slice face hides them.
            for (int i = 0; i < items3DSplit.size(); i++) {
                PieItem item = (PieItem) items3DSplit.get(i);
                if (chart.isAppearable(item.getElement())) {
                    paintItem(g, width, height, item, false, false, false, false, true);
                }
            }
        }

        /**
         * The flags pick which faces to paint; the returned Area is the union of the faces this
         * call painted, and it is empty when item is null.
         */
        private Area paintItem(Graphics2D g, int width, int height, PieItem item, boolean inner, boolean cut, boolean outter, boolean top, boolean label) {
            Area resultArea = new Area();
            if (item != null) {
                double xP = originX;
                double yP = originY;
                if (item.getElement().isSelected()) {
                    PieItem parent = item.getParent();
                    if (parent == null) {
                        parent = item;
                    }
                    double diagonalAngle = parent.getStartAngle2() + parent.getExtendAngle() / 2;
                    // A selected slice moves outward along its bisector by selectedOffset pixels
                    // scaled to the larger side, e.g. offset 10 with a width of 200 gives scale
                    // 0.1, so x moves 10 pixels at an angle of 0. The parent's bisector is used so
                    // that every piece of a split slice moves together.
                    double scale = (double) (chart.getSelectedOffset() * 2) / ((width > height) ? width : height);
                    xP = xP + scale * width / 2 * Math.cos(diagonalAngle * Math.PI / 180);
                    // Y is subtracted because Java angles run counter-clockwise while screen y
                    // grows downward.
                    yP = yP - scale * height / 2 * Math.sin(diagonalAngle * Math.PI / 180);
                }
                double extendP = item.getExtendAngle();
                // Both ends are normalised, so an end below the start marks a piece that wraps
                // past 0, e.g. start 300 and extent 80 give an end of 20.
                double s1P = normalizeAngle(item.getStartAngle2());
                double endP = normalizeAngle(s1P + item.getExtendAngle());
                Color colorP = chart.getColor(item.getElement());

                if (cut) {
                    Area cutSide = paintCutSide(g, item, s1P, endP, extendP, xP, yP, colorP);
                    resultArea.add(cutSide);
                }
                if (outter) {
                    Area outterSide = paintOuterSide(g, item, s1P, endP, extendP, xP, yP, colorP);
                    resultArea.add(outterSide);
                }
                if (inner) {
                    Area innerSide = paintInnerSide(g, item, s1P, endP, extendP, xP, yP, colorP);
                    resultArea.add(innerSide);
                }
                if (top) {
                    Area topSide = paintTopSide(g, item, s1P, endP, extendP, xP, yP, colorP);
                    resultArea.add(topSide);
                }
                if (label) {
                    paintLabel(g, item, xP, yP);
                }
            }
            return resultArea;
        }

        private Area paintCutSide(Graphics2D g, PieItem item, double start, double end, double extend, double x, double y, Color color) {
            Area resultArea = new Area();
            // The outer arc and the hole arc share the same angles, so their start and end points
            // are the corners of each cut face.
            Arc2D topArcReal = new Arc2D.Double(x, y,
                    radiusX, radiusY,
                    start, extend, Arc2D.OPEN);
            Arc2D topHollowArcReal = new Arc2D.Double(x + radiusX / 2 * (1 - hollowRatio), y + radiusY / 2 * (1 - hollowRatio),
                    radiusX * hollowRatio, radiusY * hollowRatio,
                    start, extend, Arc2D.OPEN);
            // A full circle has no cut faces.
            if (extend != 360) {
                // The start face of the cut is only visible when the start angle lies in (270, 90)
                // going through 0, the right half, where (start + 90) % 360 < 180.
                if ((item.getStartAngle2() + 90) % 360 < 180) {
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.moveTo((float) topArcReal.getStartPoint().getX(), (float) topArcReal.getStartPoint().getY());
                    startCutSide.lineTo((float) topArcReal.getStartPoint().getX(), (float) (topArcReal.getStartPoint().getY() + chart.getShadowOffset()));
                    startCutSide.lineTo((float) topHollowArcReal.getStartPoint().getX(), (float) (topHollowArcReal.getStartPoint().getY() + chart.getShadowOffset()));
                    startCutSide.lineTo((float) topHollowArcReal.getStartPoint().getX(), (float) topHollowArcReal.getStartPoint().getY());
                    startCutSide.closePath();
                    Area cut = new Area(startCutSide);
                    // Cut faces use a colour two steps darker, which keeps them darker than the
                    // walls painted with a single darker step.
                    fillShape(g, cut, color.darker().darker());
                }

                // The end face is only visible when the slice ends in the left half, strictly
                // between 90 and 270.
                if (end > 90 && end < 270) {
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.moveTo((float) topArcReal.getEndPoint().getX(), (float) topArcReal.getEndPoint().getY());
                    startCutSide.lineTo((float) topArcReal.getEndPoint().getX(), (float) (topArcReal.getEndPoint().getY() + chart.getShadowOffset()));
                    startCutSide.lineTo((float) topHollowArcReal.getEndPoint().getX(), (float) (topHollowArcReal.getEndPoint().getY() + chart.getShadowOffset()));
                    startCutSide.lineTo((float) topHollowArcReal.getEndPoint().getX(), (float) topHollowArcReal.getEndPoint().getY());
                    startCutSide.closePath();
                    fillShape(g, startCutSide, color.darker().darker());
                    // Only the end face is added to the returned area; the start face is painted
                    // but not added.
                    resultArea.add(new Area(startCutSide));
                }
            }
            return resultArea;
        }

        private Area paintInnerSide(Graphics2D g, PieItem item, double s1, double end1, double extend, double x, double y, Color color) {
            Area innerSide = new Area();
            if (extend != 360) {
                // The visible inner wall of the hole is its far half, 0..180; only the part of the
                // piece inside that range is extruded down by shadowOffset.
                if (s1 < 180) {
                    // s1 - 180
                    Arc2D topHollowArcRealT = new Arc2D.Double(x + radiusX / 2 * (1 - hollowRatio), y + radiusY / 2 * (1 - hollowRatio),
                            radiusX * hollowRatio, radiusY * hollowRatio,
                            s1, end1 > 180 || end1 < s1 ? 180 - s1 : extend, Arc2D.OPEN);
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.append(topHollowArcRealT, false);
                    // The arc and a copy moved down by shadowOffset, reversed, join into one
                    // closed band that forms the wall.
                    startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topHollowArcRealT)), true);
                    startCutSide.closePath();
                    innerSide.add(new Area(startCutSide));
                }
                // A piece wrapping past 0 also needs the segment from 0 up to its end, capped at
                // 180.
                if (end1 < s1) {
                    // 0-end
                    Arc2D topHollowArcRealT = new Arc2D.Double(x + radiusX / 2 * (1 - hollowRatio), y + radiusY / 2 * (1 - hollowRatio),
                            radiusX * hollowRatio, radiusY * hollowRatio,
                            0, end1 > 180 ? 180 : end1, Arc2D.OPEN);
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.append(topHollowArcRealT, false);
                    startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topHollowArcRealT)), true);
                    startCutSide.closePath();
                    innerSide.add(new Area(startCutSide));
                }
            } else {
                // 0-180 and transform 180
                Arc2D topHollowArcRealT = new Arc2D.Double(x + radiusX / 2 * (1 - hollowRatio), y + radiusY / 2 * (1 - hollowRatio),
                        radiusX * hollowRatio, radiusY * hollowRatio,
                        0, 180, Arc2D.OPEN);
                GeneralPath startCutSide = new GeneralPath();
                startCutSide.append(topHollowArcRealT, false);
                startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topHollowArcRealT)), true);
                startCutSide.closePath();
                innerSide.add(new Area(startCutSide));
            }
            // All inner wall segments of the piece are filled in one call, using one shade darker
            // than the slice colour.
            fillShape(g, innerSide, color.darker());
            return innerSide;
        }

        private Area paintOuterSide(Graphics2D g, PieItem item, double s1, double end1, double extend, double x, double y, Color color) {
            Area outterSide = new Area();
            if (extend != 360) {
                // The visible outer wall is the near half, 180..360; the segment starts at s1 when
                // s1 is already inside that half and not past the end, otherwise at 180.
                if (end1 > 180) {
                    // 180 - end1
                    Arc2D topArcRealT = new Arc2D.Double(x, y,
                            radiusX, radiusY,
                            !(s1 < 180) && !(s1 > end1) ? s1 : 180, end1 - (!(s1 < 180) && !(s1 > end1) ? s1 : 180), Arc2D.OPEN);
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.append(topArcRealT, false);
                    startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topArcRealT)), true);
                    startCutSide.closePath();
                    outterSide.add(new Area(startCutSide));
                }
                // A piece that wraps past 360 adds the segment from max(s1, 180) to 360.
                if (end1 < s1) {
                    // s1 - 360
                    Arc2D topArcRealT = new Arc2D.Double(x, y,
                            radiusX, radiusY,
                            s1 < 180 ? 180 : s1, 360 - (s1 < 180 ? 180 : s1), Arc2D.OPEN);
                    GeneralPath startCutSide = new GeneralPath();
                    startCutSide.append(topArcRealT, false);
                    startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topArcRealT)), true);
                    startCutSide.closePath();
                    outterSide.add(new Area(startCutSide));
                }
            } else {
                // 180-360 and transform 180
                Arc2D topArcRealT = new Arc2D.Double(x, y,
                        radiusX, radiusY,
                        180, 180, Arc2D.OPEN);
                GeneralPath startCutSide = new GeneralPath();
                startCutSide.append(topArcRealT, false);
                startCutSide.append(ShapeUtil.reversePath(transform.createTransformedShape(topArcRealT)), true);
                startCutSide.closePath();
                outterSide.add(new Area(startCutSide));
            }
            // Outer wall segments share the inner walls' single darker shade.
            fillShape(g, outterSide, color.darker());
            return outterSide;
        }

        private Area paintTopSide(Graphics2D g, PieItem item, double s1, double end1, double extend, double x, double y, Color color) {
            // this is the real arc
            Arc2D topArcReal = new Arc2D.Double(x, y,
                    radiusX, radiusY,
                    item.getStartAngle2(), extend, Arc2D.OPEN);
            Arc2D topHollowArcReal = new Arc2D.Double(x + radiusX / 2 * (1 - hollowRatio), y + radiusY / 2 * (1 - hollowRatio),
                    radiusX * hollowRatio, radiusY * hollowRatio,
                    item.getStartAngle2(), extend, Arc2D.OPEN);
            GeneralPath sideShape = new GeneralPath();
            sideShape.append(topArcReal, false);

            // Appending the inner arc in reverse turns the outer and inner arcs into one closed
            // ring segment; with hollowRatio 0 the inner arc shrinks to the centre and gives a
            // plain wedge.
            sideShape.append(ShapeUtil.reversePath(topHollowArcReal), true);
            sideShape.closePath();
            fillShape(g, new Area(sideShape), color);
            // The label is drawn again here, so the top pass and the label pass both emit the same
            // text.
            paintLabel(g, item, x, y);
            return new Area(sideShape);
        }

        private void paintLabel(Graphics2D g, PieItem item, double x, double y) {
            // This reads the outer chart's flag, as the flat label pass does.
            if (chart.valueTextVisible) {
                Element element = item.getElement();
                // Uses the raw sum rather than proportionsOfSum; paint3DSlices is only reached
                // when the sum is non-zero.
                double proportion = getValue(element) / chart.sum;
                String text = chart.getFormatedText(element, getValue(element));
                if (chart.isValueTextPercent()) {
                    text = new StringBuffer().append(text).append("(").append((int) (proportion * 100)).append("%)").toString();
                }
                if (text != null) {
                    if (valueTextPositionScale >= 1) {
                        // The end of a half-extent arc on the enlarged ellipse is the bisector
                        // point on the label ring, matching the flat chart's outer labels.
                        Arc2D arcText = new Arc2D.Double(x - offsetX, y - offsetY, radiusX + 2 * offsetX, radiusY + 2 * offsetY, item.getStartAngle2(), item.getExtendAngle() / 2, Arc2D.OPEN);
                        Point2D p = arcText.getEndPoint();
                        int position = getLabelTextPosition(-(item.getStartAngle2() + item.getExtendAngle() / 2)); // W3C是顺时针书角度，java逆时针算角度
                        drawText(g, text, valueTextColor, valueTextFont, (int) p.getX(), (int) p.getY(), position);
                    } else {
                        double h = valueTextPositionScale;
                        // The scaled ellipse is centred on the pie, e.g. a width of 200 with scale
                        // 0.6 starts 40 in from x and is 120 wide.
                        Arc2D arcText = new Arc2D.Double(x + radiusX / 2 * (1 - h), y + radiusY / 2 * (1 - h), radiusX * h, radiusY * h, item.getStartAngle2(), item.getExtendAngle() / 2, Arc2D.OPEN);
                        Point2D p = arcText.getEndPoint();
                        // Inner labels use anchor code 1, as in the flat chart.
                        drawText(g, text, valueTextColor, valueTextFont, (int) p.getX(), (int) p.getY(), 1);
                    }

                }
            }
        }
    }

    private static double normalizeAngle(double angle) {
        // Java's % keeps the sign of the dividend, so negative angles need the extra 360, e.g. -30
        // becomes 330, and 725 becomes 5.
        angle = angle % 360;
        if (angle < 0) {
            angle = angle + 360;
        }
        return angle;
    }

    /**
     * One angular range of a slice: either a whole slice kept for tops and labels, or a
     * quarter-circle piece used for walls and sorting.
     */
    class PieItem {

        private double startAngle = 0.0;
        private double extendAngle = 0.0;
        private int index = 0;
        private Element element = null;
        /**
         * Null for whole slices and for unsplit pieces; paintItem then uses the item itself as the
         * parent.
         */
        private PieItem parent = null;

        /**
         * The index argument is not stored, so getIndex always returns 0 for items built this way.
         */
        public PieItem(PieItem parent, int index, Element element, double startAngle, double extendAngle) {
            this.element = element;
            this.startAngle = startAngle;
            this.extendAngle = extendAngle;
            this.parent = parent;
        }

        public PieItem(int index, Element element, double startAngle, double extendAngle) {
            this(null, index, element, startAngle, extendAngle);
        }

        public PieItem getParent() {
            return parent;
        }

        public void setParent(PieItem parent) {
            this.parent = parent;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Element getElement() {
            return element;
        }

        public void setElement(Element element) {
            this.element = element;
        }

        /**
         * Normalises the stored start into [0, 360) each time it is read, overwriting the field.
         */
        public double getStartAngle2() {
            startAngle = startAngle % 360;
            if (startAngle < 0) {
                startAngle = startAngle + 360;
            }
            return startAngle;
        }

        public void setStartAngle2(double startAngle) {
            this.startAngle = startAngle;
        }

        public double getExtendAngle() {
            return extendAngle;
        }

        public void setExtendAngle(double extendAngle) {
            this.extendAngle = extendAngle;
        }
    }

    /**
     * Rotates so the slice starts at 0, then checks whether the boundary falls strictly inside the
     * extent, e.g. start 80, extent 20 and boundary 90 gives 10 < 20, so it is true. A boundary
     * exactly at the start maps to 0 and counts as crossed whenever the extent is positive.
     */
    private static boolean isAngleCrossed(double betweenAngle, double start, double extend) {
        // The start is rotated to 0, and the boundary is rotated by the same amount.
        double startTransform = 360 - start;
        start = 0;
        // Example across 0: start 350, extent 20 and boundary 0 give normalizeAngle(0 + 10) = 10,
        // and 20 > 10, so the boundary is crossed.
        betweenAngle = normalizeAngle(betweenAngle + startTransform);
        return extend > betweenAngle - start;
    }

    public boolean is3D() {
        return pie3D;
    }

    public void set3D(boolean is3D) {
        // Only the painter chosen on the next paint changes; the layout in paintChart is the same
        // for flat and 3D.
        this.pie3D = is3D;
        chartPane.repaint();
    }

    public double getValueTextPositionScale() {
        return valueTextPositionScale;
    }

    public void setValueTextPositionScale(double valueTextPositionScale) {
        this.valueTextPositionScale = valueTextPositionScale;
        chartPane.repaint();
    }

    private void fillShape(Graphics2D g, Shape shape, Color color) {
        // The colour stays set on g after the fill.
        g.setColor(color);
        g.fill(shape);
    }

    private void drawShape(Graphics2D g, Shape shape, Color color, Stroke stroke) {
        // The stroke is restored after drawing, but the colour is not.
        Stroke old = g.getStroke();
        g.setColor(color);
        g.setStroke(stroke);
        g.draw(shape);
        g.setStroke(old);
    }

    protected void setChartSVGAttribute(AbstractSVGChart chart) {
        // The base settings are copied first, then the pie-only ones; the cast requires an
        // SVGPieChart to be passed in.
        super.setChartSVGAttribute(chart);
        SVGPieChart pie = (SVGPieChart) chart;
        pie.setStartAngle(startAngle);
        pie.setValueTextPercent(valueTextPercent);
        pie.setShadowColor(shadowColor);
        pie.setHollow(hollow);
        pie.setHollowPercent(hollowPercent);
        pie.set3D(pie3D);
        pie.setValueTextPositionScale(valueTextPositionScale);
    }

    /**
     * Writes the chart as an SVG file of the size; ".svg" is appended when missing.
     */
    public void exportSVG(String fileName, int width, int height) {
        // A null name returns quietly and writes nothing.
        if (fileName == null) {
            return;
        }
        // The check ignores case, so "chart.SVG" is kept as it is while "chart" becomes
        // "chart.svg".
        if (!fileName.toLowerCase().endsWith(".svg")) {
            fileName = fileName + ".svg";
        }
        // A new SVGPieChart receives this chart's settings and renders with a new SVGContext, so
        // the export reflects the current field values.
        SVGPieChart chart = new SVGPieChart();
        setChartSVGAttribute(chart);
        FileUtil.writeFile(fileName, chart.toSVG(new SVGContext(), width, height));
    }
}

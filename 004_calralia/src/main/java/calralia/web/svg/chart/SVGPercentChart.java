/*
 * Paints every published element of the data box as a percentage bar and appends the SVG markup to
 * a shared StringBuffer, as vertical columns (percentType 2) or horizontal rows (percentType 1).
 * paintChart lays out the background, then hands off to the column or row painter. These give each
 * element an equal slot and clamp its value into [min, max] to get a 0–1 fraction. They draw it as
 * a flat bar, a cylinder (style 2) or a row of segments (style 3), then add markers, an optional
 * centred label and a selection outline. Defaults come from TUIManager keys, and per-element
 * client properties can override them. The one static JLabel is used only to measure text size.
 */
package calralia.web.svg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.svg.SVGPainter;
import calralia.chart.Marker;
import calralia.web.svg.network.SVGContext;

public class SVGPercentChart extends AbstractSVGChart {

    /**
     * Padding in pixels between the plot edge or outside label and the bar. It is reserved on both
     * ends of the bar's long axis, so it is subtracted twice from the bar length.
     */
    private int percentGap = TUIManager.getInt("tchart.percent.gap");

    /**
     * Requested bar thickness across the bar. Each paint pass caps it at the slot span minus 4.
     */
    private int thickness = TUIManager.getInt("tchart.thickness");

    /**
     * Number of segments drawn by percent style 3. Together with segmentSectionProrate it sets the
     * pitch of each segment.
     */
    private int segmentCount = TUIManager.getInt("tchart.segment.count");

    private Color percentLabelColor = TUIManager.getColor("tchart.percent.label.color");

    private Font percentLabelFont = TUIManager.getFont("tchart.percent.label.font");

    private boolean percentLabelVisible = TUIManager.getBoolean("tchart.percent.label.visible");

    private boolean percentLabelCenter = TUIManager.getBoolean("tchart.percent.label.center");

    private boolean spareFill = TUIManager.getBoolean("tchart.percent.spare.fill");

    private Color spareColor = TUIManager.getColor("tchart.spare.color");

    private Color spareGradientColor = TUIManager.getColor("tchart.percent.spare.gradient.color");

    private Color outlineColor = TUIManager.getColor("tchart.outline.color");

    /**
     * Layout selector: 2 paints columns, 1 paints rows, and any other value leaves only the
     * background. It also picks the axis used by the marker size and marker shape code.
     */
    private int percentType = TUIManager.getInt("tchart.percent.type");

    /**
     * When 2, cylinder bars pass markers the body between the two cap centres instead of the full
     * bar. Marker positions then line up with the drawn fill level.
     */
    private int markerStartPosition = TUIManager.getInt("tchart.percent.marker.start.position");

    /**
     * Fraction of each segment pitch that is painted; the rest is the gap to the next segment.
     * Example: 0.8 with a pitch of 10 px gives 8 px of segment and a 2 px gap.
     */
    private double segmentSectionProrate = TUIManager.getDouble("tchart.segment.section.prorate");

    /**
     * Default marker placement code, used when an element has no "chart.percent.marker.position"
     * client property.
     */
    private int markerPosition = TUIManager.getInt("tchart.percent.marker.position");

    /**
     * Shared by all instances and never painted. Setting font and text and reading
     * getPreferredSize is how every label and marker text is sized before it is placed.
     */
    public static final JLabel renderer = new JLabel() {
        {
            this.setOpaque(false);
            this.setDoubleBuffered(false);
        }
    };

    public SVGPercentChart() {
        this(new TDataBox());
    }

    public SVGPercentChart(TDataBox box) {
        this(box, null, null);
    }

    public SVGPercentChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);

    }

    /**
     * All shorter constructors chain here. init runs after the superclass constructor and the
     * field initialisers, so its defaults apply on top of both.
     */
    public SVGPercentChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
        init();
    }

    /**
     * Falls back to a dark selection colour only if the superclass left none, and sets 1 px outer
     * gaps on both axes.
     */
    protected void init() {
        if (selectedColor == null) {
            selectedColor = CalraLiaConst.COLOR_DARK;
        }
        setXGap(1);
        setYGap(1);
    }

    protected void calculate() {
    }

    /**
     * The background is inset by the gaps on every side. With no elements the method returns after
     * the background, which also keeps the later width/count and height/count divisions from
     * dividing by zero.
     */
    @Override
    public void paintChart(SVGContext context, StringBuffer result, int width, int height) {
        backgroundBounds.x = xGap;
        backgroundBounds.y = yGap;
        backgroundBounds.width = width - 2 * xGap;
        backgroundBounds.height = height - 2 * yGap;
        paintBackground(context, result);

        int count = publishedElements.size();
        if (count == 0) {
            return;
        }

        // percent type 2 paints vertical columns, 1 paints horizontal rows
        if (percentType == 2) {
            paintPercentColumns(context, result, width, height);
        } else if (percentType == 1) {
            paintPercentRows(context, result, width, height);
        }
    }

    /**
     * Columns are laid out left to right, one per element, each filling from its bottom edge
     * upwards. Labels sit under the bars unless they are centred inside them.
     */
    private void paintPercentColumns(SVGContext context, StringBuffer result, int width, int height) {
        int count = publishedElements.size();
        // Equal horizontal slot per element. Example: width 200, xGap 1 and 4 elements give (200 -
        // 2) / 4 = 49 px per slot, so thick is at most 45. The minimum span of 4 keeps span - 4
        // from going negative.
        int span = (width - 2 * xGap) / count;
        if (span < 4) {
            span = 4;
        }
        int thick = thickness > span - 4 ? span - 4 : thickness;

        // Measures the tallest label first so every column reserves the same strip at the bottom
        // and all bars share one baseline.
        int lableHeight = 0;
        if (percentLabelVisible && !percentLabelCenter) {
            renderer.setFont(percentLabelFont);
            renderer.setForeground(percentLabelColor);
            for (int i = 0; i < count; i++) {
                Element element = (Element) publishedElements.get(i);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                if (size.height > lableHeight) {
                    lableHeight = size.height;
                }
            }
        }
        // Gradient type code passed to getGradientID for every column fill; the row painter uses
        // 20.
        int gradientType = 19;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            double percent = getPercent(element);

            Stroke stroke = getStroke(element);
            // x centres the bar in slot i. y is the bar's bottom edge (SVG y grows downwards) and
            // h its full height, so the bar covers y - h to y. Example: height 300, yGap 1,
            // percentGap 5, label 12 gives y = 282 and h = 276.
            int x = xGap + i * span + span / 2 - thick / 2;
            int y = height - yGap - percentGap - lableHeight;
            int w = thick;
            int h = height - 2 * yGap - lableHeight - percentGap * 2;

            // percent label
            if (percentLabelVisible && !percentLabelCenter) {
                // The label is drawn at the bar's bottom edge, inside the strip reserved by
                // lableHeight.
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                int labelwidth = 0;
                // Caps the width used for centring at the slot span. A label wider than its slot
                // therefore starts at the slot's left edge (x + w/2 - span/2) and is not pushed
                // further left.
                if (size.width > span) {
                    labelwidth = span;
                } else {
                    labelwidth = size.width;
                }
                SVGPainter.paintText(context, result, getPercentLabel(element), percentLabelColor, percentLabelFont, x + w / 2 - labelwidth / 2, y,
                        9);
            }

            // selection
            Shape selectShape = new Rectangle(x - 1, y - h - 1, w + 2, h + 2);

            // render
            boolean spareFill = getSpareFill(element);
            // Colours are read per element so subclasses or client properties can change them for
            // a single bar.
            Color spareCoverColor = getSpareCoverColor(element);
            Color spareColorx = getSpareColor(element);
            Color color = getPercentColor(element);
            int percentStyle = element.getChartPercentStyle();

            Color gradientColor = getGradientColor(element);
            Color spareGradientColor = getSpareGradientColor(element);
            // percent style 2 is a cylinder, 3 is segmented
            if (percentStyle == 2) {
                // Cylinder geometry: r is half the height of each elliptical cap, solidy the
                // centre of the bottom cap, and solidh the body between the cap centres. Example:
                // w 20, h 100, y 300 give r 5, solidy 295 and solidh 90, so the caps span 200–210
                // and 290–300. At 50% the fill level is 45 px above solidy.
                int r = w / 4;
                int solidy = y - r;
                int solidh = h - 2 * r;
                int length = (int) (solidh * percent);
                Ellipse2D bottoms = new Ellipse2D.Float(x, solidy - r, w, r * 2);
                Ellipse2D tops = new Ellipse2D.Float(x, solidy - solidh - r, w, r * 2);
                Ellipse2D percents = new Ellipse2D.Float(x, solidy - length - r, w, r * 2);
                Rectangle rect = new Rectangle(x, solidy - solidh, w, solidh);
                // Full cylinder silhouette: body plus both caps, used as the spare background.
                Area area = new Area(rect);
                area.add(new Area(bottoms));
                area.add(new Area(tops));
                // With spare fill, the sequence is: whole silhouette in spare colour, then the top
                // cap, then the filled part on top. A completely full bar takes the fill colour on
                // its top cap; any other bar takes the cover colour.
                if (spareFill) {
                    Object fillObject = null;
                    if (gradient) {
                        fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                    } else {
                        fillObject = spareColorx;
                    }
                    SVGPainter.fillShape(context, result, area, fillObject);
                    // Exact comparison works because getPercent clamps the value, so a value at or
                    // above max yields exactly 1.0.
                    if (percent == 1.0) {
                        fillObject = color;
                    } else {
                        fillObject = spareCoverColor;
                    }

                    SVGPainter.fillShape(context, result, tops, fillObject);
                    if (percent != 0) {
                        if (gradient) {
                            fillObject = getGradientID(context, gradientType, gradientColor, color);
                        } else {
                            fillObject = color;
                        }
                        // Filled part is the rectangle from the bottom cap centre up to the level,
                        // plus the bottom cap. The level ellipse is cut out of it, leaving the
                        // spare fill painted earlier visible inside that ellipse.
                        area = new Area(new Rectangle(x, solidy - length, w, length));
                        area.add(new Area(bottoms));
                        area.subtract(new Area(percents));
                        SVGPainter.fillShape(context, result, area, fillObject);
                    }
                    if (percent != 1.0) {
                        SVGPainter.drawShape(context, result, tops, outlineColor, stroke);
                    }
                } else {
                    // Without spare fill only the filled part is drawn, this time with the level
                    // ellipse added. With a gradient the ellipse is refilled in the plain colour;
                    // it is always outlined in a darker shade.
                    if (percent != 0) {
                        Object fillObject = null;
                        if (gradient) {
                            fillObject = getGradientID(context, gradientType, gradientColor, color);
                        } else {
                            fillObject = color;
                        }
                        area = new Area(new Rectangle(x, solidy - length, w, length));
                        area.add(new Area(bottoms));
                        area.add(new Area(percents));
                        SVGPainter.fillShape(context, result, area, fillObject);
                        if (gradient) {
                            SVGPainter.fillShape(context, result, percents, color);
                        }
                        SVGPainter.drawShape(context, result, percents, color.darker(), stroke);
                    }
                    if (percent != 1.0) {
                        SVGPainter.drawShape(context, result, tops, outlineColor, stroke);
                    }
                }
                // Shifts the marker frame to the body between cap centres. y becomes solidy and h
                // becomes solidh, so marker value p lands at solidy - solidh*p, the same height as
                // the fill level.
                if (this.markerStartPosition == 2) {
                    y -= r;
                    h -= 2 * r;
                }

                // The outline of the whole cylinder is drawn last so it sits over every fill.
                rect = new Rectangle(x, solidy - solidh, w, solidh);
                area = new Area(rect);
                area.add(new Area(tops));
                area.add(new Area(bottoms));

                SVGPainter.drawShape(context, result, area, outlineColor, stroke);
            } else if (percentStyle == 3) {

                // Segmented style: divider counts how many segments the value covers, for example
                // 0.45 of 10 segments gives 4.5. The pitch is h / (n - 1 + prorate), so the last
                // segment ends exactly at h. Example: h 100, n 10, prorate 0.8 give a pitch of
                // about 10.2 px and segments of about 8.16 px.
                double divider = percent * segmentCount;
                double proportionGap = h / (segmentCount - 1 + segmentSectionProrate);
                double valueGap = proportionGap * segmentSectionProrate;

                Object fillObject = null;
                if (gradient) {
                    fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                } else {
                    fillObject = spareColorx;
                }

                // Spare segments start at the partly filled one so its unfilled remainder shows
                // the spare fill. For divider 4.5 this paints indices 4 to 9.
                for (int k = (int) divider; k < segmentCount; k++) {
                    Rectangle2D.Double rec = new Rectangle2D.Double(x, y - proportionGap * k - valueGap, w, valueGap);
                    SVGPainter.fillShape(context, result, rec, fillObject);
                }

                if (gradient) {
                    fillObject = getGradientID(context, gradientType, gradientColor, color);
                } else {
                    fillObject = color;
                }

                // Fully covered segments: k <= divider - 1 gives 0 to 3 for 4.5. The partial
                // segment 4 then gets the lower half of its height, starting at its bottom edge y
                // - pitch*4. When divider is a whole number that last rectangle has zero height.
                for (int k = 0; k <= divider - 1; k++) {
                    Rectangle2D.Double rec = new Rectangle2D.Double(x, y - proportionGap * k - valueGap, w, valueGap);
                    SVGPainter.fillShape(context, result, rec, fillObject);
                }
                double startY = y - proportionGap * ((int) divider) - valueGap * (divider % 1);
                Rectangle2D.Double rec = new Rectangle2D.Double(x, startY, w, valueGap * (divider % 1));
                SVGPainter.fillShape(context, result, rec, fillObject);
            } else {
                // Flat style: optional spare fill of the whole bar, then its outline, then the
                // filled part grown upwards from the bottom. Example: h 100 at 30% starts 30 px
                // above y and is 31 px tall, so it overlaps the bottom outline by one pixel.
                if (spareFill) {
                    Object fillObject = null;
                    if (gradient) {
                        fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                    } else {
                        fillObject = spareColorx;
                    }
                    SVGPainter.fillShape(context, result, new Rectangle(x, y - h, w, h), fillObject);
                }

                SVGPainter.drawShape(context, result, new Rectangle(x, y - h, w, h), outlineColor, stroke);
                Object fillObject = null;
                if (gradient) {
                    fillObject = getGradientID(context, gradientType, gradientColor, color);
                } else {
                    fillObject = color;
                }
                SVGPainter.fillShape(context, result, new Rectangle(x + 1, (int) (y - h * percent), w - 1, (int) (h * percent + 1)), fillObject);
            }

            // markers
            paintMarkers(context, result, x, y, w, h, element);

            // percent label
            if (percentLabelVisible && percentLabelCenter) {
                // A centred label is placed at the middle of the bar's full extent, using the
                // measured size to offset half its width and height.
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                SVGPainter.paintText(context, result, getPercentLabel(element), percentLabelColor, percentLabelFont, x + w / 2 - size.width / 2, y - h / 2 - size.height / 2, 9);
            }
            // selection
            if (element.isSelected()) {
                // The selection rectangle extends one pixel beyond the bar on every side. It is
                // drawn after everything else so the highlight is not hidden.
                SVGPainter.drawShape(context, result, selectShape, getSelectedColor(element), getSelectedStroke(element));
            }
        }
    }

    /**
     * Rows are laid out top to bottom, one per element, each filling from its left edge. Outside
     * labels sit in a column on the left and are painted during the measuring pass.
     */
    private void paintPercentRows(SVGContext context, StringBuffer result, int width, int height) {
        int count = publishedElements.size();
        // Equal vertical slot per element, computed as in the column layout but from the height.
        int span = (height - 2 * yGap) / count;
        if (span < 4) {
            span = 4;
        }
        int thick = thickness > span - 4 ? span - 4 : thickness;
        int maxLabelWidth = 0;
        // Labels are painted here while the widest one is measured. maxLabelWidth already includes
        // one percentGap, so every bar starts after the widest label plus a gap.
        if (percentLabelVisible && !percentLabelCenter) {
            renderer.setFont(percentLabelFont);
            renderer.setForeground(percentLabelColor);
            for (int i = 0; i < count; i++) {
                Element element = (Element) publishedElements.get(i);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                SVGPainter
                        .paintText(context, result, getPercentLabel(element), percentLabelColor, percentLabelFont, xGap + percentGap, yGap + i * span + span / 2 - size.height / 2, 9);
                if (size.width + percentGap > maxLabelWidth) {
                    maxLabelWidth = size.width + percentGap;
                }
            }
        }
        // Gradient type code for row fills, against 19 for columns.
        int gradientType = 20;
        for (int i = 0; i < count; i++) {
            Element element = (Element) publishedElements.get(i);
            double percent = getPercent(element);

            Stroke stroke = getStroke(element);
            // The bar runs from x to width - xGap - percentGap. Example: width 400, xGap 1,
            // percentGap 5, maxLabelWidth 60 give x 66 and w 328, ending at 394. y centres the bar
            // thickness in row i.
            int x = xGap + maxLabelWidth + percentGap;
            int y = yGap + i * span + span / 2 - thick / 2;
            int w = width - maxLabelWidth - 2 * xGap - percentGap * 2;
            int h = thick;
            // selection
            Shape selectShape = new Rectangle(x - 1, y - 1, w + 2, h + 2);
            // render
            Color color = getPercentColor(element);
            // Per-element style and colours, resolved as in the column layout.
            int percentStyle = element.getChartPercentStyle();
            boolean spareFill = getSpareFill(element);
            Color spareCoverColor = getSpareCoverColor(element);
            Color spareColorx = getSpareColor(element);
            Color gradientColor = getGradientColor(element);
            Color spareGradientColor = getSpareGradientColor(element);
            if (percentStyle == 2) {
                // Horizontal cylinder: r is half the width of each cap ellipse, solidx the left
                // cap centre, solidw the body between the cap centres, and length the filled part.
                // area is the filled rectangle plus the left cap and the level ellipse.
                int r = h / 4;
                int solidx = x + r;
                int solidw = w - 2 * r;
                int length = (int) (solidw * percent);

                Ellipse2D sleft = new Ellipse2D.Float(solidx - r, y, r * 2, h);
                Ellipse2D spercent = new Ellipse2D.Float(solidx - r + length, y, r * 2, h);
                Ellipse2D sright = new Ellipse2D.Float(solidx - r + solidw, y, r * 2, h);
                Rectangle rect = new Rectangle(solidx, y, length, h);
                Area area = new Area(rect);
                area.add(new Area(sleft));
                area.add(new Area(spercent));

                // The spare background is the body plus the left cap only. The right cap is filled
                // separately, in the fill colour when the bar is full and in the cover colour
                // otherwise.
                if (spareFill) {
                    Rectangle wholeRect = new Rectangle(solidx, y, solidw, h);
                    Area wholeArea = new Area(wholeRect);
                    wholeArea.add(new Area(sleft));

                    Object fillObject = null;
                    if (gradient) {
                        fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                    } else {
                        fillObject = spareColorx;
                    }
                    SVGPainter.fillShape(context, result, wholeArea, fillObject);
                    if (percent == 1.0) {
                        fillObject = color;
                    } else {
                        fillObject = spareCoverColor;
                    }
                    SVGPainter.fillShape(context, result, sright, fillObject);
                    if (percent != 0) {
                        if (gradient) {
                            fillObject = getGradientID(context, gradientType, gradientColor, color);
                        } else {
                            fillObject = color;
                        }
                        // Cutting the level ellipse out of the fill leaves the spare fill showing
                        // inside it.
                        area.subtract(new Area(spercent));
                        SVGPainter.fillShape(context, result, area, fillObject);

                    }
                    if (percent != 1.0) {
                        SVGPainter.drawShape(context, result, sright, outlineColor, stroke);
                    }
                } else {
                    // Without spare fill the level ellipse stays in the filled area; with a
                    // gradient it is refilled plainly, and it is always outlined a shade darker.
                    if (percent != 0) {
                        Object fillObject = null;
                        if (gradient) {
                            fillObject = getGradientID(context, gradientType, gradientColor, color);
                        } else {
                            fillObject = color;
                        }
                        SVGPainter.fillShape(context, result, area, fillObject);
                        if (gradient) {
                            SVGPainter.fillShape(context, result, spercent, color);
                        }
                        SVGPainter.drawShape(context, result, spercent, color.darker(), stroke);
                    }
                    if (percent != 1.0) {
                        SVGPainter.drawShape(context, result, sright, outlineColor, stroke);
                    }
                }
                // Same marker frame adjustment as for columns: x moves to the left cap centre and
                // w shrinks to the body width.
                if (this.markerStartPosition == 2) {
                    x += r;
                    w -= 2 * r;
                }

                rect = new Rectangle(solidx, y, solidw, h);
                area = new Area(rect);
                area.add(new Area(sleft));
                area.add(new Area(sright));

                SVGPainter.drawShape(context, result, area, outlineColor, stroke);
            } else if (percentStyle == 3) {
                double divider = percent * segmentCount;
                double proportionGap = w / (segmentCount - 1 + segmentSectionProrate);
                double valueGap = proportionGap * segmentSectionProrate;

                Object fillObject = null;
                if (gradient) {
                    fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                } else {
                    fillObject = spareColorx;
                }
                for (int k = (int) divider; k < segmentCount; k++) {
                    Rectangle2D.Double rec = new Rectangle2D.Double(x + proportionGap * k, y, valueGap, h);
                    SVGPainter.fillShape(context, result, rec, fillObject);
                }

                if (gradient) {
                    fillObject = getGradientID(context, gradientType, gradientColor, color);
                } else {
                    fillObject = color;
                }
                for (int k = 0; k <= divider - 1; k++) {
                    Rectangle2D.Double rec = new Rectangle2D.Double(x + proportionGap * k, y, valueGap, h);
                    SVGPainter.fillShape(context, result, rec, fillObject);
                }
                double startX = x + proportionGap * ((int) divider);
                Rectangle2D.Double rec = new Rectangle2D.Double(startX, y, valueGap * (divider % 1), h);
                SVGPainter.fillShape(context, result, rec, fillObject);
            } else {
                if (spareFill) {
                    Object fillObject = null;
                    if (gradient) {
                        fillObject = getGradientID(context, gradientType, spareGradientColor, spareColorx);
                    } else {
                        fillObject = spareColorx;
                    }
                    SVGPainter.fillShape(context, result, new Rectangle(x, y, w, h), fillObject);
                }

                SVGPainter.drawShape(context, result, new Rectangle(x, y, w, h), outlineColor, stroke);
                Object fillObject = null;
                if (gradient) {
                    fillObject = getGradientID(context, gradientType, gradientColor, color);
                } else {
                    fillObject = color;
                }
                SVGPainter.fillShape(context, result, new Rectangle(x + 1, y + 1, (int) (w * percent) - 1, h - 1), fillObject);
            }

            // markers
            paintMarkers(context, result, x, y, w, h, element);

            // percent label
            if (percentLabelVisible && percentLabelCenter) {
                // Centred label placed at the middle of the bar.
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                SVGPainter.paintText(context, result, getPercentLabel(element), percentLabelColor, percentLabelFont, x + w / 2 - size.width / 2, y + h / 2 - size.height / 2, 9);
            }

            if (element.isSelected()) {
                // Selection outline drawn last, one pixel outside the bar.
                SVGPainter.drawShape(context, result, selectShape, getSelectedColor(element), getSelectedStroke(element));
            }
        }
    }

    /**
     * Per-element hook that returns the instance-wide spare gradient colour; the column and row
     * painters read spare gradient colours through it.
     */
    protected Color getSpareGradientColor(Element element) {
        return spareGradientColor;
    }

    /**
     * Tick length is a quarter of the bar thickness: h for rows and w for columns. Example: a 20
     * px thick bar gets 5 px ticks.
     */
    protected double getMarkerSize(Marker marker, int w, int h) {
        if (percentType == 1) {
            return h / 4.0;
        } else {
            return w / 4.0;
        }

    }

    /**
     * For each marker it computes the position along the bar from the marker value. It picks a
     * tick from one bar edge according to the placement code, shifts tick and text across the bar
     * by the marker's offset, paints the text, then draws the tick shape. The marker index k picks
     * the side in the alternating placements.
     */
    private void paintMarkers(SVGContext context, StringBuffer result, int x, int y, int w, int h, Element element) {
        List markers = element.getChartMarkers();
        if (markers == null) {
            return;
        }
        for (int k = 0; k < markers.size(); k++) {
            Marker marker = (Marker) markers.get(k);
            // This offset is applied across the bar: to y for rows and to x for columns.
            double markerOffset = marker.getYOffset();
            double percent = getMarkerPercent(marker, element);
            renderer.setFont(marker.getTextFont());
            renderer.setForeground(marker.getTextColor());
            renderer.setText(marker.getText());
            // The measured text size centres the text on the marker position and pushes it clear
            // of the tick.
            Dimension size = renderer.getPreferredSize();

            double lineLength = 0;
            Point2D.Double startPoint = null;
            Point2D.Double endPoint = null;
            int markerPosition = getMarkerPosition(element);
            // positions 1 and 10 alternate sides per marker; 2/6 top, 3/7 bottom, 5/9 inner
            if (percentType == 1) {
                // Rows: the marker sits at a horizontal position and its tick is vertical.
                double textX = 0;
                // In segmented bars the position follows the segments, not the raw length. If
                // divider is a whole non-zero number it is moved back by the gap so it sits at the
                // end of the last covered segment. Example: pitch 10.2, segment 8.16, gap 2.04,
                // divider 4 give x + 40.8 - 2.04 = x + 38.76, the right end of segment 3.
                if (element.getChartPercentStyle() == 3) {
                    double proportionGap = w / (segmentCount - 1 + segmentSectionProrate);
                    double valueGap = proportionGap * segmentSectionProrate;
                    double spaceGap = proportionGap * (1 - segmentSectionProrate);
                    double divider = percent * segmentCount;
                    double xValue = x + proportionGap * ((int) divider) + valueGap * (divider % 1);
                    if (percent != 0 && divider % 1 == 0) {
                        xValue -= spaceGap;
                    }
                    textX = xValue - size.width / 2;
                    if (marker.getShape() != 0) {
                        lineLength = getMarkerSize(marker, w, h);
                        // Code 1 alternates: even k ticks outward below the bar, odd k outward
                        // above it. Code 10 uses the same edges but ticks point into the bar. 2/6
                        // tick outward above the top edge and 3/7 point down into the bar from the
                        // top edge. 5/9 point up into the bar from the bottom edge, and any other
                        // code ticks outward below the bottom edge.
                        if (markerPosition == 1) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(xValue, y + h);
                                endPoint = new Point2D.Double(xValue, y + h + lineLength);
                            } else {
                                startPoint = new Point2D.Double(xValue, y);
                                endPoint = new Point2D.Double(xValue, y - lineLength);
                            }
                        } else if (markerPosition == 10) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(xValue, y + h);
                                endPoint = new Point2D.Double(xValue, y + h - lineLength);
                            } else {
                                startPoint = new Point2D.Double(xValue, y);
                                endPoint = new Point2D.Double(xValue, y + lineLength);
                            }
                        } else if (markerPosition == 2 || markerPosition == 6) {
                            startPoint = new Point2D.Double(xValue, y);
                            endPoint = new Point2D.Double(xValue, y - lineLength);
                        } else if (markerPosition == 3 || markerPosition == 7) {
                            startPoint = new Point2D.Double(xValue, y);
                            endPoint = new Point2D.Double(xValue, y + lineLength);
                        } else if (markerPosition == 5 || markerPosition == 9) {
                            startPoint = new Point2D.Double(xValue, y + h);
                            endPoint = new Point2D.Double(xValue, y + h - lineLength);
                        } else {
                            startPoint = new Point2D.Double(xValue, y + h);
                            endPoint = new Point2D.Double(xValue, y + h + lineLength);
                        }
                    }
                } else {
                    // Plain bars place the marker at x + w*percent. For example, 25% of a 328 px
                    // bar is 82 px from x.
                    textX = x + w * percent - size.width / 2;
                    if (marker.getShape() != 0) {
                        lineLength = getMarkerSize(marker, w, h);
                        if (markerPosition == 1) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w * percent, y + h);
                                endPoint = new Point2D.Double(x + w * percent, y + h + lineLength);
                            } else {
                                startPoint = new Point2D.Double(x + w * percent, y);
                                endPoint = new Point2D.Double(x + w * percent, y - lineLength);
                            }
                        } else if (markerPosition == 10) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w * percent, y + h);
                                endPoint = new Point2D.Double(x + w * percent, y + h - lineLength);
                            } else {
                                startPoint = new Point2D.Double(x + w * percent, y);
                                endPoint = new Point2D.Double(x + w * percent, y + lineLength);
                            }
                        } else if (markerPosition == 2 || markerPosition == 6) {
                            startPoint = new Point2D.Double(x + w * percent, y);
                            endPoint = new Point2D.Double(x + w * percent, y - lineLength);
                        } else if (markerPosition == 3 || markerPosition == 7) {
                            startPoint = new Point2D.Double(x + w * percent, y);
                            endPoint = new Point2D.Double(x + w * percent, y + lineLength);
                        } else if (markerPosition == 5 || markerPosition == 9) {
                            startPoint = new Point2D.Double(x + w * percent, y + h);
                            endPoint = new Point2D.Double(x + w * percent, y + h - lineLength);
                        } else {
                            startPoint = new Point2D.Double(x + w * percent, y + h);
                            endPoint = new Point2D.Double(x + w * percent, y + h + lineLength);
                        }
                    }
                }
                // The marker offset moves both tick ends down by the same amount, so the tick
                // keeps its length and direction.
                Point2D.Double point = startPoint;
                if (startPoint != null) {
                    startPoint = new Point2D.Double(point.getX(), point.getY() + markerOffset);
                }
                if (endPoint != null) {
                    point = endPoint;
                    endPoint = new Point2D.Double(point.getX(), point.getY() + markerOffset);
                }

                // Vertical text position relative to the bar's top edge y, matching the tick side.
                // Example: code 2, text 12 px high, tick 5 px gives -12 - 5 - 2 = -19, putting the
                // text 2 px beyond the tick end above the bar.
                double offset;
                if (markerPosition == 1) {
                    if (k % 2 == 1) {
                        offset = -size.height - lineLength - 2;
                    } else {
                        offset = h + lineLength + 2;
                    }
                } else if (markerPosition == 10) {
                    if (k % 2 == 1) {
                        offset = lineLength + 2;
                    } else {
                        offset = h - size.height - lineLength - 2;
                    }
                } else if (markerPosition == 2 || markerPosition == 6) {
                    offset = -size.height - lineLength - 2;
                } else if (markerPosition == 3 || markerPosition == 7) {
                    offset = lineLength + 2;
                } else if (markerPosition == 5 || markerPosition == 9) {
                    offset = h - lineLength - size.height - 2;
                } else {
                    offset = h + lineLength + 2;
                }
                offset += markerOffset;
                SVGPainter.paintText(context, result, marker.getText(), marker.getTextColor(), marker.getTextFont(), (int) textX, (int) (y + offset), 9);
            } else if (percentType == 2) {
                double textY = 0;
                if (element.getChartPercentStyle() == 3) {
                    double proportionGap = h / (segmentCount - 1 + segmentSectionProrate);
                    double valueGap = proportionGap * segmentSectionProrate;
                    double spaceGap = proportionGap * (1 - segmentSectionProrate);
                    double divider = percent * segmentCount;
                    // The partial-segment part is truncated to whole pixels here. As in the row
                    // case, a whole-number divider moves the point down by the gap to the top of
                    // the last covered segment.
                    double yValue = y - proportionGap * ((int) divider) - (int) (valueGap * (divider % 1));
                    if (percent != 0 && divider % 1 == 0) {
                        yValue += spaceGap;
                    }
                    textY = yValue - size.height / 2;
                    if (marker.getShape() != 0) {
                        lineLength = getMarkerSize(marker, w, h);
                        // Horizontal analogue of the row codes: 1 alternates outward right (even
                        // k) and left (odd k), and 10 uses the same edges pointing inward. 2/6
                        // tick outward left and 3/7 point right into the bar from the left edge.
                        // 5/9 point left into the bar from the right edge, and other codes tick
                        // outward right.
                        if (markerPosition == 1) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w, yValue);
                                endPoint = new Point2D.Double(x + w + lineLength, yValue);
                            } else {
                                startPoint = new Point2D.Double(x, yValue);
                                endPoint = new Point2D.Double(x - lineLength, yValue);
                            }
                        } else if (markerPosition == 10) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w, yValue);
                                endPoint = new Point2D.Double(x + w - lineLength, yValue);
                            } else {
                                startPoint = new Point2D.Double(x, yValue);
                                endPoint = new Point2D.Double(x + lineLength, yValue);
                            }
                        } else if (markerPosition == 2 || markerPosition == 6) {
                            startPoint = new Point2D.Double(x, yValue);
                            endPoint = new Point2D.Double(x - lineLength, yValue);
                        } else if (markerPosition == 3 || markerPosition == 7) {
                            startPoint = new Point2D.Double(x, yValue);
                            endPoint = new Point2D.Double(x + lineLength, yValue);
                        } else if (markerPosition == 5 || markerPosition == 9) {
                            startPoint = new Point2D.Double(x + w, yValue);
                            endPoint = new Point2D.Double(x + w - lineLength, yValue);
                        } else {
                            startPoint = new Point2D.Double(x + w, yValue);
                            endPoint = new Point2D.Double(x + w + lineLength, yValue);
                        }
                    }
                } else {
                    textY = y - h * percent - size.height / 2;
                    if (marker.getShape() != 0) {
                        lineLength = getMarkerSize(marker, w, h);
                        if (markerPosition == 1) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w, y - h * percent);
                                endPoint = new Point2D.Double(x + w + lineLength, y - h * percent);
                            } else {
                                startPoint = new Point2D.Double(x, y - h * percent);
                                endPoint = new Point2D.Double(x - lineLength, y - h * percent);
                            }
                        } else if (markerPosition == 10) {
                            if (k % 2 == 0) {
                                startPoint = new Point2D.Double(x + w, y - h * percent);
                                endPoint = new Point2D.Double(x + w - lineLength, y - h * percent);
                            } else {
                                startPoint = new Point2D.Double(x, y - h * percent);
                                endPoint = new Point2D.Double(x + lineLength, y - h * percent);
                            }
                        } else if (markerPosition == 2 || markerPosition == 6) {
                            startPoint = new Point2D.Double(x, y - h * percent);
                            endPoint = new Point2D.Double(x - lineLength, y - h * percent);
                        } else if (markerPosition == 3 || markerPosition == 7) {
                            startPoint = new Point2D.Double(x, y - h * percent);
                            endPoint = new Point2D.Double(x + lineLength, y - h * percent);
                        } else if (markerPosition == 5 || markerPosition == 9) {
                            startPoint = new Point2D.Double(x + w, y - h * percent);
                            endPoint = new Point2D.Double(x + w - lineLength, y - h * percent);
                        } else {
                            startPoint = new Point2D.Double(x + w, y - h * percent);
                            endPoint = new Point2D.Double(x + w + lineLength, y - h * percent);
                        }
                    }
                }
                Point2D.Double point = startPoint;
                if (startPoint != null) {
                    startPoint = new Point2D.Double(point.getX() + markerOffset, point.getY());
                }
                if (endPoint != null) {
                    point = endPoint;
                    endPoint = new Point2D.Double(point.getX() + markerOffset, point.getY());
                }
                // Horizontal text position relative to the bar's left edge x. Text on the left is
                // shifted by its full width so it ends 2 px beyond the tick.
                double offset;
                if (markerPosition == 1) {
                    if (k % 2 == 1) {
                        offset = -size.width - 2 - lineLength;
                    } else {
                        offset = w + 2 + lineLength;
                    }
                } else if (markerPosition == 10) {
                    if (k % 2 == 1) {
                        offset = 2 + lineLength;
                    } else {
                        offset = w - 2 - lineLength - size.width;
                    }
                } else if (markerPosition == 2 || markerPosition == 6) {
                    offset = -size.width - 2 - lineLength;
                } else if (markerPosition == 3 || markerPosition == 7) {
                    offset = 2 + lineLength;
                } else if (markerPosition == 5 || markerPosition == 9) {
                    offset = w - lineLength - size.width - 2;
                } else {
                    offset = w + 2 + lineLength;
                }
                offset += markerOffset;

                SVGPainter.paintText(context, result, marker.getText(), marker.getTextColor(), marker.getTextFont(), (int) (x + offset), (int) textY, 9);
            }
            // Receives null points when the marker shape is 0; neither shape branch runs then, so
            // only the text appears.
            paintMarkerScale(context, result, marker, startPoint, endPoint);
        }
    }

    /**
     * A per-element Integer client property wins over the instance default.
     */
    protected int getMarkerPosition(Element element) {
        Object object = element.getClientProperty("chart.percent.marker.position");
        if (object != null && Integer.class.isAssignableFrom(object.getClass())) {
            return (Integer) object;
        } else {
            return markerPosition;
        }
    }

    /**
     * Clamps the value into [min, max] before normalising, so bars never overflow. Example: range
     * 0–200 gives 1.0 for a value of 250 and 0.25 for a value of 50.
     */
    private double getPercent(Element element) {
        double value = getValue(element);
        double min = getMin(element);
        double max = getMax(element);
        if (value > max) {
            value = max;
        }
        if (value < min) {
            value = min;
        }
        return (value - min) / (max - min);
    }

    /**
     * Unlike getPercent this is not clamped, so a marker value outside [min, max] yields a
     * fraction below 0 or above 1 and lands beyond the bar's ends.
     */
    private double getMarkerPercent(Marker marker, Element element) {
        double min = getMin(element);
        double max = getMax(element);
        return (marker.getValue() - min) / (max - min);
    }

    /**
     * Draws the marker tick from startPoint to endPoint.
     */
    protected void paintMarkerScale(SVGContext context, StringBuffer result, Marker marker, Point2D.Double startPoint, Point2D.Double endPoint) {
        // marker shape 1 is a line, 2 is a triangle
        if (marker.getShape() == 1) {
            // Shape 1 is a plain 1 px solid line along the tick.
            Line2D.Double line = new Line2D.Double(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            SVGPainter.drawShape(context, result, line, marker.getTextColor(), TUIManager.getStrokeByType("solid.1"));
        } else if (marker.getShape() == 2) {
            // Shape 2 is a filled triangle with its apex at startPoint and its base through
            // endPoint, across the tick. Each half of the base is tan(30°) times the tick length,
            // which gives a 60° apex. Example: a 5 px tick gives a base of about 5.77 px.
            Point2D.Double p1 = null;
            Point2D.Double p2 = null;
            double distance = CalraLiaUtil.getDistance(startPoint, endPoint);
            if (this.percentType == 2) {
                p1 = new Point2D.Double(endPoint.x, endPoint.y - Math.tan(Math.PI / 6) * distance);
                p2 = new Point2D.Double(endPoint.x, endPoint.y + Math.tan(Math.PI / 6) * distance);
            } else if (this.percentType == 1) {
                p1 = new Point2D.Double(endPoint.x - Math.tan(Math.PI / 6) * distance, endPoint.y);
                p2 = new Point2D.Double(endPoint.x + Math.tan(Math.PI / 6) * distance, endPoint.y);
            }
            GeneralPath path = new GeneralPath();
            path.moveTo((float) startPoint.x, (float) startPoint.y);
            path.lineTo((float) p1.x, (float) p1.y);
            path.lineTo((float) p2.x, (float) p2.y);
            path.closePath();
            SVGPainter.fillShape(context, result, path, marker.getTextColor());
        }
    }

    /**
     * Resolves in order: a per-element Color client property, then the instance spareColor, then
     * the TUIManager key "chart.percent.spare.color" when spareColor is null.
     */
    public Color getSpareColor(Element element) {
        Object object = element.getClientProperty("chart.percent.spare.color");
        if (object != null && Color.class.isAssignableFrom(object.getClass())) {
            return (Color) object;
        } else if (spareColor == null) {
            return TUIManager.getColor("chart.percent.spare.color");
        } else {
            return spareColor;
        }
    }

    /**
     * Cover colour for the far cap of a cylinder that is not full, taken from the element.
     */
    public Color getSpareCoverColor(Element element) {
        return element.getChartPercentSpareCoverColor();
    }

    /**
     * A per-element Boolean client property overrides the instance spare fill flag.
     */
    public boolean getSpareFill(Element element) {
        Object object = element.getClientProperty("chart.percent.spare.fill");
        if (object != null && Boolean.class.isAssignableFrom(object.getClass())) {
            return (Boolean) object;
        } else {
            return spareFill;
        }
    }

    /**
     * Chooses the bar colour from the marker band that holds the raw value. The list from
     * getChartMarkers is sorted in place first. Below the first marker the element's own colour is
     * kept; from marker i up to marker i+1 marker i's colour is used; at or past the last marker
     * that marker's colour is used. Example: markers at 30 and 70 give the base colour for 10, the
     * first marker's for 50 and the second's for 80. An empty list returns the base colour.
     */
    public Color getPercentColor(Element element) {
        Color color = getColor(element);
        List markers = element.getChartMarkers();
        if (markers == null) {
            return color;
        }
        Collections.sort(markers);
        double value = getValue(element);
        int count = markers.size();
        for (int i = 0; i < count; i++) {
            Marker marker = (Marker) markers.get(i);
            if (i == 0 && value < marker.getValue()) {
                return color;
            }
            if (i < count - 1 && marker.getValue() <= value && value < ((Marker) markers.get(i + 1)).getValue()) {
                color = marker.getColor();
                break;
            } else if (i == count - 1) {
                color = marker.getColor();
            }
        }
        return color;
    }

    /**
     * The percentage is unclamped and truncated to an int, so 37.9 of a 0–100 range shows 37 and a
     * value past max shows over 100. With a legend name the number goes through getFormat; without
     * one it is concatenated as is.
     */
    public String getPercentLabel(Element element) {
        double value = getValue(element);
        double min = getMin(element);
        double max = getMax(element);
        String name = getLegendLabel(element);
        int percent = (int) (((value - min) / (max - min)) * 100);
        if (name != null) {
            return name + " " + getFormat().format(percent) + "%";
        } else {
            return percent + "%";
        }
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Alias of isPercentLabelVisible; both read the same flag.
     */
    public boolean isShowLabel() {
        return percentLabelVisible;
    }

    /**
     * Alias of setPercentLabelVisible.
     */
    public void setShowLabel(boolean showLabel) {
        this.percentLabelVisible = showLabel;
    }

    /**
     * Returns the instance default only. The colour actually painted for an element comes from
     * getSpareColor(Element), which may use a client property or a TUIManager fallback.
     */
    public Color getSpareColor() {
        return spareColor;
    }

    public void setSpareColor(Color spareColor) {
        this.spareColor = spareColor;
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Used as the segment divisor in style 3 and in segmented marker placement.
     */
    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public int getPercentGap() {
        return percentGap;
    }

    public void setPercentGap(int percentGap) {
        this.percentGap = percentGap;
    }

    public boolean isPercentLabelCenter() {
        return percentLabelCenter;
    }

    public void setPercentLabelCenter(boolean percentLabelCenter) {
        this.percentLabelCenter = percentLabelCenter;
    }

    public Color getPercentLabelColor() {
        return percentLabelColor;
    }

    public void setPercentLabelColor(Color percentLabelColor) {
        this.percentLabelColor = percentLabelColor;
    }

    public Font getPercentLabelFont() {
        return percentLabelFont;
    }

    public void setPercentLabelFont(Font percentLabelFont) {
        this.percentLabelFont = percentLabelFont;
    }

    public boolean isPercentLabelVisible() {
        return percentLabelVisible;
    }

    public void setPercentLabelVisible(boolean percentLabelVisible) {
        this.percentLabelVisible = percentLabelVisible;
    }

    public int getPercentType() {
        return percentType;
    }

    /**
     * Changes the layout on the next paint and the axis the marker size and triangle code use.
     */
    public void setPercentType(int percentType) {
        this.percentType = percentType;
    }

    public int getMarkerStartPosition() {
        return markerStartPosition;
    }

    /**
     * Only affects cylinder bars (style 2).
     */
    public void setMarkerStartPosition(int markStartPosition) {
        this.markerStartPosition = markStartPosition;
    }

    public double getSegmentSectionProrate() {
        return segmentSectionProrate;
    }

    /**
     * Expected to lie in 0–1: values outside it give segments longer than their pitch or negative
     * gaps.
     */
    public void setSegmentSectionProrate(double segmentSectionProrate) {
        this.segmentSectionProrate = segmentSectionProrate;
    }

    public int getMarkerPosition() {
        return markerPosition;
    }

    /**
     * Instance default only; an element's "chart.percent.marker.position" client property still
     * wins.
     */
    public void setMarkerPosition(int markerPosition) {
        this.markerPosition = markerPosition;
    }

    public Color getSpareGradientColor() {
        return spareGradientColor;
    }

    public void setSpareGradientColor(Color spareGradientColor) {
        this.spareGradientColor = spareGradientColor;
    }

    public boolean isSpareFill() {
        return spareFill;
    }

    /**
     * Instance default only; an element's "chart.percent.spare.fill" client property still wins.
     */
    public void setSpareFill(boolean spareFill) {
        this.spareFill = spareFill;
    }

    /**
     * Paints the whole chart into a new buffer and returns it, so each call yields markup for one
     * complete chart of the given size.
     */
    public StringBuffer toSVGContent(SVGContext context, int width, int height) {
        StringBuffer result = new StringBuffer();
        paintChart(context, result, width, height);
        return result;
    }
}

/*
 * Draws one bar per published element to show where its value sits between its min and max. Bars
 * are vertical when percentType is 2 and horizontal when it is 1, and each bar is drawn as a plain
 * rectangle, a cylinder (style 2) or a row of segments (style 3). paintChart lays out the
 * background and hands off to paintVertical or paintHorizontal. For each element these register a
 * selection shape in shapeStructs, fill the spare and value parts, then call paintMarkers, which
 * places marker text and hands the tick geometry to paintMarkerScale. All text is measured and
 * stamped through the single static JLabel renderer, so font, colour and text are set before every
 * getPreferredSize call. Settings start from TUIManager keys, every setter repaints chartPane, and
 * setChartSVGAttribute copies the same settings into an SVGPercentChart for exportSVG.
 */
package calralia.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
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
import calralia.base.internal.util.FileUtil;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGPercentChart;
import calralia.web.svg.network.SVGContext;

public class PercentChart extends AbstractChart {
    /**
     * Pixel padding around each bar. In vertical mode it sits once below the label and once at the
     * top of the bar's height budget. In horizontal mode it sits before the labels, after them (it
     * is folded into maxLabelWidth), and again before the bar.
     */
    private int percentGap = TUIManager.getInt("tchart.percent.gap");
    /**
     * Requested bar breadth in pixels. At paint time it is clamped to the slot span minus 4, so a
     * bar never fills its whole slot.
     */
    private int thickness = TUIManager.getInt("tchart.thickness");
    /**
     * Number of blocks in segmented style. paintMarkers uses it too, so that marker positions line
     * up with the blocks.
     */
    private int segmentCount = TUIManager.getInt("tchart.segment.count");
    private Color percentLabelColor = TUIManager.getColor("tchart.percent.label.color");
    private Font percentLabelFont = TUIManager.getFont("tchart.percent.label.font");
    private boolean showLabel = TUIManager.getBoolean("tchart.percent.label.visible");
    private boolean percentLabelCenter = TUIManager.getBoolean("tchart.percent.label.center");
    private boolean spareFill = TUIManager.getBoolean("tchart.percent.spare.fill");
    private Color spareColor = TUIManager.getColor("tchart.spare.color");
    private Color spareGradientColor = TUIManager.getColor("tchart.percent.spare.gradient.color");
    private Color outlineColor = TUIManager.getColor("tchart.outline.color");
    /**
     * Orientation switch: 1 paints horizontal bars and 2 paints vertical bars. With any other
     * value paintChart paints only the background. getMarkerSize and paintMarkerScale also branch
     * on this value.
     */
    private int percentType = TUIManager.getInt("tchart.percent.type");
    /**
     * When set to 2, cylinder bars shrink the marker axis by the cap radius at both ends, so
     * markers follow the straight body rather than the ellipse tips.
     */
    private int markerStartPosition = TUIManager.getInt("tchart.percent.marker.start.position");
    /**
     * Fraction of each segment pitch that is filled; the rest is the gap before the next block.
     * With h = 98, segmentCount = 10 and 0.8, the pitch is 98 / 9.8 = 10 and each block is 8
     * pixels.
     */
    private double segmentSectionProrate = TUIManager.getDouble("tchart.segment.section.prorate");
    /**
     * Default marker placement code. getMarkerPosition lets each element override it through a
     * client property.
     */
    private int markerPosition = TUIManager.getInt("tchart.percent.marker.position");
    /**
     * Shared by every PercentChart instance for both measuring and painting text. It is non-opaque
     * so that only the glyphs reach the chart. Because its state is shared, each use resets font,
     * colour and text before reading its preferred size.
     */
    public static final JLabel renderer = new JLabel() {
        {
            setOpaque(false);
            setDoubleBuffered(false);
        }
    };

    public PercentChart() {
        this(new TDataBox());
    }

    public PercentChart(TDataBox box) {
        this(box, null, null);
    }

    public PercentChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);
    }

    /**
     * Every box-based constructor funnels here. init runs after the superclass has set up
     * legendPane and the other inherited state that it touches.
     */
    public PercentChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
        init();
    }

    public PercentChart(List items) {
        this(items, null);
    }

    public PercentChart(List items, String title) {
        this(items, title, null);
    }

    public PercentChart(List items, String title, Color backgroundColor) {
        this(items, title, backgroundColor, null);
    }

    /**
     * Every list-based constructor funnels here and also ends in init, so both families get the
     * same defaults.
     */
    public PercentChart(List items, String title, Color backgroundColor, Color foregroundColor) {
        super(items, title, backgroundColor, foregroundColor);
        init();
    }

    /**
     * Keeps a selected colour that was already set and otherwise supplies a dark default. It hides
     * the legend because labels are drawn next to the bars, and sets one-pixel gaps around the
     * plot.
     */
    protected void init() {
        if (selectedColor == null) {
            selectedColor = CalraLiaConst.COLOR_DARK;
        }

        legendPane.setVisible(false);
        setXGap(1);
        setYGap(1);
    }

    /**
     * Nothing is precomputed: each paint call derives all geometry from the current size and
     * element list.
     */
    protected void calculate() {
    }

    /**
     * The background bounds are inset by the gaps on every side, and the background is painted
     * even when there is nothing to plot. Returning on an empty list keeps getSpanSize from
     * dividing by a zero count.
     */
    public void paintChart(Graphics2D g, int width, int height) {
        backgroundBounds.x = xGap;
        backgroundBounds.y = yGap;
        backgroundBounds.width = width - 2 * xGap;
        backgroundBounds.height = height - 2 * yGap;
        paintBackground(g);
        int count = publishedElements.size();
        if (count == 0) {
            return;
        }
        if (percentType == 2) {
            paintVertical(g, width, height);
        } else if (percentType == 1) {
            paintHorizontal(g, width, height);
        }
    }

    /**
     * Gives each element an equal column slot of width span, with a floor of 4 so that the span −
     * 4 thickness clamp stays non-negative. For example, width 200, xGap 1 and three elements give
     * span 198 / 3 = 66, and a thickness of 80 is cut to 62.
     */
    private void paintVertical(Graphics2D g, int width, int height) {
        int count = publishedElements.size();
        int span = (int) getSpanSize(width - 2 * xGap);
        if (span < 4) {
            span = 4;
        }

        int thick = thickness > span - 4 ? span - 4 : thickness;
        // The tallest label over all elements, so every bar shares one baseline above the label
        // row. It is measured only when labels sit below the bars rather than centred on them.
        int lableHeight = 0;
        if (showLabel && !percentLabelCenter) {
            renderer.setFont(percentLabelFont);
            renderer.setForeground(percentLabelColor);

            for (int i = 0; i < count; ++i) {
                Element element = (Element) publishedElements.get(i);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                if (size.height > lableHeight) {
                    lableHeight = size.height;
                }
            }
        }

        for (int i = 0; i < count; ++i) {
            Element element = (Element) publishedElements.get(i);
            double percent = getElementPercent(element);
            Stroke stroke = getStroke(element);
            // x centres the bar in slot i, which starts at xGap + i·span. y is the bar's bottom
            // edge and bars grow upward from it. h is the height left after the label row and both
            // percentGap paddings.
            int x = xGap + i * span + span / 2 - thick / 2;
            int y = height - yGap - percentGap - lableHeight;
            int w = thick;
            int h = height - 2 * yGap - lableHeight - percentGap * 2;
            if (showLabel && !percentLabelCenter) {
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                int labelwidth = 0;
                // The label's width is capped at the slot span so the text cannot spill into a
                // neighbouring slot. It is centred under the bar in the label row that starts at
                // y.
                if (size.width > span) {
                    labelwidth = span;
                } else {
                    labelwidth = size.width;
                }

                paintComponent(g, renderer, x + w / 2 - labelwidth / 2, y, labelwidth, lableHeight);
            }

            // The selection outline is one pixel larger than the bar on every side. Inserting at
            // index 0 leaves shapeStructs in reverse paint order, with the last-painted bar first.
            Shape selectShape = new Rectangle(x - 1, y - h - 1, w + 2, h + 2);
            this.shapeStructs.add(0, new ShapeStruct(selectShape, element, this.getToolTipText(element)));
            // These locals shadow the fields of the same names, so from here on spareFill,
            // spareColor and spareGradientColor mean the per-element resolved values rather than
            // the chart defaults.
            boolean spareFill = this.getSpareFill(element);
            Color spareCoverColor = this.getSpareCoverColor(element);
            Color spareColor = this.getSpareColor(element);
            Color color = this.getPercentColor(element);
            int percentStyle = element.getChartPercentStyle();
            Color gradientColor = this.getGradientColor(element);
            Color spareGradientColor = this.getSpareGradientColor(element);
            Area area;
            // In cylinder style, r = w/4 is the half-height of the elliptical caps. solidy lifts
            // the base by r, solidh is the straight body, and length is the filled part of that
            // body. For w = 40, h = 200 and percent 0.5: r = 10, solidh = 180 and length = 90.
            if (percentStyle == 2) {
                int r = w / 4;
                int solidy = y - r;
                int solidh = h - 2 * r;
                int length = (int)((double)solidh * percent);
                // The three ellipses are the bottom cap at the base, the top cap at the body's
                // top, and the liquid-level surface at length above the base.
                Ellipse2D bottoms = new Ellipse2D.Float((float)x, (float)(solidy - r), (float)w, (float)(r * 2));
                Ellipse2D tops = new Ellipse2D.Float((float)x, (float)(solidy - solidh - r), (float)w, (float)(r * 2));
                Ellipse2D percents = new Ellipse2D.Float((float)x, (float)(solidy - length - r), (float)w, (float)(r * 2));
                Rectangle rect = new Rectangle(x, solidy - solidh, w, solidh);
                area = new Area(rect);
                area.add(new Area(bottoms));
                area.add(new Area(tops));
                g.setStroke(stroke);
                // With spare fill, the whole cylinder is first painted in spare paint. The top cap
                // is then drawn in the value colour only when the bar is full, and otherwise in
                // the spare cover colour. The filled body is the rectangle plus the bottom cap
                // minus the level ellipse, so the level surface shows the spare paint already
                // underneath.
                if (spareFill) {
                    if (this.gradient) {
                        g.setPaint(new GradientPaint((float)x, (float)solidy, spareColor, (float)(x + w / 2), (float)solidy, spareGradientColor, true));
                    } else {
                        g.setColor(spareColor);
                    }

                    g.fill(area);
                    // Exact comparison is workable because getElementPercent clamps the value, so
                    // a value at or above max yields exactly 1.0.
                    if (percent == 1.0D) {
                        g.setColor(color);
                    } else {
                        g.setColor(spareCoverColor);
                    }

                    g.fill(tops);

                    if (percent != 0.0D) {
                        if (this.gradient) {
                            g.setPaint(new GradientPaint((float)x, (float)solidy, color, (float)(x + w / 2), (float)solidy, gradientColor, true));
                        } else {
                            g.setColor(color);
                        }

                        area = new Area(new Rectangle(x, solidy - length, w, length));
                        area.add(new Area(bottoms));
                        area.subtract(new Area(percents));
                        g.fill(area);
                    }

                    // The top rim is outlined only when the level does not reach it; a full bar's
                    // top cap reads as part of the fill.
                    g.setColor(this.outlineColor);
                    if (percent != 1.0D) {
                        g.draw(tops);
                    }
                } else {
                    // Without spare fill, only the filled part is painted, and the level ellipse
                    // is added on top as a visible surface. When a gradient is in use, the surface
                    // is refilled in the flat value colour and then edged in a darker shade so it
                    // stands out.
                    if (percent != 0.0D) {
                        if (this.gradient) {
                            g.setPaint(new GradientPaint((float)x, (float)solidy, color, (float)(x + w / 2), (float)solidy, gradientColor, true));
                        } else {
                            g.setColor(color);
                        }

                        area = new Area(new Rectangle(x, solidy - length, w, length));
                        area.add(new Area(bottoms));
                        area.add(new Area(percents));
                        g.fill(area);
                        if (this.gradient) {
                            g.setColor(color);
                            g.fill(percents);
                        }

                        g.setColor(color.darker());
                        g.draw(percents);
                    }

                    g.setColor(this.outlineColor);
                    if (percent != 1.0D) {
                        g.draw(tops);
                    }
                }

                // y − r equals solidy and h − 2r equals solidh, so the marker axis covers exactly
                // the straight body.
                if (markerStartPosition == 2) {
                    y -= r;
                    h -= 2 * r;
                }

                // The full cylinder silhouette is outlined last, so the outline stays on top of
                // all fills.
                g.setColor(this.outlineColor);
                rect = new Rectangle(x, solidy - solidh, w, solidh);
                area = new Area(rect);
                area.add(new Area(tops));
                area.add(new Area(bottoms));
                g.draw(area);
            } else if (percentStyle == 3) {
                // divider is the number of filled blocks, including a fraction. proportionGap is
                // the block pitch and valueGap is the block height. Block k spans from y − pitch·k
                // − valueGap up to y − pitch·k. With pitch 10, block 8 and percent 0.35 over 10
                // segments: divider = 3.5.
                double divider = percent * (double)segmentCount;
                double proportionGap = (double)h / ((double)(segmentCount - 1) + segmentSectionProrate);
                double valueGap = proportionGap * segmentSectionProrate;
                // Spare blocks are painted whatever the spareFill setting, and this style draws no
                // outline. In the example, spare blocks 3 to 9 are painted here.
                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, spareColor, (float)(x + w / 2), (float)y, spareGradientColor, true));
                } else {
                    g.setColor(spareColor);
                }

                Rectangle2D.Double rec;
                int k;
                for (k = (int)divider; k < segmentCount; ++k) {
                    rec = new Rectangle2D.Double(x, (double)y - proportionGap * (double)k - valueGap, w, valueGap);
                    g.fill(rec);
                }

                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, color, (float)(x + w / 2), (float)y, gradientColor, true));
                } else {
                    g.setColor(color);
                }

                // Fills every whole block whose index is at most divider − 1. In the example these
                // are blocks 0 to 2.
                for (k = 0; (double)k <= divider - 1.0D; ++k) {
                    rec = new Rectangle2D.Double(x, (double)y - proportionGap * (double)k - valueGap, w, valueGap);
                    g.fill(rec);
                }

                // The partial block sits at the bottom of block int(divider), with a height of
                // valueGap times the fractional part. In the example it is 8 × 0.5 = 4 pixels,
                // drawn over the spare block 3. When divider is a whole number its height is zero.
                double startY = (double)y - proportionGap * (double)((int)divider) - valueGap * (divider % 1.0D);
                rec = new Rectangle2D.Double(x, startY, w, valueGap * (divider % 1.0D));
                g.fill(rec);
            } else {
                // In plain style, the optional spare fill covers the whole track, then the outline
                // is drawn, then the value fill.
                if (spareFill) {
                    if (this.gradient) {
                        g.setPaint(new GradientPaint((float)x, (float)y, spareColor, (float)(x + w / 2), (float)y, spareGradientColor, true));
                    } else {
                        g.setColor(spareColor);
                    }

                    g.fillRect(x, y - h, w, h);
                }

                g.setColor(this.outlineColor);
                g.setStroke(stroke);
                g.drawRect(x, y - h, w, h);
                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, color, (float)(x + w / 2), (float)y, gradientColor, true));
                } else {
                    g.setColor(color);
                }

                // The fill starts one pixel inside the left outline and runs from y − h·percent
                // down to y + 1. For y = 300, h = 200 and percent 0.25 it starts at 250 with a
                // height of 51.
                g.fillRect(x + 1, (int)((double)y - (double)h * percent), w - 1, (int)((double)h * percent + 1.0D));
            }

            // Markers are painted after the bar so they sit on top. For cylinders they receive the
            // x, y, w and h that may have been shrunk above.
            paintMarkers(g, x, y, w, h, element);
            // Centred labels are drawn by moving the origin to the bar's bottom centre and
            // rotating a quarter turn anticlockwise, so the text runs up the bar. In that frame, x
            // points along the bar, so h/2 − width/2 centres the text lengthwise. The inverse
            // rotate and translate, applied in reverse order, restore the transform for the next
            // bar.
            if (showLabel && percentLabelCenter) {
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                g.translate(x + w / 2, y);
                g.rotate(-Math.PI / 2);
                Dimension size = renderer.getPreferredSize();
                paintComponent(g, renderer, h / 2 - size.width / 2, -size.height / 2, size.width, size.height);
                g.rotate(Math.PI / 2);
                g.translate(-(x + w / 2), -y);
            }

            // The selection outline is drawn last so fills and markers cannot cover it.
            if (element.isSelected()) {
                g.setStroke(getSelectedStroke(element));
                g.setColor(getSelectedColor(element));
                g.draw(selectShape);
            }
        }


    }

    /**
     * Mirrors paintVertical with rows in place of columns. The span and the 4-pixel floor apply to
     * height here. Labels are painted to the left of the bars during the measuring pass itself.
     */
    private void paintHorizontal(Graphics2D g, int width, int height) {
        int count = publishedElements.size();
        int span = (int) getSpanSize(height - 2 * yGap);
        if (span < 4) {
            span = 4;
        }

        int thick = thickness > span - 4 ? span - 4 : thickness;
        // This includes percentGap, so the bars start after the widest label plus one more gap.
        int maxLabelWidth = 0;
        if (showLabel && !percentLabelCenter) {
            renderer.setFont(percentLabelFont);
            renderer.setForeground(percentLabelColor);

            for (int i = 0; i < count; ++i) {
                Element element = (Element) publishedElements.get(i);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                paintComponent(g, renderer, xGap + percentGap, yGap + i * span + span / 2 - size.height / 2, size.width, size.height);
                if (size.width + percentGap > maxLabelWidth) {
                    maxLabelWidth = size.width + percentGap;
                }
            }
        }

        for (int i = 0; i < count; ++i) {
            Element element = (Element) publishedElements.get(i);
            double percent = getElementPercent(element);
            Stroke stroke = getStroke(element);
            // Every bar shares the same x and width, leaving room for the widest label at the
            // left. y centres the bar in row i.
            int x = xGap + maxLabelWidth + percentGap;
            int y = yGap + i * span + span / 2 - thick / 2;
            int w = width - maxLabelWidth - 2 * xGap - percentGap * 2;
            int h = thick;
            Shape selectShape = new Rectangle(x - 1, y - 1, w + 2, h + 2);
            this.shapeStructs.add(0, new ShapeStruct(selectShape, element, this.getToolTipText(element)));
            Color color = this.getPercentColor(element);
            int percentStyle = element.getChartPercentStyle();
            boolean spareFill = this.getSpareFill(element);
            Color spareCoverColor = this.getSpareCoverColor(element);
            Color spareColor = this.getSpareColor(element);
            Color gradientColor = this.getGradientColor(element);
            Color spareGradientColor = this.getSpareGradientColor(element);
            Area area;
            // The horizontal cylinder uses r = h/4 as the cap half-width and solidx as the body's
            // left edge. spercent is the level ellipse at length along the body. area is built up
            // front from the filled length plus the left cap and the level cap.
            if (percentStyle == 2) {
                int r = h / 4;
                int solidx = x + r;
                int solidw = w - 2 * r;
                int length = (int)((double)solidw * percent);
                Ellipse2D sleft = new Ellipse2D.Float((float)(solidx - r), (float)y, (float)(r * 2), (float)h);
                Ellipse2D spercent = new Ellipse2D.Float((float)(solidx - r + length), (float)y, (float)(r * 2), (float)h);
                Ellipse2D sright = new Ellipse2D.Float((float)(solidx - r + solidw), (float)y, (float)(r * 2), (float)h);
                Rectangle rect = new Rectangle(solidx, y, length, h);
                area = new Area(rect);
                area.add(new Area(sleft));
                area.add(new Area(spercent));
                g.setStroke(stroke);
                // With spare fill, the whole body plus the left cap is painted in spare paint. The
                // right cap gets the value colour when full and the cover colour otherwise. The
                // filled area then has the level ellipse cut out, so the spare paint shows as the
                // level surface.
                if (spareFill) {
                    Rectangle wholeRect = new Rectangle(solidx, y, solidw, h);
                    Area wholeArea = new Area(wholeRect);
                    wholeArea.add(new Area(sleft));
                    if (this.gradient) {
                        g.setPaint(new GradientPaint((float)solidx, (float)y, spareColor, (float)solidx, (float)(y + h / 2), spareGradientColor, true));
                    } else {
                        g.setColor(spareColor);
                    }

                    g.fill(wholeArea);
                    if (percent == 1.0D) {
                        g.setColor(color);
                    } else {
                        g.setColor(spareCoverColor);
                    }

                    g.fill(sright);
                    if (percent != 0.0D) {
                        if (this.gradient) {
                            g.setPaint(new GradientPaint((float)solidx, (float)y, color, (float)solidx, (float)(y + h / 2), gradientColor, true));
                        } else {
                            g.setColor(color);
                        }

                        area.subtract(new Area(spercent));
                        g.fill(area);
                    }

                    g.setColor(this.outlineColor);
                    if (percent != 1.0D) {
                        g.draw(sright);
                    }
                } else {
                    // Without spare fill, the filled area keeps its level cap. With a gradient,
                    // that cap is repainted flat, and it is then edged darker.
                    if (percent != 0.0D) {
                        if (this.gradient) {
                            g.setPaint(new GradientPaint((float)solidx, (float)y, color, (float)solidx, (float)(y + h / 2), gradientColor, true));
                        } else {
                            g.setColor(color);
                        }

                        g.fill(area);
                        if (this.gradient) {
                            g.setColor(color);
                            g.fill(spercent);
                        }

                        g.setColor(color.darker());
                        g.draw(spercent);
                    }

                    g.setColor(this.outlineColor);
                    if (percent != 1.0D) {
                        g.draw(sright);
                    }
                }

                // Narrows the marker axis to the straight body: x + r equals solidx and w − 2r
                // equals solidw.
                if (markerStartPosition == 2) {
                    x += r;
                    w -= 2 * r;
                }

                g.setColor(this.outlineColor);
                rect = new Rectangle(solidx, y, solidw, h);
                area = new Area(rect);
                area.add(new Area(sleft));
                area.add(new Area(sright));
                g.draw(area);
            } else if (percentStyle == 3) {
                // Horizontal segments grow rightward: block k spans from x + pitch·k to x +
                // pitch·k + valueGap. Spare blocks are painted regardless of spareFill.
                double divider = percent * (double)segmentCount;
                double proportionGap = (double)w / ((double)(segmentCount - 1) + segmentSectionProrate);
                double valueGap = proportionGap * segmentSectionProrate;
                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, spareColor, (float)x, (float)(y + h / 2), spareGradientColor, true));
                } else {
                    g.setColor(spareColor);
                }

                Rectangle2D.Double rec;
                int k;
                for (k = (int)divider; k < segmentCount; ++k) {
                    rec = new Rectangle2D.Double((double)x + proportionGap * (double)k, y, valueGap, h);
                    g.fill(rec);
                }

                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, color, (float)x, (float)(y + h / 2), gradientColor, true));
                } else {
                    g.setColor(color);
                }

                for (k = 0; (double)k <= divider - 1.0D; ++k) {
                    rec = new Rectangle2D.Double((double)x + proportionGap * (double)k, y, valueGap, h);
                    g.fill(rec);
                }

                // The partial block starts at the left edge of block int(divider) and is valueGap
                // × frac(divider) wide.
                double startX = (double)x + proportionGap * (double)((int)divider);
                rec = new Rectangle2D.Double(startX, y, valueGap * (divider % 1.0D), h);
                g.fill(rec);
            } else {
                if (spareFill) {
                    if (this.gradient) {
                        g.setPaint(new GradientPaint((float)x, (float)y, spareColor, (float)x, (float)(y + h / 2), spareGradientColor, true));
                    } else {
                        g.setColor(spareColor);
                    }

                    g.fillRect(x, y, w, h);
                }

                g.setColor(this.outlineColor);
                g.setStroke(stroke);
                g.drawRect(x, y, w, h);
                if (this.gradient) {
                    g.setPaint(new GradientPaint((float)x, (float)y, color, (float)x, (float)(y + h / 2), gradientColor, true));
                } else {
                    g.setColor(color);
                }

                // The value fill starts one pixel inside the top-left outline corner. For w = 200
                // and percent 0.5 it is 99 pixels wide.
                g.fillRect(x + 1, y + 1, (int)((double)w * percent) - 1, h - 1);
            }

            paintMarkers(g, x, y, w, h, element);
            if (showLabel && percentLabelCenter) {
                renderer.setFont(percentLabelFont);
                renderer.setForeground(percentLabelColor);
                renderer.setText(getPercentLabel(element));
                Dimension size = renderer.getPreferredSize();
                // Centred labels need no rotation here because the bar already runs horizontally.
                paintComponent(g, renderer, x + w / 2 - size.width / 2, y + h / 2 - size.height / 2, size.width, size.height);
            }

            if (element.isSelected()) {
                g.setStroke(getSelectedStroke(element));
                g.setColor(getSelectedColor(element));
                g.draw(selectShape);
            }
        }

    }

    /**
     * Splits the given length evenly among the published elements. Subclasses can override it to
     * resize slots. The paint methods truncate the result and enforce a minimum of 4.
     */
    protected double getSpanSize(double allSize) {
        return allSize / (double)publishedElements.size();
    }

    /**
     * Hook for a per-element spare gradient colour. Here every element gets the chart-wide value.
     */
    protected Color getSpareGradientColor(Element element) {
        return spareGradientColor;
    }

    /**
     * Tick length is a quarter of the bar's thickness: h for horizontal bars, and w for every
     * other type. A 20-pixel bar gets 5-pixel ticks.
     */
    protected double getMarkerSize(Marker marker, int w, int h) {
        if (this.percentType == 1) {
            return (double)h / 4.0D;
        } else {
            return (double)w / 4.0D;
        }
    }

    /**
     * For each marker, this finds the point along the bar that matches the marker's value and
     * measures its text. It builds a tick from the bar edge according to markerPosition, shifts
     * both tick and text by the marker's getYOffset across the bar (down for horizontal bars,
     * right for vertical ones), stamps the text, and draws the tick.
     */
    private void paintMarkers(Graphics2D g, int x, int y, int w, int h, Element element) {
        List markers = element.getChartMarkers();
        if (markers != null) {
            for (int k = 0; k < markers.size(); ++k) {
                double markerOffset;
                Marker marker = (Marker) markers.get(k);
                markerOffset = marker.getYOffset();
                // Marker percentages are not clamped, so a marker value outside min–max lands
                // beyond an end of the bar.
                double percent = getMarkerPercent(marker, element);
                renderer.setFont(marker.getTextFont());
                renderer.setForeground(marker.getTextColor());
                renderer.setText(marker.getText());
                Dimension size = renderer.getPreferredSize();
                double lineLength = 0.0D;
                Point2D.Double startPoint = null;
                Point2D.Double endPoint = null;
                // Position codes: 1 alternates by index, with even markers outward below or right
                // and odd markers outward above or left. 10 alternates the same way but points
                // inward. 2 and 6 point outward above or left. 3 and 7 point inward from the top
                // or left edge. 5 and 9 point inward from the bottom or right edge. Any other code
                // points outward below or right.
                int markerPosition = getMarkerPosition(element);
                double offset;
                if (percentType == 1) {
                    double textX = 0.0D;
                    Point2D.Double point;
                    // For segmented bars, the marker sits at the left of block int(divider) plus
                    // the fraction of a block. With pitch 10, block 8 and gap 2, divider 3 first
                    // gives x + 30, the start of the unfilled block 3. Pulling back by the gap
                    // moves it to x + 28, the right edge of filled block 2.
                    if (element.getChartPercentStyle() == 3) {
                        double proportionGap = (double)w / ((double)(segmentCount - 1) + segmentSectionProrate);
                        double valueGap = proportionGap * segmentSectionProrate;
                        double spaceGap = proportionGap * (1.0D - segmentSectionProrate);
                        double divider = percent * (double)segmentCount;
                        double xValue = (double)x + proportionGap * (double)((int)divider) + valueGap * (divider % 1.0D);
                        if (percent != 0.0D && divider % 1.0D == 0.0D) {
                            xValue -= spaceGap;
                        }

                        textX = xValue - size.width / 2;
                        // Shape 0 means no tick: both points stay null and lineLength stays 0, so
                        // the text sits 2 pixels from the bar edge.
                        if (marker.getShape() != 0) {
                            lineLength = getMarkerSize(marker, w, h);
                            if (markerPosition == 1) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(xValue, y + h);
                                    endPoint = new Point2D.Double(xValue, (double)(y + h) + lineLength);
                                } else {
                                    startPoint = new Point2D.Double(xValue, y);
                                    endPoint = new Point2D.Double(xValue, (double)y - lineLength);
                                }
                            } else if (markerPosition == 10) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(xValue, y + h);
                                    endPoint = new Point2D.Double(xValue, (double)(y + h) - lineLength);
                                } else {
                                    startPoint = new Point2D.Double(xValue, y);
                                    endPoint = new Point2D.Double(xValue, (double)y + lineLength);
                                }
                            } else if (markerPosition != 2 && markerPosition != 6) {
                                if (markerPosition != 3 && markerPosition != 7) {
                                    if (markerPosition != 5 && markerPosition != 9) {
                                        startPoint = new Point2D.Double(xValue, y + h);
                                        endPoint = new Point2D.Double(xValue, (double)(y + h) + lineLength);
                                    } else {
                                        startPoint = new Point2D.Double(xValue, y + h);
                                        endPoint = new Point2D.Double(xValue, (double)(y + h) - lineLength);
                                    }
                                } else {
                                    startPoint = new Point2D.Double(xValue, y);
                                    endPoint = new Point2D.Double(xValue, (double)y + lineLength);
                                }
                            } else {
                                startPoint = new Point2D.Double(xValue, y);
                                endPoint = new Point2D.Double(xValue, (double)y - lineLength);
                            }
                        }
                    } else {
                        // For non-segmented bars, the marker sits at the proportional point x +
                        // w·percent, and the text is centred on it.
                        textX = (double)x + (double)w * percent - size.width / 2;
                        if (marker.getShape() != 0) {
                            lineLength = getMarkerSize(marker, w, h);
                            if (markerPosition == 1) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double((double)x + (double)w * percent, y + h);
                                    endPoint = new Point2D.Double((double)x + (double)w * percent, (double)(y + h) + lineLength);
                                } else {
                                    startPoint = new Point2D.Double((double)x + (double)w * percent, y);
                                    endPoint = new Point2D.Double((double)x + (double)w * percent, (double)y - lineLength);
                                }
                            } else if (markerPosition == 10) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double((double)x + (double)w * percent, y + h);
                                    endPoint = new Point2D.Double((double)x + (double)w * percent, (double)(y + h) - lineLength);
                                } else {
                                    startPoint = new Point2D.Double((double)x + (double)w * percent, y);
                                    endPoint = new Point2D.Double((double)x + (double)w * percent, (double)y + lineLength);
                                }
                            } else if (markerPosition != 2 && markerPosition != 6) {
                                if (markerPosition != 3 && markerPosition != 7) {
                                    if (markerPosition != 5 && markerPosition != 9) {
                                        startPoint = new Point2D.Double((double)x + (double)w * percent, y + h);
                                        endPoint = new Point2D.Double((double)x + (double)w * percent, (double)(y + h) + lineLength);
                                    } else {
                                        startPoint = new Point2D.Double((double)x + (double)w * percent, y + h);
                                        endPoint = new Point2D.Double((double)x + (double)w * percent, (double)(y + h) - lineLength);
                                    }
                                } else {
                                    startPoint = new Point2D.Double((double)x + (double)w * percent, y);
                                    endPoint = new Point2D.Double((double)x + (double)w * percent, (double)y + lineLength);
                                }
                            } else {
                                startPoint = new Point2D.Double((double)x + (double)w * percent, y);
                                endPoint = new Point2D.Double((double)x + (double)w * percent, (double)y - lineLength);
                            }
                        }
                    }

                    // The offset moves each tick end perpendicular to the bar, so the tick stays
                    // aligned with its text.
                    point = startPoint;
                    if (startPoint != null) {
                        startPoint = new Point2D.Double(point.getX(), point.getY() + markerOffset);
                    }

                    if (endPoint != null) {
                        point = endPoint;
                        endPoint = new Point2D.Double(point.getX(), point.getY() + markerOffset);
                    }

                    // This is the text top relative to y, kept 2 pixels clear of the tick end. For
                    // h = 20, a tick of 5 and text height 14 under code 1: even markers go to y +
                    // 27 and odd markers to y − 21.
                    if (markerPosition == 1) {
                        if (k % 2 == 1) {
                            offset = -size.height - lineLength - 2.0D;
                        } else {
                            offset = h + lineLength + 2.0D;
                        }
                    } else if (markerPosition == 10) {
                        if (k % 2 == 1) {
                            offset = lineLength + 2.0D;
                        } else {
                            offset = h - size.height - lineLength - 2.0D;
                        }
                    } else if (markerPosition != 2 && markerPosition != 6) {
                        if (markerPosition != 3 && markerPosition != 7) {
                            if (markerPosition != 5 && markerPosition != 9) {
                                offset = h + lineLength + 2.0D;
                            } else {
                                offset = h - lineLength - size.height - 2.0D;
                            }
                        } else {
                            offset = lineLength + 2.0D;
                        }
                    } else {
                        offset = -size.height - lineLength - 2.0D;
                    }

                    offset += markerOffset;
                    paintComponent(g, renderer, (int) textX, (int) ((double) y + offset), size.width, size.height);
                } else if (percentType == 2) {
                    double textY = 0.0D;
                    Point2D.Double point;
                    // For vertical segments, the marker rises from the baseline by whole pitches
                    // plus a truncated fraction of a block. At a whole, nonzero divider, adding
                    // the gap drops it to the top of the last filled block. With pitch 10, block 8
                    // and divider 3 this gives y − 28, the top of block 2.
                    if (element.getChartPercentStyle() == 3) {
                        double proportionGap = (double)h / ((double)(segmentCount - 1) + segmentSectionProrate);
                        double valueGap = proportionGap * segmentSectionProrate;
                        double spaceGap = proportionGap * (1.0D - segmentSectionProrate);
                        double divider = percent * (double)segmentCount;
                        double yValue = (double)y - proportionGap * (double)((int)divider) - (double)((int)(valueGap * (divider % 1.0D)));
                        if (percent != 0.0D && divider % 1.0D == 0.0D) {
                            yValue += spaceGap;
                        }

                        textY = yValue - (double)(size.height / 2);
                        if (marker.getShape() != 0) {
                            lineLength = getMarkerSize(marker, w, h);
                            if (markerPosition == 1) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(x + w, yValue);
                                    endPoint = new Point2D.Double((double)(x + w) + lineLength, yValue);
                                } else {
                                    startPoint = new Point2D.Double(x, yValue);
                                    endPoint = new Point2D.Double((double)x - lineLength, yValue);
                                }
                            } else if (markerPosition == 10) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(x + w, yValue);
                                    endPoint = new Point2D.Double((double)(x + w) - lineLength, yValue);
                                } else {
                                    startPoint = new Point2D.Double(x, yValue);
                                    endPoint = new Point2D.Double((double)x + lineLength, yValue);
                                }
                            } else if (markerPosition != 2 && markerPosition != 6) {
                                if (markerPosition != 3 && markerPosition != 7) {
                                    if (markerPosition != 5 && markerPosition != 9) {
                                        startPoint = new Point2D.Double(x + w, yValue);
                                        endPoint = new Point2D.Double((double)(x + w) + lineLength, yValue);
                                    } else {
                                        startPoint = new Point2D.Double(x + w, yValue);
                                        endPoint = new Point2D.Double((double)(x + w) - lineLength, yValue);
                                    }
                                } else {
                                    startPoint = new Point2D.Double(x, yValue);
                                    endPoint = new Point2D.Double((double)x + lineLength, yValue);
                                }
                            } else {
                                startPoint = new Point2D.Double(x, yValue);
                                endPoint = new Point2D.Double((double)x - lineLength, yValue);
                            }
                        }
                    } else {
                        // For non-segmented vertical bars, the level point is y − h·percent, and
                        // the text is centred on it vertically.
                        textY = (double)y - (double)h * percent - size.height / 2;
                        if (marker.getShape() != 0) {
                            lineLength = getMarkerSize(marker, w, h);
                            if (markerPosition == 1) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(x + w, (double)y - (double)h * percent);
                                    endPoint = new Point2D.Double((double)(x + w) + lineLength, (double)y - (double)h * percent);
                                } else {
                                    startPoint = new Point2D.Double(x, (double)y - (double)h * percent);
                                    endPoint = new Point2D.Double((double)x - lineLength, (double)y - (double)h * percent);
                                }
                            } else if (markerPosition == 10) {
                                if (k % 2 == 0) {
                                    startPoint = new Point2D.Double(x + w, (double)y - (double)h * percent);
                                    endPoint = new Point2D.Double((double)(x + w) - lineLength, (double)y - (double)h * percent);
                                } else {
                                    startPoint = new Point2D.Double(x, (double)y - (double)h * percent);
                                    endPoint = new Point2D.Double((double)x + lineLength, (double)y - (double)h * percent);
                                }
                            } else if (markerPosition != 2 && markerPosition != 6) {
                                if (markerPosition != 3 && markerPosition != 7) {
                                    if (markerPosition != 5 && markerPosition != 9) {
                                        startPoint = new Point2D.Double(x + w, (double)y - (double)h * percent);
                                        endPoint = new Point2D.Double((double)(x + w) + lineLength, (double)y - (double)h * percent);
                                    } else {
                                        startPoint = new Point2D.Double(x + w, (double)y - (double)h * percent);
                                        endPoint = new Point2D.Double((double)(x + w) - lineLength, (double)y - (double)h * percent);
                                    }
                                } else {
                                    startPoint = new Point2D.Double(x, (double)y - (double)h * percent);
                                    endPoint = new Point2D.Double((double)x + lineLength, (double)y - (double)h * percent);
                                }
                            } else {
                                startPoint = new Point2D.Double(x, (double)y - (double)h * percent);
                                endPoint = new Point2D.Double((double)x - lineLength, (double)y - (double)h * percent);
                            }
                        }
                    }

                    point = startPoint;
                    if (startPoint != null) {
                        startPoint = new Point2D.Double(point.getX() + markerOffset, point.getY());
                    }

                    if (endPoint != null) {
                        point = endPoint;
                        endPoint = new Point2D.Double(point.getX() + markerOffset, point.getY());
                    }

                    // This is the text's left edge relative to x. For w = 20, a tick of 5 and text
                    // width 30 under code 1: even markers go to x + 27 and odd markers to x − 37.
                    if (markerPosition == 1) {
                        if (k % 2 == 1) {
                            offset = -size.width - 2 - lineLength;
                        } else {
                            offset = w + 2 + lineLength;
                        }
                    } else if (markerPosition == 10) {
                        if (k % 2 == 1) {
                            offset = 2.0D + lineLength;
                        } else {
                            offset = w - 2 - lineLength - size.width;
                        }
                    } else if (markerPosition != 2 && markerPosition != 6) {
                        if (markerPosition != 3 && markerPosition != 7) {
                            if (markerPosition != 5 && markerPosition != 9) {
                                offset = w + 2 + lineLength;
                            } else {
                                offset = w - lineLength - (double) size.width - 2.0D;
                            }
                        } else {
                            offset = lineLength + 2.0D;
                        }
                    } else {
                        offset = -size.width - 2 - lineLength;
                    }

                    offset += markerOffset;
                    paintComponent(g, renderer, (int) ((double) x + offset), (int) textY, size.width, size.height);
                }

                // paintMarkers sets both points for any nonzero shape, and shape 0 draws nothing,
                // so the nulls left by shape 0 are never read.
                paintMarkerScale(g, marker, startPoint, endPoint);
            }
        }

    }

    /**
     * An Integer under the client property overrides the chart-wide position. A value of any other
     * type is ignored.
     */
    protected int getMarkerPosition(Element element) {
        Object object = element.getClientProperty("chart.percent.marker.position");
        return object != null && Integer.class.isAssignableFrom(object.getClass()) ? (Integer) object : this.markerPosition;
    }

    /**
     * Clamps the value into [min, max] and returns its fraction of that range. With min 0 and max
     * 200, the value 50 gives 0.25 and the value 250 gives 1.0.
     */
    private double getElementPercent(Element element) {
        double value = this.getValue(element);
        double min = this.getMin(element);
        double max = this.getMax(element);
        if (value > max) {
            value = max;
        }

        if (value < min) {
            value = min;
        }

        return (value - min) / (max - min);
    }

    /**
     * Same scale as the bar but without clamping. With min 0 and max 200, a marker at 300 gives
     * 1.5.
     */
    private double getMarkerPercent(Marker marker, Element element) {
        double min = this.getMin(element);
        double max = this.getMax(element);
        return (marker.getValue() - min) / (max - min);
    }

    /**
     * Shape 1 draws a plain tick line. Shape 2 fills a triangle with its apex on the bar edge
     * (startPoint) and its base through endPoint, perpendicular to the tick. Each half of the base
     * is tan 30° times the tick length, so the triangle is equilateral. A 5-pixel tick gives a
     * base of about 5.8 pixels.
     */
    protected void paintMarkerScale(Graphics2D g, Marker marker, Point2D.Double startPoint, Point2D.Double endPoint) {
        g.setColor(marker.getTextColor());
        Line2D.Double line;
        if (marker.getShape() == 1) {
            line = new Line2D.Double(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
            g.draw(line);
        } else if (marker.getShape() == 2) {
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
            path.moveTo((float)startPoint.x, (float)startPoint.y);
            path.lineTo((float)p1.x, (float)p1.y);
            path.lineTo((float)p2.x, (float)p2.y);
            path.closePath();
            g.fill(path);
        }

    }

    /**
     * Resolution order: a Color client property on the element, then the chart's spare colour,
     * then a second TUIManager key when that field is null.
     */
    public Color getSpareColor(Element element) {
        Object object = element.getClientProperty("chart.percent.spare.color");
        if (object != null && Color.class.isAssignableFrom(object.getClass())) {
            return (Color)object;
        } else {
            return spareColor == null ? TUIManager.getColor("chart.percent.spare.color") : spareColor;
        }
    }

    /**
     * Colour for the far cap of an unfilled cylinder. It comes from the element alone, with no
     * chart-level default.
     */
    public Color getSpareCoverColor(Element element) {
        return element.getChartPercentSpareCoverColor();
    }

    /**
     * A Boolean client property on the element overrides the chart-wide spare-fill flag. Other
     * types are ignored.
     */
    public boolean getSpareFill(Element element) {
        Object object = element.getClientProperty("chart.percent.spare.fill");
        return object != null && Boolean.class.isAssignableFrom(object.getClass()) ? (Boolean) object : this.spareFill;
    }

    /**
     * Treats the sorted markers as band starts. Below the first marker the element's own colour is
     * kept. A value in [m_i, m_i+1) takes m_i's colour. At or above the last marker it takes the
     * last marker's colour. An empty list leaves the base colour. With markers 10, 20 and 30, the
     * value 25 takes 20's colour.
     */
    public Color getPercentColor(Element element) {
        Color color = this.getColor(element);
        List markers = element.getChartMarkers();
        if (markers == null) {
            return color;
        } else {
            // Sorts the element's own marker list in place. The paint methods call this before
            // paintMarkers, so marker indices, and with them the alternating sides of code 1 and
            // 10, follow the sorted order.
            Collections.sort(markers);
            double value = this.getValue(element);
            int count = markers.size();

            for(int i = 0; i < count; ++i) {
                Marker marker = (Marker) markers.get(i);
                if (i == 0 && value < marker.getValue()) {
                    return color;
                }

                if (i < count - 1 && marker.getValue() <= value && value < ((Marker) markers.get(i + 1)).getValue()) {
                    color = marker.getColor();
                    break;
                }

                if (i == count - 1) {
                    color = marker.getColor();
                }
            }

            return color;
        }
    }

    /**
     * Uses the raw value without clamping and truncates to a whole percent. With min 0 and max
     * 200, the value 250 shows 125%. A legend name is prefixed and the number goes through
     * getFormat; without a name the plain integer is used.
     */
    public String getPercentLabel(Element element) {
        double value = this.getValue(element);
        double min = this.getMin(element);
        double max = this.getMax(element);
        String name = this.getLegendLabel(element);
        int percent = (int)((value - min) / (max - min) * 100.0D);
        return name != null ? (new StringBuffer()).append(name).append(" ").append(this.getFormat().format(percent)).append("%").toString() : (new StringBuffer()).append(percent).append("%").toString();
    }

    public int getThickness() {
        return this.thickness;
    }

    /**
     * Every setter in this group stores the value as given, with no range check, and asks
     * chartPane to repaint so the change shows at once.
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
        this.chartPane.repaint();
    }

    public boolean isShowLabel() {
        return this.showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        this.chartPane.repaint();
    }

    public Color getSpareColor() {
        return this.spareColor;
    }

    public void setSpareColor(Color spareColor) {
        this.spareColor = spareColor;
        this.chartPane.repaint();
    }

    public Color getOutlineColor() {
        return this.outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
        this.chartPane.repaint();
    }

    public int getSegmentCount() {
        return this.segmentCount;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
        this.chartPane.repaint();
    }

    public int getPercentGap() {
        return this.percentGap;
    }

    public void setPercentGap(int percentGap) {
        this.percentGap = percentGap;
        this.chartPane.repaint();
    }

    public boolean isPercentLabelCenter() {
        return this.percentLabelCenter;
    }

    public void setPercentLabelCenter(boolean percentLabelCenter) {
        this.percentLabelCenter = percentLabelCenter;
        this.chartPane.repaint();
    }

    public Color getPercentLabelColor() {
        return this.percentLabelColor;
    }

    public void setPercentLabelColor(Color percentLabelColor) {
        this.percentLabelColor = percentLabelColor;
        this.chartPane.repaint();
    }

    public Font getPercentLabelFont() {
        return this.percentLabelFont;
    }

    public void setPercentLabelFont(Font percentLabelFont) {
        this.percentLabelFont = percentLabelFont;
        this.chartPane.repaint();
    }

    /**
     * Alias of isShowLabel: both read the same flag.
     */
    public boolean isPercentLabelVisible() {
        return this.showLabel;
    }

    /**
     * Alias of setShowLabel: both write the same flag.
     */
    public void setPercentLabelVisible(boolean percentLabelVisible) {
        this.showLabel = percentLabelVisible;
        this.chartPane.repaint();
    }

    public int getPercentType() {
        return this.percentType;
    }

    /**
     * Values other than 1 or 2 leave only the background painted.
     */
    public void setPercentType(int percentType) {
        this.percentType = percentType;
        this.chartPane.repaint();
    }

    public int getMarkerStartPosition() {
        return this.markerStartPosition;
    }

    public void setMarkerStartPosition(int markStartPosition) {
        this.markerStartPosition = markStartPosition;
        this.chartPane.repaint();
    }

    public double getSegmentSectionProrate() {
        return this.segmentSectionProrate;
    }

    public void setSegmentSectionProrate(double segmentSectionProrate) {
        this.segmentSectionProrate = segmentSectionProrate;
        this.chartPane.repaint();
    }

    public int getMarkerPosition() {
        return this.markerPosition;
    }

    public void setMarkerPosition(int markerPosition) {
        this.markerPosition = markerPosition;
        this.chartPane.repaint();
    }

    public Color getSpareGradientColor() {
        return this.spareGradientColor;
    }

    public void setSpareGradientColor(Color spareGradientColor) {
        this.spareGradientColor = spareGradientColor;
        this.chartPane.repaint();
    }

    public boolean isSpareFill() {
        return this.spareFill;
    }

    public void setSpareFill(boolean spareFill) {
        this.spareFill = spareFill;
        this.chartPane.repaint();
    }

    /**
     * Copies the chart-level settings after the base attributes. The no-argument getters pass the
     * chart fields, so per-element client-property overrides are not read here. A chart that is
     * not an SVGPercentChart fails the cast with ClassCastException.
     */
    protected void setChartSVGAttribute(AbstractSVGChart absChart) {
        super.setChartSVGAttribute(absChart);
        SVGPercentChart chart = (SVGPercentChart)absChart;
        chart.setThickness(this.getThickness());
        chart.setShowLabel(this.isShowLabel());
        chart.setSpareColor(this.getSpareColor());
        chart.setOutlineColor(this.getOutlineColor());
        chart.setSegmentCount(this.getSegmentCount());
        chart.setPercentGap(this.getPercentGap());
        chart.setPercentLabelCenter(this.isPercentLabelCenter());
        chart.setPercentLabelColor(this.getPercentLabelColor());
        chart.setPercentLabelFont(this.getPercentLabelFont());
        chart.setPercentLabelVisible(this.isPercentLabelVisible());
        chart.setPercentType(this.getPercentType());
        chart.setMarkerStartPosition(this.getMarkerStartPosition());
        chart.setSegmentSectionProrate(this.getSegmentSectionProrate());
        chart.setMarkerPosition(this.getMarkerPosition());
        chart.setSpareGradientColor(this.getSpareGradientColor());
        chart.setSpareFill(this.isSpareFill());
    }

    /**
     * A null name exports nothing. The extension check ignores case, so "report" becomes
     * "report.svg" while "A.SVG" stays as given. A fresh SVGPercentChart receives this chart's
     * settings and is rendered at the requested size into the file.
     */
    public void exportSVG(String fileName, int width, int height) {
        if (fileName != null) {
            if (!fileName.toLowerCase().endsWith(".svg")) {
                fileName = (new StringBuffer()).append(fileName).append(".svg").toString();
            }

            SVGPercentChart chart = new SVGPercentChart();
            this.setChartSVGAttribute(chart);
            SVGContext context = new SVGContext();
            FileUtil.writeToFile(fileName, chart.toSVG(context, width, height));
        }
    }
}

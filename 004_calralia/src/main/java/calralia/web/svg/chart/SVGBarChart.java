/*
 * Renders bar charts as SVG markup appended to a StringBuffer, on top of the inherited scale-chart
 * layout. calculate turns element values into heights as fractions of the value range: a flat
 * per-element list in proportionsOfRange for bar type 1, or per-category lists in the proportions
 * map for types 2 to 5. paintContent then picks a painter (single, side-by-side, stacked for both
 * 3 and 5, or cluster), so the painters read only what calculate last stored. Each painter sends
 * every pillar through drawPillar, which also queues its value label in labelStructs for
 * paintContent to draw at the end.
 */
package calralia.web.svg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.svg.SVGPainter;
import calralia.chart.LabelStruct;
import calralia.chart.Pillar;
import calralia.web.svg.network.SVGContext;

public class SVGBarChart extends AbstractSVGScaleChart {
    /**
     * Layout mode read from the UI settings; calculate, paintContent and drawPillar each branch on
     * it, and values outside 1 to 5 produce no pillars.
     */
    private int barType = TUIManager.getInt("tchart.bar.type");
    /**
     * Value labels queued by drawPillar during one paintContent call and cleared at its end, so
     * labels never carry over into the next render.
     */
    private List labelStructs = new ArrayList();
    /**
     * Number of adjacent pillars in the single and stacked layouts that sit together before an
     * extra pillar-width gap; the setter keeps it at least 1, but this initial setting is used
     * unchecked.
     */
    private int bundleSize = TUIManager.getInt("tchart.bar.bundle.size");
    private boolean percentTypeValueVisible = TUIManager.getBoolean("tchart.bar.percent.type.value.visible");

    public SVGBarChart() {
        this(new TDataBox());
    }

    public SVGBarChart(TDataBox TDataBox) {
        super(TDataBox, null, null);
        init();
    }

    public SVGBarChart(TDataBox TDataBox, String title, Color fillColor) {
        super(TDataBox, title, fillColor, null);
        init();
    }

    public SVGBarChart(TDataBox TDataBox, String title, Color fillColor, Color titleColor) {
        super(TDataBox, title, fillColor, titleColor);
        init();
    }

    /**
     * Runs after the superclass constructor; fixing the lower limit at 0 means the automatic range
     * search below only looks for a maximum, so bars grow from zero.
     */
    protected void init() {
        xAxisValue = 0;
        autoXAxisValue = false;
        setLowerLimit(0.0);
    }

    /**
     * Limits equal to -Double.MAX_VALUE (upper) or Double.MAX_VALUE (lower) mean "not set" and are
     * replaced by data extremes. max and min start at 0, so an automatic range always includes
     * zero. Example with no limits and values 5, -10, 20: max 20, min -10, then min drops by 10%
     * of 30 to -13, range 33, and 20 maps to 20/33, about 0.61. Each proportion is value / range,
     * measured from zero rather than from min.
     */
    private void calculateTotalProportionsOfRange() {
        proportionsOfRange.clear();
        int count = publishedElements.size();
        max = 0;
        min = 0;
        if (upperLimit != -Double.MAX_VALUE) {
            max = upperLimit;
        }

        if (lowerLimit != Double.MAX_VALUE) {
            min = lowerLimit;
        }

        if (upperLimit == -Double.MAX_VALUE || lowerLimit == Double.MAX_VALUE) {
            for (int i = 0; i < count; i++) {
                Element host = (Element) publishedElements.get(i);
                double value = getValue(host);
                if (upperLimit == -Double.MAX_VALUE && value > max) {
                    max = value;
                }

                if (lowerLimit == Double.MAX_VALUE && value < min) {
                    min = value;
                }
            }
        }

        if (lowerLimit == Double.MAX_VALUE) {
            min -= (max - min) * 0.1D;
        }

        range = max - min;
        for (int i = 0; i < count; i++) {
            Element host = (Element) publishedElements.get(i);
            // A zero range would divide by zero, so every element gets a flat 0.0 proportion
            // instead.
            if (range == 0.0D) {
                proportionsOfRange.add(new Double(0.0D));
            } else {
                proportionsOfRange.add(new Double(getValue(host) / range));
            }
        }
    }

    /**
     * Type 1 needs no category labels, but types 2 to 5 are computed only when xScaleTextList
     * exists. Only type 3 passes the category count to the superclass calculation; the y scale gap
     * is recalculated afterwards for every type.
     */
    protected void calculate() {
        if (barType == 1) {
            calculateTotalProportionsOfRange();
        }
        if (this.xScaleTextList != null) {
            if (barType == 2) {
                calculateValuesProportionsOfRange(false, -1);
            } else if (barType == 3) {
                calculateValuesProportionsOfRange(false, this.xScaleTextList.size());
            } else if (barType == 4){
                calculateValuesProportionsOfRange(false, -1);
            } else if (barType == 5) {
                calculatePercentValuesProportionsOfRange(this.xScaleTextList.size());
            }
        }
        calculateYScaleValueGap();
    }

    /**
     * Normalises each element's value by the total of its category across all elements, so stacked
     * columns can show shares. Example: category 0 holds 30 and 10, the sum is 40, so the
     * proportions are 0.75 and 0.25. A negative categoryCount leaves proportions empty.
     */
    protected void calculatePercentValuesProportionsOfRange(int categoryCount) {
        proportions.clear();
        int count = publishedElements.size();
        double[] eachCategrorySum = null;
        if (categoryCount >= 0) {
            eachCategrorySum = new double[categoryCount];
            for (int i = 0; i < categoryCount; i++) {
                eachCategrorySum[i] = 0.0D;
                for (int j = 0; j < count; j++) {
                    Element host = (Element) publishedElements.get(j);
                    List values = getValues(host);
                    if (values.size() > i) {
                        Object obj = values.get(i);
                        // Non-Double entries, including nulls, add nothing to the category total.
                        if (obj instanceof Double) {
                            double value = ((Double) obj).doubleValue();
                            eachCategrorySum[i] += value;
                        }
                    }
                }
            }

            for (int i = 0; i < count; i++) {
                Element host = (Element) publishedElements.get(i);
                List values = getValues(host);
                int count2 = values.size();
                // Every category up to the element's value count gets an entry, null when skipped,
                // so list index always equals category index; paintStackedBars and drawPillar read
                // it by that index.
                for (int j = 0; j < count2 && j < categoryCount; j++) {
                    List proportionsOfRange2 = (List) proportions.get(host);
                    if (proportionsOfRange2 == null) {
                        proportionsOfRange2 = new ArrayList();
                        proportions.put(host, proportionsOfRange2);
                    }
                    // Only categories inside the visible window [startIndex, endIndex) that land
                    // on the valueSpanCount stride get a proportion; the rest stay null and are
                    // not drawn.
                    if (j >= startIndex && j < endIndex && (j - startIndex) % valueSpanCount == 0) {
                        Object obj = values.get(j);
                        if (obj == null) {
                            proportionsOfRange2.add(null);
                        } else {
                            double value = ((Double) obj).doubleValue();
                            proportionsOfRange2.add(new Double(value /
                                    eachCategrorySum[j]));
                        }
                    } else {
                        proportionsOfRange2.add(null);
                    }
                }
            }
        }
    }

    /**
     * Space to reserve under the x axis for category labels: the tallest rotated label plus
     * textGap, or 0 when there are no labels. Type 1 has no category labels, so it reserves
     * nothing.
     */
    protected int getXAxisExtraGap() {
        if (this.barType == 1) {
            return 0;
        }
        int gap = 0;
        if (this.xScaleTextList != null) {
            int count = this.xScaleTextList.size();
            for (int i = 0; i < count; i++) {
                String text = getXScaleText(i);
                int h = getRotatedTextSize(this.xScaleTextOrientation, text, this.xScaleTextFont).height;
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

    protected void paintContent(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth, int yAxisHeight, int baseLine, double pixelGap, double valueGap) {
        // Type 1 is drawn even without category labels; the other types rely on xScaleTextList for
        // their column count.
        if (barType == 1) {
            paintSingleValueBars(context, result, width, height, yAxisTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, pixelGap, valueGap);
        }
        if (this.xScaleTextList != null) {
            if (this.barType == 2) {
                paintSideBySideBars(context, result, width, height, yAxisTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, pixelGap, valueGap);
            } else if (this.barType == 3) {
                paintStackedBars(context, result, width, height, yAxisTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, pixelGap, valueGap);
            } else if (this.barType == 4) {
                paintClusterBars(context, result, width, height, yAxisTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, pixelGap, valueGap);
            } else if (this.barType == 5) {
                paintStackedBars(context, result, width, height, yAxisTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, pixelGap, valueGap);
            }
        }

        // value labels are drawn last so that they stay on top of all pillars
        int count = this.labelStructs.size();
        for (int i = 0; i < count; i++) {
            LabelStruct labelStruct = (LabelStruct) this.labelStructs.get(i);
            SVGPainter.drawText(context, result, labelStruct.getText(), labelStruct.getColor(),
                    labelStruct.getFont(), labelStruct.getX(), labelStruct.getY(),
                    labelStruct.getOrientation(), labelStruct.getPosition());
        }

        // Clearing here keeps a second paint from drawing the previous labels twice.
        this.labelStructs.clear();
    }

    /**
     * Places a category label horizontally centred on x just below the axis, using the chart's
     * label colour, font and orientation.
     */
    private void drawXScaleText(SVGContext context, StringBuffer result, int index, double x, double y) {
        String text = getXScaleText(index);
        SVGPainter.drawText(context, result, text, this.xScaleTextColor, this.xScaleTextFont,
                (int) x, (int) y, this.xScaleTextOrientation, 3);
    }

    /**
     * Draws one column per category with all elements stacked in it. Each painter first draws the
     * negative parts, then the x axis, then the positive parts, so positive pillars end up painted
     * over the axis line.
     */
    private void paintStackedBars(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth, int yAxisHeight, double pixelGap, double valueGap) {
        int TElementCount = this.publishedElements.size();
        int categoryCount = this.xScaleTextList.size();
        // Pixel offset for min, scaled by pixelGap per valueGap; when min is negative it is
        // negative too, which lifts the zero baseline above the axis bottom in drawPillar.
        int h = (int) (this.min / valueGap * pixelGap);

        // Rounds up: 7 categories with bundleSize 3 give 3 groups.
        int groupCount = categoryCount / this.bundleSize;
        if (categoryCount % this.bundleSize != 0) {
            groupCount++;
        }
        // Each group takes bundleSize pillar widths plus one gap width, with one more width as a
        // leading margin. Example: 7 categories, bundleSize 3, so 3 groups and pillarWidth =
        // xAxisWidth / 13.
        double pillarWidth = xAxisWidth / ((this.bundleSize + 1.0D) * groupCount + 1.0D);
        // Only a zero xAxisWidth gets here; the tiny fallback keeps the pillars at a non-zero
        // width.
        if (pillarWidth == 0.0D) {
            pillarWidth = 0.1D;
        }

        double x = this.xGap + yAxisTextGap + pillarWidth;
        for (int i = 0; i < categoryCount; i++) {
            // negative parts are stacked downwards, collecting each element's offset first
            int yOffset = 0;
            int[] offsets = new int[TElementCount];
            // Walking from the last element, each negative pillar is offset by the heights already
            // stacked. Example: element 1 at -30 gets offset 0 and element 0 at -20 gets offset
            // -30, so element 0 hangs 30 pixels below the baseline. The += on an int truncates
            // each height.
            for (int j = TElementCount - 1; j >= 0; j--) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight < 0.0D) {
                            // Negated when drawn, this offset pushes the pillar further down below
                            // the elements that follow it in the list.
                            offsets[j] = yOffset;
                            yOffset += pillarHeight;
                        }
                    }
                }
            }

            for (int j = 0; j < TElementCount; j++) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight < 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, pillarWidth, x,
                                    -offsets[j], h, pillarHeight, value.doubleValue(), i);
                        }
                    }
                }
            }
            // Every bundleSize-th column is followed by a double step, which opens the gap between
            // bundles.
            if ((i + 1) % this.bundleSize != 0) {
                x += pillarWidth;
            } else {
                x += pillarWidth * 2.0D;
            }
        }

        if (this.xAxisVisible) {
            paintXAxis(context, result, null, width, height, yAxisTextGap, xAxisTextGap, pixelGap, valueGap);
        }
        // The second pass restarts from the same x so labels and positive parts line up with the
        // negative parts above.
        x = this.xGap + yAxisTextGap + pillarWidth;
        for (int i = 0; i < categoryCount; i++) {
            drawXScaleText(context, result, i, x + pillarWidth / 2.0D, height - this.yGap - xAxisTextGap + this.textGap);

            double yOffset = 0.0D;
            // Reverse order again: the last element sits on the baseline and earlier ones stack
            // upward; passing -yOffset moves each pillar up by the heights below it. Zero heights
            // match neither pass and are never drawn.
            for (int j = TElementCount - 1; j >= 0; j--) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight > 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, pillarWidth, x,
                                    -yOffset, h, pillarHeight, value.doubleValue(), i);
                            yOffset += pillarHeight;
                        }
                    }
                }
            }
            if ((i + 1) % this.bundleSize != 0) {
                x += pillarWidth;
            } else {
                x += pillarWidth * 2.0D;
            }
        }
    }

    /**
     * Overlays every element on one slot per category, with later elements wider and drawn first
     * so the narrower ones stay visible in front.
     */
    private void paintClusterBars(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth, int yAxisHeight, double pixelGap, double valueGap) {
        int TElementCount = this.publishedElements.size();
        int categoryCount = this.xScaleTextList.size();
        int h = (int) (this.min / valueGap * pixelGap);

        // Each category gets 5 units (one bar unit w plus four units of spacing ww) and one unit
        // is left over as a margin.
        double w = xAxisWidth / (categoryCount * 5.0D + 1.0D);
        double ww = w * 4.0D;
        // each further element is drawn wider and shifted left by this gap
        double gap = TElementCount > 1 ? ((ww * 3.0D) / 8.0D) / (TElementCount - 1.0D) : 0.0D;

        // Starting at 2.5w puts the widest bar's left edge one unit w from the plot origin.
        double x = this.xGap + yAxisTextGap + (2.5D * w);
        for (int i = 0; i < categoryCount; i++) {
            for (int j = TElementCount - 1; j >= 0; j--) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight < 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, w + j * gap * 2.0D,
                                    x - j * gap, 0.0D, h, pillarHeight, value.doubleValue(), i);
                        }
                    }
                }
            }
            x += w + ww;
        }

        if (this.xAxisVisible) {
            paintXAxis(context, result, null, width, height, yAxisTextGap, xAxisTextGap, pixelGap, valueGap);
        }
        x = this.xGap + yAxisTextGap + (2.5D * w);
        for (int i = 0; i < categoryCount; i++) {
            drawXScaleText(context, result, i, x + w / 2.0D, height - this.yGap - xAxisTextGap + this.textGap);

            for (int j = TElementCount - 1; j >= 0; j--) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        // Zero heights are drawn here, in the positive pass, unlike in the stacked
                        // layout.
                        if (pillarHeight >= 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, w + j * gap * 2.0D,
                                    x - j * gap, 0.0D, h, pillarHeight, value.doubleValue(), i);
                        }
                    }
                }
            }
            x += w + ww;
        }
    }

    /**
     * Places each element's pillar next to the others inside each category. The width divides the
     * axis into one slot per element per category, one gap per category and one trailing gap.
     * Example: 3 elements and 4 categories give w = xAxisWidth / 17.
     */
    private void paintSideBySideBars(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth, int yAxisHeight, double pixelGap, double valueGap) {
        int TElementCount = this.publishedElements.size();
        int categoryCount = this.xScaleTextList.size();
        double w = (double) xAxisWidth / (TElementCount * categoryCount + categoryCount + 1);
        int h = (int) (this.min / valueGap * pixelGap);
        double x = this.xGap + yAxisTextGap;

        for (int i = 0; i < categoryCount; i++) {
            // The leading x += w opens the gap before each category group.
            x += w;
            for (int j = 0; j < TElementCount; j++) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight < 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, w, x, 0.0D, h,
                                    pillarHeight, value.doubleValue(), i);
                        }
                    }
                }
                // x advances for every element even when nothing is drawn, so each element keeps a
                // fixed slot in every category.
                x += w;
            }
        }
        if (this.xAxisVisible) {
            paintXAxis(context, result, null, width, height, yAxisTextGap, xAxisTextGap, pixelGap, valueGap);
        }
        x = this.xGap + yAxisTextGap;
        for (int i = 0; i < categoryCount; i++) {
            x += w;
            // Centres the label under the whole group of TElementCount pillars.
            drawXScaleText(context, result, i, x + w * TElementCount / 2.0D, height - this.yGap - xAxisTextGap + this.textGap);

            for (int j = 0; j < TElementCount; j++) {
                Element host = (Element) this.publishedElements.get(j);
                List proportionsOfRange2 = (List) this.proportions.get(host);
                if (proportionsOfRange2 != null && proportionsOfRange2.size() > i) {
                    Double proportion = (Double) proportionsOfRange2.get(i);
                    if (proportion != null) {
                        double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
                        if (pillarHeight >= 0.0D) {
                            Double value = (Double) getValues(host).get(i);
                            drawPillar(context, result, host, height, xAxisTextGap, w, x, 0.0D, h,
                                    pillarHeight, value.doubleValue(), i);
                        }
                    }
                }
                x += w;
            }
        }
    }

    /**
     * Draws one pillar per element from proportionsOfRange, which only the type 1 calculation
     * fills, and groups them in bundles like the stacked layout. Index -1 is passed because these
     * pillars belong to no category.
     */
    private void paintSingleValueBars(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap, int xAxisTextGap, int xAxisWidth, int yAxisHeight, double pixelGap, double valueGap) {
        int count = this.publishedElements.size();
        int groupCount = count / this.bundleSize;
        if (count % this.bundleSize != 0) {
            groupCount++;
        }
        double pillarWidth = xAxisWidth / ((this.bundleSize + 1.0D) * groupCount + 1.0D);
        if (pillarWidth == 0.0D) {
            pillarWidth = 0.1D;
        }
        int h = (int) (this.min / valueGap * pixelGap);
        double x = this.xGap + yAxisTextGap + pillarWidth;
        for (int i = 0; i < count; i++) {
            Element TElement = (Element) this.publishedElements.get(i);
            Double proportion = (Double) this.proportionsOfRange.get(i);
            double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
            if (pillarHeight < 0.0D) {
                drawPillar(context, result, TElement, height, xAxisTextGap, pillarWidth, x, 0.0D, h,
                        pillarHeight, getValue(TElement), -1);
            }
            if ((i + 1) % this.bundleSize != 0) {
                x += pillarWidth;
            } else {
                x += pillarWidth * 2.0D;
            }
        }

        if (this.xAxisVisible) {
            paintXAxis(context, result, null, width, height, yAxisTextGap, xAxisTextGap, pixelGap, valueGap);
        }
        x = this.xGap + yAxisTextGap + pillarWidth;
        for (int i = 0; i < count; i++) {
            Element TElement = (Element) this.publishedElements.get(i);
            Double proportion = (Double) this.proportionsOfRange.get(i);
            double pillarHeight = proportion.doubleValue() * toValidHeight(yAxisHeight);
            if (pillarHeight >= 0.0D) {
                drawPillar(context, result, TElement, height, xAxisTextGap, pillarWidth, x, 0.0D, h,
                        pillarHeight, getValue(TElement), -1);
            }
            if ((i + 1) % this.bundleSize != 0) {
                x += pillarWidth;
            } else {
                x += pillarWidth * 2.0D;
            }
        }
    }

    /**
     * Turns a signed height into a rectangle on the zero baseline at height - yGap - yTextGap + h,
     * shifted down by yOffset. Negative heights hang down from the baseline and positive ones rise
     * from it. A selected element moves left and down by selectedOffset and gets an outline.
     */
    private void drawPillar(SVGContext context, StringBuffer result, Element TElement, double height, int yTextGap, double pillarWidth, double x, double yOffset, int h, double pillarHeight, double value, int index) {
        int offset = TElement.isSelected() ? this.selectedOffset : 0;
        Rectangle2D.Double rect;
        if (pillarHeight < 0.0D) {
            rect = new Rectangle2D.Double(x - offset,
                    yOffset + height - this.yGap - yTextGap + h + offset,
                    pillarWidth, -pillarHeight);
        } else {
            rect = new Rectangle2D.Double(x - offset,
                    yOffset + height - this.yGap - yTextGap - pillarHeight + h + offset,
                    pillarWidth, pillarHeight);
        }
        Pillar p = new Pillar(rect, this.shadowOffset, this.shadowOffset, getColor(TElement));
        Rectangle2D rect2D = p.getRectangle();
        Color color = p.getColor();
        Object fillObject = color;
        if (this.gradient) {
            // With gradients on, the fill becomes a gradient id registered in the context rather
            // than a plain colour.
            fillObject = getGradientID(context, 19, color, getGradientColor(TElement));
        }
        SVGPainter.fillShape(context, result, rect2D, fillObject);
        // The top and right faces give the pillar its 3D look and exist only when shadowOffset is
        // positive.
        if (this.shadowOffset > 0) {
            SVGPainter.fillShape(context, result, p.getTop(), p.getTopColor());
            SVGPainter.fillShape(context, result, p.getRight(), p.getRightColor());
        }
        if (TElement.isSelected()) {
            SVGPainter.strokeShape(context, result, rect2D,
                    getSelectedColor(TElement), getSelectedStroke(TElement));
            if (this.shadowOffset > 0) {
                SVGPainter.strokeShape(context, result, p.getTop(),
                        getSelectedColor(TElement), getSelectedStroke(TElement));
                SVGPainter.strokeShape(context, result, p.getRight(),
                        getSelectedColor(TElement), getSelectedStroke(TElement));
            }
        }
        if (this.valueTextVisible) {
            String valueText = "";
            // For type 5 the share is read back from the proportions list at the category index,
            // which relies on calculatePercentValuesProportionsOfRange keeping list index equal to
            // category index.
            if (this.barType == 5) {
                double percent = ((Double) ((List) this.proportions.get(TElement)).get(index)).doubleValue();
                valueText = getPercentFormatedText(TElement, value, index, percent);
            } else {
                valueText = getFormatedText(TElement, value, index);
            }
            // Only queued here; paintContent draws the queue once every pillar is painted.
            this.labelStructs.add(createValueLabel(TElement, rect2D, valueText, pillarHeight));
        }
    }

    /**
     * Measures the label text and anchors it to the pillar; the anchor code is also passed on so
     * drawText can align the text around that point.
     */
    private LabelStruct createValueLabel(Element TElement, Rectangle2D rect2D, String valueText, double pillarHeight) {
        Dimension labelSize = getTextSize(valueText, this.valueTextFont);
        Point point = computeLabelPoint(rect2D, TElement, labelSize, pillarHeight);
        LabelStruct labelStruct = new LabelStruct(1, valueText, this.valueTextColor, this.valueTextFont,
                point.x, point.y, getValueTextPosition(TElement, pillarHeight));
        return labelStruct;
    }

    /**
     * Maps a position code to a point on the pillar: 1 is the centre; 3, 8 and 9 the bottom edge
     * centre; 2, 6 and 7 the top edge centre; 4 and 5 the left and right edge middles. Any other
     * code leaves the point at (0, 0).
     */
    private Point computeLabelPoint(Rectangle2D rect2D, Element TElement, Dimension labelSize, double pillarHeight) {
        Point point = new Point();
        int cx = (int) rect2D.getCenterX();
        int cy = (int) rect2D.getCenterY();
        int position = getValueTextPosition(TElement, pillarHeight);
        if (position == 1) {
            point.x = cx;
            point.y = cy;
        } else if (position == 3 || position == 8 || position == 9) {
            point.x = cx;
            point.y = (int) (rect2D.getY() + rect2D.getHeight());
        } else if (position == 5) {
            point.x = (int) (rect2D.getX() + rect2D.getWidth());
            point.y = cy;
        } else if (position == 4) {
            point.x = (int) rect2D.getX();
            point.y = cy;
        } else if (position == 2 || position == 6 || position == 7) {
            point.x = cx;
            point.y = (int) rect2D.getY();
        }

        return point;
    }

    /**
     * A per-element Integer client property wins, then the chart-wide centre flag. Otherwise the
     * label goes to the outer end of the bar: top edge (2) for zero or positive heights, bottom
     * edge (3) for negative ones.
     */
    private int getValueTextPosition(Element TElement, double pillarHeight) {
        Object object = TElement.getClientProperty("chart.value.text.position");
        if (object instanceof Integer) {
            return ((Integer) object).intValue();
        }
        if (this.valueTextCenter) {
            return 1;
        }
        if (pillarHeight >= 0.0D) {
            return 2;
        }
        return 3;
    }

    protected String getPercentFormatedText(Element host, double value, int index, double percent) {
        NumberFormat format = getFormat(host);
        String ret = format.format(value);
        if (this.unit != null) {
            ret = ret + this.unit;
        }

        // The formatted value and unit survive only when percentTypeValueVisible is true.
        // Otherwise only the share is shown. Example: value 30 and percent 0.75 give the formatted
        // 30, then the formatted 75 with a percent sign in brackets.
        if (this.percentTypeValueVisible) {
            ret = "" + ret + "(" + format.format(percent * 100.0D) + "%)" + "";
        } else {
            ret = "" + format.format(percent * 100.0D) + "%" + "";
        }
        return ret;
    }

    public int getBarType() {
        return this.barType;
    }

    /**
     * Selecting type 3 forces value labels to the pillar centre; switching to another type later
     * leaves that setting on.
     */
    public void setBarType(int barType) {
        this.barType = barType;

        if (this.barType == 3) {
            this.valueTextCenter = true;
        }
    }

    public int getBundleSize() {
        return this.bundleSize;
    }

    /**
     * Values below 1 are raised to 1, since the single and stacked layouts divide and take
     * remainders by bundleSize.
     */
    public void setBundleSize(int bundleSize) {
        if (bundleSize < 1) {
            bundleSize = 1;
        }
        this.bundleSize = bundleSize;
    }

    public boolean isPercentTypeValueVisible() {
        return this.percentTypeValueVisible;
    }

    public void setPercentTypeValueVisible(boolean percentTypeValueVisible) {
        this.percentTypeValueVisible = percentTypeValueVisible;
    }
}

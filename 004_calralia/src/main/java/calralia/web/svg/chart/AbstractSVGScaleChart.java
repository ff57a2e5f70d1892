/*
 * Renders a scale chart as SVG markup appended to a StringBuffer.
 * calculateValuesProportionsOfRange settles min, max and range from the published elements and
 * stores each value as a fraction of range. calculateYScaleValueGap then picks the step of the
 * value scale. Both must run before paintChart, which reads range and actualValueGap. paintChart
 * measures the labels, reserves room for them, draws background, scale lines, labels and Y axis,
 * then hands the plot geometry to the subclass's paintContent, which may call paintXAxis.
 */
package calralia.web.svg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;

/**
 * The SVG counterpart of the scale chart (bars and lines): a value (Y) scale on the left and a
 * category (X) axis at the bottom. paintChart lays out the scale and hands the plot area to
 * paintContent; a value proportion times toValidHeight(yAxisHeight) is its height in pixels.
 */
public abstract class AbstractSVGScaleChart extends AbstractSVGChart {


    /**
     * Each appearance field is read once from a TUIManager key when the chart is built, and
     * afterwards changes only through its setter.
     */
    protected boolean xAxisVisible = TUIManager.getBoolean("tchart.xaxis.visible");
    protected Color xAxisFillColor = TUIManager.getColor("tchart.xaxis.fill.color");
    protected Color xAxisOutlineColor = TUIManager.getColor("tchart.xaxis.outline.color");
    protected String xAxisStroke = TUIManager.getString("tchart.xaxis.stroke");
    protected String xAxisText = TUIManager.getString("tchart.xaxis.text");
    protected Font xAxisTextFont = TUIManager.getFont("tchart.xaxis.text.font");
    protected Color xAxisTextColor = TUIManager.getColor("tchart.xaxis.text.color");
    /** The value the X axis stands on, unless autoXAxisValue puts it at the bottom of the scale. */
    protected double xAxisValue = 0;
    /** True: the X axis lies at the minimum and the range follows the data only. */
    protected boolean autoXAxisValue = true;

    protected boolean yAxisVisible = TUIManager.getBoolean("tchart.yaxis.visible");
    protected Color yAxisFillColor = TUIManager.getColor("tchart.yaxis.fill.color");
    protected Color yAxisOutlineColor = TUIManager.getColor("tchart.yaxis.outline.color");
    protected String yAxisStroke = TUIManager.getString("tchart.yaxis.stroke");
    protected String yAxisText = TUIManager.getString("tchart.yaxis.text");
    protected Font yAxisTextFont = TUIManager.getFont("tchart.yaxis.text.font");
    protected Color yAxisTextColor = TUIManager.getColor("tchart.yaxis.text.color");

    protected boolean xScaleTextVisible = TUIManager.getBoolean("tchart.xscale.text.visible");
    protected Color xScaleTextColor = TUIManager.getColor("tchart.xscale.text.color");
    protected Font xScaleTextFont = TUIManager.getFont("tchart.xscale.text.font");
    protected int xScaleTextOrientation = TUIManager.getInt("tchart.xscale.text.orientation");
    /**
     * The category labels by X index, read through getXScaleText. Null means no labels.
     */
    protected List xScaleTextList = null;
    protected int xScaleTextSpanCount = 0;

    protected boolean yScaleTextVisible = TUIManager.getBoolean("tchart.yscale.text.visible");
    protected NumberFormat yScaleTextFormat = TUIManager.getNumberFormat("tchart.yscale.text.format");
    protected Color yScaleTextColor = TUIManager.getColor("tchart.yscale.text.color");
    protected Font yScaleTextFont = TUIManager.getFont("tchart.yscale.text.font");
    protected boolean yScaleLineVisible = TUIManager.getBoolean("tchart.yscale.line.visible");
    protected Color yScaleLineColor = TUIManager.getColor("tchart.yscale.line.color");
    protected String yScaleLineStroke = TUIManager.getString("tchart.yscale.line.stroke");
    protected double yScaleValueGap = TUIManager.getDouble("tchart.yscale.value.gap");
    protected int yScalePixelGap = TUIManager.getInt("tchart.yscale.pixel.gap");
    protected boolean yScaleValueGapAutoCalculate = TUIManager.getBoolean("tchart.yscale.value.gap.auto.calculate");

    /**
     * startIndex and endIndex bound the value indices used, as [startIndex, endIndex).
     * Integer.MAX_VALUE leaves no upper bound.
     */
    protected int startIndex = 0;
    protected int endIndex = Integer.MAX_VALUE;
    protected int valueSpanCount = 1;
    protected int fixedValueCount = 0;

    /** The value gap in use, computed by calculateYScaleValueGap. */
    protected double actualValueGap = 1;

    public AbstractSVGScaleChart() {
        this(new TDataBox());
    }

    public AbstractSVGScaleChart(TDataBox box) {
        this(box, null, null, null);
    }

    public AbstractSVGScaleChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);
    }

    /**
     * The super constructor published the data before the fields here were set, so it is
     * published again.
     */
    public AbstractSVGScaleChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        super(box, title, backgroundColor, foregroundColor);
        publishData();
    }

    public StringBuffer toSVGContent(SVGContext context, int width, int height) {
        StringBuffer result = new StringBuffer();
        paintChart(context, result, width, height);
        return result;
    }

    // ---- calculation ----

    /**
     * Fills proportions with a list per element: value / range (or (value - min) / range when
     * fromMin) for the values in [startIndex, endIndex) on the valueSpanCount step, null for the
     * others. A categoryCount of 0 or more stacks the values of each category for the range, as
     * stacked bars need, and limits the lists to that many categories.
     */
    protected void calculateValuesProportionsOfRange(boolean fromMin, int categoryCount) {
        proportions.clear();
        // A span below 1 is treated as 1. A zero step would loop forever and make the modulo below
        // divide by zero.
        int span = valueSpanCount < 1 ? 1 : valueSpanCount;
        // A limit still at its extreme sentinel counts as unset, so the data decides that end.
        boolean upperSet = upperLimit != -Double.MAX_VALUE;
        boolean lowerSet = lowerLimit != Double.MAX_VALUE;
        double dataMax = -Double.MAX_VALUE;
        double dataMin = Double.MAX_VALUE;
        int size = publishedElements.size();
        // Stacked case: for each category, positive values are summed apart from negative ones
        // across all elements. For example, values 3, 4 and -2 at category 0 give 7 and -2. The
        // largest positive sum and the smallest negative sum set the range. Because negative
        // starts at 0, the range always reaches 0 here. This branch ignores startIndex, endIndex
        // and the span.
        if (categoryCount >= 0) {
            for (int j = 0; j < categoryCount; j++) {
                double positive = 0;
                double negative = 0;
                for (int i = 0; i < size; i++) {
                    List values = getValues((Element) publishedElements.get(i));
                    if (values != null && j < values.size() && values.get(j) instanceof Number) {
                        double v = ((Number) values.get(j)).doubleValue();
                        if (v >= 0) {
                            positive += v;
                        } else {
                            negative += v;
                        }
                    }
                }
                dataMax = Math.max(dataMax, positive);
                dataMin = Math.min(dataMin, negative);
            }
        } else {
            // Only the indices in the window on the span step are looked at. With startIndex 1,
            // span 2 and six values, those are indices 1, 3 and 5. Non-number entries are skipped.
            for (int i = 0; i < size; i++) {
                List values = getValues((Element) publishedElements.get(i));
                int end = values == null ? 0 : Math.min(values.size(), endIndex);
                for (int j = startIndex; j < end; j += span) {
                    if (values.get(j) instanceof Number) {
                        double v = ((Number) values.get(j)).doubleValue();
                        dataMax = Math.max(dataMax, v);
                        dataMin = Math.min(dataMin, v);
                    }
                }
            }
        }
        // No number was found, or categoryCount is 0, so a range of 0 to 100 is used.
        if (dataMax == -Double.MAX_VALUE) {
            dataMax = 100;
            dataMin = 0;
        }
        // A fixed axis value is pulled into the data range so the axis falls inside the scale.
        if (!autoXAxisValue) {
            dataMax = Math.max(dataMax, xAxisValue);
            dataMin = Math.min(dataMin, xAxisValue);
        }
        max = upperSet ? upperLimit : dataMax;
        min = lowerSet ? lowerLimit : dataMin;
        // An empty range is widened so range stays above zero. All values equal to 5 give max 5 +
        // max(0.5, 1) = 6. An upper limit of 0 with data minimum 3 gives min = 0 - 1 = -1.
        if (max <= min) {
            if (upperSet && !lowerSet) {
                min = max - Math.max(Math.abs(max) * 0.1, 1);
            } else {
                max = min + Math.max(Math.abs(min) * 0.1, 1);
            }
        }
        range = max - min;

        // Each list keeps one entry per value index, so a list position still matches its
        // category.
        for (int i = 0; i < size; i++) {
            Element element = (Element) publishedElements.get(i);
            List values = getValues(element);
            List list = new ArrayList();
            int count = values == null ? 0 : values.size();
            // In the stacked case, values past categoryCount are left out of the list.
            if (categoryCount >= 0 && count > categoryCount) {
                count = categoryCount;
            }
            for (int j = 0; j < count; j++) {
                Object object = values.get(j);
                if (j >= startIndex && j < endIndex && (j - startIndex) % span == 0 && object instanceof Number) {
                    double v = ((Number) object).doubleValue();
                    // With min 0 and range 10, a value of 4 gives 0.4. With min -5 and range 20, a
                    // value of 5 gives 0.5 from min and 0.25 otherwise.
                    list.add(new Double((fromMin ? v - min : v) / range));
                } else {
                    list.add(null);
                }
            }
            proportions.put(element, list);
        }
    }

    /**
     * The value gap of the Y scale: the configured one, or a rounded one for the range when none
     * is configured or auto calculation is on.
     */
    protected void calculateYScaleValueGap() {
        // With auto calculation on, the computed gap is also written back, so getYScaleValueGap
        // reports it.
        if (yScaleValueGapAutoCalculate || yScaleValueGap <= 0) {
            actualValueGap = computeValueGap(range);
            if (yScaleValueGapAutoCalculate) {
                yScaleValueGap = actualValueGap;
            }
        } else {
            actualValueGap = yScaleValueGap;
        }
        // computeValueGap returns 0 when range is not positive. A zero gap would divide by zero in
        // getStepCount.
        if (actualValueGap <= 0) {
            actualValueGap = range > 0 ? range / 5 : 1;
        }
    }

    /**
     * A rounded step giving four to ten steps for the range: 3 gives 0.5, 20 gives 5, 250 gives
     * 50, 1000 gives 200.
     */
    protected static double computeValueGap(double range) {
        if (range <= 0) {
            return 0;
        }
        // A power of ten on the order of range, such as 100 for 250. The factors are then tried
        // from largest to smallest.
        double power = Math.pow(10, Math.floor(Math.log(range) / Math.log(10)));
        double[] factors = new double[] { 1, 0.5, 0.2, 0.1 };
        for (int i = 0; i < factors.length; i++) {
            double gap = power * factors[i];
            if (range / gap >= 4) {
                return gap;
            }
        }
        return power * 0.05;
    }

    /**
     * The height in pixels of the whole value range, for a Y axis drawn yAxisHeight pixels high
     * with a whole number of steps.
     */
    protected double toValidHeight(int yAxisHeight) {
        // Example: range 23, gap 5, height 200. That gives 5 steps covering 25, so the range takes
        // 200 * 23 / 25 = 184 pixels. A proportion of 0.5 then stands 92 pixels high.
        int steps = getStepCount();
        return yAxisHeight * range / (steps * actualValueGap);
    }

    private int getStepCount() {
        // Rounding up lets the top line reach at least max. The small tolerance keeps a quotient
        // such as 4.0000000001 from becoming 5 steps.
        int steps = (int) Math.ceil(range / actualValueGap - 1e-9);
        return steps < 1 ? 1 : steps;
    }

    // ---- painting ----

    /**
     * Room below the X axis for the category texts; subclasses measure their texts.
     */
    protected int getXAxisExtraGap() {
        return 0;
    }

    protected abstract void paintContent(SVGContext context, StringBuffer result, int width, int height, int yAxisTextGap,
                                         int xAxisTextGap, int xAxisWidth, int yAxisHeight, int baseLine, double pixelGap, double valueGap);

    public void paintChart(SVGContext context, StringBuffer result, int width, int height) {
        // This relies on range and actualValueGap having been calculated already.
        double valueGap = actualValueGap;
        int steps = getStepCount();

        // Room below the baseline: the subclass's category labels, plus the axis title height and
        // textGap when there is a title.
        int xAxisTextGap = getXAxisExtraGap();
        boolean drawXAxisText = xAxisText != null && xAxisText.trim().length() > 0;
        if (drawXAxisText) {
            xAxisTextGap += getTextSize(xAxisText, xAxisTextFont).height + textGap;
        }

        // Left margin: the widest of the steps + 1 scale labels plus textGap. For min 0, gap 5 and
        // 5 steps, those labels are 0 through 25. The title's height is added for a title, since
        // it is drawn turned sideways.
        int yTextGap = 0;
        if (yScaleTextVisible) {
            for (int i = 0; i <= steps; i++) {
                yTextGap = Math.max(yTextGap, getTextSize(getFormatedYScaleText(min + i * valueGap), yScaleTextFont).width);
            }
            yTextGap += textGap;
        }
        boolean drawYAxisText = yAxisText != null && yAxisText.trim().length() > 0;
        if (drawYAxisText) {
            yTextGap += getTextSize(yAxisText, yAxisTextFont).height + textGap;
        }

        // Half a label height of headroom keeps the top scale label, centered on the top line,
        // from being cut off.
        int top = yGap + shadowOffset + (yScaleTextVisible ? getTextSize("0", yScaleTextFont).height / 2 : 0);
        int baseLine = height - yGap - xAxisTextGap;
        int yAxisHeight = Math.max(baseLine - top, 1);
        // Pixels per scale step, so 200 pixels over 5 steps gives 40. It is passed to paintContent
        // as pixelGap.
        double yAxisWidth = (double) yAxisHeight / steps;
        int xAxisWidth = Math.max(width - 2 * xGap - yTextGap - shadowOffset, 1);

        // The background is offset right and up by shadowOffset, in line with the shifted scale
        // lines drawn below.
        backgroundBounds.setBounds(xGap + yTextGap + shadowOffset, baseLine - yAxisHeight - shadowOffset, xAxisWidth, yAxisHeight);
        appendSVGBackground(context, result);

        int x0 = xGap + yTextGap;
        if (drawYAxisText) {
            SVGPainter.drawText(context, result, yAxisText, yAxisTextColor, yAxisTextFont, xGap, baseLine - yAxisHeight / 2, 4, 5);
        }
        if (drawXAxisText) {
            SVGPainter.paint(context, result, xAxisText, xAxisTextColor, xAxisTextFont, x0 + xAxisWidth / 2, height - yGap, 2);
        }

        // One line per step from the baseline up, offset by shadowOffset. When there is depth, a
        // short diagonal joins the line to the axis.
        for (int i = 0; i <= steps; i++) {
            double y = baseLine - i * yAxisWidth;
            if (yScaleLineVisible && yScaleLineColor != null && yScaleLineStroke != null) {
                SVGPainter.paint(context, result, new Line2D.Double(x0 + shadowOffset, y - shadowOffset, x0 + shadowOffset + xAxisWidth, y - shadowOffset),
                        yScaleLineColor, TUIManager.getStrokeByType(yScaleLineStroke));
                if (shadowOffset > 0) {
                    SVGPainter.paint(context, result, new Line2D.Double(x0, y, x0 + shadowOffset, y - shadowOffset), yScaleLineColor,
                            TUIManager.getStrokeByType(yScaleLineStroke));
                }
            }
            if (yScaleTextVisible) {
                // Each label is drawn at x0 - textGap, left of the axis, at the height of its
                // line.
                SVGPainter.paint(context, result, getFormatedYScaleText(min + i * valueGap), yScaleTextColor, yScaleTextFont, x0 - textGap, (int) y, 4);
            }
        }

        // The Y axis is a parallelogram shadowOffset deep. It is filled only when it has depth,
        // since a flat one has no area.
        if (yAxisVisible) {
            GeneralPath yAxis = new GeneralPath();
            yAxis.moveTo(x0, baseLine);
            yAxis.lineTo(x0 + shadowOffset, baseLine - shadowOffset);
            yAxis.lineTo(x0 + shadowOffset, baseLine - yAxisHeight - shadowOffset);
            yAxis.lineTo(x0, baseLine - yAxisHeight);
            yAxis.closePath();
            if (yAxisFillColor != null && shadowOffset > 0) {
                SVGPainter.paint(context, result, yAxis, yAxisFillColor);
            }
            if (yAxisOutlineColor != null && yAxisStroke != null) {
                SVGPainter.paint(context, result, yAxis, yAxisOutlineColor, TUIManager.getStrokeByType(yAxisStroke));
            }
        }

        paintContent(context, result, width, height, yTextGap, xAxisTextGap, xAxisWidth, yAxisHeight, baseLine, yAxisWidth, valueGap);
    }

    /**
     * Paints the X axis where the axis value lies (the bottom with autoXAxisValue) across the
     * plot, as a band as deep as the shadow offset; a null color uses the axis fill color.
     */
    protected void paintXAxis(SVGContext context, StringBuffer result, Color color, int width, int height, int yTextGap, int xTextGap,
                              double pixelGap, double valueGap) {
        // A fixed axis value is clamped into [min, max], so the axis stays on the plot.
        double value = autoXAxisValue ? min : Math.max(min, Math.min(max, xAxisValue));
        // Measured up from the baseline. Height 300, yGap 10 and xTextGap 20 put the baseline at
        // 270. A value of 10 with min 0, valueGap 5 and pixelGap 40 then lies at 270 - 2 * 40 =
        // 190.
        double y = height - yGap - xTextGap - (value - min) / valueGap * pixelGap;
        double x0 = xGap + yTextGap;
        double x1 = width - xGap - shadowOffset;
        GeneralPath axis = new GeneralPath();
        axis.moveTo((float) x0, (float) y);
        axis.lineTo((float) (x0 + shadowOffset), (float) (y - shadowOffset));
        axis.lineTo((float) (x1 + shadowOffset), (float) (y - shadowOffset));
        axis.lineTo((float) x1, (float) y);
        axis.closePath();
        Color fill = color != null ? color : xAxisFillColor;
        if (fill != null && shadowOffset > 0) {
            SVGPainter.paint(context, result, axis, fill);
        }
        if (xAxisOutlineColor != null && xAxisStroke != null) {
            SVGPainter.paint(context, result, axis, xAxisOutlineColor, TUIManager.getStrokeByType(xAxisStroke));
        }
    }

    /**
     * Formats are tried in turn: the scale format, then the chart's format, then plain
     * String.valueOf, which writes 0 as "0.0".
     */
    protected String getFormatedYScaleText(double value) {
        if (yScaleTextFormat != null) {
            return yScaleTextFormat.format(value);
        }
        if (format != null) {
            return format.format(value);
        }
        return String.valueOf(value);
    }

    /**
     * The category text at the index, null outside the list.
     */
    public String getXScaleText(int index) {
        if (xScaleTextList == null || index < 0 || index >= xScaleTextList.size()) {
            return null;
        }
        Object text = xScaleTextList.get(index);
        return text == null ? null : text.toString();
    }

    public Dimension getTextSize(String text, Font font) {
        // Null text is measured as empty text.
        return measureLabel(text == null ? "" : text, font);
    }

    public Dimension getRotatedTextSize(int orientation, String text, Font font) {
        return measureLabel(orientation, text == null ? "" : text, font);
    }

    protected Dimension measureText(int orientation, String text, Font font) {
        return getRotatedTextSize(orientation, text, font);
    }

    // ---- properties ----


    public boolean isXAxisVisible() {
        return xAxisVisible;
    }

    public void setXAxisVisible(boolean xAxisVisible) {
        this.xAxisVisible = xAxisVisible;
    }

    public String getXAxisText() {
        return xAxisText;
    }

    public void setXAxisText(String xAxisText) {
        this.xAxisText = xAxisText;
    }

    public boolean isYAxisVisible() {
        return yAxisVisible;
    }

    public void setYAxisVisible(boolean yAxisVisible) {
        this.yAxisVisible = yAxisVisible;
    }

    public String getYAxisText() {
        return yAxisText;
    }

    public void setYAxisText(String yAxisText) {
        this.yAxisText = yAxisText;
    }

    public boolean isXScaleTextVisible() {
        return xScaleTextVisible;
    }

    public void setXScaleTextVisible(boolean xScaleTextVisible) {
        this.xScaleTextVisible = xScaleTextVisible;
    }

    public List getXScaleTextList() {
        return xScaleTextList;
    }

    public void setXScaleTextList(List xScaleTextList) {
        this.xScaleTextList = xScaleTextList;
        publishData();
    }

    public int getXScaleTextOrientation() {
        return xScaleTextOrientation;
    }

    public void setXScaleTextOrientation(int xScaleTextOrientation) {
        this.xScaleTextOrientation = xScaleTextOrientation;
    }

    public boolean isYScaleTextVisible() {
        return yScaleTextVisible;
    }

    public void setYScaleTextVisible(boolean yScaleTextVisible) {
        this.yScaleTextVisible = yScaleTextVisible;
    }

    /**
     * The configured gap, or the calculated one when auto calculation is on.
     */
    public double getYScaleValueGap() {
        return yScaleValueGap;
    }

    public void setYScaleValueGap(double yScaleValueGap) {
        this.yScaleValueGap = yScaleValueGap;
        publishData();
    }

    public boolean isYScaleValueGapAutoCalculate() {
        return yScaleValueGapAutoCalculate;
    }

    public void setYScaleValueGapAutoCalculate(boolean yScaleValueGapAutoCalculate) {
        this.yScaleValueGapAutoCalculate = yScaleValueGapAutoCalculate;
        publishData();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        // Negative values are ignored, and publishData runs only when the index really changes.
        if (startIndex >= 0 && this.startIndex != startIndex) {
            this.startIndex = startIndex;
            publishData();
        }
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        if (endIndex >= 0 && this.endIndex != endIndex) {
            this.endIndex = endIndex;
            publishData();
        }
    }

    public int getValueSpanCount() {
        return valueSpanCount;
    }

    public void setValueSpanCount(int valueSpanCount) {
        // A span below 1 is ignored. An accepted span calls publishData even when it is unchanged.
        if (valueSpanCount >= 1) {
            this.valueSpanCount = valueSpanCount;
            publishData();
        }
    }
}

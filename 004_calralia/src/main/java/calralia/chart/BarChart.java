/*
 * Renders a bar chart in one of five layouts chosen by barType: simple bars over the value range
 * (1), grouped (2), stacked (3), clustered (4) and percent-stacked (5). Painting runs in two
 * phases. First, calculate() turns element values into signed proportions of the axis range:
 * proportionsOfRange per element for type 1, and the per-category proportions map for the other
 * types. Then paintContent() dispatches to a layout method, which converts each proportion to a
 * pixel height and calls drawPillar. drawPillar fills the bar with an optional gradient, 3D faces
 * and a selection outline, records a hit-test shape and queues a value label in labelStructs. Each
 * layout paints negative bars, then the X axis, then non-negative bars, with category text for
 * types 2 to 5; the queued labels are painted last and cleared.
 */
package calralia.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import calralia.Element;
import calralia.PaintSelectionStateFilter;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.internal.util.FileUtil;
import calralia.web.svg.chart.AbstractSVGChart;
import calralia.web.svg.chart.SVGBarChart;
import calralia.web.svg.network.SVGContext;

/**
 * Holds the bar settings that the inherited scale-chart machinery lacks: layout type, bundle
 * grouping, fixed pillar width and percent label style. Every constructor ends with init(), so
 * each instance starts with a lower limit of zero and automatic scaling off.
 */
public class BarChart extends AbstractScaleChart {

    /**
     * Layout selector read from the UI defaults. Values 1 to 5 pick a painter in paintContent. Any
     * other value paints no bars, while calculate() still runs its final scale step.
     */
    private int barType = TUIManager.getInt("tchart.bar.type");
    
    /**
     * Value labels queued by drawPillar during one paintContent call. They are painted after every
     * bar and then cleared, so the list is empty between paints.
     */
    private List labelStructs = new ArrayList();
    
    /**
     * Number of consecutive bars placed side by side with no gap in the simple and stacked
     * layouts. setBundleSize keeps it at least 1 because those layouts divide by it and take it
     * modulo. The UI default read here is not clamped.
     */
    private int bundleSize = TUIManager.getInt("tchart.bar.bundle.size");
    
    /**
     * When true, percent labels show the raw value with its unit above the percentage; when false,
     * they show only the percentage.
     */
    private boolean percentTypeValueVisible = TUIManager.getBoolean("tchart.bar.percent.type.value.visible");
    
    /**
     * Optional veto on the selection look. With a filter set, a selected element gets the outline
     * and the offset only if the filter accepts it.
     */
    private PaintSelectionStateFilter paintSelectionStateFilter = null;
    
    /**
     * Fixed bar width in unzoomed pixels. A value of 0 or less lets the simple, stacked and
     * grouped layouts derive the width from the axis width. The clustered layout never reads it.
     */
    private int pillarWidth = 0;
        

    /**
     * Starts with a fresh, empty data box.
     */
    public BarChart() {
        this(new TDataBox());
    }

    /**
     * 创建柱状图，指定数据盒构造器
     * @param dataBox 数据盒
     */
    public BarChart(TDataBox dataBox) {
        // The base class gets no name or background; init() then replaces the scale defaults.
        super(dataBox, null, null);
        init();
    }

    /**
     * 创建柱状图，指定数据盒、图表名称构造器
     * @param dataBox 数据盒
     * @param chartName 图表名称
     * @param chartBackground 图表背景
     */
    public BarChart(TDataBox dataBox, String chartName,
                                Color chartBackground) {
        // The (Color) null cast selects the four-argument super constructor, passing no
        // foreground.
        super(dataBox, chartName, chartBackground, (Color) null);
        init();
    }

    /**
     * 创建柱状图，指定数据盒、图表名称、图表背景、图表前景构造器
     * @param dataBox 数据盒
     * @param chartName 图表名称
     * @param chartBackground 图表背景
     * @param chartForeground 图表前景
     */
    public BarChart(TDataBox dataBox, String chartName,
                                Color chartBackground, Color chartForeground) {
        super(dataBox, chartName, chartBackground, chartForeground);
        init();
    }

    /**
     * 创建柱状图，指定待显示的元素集合构造器
     * @param elementList 待显示的元素集合
     */
    public BarChart(List elementList) {
        // Element-list constructors hand the list straight to the base class; init() still
        // follows, so the same axis defaults apply.
        super(elementList);
        init();
    }

    /**
     * 创建柱状图，指定待显示的元素集合、图表名称构造器
     * @param elementList 待显示的元素集合
     * @param chartName 图表名称
     */
    public BarChart(List elementList, String chartName) {
        super(elementList, chartName);
        init();
    }

    /**
     * 创建柱状图，指定待显示的元素集合、图表名称、图表背景构造器
     * @param elementList 待显示的元素集合
     * @param chartName 图表名称
     * @param chartBackground 图表背景
     */
    public BarChart(List elementList, String chartName, Color chartBackground) {
        super(elementList, chartName, chartBackground);
        init();
    }

    /**
     * 创建柱状图，指定待显示的元素集合、图表名称、图表背景、图表前景构造器
     * @param elementList 待显示的元素集合
     * @param chartName 图表名称
     * @param chartBackground 图表背景
     * @param chartForeground 图表前景
     */
    public BarChart(List elementList, String chartName, Color chartBackground,
                                Color chartForeground) {
        super(elementList, chartName, chartBackground, chartForeground);
        init();
    }

    /**
     * 初始化图表
     */
    protected void init() {
        // Puts the X axis at value 0 and turns auto scaling off, so bars grow from a zero base.
        // calculateValueRange treats a lowerLimit of Double.MAX_VALUE as unset, so with a limit of
        // 0 the minimum comes from the limit rather than from the data.
        xAxisValue = 0;
        autoScale = false;
        setLowerLimit(0);
    }

    /**
     * 计算元素数值范围
     */
    private void calculateValueRange() {
        // Used only by the simple layout (type 1). The list is cleared first because it is filled
        // by appending one proportion per published element, and paintSimpleBars reads it by
        // element index.
        proportionsOfRange.clear();
        int elementCount = publishedElements.size();
        // Both ends start at 0, so a data-derived range always includes zero: all-positive data
        // keeps min at 0, and all-negative data keeps max at 0.
        max = 0;
        min = 0;
        // An upperLimit of -Double.MAX_VALUE and a lowerLimit of Double.MAX_VALUE mark a limit as
        // unset. A set limit is used as is, and the data scan below updates only the unset ends.
        if (upperLimit != -Double.MAX_VALUE) {
            max = upperLimit;
        }
        if (lowerLimit != Double.MAX_VALUE) {
            min = lowerLimit;
        }
        if (upperLimit == -Double.MAX_VALUE || lowerLimit == Double.MAX_VALUE) {
            for (int i = 0; i < elementCount; i++) {
                Element element = (Element) publishedElements.get(i);
                double value = getValue(element);
                if (upperLimit == -Double.MAX_VALUE && value > max) {
                    max = value;
                }
                if (lowerLimit == Double.MAX_VALUE && value < min) {
                    min = value;
                }
            }
        }
        // Only a data-derived minimum is padded, by 10 percent of the span. Example with both
        // limits unset and values 5, -3 and 12: max is 12, min is -3, the padded min is -3 - 1.5 =
        // -4.5, and the range is 16.5.
        if (lowerLimit == Double.MAX_VALUE) {
            min -= (max - min) * 0.1d;
        }
        range = max - min;

        // Each proportion is the value divided by the range, not offset by min, so it is a signed
        // height measured from zero. In the example above, 12 gives about 0.727 and -3 about
        // -0.182. A zero range, such as all values 0 with both limits unset, gives 0 for every
        // element instead of dividing by zero.
        for (int i = 0; i < elementCount; i++) {
            Element element = (Element) publishedElements.get(i);
            if (range == 0) {
                proportionsOfRange.add(new Double(0));
            } else {
                proportionsOfRange.add(new Double((getValue(element)) / range));
            }
        }
    }

    /**
     * 计算元素数值百分比
     */
    protected void calculate() {
        // Type 1 works from single element values. Types 2 to 5 work per category and need the
        // category labels, so when xScaleTextList is null they compute nothing here and
        // paintContent skips their painters too.
        if (barType == 1) {
            calculateValueRange();
        }
        if (xScaleTextList != null) {
            if (barType == 2) {
                // The inherited calculator fills the proportions map per element. The second
                // argument is -1 for grouped and clustered bars and the category count for stacked
                // bars.
                calculateValuesProportionsOfRange(false, -1);
            } else if (barType == 3) {
                calculateValuesProportionsOfRange(false, xScaleTextList.size());
            } else if (barType == 4) {
                calculateValuesProportionsOfRange(false, -1);
            } else if (barType == 5) {
                // Percent bars replace raw proportions with each value's share of its category
                // total.
                calculatePercentValuesProportionsOfRange(xScaleTextList.size());
            }
        }
        // Runs for every bar type, whichever branch ran above.
        calculateYScaleValueGap();
    }

    /**
     * 计算百分比类型元素的百分比数值
     * @param categoryCount 实际类别数
     */
    protected void calculatePercentValuesProportionsOfRange(int categoryCount) {
        // Rebuilds the proportions map from scratch. categoryCount bounds both passes, and a
        // negative count leaves the map empty.
        proportions.clear();
        int elementCount = publishedElements.size();

        double[] eachCategrorySum = null;
        if (categoryCount >= 0) {
            // 计算每类进行百分比的总和
            eachCategrorySum = new double[categoryCount];
            // The first pass sums each category across all elements, skipping entries that are
            // missing or not Double. Example: category 0 holds 30 for one element and 10 for
            // another, so its sum is 40.
            for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
                eachCategrorySum[categoryIndex] = 0;
                for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                    Element element = (Element) publishedElements.get(elementIndex);
                    List list = getValues(element);
                    if (list.size() > categoryIndex) {
                        Object obj = list.get(categoryIndex);
                        if (obj instanceof Double) {
                            double value = ((Double) obj).doubleValue();
                            // 每类进行百分比的总和
                            eachCategrorySum[categoryIndex] += value;
                        }
                    }
                }
            }

            // The second pass gives each element a list aligned with its category indexes. A list
            // is created on first use, so an element with no values gets no map entry.
            for (int elementIndex = 0; elementIndex < elementCount; elementIndex++) {
                Element element = (Element) publishedElements.get(elementIndex);
                List values = getValues(element);
                int size = values.size();
                for (int categoryIndex = 0; categoryIndex < size && categoryIndex < categoryCount; categoryIndex++) {
                    List list = (List) proportions.get(element);
                    if (list == null) {
                        list = new ArrayList();
                        proportions.put(element, list);
                    }
                    // Only categories inside the visible window from startIndex up to endIndex,
                    // and on the valueSpanCount stride, get a proportion; others get null, so
                    // indexes stay aligned and the painters skip them. With the sums above, the
                    // two elements get 0.75 and 0.25, which stack to one full
                    // toValidHeight(yAxisHeight).
                    if (categoryIndex >= startIndex && categoryIndex < endIndex &&
                        ((categoryIndex - startIndex) % valueSpanCount == 0)) { 
                        Object object = values.get(categoryIndex);
                        if (object == null) {
                            list.add(null);
                        } else {
                            double value = ((Double) object).doubleValue();
                            list.add(new Double(value / eachCategrorySum[categoryIndex])); // 百分比结果
                        }
                    } else {
                        list.add(null);
                    }
                }
            }
        }
    }

    /**
     * 获取X轴文本区域宽度
     * @param g2d Graphics2D对象
     * @return int X轴文本区域宽度
     */
    protected int getXAxisExtraGap(Graphics2D g2d) {
        // The simple layout draws no category text, so it reserves no band below the axis.
        if (barType == 1) {
            return 0;
        }
        int xAxisExtraGap = 0;
        if (xScaleTextList != null) {
            int xScaleTextCount = xScaleTextList.size();
            for (int i = 0; i < xScaleTextCount; i++) {
                String text = getXScaleText(i);
                // The height of the rotated text box is what the label adds below the axis, so the
                // tallest label sets the band. textGap is added only when some label has height,
                // so an empty band stays 0.
                int xTextWidth = getRotatedTextSize(xScaleTextOrientation, text,
                                                                        xScaleTextFont).height;
                if (xTextWidth > xAxisExtraGap) {
                    xAxisExtraGap = xTextWidth;
                }
            }
        }
        if (xAxisExtraGap > 0) {
            xAxisExtraGap += textGap;
        }
        return xAxisExtraGap;
    }

    /**
     * 绘制图表内容
     * @param g2d Graphics2D对象
     * @param width 图表宽度
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param xAxisTextGap X轴文本区域宽度
     * @param xAxisWidth X轴宽度
     * @param yAxisHeight 纵坐标高度
     * @param baseLine 基准线
     * @param yAxisWidth 纵坐标宽度
     * @param valueGap 数值间隔
     */
    protected void paintContent(Graphics2D g2d, int width, int height,
                                       int yTextGap, int xAxisTextGap, int xAxisWidth,
                                       int yAxisHeight, int baseLine, double yAxisWidth,
                                       double valueGap) {
        // 简单柱状图(数值坐标轴) 
        if (barType == 1) {
            // Type 1 needs no category text, so it is painted even when xScaleTextList is null.
            paintSimpleBars(g2d, width, height, yTextGap, xAxisTextGap,
                            xAxisWidth, yAxisHeight, yAxisWidth, valueGap);
        }
        if (xScaleTextList != null) {
            //  分组柱状图 
            if (barType == 2) {
                paintGroupedBars(g2d, width, height, yTextGap, xAxisTextGap,
                                 xAxisWidth, yAxisHeight, yAxisWidth, valueGap);
            } else if (barType == 3) { // 堆积柱状图
                // Stacked (3) and percent (5) bars share one painter. They differ only in the
                // proportions calculate() stored and in the percent label built by drawPillar.
                paintStackedBundles(g2d, width, height, yTextGap, xAxisTextGap,
                                    xAxisWidth, yAxisHeight, yAxisWidth, valueGap);
            } else if (barType == 4) { // 簇形柱状图
                paintClusteredBars(g2d, width, height, yTextGap, xAxisTextGap,
                                   xAxisWidth, yAxisHeight, yAxisWidth, valueGap);
            } else if (barType == 5) { // 百分比类型柱状图
                paintStackedBundles(g2d, width, height, yTextGap, xAxisTextGap,
                                    xAxisWidth, yAxisHeight, yAxisWidth, valueGap);
            } 
        }
        // 开始绘制标签
        for (int i = 0, size = labelStructs.size(); i < size; i++) {
            LabelStruct labelStruct = (LabelStruct) labelStructs.get(i);
            paintLabel(g2d, labelStruct);
        }
        // 结束绘制标签
        labelStructs.clear();
    }

    /**
     * 绘制柱状图X轴文本
     * @param g2d Graphics2D对象
     * @param index 当前下标
     * @param x 当前x坐标
     * @param y 当前y坐标
     */
    private void drawXScaleText(Graphics2D g2d,
                                         int index, double x, double y) {
        // 获取文本
        String str = getXScaleText(index);
        // 绘制X轴文本
        paintText(g2d, xScaleTextOrientation, str,
                                       xScaleTextColor, xScaleTextFont, (int) x,
                                       (int) y, 3);
    }

    /**
     * 绘制堆积柱状图
     * @param g2d Graphics2D对象
     * @param width 图表宽度
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param xAxisTextGap X轴文本区域宽度
     * @param xAxisWidth X轴宽度
     * @param yAxisHeight 纵坐标高度
     * @param yAxisWidth 纵坐标宽度
     * @param valueGap 数值间隔
     */
    private void paintStackedBundles(Graphics2D g2d, int width,
                                              int height, int yTextGap,
                                              int xAxisTextGap, int xAxisWidth,
                                              int yAxisHeight, double yAxisWidth,
                                              double valueGap) {
        // Stacks all elements of one category into a single bar, with positive segments going up
        // and negative segments going down from the base line. Groups of bundleSize category bars
        // sit side by side between gaps.
        int elementCount = publishedElements.size();
        int textCount = xScaleTextList.size();
        Element element;

        int cela = (int) ((min / valueGap) * yAxisWidth);

        // Ceiling division: 7 categories with bundleSize 2 make 4 bundles.
        int bundleCount = textCount / bundleSize;
        if (textCount % bundleSize != 0) {
            ++bundleCount;
        }
        // Splits the axis into equal units: each bundle takes bundleSize bars plus one gap, with
        // one extra gap at the start. Example: an axis of 700, 6 categories and bundleSize 2 give
        // 3 bundles and 3*3+1 = 10 units, so every bar and gap is 70 pixels.
        double rectangleWidth = xAxisWidth /
                                         ((double) (bundleSize + 1) * bundleCount +
                                          1);
        double rectangleGap = rectangleWidth; // 柱子之间隙

        // A fixed pillar width is scaled by the zoom, and the axis space left over is shared by
        // the bundleCount+1 gaps.
        if (pillarWidth > 0) {
            rectangleWidth = pillarWidth * getXZoom();
            rectangleGap = (xAxisWidth - rectangleWidth * textCount) /
                           (bundleCount + 1);
        }
        // An exact zero width or gap is replaced with 0.1 pixel.
        if (rectangleWidth == 0) {
            rectangleWidth = 0.1;
        }
        if (rectangleGap == 0) {
            rectangleGap = 0.1;
        }

        // 绘制柱子
        double x = xGap + yTextGap + rectangleGap;
        double y = 0;
        // The negative pass runs before the X axis is drawn.
        for (int index = 0; index < textCount; index++) {
            y = 0;
            // offsets[i] records how far below the base line element i's negative segment begins.
            // Walking back from the last element, each negative segment starts where the previous
            // one ended, so the last element touches the line. Example: heights of -20 for element
            // 2 and -30 for element 0 give offsets of 0 and -20.
            int offsets[] = new int[elementCount]; // 用于记录高度
            for (int i = elementCount - 1; i >= 0; i--) {
                element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight < 0) { // 堆积柱子方向相反
                        offsets[i] = (int) y;
                        y = (int) (y + rectangleHeight);
                    }
                }
            }


            // Segments are drawn in element order. -offsets[i] is positive and moves each segment
            // down by the negative heights already stacked beneath the line.
            for (int i = 0; i < elementCount; i++) {
                element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight < 0) { // 堆积柱子方向相反
                        // 绘制堆积柱子
                        Double value = (Double) getValues(element).get(index);
                        // The label value is read from the raw values list at the same index, so a
                        // non-null proportion needs a matching Double there.
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth, x, -offsets[i], cela, rectangleHeight,
                                   value.doubleValue(), index);
                    }
                }
            }
            //  绘制柱状间隙
            if ((index + 1) % bundleSize != 0) {
                x += rectangleWidth;
            } else {
                x += rectangleWidth + rectangleGap;
            }
        }
        //  绘制X轴 
        if (xAxisVisible) {
            paintXAxis(g2d, null, width, height, yTextGap, xAxisTextGap,
                       yAxisWidth, valueGap);
        }
        
        // 绘制X轴文本
        x = xGap + yTextGap + rectangleGap;
        // The second pass restarts at the same x so the text and positive segments line up with
        // the negative pass.
        for (int index = 0; index < textCount; index++) {
            // 绘制X轴文本
            drawXScaleText(g2d, index,
                           x + (rectangleWidth / 2d),
                           height - yGap - xAxisTextGap + textGap);

            // Positive segments stack upward in reverse element order, so the last element sits at
            // the bottom, and -y raises each segment by the heights already drawn. Example:
            // heights of 40 for element 1 and 25 for element 0 place element 0 from 40 to 65
            // pixels above the line.
            y = 0;
            for (int i = elementCount - 1; i >= 0; i--) {
                element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    // A proportion of exactly 0 is neither negative nor positive here, so it draws
                    // no segment, shape or label in either pass.
                    if (rectangleHeight > 0) {
                        // 绘制堆积柱子
                        Double value = (Double) getValues(element).get(index);
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth, x, -y, cela, rectangleHeight,
                                   value.doubleValue(), index);
                        y += rectangleHeight;
                    }
                }
            }

            //  绘制柱状间隙
            if ((index + 1) % bundleSize != 0) {
                x += rectangleWidth;
            } else {
                x += rectangleWidth + rectangleGap;
            }
        }
    }

    /**
     * 绘制簇形柱状图
     * @param g2d Graphics2D对象
     * @param width 图表宽度
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param xAxisTextGap X轴文本区域宽度
     * @param xAxisWidth X轴宽度
     * @param yAxisHeight 纵坐标高度
     * @param yAxisWidth 纵坐标宽度
     * @param valueGap 数值间隔
     */
    private void paintClusteredBars(Graphics2D g2d,
                                             int width, int height,
                                             int yTextGap, int xAxisTextGap,
                                             int xAxisWidth, int yAxisHeight,
                                             double yAxisWidth, double valueGap) {
        // Overlaps every element's bar for one category around a shared centre. Higher-indexed
        // elements are wider and are painted first, so narrower bars stay visible in front of
        // them. pillarWidth and bundleSize are not used.
        int elementCount = publishedElements.size();
        int textCount = xScaleTextList.size();
        int cela = (int) ((min / valueGap) * yAxisWidth);

        // Each category takes 5 units: a 1-unit base bar plus the 4-unit cluster width, with one
        // extra unit shared by the two ends. Example: an axis of 1100 with 2 categories gives 11
        // units of 100 pixels.
        double rectangleWidth = xAxisWidth / (double) (textCount * 5 + 1);

        double totalWidth = rectangleWidth * 4; // 总共柱宽

        // rectangleGap is how much each element index widens its bar on each side, chosen so the
        // widest bar is exactly totalWidth. In the example, 3 elements give 400*3/8/2 = 75, and
        // the widest bar is 100 + 2*2*75 = 400. A single element gets no widening.
        double rectangleGap = elementCount > 1 ? totalWidth * 3 / 8 / (elementCount - 1) : 0; // 柱子之间隙

        // 绘制柱子
        double x = xGap + yTextGap + 2.5 * rectangleWidth;
        // x starts 2.5 units in, so the widest bar, which begins 1.5 units left of x, leaves a
        // margin of one unit. y stays 0 because clustered bars do not stack.
        double y = 0;
        for (int index = 0; index < textCount; index++) {
            y = 0;
            // Element i spans from x - i*rectangleGap to x + rectangleWidth + i*rectangleGap, so
            // every bar is centred on x + rectangleWidth/2. Reverse order paints the widest bars
            // first.
            for (int i = elementCount - 1; i >= 0; i--) {
                Element element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight < 0) { // 柱子方向相反
                        // 绘制柱子
                        Double value = (Double) getValues(element).get(index);
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth + i * rectangleGap * 2,
                                   x - i * rectangleGap, y, cela, rectangleHeight, value.doubleValue(), index);
                    }
                }
            }
            //  绘制柱状间隙
            x += rectangleWidth + totalWidth;
        }
        //  绘制X轴
        if (xAxisVisible) {
            // The axis is drawn between the passes, over the negative bars and under the others.
            paintXAxis(g2d, null, width, height, yTextGap, xAxisTextGap,
                       yAxisWidth, valueGap);
        }
        
        // 绘制X轴文本
        x = xGap + yTextGap + 2.5 * rectangleWidth;
        // The second pass repeats the geometry for category text and non-negative bars.
        // Zero-height bars pass the >= 0 test here, so, unlike in the stacked layout, they still
        // get a shape and a label.
        for (int index = 0; index < textCount; index++) {
            // 绘制X轴文本
            drawXScaleText(g2d, index,
                                                    x +
                                                    (rectangleWidth / 2d),
                                                    height - yGap - xAxisTextGap +
                                                    textGap);

            // 绘制柱子
            y = 0;
            for (int i = elementCount - 1; i >= 0; i--) {
                Element element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight >= 0) {
                        // 绘制柱子
                        Double value = (Double) getValues(element).get(index);
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth + i * rectangleGap * 2,
                                   x - i * rectangleGap, y, cela, rectangleHeight, value.doubleValue(), index);
                    }
                }
            }
            //  绘制柱状间隙
            x += rectangleWidth + totalWidth;
        }
    }

    /**
     * 绘制分组柱状图
     * @param g2d Graphics2D对象
     * @param width 图表宽度
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param xAxisTextGap X轴文本区域宽度
     * @param xAxisWidth X轴宽度
     * @param yAxisHeight 纵坐标高度
     * @param yAxisWidth 纵坐标高度
     * @param valueGap 数值间隔
     */
    private void paintGroupedBars(Graphics2D g2d, int width,
                                           int height, int yTextGap,
                                           int xAxisTextGap, int xAxisWidth,
                                           int yAxisHeight, double yAxisWidth,
                                           double valueGap) {
        // Places each category's bars side by side in element order, with one gap before each
        // category.
        int elementCount = publishedElements.size();
        int textCount = xScaleTextList.size();
        Element element;
        // Units are one per bar, one gap per category, plus one trailing unit. Example: 3 elements
        // and 4 categories give 12 + 4 + 1 = 17 units, so an axis of 680 makes each bar and gap 40
        // pixels.
        double totalWidth = ((double) xAxisWidth /
                                     (elementCount * textCount + textCount + 1));
        double rectangleWidth = totalWidth; // 每根柱子的宽度
        double rectangleGap = totalWidth; // 柱子之间的间隙

        // With a fixed width, the gaps take whatever the bars leave over, divided among
        // textCount+1 slots.
        if (pillarWidth > 0) {
            rectangleWidth = pillarWidth * getXZoom();
            totalWidth = rectangleWidth;
            rectangleGap = (xAxisWidth -
                            totalWidth * elementCount * textCount) /
                           (textCount + 1);
        }

        // 绘制柱子
        int cela = (int) ((min / valueGap) * yAxisWidth);
        double x = xGap + yTextGap;
        // In the negative pass x moves one gap per category and one bar width per element, and the
        // positive pass starts from the same origin to reproduce those positions.
        for (int index = 0; index < textCount; index++) {
            //  绘制柱状间隙
            x += rectangleGap;
            for (int i = 0; i < elementCount; i++) {
                element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight < 0) { // 柱子方向相反
                        // 绘制柱子
                        Double value = (Double) getValues(element).get(index);
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth, x, 0, cela, rectangleHeight, value.doubleValue(), index);
                    }
                }
                x += rectangleWidth;
            }
        }

        //  绘制X轴
        if (xAxisVisible) {
            paintXAxis(g2d, null, width, height, yTextGap, xAxisTextGap,
                       yAxisWidth, valueGap);
        }
        
        // 绘制X轴文本
        x = xGap + yTextGap;
        // Category text is centred on its group: the gap is added first, then half of elementCount
        // bar widths.
        for (int index = 0; index < textCount; index++) {
            //  绘制柱状间隙
            x += rectangleGap;

            // 绘制X轴文本
            drawXScaleText(g2d, index,
                                                    x +
                                                    (rectangleWidth *
                                                     elementCount / 2d),
                                                    height - yGap - xAxisTextGap +
                                                    textGap);

            // 绘制柱子
            for (int i = 0; i < elementCount; i++) {
                element = (Element) publishedElements.get(i);
                List list = (List) proportions.get(element);
                if (list == null || list.size() <= index) {
                    continue;
                }
                Double proportion = (Double) list.get(index);
                if (proportion != null) {
                    double rectangleHeight = proportion.doubleValue() *
                                                     toValidHeight(yAxisHeight);
                    if (rectangleHeight >= 0) {
                        // 绘制柱子
                        Double value = (Double) getValues(element).get(index);
                        drawPillar(g2d, element, height, xAxisTextGap,
                                   rectangleWidth, x, 0, cela, rectangleHeight, value.doubleValue(), index);
                    }
                }
                x += rectangleWidth;
            }
        }
    }

    /**
     * 绘制简单柱状图(数值坐标轴)
     * @param g2d Graphics2D对象
     * @param width 图表宽度
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param xTextGap X轴文本区域宽度
     * @param xAxisWidth X轴宽度
     * @param yAxisHeight 纵坐标高度
     * @param yAxisWidth 纵坐标宽度
     * @param valueGap 数值间隔
     */
    private void paintSimpleBars(Graphics2D g2d, int width, int height,
                                          int yTextGap, int xTextGap,
                                          int xAxisWidth, int yAxisHeight,
                                          double yAxisWidth, double valueGap) {
        // Draws one bar per element, with heights taken from proportionsOfRange by element index.
        // Bars are grouped into bundles of bundleSize as in the stacked layout, but counted over
        // elements instead of categories.
        int elementCount = publishedElements.size();

        int bundleCount = elementCount / bundleSize;
        if (elementCount % bundleSize != 0) {
            ++bundleCount;
        }
        // Uses the same unit layout as the stacked painter: 5 elements with bundleSize 2 make 3
        // bundles and 3*3+1 = 10 units.
        double rectangleWidth = xAxisWidth /
                                         ((double) (bundleSize + 1) * bundleCount +
                                          1);
        double rectangleGap = rectangleWidth; // 柱子之间隙

        // A fixed, zoomed width leaves the rest of the axis to the bundleCount+1 gaps.
        if (pillarWidth > 0) {
            rectangleWidth = pillarWidth * getXZoom();
            rectangleGap = (xAxisWidth - rectangleWidth * elementCount) /
                           (bundleCount + 1);
        }
        if (rectangleWidth == 0) {
            rectangleWidth = 0.1;
        }
        if (rectangleGap == 0) {
            rectangleGap = 0.1;
        }

        // 绘制柱子
        int cela = (int) ((min / valueGap) * yAxisWidth);

        double x = xGap + yTextGap + rectangleGap;
        // Index -1 tells drawPillar that the bar belongs to no category, so the tooltip comes from
        // the element alone.
        for (int i = 0; i < elementCount; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfRange.get(i);
            double rectangleHeight = proportion.doubleValue() *
                                             toValidHeight(yAxisHeight);
            if (rectangleHeight < 0) {
                // 绘制柱子
                drawPillar(g2d, element, height, xTextGap, rectangleWidth,
                             x, 0, cela, rectangleHeight, getValue(element), -1);
            }
            //  绘制柱状间隙
            if ((i + 1) % bundleSize != 0) {
                x += rectangleWidth;
            } else {
                x += rectangleWidth + rectangleGap;
            }
        }
        // The axis is drawn between the negative and non-negative passes.
        if (xAxisVisible) {
            paintXAxis(g2d, null, width, height, yTextGap, xTextGap,
                       yAxisWidth, valueGap);
        }
        
        // 绘制非负值柱子
        x = xGap + yTextGap + rectangleGap;
        // The second pass starts again from the first gap with the same bundle spacing, so each
        // bar keeps its x.
        for (int i = 0; i < elementCount; i++) {
            Element element = (Element) publishedElements.get(i);
            Double proportion = (Double) proportionsOfRange.get(i);
            double rectangleHeight = proportion.doubleValue() *
                                             toValidHeight(yAxisHeight);
            if (rectangleHeight >= 0) {
                // 绘制柱子
                drawPillar(g2d, element, height, xTextGap, rectangleWidth,
                             x, 0, cela, rectangleHeight, getValue(element), -1);
            }
            //  绘制柱状间隙
            if ((i + 1) % bundleSize != 0) {
                x += rectangleWidth;
            } else {
                x += rectangleWidth + rectangleGap;
            }
        }
    }

    /**
     * 绘制柱子
     * @param g2d Graphics2D
     * @param element 当前元素
     * @param height 图表高度
     * @param yTextGap 纵坐标文本区域宽度
     * @param width 柱子宽度
     * @param x X坐标
     * @param y Y坐标
     * @param cela 最小值对应的像素偏移
     * @param rectangleHeight 柱子高度
     * @param value 当前数值
     * @param index 当前下标
     */
    private void drawPillar(Graphics2D g2d,
                                     Element element, double height, int yTextGap,
                                     double width, double x, double y, int cela,
                                     double rectangleHeight, double value,
                                     int index) {
        // The filter can only withdraw the selection look from an element that is already
        // selected; it never adds it.
        boolean drawSelected = element.isSelected();
        if(element.isSelected() && getPaintSelectionStateFilter() != null){
            drawSelected = getPaintSelectionStateFilter().isPaintable(element);
        }
        // A selected bar is shifted selectedOffset pixels left and down.
        int offset = drawSelected ? selectedOffset : 0;
        Pillar pillar;
        // The base line is height - yGap - yTextGap + cela, where yTextGap is the band below the
        // axis that the callers pass in. A negative height hangs its rectangle below the line,
        // shifted by y; a positive one stands above it. Example: height 400, yGap 10, band 30 and
        // cela 0 put the line at 360, so a 50-pixel bar spans 310 to 360.
        if (rectangleHeight < 0) { // 向下绘制柱子
            pillar = new Pillar(new Rectangle2D.Double(x -
                                                     offset,
                                                     y + height - yGap -
                                                     yTextGap + cela + offset,
                                                     width,
                                                     -rectangleHeight),
                                                     shadowOffset, shadowOffset,
                                                     getColor(element));
        } else { // 向上绘制柱子
            pillar = new Pillar(new Rectangle2D.Double(x -
                                                     offset,
                                                     y + height - yGap -
                                                     yTextGap - rectangleHeight +
                                                     cela + offset,
                                                     width,
                                                     rectangleHeight),
                                                     shadowOffset, shadowOffset,
                                                     getColor(element));
        }

        // 取出柱子矩形信息
        Rectangle2D frontRect = pillar.getRectangle();
        Color frontColor = pillar.getColor();

        // 绘制柱子前面
        if (gradient) {
            // Cyclic horizontal gradient from the element colour at the left edge to its gradient
            // colour at mid-width, repeating across the bar.
            GradientPaint gp = new GradientPaint((float) frontRect.getX(), 0,
                                                 frontColor,
                                                 (float) frontRect.getX() +
                                                 (float) (frontRect.getWidth() /
                                                          2.0), 0,
                                                 getGradientColor(element), true);
            g2d.setPaint(gp);
        } else {
            g2d.setColor(frontColor);
        }
        g2d.fill(frontRect);

        // A positive shadowOffset adds the top and right faces from Pillar for a 3D look.
        if (shadowOffset > 0) {
            // 绘制柱子上方
            g2d.setColor(pillar.getTopColor());
            g2d.fill(pillar.getTop());

            // 绘制柱子右侧
            g2d.setColor(pillar.getRightColor());
            g2d.fill(pillar.getRight());
        }

        // 绘制选中状态
        if (drawSelected) {
            // The selection outline traces the front face and, with a shadow, the extra faces,
            // using the element's selection stroke and colour.
            g2d.setStroke(getSelectedStroke(element));
            g2d.setColor(getSelectedColor(element));
            g2d.draw(frontRect);

            if (shadowOffset > 0) {
                g2d.draw(pillar.getTop());
                g2d.draw(pillar.getRight());
            }
        }

        // 绘制数值文本信息
        if(valueTextVisible){
            // Percent bars are labelled with the stored proportion at this category, which
            // calculatePercentValuesProportionsOfRange filled, alongside the raw value.
            String valueText = "";
            if(barType == 5){
                double percent = ((Double)((List)proportions.get(element)).get(index)).doubleValue();
                valueText = getPercentFormatedText(element, value, index, percent);
            }else{
                valueText = getFormatedText(element, value, index);
            }
            // The label is only queued here; paintContent paints it once all bars are done.
            labelStructs.add(createValueLabel(element, frontRect, valueText, rectangleHeight));
        }
       
        
        // 设置工具提示
        String toolTipText;
        // A negative index comes from the simple layout, which has no category.
        if (index < 0) {
            toolTipText = getToolTipText(element);
        } else {
            toolTipText = getToolTipText(element, value, index);
        }
        // The shape is inserted at the front, so the shape list runs opposite to painting order
        // and the bar painted last comes first.
        shapeStructs.add(0, new ShapeStruct(pillar.getAllShape(),
                                                           element, toolTipText, index));
    }
    
    /**
     * Sizes the text in the value font and anchors it at a point on the bar chosen by the resolved
     * position. The same position is passed on to the label.
     */
    private LabelStruct createValueLabel(Element element, Rectangle2D frontRect, String valueText, double rectangleHeight){
        Dimension dimension = getTextSize(valueText, valueTextFont);
        Point point = computeLabelPoint(frontRect, element, dimension, rectangleHeight);
        LabelStruct labelStruct = new LabelStruct(1,
                                                                         valueText,
                                                                         valueTextColor,
                                                                         valueTextFont,
                                                                         point.x,
                                                                         point.y,
                                                                         getValueTextPosition(element, rectangleHeight));
        return labelStruct;
    }
    
    private Point computeLabelPoint(Rectangle2D frontRect, Element element, Dimension dimension, double rectangleHeight) {
        Point point = new Point();
        
        // Centre of the front face, nudged half a shadow right and up to the middle of the front
        // face together with its 3D faces.
        int centerX = (int) (frontRect.getCenterX() + shadowOffset / 2d);
        int centerY = (int) (frontRect.getCenterY() - shadowOffset / 2d);
        int position = getValueTextPosition(element, rectangleHeight);
        
        // Position 1 is the centre; 2, 6 and 7 are the top edge; 5 is the right edge; 4 is the
        // left edge; 3, 8 and 9 are the bottom edge. Any other value leaves the point at 0,0.
        if(position == 1){
            point.x = centerX;
            point.y = centerY;
        }else if(position == 2 || position == 6 || position == 7){
            point.x = centerX;
            point.y = (int) frontRect.getY();
        }else if(position == 5){
            point.x = (int) (frontRect.getX() + frontRect.getWidth());
            point.y = centerY;
        }else if(position == 4){
            point.x = (int) (frontRect.getX());
            point.y = centerY;
        }else if(position == 3 || position == 8 || position == 9){
            point.x = centerX;
            point.y = (int) (frontRect.getY() + frontRect.getHeight());
        }

        return point;
    }
    
    private int getValueTextPosition(Element element, double rectangleHeight){
        // A per-element Integer client property overrides everything. Otherwise the text is
        // centred if valueTextCenter is set; if not, it goes at the top of a non-negative bar (2)
        // or the bottom of a negative one (3), which is the free end of each.
        Object pv = element.getClientProperty("chart.value.text.position");
        if(pv instanceof Integer){
            return ((Integer)pv).intValue();
        }else{
            if(valueTextCenter){
                return 1;
            }else if(rectangleHeight >= 0){
                return 2;
            }else{
                return 3;
            }
        }
    }
    
    /**
     * Formats the value with the element's NumberFormat plus the unit, and the share as percent *
     * 100 with the same format, wrapped in HTML so the two parts sit on two centred lines.
     * Example: value 30 and percent 0.75 format as 30 and 75. Without percentTypeValueVisible only
     * the percentage appears, and the unit is dropped.
     */
    protected String getPercentFormatedText(Element element, double value, int index, double percent) {
        NumberFormat numberFormat = getFormat(element);
        String ret = numberFormat.format(value);
        
        if (unit != null) {
            ret = ret + unit;
        }
        
        if(percentTypeValueVisible){
            ret = "<html><center>" + ret + "<br>" + "(" + numberFormat.format(percent * 100d) + "%)" + "</center></html>";
        }else{
            ret = "<html>" + numberFormat.format(percent * 100d) + "%" + "</html>";
        }
            
        return ret;
    }

    /**
     * 获取柱状图类型：值坐标轴、分组柱状图、堆积柱状图、簇形柱状图、百分比类型
     * @return int 柱状图类型
     */
    public int getBarType() {
        return barType;
    }

    /**
     * 设置柱状图类型：值坐标轴、分组柱状图、堆积柱状图、簇形柱状图、百分比类型
     * @param barType 柱状图类型
     */
    public void setBarType(int barType) {
        // Choosing stacked (3) also turns on centred value text. Other types leave valueTextCenter
        // as it is, so it stays on after leaving type 3. The data is then republished with
        // publishData(false).
        this.barType = barType;

        if(this.barType == 3){
            valueTextCenter = true;
        }
        
        publishData(false);
    }

    /**
     * 获取柱状分组大小
     * @return int 柱状分组大小
     */
    public int getBundleSize() {
        return bundleSize;
    }

    /**
     * 获取柱子宽度
     * @return int 柱子宽度
     */
    public int getPillarWidth() {
        return pillarWidth;
    }

    /**
     * 设置柱子宽度
     * @param pillarWidth 柱子宽度
     */
    public void setPillarWidth(int pillarWidth) {
        // Stored without a repaint; the new width applies from the next paint.
        this.pillarWidth = pillarWidth;
    }

    /**
     * 设置柱状分组大小
     * @param bundleSize 柱状分组大小
     */
    public void setBundleSize(int bundleSize) {
        final int oldBundleSize = this.bundleSize;

        // Values below 1 become 1 because the layouts also take bundleSize modulo. A repaint
        // happens only when the stored value really changes.
        if (bundleSize < 1) {
            bundleSize = 1; // Avoid divide by zero.
        }
        this.bundleSize = bundleSize;        
        if (this.bundleSize != oldBundleSize) {
            chartPane.repaint();
        }
    }

    /**
     * 判断百分比类型是否显示对应数值
     * @return boolean 是否显示对应数值
     */
    public boolean isPercentTypeValueVisible() {
        return percentTypeValueVisible;
    }

    /**
     * 设置百分比类型是否显示对应数值
     * @param percentTypeValueVisible 是否显示对应数值
     */
    public void setPercentTypeValueVisible(boolean percentTypeValueVisible) {
        this.percentTypeValueVisible = percentTypeValueVisible;
        // Unlike setBundleSize, this repaints even when the value is unchanged.
        chartPane.repaint();
    }

    /**
     * 获取元素选中状态过滤器
     * @return PaintSelectionStateFilter 元素选中状态过滤器
     */
    public PaintSelectionStateFilter getPaintSelectionStateFilter() {
        return paintSelectionStateFilter;
    }

    /**
     * 设置元素选中状态过滤器
     * @param paintSelectionStateFilter 元素选中状态过滤器
     */
    public void setPaintSelectionStateFilter(PaintSelectionStateFilter paintSelectionStateFilter) {
        this.paintSelectionStateFilter = paintSelectionStateFilter;
        repaint();
    }
    
    public void setChartSVGAttribute(AbstractSVGChart abschart) {
        // The argument must be an SVGBarChart. Base settings come from the superclass, then bundle
        // size, percent label mode and bar type are copied; pillarWidth and the selection filter
        // are not.
        super.setChartSVGAttribute(abschart);
        SVGBarChart chart = (SVGBarChart)abschart;
        chart.setBundleSize(getBundleSize());
        chart.setPercentTypeValueVisible(isPercentTypeValueVisible());
        chart.setBarType(getBarType());
    }
    
    public void exportSVG(String fileName, int svgWidth, int svgHeight) {
        // A null name exports nothing. The .svg suffix is checked case-insensitively, so a name
        // already ending in .SVG is kept as is.
        if(fileName==null){
            return;
        }
        if(!fileName.toLowerCase().endsWith(".svg")){
            fileName = fileName + ".svg";
        }        
        // A new SVG chart gets this chart's settings, renders at the requested size into a new
        // context, and the resulting text is written to the file.
        SVGBarChart chart = new SVGBarChart();
        setChartSVGAttribute(chart);
        SVGContext context = new SVGContext();
        FileUtil.writeFile(fileName,
                                      chart.toSVG(context, svgWidth, svgHeight));
    }
}

/*
 * A Swing panel base for charts bound to a TDataBox: subclasses work out their figures in
 * calculate and draw in paintChart, while this class owns the data flow, the box listeners, the
 * legend, the text helpers and the settings. Adding, removing or clearing elements, a tree change,
 * the end of a batch, or a relevant element property change runs publishData, which gathers the
 * shown elements breadth first (or sorted) into publishedElements, then calls calculate, rebuilds
 * the legend and repaints. Each paint of the chart pane clears shapeStructs, the list that tool
 * tips and mouse presses search, so what a paint puts there is what can be hovered or clicked.
 * Settings start from TUIManager keys; limits, filters and the sort comparator republish, most
 * other setters only repaint.
 */
package calralia.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.CalraLiaConst;
import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.Element;
import calralia.SelectableFilter;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.TView;
import calralia.VisibleFilter;
import calralia.base.internal.filter.DefaultVisibleFilters;
import calralia.base.util.AnchorCalculator;
import calralia.swing.RotatableLabel;
import calralia.web.svg.chart.AbstractSVGChart;

/**
 * The base of the charts: a panel with a title, the chart pane and a legend, showing the elements
 * of a data box that its filters let through (breadth first, or sorted). Each change of the box
 * publishes the data again; a click on a drawn element selects it in the box.
 */
public abstract class AbstractChart extends JPanel implements TView {

    /**
     * Not null once a constructor has run; setDataBox refuses null and moves the listeners over.
     */
    protected TDataBox box = null;
    /**
     * Rebuilt by publishData in breadth-first or sort order; the legend shows its entries in the
     * same order.
     */
    protected List publishedElements = new ArrayList();
    protected List proportionsOfSum = new ArrayList();
    protected List proportionsOfRange = new ArrayList();
    protected Map proportions = new LinkedHashMap();
    protected List visibleFilters = new ArrayList();
    protected List selectableFilters = new ArrayList();
    protected Comparator sortComparator = null;
    /**
     * Searched front to back by getShapeStructAt, so where shapes overlap the one added first
     * wins.
     */
    protected List shapeStructs = new ArrayList();

    protected boolean valueTextVisible = TUIManager.getBoolean("tchart.value.text.visible");
    protected int xGap = TUIManager.getInt("tchart.xgap");
    protected int yGap = TUIManager.getInt("tchart.ygap");
    protected int textGap = TUIManager.getInt("tchart.text.gap");
    protected String stroke = TUIManager.getString("tchart.stroke");
    protected Rectangle backgroundBounds = new Rectangle();
    protected String unit = TUIManager.getString("tchart.unit");
    protected NumberFormat format = TUIManager.getNumberFormat("tchart.format");
    protected boolean gradient = TUIManager.getBoolean("tchart.gradient");
    protected Color gradientColor = TUIManager.getColor("tchart.gradient.color");
    protected int shadowOffset = TUIManager.getInt("tchart.shadow.offset");
    protected boolean valueTextCenter = TUIManager.getBoolean("tchart.value.text.center");
    protected Color valueTextColor = TUIManager.getColor("tchart.value.text.color");
    protected Font valueTextFont = TUIManager.getFont("tchart.value.text.font");
    protected int valueTextPosition = TUIManager.getInt("tchart.value.text.positon");
    protected double upperLimit = TUIManager.getDouble("tchart.upper.limit");
    protected double lowerLimit = TUIManager.getDouble("tchart.lower.limit");
    /**
     * The configured offset plus 3, e.g. a setting of 5 gives 8; setSelectedOffset stores its
     * value as given, without the 3.
     */
    protected int selectedOffset = TUIManager.getInt("tchart.selected.offset") + 3;
    protected String selectedStroke = TUIManager.getString("tchart.selected.stroke");
    protected Color selectedColor = TUIManager.getColor("tchart.selected.color");
    protected boolean backgroundVisible = TUIManager.getBoolean("tchart.background.visible");
    protected Color backgroundFillColor = TUIManager.getColor("tchart.background.fill.color");
    protected Color backgroundOutlineColor = TUIManager.getColor("tchart.background.outline.color");
    protected String backgroundStroke = TUIManager.getString("tchart.background.stroke");
    protected boolean backgroundGradient = TUIManager.getBoolean("tchart.background.gradient");
    protected Color backgroundGradientColor = TUIManager.getColor("tchart.background.gradient.color");
    protected int backgroundGradientFactory = TUIManager.getInt("tchart.background.gradient.factory");

    protected double sum = 0;
    protected double max = 0;
    protected double min = 0;
    protected double range = 0;

    protected boolean antialias = true;
    protected boolean enableToolTipText = true;
    protected int iconWidth = 10;
    protected int iconHeight = 10;
    /**
     * Used both to scale the chart pane's graphics and to divide mouse points back, so drawn
     * shapes and hit tests line up; 1 means unscaled.
     */
    protected double xZoom = 1;
    protected double yZoom = 1;

    protected JComponent chartPane;
    protected JPanel legendPane;
    protected JLabel titleLabel;
    /**
     * Stays 0 until setLegendLayout is called; init places the legend south in a centred flow, as
     * layout 4 does.
     */
    private int legendLayout = 0;

    /**
     * Any change in the set of elements republishes all data.
     */
    private DataBoxListener dataBoxListener = new DataBoxAdapter() {
        public void elementAdded(DataBoxEvent e) {
            publishData();
        }

        public void elementRemoved(DataBoxEvent e) {
            publishData();
        }

        public void elementsCleared(DataBoxEvent e) {
            publishData();
        }
    };

    private PropertyChangeListener elementPropertyListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            Element element = (Element) evt.getSource();
            // Changes during a batch are skipped here; batchListener republishes once when the
            // batch ends.
            if (box.isBatching()) {
                return;
            }
            // Selection only changes how elements are drawn, so a repaint is enough.
            if ("selected".equals(evt.getPropertyName())) {
                chartPane.repaint();
            } else if ("visible".equals(evt.getPropertyName()) || isVisible(element)) {
                publishData();
            }
        }
    };

    private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {
        // A change in the element tree changes the breadth-first order, so the data is gathered
        // again.
        public void hiberarchyChanged(Element element) {
            publishData();
        }
    };

    private BatchListener batchListener = new BatchAdapter() {
        public void batchEnded(BatchEvent e) {
            publishData();
        }
    };

    private DataBoxSelectionListener selectionListener = new DataBoxSelectionListener() {
        public void selectionChanged(DataBoxSelectionEvent e) {
            // Selection does not change the data, only the highlight, so no republish.
            chartPane.repaint();
        }
    };

    public AbstractChart() {
        // A chart of a new, empty box.
        this(new TDataBox());
    }

    public AbstractChart(TDataBox box) {
        this(box, null, null, null);
    }

    public AbstractChart(TDataBox box, String title) {
        this(box, title, null, null);
    }

    public AbstractChart(TDataBox box, String title, Color backgroundColor) {
        this(box, title, backgroundColor, null);
    }

    public AbstractChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
        init(box, title, backgroundColor, foregroundColor);
    }

    public AbstractChart(List elements) {
        this(elements, null, null, null);
    }

    public AbstractChart(List elements, String title) {
        this(elements, title, null, null);
    }

    public AbstractChart(List elements, String title, Color backgroundColor) {
        this(elements, title, backgroundColor, null);
    }

    /**
     * The elements are put into a new data box of the chart.
     */
    public AbstractChart(List elements, String title, Color backgroundColor, Color foregroundColor) {
        TDataBox dataBox = new TDataBox();
        // Elements go into a fresh box in list order; a null list gives an empty box.
        for (int i = 0; elements != null && i < elements.size(); i++) {
            dataBox.addElement((Element) elements.get(i));
        }
        init(dataBox, title, backgroundColor, foregroundColor);
    }

    private void init(TDataBox dataBox, String title, Color backgroundColor, Color foregroundColor) {
        setLayout(new BorderLayout());
        titleLabel = new JLabel(title, SwingConstants.CENTER);
        titleLabel.setFont(TUIManager.getDefaultBoldFont());
        // A null title hides the label so it takes no space.
        titleLabel.setVisible(title != null);
        chartPane = new JComponent() {
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g;
                if (antialias) {
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                // Cleared before painting so hit tests only see shapes from this paint.
                shapeStructs.clear();
                // the zoom scales the drawing: below 1 the whole chart, labels too, is drawn
                // smaller and fills the pane
                g2d.scale(xZoom, yZoom);
                // paintChart gets the pane size in unzoomed units: a 400-pixel pane at xZoom 2
                // passes width 200, which the scale stretches back to 400 pixels.
                paintChart(g2d, (int) (getWidth() / xZoom), (int) (getHeight() / yZoom));
            }

            public String getToolTipText(MouseEvent e) {
                ShapeStruct struct = getShapeStructAt(e.getPoint());
                // Null over empty space or with tool tips turned off, so no tip is shown.
                return struct == null || !enableToolTipText ? null : struct.text;
            }
        };
        // A non-null tool tip registers the pane with Swing's tool tip manager; without it
        // getToolTipText(MouseEvent) would not be asked.
        chartPane.setToolTipText("");
        chartPane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                ShapeStruct struct = getShapeStructAt(e.getPoint());
                // A press on empty space clears the selection unless Control is held, so a missed
                // Control-click keeps the selection.
                if (struct == null) {
                    if (!e.isControlDown()) {
                        box.getSelectionModel().clearSelection();
                    }
                } else if (isSelectable(struct.getElement())) {
                    // Control toggles the element in the selection; a plain press makes it the
                    // only selected element.
                    if (e.isControlDown()) {
                        if (struct.getElement().isSelected()) {
                            box.getSelectionModel().removeSelection(struct.getElement());
                        } else {
                            box.getSelectionModel().appendSelection(struct.getElement());
                        }
                    } else {
                        box.getSelectionModel().setSelection(struct.getElement());
                    }
                }
            }
        });
        // Centred flow with 8 pixels between entries and 2 between rows.
        legendPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 2));
        legendPane.setOpaque(false);
        add(titleLabel, BorderLayout.NORTH);
        add(chartPane, BorderLayout.CENTER);
        add(legendPane, BorderLayout.SOUTH);
        // Without given colors the chart is black on white.
        setBackground(backgroundColor == null ? Color.WHITE : backgroundColor);
        setForeground(foregroundColor == null ? Color.BLACK : foregroundColor);
        // The element-visible filter goes in before the box is set, so the first publish already
        // applies it.
        visibleFilters.add(DefaultVisibleFilters.ELEMENT_VISIBLE);
        // Must come last: setDataBox publishes, which needs the chart pane and legend pane built
        // above.
        setDataBox(dataBox);
    }

    private ShapeStruct getShapeStructAt(Point point) {
        for (int i = 0; i < shapeStructs.size(); i++) {
            ShapeStruct struct = (ShapeStruct) shapeStructs.get(i);
            // Mouse points are in pane pixels while shapes are in chart units, so the point is
            // divided by the zoom: at xZoom 2 a press at x 100 is tested at 50. Structs without a
            // shape are passed over.
            if (struct.shape != null && struct.shape.contains(point.x / xZoom, point.y / yZoom)) {
                return struct;
            }
        }
        return null;
    }

    // ---- data ----

    public TDataBox getDataBox() {
        return box;
    }

    /**
     * Moves the listeners from the old box to the new one; a null box is refused.
     */
    public void setDataBox(TDataBox dataBox) {
        if (dataBox == null) {
            throw new IllegalArgumentException("DataBox must be non null");
        }
        // The old box loses all five listeners so it no longer drives this chart; the same five go
        // onto the new box.
        if (box != null) {
            box.removeBatchListener(batchListener);
            box.removeDataBoxListener(dataBoxListener);
            box.removeDataBoxSequenceListener(sequenceListener);
            box.removeElementPropertyChangeListener(elementPropertyListener);
            box.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
        }
        box = dataBox;
        box.addBatchListener(batchListener);
        box.addDataBoxListener(dataBoxListener);
        box.addDataBoxSequenceListener(sequenceListener);
        box.addElementPropertyChangeListener(elementPropertyListener);
        box.getSelectionModel().addDataBoxSelectionListener(selectionListener);
        // The new box's elements are shown at once.
        publishData();
    }

    /**
     * Collects the shown elements, breadth first or by the sort comparator, calculates the chart
     * and paints it again.
     */
    public void publishData() {
        // Cleared and refilled in place, so any holder of this list sees the new content.
        publishedElements.clear();
        for (Enumeration e = box.breadthFirstEnumeration(); e.hasMoreElements();) {
            Element element = (Element) e.nextElement();
            // isVisible checks box membership and then every visible filter.
            if (isVisible(element)) {
                publishedElements.add(element);
            }
        }
        if (sortComparator != null) {
            // The sort replaces the breadth-first order; the comparator gets Element pairs.
            Collections.sort(publishedElements, sortComparator);
        }
        // calculate runs on the final list and before the legend, which reads the same list.
        calculate();
        updateLegend();
        chartPane.repaint();
    }

    /**
     * With reset the limits and zoom go back to their defaults before the data is published.
     */
    public void publishData(boolean reset) {
        if (reset) {
            xZoom = 1;
            yZoom = 1;
        }
        publishData();
    }

    public void reset() {
        // A reset sets both zooms to 1 before republishing.
        publishData(true);
    }

    public void updateTViewUI() {
        publishData();
    }

    protected abstract void calculate();

    /**
     * Paints the chart into an area of the size, origin at the top left.
     */
    public abstract void paintChart(Graphics2D g2d, int width, int height);

    public boolean isVisible(Element element) {
        // Elements outside the box are never shown, whatever the filters say.
        if (!box.contains(element)) {
            return false;
        }
        // Every filter must agree; with no filters every element in the box is shown.
        for (Iterator it = visibleFilters.iterator(); it.hasNext();) {
            if (!((VisibleFilter) it.next()).isVisible(element)) {
                return false;
            }
        }
        return true;
    }

    public void addVisibleFilter(VisibleFilter visibleFilter) {
        // Republishes so the change shows at once; the list keeps duplicates, and removing takes
        // out only the first occurrence.
        visibleFilters.add(visibleFilter);
        publishData();
    }

    public void removeVisibleFilter(VisibleFilter visibleFilter) {
        visibleFilters.remove(visibleFilter);
        publishData();
    }

    public boolean isSelectable(Element element) {
        // With no selectable filters every element can be selected.
        for (Iterator it = selectableFilters.iterator(); it.hasNext();) {
            if (!((SelectableFilter) it.next()).isSelectable(element)) {
                return false;
            }
        }
        return true;
    }

    public void addSelectableFilter(SelectableFilter filter) {
        // Selectable filters only affect later mouse presses, so nothing is republished.
        selectableFilters.add(filter);
    }

    public void removeSelectableFilter(SelectableFilter filter) {
        selectableFilters.remove(filter);
    }

    public Comparator getSortComparator() {
        return sortComparator;
    }

    public void setSortComparator(Comparator sortComparator) {
        this.sortComparator = sortComparator;
        publishData();
    }

    // ---- legend ----

    /**
     * One entry per shown element: its color and its name.
     */
    protected void updateLegend() {
        // Rebuilt from scratch on each publish, one label per published element in the same order.
        legendPane.removeAll();
        for (int i = 0; i < publishedElements.size(); i++) {
            Element element = (Element) publishedElements.get(i);
            JLabel label = new JLabel(getLegendLabel(element), new ElementIcon(this, element), SwingConstants.LEFT);
            label.setFont(TUIManager.getFont("tchart.legend.font"));
            legendPane.add(label);
        }
        // Needed because labels were removed and added; without it the panel keeps its old layout.
        legendPane.revalidate();
        legendPane.repaint();
    }

    public JPanel getLegendPane() {
        return legendPane;
    }

    /**
     * Where the legend goes: 1 north, 2 west, 3 east, 4 (and any other) south; 5 and 6 lay the
     * entries out in one column east, or in one row south.
     */
    public void setLegendLayout(int layout) {
        this.legendLayout = layout;
        // Taken out first so it can be added again at the new place.
        remove(legendPane);
        String place;
        // Layout 1 takes the title out of the north place; both go into one north panel below,
        // title above legend.
        if (layout == 1) {
            place = BorderLayout.NORTH;
            remove(titleLabel);
        } else if (layout == 2) {
            place = BorderLayout.WEST;
        } else if (layout == 3 || layout == 5) {
            place = BorderLayout.EAST;
        } else {
            place = BorderLayout.SOUTH;
        }
        // West and east stack the entries in one column (a grid of 0 rows grows downward); every
        // other layout uses the centred flow.
        if (layout == 2 || layout == 3 || layout == 5) {
            legendPane.setLayout(new GridLayout(0, 1, 2, 2));
        } else {
            legendPane.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 2));
        }
        add(legendPane, place);
        // Adding the legend to the north panel moves it out of this panel, since a component has
        // one parent at a time.
        if (layout == 1) {
            JPanel north = new JPanel(new BorderLayout());
            north.setOpaque(false);
            north.add(titleLabel, BorderLayout.NORTH);
            north.add(legendPane, BorderLayout.SOUTH);
            add(north, BorderLayout.NORTH);
        }
        // The border places changed, so the panel lays itself out again.
        revalidate();
    }

    public int getLegendLayout() {
        return legendLayout;
    }

    /**
     * 1 lays the entries out in a row, 2 (or 5, as in setLegendLayout) in a column.
     */
    public void setLegendOrientation(int orientation) {
        // The cast gives both branches of the conditional one type.
        legendPane.setLayout(orientation == 2 || orientation == 5 ? (java.awt.LayoutManager) new GridLayout(0, 1, 2, 2) : new FlowLayout(FlowLayout.CENTER, 8, 2));
        legendPane.revalidate();
    }

    public String getLegendLabel(Element element) {
        return element.getName();
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
        // An empty string still shows the label; only null hides it.
        titleLabel.setVisible(title != null);
    }

    public JComponent getChartPane() {
        return chartPane;
    }

    // ---- values of elements ----

    public Color getColor(Element element) {
        Color color = element.getChartColor();
        // Elements without a chart color are drawn gray.
        return color == null ? Color.GRAY : color;
    }

    protected Color getGradientColor(Element element) {
        // The element is not consulted; every element gets the chart-wide gradient color.
        return gradientColor;
    }

    public List getValues(Element element) {
        return element.getChartValues();
    }

    public double getValue(Element element) {
        return element.getChartValue();
    }

    public double getMax(Element element) {
        return element.getChartMax();
    }

    public double getMin(Element element) {
        return element.getChartMin();
    }

    /**
     * The element's "chart.format", else the chart's format, else the default.
     */
    public NumberFormat getFormat(Element element) {
        // The client property must hold a NumberFormat; another type makes the cast throw.
        NumberFormat elementFormat = (NumberFormat) element.getClientProperty("chart.format");
        if (elementFormat != null) {
            return elementFormat;
        }
        return format != null ? format : TUIManager.getNumberFormat("chart.format");
    }

    public NumberFormat getFormat() {
        return format;
    }

    public void setFormat(NumberFormat format) {
        this.format = format;
        chartPane.repaint();
    }

    protected String getFormatedText(Element element, double value) {
        return getFormatedText(element, value, -1);
    }

    protected String getFormatedText(Element element, double value, int index) {
        String text = getFormat(element).format(value);
        // The unit is appended without a space, e.g. 12.5 formatted as "12.5" with unit "%" gives
        // "12.5%".
        return unit != null ? text + unit : text;
    }

    /**
     * The element's tool tip text, else its name.
     */
    public String getToolTipText(Element element) {
        return element.getToolTipText() != null ? element.getToolTipText() : element.getName();
    }

    /**
     * The element's tool tip and the value.
     */
    public String getToolTipText(Element element, double value, int index) {
        String text = getToolTipText(element);
        String valueText = getFormatedText(element, value, index);
        // Only when the element has neither tool tip nor name is the value text shown alone;
        // otherwise "name : value".
        return text == null ? valueText : text + " : " + valueText;
    }

    public boolean isEnableToolTipText() {
        return enableToolTipText;
    }

    public void setEnableToolTipText(boolean enableToolTipText) {
        this.enableToolTipText = enableToolTipText;
    }

    /**
     * The element's "chart.stroke", else the chart's stroke, else the default.
     */
    public Stroke getStroke(Element element) {
        // The client property must hold a stroke type name as a String.
        String value = (String) element.getClientProperty("chart.stroke");
        if (value != null) {
            return TUIManager.getStrokeByType(value);
        }
        return TUIManager.getStrokeByType(stroke != null ? stroke : TUIManager.getString("chart.stroke"));
    }

    public String getStroke() {
        return stroke;
    }

    public void setStroke(String stroke) {
        this.stroke = stroke;
        chartPane.repaint();
    }

    public Stroke getSelectedStroke(Element element) {
        // The element is not consulted; without a selected stroke setting the double-width stroke
        // constant is used.
        return selectedStroke == null ? CalraLiaConst.DOUBLE_WIDTH_STROKE : TUIManager.getStrokeByType(selectedStroke);
    }

    public Color getSelectedColor(Element element) {
        // Without a set color the selection is drawn in a darker shade of the element's own color.
        return selectedColor == null ? getColor(element).darker() : selectedColor;
    }

    // ---- painting helpers ----

    protected void paintBackground(Graphics2D g2d) {
        if (!backgroundVisible) {
            return;
        }
        if (backgroundFillColor != null) {
            // A gradient needs both the flag and a second color; otherwise the fill is flat.
            if (backgroundGradient && backgroundGradientColor != null) {
                // The paint is computed over backgroundBounds, the same rectangle it then fills.
                g2d.setPaint(calralia.base.util.GraphicsUtils.createPaint(backgroundGradientFactory, backgroundBounds, backgroundGradientColor, backgroundFillColor));
            } else {
                g2d.setColor(backgroundFillColor);
            }
            g2d.fill(backgroundBounds);
        }
        // The outline needs both a color and a stroke name; the old stroke is put back so later
        // drawing is not affected.
        if (backgroundOutlineColor != null && backgroundStroke != null) {
            Stroke old = g2d.getStroke();
            g2d.setStroke(TUIManager.getStrokeByType(backgroundStroke));
            g2d.setColor(backgroundOutlineColor);
            g2d.draw(backgroundBounds);
            g2d.setStroke(old);
        }
    }

    public Dimension getStringSize(String text, Font font) {
        // Metrics come from the chart pane, so sizes are in chart units before zoom; a null text
        // measures as empty, width 0 but a full line height.
        FontMetrics fm = chartPane.getFontMetrics(font);
        return new Dimension(fm.stringWidth(text == null ? "" : text), fm.getHeight());
    }

    /**
     * The bounds of the text turned for the orientation (see RotatableLabel): 3 and 4 are
     * vertical.
     */
    protected Rectangle getTextBounds(int orientation, String text, Font font) {
        Dimension size = getStringSize(text, font);
        // Vertical orientations swap width and height: a 60×14 text gives a 14×60 box.
        return RotatableLabel.isVertical(orientation) ? new Rectangle(size.height, size.width) : new Rectangle(size);
    }

    /**
     * Where the text lands when drawn at the point with the anchor position (see
     * AnchorCalculator).
     */
    protected Rectangle2D.Double getTextBounds(int orientation, String text, Color color, Font font, double x, double y, int position) {
        Rectangle size = getTextBounds(orientation, text, font);
        // A zero-size rectangle at the point is the anchor, so the position decides where the text
        // box lies relative to the point itself.
        Point p = AnchorCalculator.getRectAnchorPoint(new Rectangle((int) x, (int) y, 0, 0), size.getSize(), position, 0, 0);
        return new Rectangle2D.Double(p.x, p.y, size.width, size.height);
    }

    /**
     * Draws the text placed at the point by the anchor position.
     */
    protected void drawText(Graphics2D g2d, String text, Color color, Font font, int x, int y, int position) {
        // Orientation 1 is drawn straight, without rotation.
        drawText(g2d, 1, text, color, font, x, y, position);
    }

    protected void drawText(Graphics2D g2d, int orientation, String text, Color color, Font font, int x, int y, int position) {
        if (text == null) {
            return;
        }
        Rectangle2D.Double r = getTextBounds(orientation, text, color, font, x, y, position);
        Font oldFont = g2d.getFont();
        g2d.setFont(font);
        g2d.setColor(color == null ? getForeground() : color);
        FontMetrics fm = g2d.getFontMetrics();
        // Orientations 2 to 4 are rotated; all others are drawn straight, with the baseline one
        // ascent below the top of the box.
        if (orientation < 2 || orientation > 4) {
            g2d.drawString(text, (float) r.x, (float) (r.y + fm.getAscent()));
        } else {
            AffineTransform old = g2d.getTransform();
            // The rotation turns about the centre of the box, and the text is centred on that
            // origin, so the turned text stays centred where the box is.
            g2d.translate(r.x + r.width / 2.0, r.y + r.height / 2.0);
            g2d.rotate(RotatableLabel.getAngle(orientation));
            Dimension size = getStringSize(text, font);
            g2d.drawString(text, (float) (-size.width / 2.0), (float) (-size.height / 2.0 + fm.getAscent()));
            // Restores the transform so later drawing is not rotated; the font is restored below,
            // the color is left set.
            g2d.setTransform(old);
        }
        g2d.setFont(oldFont);
    }

    /**
     * Lets renderer components be painted without being part of the visible component tree.
     */
    private javax.swing.CellRendererPane rendererPane = new javax.swing.CellRendererPane();

    /**
     * Paints a renderer component (a label) into the bounds, as cell renderers are painted.
     */
    protected void paintComponent(Graphics g, java.awt.Component component, int x, int y, int width, int height) {
        // The chart pane acts as the parent for the paint, and the final true validates the
        // component first, so its layout matches the given size.
        rendererPane.paintComponent(g, component, chartPane, x, y, width, height, true);
    }

    protected void paintString(Graphics2D g2d, String text, Color color, Font font, int x, int y, int position) {
        drawText(g2d, text, color, font, x, y, position);
    }

    protected void paintLabel(Graphics2D g2d, LabelStruct label) {
        // Uses the label's own orientation, so labels can be drawn turned.
        drawText(g2d, label.getOrientation(), label.getText(), label.getColor(), label.getFont(), label.getX(), label.getY(), label.getPosition());
    }

    // ---- zoom ----

    public double getXZoom() {
        return xZoom;
    }

    public void setXZoom(double xZoom) {
        // Only repaints: paintChart receives the new unzoomed size on the next paint, so nothing
        // is recalculated.
        this.xZoom = xZoom;
        chartPane.repaint();
    }

    public double getYZoom() {
        return yZoom;
    }

    public void setYZoom(double yZoom) {
        this.yZoom = yZoom;
        chartPane.repaint();
    }

    // ---- settings ----

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        // Limits republish, so calculate runs again; the gap and text settings below only repaint.
        this.lowerLimit = lowerLimit;
        publishData();
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
        publishData();
    }

    public int getXGap() {
        return xGap;
    }

    public void setXGap(int xGap) {
        this.xGap = xGap;
        chartPane.repaint();
    }

    public int getYGap() {
        return yGap;
    }

    public void setYGap(int yGap) {
        this.yGap = yGap;
        chartPane.repaint();
    }

    public int getTextGap() {
        return textGap;
    }

    public void setTextGap(int textGap) {
        this.textGap = textGap;
        chartPane.repaint();
    }

    public boolean isValueTextVisible() {
        return valueTextVisible;
    }

    public void setValueTextVisible(boolean valueTextVisible) {
        this.valueTextVisible = valueTextVisible;
        chartPane.repaint();
    }

    public Font getValueTextFont() {
        return valueTextFont;
    }

    public void setValueTextFont(Font valueTextFont) {
        this.valueTextFont = valueTextFont;
        chartPane.repaint();
    }

    public Color getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(Color valueTextColor) {
        this.valueTextColor = valueTextColor;
        chartPane.repaint();
    }

    public boolean isValueTextCenter() {
        return valueTextCenter;
    }

    public void setValueTextCenter(boolean valueTextCenter) {
        this.valueTextCenter = valueTextCenter;
        chartPane.repaint();
    }

    public int getValueTextPosition() {
        return valueTextPosition;
    }

    public void setValueTextPosition(int valueTextPosition) {
        this.valueTextPosition = valueTextPosition;
        chartPane.repaint();
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        chartPane.repaint();
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
        chartPane.repaint();
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
        chartPane.repaint();
    }

    public Color getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(Color gradientColor) {
        this.gradientColor = gradientColor;
        chartPane.repaint();
    }

    public int getSelectedOffset() {
        return selectedOffset;
    }

    public void setSelectedOffset(int selectedOffset) {
        // Stored as given, without the 3 added to the configured default.
        this.selectedOffset = selectedOffset;
        chartPane.repaint();
    }

    public boolean isBackgroundVisible() {
        return backgroundVisible;
    }

    public void setBackgroundVisible(boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
        chartPane.repaint();
    }

    public Color getBackgroundFillColor() {
        return backgroundFillColor;
    }

    public void setBackgroundFillColor(Color backgroundFillColor) {
        this.backgroundFillColor = backgroundFillColor;
        chartPane.repaint();
    }

    public boolean isAntialias() {
        return antialias;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
        chartPane.repaint();
    }

    /**
     * Hands the settings of this chart to an SVG chart that draws the same data.
     */
    protected void setChartSVGAttribute(AbstractSVGChart chart) {
        // Passes this chart's own box, so both charts read the same elements.
        chart.setDataBox(box);
        chart.setLowerLimit(lowerLimit);
        chart.setUpperLimit(upperLimit);
        chart.setXGap(xGap);
        chart.setYGap(yGap);
        chart.setTextGap(textGap);
        chart.setValueTextVisible(valueTextVisible);
        chart.setValueTextFont(valueTextFont);
        chart.setValueTextColor(valueTextColor);
        chart.setValueTextCenter(valueTextCenter);
        chart.setValueTextPosition(valueTextPosition);
        chart.setUnit(unit);
        chart.setFormat(format);
        chart.setStroke(stroke);
        chart.setShadowOffset(shadowOffset);
        chart.setGradient(gradient);
        chart.setGradientColor(gradientColor);
        chart.setSelectedOffset(selectedOffset);
        chart.setBackgroundVisible(backgroundVisible);
        chart.setBackgroundFillColor(backgroundFillColor);
        // Zoom, antialiasing, selected stroke and color, background outline and background
        // gradient are not handed over.
        chart.setSortComparator(sortComparator);
        // The panel's background and foreground become the SVG chart's background and foreground
        // colors.
        chart.setBackgroundColor(getBackground());
        chart.setForegroundColor(getForeground());
    }
}

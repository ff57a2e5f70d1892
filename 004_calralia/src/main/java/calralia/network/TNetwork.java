package calralia.network;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.BlinkingRule;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxOutputSetting;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSelectionModel;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.DoubleClickableFilter;
import calralia.EditableFilter;
import calralia.Element;
import calralia.ElementCallbackHandler;
import calralia.ElementLabelEditor;
import calralia.ElementPropertyChangeRepaintFilter;
import calralia.Generator;
import calralia.Group;
import calralia.Layer;
import calralia.LayerModelListener;
import calralia.Link;
import calralia.MouseActionEvent;
import calralia.MovableFilter;
import calralia.Node;
import calralia.PaintSelectionStateFilter;
import calralia.PolyLine;
import calralia.PopupMenuFactory;
import calralia.PopupMenuGenerator;
import calralia.ResizableFilter;
import calralia.SelectableFilter;
import calralia.SendToTopFilter;
import calralia.SpringLayouter;
import calralia.SubNetworkPersistentFilter;
import calralia.TDataBox;
import calralia.TSubNetwork;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.UndoRedoEvent;
import calralia.VisibleFilter;
import calralia.animate.AnimateCenterLocation;
import calralia.animate.AnimateSubNetwork;
import calralia.base.internal.export.image.ImageExporter;
import calralia.base.internal.geometry.BackgroundDoubleClickHandler;
import calralia.base.geometry.ElementVisibleFilter;
import calralia.base.internal.geometry.FullScreenHelper;
import calralia.base.geometry.IndexedVector;
import calralia.base.geometry.NetworkLocation;
import calralia.base.geometry.NotEquipmentMovableFilter;
import calralia.base.internal.geometry.blinking.BlinkingListener;
import calralia.base.internal.geometry.blinking.BlinkingManager;
import calralia.base.internal.geometry.gif.GifAnimateListener;
import calralia.base.internal.geometry.gif.GifEvent;
import calralia.base.internal.geometry.gif.GifTask;
import calralia.base.internal.geometry.gif.ImagePathResolver;
import calralia.base.network.layout.LayoutExecutor;
import calralia.base.internal.render.PropertyChangeHandler;
import calralia.base.internal.render.generator.GroupChildBoundsGenerator;
import calralia.base.internal.render.generator.SelectColorGenerator;
import calralia.base.internal.util.ClassUtil;
import calralia.base.util.NetworkConfig;
import calralia.base.util.NetworkPainter;
import calralia.base.util.PointMath;
import calralia.base.util.StringUtil;
import calralia.base.internal.util.SvgFileWriter;
import calralia.base.internal.view.NetworkComponent;
import calralia.network.background.Background;
import calralia.network.background.ColorBackground;
import calralia.network.background.ImageBackground;
import calralia.network.background.TextureBackground;
import calralia.network.inputhandler.InputHandler;
import calralia.network.inputhandler.WheelZoomInputHandler;
import calralia.network.layout.DefaultLinkLayouter;
import calralia.network.layout.LinkLayouter;
import calralia.network.ui.AlarmAttachment;
import calralia.network.ui.Attachment;
import calralia.network.ui.ElementUI;
import calralia.network.ui.LabelAttachment;
import calralia.network.ui.LinkUI;
import calralia.network.zoom.PhysicalZoomer;
import calralia.network.zoom.Zoomer;
import calralia.swing.LabelInputField;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;

/**
 * The network component root class
 */
public class TNetwork extends JComponent implements NetworkComponent {

    /**
     * A mix selection mode that will select Elements based on the
     * selection area.
     */
    public static final int MIX_SELECTION = 0;
    /**
     * A intersect selection mode that will select Elements whose bounds are
     * intersected with the selection area.
     */
    public static final int INTERSECT_SELECTION = 1;
    /**
     * A contain selection mode that will select Elements whose bounds are
     * contained in the selection area.
     */
    public static final int CONTAIN_SELECTION = 2;
    /**
     * The default TDataBox.
     */
    private TDataBox dataBox = new TDataBox("");
    /**
     * Paint state values; the default is on-screen painting.
     */
    public static final int PAINT_STATE_DEFAULT = 0;
    public static final int PAINT_STATE_OVERVIEW = 1;
    public static final int PAINT_STATE_EXPORT = 2;
    public static final int PAINT_STATE_PRINT = 3;
    public static final int PAINT_STATE_PRINT_PREVIEW = 4;
    private int paintState = PAINT_STATE_DEFAULT;
    /**
     * A switch determines the mode(intersect mode/contain mode/mix mode) in which network
     * selects Elements.
     *
     * @see #setSelectionMode(int)
     * @see #getSelectionMode()
     */
    private int selectionMode = MIX_SELECTION;
    /**
     * A cache of element bounds, keyed by element.
     */
    Map elementBoundsCache = new HashMap();
    /**
     * A handler of the TDataBox changes
     */
    private ElementChangeListener dataBoxHandler = new ElementChangeListener();
    /**
     * A handler of the TDataBox sequence changes
     */
    private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {
        public void indexChanged(Element element) {
            elementRenderer.repaint(element);
            updateOverview();
        }
    };
    /**
     * The toolbar
     *
     * @see #setToolbarByName(String)
     */
    private JToolBar toolbar = null;
    /**
     * A scroller that the canvas is contained in.
     *
     * @see #initCanvas()
     */
    private JScrollPane canvasScrollPane = new JScrollPane();
    /**
     * The drawing canvas
     */
    private CanvasPane canvas = new CanvasPane();
    /**
     * The popup menu factory used to create PopupMenu.
     */
    private PopupMenuFactory popupMenuFactory = null;
    /**
     * The generator to generate popup menu
     */
    private PopupMenuGenerator popupMenuGenerator = null;
    /**
     * The container of the canvasScrollPane
     */
    private JLayeredPane layeredPane = new JDesktopPane() {

        // The layered pane has a null layout, so the scroll pane is sized here to always fill it.
        public void setBounds(int x, int y, int width, int height) {
            super.setBounds(x, y, width, height);
            canvasScrollPane.setBounds(0, 0, width, height);
            canvasScrollPane.validate();
        }
    };
    /**
     * The element renderer
     *
     * @see #getRenderer()
     */
    private NetworkElementRenderer elementRenderer = new NetworkElementRenderer(this);
    private NetworkPrinter printer = new NetworkPrinter(this);
    /**
     * Visible element filters.
     */
    private List visibleFilters = new LinkedList();
    /**
     * Movable element filters.
     */
    private List movableFilters = new LinkedList();
    /**
     * Selectable element filters.
     */
    private List selectableFilters = new LinkedList();
    private ResizableFilter resizableFilter = null;
    private SendToTopFilter sendToTopFilter = null;
    /**
     * Canvas markers and canvas cushions of this network.
     */
    private List canvasMarkers = new ArrayList();
    private List canvasCushions = new ArrayList();
    /**
     * Current subnetwork
     */
    private TSubNetwork currentSubNetwork = null;
    private InteractionMode interactionMode = null;
    private Zoomer zoomer = new PhysicalZoomer(this);
    private LinkLayouter linkLayouter = new DefaultLinkLayouter();
    private List backgroundDoubleClickedActionListeners = new ArrayList();
    private List interactionListeners = new ArrayList();
    private List canvasPaintListeners = new ArrayList();
    private Generator alarmLabelGenerator = TUIManager.getAlarmLabelGenerator();
    private Generator alarmColorGenerator = TUIManager.getAlarmColorGenerator();
    private BlinkingRule blinkingRule = TUIManager.getBlinkingRule();
    private PaintSelectionStateFilter paintSelectionStateFilter = null;
    private ElementLabelEditor elementLabelEditor = ElementLabelEditor.NETWORKEDITOR;
    private Generator messageContentGenerator = null;
    private Generator elementStateOutlineColorGenerator = TUIManager.getElementStateOutlineColorGenerator();
    private Generator elementBodyColorGenerator = TUIManager.getElementBodyColorGenerator();
    private Generator elementToolTipTextGenerator = TUIManager.getElementToolTipTextGenerator();
    private Generator elementLabelGenerator = TUIManager.getElementNetworkLabelGenerator();
    private Generator groupChildBoundsGenerator = new GroupChildBoundsGenerator(this);
    private FullScreenHelper fullScreenHelper = new FullScreenHelper(this);
    private ElementPropertyChangeRepaintFilter elementPropertyChangeRepaintFilter = null;
    private ElementBoundsInvalidatableFilter elementBoundsInvalidatableFilter = null;
    private DoubleClickableFilter doubleClickableFilter = null;
    private Magnifier magnifier = new Magnifier(this);
    private List elementDoubleClickedActionListeners = new ArrayList();
    private List elementClickedActionListeners = new ArrayList();
    private IndexedVector browserRecords = new IndexedVector();
    private EditableFilter elementLabelEditableFilter = null;
    private LabelInputField labelInputField = null;
    private SpringLayouter springLayouter = null;
    private Point viewPoint = null;
    private Overview defaultOverview = null;
    private float alpha = 1f;
    /**
     * Default drag threshold value.
     */
    private int dragCriticalValue = 1;
    private DraggingSpeed draggingSpeed = DraggingSpeed.NORMAL;
    private AnimateSubNetwork animateSubNetwork = null;
    private boolean animateComponentAttachment = TUIManager.getBoolean("network.animate.component.attachment");
    private boolean animateSubnetworkEnter = TUIManager.getBoolean("network.animate.subnetwork.enter");
    private boolean animateElementMove = TUIManager.getBoolean("network.animate.element.move");
    private boolean animateElementDelete = TUIManager.getBoolean("network.animate.element.delete");
    private boolean animateElementResize = TUIManager.getBoolean("network.animate.element.resize");
    private int straightLinkGap = TUIManager.getInt("network.straight.link.gap");
    private int straightLinkOffset = TUIManager.getInt("network.straight.link.offset");
    private int parallelLinkGap = TUIManager.getInt("network.parallel.link.gap");
    private int parallelLinkOffset = TUIManager.getInt("network.parallel.link.offset");
    private boolean linkBundleCompact = TUIManager.getBoolean("network.link.bundle.compact");
    private boolean linkBundleAlternate = TUIManager.getBoolean("network.link.bundle.alternate");
    private boolean enableAttachmentDefaultAction = TUIManager.getBoolean("network.enable.attachment.default.action");
    private boolean considerAttachmentOnLayout = TUIManager.getBoolean("network.consider.attachment.on.layout");
    private boolean expandGroupAfterLayout = TUIManager.getBoolean("network.expand.group.after.layout");
    private boolean showPlainElement = TUIManager.getBoolean("network.show.plain.element");
    private boolean enableIllegalLinkVisible = TUIManager.getBoolean("network.enable.illegal.link.visible");
    private boolean enableDoubleClickToUp = TUIManager.getBoolean("network.enable.double.click.to.up");
    private boolean enableEnterEmptySubNetwork = TUIManager.getBoolean("network.enable.enter.empty.subnetwork");
    private boolean enableAutoScroll = TUIManager.getBoolean("network.enable.auto.scroll");
    private boolean enableMouseWheelToZoom = TUIManager.getBoolean("network.enable.mouse.wheel.to.zoom");
    private boolean showLinkBundleHandler = TUIManager.getBoolean("network.show.link.bundle.handler");
    private boolean enableAutoAdjustCanvasSize = TUIManager.getBoolean("network.enable.auto.adjust.canvas.size");
    private boolean limitElementInPositiveLocation = TUIManager.getBoolean("network.limit.element.in.positive.location");
    private boolean selectableOnRightClick = TUIManager.getBoolean("network.selectable.on.right.click");
    private boolean clearSelectionOnMarginClicked = TUIManager.getBoolean("network.clear.selection.on.margin.clicked");
    private boolean applyBackgroundThroughSubNetwork = TUIManager.getBoolean("network.apply.background.through.subnetwork");
    private boolean alarmBalloonVisible = TUIManager.getBoolean("network.alarm.balloon.visible");
    private boolean elementTransparentAreaSelectable = TUIManager.getBoolean("network.element.transparent.area.selectable");
    private boolean ensureVisibleOnSelected = TUIManager.getBoolean("network.ensure.visible.on.selected");
    private boolean enableAnimation = TUIManager.getBoolean("network.enable.animation");
    private boolean enableBlinking = TUIManager.getBoolean("network.enable.blinking");
    private boolean enableRightClickEvent = TUIManager.getBoolean("network.enable.right.click.event");
    /**
     * Layout without a selection starts at least this far from the origin.
     */
    private int minLayoutXOffset = 50;
    private int minLayoutYOffset = 50;
    /*
     * Indicating whether to layout group recursively.
     */
    private boolean layoutGroupRecursively = true;
    private PaintAttachmentFilter paintAttachmentFilter = null;
    /**
     * When this switch turn on, the shape of link will stop to repaint.
     *
     * @see #setFrozeLinkShape
     * @see #isFrozeLinkShape()
     */
    private boolean frozeLinkShape = false;
    /**
     * Paint the background of this component.
     *
     * @see #paintNetworkContent
     */
    private boolean paintBackground = true;
    private JComponent pendingComponent = null;
    private Cursor defaultCursor = null;

    public int getMinLayoutXOffset() {
        return minLayoutXOffset;
    }

    public void setMinLayoutXOffset(int minOffset) {
        this.minLayoutXOffset = minOffset;
    }

    public int getMinLayoutYOffset() {
        return minLayoutYOffset;
    }

    public void setMinLayoutYOffset(int minOffset) {
        this.minLayoutYOffset = minOffset;
    }

    public Cursor getDefaultCursor() {
        if (defaultCursor == null) {
            return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }
        return defaultCursor;
    }

    public void setDefaultCursor(Cursor cursor) {
        this.defaultCursor = cursor;
    }

    public boolean isLayoutGroupRecursively() {
        return layoutGroupRecursively;
    }

    /**
     * Sets whether groups are laid out recursively.
     *
     * @param layout
     */
    public void setLayoutGroupRecursively(boolean layout) {
        layoutGroupRecursively = layout;
    }

    /**
     * Create a GifAnimateListener for this NetWork to repaint GifImage Element.
     */
    private GifAnimateListener createGifAnimateListener() {
        return new GifAnimateListener() {

            public boolean frameChanged(GifEvent event) {
                // Gif frames only repaint when the canvas is on screen. Only the elements using
                // that image URL are repainted.
                if (canvas.isShowing()) {
                    GifTask gifTask = event.getTask();
                    String url = gifTask.getUrl();
                    List list = dataBox.getGifImageFinder().findElements(url);
                    elementRenderer.repaint(list);
                }
                return false;
            }
        };
    }

    /**
     * Create a BlinkingListener for this NetWork to repaint Blinking Element.
     */
    private BlinkingListener createBlinkingListener() {
        return new BlinkingListener() {

            public boolean blink() {
                // Nothing advances while the canvas is hidden.
                if (!canvas.isShowing()) {
                    return false;
                }
                Iterator it = elementRenderer.getUITable().values().iterator();
                while (it.hasNext()) {
                    ElementUI ui = (ElementUI) it.next();
                    // Every UI's blink state is advanced on each tick, even if it is not
                    // repainted, so blinking stays in step.
                    boolean needRepaint = ui.getBlinkStruct().advance();
                    if (ui instanceof LinkUI) {
                        LinkUI linkUI = (LinkUI) ui;
                        // Flowing links move one step per tick and always need a repaint.
                        if (linkUI.isFlowing()) {
                            linkUI.flowForward();
                            needRepaint = true;
                        }
                        if (linkUI.isLinkBlinking()) {
                            needRepaint = true;
                        }
                        if ((ui.getElement() instanceof PolyLine) && ((PolyLine) ui.getElement()).getBlinkingObject() != null) {
                            needRepaint = true;
                        }
                    }
                    if (needRepaint) {
                        elementRenderer.repaint(ui.getElement());
                    }
                }
                return false;
            }

            public boolean repaintAll() {
                canvas.repaint();
                return false;
            }
        };
    }
    private GifAnimateListener animateListener = null;

    /**
     * Constructor, builds a new a TNetwork with a default TDataBox.
     */
    public TNetwork() {
        // Without an argument, the network gets its own new TDataBox.
        this(new TDataBox());
    }

    /**
     * Constructor.
     *
     * @param box the data source of the network
     */
    public TNetwork(TDataBox box) {
        // The data box is set before the canvas is built, so the listeners and the first size
        // adjustment refer to the box passed in.
        setDataBox(box);
        initCanvas();
    }

    /**
     * Determines if elements with plain state will be painted
     */
    public boolean isShowPlainElement() {
        return showPlainElement;
    }

    /**
     * Set the property to indicate if  elements with plain state will be painted.
     */
    public void setShowPlainElement(boolean showPlainElement) {
        this.showPlainElement = showPlainElement;
        canvas.repaint();
    }

    /**
     * Returns the special outline color generator for the elements
     * with some special states,such as select and alarm state.
     *
     * @return the generator
     */
    public Generator getElementStateOutlineColorGenerator() {
        return elementStateOutlineColorGenerator;
    }

    /**
     * Sets the special outline color generator.
     *
     * @param elementOutlineColorGenerator a color generator that can generate outline color with the element
     *                                     given its state.
     * @see #getElementStateOutlineColorGenerator()
     */
    public void setElementStateOutlineColorGenerator(Generator elementOutlineColorGenerator) {
        this.elementStateOutlineColorGenerator = elementOutlineColorGenerator;
        canvas.repaint();
    }

    /**
     * Get the body color generator for elements.
     */
    public Generator getElementBodyColorGenerator() {
        return elementBodyColorGenerator;
    }

    /**
     * Set the body color generator for elements.
     */
    public void setElementBodyColorGenerator(Generator elementBodyColorGenerator) {
        this.elementBodyColorGenerator = elementBodyColorGenerator;
    }

    /**
     * Paint Component with a special rect on canvas. The basic stroke is set before painting.
     */
    public void paintComponent(Graphics g, Component c, int x, int y, int w, int h) {
        ((Graphics2D) g).setStroke(CalraLiaConst.BASIC_STROKE);
        canvas.rendererPane.paintComponent(g, c, canvas, x, y, w, h, true);
    }

    /**
     * Paint Component with a special rect on canvas. The basic stroke is set before painting.
     */
    public void paintComponent(Graphics g, Component c, Rectangle bounds) {
        paintComponent(g, c, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Get current blinking rule.
     */
    public BlinkingRule getBlinkingRule() {
        return blinkingRule;
    }

    /**
     * Set a blinking rule. Of course you can implement different blinking rules.
     *
     * @param blinkingRule the blinking rule to be applied to blinking process.
     */
    public void setBlinkingRule(BlinkingRule blinkingRule) {
        this.blinkingRule = blinkingRule;
        BlinkingManager.getInstance().refresh();
    }

    /**
     * Get the PaintSelectionStateFilter filter.
     */
    public PaintSelectionStateFilter getPaintSelectionStateFilter() {
        return paintSelectionStateFilter;
    }

    /**
     * Set the PaintSelectionStateFilter filter.
     */
    public void setPaintSelectionStateFilter(PaintSelectionStateFilter paintSelectionStateFilter) {
        this.paintSelectionStateFilter = paintSelectionStateFilter;
        canvas.repaint();
    }

    /**
     * Judge if selected elements will be painted.
     */
    public boolean isSelectedStatePaintable(Element element) {
        // With no filter or no element, the selection state is always painted.
        if (element == null || paintSelectionStateFilter == null) {
            return true;
        }
        return paintSelectionStateFilter.isPaintable(element);
    }

    /**
     * Returns <tt>true</tt> if auto adjust canvas size.
     */
    public boolean isEnableAutoAdjustCanvasSize() {
        return enableAutoAdjustCanvasSize;
    }

    /**
     * Sets the property to indicate whether canvas size is auto adjusted.
     */
    public void setEnableAutoAdjustCanvasSize(boolean canvasSize) {
        this.enableAutoAdjustCanvasSize = canvasSize;
    }

    /**
     * Get illegal link visible property.
     */
    public boolean isEnableIllegalLinkVisible() {
        return enableIllegalLinkVisible;
    }

    /**
     * Set the property to indicate if illegal link will be painted.
     */
    public void setEnableIllegalLinkVisible(boolean enableIllegalLinkVisible) {
        this.enableIllegalLinkVisible = enableIllegalLinkVisible;
        this.getCanvas().repaint();
    }

    /**
     * Get current doubleClickableFilter.
     */
    public DoubleClickableFilter getDoubleClickableFilter() {
        return doubleClickableFilter;
    }

    /**
     * Set a new doubleClickableFilter to this Network.
     *
     * @param doubleClickableFilter DoubleClickableFilter
     */
    public void setDoubleClickableFilter(DoubleClickableFilter doubleClickableFilter) {
        this.doubleClickableFilter = doubleClickableFilter;
    }

    /**
     * Returns <tt>true</tt> if can double click the element.
     */
    public boolean isDoubleClickable(Element element) {
        // With no filter installed, every element, including null, counts as double clickable.
        if (doubleClickableFilter == null) {
            return true;
        }
        return doubleClickableFilter.isDoubleClickable(element);
    }

    /**
     * Returns <tt>true</tt> if enable double click to up one level subnetwork.
     */
    public boolean isEnableDoubleClickToUp() {
        return enableDoubleClickToUp;
    }

    /**
     * Set the property to indicate if enable double click up one level subnetwork.
     */
    public void setEnableDoubleClickToUp(boolean enableDoubleClickToUp) {
        this.enableDoubleClickToUp = enableDoubleClickToUp;
    }

    /**
     * Returns <tt>true</tt> if can enter blank subnetwork.
     */
    public boolean isEnableEnterEmptySubNetwork() {
        return enableEnterEmptySubNetwork;
    }

    /**
     * Set the property to indicate if enter blank subnetwork.
     */
    public void setEnableEnterEmptySubNetwork(boolean enableIntoEmptySubNetwork) {
        this.enableEnterEmptySubNetwork = enableIntoEmptySubNetwork;
    }

    /**
     * Returns <tt>true</tt> if enable auto scroll.
     */
    public boolean isEnableAutoScroll() {
        return enableAutoScroll;
    }

    /**
     * Set the property to indicate if enable auto scroll.
     */
    public void setEnableAutoScroll(boolean enableAutoScroll) {
        this.enableAutoScroll = enableAutoScroll;
    }

    /**
     * Returns <tt>true</tt> if link bundle handler is shown.
     */
    public boolean isShowLinkBundleHandler() {
        return showLinkBundleHandler;
    }

    /**
     * Sets the property to indicate if show link bundle handler
     *
     * @param b true to display link bundle handler
     */
    public void setShowLinkBundleHandler(boolean b) {
        this.showLinkBundleHandler = b;
        canvas.repaint();
    }

    /**
     * Get alpha value.
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * Set alpha value, alpha is 1.0f by default.
     */
    public void setAlpha(float alpha) {
        // Both ends of the range are allowed. An out-of-range value throws and leaves the current
        // alpha unchanged.
        if (alpha < 0f || alpha > 1f) {
            throw new IllegalArgumentException("alpha value out of range between 0.0f and 1.0f");
        }
        this.alpha = alpha;
        canvas.repaint();
    }

    /**
     * Adds a <code>ActionListener</code> notified when the background is double clicked.
     *
     * @param listener The listener to receive events.
     */
    public void addBackgroundDoubleClickedActionListener(ActionListener listener) {
        // Adding the same listener twice has no effect.
        if (!backgroundDoubleClickedActionListeners.contains(listener)) {
            backgroundDoubleClickedActionListeners.add(listener);
        }
    }

    /**
     * Removes a background double clicked <code>ActionListener</code>.
     *
     * @param listener The listener to remove.
     */
    public void removeBackgroundDoubleClickedActionListener(ActionListener listener) {
        backgroundDoubleClickedActionListeners.remove(listener);
    }

    /**
     * fire background double clicked action event to all background double clicked action listeners.
     */
    public void fireBackgroundDoubleClicked(MouseActionEvent event) {
        // Listeners are called in the order added. The size is checked each pass, so listeners
        // added while firing are reached in the same round.
        for (int i = 0; i < backgroundDoubleClickedActionListeners.size(); i++) {
            ActionListener listener = (ActionListener) backgroundDoubleClickedActionListeners.get(i);
            listener.actionPerformed(event);
        }
    }

    /**
     * Adds an action listener that will be notified when an element
     * is double clicked on Network.
     */
    public void addElementDoubleClickedActionListener(ActionListener listener) {
        if (!elementDoubleClickedActionListeners.contains(listener)) {
            elementDoubleClickedActionListeners.add(listener);
        }
    }

    /**
     * remove ActionListener
     *
     * @see {@link #addElementDoubleClickedActionListener}
     */
    public void removeElementDoubleClickedActionListener(ActionListener listener) {
        elementDoubleClickedActionListeners.remove(listener);
    }

    /**
     * get all element double clicked action listeners.
     *
     * @see {@link #addElementDoubleClickedActionListener}
     */
    public List getElementDoubleClickedActionListeners() {
        // The live list is returned, so changes to it affect which listeners are fired.
        return elementDoubleClickedActionListeners;
    }

    /**
     * get all element clicked action listeners.
     *
     * @see {@link #addElementClickedActionListener}
     */
    public List getElementClickedActionListeners() {
        return elementClickedActionListeners;
    }

    /**
     * get all background double clicked action listeners.
     *
     * @see {@link #addBackgroundDoubleClickedActionListener}
     */
    public List getBackgroundDoubleClickedActionListeners() {
        return backgroundDoubleClickedActionListeners;
    }

    /**
     * fire element double clicked action event to all element double clicked action listeners.
     */
    public void fireElementDoubleClicked(MouseActionEvent event) {
        for (int i = 0; i < elementDoubleClickedActionListeners.size(); i++) {
            ActionListener listener = (ActionListener) elementDoubleClickedActionListeners.get(i);
            listener.actionPerformed(event);
        }
    }

    /**
     * Adds an action listener that will be notified when an element
     * is clicked on Network.
     */
    public void addElementClickedActionListener(ActionListener listener) {
        if (!elementClickedActionListeners.contains(listener)) {
            elementClickedActionListeners.add(listener);
        }
    }

    /**
     * remove element clicked action listener.
     */
    public void removeElementClickedActionListener(ActionListener listener) {
        elementClickedActionListeners.remove(listener);
    }

    /**
     * fire element clicked action event to all element clicked action listeners.
     */
    public void fireElementClicked(MouseActionEvent event) {
        for (int i = 0; i < elementClickedActionListeners.size(); i++) {
            ActionListener listener = (ActionListener) elementClickedActionListeners.get(i);
            listener.actionPerformed(event);
        }
    }

    /**
     * Get dragging critical value.
     */
    public int getDragCriticalValue() {
        return dragCriticalValue;
    }

    /**
     * Set dragging critical value.
     */
    public void setDragCriticalValue(int dragCriticalValue) {
        this.dragCriticalValue = dragCriticalValue;
    }

    /**
     * Get property of whether the element's transparent area are selectable.
     */
    public boolean isElementTransparentAreaSelectable() {
        return elementTransparentAreaSelectable;
    }

    /**
     * Set property of whether the element's transparent area are selectable.
     */
    public void setElementTransparentAreaSelectable(boolean isElementTransparentAreaSelectable) {
        this.elementTransparentAreaSelectable = isElementTransparentAreaSelectable;
    }

    /**
     * Get dragging speed. It is normal speed by default.
     */
    public DraggingSpeed getDraggingSpeed() {
        return draggingSpeed;
    }

    /**
     * Set dragging speed.
     */
    public void setDraggingSpeed(DraggingSpeed draggingSpeed) {
        this.draggingSpeed = draggingSpeed;
    }

    /**
     * Get Printer.
     */
    public NetworkPrinter getPrinter() {
        return this.printer;
    }

    /**
     * Paint this network on a special Graphics with given zooming factor.
     *
     * @param g                   a graphics to paint on.
     * @param logicalWidthScale   the scaling factor for x coordinates.
     * @param logicalHeightScale  the scaling factor for y coordinates.
     * @param considerClipBounds  paint the elements on clipping bounds if the value be true;paint the whole network
     *                            content if the vale be false.
     */
    public void paintNetworkContent(Graphics g, double logicalWidthScale, double logicalHeightScale, boolean considerClipBounds) {
        // The global animation flag follows this network only for the length of one paint. It is
        // always reset to true afterwards, not to whatever value it had before.
        NetworkConfig.animationEnabled = enableAnimation;
        NetworkPainter.paintNetwork(this, g, logicalWidthScale, logicalHeightScale, considerClipBounds);
        // Components stamped through the renderer pane during painting are removed again, so none
        // stay attached to the canvas between paints.
        this.canvas.rendererPane.removeAll();
        NetworkConfig.animationEnabled = true;
    }

    protected String getCanvasToolTipText(MouseEvent event) {
        Object text = null;
        if (elementToolTipTextGenerator != null) {
            // When no element is under the pointer, the generator receives null.
            Element element = getElementPhysicalAt(event.getPoint());
            text = elementToolTipTextGenerator.generate(element);

        }
        return StringUtil.toDisplayString(text);
    }

    protected JToolTip createCanvasToolTip() {
        return null;
    }

    /**
     * switch the current screen to full screen mode
     *
     * @see #showFullScreen()
     * @see calralia.base.internal.geometry.FullScreenHelper
     */
    public void toggleFullScreen() {
        fullScreenHelper.toggle();
    }

    /**
     * switch the current screen to full screen mode.
     *
     * @see #exitFullScreen
     * @see #toggleFullScreen
     * @see calralia.base.internal.geometry.FullScreenHelper
     */
    public void showFullScreen() {
        fullScreenHelper.show();
    }

    /**
     * switch the current screen from full screen mode to normal mode.
     *
     * @see #showFullScreen
     * @see #toggleFullScreen
     * @see calralia.base.internal.geometry.FullScreenHelper
     */
    public void exitFullScreen() {
        fullScreenHelper.exit();
    }

    /**
     * set full screen attachment
     *
     * @see #exitFullScreen
     * @see #toggleFullScreen
     * @see #showFullScreen
     * @see calralia.base.internal.geometry.FullScreenHelper
     */
    public void setFullScreenAttachment(JComponent comp, JComponent target, Object constraint) {
        fullScreenHelper.setAttachment(comp, target, constraint);
    }

    /**
     * is full screen mode
     *
     * @see #exitFullScreen
     * @see #toggleFullScreen
     * @see #showFullScreen
     * @see calralia.base.internal.geometry.FullScreenHelper
     */
    public boolean isFullScreen() {
        return fullScreenHelper.isFullScreen();
    }

    /**
     * Install handler that will be notified when the background is double clicked on Network.
     */
    private void installBackgroundDoubleClickHandler() {
        addBackgroundDoubleClickedActionListener(new BackgroundDoubleClickHandler(this));
    }

    /**
     * Determines if the specified Element is visible by all visible filters and the layer model
     */
    public boolean isVisible(Element element) {
        // Elements not held by the current data box are never visible, whatever the filters say.
        if (element == null || !dataBox.containsByID(element.getID())) {
            return false;
        }
        // While a single element is being exported, it is the only visible element, and the
        // filters and layer model are bypassed.
        if (exportingElement != null) {
            return element == exportingElement;
        }
        // Every visible filter must accept the element before the layer model is asked. The
        // default list holds an ElementVisibleFilter for this network.
        Iterator it = visibleFilters.iterator();
        while (it.hasNext()) {
            VisibleFilter filter = (VisibleFilter) it.next();
            if (!filter.isVisible(element)) {
                return false;
            }
        }
        return getDataBox().getLayerModel().isVisible(element);
    }

    /**
     * Determines if the specified Element is movable by all movable filters and by the layer model
     */
    public boolean isMovable(Element element) {
        // Links are never movable, whatever filters are installed.
        if (element instanceof Link) {
            return false;
        }
        // Every filter must accept the element, and then the layer model has the final say. The
        // default filter list holds NotEquipmentMovableFilter.
        Iterator it = movableFilters.iterator();
        while (it.hasNext()) {
            MovableFilter filter = (MovableFilter) it.next();
            if (!filter.isMovable(element)) {
                return false;
            }
        }
        return getDataBox().getLayerModel().isMovable(element);
    }

    /**
     * Determines if the specified Element is selectable by all selectable filters and by the layer model
     */
    public boolean isSelectable(Element element) {
        // A null element is never selectable. Otherwise every selectable filter and then the layer
        // model must allow it.
        if (element == null) {
            return false;
        }
        Iterator it = selectableFilters.iterator();
        while (it.hasNext()) {
            SelectableFilter filter = (SelectableFilter) it.next();
            if (!filter.isSelectable(element)) {
                return false;
            }
        }
        return getDataBox().getLayerModel().isSelectable(element);
    }

    /**
     * Install the default visible filter
     */
    private void installVisibleFilter() {
        visibleFilters.add(new ElementVisibleFilter(this));
    }

    /**
     * Install the default movable filter
     */
    private void installMovableFilter() {
        movableFilters.add(NotEquipmentMovableFilter.INSTANCE);
    }

    /**
     * Installs the specified input handler onto network canvas as a listener for mouse, mouse motion,
     * and keyboard events. Many handlers can be added.
     */
    private void installInputHandler(InputHandler l) {
        canvas.addMouseListener(l);
        canvas.addMouseMotionListener(l);
        canvas.addKeyListener(l);
    }

    /**
     * Add a special Canvas cushion. It can be be used to customize the custom drawing.
     *
     * @param canvasCushion the canvas cushion to be added
     */
    public void addCanvasCushion(CanvasCushion canvasCushion) {
        if (!canvasCushions.contains(canvasCushion)) {
            canvasCushions.add(canvasCushion);
            canvas.repaint();
        }
    }

    /**
     * Remove a special canvas cushion.
     *
     * @param canvasCushion the canvas cushion to be removed
     */
    public void removeCanvasCushion(CanvasCushion canvasCushion) {
        canvasCushions.remove(canvasCushion);
        canvas.repaint();
    }

    /**
     * Get all added canvas cushions.
     *
     * @return a list of CanvasCushion
     */
    public List getCanvasCushions() {
        return canvasCushions;
    }

    /**
     * Add a special canvas CanvasMarker. You can use CanvasMarker to customize
     * the custom drawing.
     */
    public void addCanvasMarker(CanvasMarker marker) {
        if (!canvasMarkers.contains(marker)) {
            canvasMarkers.add(marker);
            canvas.repaint();
        }
    }

    /**
     * Remove a special canvas marker.
     *
     * @param marker the canvas marker to be removed
     */
    public void removeCanvasMarker(CanvasMarker marker) {
        canvasMarkers.remove(marker);
        canvas.repaint();
    }

    /**
     * Get all added canvas markers.
     *
     * @return a list of CanvasMarker
     */
    public List getCanvasMarkers() {
        return canvasMarkers;
    }

    /**
     * Uninstalls the specified input handler onto network canvas as a listener for mouse, mouse motion,
     * and keyboard events.
     */
    private void uninstallInputHandler(InputHandler l) {
        canvas.removeMouseListener(l);
        canvas.removeMouseMotionListener(l);
        canvas.removeKeyListener(l);
    }

    /**
     * Initialize a canvas for this TNetwork.
     */
    private void initCanvas() {
        // The toolbar factory may return null, in which case no toolbar is added.
        toolbar = NetworkToolBarFactory.getSimpleToolBar(this);
        this.setLayout(new BorderLayout());
        if (getToolbar() != null) {
            this.add(getToolbar(), BorderLayout.NORTH);
        }
        this.add(layeredPane, BorderLayout.CENTER);
        // The null layout is needed for free placement of overlays such as the default overview,
        // at fixed positions.
        layeredPane.setLayout(null);
        layeredPane.add(canvasScrollPane);
        // Each scroll-bar step moves 8 pixels.
        canvasScrollPane.getHorizontalScrollBar().setUnitIncrement(8);
        canvasScrollPane.getVerticalScrollBar().setUnitIncrement(8);
        canvasScrollPane.setViewportView(canvas);
        // Resizing the scroll pane may change the canvas size needed, which is only applied when
        // auto adjusting is on.
        canvasScrollPane.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent componentEvent) {
                adjustCanvasSize();
            }
        });
        // Drag and drop is set up only when the UI manager flag is on when the network is built.
        if (TUIManager.getBoolean("network.enable.dnd")) {
            initDnD();
        }
        setInteractionMode(InteractionModeFactory.getDefaultMode(this));
        installVisibleFilter();
        installMovableFilter();
        installBackgroundDoubleClickHandler();
        canvas.addMouseWheelListener(new WheelZoomInputHandler(this));
        // This registers with the alarm severity listeners so that severity changes repaint the
        // canvas.
        AlarmSeverity.addAlarmSeverityChangeListener(alarmSeverityListener);
        // The blinking and gif listeners are created only when those features are enabled at
        // construction. They can be toggled later through the setters.
        if (isEnableBlinking()) {
            blinkingListener = createBlinkingListener();
            BlinkingManager.getInstance().addListener(blinkingListener);
        }
        if (isEnableAnimation()) {
            animateListener = createGifAnimateListener();
            ImagePathResolver.getInstance().addListener(animateListener);
        }
    }

    /**
     * initializes DnD(drag and drop) for this network.
     */
    protected void initDnD() {
        NetworkConfig.installDnD(this);
    }

    private void installInteractionMode(InteractionMode mode) {
        InputHandler[] listeners = mode.getHandlers();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                installInputHandler(listeners[i]);
            }
        }
    }

    private void uninstallInteractionMode(InteractionMode mode) {
        InputHandler[] listeners = mode.getHandlers();
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                uninstallInputHandler(listeners[i]);
            }
        }
    }

    /**
     * Registers this network's listeners on the current TDataBox.
     */
    private void addDataBoxListeners() {
        dataBox.addDataBoxListener(dataBoxHandler);
        dataBox.getSelectionModel().addDataBoxSelectionListener(dataBoxHandler);
        dataBox.addElementPropertyChangeListener(elementRenderer);
        dataBox.addDataBoxSequenceListener(sequenceListener);
        dataBox.getPropertyChangeSupport().addPropertyChangeListener(backgroundChangeListener);
        dataBox.getLayerModel().addLayerModelListener(layerModelListener);
        dataBox.getLayerModel().addLayerPropertyChangeListener(layerPropertyListener);
    }

    /**
     * Unregisters this network's listeners from the current TDataBox.
     */
    private void removeDataBoxListeners() {
        dataBox.removeDataBoxListener(dataBoxHandler);
        dataBox.getSelectionModel().removeDataBoxSelectionListener(dataBoxHandler);
        dataBox.removeElementPropertyChangeListener(elementRenderer);
        dataBox.removeDataBoxSequenceListener(sequenceListener);
        dataBox.getPropertyChangeSupport().removePropertyChangeListener(backgroundChangeListener);
        dataBox.getLayerModel().removeLayerModelListener(layerModelListener);
        dataBox.getLayerModel().removeLayerPropertyChangeListener(layerPropertyListener);
    }

    /**
     * Get the canvas size.
     */
    public Dimension getCanvasSize() {
        return canvas.getSize();
    }

    /**
     * Get canvas on this TNetwork.
     */
    public JComponent getCanvas() {
        return canvas;
    }

    /**
     * Get the selection model of the TDataBox.
     */
    public DataBoxSelectionModel getSelectionModel() {
        return dataBox.getSelectionModel();
    }

    /**
     * Get last selected element.
     *
     * @return Element return null if no Element selected
     */
    public Element getLastSelectedElement() {
        return dataBox.getLastSelectedElement();
    }

    /**
     * Get an iterator to represent all selected elements.
     */
    public Iterator selection() {
        return dataBox.selection();
    }

    /**
     * Returns the current TDataBox to which data mode is bound.
     */
    public TDataBox getDataBox() {
        return dataBox;
    }

    /**
     * Sets the TDataBox to a new object.
     *
     * @param box a new TDataBox for data mode to be bound to.
     *            Allows the application to replace the default TDataBox with a new one.
     *            Fires a property change event with property name "databox".
     */
    public void setDataBox(TDataBox box) {
        if (box == null) {
            throw new NullPointerException("Cannot set a null TDataBox.");
        }
        // The bounds cache and UI table belong to the old box's elements, so both are emptied
        // before the switch. Stale entries would otherwise be reused for elements of the new box.
        elementBoundsCache.clear();
        elementRenderer.clearUITable();

        // This runs on the previous box. During construction that is the field's initial TDataBox,
        // because field initializers run before the constructor body.
        removeDataBoxListeners();
        TDataBox oldBox = dataBox;
        dataBox = box;
        // A new box with no background inherits the old one. A background that the new box already
        // has is kept.
        if (dataBox.getBackground() == null && oldBox.getBackground() != null) {
            // keep same background if not changed yet.
            dataBox.setBackground(oldBox.getBackground());
        }
        addDataBoxListeners();
        adjustCanvasSize();
        firePropertyChange("databox", oldBox, box);
        canvas.repaint();

        // reset the current subnetwork if the new dataBox does not contain it.
        if (currentSubNetwork != null && !dataBox.contains(currentSubNetwork)) {
            setCurrentSubNetwork(null);
        }
    }

    /**
     * Returns the network background from the current TDataBox.
     */
    public Background getNetworkBackground() {
        return dataBox.getBackground();
    }

    /**
     * Set a new background by calling setBackground(Background).
     *
     * @param background the new background
     * @see TDataBox#setBackground(Background)
     */
    public void setNetworkBackground(Background background) {
        setBackground(background);
    }

    /**
     * Set a new background by setting the TDataBox's background.
     *
     * @param background the new background
     * @see TDataBox#setBackground(Background)
     */
    public void setBackground(Background background) {
        dataBox.setBackground(background);
    }

    /**
     * Set a new background by new TextureBackground(imageURL).
     *
     * @param imageURL the new background from
     * @see TextureBackground
     */
    public void setTextureBackground(String imageURL) {
        setBackground(new TextureBackground(imageURL));
    }

    /**
     * Set a new background by new ImageBackground(imageURL).
     *
     * @param imageURL the new background from
     * @see ImageBackground
     */
    public void setImageBackground(String imageURL) {
        setBackground(new ImageBackground(imageURL));
    }

    /**
     * Set a new background by new ColorBackground(color).
     *
     * @param color the new background from
     * @see ColorBackground
     */
    public void setColorBackground(Color color) {
        setBackground(new ColorBackground(color));
    }

    /**
     * Returns <tt>true</tt> if apply the background through subnetwork.
     */
    public boolean isApplyBackgroundThroughSubNetwork() {
        return applyBackgroundThroughSubNetwork;
    }

    /**
     * Sets the property to indicates whether apply background through subnetwork.
     */
    public void setApplyBackgroundThroughSubNetwork(boolean applyBackgroundThroughSubNetwork) {
        this.applyBackgroundThroughSubNetwork = applyBackgroundThroughSubNetwork;
    }

    /**
     * Get current background.
     *
     * @return the current background
     */
    public Background getCurrentBackground() {
        // At the top level, the box background is used. In a subnetwork, its own background is
        // used, and the box background only when it has none and applying it through subnetworks
        // is on.
        if (currentSubNetwork == null) {
            return dataBox.getBackground();
        }
        Background background = currentSubNetwork.getBackground();
        if (background == null && applyBackgroundThroughSubNetwork) {
            return dataBox.getBackground();
        }
        return background;
    }

    /**
     * Set a new background to current background.
     *
     * @param background the new background
     */
    public void setCurrentBackground(Background background) {
        // The background goes to the level being shown: the box at the top level, otherwise the
        // subnetwork.
        if (currentSubNetwork == null) {
            setBackground(background);
        } else {
            currentSubNetwork.setBackground(background);
        }
    }

    /**
     * Get central presentation of current logical position.
     *
     * @return a center point of current logical position
     */
    public Point getLogicalCenterPoint() {
        Rectangle viewRect = canvasScrollPane.getViewport().getViewRect();
        // The half width is computed in integer arithmetic before being widened. For example, x
        // 100 and width 801 give cx 500; at zoom 2 the logical center x is 250.
        double cx = viewRect.x + viewRect.width / 2;
        double cy = viewRect.y + viewRect.height / 2;
        return new Point((int) (cx / zoomer.getZoom()), (int) (cy / zoomer.getZoom()));
    }

    /**
     * Set current logical network center point.
     *
     * @param centerPoint the center point to be displayed in the canvas
     * @see NetworkConfig#centerOnLogicalPoint
     */
    public void setLogicalCenterPoint(Point centerPoint) {
        NetworkConfig.centerOnLogicalPoint(this, centerPoint);
    }

    /**
     * Set current physical network center point.
     *
     * @param centerPoint the center point to be displayed in the canvas
     * @see NetworkConfig#centerOnLogicalPoint
     */
    public void setPhysicalCenterPoint(Point centerPoint) {
        double zoom = getZoom();
        // The physical point is converted to logical by dividing by the zoom and truncating. For
        // example, (155, 90) at zoom 2 becomes (77, 45).
        Point point = new Point((int) (centerPoint.getX() / zoom), (int) (centerPoint.y / zoom));
        NetworkConfig.centerOnLogicalPoint(this, point);
    }

    /**
     * Get physical center point on current canvas.
     *
     * @return a center point of current physical position
     */
    public Point getPhysicalCenterPoint() {
        Rectangle viewRect = canvasScrollPane.getViewport().getViewRect();
        int cx = viewRect.x + viewRect.width / 2;
        int cy = viewRect.y + viewRect.height / 2;
        return new Point(cx, cy);
    }

    /**
     * Get current logical network size.
     *
     * @return the logical size of the network
     */
    public Dimension getLogicalSize() {
        return NetworkConfig.computeLogicalSize(this);
    }

    /**
     * Adjusts the canvas size if auto adjusting is enabled.
     *
     * @return true if the canvas size is changed
     * @see #isEnableAutoAdjustCanvasSize()
     */
    public boolean adjustCanvasSize() {
        // Without auto adjusting, nothing changes and false is returned. forceAdjustCanvasSize
        // bypasses this check.
        if (!isEnableAutoAdjustCanvasSize()) {
            return false;
        }
        return NetworkConfig.adjustCanvasSize(this);
    }

    /**
     * Adjusts the canvas size even if auto adjusting is disabled.
     *
     * @return true if the canvas size is changed
     * @see #adjustCanvasSize()
     */
    public boolean forceAdjustCanvasSize() {
        return NetworkConfig.adjustCanvasSize(this);
    }

    /**
     * Adjusts the canvas size to fit the given element.
     *
     * @param element the element to fit
     * @return true if the canvas size is changed
     * @see #adjustCanvasSize()
     */
    public boolean adjustCanvasSize(Element element) {
        if (!isEnableAutoAdjustCanvasSize()) {
            return false;
        }
        return NetworkConfig.adjustCanvasSizeForElement(this, element);
    }

    /**
     * Adjusts the canvas size to contain the given point.
     *
     * @param point the point to contain
     * @return true if the canvas size is changed
     * @see #isEnableAutoAdjustCanvasSize()
     */
    public boolean adjustCanvasSize(Point point) {
        if (!isEnableAutoAdjustCanvasSize()) {
            return false;
        }
        return NetworkConfig.adjustCanvasSizeTo(this, point.x, point.y);
    }

    /**
     * Adjusts the canvas size to contain the given coordinates.
     *
     * @param width  the x-coordinate to contain
     * @param height the y-coordinate to contain
     * @return true if the canvas size is changed
     * @see #adjustCanvasSize()
     */
    public boolean adjustCanvasSize(int width, int height) {
        if (!isEnableAutoAdjustCanvasSize()) {
            return false;
        }
        return NetworkConfig.adjustCanvasSizeTo(this, width, height);
    }

    /**
     * Pan the view by the given offsets.
     *
     * @param width  the x offset
     * @param height the y offset
     * @see NetworkConfig#panCanvas(TNetwork, int, int)
     */
    public void panCanvas(int width, int height) {
        NetworkConfig.panCanvas(this, width, height);
    }

    /**
     * Scroll to make element be the visible to the user.
     *
     * @param element the element to be displayed in the canvas
     */
    public void ensureVisible(Element element) {
        NetworkConfig.ensureElementVisible(this, element);
    }

    /**
     * Scroll to make a rectangle area be the visible area to the user.
     *
     * @param box the rectangle area to be displayed in the canvas
     */
    public void ensureVisible(Rectangle box) {
        NetworkConfig.ensureBoundsVisible(this, box);
    }

    /**
     * Get the NetworkElementRenderer in this network.
     */
    public NetworkElementRenderer getRenderer() {
        return elementRenderer;
    }

    /**
     * Returns the bounds of an Element as a Rectangle(upper-left-based).
     *
     * @param element the element to get the bounds of
     * @return the bounds, or null if unknown
     */
    public Rectangle getElementBounds(Element element) {
        if (element == null) {
            return null;
        }
        // The cache keeps a Rectangle2D copy per element. getBounds hands every caller a new
        // Rectangle, so callers may modify what they receive.
        Rectangle2D rect2D = (Rectangle2D) elementBoundsCache.get(element);
        if (rect2D == null) {
            // On a cache miss the renderer computes the bounds. A null result is not cached, so it
            // is asked again on the next call.
            Rectangle rect = elementRenderer.getBounds(element);
            if (rect != null) {
                rect2D = new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(),
                        rect.getHeight());
                elementBoundsCache.put(element, rect2D);
            }
        }
        if (rect2D != null) {
            return rect2D.getBounds();
        }
        return null;
    }

    /**
     * Get the group child bounds generator
     */
    public Generator getGroupChildBoundsGenerator() {
        return groupChildBoundsGenerator;
    }

    /**
     * Set the group child bounds generator
     */
    public void setGroupChildBoundsGenerator(Generator groupChildBoundsGenerator) {
        this.groupChildBoundsGenerator = groupChildBoundsGenerator;
        canvas.repaint();
    }

    /**
     * Invalidate the Element(bounds).When the bounds is changed, we must invalidate it.
     */
    public void invalidateElementBounds(Element element) {
        if (element == null) {
            return;
        }
        // The area the element used to occupy is repainted before the cached bounds are dropped,
        // so no trace of the old bounds stays on screen.
        Rectangle2D rect2D = (Rectangle2D) elementBoundsCache.get(element);
        if (rect2D != null) {
            elementRenderer.repaintLogicalBounds(rect2D.getBounds());
            elementBoundsCache.remove(element);
        }
        // The element is also repainted at its new bounds, which are computed again on demand.
        repaint(element);

    }

    /**
     * Get the elementBoundsCache, it holds all the bounds of the elements.
     */
    public Map getElementBoundsCache() {
        return elementBoundsCache;
    }

    /**
     * Invalidates all the element bounds.When all the bounds changed,we must invalidate them.
     *
     * @see #invalidateElementBounds(Element element)
     */
    public void invalidateAllElementBounds() {
        elementBoundsCache.clear();
        canvas.repaint();
    }

    /**
     * Returns elements within a rectangular world frame.
     *
     * @param rect               the rectangle to check
     * @param intersectSelection <tt>true</tt> if using intersect selection
     *                           <tt>false</tt> if using contain selection
     * @return a list of Element within the rect
     */
    public List getElementsAt(Rectangle rect, boolean intersectSelection) {
        return NetworkConfig.getElementsInBounds(this, rect, intersectSelection);
    }

    /**
     * Returns one element that contains the given logical Point2D.
     *
     * @param rect the point to check
     * @return a element
     */
    public Element getElementLogicalAt(Point2D rect) {
        return NetworkConfig.getElementAt(this, (int) rect.getX(), (int) rect.getY());
    }

    /**
     * Returns one element that contains the given logical pixel point x and y.
     *
     * @param x the x-coordinate of the point
     * @param y the y-coordinate of the point
     * @return the first Element which contain the logical point
     */
    public Element getElementLogicalAt(int x, int y) {
        return NetworkConfig.getElementAt(this, x, y);
    }

    /**
     * return a List of Elements include the given logical point.
     *
     * @param logicalPoint the logical point to check
     * @param selectable   true if only need selectable elements
     * @return a list of elements
     */
    public List getElementsLogicalAt(Point logicalPoint, boolean selectable) {
        return NetworkConfig.getElementsAt(this, logicalPoint.x, logicalPoint.y, selectable);
    }

    /**
     * return a List of element at logical point.
     *
     * @param logicalPoint the logical point to check
     * @return a list of element at point
     */
    public List getElementsLogicalAt(Point logicalPoint) {
        return NetworkConfig.getAllElementsAt(this, logicalPoint.x, logicalPoint.y);
    }

    /**
     * return a List of Elements include the given logical point.
     *
     * @param logicalPointX the logical x-coordinate to check
     * @param logicalPointY the logical y-coordinate to check
     * @param selectable    true if only need selectable elements
     * @return a list of elements
     */
    public List getElementsLogicalAt(int logicalPointX, int logicalPointY, boolean selectable) {
        return NetworkConfig.getElementsAt(this, logicalPointX, logicalPointY, selectable);
    }

    /**
     * return a List of Elements include the given logical point.
     *
     * @param logicalPointX the logical x-coordinate to check
     * @param logicalPointY the logical y-coordinate to check
     * @return a list of elements
     */
    public List getElementsLogicalAt(int logicalPointX, int logicalPointY) {
        return NetworkConfig.getAllElementsAt(this, logicalPointX, logicalPointY);
    }

    /**
     * Returns one selected element that contains the given logical point x and y.
     *
     * @param lpx the logical x-coordinate of the point
     * @param lpy the logical y-coordinate of the point
     * @return the selected element at the point
     */
    public Element getSelectedElementLogicalAt(int lpx, int lpy) {
        return NetworkConfig.getSelectedElementAt(this, lpx, lpy);
    }

    /**
     * Returns one selected element that contains the given physical point.
     *
     * @param point the point to check
     * @return the selected element at the physical point
     */
    public Element getSelectedElementPhysicalAt(Point point) {
        return getSelectedElementPhysicalAt(point.x, point.y);
    }

    /**
     * Returns one selected element that contains the given physical point x and y.
     *
     * @param px the physical x-coordinate of the point
     * @param py the physical y-coordinate of the point
     * @return the selected element at the physical point
     */
    public Element getSelectedElementPhysicalAt(int px, int py) {
        double zoom = zoomer.getZoom();
        // The lookup runs in logical space; the physical point is converted with the current zoom
        // first.
        return getSelectedElementLogicalAt((int) (px / zoom), (int) (py / zoom));
    }

    /**
     * Returns one element that contains the given physical point.
     *
     * @param point the point to check
     * @return the first Element which contain the physical point
     */
    public Element getElementPhysicalAt(Point point) {
        return getElementPhysicalAt(point.x, point.y);
    }

    /**
     * Returns one element that contains the given physical point x and y.
     *
     * @param px the x-coordinate of the point
     * @param py the y-coordinate of the point
     * @return the first Element which contain the physical point
     */
    public Element getElementPhysicalAt(int px, int py) {
        // Physical coordinates are divided by the zoom and truncated toward zero. For example, 155
        // at zoom 2 hits logical 77.
        return getElementLogicalAt((int) (px / zoomer.getZoom()), (int) (py / zoomer.getZoom()));
    }

    /**
     * Returns elements that contains the given physical point.
     *
     * @param point the point to check
     * @return a list of Element which contain the physical point
     */
    public List getElementsPhysicalAt(Point point) {
        return getElementsPhysicalAt(point.x, point.y);
    }

    /**
     * Returns elements that contains the given physical point x and y.
     *
     * @param px the x-coordinate of the point
     * @param py the y-coordinate of the point
     * @return a list of Element which contain the physical point
     */
    public List getElementsPhysicalAt(int px, int py) {
        return getElementsLogicalAt((int) (px / zoomer.getZoom()), (int) (py / zoomer.getZoom()));
    }

    /**
     * Sets a single Element to be selected exclusively, and remove from the previous
     * selected items.
     *
     * @param element Element have been selected this time
     */
    public void setSelection(Element element) {
        // A null element leaves the selection unchanged.
        if (element != null) {
            dataBox.getSelectionModel().setSelection(element);
        }
    }

    /**
     * Appends a single Element to selection set.
     *
     * @param element Element have been selected this time
     */
    public void appendSelection(Element element) {
        if (element != null) {
            dataBox.getSelectionModel().appendSelection(element);
        }
    }

    /**
     * Removes a single Element from the current selection set.
     *
     * @param element Element to be removed from the selection.
     */
    public void removeSelection(Element element) {
        if (element != null) {
            dataBox.getSelectionModel().removeSelection(element);
        }
    }

    /**
     * Sets several Elements to be selected exclusively.
     *
     * @param col a collection of Element to be selected.
     */
    public void setSelection(Collection col) {
        // An empty or null collection leaves the selection as it is; it does not clear it.
        if (col != null && col.size() != 0) {
            dataBox.getSelectionModel().setSelection(col);
        }
    }

    /**
     * Clears all Elements from the current selection set.
     */
    public void clearSelection() {
        // When nothing is selected, the model is not touched.
        if (dataBox.getSelectionModel().size() == 0) {
            return;
        }
        dataBox.getSelectionModel().clearSelection();
    }

    /**
     * Selects all elements of this network.
     */
    public void selectAll() {
        NetworkConfig.selectAll(this);
    }

    /**
     * Gets popup menu factory
     */
    public PopupMenuFactory getPopupMenuFactory() {
        return popupMenuFactory;
    }

    /**
     * By default, there is no PopupMenuFactory object in the network.
     */
    public void setPopupMenuFactory(PopupMenuFactory popupMenuFactory) {
        this.popupMenuFactory = popupMenuFactory;
    }

    /**
     * Create image for whole network in "jpg" format at the current zoom scale.
     *
     * @param fileName  the file name with the the format of "jpg"
     *
     * @see #exportImage(String, String)
     * @see #exportImage(String, String, Rectangle, double)
     */
    public void exportImage(String fileName) {
        this.exportImage(fileName, "jpg");
    }

    /**
     * Create image for whole network at the current zoom scale.
     *
     * @param fileName   the file name with the specific format of imageType.
     * @param imageType  the format of the image
     * @return true if the exporting operation is successfully finished, otherwise false.
     * @see #exportImage(String, String, double)
     * @see #exportImage(OutputStream, String, Rectangle, double)
     * @see ImageExporter
     */
    public boolean exportImage(String fileName, String imageType) {
        return exportImage(fileName, imageType, getZoom());
    }

    /**
     * Create image for whole network.
     *
     * @param fileName   the file name with the specific format of imageType.
     * @param imageType  the format of the image
     * @param zoom       the zoom scale of the image
     * @return true if the exporting operation is successfully finished, otherwise false.
     * @see #exportImage(OutputStream, String, Rectangle, double)
     * @see ImageExporter
     */
    public boolean exportImage(String fileName, String imageType, double zoom) {
        // The bounds are the whole canvas in logical units, taken at the current zoom. The zoom
        // argument only sets the scale of the image. For example, a 1000x600 canvas at zoom 2
        // gives 500x300 logical, which is exported at zoom 1 as a 500x300 image.
        Rectangle logicalBounds = new Rectangle((int) (canvas.getWidth() / getZoom()), (int) (canvas.getHeight() / getZoom()));

        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToFile(fileName);
    }

    /**
     * Create image for whole network.
     * Save the content as image which can be as an image icon displayed in web page
     */
    public boolean exportToImageIcon(String imgFile, String imageType, double zoom) {
        Rectangle logicalBounds = new Rectangle((int) (canvas.getWidth() / getZoom()), (int) (canvas.getHeight() / getZoom()));
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToImageIcon(imgFile);
    }

    /**
     * Create image with zoom equals TNetwork's zoom.
     *
     * @param fileName   the file name with the specific format
     * @param imageType  the format of the image
     *
     * @see #exportImage(String, String, double)
     */
    public boolean exportImageCoverElements(String fileName, String imageType, int text) {
        return exportImageCoverElements(fileName, imageType, text, getZoom());
    }

    /**
     * Save the content using the elements in this TNetwork as an image.
     *
     * @param fileName   the file name with the specific format
     * @param imageType  the format of the image
     * @param zoom       the zoom scale of the image
     */
    public boolean exportImageCoverElements(String fileName, String imageType, int text, double zoom) {
        // With no element bounds, for example in an empty box, nothing is exported and false is
        // returned.
        Rectangle logicalBounds = NetworkConfig.getElementsBounds(this, dataBox.iterator());
        if (logicalBounds == null) {
            return false;
        }
        // The margin is added on every side. For example, bounds of 200x100 at (50, 50) with text
        // 10 become 220x120 at (40, 40).
        logicalBounds.grow(text, text);
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToFile(fileName);
    }

    /**
     * Save Elements in this TNetwork as an image icon
     */
    public boolean exportCoverElementsToImageIcon(String imgFile, String imageType, int text, double zoom) {
        Rectangle logicalBounds = NetworkConfig.getElementsBounds(this, dataBox.iterator());
        if (logicalBounds == null) {
            return false;
        }
        logicalBounds.grow(text, text);
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToImageIcon(imgFile);
    }

    /**
     * Export an element as an image, the <code>fileName</code> is the name that the generating
     * image will be saved as. The <code>extraMargin</code> parameter gives a extraMargin for the
     * operation that is needed for the image.
     *
     * @param element the element to be exported as an image
     * @param fileName the file where the element will be exported
     * @param type the exporting file format of the file
     * @param extraMargin the needed margin for the exported element in the image
     * @param zoom the scale for exporting the element, <code>1.0</code> exports with original size
     */
    public boolean exportElementToFile(Element element, String fileName, String type, int extraMargin, double zoom) {
        Rectangle rect = getElementBounds(element);
        if (rect == null) {
            // An element without known bounds cannot be exported, so nothing is written.
            return false;
        }

        // The cached bounds are returned as a fresh Rectangle, so growing it here does not change
        // the cache. For example, 40x30 at (100, 100) with a margin of 5 becomes 50x40 at (95,
        // 95).
        rect.grow(extraMargin, extraMargin);
        // Setting exportingElement makes isVisible admit only this element. The background is
        // switched off so the image shows the element alone. Both are restored after the export
        // returns.
        exportingElement = element;
        boolean back = paintBackground;
        paintBackground = false;
        ImageExporter exporter = new ImageExporter(this, zoom, rect, type);
        boolean result = exporter.exportToFile(fileName);
        paintBackground = back;
        exportingElement = null;
        return result;
    }

    /**
     * Export elements as image, using the <code>fileNameMaker</code> to make the filename for each element.
     */
    public boolean exportElementsToFile(Generator fileNameMaker, String type, int extraMargin, double zoom) {
        // The per-element results are ignored, and true is returned even when some exports fail.
        // Elements for which the generator returns null are skipped.
        Iterator it = dataBox.iterator();
        while (it.hasNext()) {
            Element e = (Element) it.next();
            String fileName = (String) fileNameMaker.generate(e);
            if (fileName != null) {
                exportElementToFile(e, fileName, type, extraMargin, zoom);
            }
        }
        return true;
    }

    public boolean exportElementToImageIcon(Element element, String imgFile, String type, int extraMargin, double zoom) {
        // This is the image-icon counterpart of exportElementToFile. It uses the same isolation of
        // the single element, with the background turned off during the export.
        Rectangle rect = getElementBounds(element);
        if (rect == null) {
            return false;
        }

        rect.grow(extraMargin, extraMargin);
        exportingElement = element;
        boolean back = paintBackground;
        paintBackground = false;
        ImageExporter exporter = new ImageExporter(this, zoom, rect, type);
        boolean result = exporter.exportToImageIcon(imgFile);
        paintBackground = back;
        exportingElement = null;
        return result;
    }

    /**
     * This is the image-icon counterpart of exportElementsToFile. It also returns true whatever
     * the individual results, and skips null file names.
     */
    public boolean exportElementsToImageIcon(Generator fileNameMaker, String type, int extraMargin, double zoom) {
        Iterator it = dataBox.iterator();
        while (it.hasNext()) {
            Element e = (Element) it.next();
            String fileName = (String) fileNameMaker.generate(e);
            if (fileName != null) {
                exportElementToImageIcon(e, fileName, type, extraMargin, zoom);
            }
        }
        return true;
    }

    /**
     * Export whole content as an image to output stream.
     */
    public boolean exportImage(OutputStream stream, String format, Rectangle logicalBounds, double zoom) {
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, format);
        return exporter.exportToStream(stream);
    }

    /**
     * Create image for whole network.
     * Export the file with the given area made up with a rectangle assigned by <code>logicalBounds</code>
     * and a zoom by <code>zoom</code>.
     *
     * @param fileName   the file name with the specific format of imageType.
     * @param imageType  the format of the image
     * @param logicalBounds the area will be adopted to export
     * @param zoom       the zoom scale of the image
     * @return true if the exporting operation is successfully finished, otherwise false.
     *
     * @see ImageExporter
     */
    public boolean exportImage(String fileName, String imageType, Rectangle logicalBounds, double zoom) {
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToFile(fileName);
    }

    /**
     * Save the content as an image icon located in an area assigned in <code>logicalBounds</code>.
     *
     * @param imgFile the file that the image will be saved as
     * @see  ImageExporter
     */
    public boolean exportToImageIcon(String imgFile, String imageType, Rectangle logicalBounds, double zoom) {
        ImageExporter exporter = new ImageExporter(this, zoom, logicalBounds, imageType);
        return exporter.exportToImageIcon(imgFile);
    }

    /**
     * Adds a single element to the current subnetwork.
     * <p/>
     * If the element's parent is null, the current subnetwork becomes its parent.
     */
    public void addElementToCurrentSubNetwork(Element element) {
        // An existing parent is kept; only parentless elements are placed in the current
        // subnetwork.
        if (element.getParent() == null) {
            element.setParent(currentSubNetwork);
        }
        dataBox.addElement(element);
        // The same event id is used for elements added through paste.
        InteractionEvent event = new InteractionEvent(element, InteractionEvent.ELEMENT_CREATED);
        fireInteractionPerformed(event);
    }

    /**
     * Pastes the copied elements into the current subnetwork.
     */
    public void pasteElements() {
        // Each pasted element fires its own interaction event, with the same id used when an
        // element is added.
        List elements = dataBox.pasteElements(currentSubNetwork);
        for (int i = 0; i < elements.size(); i++) {
            Element e = (Element) elements.get(i);
            InteractionEvent event = new InteractionEvent(e, InteractionEvent.ELEMENT_CREATED);
            fireInteractionPerformed(event);
        }
    }

    /**
     * Loads elements of the specified subnetwork to the canvas, and
     * then sets the subnetwork to be the current subnetwork.
     */
    public void loadAndEnterSubNetwork(TSubNetwork subNet) {
        dataBox.loadSubNetwork(subNet, canvas);
        // The subnetwork is loaded even when it is then not entered. An empty subnetwork is only
        // entered when that is enabled.
        if (!isEnableEnterEmptySubNetwork() && subNet.isEmpty()) {
            return;
        }
        if (isAnimateSubnetworkEnter()) {
            animateCurrentSubNetwork(subNet);
        } else {
            setCurrentSubNetwork(subNet);
        }
    }

    /**
     * Go up to the parent subnetwork.
     */
    public void upSubNetwork(boolean animate) {
        TSubNetwork curSuben = getCurrentSubNetwork();
        TSubNetwork parentSuben = CalraLiaUtil.getElementSubNetwork(curSuben);
        // When the parent is the same as the current level, nothing changes.
        if (curSuben != parentSuben) {
            if (animate) {
                animateCurrentSubNetwork(parentSuben);
            } else {
                setCurrentSubNetwork(parentSuben);
            }
        }
    }

    /**
     * Get current displaying subnetwork.
     *
     * @return the current displaying subnetwork or null if currently displaying
     *         top level network.
     */
    public TSubNetwork getCurrentSubNetwork() {
        return currentSubNetwork;
    }

    /**
     * Set current displaying subnetwork.
     *
     * @param currentSubNetwork the subnetwork to be displayed
     */
    public void setCurrentSubNetwork(TSubNetwork currentSubNetwork) {
        if (currentSubNetwork == this.currentSubNetwork) {
            return;
        }
        // Only subnetworks held by the current data box are accepted; null always means the top
        // level.
        if (currentSubNetwork != null) {
            if (dataBox.containsByID(currentSubNetwork.getID())) {
                // ok
            } else {
                throw new IllegalArgumentException("this subnetwork is not contained in box");
            }
        }
        // The view position of the level being left is stored before switching: on the subnetwork
        // itself, or in viewPoint for the top level. Each level then reopens where it was last
        // scrolled.
        if (this.currentSubNetwork != null) {
            this.currentSubNetwork.setViewPoint(canvasScrollPane.getViewport().getViewPosition());
        } else {
            viewPoint = canvasScrollPane.getViewport().getViewPosition();
        }
        // The browser record must be saved before the field changes, so it captures the level
        // being left rather than the one being entered.
        saveCurrentBrowserRecord();
        TSubNetwork old = this.currentSubNetwork;
        this.currentSubNetwork = currentSubNetwork;
        firePropertyChange("currentSubNetwork", old, currentSubNetwork);
        // The canvas is resized for the new level before its saved view position is restored.
        // Otherwise the viewport could clamp the position to the old canvas size.
        adjustCanvasSize();
        canvas.repaint();
        if (this.currentSubNetwork != null) {
            if (this.currentSubNetwork.getViewPoint() != null) {
                canvasScrollPane.getViewport().setViewPosition(this.currentSubNetwork.getViewPoint());
            }
        } else if (viewPoint != null) {
            canvasScrollPane.getViewport().setViewPosition(viewPoint);
        }

    }

    /**
     * Get current interaction mode.
     *
     * @return the currently active interaction mode
     */
    public InteractionMode getInteractionMode() {
        return interactionMode;
    }

    /**
     * Set current interaction mode. This can be used to customize edit mode to run on.
     *
     * @param interactionMode the new interaction mode
     */
    public void setInteractionMode(InteractionMode interactionMode) {
        // The old mode is cleaned up before its handlers are removed. The new mode's handlers are
        // installed before it is initialized, so init can rely on them being in place.
        if (this.interactionMode != null) {
            this.interactionMode.cleanup();
            uninstallInteractionMode(this.interactionMode);
        }
        this.interactionMode = interactionMode;
        if (this.interactionMode != null) {
            installInteractionMode(this.interactionMode);
            this.interactionMode.init();
        }
    }

    /**
     * Get the component scroll pane.
     */
    public JScrollPane getCanvasScrollPane() {
        return canvasScrollPane;
    }

    /**
     * Set property to indicate whether elements will be visible when be selected.
     *
     * @param ensureVisible ensure selected item visible
     */
    public void setEnsureVisibleOnSelected(boolean ensureVisible) {
        this.ensureVisibleOnSelected = ensureVisible;
    }

    /**
     * Return true if elements will be visible when be selected.
     */
    public boolean isEnsureVisibleOnSelected() {
        return ensureVisibleOnSelected;
    }

    public Zoomer getZoomer() {
        return zoomer;
    }

    /**
     * Set current zoomer.
     * The Zoomer changes the zoom percentage.
     *
     * @param z the new zoomer
     * @see calralia.network.zoom.Zoomer
     * @see #getZoomer()
     */
    public void setZoomer(Zoomer z) {
        if (z == null) {
            throw new NullPointerException("zoomer should not be null.");
        }
        zoomer = z;
    }

    /**
     * Get current zoom percent. 1 means 100% of current zoom.
     *
     * @return the current zoom percent
     */
    public double getZoom() {
        return zoomer.getZoom();
    }

    /**
     * Go back to previous browser record.
     */
    public void zoomBack() {
        // While restoring, the record list is flagged as modified, so the setCurrentSubNetwork
        // call inside restoreBrowserRecord does not push a new record. Only after the flag is
        // cleared is the record just used removed.
        if (browserRecords.size() > 0 && browserRecords.getLastIndex() >= 0) {
            NetworkLocation br = (NetworkLocation) browserRecords.get(browserRecords.getLastIndex());
            browserRecords.setModified(true);
            restoreBrowserRecord(br);
            browserRecords.setModified(false);
            browserRecords.removeLastElement();
        }
    }

    /**
     * Restore the subnetwork, zoom and view position of a browser record.
     *
     * @param br the record for network
     */
    private void restoreBrowserRecord(NetworkLocation br) {
        if (br == null) {
            return;
        }
        // A record whose subnetwork is no longer in the data box is skipped entirely, so neither
        // its zoom nor its view position is applied. A null subnetwork means the top level and is
        // always restorable.
        if (br.getNetwork() == null || dataBox.contains(br.getNetwork())) {
            setCurrentSubNetwork(br.getNetwork());
            getZoomer().setZoom(br.getZoom());
            canvasScrollPane.getViewport().setViewPosition(br.getLocation());
        }
    }

    /**
     * Save(add) the current subnetwork, zoom and view position as a browser record.
     */
    public void saveCurrentBrowserRecord() {
        // Records are only added while the list is not flagged as modified, which stops zoomBack
        // from recording the state it is leaving.
        if (!browserRecords.isModified()) {
            NetworkLocation record = new NetworkLocation(getCurrentSubNetwork(), zoomer.getZoom(),
                    canvasScrollPane.getViewport().getViewPosition());
            browserRecords.addElement(record);
        }
    }

    /**
     * Get the default ButtonGroup of the network toolbar.
     */
    public ButtonGroup getDefaultButtonGroup() {
        // The default button group is kept as a client property of the toolbar under this key.
        // Without a toolbar there is none.
        if (toolbar == null) {
            return null;
        }
        String key = "buttonGroup:default";
        return (ButtonGroup) toolbar.getClientProperty(key);
    }

    /**
     * Get toolbar.
     */
    public JToolBar getToolbar() {
        return toolbar;
    }

    /**
     * Sets a panel as the toolbar.
     *
     * @param toolbar the new Toolbar panel
     * @see #setToolbarByName(String name)
     */
    public void setToolbar(JToolBar toolbar) {
        // The old toolbar is removed first, so only one ever sits in the north position. A null
        // value leaves no toolbar.
        if (this.toolbar != null) {
            remove(this.toolbar);
        }
        this.toolbar = toolbar;
        if (toolbar != null) {
            add(toolbar, BorderLayout.NORTH);
        }
        validate();
    }

    /**
     * Get the Toolbar Button
     */
    public AbstractButton getToolbarButtonByName(String name) {
        if (name == null) {
            return null;
        }
        if (toolbar == null) {
            return null;
        }
        Component[] comps = toolbar.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) comps[i];
                // Comparing from the name side handles buttons that have no name.
                if (name.equals(b.getName())) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Sets the toolbar created by NetworkToolBarFactory for the given name.
     */
    public void setToolbarByName(String name) {
        setToolbar(NetworkToolBarFactory.getToolBar(name, this));
    }

    /**
     * Add a VisibleFilter, this network will change the element's visible property.
     * For more information, pleas see VisibleFilter.
     */
    public void addVisibleFilter(VisibleFilter filter) {
        if (filter != null && !visibleFilters.contains(filter)) {
            visibleFilters.add(filter);
            getCanvas().repaint();
        }
    }

    /**
     * Get all visible filters on this network.
     */
    public List getVisibleFilters() {
        // A copy is returned, so changing it does not change the installed filters. Use the add
        // and remove methods for that.
        return new ArrayList(visibleFilters);
    }

    /**
     * Remove a VisibleFilter from this network.
     */
    public void removeVisibleFilter(VisibleFilter filter) {
        if (filter != null) {
            visibleFilters.remove(filter);
            getCanvas().repaint();
        }
    }

    /**
     * Sets a MovableFilter for the network.
     */
    public void setMovableFilter(MovableFilter filter) {
        // This replaces every movable filter, including the default one. Passing null leaves the
        // list empty, so only the layer model decides.
        movableFilters.clear();
        if (filter != null) {
            movableFilters.add(filter);
        }
    }

    /**
     * Add a selectable filter.
     *
     * @param filter an instance of SelectableFilter
     * @see #isSelectable(Element)
     * @see SelectableFilter
     */
    public void addSelectableFilter(SelectableFilter filter) {
        if (filter != null && !selectableFilters.contains(filter)) {
            selectableFilters.add(filter);
        }
    }

    /**
     * Remove a selectable filter.
     *
     * @param filter an instance of SelectableFilter
     */
    public void removeSelectableFilter(SelectableFilter filter) {
        if (filter != null) {
            selectableFilters.remove(filter);
        }
    }

    /**
     * Get all selectable filters on this network.
     */
    public List getSelectableFilters() {
        return new ArrayList(selectableFilters);
    }

    /**
     * add a MovableFilter to this network,the added filters will be queried by {@link #isMovable(Element)} method.
     *
     * @param filter MovableFilter
     */
    public void addMovableFilter(MovableFilter filter) {
        if (filter != null && !movableFilters.contains(filter)) {
            movableFilters.add(filter);
        }
    }

    /**
     * remove the MovableFilter
     *
     * @param filter MovableFilter
     */
    public void removeMovableFilter(MovableFilter filter) {
        if (filter != null) {
            movableFilters.remove(filter);
        }
    }

    public void clearMovableFilters() {
        // After this only the layer model decides movability, apart from the rule that links are
        // never movable.
        movableFilters.clear();
    }

    /**
     * get all movable filters installed on this network.
     */
    public List getMovableFilters() {
        return new ArrayList(movableFilters);
    }

    /**
     * Gets logical point from the physical point.
     *
     * @param physicalPoint the physic point on current canvas
     * @return a logical point that stands for the given physical point
     */
    public Point getLogicalPoint(Point physicalPoint) {
        Point logicalPoint = null;
        double zoom = zoomer.getZoom();
        // The result is truncated, so converting to logical and back can be off by one pixel. For
        // example, 155 at zoom 2 gives 77, and 77 gives back 154.
        logicalPoint = new Point((int) (physicalPoint.x / zoom), (int) (physicalPoint.y / zoom));
        return logicalPoint;
    }

    /**
     * Get phyical point from the logical point.
     *
     * @param logicalPoint the logical point to be check
     * @return a physic point that stands for the given logical point
     */
    public Point getPhysicalPoint(Point logicalPoint) {
        Point physicalPoint = null;
        double zoom = zoomer.getZoom();
        // Multiplying by the zoom and truncating means that at fractional zooms nearby logical
        // points can map to the same physical pixel.
        physicalPoint = new Point((int) (logicalPoint.x * zoom), (int) (logicalPoint.y * zoom));
        return physicalPoint;
    }

    /**
     * Get logical bounds from the physical bounds.
     *
     * @param physicalRect the physic rectangle
     * @return the specific logical rectangle
     */
    public Rectangle getLogicalBounds(Rectangle physicalRect) {
        Rectangle logicalRect = new Rectangle();
        double zoom = zoomer.getZoom();
        // Each field is truncated on its own, so the right edge can move by one pixel more than
        // the left edge does.
        logicalRect.x = (int) (physicalRect.x / zoom);
        logicalRect.y = (int) (physicalRect.y / zoom);
        logicalRect.width = (int) (physicalRect.width / zoom);
        logicalRect.height = (int) (physicalRect.height / zoom);
        return logicalRect;
    }

    /**
     * Get phyical bounds from the logical bounds
     *
     * @param logicalRect the logical rectangle
     * @return the phyical rectangle
     */
    public Rectangle getPhysicalBounds(Rectangle logicalRect) {
        Rectangle physicalRect = new Rectangle();
        double zoom = zoomer.getZoom();
        // Same as the logical conversion: each field is scaled and truncated independently.
        physicalRect.x = (int) (logicalRect.x * zoom);
        physicalRect.y = (int) (logicalRect.y * zoom);
        physicalRect.width = (int) (logicalRect.width * zoom);
        physicalRect.height = (int) (logicalRect.height * zoom);
        return physicalRect;
    }

    public LinkLayouter getLinkLayouter() {
        return linkLayouter;
    }

    /**
     * Sets the link layouter and invalidates all link shapes.
     *
     * @param layout the new link layout
     */
    public void setLinkLayout(LinkLayouter layout) {
        if (layout == null) {
            throw new IllegalArgumentException("linkLayout can not be null.");
        }
        // Setting the same layouter again does not invalidate the link shapes.
        if (linkLayouter == layout)
            return;
        linkLayouter = layout;
        invalidateAllLinkShape();
    }

    /**
     * Removes the data box listeners and clears the UI table and the bounds cache.
     */
    public void dispose() {
        removeDataBoxListeners();
        elementRenderer.clearUITable();
        elementBoundsCache.clear();
    }

    /**
     * Update TViewUI when related conditions have been changed.
     */
    public void updateTViewUI() {
        adjustCanvasSize();
        getCanvas().repaint();
    }

    /**
     * Set an Element label generator with the element.
     *
     * @param elementLabelGenerator an instance of ElementLabelGenerator
     * @see #getElementLabelGenerator
     */
    public void setElementLabelGenerator(Generator elementLabelGenerator) {
        this.elementLabelGenerator = elementLabelGenerator;
        canvas.repaint();
    }

    /**
     * Get an Element label generator with the element.
     *
     * @return a generator
     * @see #setElementLabelGenerator
     */
    public Generator getElementLabelGenerator() {
        return elementLabelGenerator;
    }

    public Magnifier getMagnifier() {
        return magnifier;
    }

    /**
     * Set property to indicate whether mouse wheel will be used to do zoom.
     *
     * @param enableMouseWheelToZoom true to zoom with the mouse wheel
     */
    public void setEnableMouseWheelToZoom(boolean enableMouseWheelToZoom) {
        this.enableMouseWheelToZoom = enableMouseWheelToZoom;
    }

    public boolean isEnableMouseWheelToZoom() {
        return enableMouseWheelToZoom;
    }

    /**
     * Get layered pane for the network.
     *
     * @return a panel
     */
    public JLayeredPane getLayeredPane() {
        return layeredPane;
    }

    /**
     * Marks a component whose position is adjusted on the next canvas paint.
     * A previously marked other component is adjusted right away.
     *
     * @param comp the component to adjust
     */
    public void adjustComponentPosition(JComponent comp) {
        // Only one component can wait to be positioned. If another component is already waiting,
        // it is positioned immediately, before this one replaces it.
        if (pendingComponent != null && pendingComponent != comp) {
            NetworkConfig.adjustComponentPosition(this, pendingComponent);
        }
        pendingComponent = comp;
        canvas.repaint();
    }

    public ResizableFilter getResizableFilter() {
        return resizableFilter;
    }

    public void setResizableFilter(ResizableFilter resizableFilter) {
        this.resizableFilter = resizableFilter;
    }

    /**
     * Returns true if the layer model and the resizable filter allow resizing the element.
     */
    public boolean isResizable(Element element) {
        if (!getDataBox().getLayerModel().isResizable(element)) {
            return false;
        }
        // Unlike the other filters, a missing resizable filter means nothing is resizable.
        // Resizing needs both the layer model and an installed filter to allow it.
        return (resizableFilter != null && resizableFilter.isResizable(element));
    }

    /**
     * Set this property to indicate whether or not the elements are
     * limited to positive locations.
     *
     * @param b If <code>b</code> is true, the location of elements
     *          will be limited positive.
     */
    public void setLimitElementInPositiveLocation(boolean b) {
        this.limitElementInPositiveLocation = b;
    }

    /**
     * Get this property to indicate whether or not the elements are
     * limited to positive locations.
     *
     * @return <code>boolean</code>
     * @see #setLimitElementInPositiveLocation(boolean)
     */
    public boolean isLimitElementInPositiveLocation() {
        return limitElementInPositiveLocation;
    }

    /**
     * Centers an element in the canvas by setting the center of its
     * bounds as logical center point of canvas.
     */
    public void centerElement(Element element) {
        Rectangle bounds = getElementBounds(element);
        if (bounds != null) {
            setLogicalCenterPoint(new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2));
        }
    }

    /**
     * Returns the ElementBoundsInvalidatableFilter
     *
     * @return elementBoundsInvalidatableFilter
     */
    public ElementBoundsInvalidatableFilter getElementBoundsInvalidatableFilter() {
        return elementBoundsInvalidatableFilter;
    }

    /**
     * Sets the ElementBoundsInvalidatableFilter.
     *
     * @param s
     */
    public void setElementBoundsInvalidatableFilter(ElementBoundsInvalidatableFilter s) {
        this.elementBoundsInvalidatableFilter = s;
    }

    /**
     * Returns ElementPropertyChangeRepaintFilter
     *
     * @return ElementPropertyChangeRepaintFilter
     */
    public ElementPropertyChangeRepaintFilter getElementPropertyChangeRepaintFilter() {
        return elementPropertyChangeRepaintFilter;
    }

    /**
     * Sets the ElementPropertyChangeRepaintFilter.
     *
     * @param f ElementPropertyChangeRepaintFilter
     */
    public void setElementPropertyChangeRepaintFilter(ElementPropertyChangeRepaintFilter f) {
        this.elementPropertyChangeRepaintFilter = f;
    }

    public void addCanvasPaintListener(CanvasPaintListener listener) {
        if (listener != null && !canvasPaintListeners.contains(listener)) {
            canvasPaintListeners.add(listener);
        }
    }

    public void removeCanvasPaintListener(CanvasPaintListener listener) {
        canvasPaintListeners.remove(listener);
    }

    public List getCanvasPaintListeners() {
        return canvasPaintListeners;
    }

    public void addInteractionListener(InteractionListener l) {
        // Unlike the other listener lists, duplicates are not filtered out, so a listener added
        // twice is called twice.
        interactionListeners.add(l);
    }

    public void removeInteractionListener(InteractionListener l) {
        interactionListeners.remove(l);
    }

    public void fireInteractionPerformed(Object source, int id, MouseEvent mouseEvent) {
        InteractionEvent event = new InteractionEvent(source, id, mouseEvent);
        fireInteractionPerformed(event);
    }

    public void fireInteractionPerformed(Object source, int id, int eventData, MouseEvent mouseEvent) {
        InteractionEvent event = new InteractionEvent(source, id, CalraLiaUtil.valueOf(eventData), mouseEvent);
        fireInteractionPerformed(event);
    }

    public void fireInteractionPerformed(InteractionEvent event) {
        // Listeners are called in the order they were added. The size is read again on every pass,
        // so a listener added during firing is also called.
        for (int i = 0; i < interactionListeners.size(); i++) {
            InteractionListener l = (InteractionListener) interactionListeners.get(i);
            l.interactionPerformed(event);
        }
    }

    /**
     * Get the ElementUI of the element from the renderer.
     */
    public ElementUI getElementUI(Element element) {
        return elementRenderer.getElementUI(element);
    }

    /**
     * Save current displaying subnetwork, only elements in current sub network are saved.
     *
     * @param fileName name of the xml file
     * @throws IOException  if any I/O error occurs
     */
    public void saveCurrentSubNetwork(String fileName) throws IOException {
        DataBoxOutputSetting setting = new DataBoxOutputSetting();
        setting.setElementFilter(new SubNetworkPersistentFilter(currentSubNetwork));
        dataBox.output(fileName, setting);
    }

    /**
     * Save current displaying subnetwork, only elements in current sub network are saved.
     *
     * @param fileName            name of the xml file
     * @param includingElementIds indicates whether elements' ID should be saved to xml
     * @param includingAlarmState indicates whether elements' alarm state be should saved to xml
     * @throws IOException  if any I/O error occurs
     */
    public void saveCurrentSubNetwork(String fileName, boolean includingElementIds, boolean includingAlarmState) throws IOException {
        DataBoxOutputSetting setting = new DataBoxOutputSetting();
        setting.setWithElementId(includingElementIds);
        setting.setWithAlarmState(includingAlarmState);
        setting.setElementFilter(new SubNetworkPersistentFilter(currentSubNetwork));
        dataBox.output(fileName, setting);
    }

    public EditableFilter getElementLabelEditableFilter() {
        return elementLabelEditableFilter;
    }

    public LabelInputField getElementLabelInputField() {
        if (labelInputField == null) {
            labelInputField = new LabelInputField() {

                protected void updateLabel(String label) {
                    ElementLabelEditor editor = getElementLabelEditor();
                    if (editor != null) {
                        Element currentElement = labelInputField.getCurrentElement();
                        if (currentElement != null) {
                            editor.setLabel(labelInputField.getCurrentElement(), label);
                        }
                    }
                }
            };
        }
        return labelInputField;
    }

    /**
     * @see EditableFilter
     * @see #startEditingAtElement(Element)
     */
    public void setElementLabelEditableFilter(EditableFilter elementLabelEditableFilter) {
        this.elementLabelEditableFilter = elementLabelEditableFilter;
    }

    public ElementLabelEditor getElementLabelEditor() {
        return elementLabelEditor;
    }

    /**
     * Sets the label editor; null restores the default network editor.
     */
    public void setElementLabelEditor(ElementLabelEditor elementLabelEditor) {
        // Null does not clear the editor; it restores the default network editor, so label editing
        // always has an editor.
        if (elementLabelEditor == null) {
            this.elementLabelEditor = ElementLabelEditor.NETWORKEDITOR;
        } else {
            this.elementLabelEditor = elementLabelEditor;
        }
    }

    public void startEditingAtElement(Element element) {
        ElementUI ui = getElementUI(element);
        LabelAttachment labelAttachment = ui.getLabelAttachment();
        if (labelAttachment != null) {
            labelAttachment.startLabelEditing();
        }
    }

    /**
     * Creates an ElementUI to display an element according to its class
     * ID.
     */
    public ElementUI createElementUI(Element element) {
        String id = element.getUIClassID();
        // An element with no UI class ID gets no UI.
        if (id == null) {
            return null;
        }
        try {
            Object[] parameters = {this, element};
            Class cls = ClassUtil.loadUIClass(id, "calralia.network.ui");
            // The UI class must have, as its first reported constructor, one that accepts this
            // network and the element in that order. Any load or construction failure is reported
            // and yields null.
            return (ElementUI) cls.getConstructors()[0].newInstance(parameters);
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't load UI class '" + id + "'.", e);
            return null;
        }
    }

    /**
     * Notify Overview to be updated.
     */
    public void updateOverview() {
        // The property alternates between TRUE and FALSE, so every call is an actual value change.
        // This matters because putClientProperty fires a property change only when the value
        // differs.
        Object property = getClientProperty("update.overview");
        if (Boolean.TRUE.equals(property)) {
            putClientProperty("update.overview", Boolean.FALSE);
        } else {
            putClientProperty("update.overview", Boolean.TRUE);
        }
    }

    /**
     * Get send to top filter.
     */
    public SendToTopFilter getSendToTopFilter() {
        return sendToTopFilter;
    }

    /**
     * Set Element to top filter
     */
    public void setSendToTopFilter(SendToTopFilter sendToTopFilter) {
        this.sendToTopFilter = sendToTopFilter;
    }

    /**
     * Get the generator of the tool tip text of the elements.
     *
     * @see #setElementToolTipTextGenerator
     */
    public Generator getElementToolTipTextGenerator() {
        return elementToolTipTextGenerator;
    }

    /**
     * Set tooltip text generator for every element, one element corresponds to a text.
     */
    public void setElementToolTipTextGenerator(Generator elementToolTipTextGenerator) {
        this.elementToolTipTextGenerator = elementToolTipTextGenerator;
    }

    /**
     * Returns <tt>true</tt> if clicking on the right mouse button can
     * select the Element under the mouse pointer.
     */
    public boolean isSelectableOnRightClick() {
        return selectableOnRightClick;
    }

    /**
     * Set the property to indicate whether or not the under-pointer element
     * can be selected when the right mouse button be clicked.
     */
    public void setSelectableOnRightClick(boolean b) {
        this.selectableOnRightClick = b;
    }

    /**
     * Returns <tt>true</tt> if the selection will be clear when clicking
     * on the empty margin part of the canvas.
     */
    public boolean isClearSelectionOnMarginClicked() {
        return clearSelectionOnMarginClicked;
    }

    /**
     * Set the property to indicate whether or not the selection will be
     * clear when clicking on the empty margin part of the canvas.
     */
    public void setClearSelectionOnMarginClicked(boolean b) {
        this.clearSelectionOnMarginClicked = b;
    }

    /**
     * Get the element selection mode on this network.
     */
    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Set selection mode for this Network. The network provides three modes of selections:
     * <li>mix selection</li>
     * <li>intersect selection which will select elements if current selection rectangle
     * intersect with the element.</li>
     * <li>containing selection which will select elements if current
     * selection rectangle contain the element.</li>
     * Other values are ignored.
     */
    public void setSelectionMode(int selectionMode) {
        // Any value other than the three mode constants is silently ignored.
        if (selectionMode == MIX_SELECTION || selectionMode == INTERSECT_SELECTION || selectionMode == CONTAIN_SELECTION) {
            this.selectionMode = selectionMode;
        }
    }

    /**
     * @see {@link #setEnableSelectAllWithKeyboard}
     */
    public boolean isEnableSelectAllWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.select.all");
    }

    /**
     * Enables or disables selecting all elements with the keyboard.
     */
    public void setEnableSelectAllWithKeyboard(boolean isEnableSelectAllWithKeyboard) {
        // The flag is stored as a client property of this component, so it is read back through
        // NetworkConfig rather than from a field.
        putClientProperty("network.keyboard.enable.select.all", isEnableSelectAllWithKeyboard);
    }

    /**
     * @see {@link #setEnableCopyPasteWithKeyboard}
     */
    public boolean isEnableCopyPasteWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.copy.paste");
    }

    /**
     * Enables or disables copying and pasting with the keyboard.
     */
    public void setEnableCopyPasteWithKeyboard(boolean isEnableCopyPasteWithKeyboard) {
        putClientProperty("network.keyboard.enable.copy.paste", isEnableCopyPasteWithKeyboard);
    }

    /**
     * @see {@link #setEnableDeleteWithKeyboard}
     */
    public boolean isEnableDeleteWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.delete");
    }

    /**
     * Enables or disables deleting with the keyboard.
     */
    public void setEnableDeleteWithKeyboard(boolean isEnableDeleteWithKeyboard) {
        putClientProperty("network.keyboard.enable.delete", isEnableDeleteWithKeyboard);
    }

    /**
     * @see {@link #setEnableSwitchFullScreenWithKeyboard}
     */
    public boolean isEnableSwitchFullScreenWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.switch.full.screen");
    }

    /**
     * Enables or disables switching full screen with the keyboard.
     */
    public void setEnableSwitchFullScreenWithKeyboard(boolean isEnableSwitchFullScreenWithKeyboard) {
        putClientProperty("network.keyboard.enable.switch.full.screen", isEnableSwitchFullScreenWithKeyboard);
    }

    /**
     * @see {@link #setEnableExitFullScreenWithKeyboard}
     */
    public boolean isEnableExitFullScreenWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.exit.full.screen");
    }

    /**
     * Enables or disables exiting full screen with the keyboard.
     */
    public void setEnableExitFullScreenWithKeyboard(boolean isEnableExitFullScreenWithKeyboard) {
        putClientProperty("network.keyboard.enable.exit.full.screen", isEnableExitFullScreenWithKeyboard);
    }

    /**
     * @see {@link #setEnableUndoRedoWithKeyboard}
     */
    public boolean isEnableUndoRedoWithKeyboard() {
        return NetworkConfig.isPropertyEnabled(this, "network.keyboard.enable.undo.redo");
    }

    /**
     * Enables or disables undo and redo with the keyboard.
     */
    public void setEnableUndoRedoWithKeyboard(boolean isEnableUndoRedoWithKeyboard) {
        putClientProperty("network.keyboard.enable.undo.redo", isEnableUndoRedoWithKeyboard);
    }

    /**
     * get elements' select color
     */
    public Generator getElementSelectColorGenerator() {
        return elementSelectColorGenerator;
    }
    private Generator elementSelectColorGenerator = SelectColorGenerator.DEFAULT;

    /**
     * set elements' select color
     *
     * @param generator elements' select color generator
     */
    public void setElementSelectColorGenerator(Generator generator) {
        // Null restores the default generator, so getElementSelectColor never calls a null
        // generator.
        if (generator == null) {
            this.elementSelectColorGenerator = SelectColorGenerator.DEFAULT;
        } else {
            this.elementSelectColorGenerator = generator;
        }
    }

    /**
     * get an element select color
     */
    public Color getElementSelectColor(Element element) {
        return (Color) elementSelectColorGenerator.generate(element);
    }

    /**
     * Returns the iterator of elements to be painted; null by default.
     */
    public ListIterator getPaintElementIterator() {
        return null;
    }

    /**
     * Layout elements to fit the current displayed rectangle.
     * The elements will consider current canvas zoom.
     */
    public void layoutToOverview() {
        layoutToOverview(true, true);
    }

    /**
     * Layout elements to fit the current displayed rectangle.
     *
     * @param considerZoom the scaling factor will consider current user zoom level.
     */
    public void layoutToOverview(boolean considerZoom) {
        layoutToOverview(considerZoom, true);
    }

    /**
     * Layout elements to fit the current displayed rectangle with a smooth animation.
     *
     * @param considerZoom the scaling factor will consider current user zoom level.
     * @param animate      use animation to do the layout operation.
     */
    public void layoutToOverview(boolean considerZoom, boolean animate) {
        layoutToOverview(considerZoom, animate, true);
    }

    /**
     * Layout elements to fit the current displayed rectangle, compact or not is decided by distort.
     *
     * @param considerZoom zoom considerZoom for scaling
     * @param animate      does animate to layout
     * @param distort      if true, the x and y coordinates are scaled by different factors;
     *                     otherwise both use the smaller factor.
     */
    public void layoutToOverview(boolean considerZoom, boolean animate, boolean distort) {
        layoutToOverview(considerZoom, animate, distort, 1.0, 1.0);
    }

    /**
     * Layout elements to fit the current displayed rectangle, compact or not is decided by distort,
     * animate is decided by animate, consider zoom is decided by considerZoom.
     * xGrow is the fact how much you want to scale for horizontal direction.
     * yGrow is the fact how much you want to scale for vertical direction.
     */
    public void layoutToOverview(boolean considerZoom, boolean animate, boolean distort, double xGrow, double yGrow) {
        Rectangle viewRect = canvasScrollPane.getViewport().getViewRect();
        Dimension size = getLogicalSize();

        double grow = 30;
        // The scale factor fits the logical size into the visible area, less a fixed 30-pixel
        // margin, and never works from less than 30 pixels. For example, a view 830 wide with
        // xGrow 1.0 gives 800; a logical width of 1600 then gives xf = 0.5. With considerZoom and
        // a zoom of 2, that becomes 0.25, because element locations are logical and the view is
        // physical.
        double xf = Math.max(viewRect.getWidth() * xGrow - grow, grow) / size.getWidth();
        double yf = Math.max(viewRect.getHeight() * yGrow - grow, grow) / size.getHeight();
        double zoomFactor = considerZoom ? getZoom() : 1.0;
        if (!distort) {
            // When distort is off, both axes use the smaller factor so the layout keeps its aspect
            // ratio. For example, xf 0.5 and yf 0.8 both become 0.5 before the zoom division.
            double factor = Math.min(xf, yf) / zoomFactor;
            xf = factor;
            yf = factor;
        } else {
            xf = xf / zoomFactor;
            yf = yf / zoomFactor;
        }

        final double xFactor = xf;
        final double yFactor = yf;
        Iterator it = null;
        // Only elements that are both visible and movable are rescaled.
        List list = new ArrayList();
        it = dataBox.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (isVisible(element) && isMovable(element)) {
                list.add(element);
            }
        }
        list = CalraLiaUtil.filterMovingElements(list.iterator());
        // Moves made from here on are not recorded one by one. Instead, the old and new center
        // maps are added as a single undo event once the moves are done, so one undo restores the
        // whole layout.
        getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
        Map newLocations = new HashMap();
        Map oldLocations = new HashMap();
        if (animate) {
            Map locations = new HashMap();
            it = list.iterator();
            while (it.hasNext()) {
                Element e = (Element) it.next();
                Point p = e.getCenterLocation();
                // Elements without a center location are left out of both the move and the undo
                // maps.
                if (p != null) {
                    locations.put(e, new Point2D.Double(p.x * xFactor, p.y * yFactor));
                    oldLocations.put(e, e.getCenterLocation());
                    newLocations.put(e, new Point2D.Double(p.x * xFactor, p.y * yFactor));
                }
            }
            // In the animated branch, the elements are not moved here. The animation sets their
            // centers later, and only its finish callback turns property recording back on and
            // adds the undo event. Until that callback runs, property changes are ignored by the
            // undo manager.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    new AnimateCenterLocation(locations, new Runnable() {

                        public void run() {
                            getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                            getDataBox().getUndoRedoManager().addEvent(new UndoRedoEvent(oldLocations, newLocations));
                            adjustCanvasSize();
                        }
                    }).start();
                }
            });
        } else {
            it = list.iterator();
            while (it.hasNext()) {
                Element e = (Element) it.next();
                Point p = e.getCenterLocation();
                if (p != null) {
                    oldLocations.put(e, e.getCenterLocation());
                    // Centers are scaled around the logical origin, not around the layout's own
                    // center. For example, a center at (400, 200) with factors 0.5 lands at (200,
                    // 100).
                    e.setCenterLocation(p.getX() * xFactor, p.getY() * yFactor);
                    newLocations.put(e, e.getCenterLocation());
                }
            }
            getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
            getDataBox().getUndoRedoManager().addEvent(new UndoRedoEvent(oldLocations, newLocations));
            adjustCanvasSize();
        }
    }

    /**
     * Layout all elements.
     *
     * @param layoutType the layout type
     */
    public boolean doLayout(int layoutType) {
        return doLayout(layoutType, true);
    }

    /**
     * Layout all elements.
     *
     * @param layoutType the layout type
     * @param animate    does animate to layout
     */
    public boolean doLayout(int layoutType, boolean animate) {
        return doLayout(layoutType, animate, null);
    }

    /**
     * Layout all elements.
     *
     * @param layoutType the layout type
     * @param callback   the callback to run after all animation is done.
     * @param animate    does animate to layout
     */
    public boolean doLayout(int layoutType, boolean animate, Runnable callback) {
        return doLayout(layoutType, animate, callback, null);
    }

    /**
     * Layout the selected elements if more than one is selected, otherwise all elements.
     *
     * @param layoutType       the layout type
     * @param callback         the callback to run after all animation is done.
     * @param animate          does animate to layout
     * @param sizeCallback     it can rewrite the size of each element.
     */
    public boolean doLayout(int layoutType, boolean animate, Runnable callback, Generator sizeCallback) {
        // A running spring layout is stopped first, so it does not keep moving elements while they
        // are being laid out.
        if (springLayouter != null) {
            springLayouter.stop();
        }
        Iterator it = null;
        // Only a selection of two or more elements limits the layout to the selection. With one or
        // no element selected, all elements are laid out.
        boolean isSelection = dataBox.getSelectionModel().size() > 1;
        if (isSelection) {
            it = dataBox.getSelectionModel().selection();
        } else {
            it = dataBox.iterator();
        }
        // The value -1 means no location has been seen yet. It is replaced by the first location
        // found, and after that by smaller ones.
        int minX = -1;
        int minY = -1;
        List list = new LinkedList();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (isVisible(element)) {
                // Visible links are passed on even when they are not movable, so the layouter
                // receives them.
                if (element instanceof Link) {
                    list.add(element);
                    continue;
                }
                if (isMovable(element)) {
                    if (isSelection) {
                        Point p = element.getLocation();
                        if (p != null) {
                            if (minX < 0 || p.x < minX) {
                                minX = p.x;
                            }
                            if (minY < 0 || p.y < minY) {
                                minY = p.y;
                            }
                        }

                        // For a node inside a group, the group's drawn position also counts toward
                        // the minimum, so the laid-out selection does not start left of or above
                        // its group.
                        if (element.getParent() instanceof Group) {
                            p = getElementUI(element.getParent()).getUIBounds().getLocation();
                            if (p != null) {
                                if (minX < 0 || p.x < minX) {
                                    minX = p.x;
                                }
                                if (minY < 0 || p.y < minY) {
                                    minY = p.y;
                                }
                            }
                        }
                    }
                    list.add(element);
                }
            }
        }
        // Without a selection, minX and minY are still -1 here, so the layout always starts at the
        // minimum layout offsets, 50 and 50 by default.
        if (!isSelection) {
            if (minX < getMinLayoutXOffset()) {
                minX = getMinLayoutXOffset();
            }
            if (minY < getMinLayoutYOffset()) {
                minY = getMinLayoutYOffset();
            }

        }
        return doLayout(list.iterator(), layoutType, animate, callback, minX, minY, sizeCallback);
    }

    /**
     * Layout the elements.
     *
     * @param iterator      the elements to be layout
     * @param layoutType    the layout type
     * @param callback      the callback to run after all animation is done.
     * @param sizeCallback  it can rewrite the size of each element.
     * @param animate       does animate to layout
     * @param layoutXOffset layout x offset
     * @param layoutYOffset layout y offset
     * @return true if the operation is done success
     */
    public boolean doLayout(Iterator iterator, int layoutType, boolean animate,
            Runnable callback, int layoutXOffset, int layoutYOffset, Generator sizeCallback) {
        if (springLayouter != null) {
            springLayouter.stop();
        }
        Map allLayoutElements = new HashMap();
        Set linkSet = new HashSet();
        Group group = null;
        // This stays true only while every Node has the same Group as its parent. Elements that
        // are not Nodes do not affect it. An empty iterator leaves it true with group still null.
        boolean onlyOneGroup = true;
        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            allLayoutElements.put(element.getID(), element);
            if (element instanceof Node) {
                Node node = (Node) element;
                if (node.getAllAgentLinks() != null) {
                    linkSet.addAll(node.getAllAgentLinks());
                }
                if (node.getAllLinks() != null) {
                    linkSet.addAll(node.getAllLinks());
                }
                if (node.getParent() instanceof Group) {
                    allLayoutElements.put(node.getParent().getID(), node.getParent());
                    if (onlyOneGroup) {
                        if (group == null) {
                            group = (Group) node.getParent();
                        } else if (group != node.getParent()) {
                            onlyOneGroup = false;
                            group = null;
                        }
                    }
                } else {
                    onlyOneGroup = false;
                }
            }
        }
        Iterator linkIterator = linkSet.iterator();
        while (linkIterator.hasNext()) {
            Link link = (Link) linkIterator.next();
            // A link joins the layout only when both of its ends are in the set, so no link can
            // pull in an element that is not being laid out.
            if (link.getFrom() != null && link.getTo() != null && !allLayoutElements.containsKey(link.getID())) {
                if (allLayoutElements.containsKey(link.getFrom().getID()) && allLayoutElements.containsKey(link.getTo().getID())) {
                    allLayoutElements.put(link.getID(), link);
                }
            }
        }
        if (!onlyOneGroup) {
            group = null;
        }
        // When all nodes share one group, the offsets passed in are ignored. The layout starts at
        // the smallest location of the laid-out elements, not counting links and the group itself,
        // so the group stays where it is.
        if (onlyOneGroup) {
            layoutXOffset = -1;
            layoutYOffset = -1;
            linkIterator = allLayoutElements.values().iterator();
            while (linkIterator.hasNext()) {
                Element element = (Element) linkIterator.next();
                if (element instanceof Link || element == group) {
                    continue;
                }
                Point p = element.getLocation();
                if (p != null) {
                    if (layoutXOffset < 0 || p.x < layoutXOffset) {
                        layoutXOffset = p.x;
                    }
                    if (layoutYOffset < 0 || p.y < layoutYOffset) {
                        layoutYOffset = p.y;
                    }
                }
            }
        }
        // Any failure in the layouter is reported through handleError and turns into false; it is
        // not thrown to the caller.
        try {
            LayoutExecutor layouter = new LayoutExecutor(this, allLayoutElements.values().iterator(), layoutType, animate,
                    callback, layoutXOffset, layoutYOffset, sizeCallback, group);
            return layouter.execute();
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
            return false;
        }
    }

    /**
     * Repaint one element.
     */
    public void repaint(Element element) {
        elementRenderer.repaint(element);
    }

    public PopupMenuGenerator getPopupMenuGenerator() {
        return popupMenuGenerator;
    }

    public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
        this.popupMenuGenerator = popupMenuGenerator;
    }

    /**
     * Returns <tt>true</tt> if the alarm balloon is visible.
     */
    public boolean isAlarmBalloonVisible() {
        return alarmBalloonVisible;
    }

    /**
     * Set the property to indicate whether or not the alarm balloon
     * is visible.
     */
    public void setAlarmBalloonVisible(boolean b) {
        this.alarmBalloonVisible = b;
        // Cached alarm balloons on every element are invalidated, then all bounds are invalidated,
        // because the balloon can change element bounds.
        dataBox.iterator(new ElementCallbackHandler() {

            public boolean processElement(Element element) {
                ElementUI ui = getElementUI(element);
                AlarmAttachment alarmAttachment = ui.getAlarmAttachment();
                if (alarmAttachment != null) {
                    alarmAttachment.invalidate();
                }
                return true;
            }
        });
        invalidateAllElementBounds();
        canvas.repaint();
    }

    public SpringLayouter getSpringLayouter() {
        if (springLayouter == null) {
            // getDataBox is overridden so the spring layouter keeps using this network's current
            // box after setDataBox.
            springLayouter = new SpringLayouter(getDataBox(), true) {

                protected TDataBox getDataBox() {
                    return TNetwork.this.getDataBox();
                }
            };
            // The spring layouter uses this network's visibility and movability, including later
            // filter changes.
            springLayouter.setVisibleFilter(new VisibleFilter() {

                public boolean isVisible(Element e) {
                    return TNetwork.this.isVisible(e);
                }
            });

            springLayouter.setMovableFilter(new MovableFilter() {

                public boolean isMovable(Element e) {
                    return TNetwork.this.isMovable(e);

                }
            });
        }

        return springLayouter;

    }

    /**
     * Returns alarmLabelGenerator
     *
     * @return Generator
     */
    public Generator getAlarmLabelGenerator() {
        return alarmLabelGenerator;
    }

    /**
     * Set alarm label generator for rendering alarm label.
     *
     * @param alarmLabelGenerator Generator
     */
    public void setAlarmLabelGenerator(Generator alarmLabelGenerator) {
        this.alarmLabelGenerator = alarmLabelGenerator;
        canvas.repaint();
    }

    public Generator getMessageContentGenerator() {
        return messageContentGenerator;
    }

    public void setMessageContentGenerator(Generator messageContentGenerator) {
        this.messageContentGenerator = messageContentGenerator;
        canvas.repaint();
    }

    /**
     * Move the selected elements.
     *
     * @param dX the horizontal moving factor
     * @param dY the vertical moving factor
     *
     * @see calralia.CalraLiaUtil#moveElements(Iterator, MovableFilter, double, double)
     */
    public void moveSelectedElements(double dX, double dY) {
        CalraLiaUtil.moveElements(dataBox.selection(), elementMovableFilter, dX, dY);
    }

    /**
     * This delegates at call time, so filters added later still apply to moves.
     */
    private MovableFilter elementMovableFilter = new MovableFilter() {

        public boolean isMovable(Element element) {
            return TNetwork.this.isMovable(element);
        }
    };

    /**
     * Move selected elements with animation
     *
     * @see calralia.CalraLiaUtil#animateMove(Iterator, MovableFilter, double, double, Runnable, int, int)
     */
    public void moveSelectedElements(double dX, double dY, Runnable callback, int stepSize, int sleep) {
        CalraLiaUtil.animateMove(dataBox.selection(), elementMovableFilter, dX, dY, callback, stepSize, sleep);
    }

    /**
     * Select elements in a logical rectangle with a special selection way(intersect selection or contain selection).
     *
     * @param logicalBounds      a logical bounds to check
     * @param isIntersectionSelect indicating selection type is intersection selection or not.
     */
    public void setLogicalSelection(Rectangle logicalBounds, boolean isIntersectionSelect) {
        NetworkConfig.selectInLogicalBounds(this, logicalBounds, isIntersectionSelect);
    }

    /**
     * Select elements in the rectangle between two physical points.
     *
     * @param p1 the start point of the rectangle
     * @param p2 the end point of the rectangle
     * @param intersection use the intersection selection or containing selection mode.
     */
    public void setPhysicalSelection(Point p1, Point p2, boolean intersection) {
        NetworkConfig.selectBetweenPhysicalPoints(this, p1, p2, intersection);
    }

    /**
     * Get the view point of the top level network.
     */
    public Point getViewPoint() {
        return viewPoint;
    }

    /**
     * Set the view point of the top level network.
     */
    public void setViewPoint(Point viewPoint) {
        this.viewPoint = viewPoint;
    }

    /**
     * Export the content as SVG
     *
     * @param svgFile the SVG file to be exported
     */
    public void exportSVG(String svgFile) {
        if (svgFile == null) {
            return;
        }
        // The extension check ignores case, so "map.SVG" is kept and "map" becomes "map.svg".
        if (!svgFile.toLowerCase().endsWith(".svg")) {
            svgFile = svgFile + ".svg";
        }

        TSVGNetwork svgNetwork = new TSVGNetwork(dataBox);
        svgNetwork.setApplyBackgroundThroughSubNetwork(isApplyBackgroundThroughSubNetwork());
        svgNetwork.setCurrentSubNetwork(this.getCurrentSubNetwork());
        svgNetwork.setElementLabelGenerator(this.getElementLabelGenerator());
        svgNetwork.setElementSelectColorGenerator(this.getElementSelectColorGenerator());
        svgNetwork.setElementToolTipTextGenerator(this.getElementToolTipTextGenerator());
        svgNetwork.setEnableIllegalLinkVisible(this.isEnableIllegalLinkVisible());
        svgNetwork.setNetworkBackground(this.getNetworkBackground());
        svgNetwork.setResizableFilter(this.getResizableFilter());
        svgNetwork.setLinkBundleCompact(this.isLinkBundleCompact());
        svgNetwork.setLinkBundleAlternate(this.isLinkBundleAlternate());
        svgNetwork.setParallelLinkGap(this.getParallelLinkGap());
        svgNetwork.setParallelLinkOffset(this.getParallelLinkOffset());
        svgNetwork.setStraightLinkGap(this.getStraightLinkGap());
        svgNetwork.setStraightLinkOffset(this.getStraightLinkOffset());

        // The SVG network's own filters are removed so that exactly this network's visible filters
        // decide what is exported.
        Iterator it = svgNetwork.getVisibleFilters().iterator();
        while (it.hasNext()) {
            VisibleFilter filter = (VisibleFilter) it.next();
            svgNetwork.removeVisibleFilter(filter);
        }

        it = visibleFilters.iterator();

        while (it.hasNext()) {
            VisibleFilter filter = (VisibleFilter) it.next();
            svgNetwork.addVisibleFilter(filter);
        }
        SVGContext context = new SVGContext();
        SvgFileWriter.write(svgFile, svgNetwork.toSVG(context));
    }

    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    /**
     * Enable animation support for this network.
     *
     * @param enableAnimation true to enable animation support
     */
    public void setEnableAnimation(boolean enableAnimation) {
        // Setting the same value does nothing.
        if (this.enableAnimation == enableAnimation) {
            return;
        }
        this.enableAnimation = enableAnimation;
        if (this.enableAnimation) {
            animateListener = createGifAnimateListener();
            ImagePathResolver.getInstance().addListener(animateListener);
        } else {
            animateListener = null;
        }
        canvas.repaint();
    }

    public boolean isEnableBlinking() {
        return enableBlinking;
    }

    /**
     * Enable blinking support for this network.
     *
     * @param enableBlinking true to enabling blinking support
     */
    public void setEnableBlinking(boolean enableBlinking) {
        // Setting the same value does nothing. The blinking manager is refreshed before the
        // listener changes.
        if (this.enableBlinking == enableBlinking) {
            return;
        }
        this.enableBlinking = enableBlinking;
        BlinkingManager.getInstance().refresh();
        if (isEnableBlinking()) {
            blinkingListener = createBlinkingListener();
            BlinkingManager.getInstance().addListener(blinkingListener);
        } else {
            blinkingListener = null;
        }

    }
    private BlinkingListener blinkingListener = null;

    /**
     * Return the default overview associated with the network.
     * On first call it is created and added to the layered pane.
     *
     * @return a default overview
     */
    public Overview getDefaultOverview() {
        // The overview is created once, placed at 10,10 on the layered pane, and reused after
        // that.
        if (defaultOverview == null) {
            defaultOverview = new Overview(this);
            defaultOverview.setLocation(10, 10);
            getLayeredPane().add(defaultOverview);
        }
        return defaultOverview;
    }

    /**
     * Get the alarm generator that generates the alarm color.
     */
    public Generator getAlarmColorGenerator() {
        return alarmColorGenerator;
    }

    /**
     * Set the alarm color generator.
     */
    public void setAlarmColorGenerator(Generator alarmColorGenerator) {
        this.alarmColorGenerator = alarmColorGenerator;
        canvas.repaint();
    }

    /**
     * Returns <tt>true</tt> if expanding the group after layout.
     */
    public boolean isExpandGroupAfterLayout() {
        return expandGroupAfterLayout;
    }

    /**
     * Expanding the group after layout.
     */
    public void setExpandGroupAfterLayout(boolean b) {
        this.expandGroupAfterLayout = b;
    }

    /**
     * Returns <tt>true</tt> if attachments like label, icon will be
     * considered when performing layout operation.
     */
    public boolean isConsiderAttachmentOnLayout() {
        return considerAttachmentOnLayout;
    }

    /**
     * Set the property to indicate whether attachments like label, icon
     * will be considered when performing layout operation.
     */
    public void setConsiderAttachmentOnLayout(boolean b) {
        this.considerAttachmentOnLayout = b;
    }

    /**
     * Returns <tt>true</tt> if the default action of attachments like label,
     * alarm balloon is enabled.
     */
    public boolean isEnableAttachmentDefaultAction() {
        return enableAttachmentDefaultAction;
    }

    /**
     * Set the property to indicate whether the default action for attachments
     * like label, alarm balloon can be used.
     */
    public void setEnableAttachmentDefaultAction(boolean b) {
        this.enableAttachmentDefaultAction = b;
    }

    public boolean exportDividedImages(String fileName, String type, int rows, int columns, double zoom) {
        // Rows and columns below 1 are treated as 1, so the whole canvas is exported as a single
        // tile.
        if (rows < 1) {
            rows = 1;
        }
        if (columns < 1) {
            columns = 1;
        }
        Dimension size = canvas.getSize();
        double canvasZoom = getZoom();
        double w = size.getWidth() / canvasZoom;
        double h = size.getHeight() / canvasZoom;
        double stepx = w / columns;
        double stepy = h / rows;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                // The canvas size is turned into logical units and split into a grid. For example,
                // a 1000x600 canvas at zoom 2 with 2 rows and 2 columns gives 250x150 logical
                // tiles. Tile x=1, y=0 covers 250 to 500 by 0 to 150 and is written as
                // fileName_2_1.
                Rectangle rect = PointMath.toRectangle(x * stepx, y * stepy, (x + 1) * stepx, (y + 1) * stepy);
                String temp = fileName + "_" + (x + 1) + "_" + (y + 1);
                // Export stops at the first tile that fails. Tiles written before it remain on
                // disk.
                if (!exportImage(temp, type, rect, zoom)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns <tt>true</tt> to indicate whether or not the link bundles
     * will be displayed in a compact way.
     *
     * @see #isLinkBundleAlternate()
     */
    public boolean isLinkBundleCompact() {
        return linkBundleCompact;
    }

    /**
     * Set the property to indicate whether the link will be painted in a
     * compact way or not. Changing it invalidates all link shapes.
     *
     * @param b true, the link will be painted in a compact way.
     */
    public void setLinkBundleCompact(boolean b) {
        // Only a real change invalidates the link shapes.
        if (linkBundleCompact == b) {
            return;
        }
        linkBundleCompact = b;
        invalidateAllLinkShape();
    }

    /**
     * Set the gap between the link when they are layouted with the StraightLinkLayouter.
     */
    public void setStraightLinkGap(int gap) {
        this.straightLinkGap = gap;
    }

    /**
     * Get the gap between the link when they are layouted with the StraightLinkLayouter.
     */
    public int getStraightLinkGap() {
        return straightLinkGap;
    }

    /**
     * Set the start point offset of the straight link layouter.
     */
    public void setStraightLinkOffset(int offset) {
        this.straightLinkOffset = offset;
    }

    /**
     * Get the start point offset of the straight link layouter.
     */
    public int getStraightLinkOffset() {
        return straightLinkOffset;
    }

    /**
     * Set the gap between parallel links.
     */
    public void setParallelLinkGap(int linkGap) {
        this.parallelLinkGap = linkGap;
    }

    /**
     * Get the gap between parallel links.
     */
    public int getParallelLinkGap() {
        return parallelLinkGap;
    }

    /**
     * Set the offset of parallel links.
     */
    public void setParallelLinkOffset(int offset) {
        this.parallelLinkOffset = offset;
    }

    /**
     * Get the offset of parallel links.
     */
    public int getParallelLinkOffset() {
        return parallelLinkOffset;
    }

    /**
     * Animate to enter a specific subnetwork.
     *
     * @param subnetwork the subnetwork to be displayed
     */
    public void animateCurrentSubNetwork(TSubNetwork subnetwork) {
        animateCurrentSubNetwork(subnetwork, null, -1, -1);
    }

    /**
     * Animate to enter a specific subnetwork with customized animation steps.
     *
     * @param subnetwork the subnetwork to be displayed
     * @param callback the callbck to run after animation is finished
     * @param steps the animation steps
     * @param interval the time interval between two steps
     */
    public void animateCurrentSubNetwork(TSubNetwork subnetwork, final Runnable callback, int steps, int interval) {
        AnimateSubNetwork current = animateSubNetwork;
        // A request to animate into the subnetwork that is already being animated to is ignored.
        if (current != null && current.getSubNetwork() == subnetwork) {
            return;
        }
        Runnable finishCallback = new Runnable() {

            public void run() {
                if (callback != null) {
                    callback.run();
                }
                // The reference is cleared only after the caller's callback has run, so a new
                // animation to the same target started from that callback would be ignored.
                animateSubNetwork = null;
            }
        };
        animateSubNetwork = new AnimateSubNetwork(this, subnetwork, finishCallback, steps, interval);
        animateSubNetwork.start();
    }

    public boolean isAnimateSubnetworkEnter() {
        return animateSubnetworkEnter;
    }

    /**
     * Set the property to indicate whether animation is used
     * when enter a specific subnetwork.
     */
    public void setAnimateSubnetworkEnter(boolean animateSubnetworkEnter) {
        this.animateSubnetworkEnter = animateSubnetworkEnter;
    }

    /**
     * Returns <tt>true</tt> if animation is used when the element is moved.
     */
    public boolean isAnimateElementMove() {
        return animateElementMove;
    }

    /**
     * Set the property to indicate whether animation is used when
     * the element is moved.
     */
    public void setAnimateElementMove(boolean animateElementMove) {
        this.animateElementMove = animateElementMove;
    }

    /**
     * Returns <tt>true</tt> if animation is used when the element is deleted.
     */
    public boolean isAnimateElementDelete() {
        return animateElementDelete;
    }

    /**
     * Set the property to indicate whether animation is used when
     * the element is deleted.
     */
    public void setAnimateElementDelete(boolean animateElementDelete) {
        this.animateElementDelete = animateElementDelete;
    }

    /**
     * Returns <tt>true</tt> if animation is used when the element is resized.
     */
    public boolean isAnimateElementResize() {
        return animateElementResize;
    }

    /**
     * Set the property to indicate whether animation is used when the element is resized.
     */
    public void setAnimateElementResize(boolean animateElementResize) {
        this.animateElementResize = animateElementResize;
    }

    /**
     * Returns <tt>true</tt> if animation is used when the attachment is attached.
     */
    public boolean isAnimateComponentAttachment() {
        return animateComponentAttachment;
    }

    /**
     * Set the property to indicate whether animation is used when
     * the attachment is attached.
     */
    public void setAnimateComponentAttachment(boolean animateComponentAttachment) {
        this.animateComponentAttachment = animateComponentAttachment;
    }

    /**
     * Handle the drop event, and create the corresponding element to the box.
     */
    public void handleDrop(DropTargetDropEvent event, String elementClass) {
        Element element = (Element) CalraLiaUtil.createNewInstance(elementClass);
        if (element != null) {
            // The element is named after the simple class name. For example, "a.b.Node" gives
            // "Node"; a name without a dot is used as it stands.
            element.setName(elementClass.substring(elementClass.lastIndexOf(".") + 1));
            dropComplete(event, element);
        }
    }

    /**
     * Places the dropped element and completes the drop.
     *
     * @param event   <code>DropTargetDropEvent</code>
     * @param element <code>Element</code>
     */
    protected void dropComplete(DropTargetDropEvent event, Element element) {
        // The drop location is physical and is converted to logical before the element is centered
        // on it.
        Point logicalPoint = getLogicalPoint(event.getLocation());
        element.setCenterLocation(logicalPoint.x, logicalPoint.y);
        addElementToCurrentSubNetwork(element);
        event.dropComplete(true);
        getCanvas().requestFocus();
        fireInteractionPerformed(new InteractionEvent(element, event));
    }

    /**
     * Returns <tt>true</tt> to indicate whether or not the link bundles
     * will be displayed in the alternate mode.
     *
     * @see #isLinkBundleCompact()
     */
    public boolean isLinkBundleAlternate() {
        return linkBundleAlternate;
    }

    /**
     * Set the property to indicate whether the link will be painted in a
     * alternate mode or not. Changing it invalidates all link shapes.
     *
     * @param b true, the link will be painted in alternate mode.
     */
    public void setLinkBundleAlternate(boolean b) {
        // Only a real change invalidates the link shapes.
        if (linkBundleAlternate == b) {
            return;
        }
        linkBundleAlternate = b;
        invalidateAllLinkShape();
    }

    /**
     * Invalidate all link shapes.
     */
    public void invalidateAllLinkShape() {
        Iterator iterator = dataBox.iterator();
        while (iterator.hasNext()) {
            Element e = (Element) iterator.next();
            ElementUI ui = getElementUI(e);
            if (ui instanceof LinkUI) {
                ((LinkUI) ui).invalidateShape();
            }
        }
    }

    /**
     * Returns PaintAttachmentFilter that determines which attachment can paint.
     *
     * @return PaintAttachmentFilter
     */
    public PaintAttachmentFilter getPaintAttachmentFilter() {
        return paintAttachmentFilter;
    }

    /**
     * You can disable painting some attachments using PaintAttachmentFilter
     *
     * @param filter PaintAttachmentFilter
     */
    public void setPaintAttachmentFilter(PaintAttachmentFilter filter) {
        this.paintAttachmentFilter = filter;
    }

    /**
     * With no filter, every attachment is painted.
     */
    public boolean isPaintable(Attachment attach) {
        if (paintAttachmentFilter == null)
            return true;
        return paintAttachmentFilter.isPaintable(attach);
    }

    /**
     * Returns true if it is enabled to freeze link shapes.
     *
     * @return a boolean value indicating whether link shapes stop to repaint
     * @see #setFrozeLinkShape
     */
    public boolean isFrozeLinkShape() {
        return this.frozeLinkShape;
    }

    /**
     * When this switch turn on, the shape of link will stop to repaint. When this is turned off,
     * all link shapes are invalidated.
     *
     * @see #invalidateAllLinkShape()
     * @see #isFrozeLinkShape()
     */
    public void setFrozeLinkShape(boolean b) {
        // Unfreezing invalidates every link shape so that links are rebuilt with any changes made
        // while frozen.
        if (frozeLinkShape == b) {
            return;
        }
        frozeLinkShape = b;
        if (!frozeLinkShape) {
            invalidateAllLinkShape();
        }
    }

    /**
     * handle the element property change
     */
    protected void handleElementPropertyChange(PropertyChangeEvent e) {
        // Events from the renderer's ignored source are dropped. Otherwise every handler that
        // accepts the event handles it, in list order.
        if ((elementRenderer.ignoredSource != null) && (e.getSource() == elementRenderer.ignoredSource)) {
            return;
        }
        Iterator iterator = elementRenderer.handlers.iterator();
        while (iterator.hasNext()) {
            PropertyChangeHandler handler = (PropertyChangeHandler) iterator.next();
            if (handler.accepts(e)) {
                handler.handlePropertyChange(e);
            }
        }
    }

    /**
     * Returns <tt>true</tt> if the background of this network will paint.
     *
     * @see #setPaintBackground
     */
    public boolean isPaintBackground() {
        return paintBackground;
    }

    /**
     * Sets the property to indicate whether the background of this network will paint.
     *
     * @see #isPaintBackground
     */
    public void setPaintBackground(boolean newPaintBackground) {
        this.paintBackground = newPaintBackground;
        canvas.repaint();
    }

    /**
     * Get the paint state.
     */
    public int getPaintState() {
        return paintState;
    }

    /**
     * Set the paint state.
     */
    public void setPaintState(int paintState) {
        this.paintState = paintState;
    }

    public boolean isEnableRightClickEvent() {
        return enableRightClickEvent;
    }

    public void setEnableRightClickEvent(boolean isEnableRightClickEvent) {
        this.enableRightClickEvent = isEnableRightClickEvent;
    }

    /**
     * Get the interaction mode for creating links of the given type.
     */
    public InteractionMode getCreateLinkMode(Class linkType) {
        return InteractionModeFactory.getCreateLinkMode(this, linkType);
    }

    /**
     * Adds a component on the canvas at the given GridBagConstraints anchor.
     */
    public void addComponentOnCanvas(JComponent component, int anchor) {
        // Any other layout manager is replaced with a GridBagLayout the first time a component is
        // added.
        LayoutManager layout = canvas.getLayout();
        if (!(layout instanceof GridBagLayout)) {
            layout = new GridBagLayout();
            canvas.setLayout(layout);
        }
        canvas.add(component);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Every component shares cell 0,0 with full weight, so the anchor alone decides where each
        // one sits on the canvas.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        ((GridBagLayout) layout).setConstraints(component, gridBagConstraints);
    }

    class ElementChangeListener implements DataBoxListener, DataBoxSelectionListener {

        /**
         * Element added.
         */
        public void elementAdded(DataBoxEvent e) {
            Element m = e.getElement();
            repaint(m);
            adjustCanvasSize(m);
        }

        /**
         * Element removed.
         */
        public void elementRemoved(DataBoxEvent e) {
            Element element = e.getElement();
            // This clears the removed element's last known area and its cache entry the same way
            // invalidateElementBounds does.
            Rectangle2D rect2D = (Rectangle2D) elementBoundsCache.get(element);
            if (rect2D != null) {
                elementRenderer.repaintLogicalBounds(rect2D.getBounds());
                elementBoundsCache.remove(element);
            }
            elementRenderer.removeUITable(element);
            // Removing the subnetwork being shown returns the view to the top level.
            if (element == currentSubNetwork) {
                setCurrentSubNetwork(null);
            }
        }

        public void elementsCleared(DataBoxEvent e) {
            elementBoundsCache.clear();
            elementRenderer.clearUITable();
            // After a clear no subnetwork can remain, so the view goes back to the top level.
            setCurrentSubNetwork(null);
            adjustCanvasSize();
            canvas.repaint();
        }

        /**
         * When an element is appended to the selection, handle the last selected element
         * and make it visible if required.
         */
        public void selectionChanged(DataBoxSelectionEvent e) {
            int type = e.getType();
            // Only events of type 1 are handled. The last selected element is followed only when
            // its selection state is painted.
            if (type == 1) {
                Element last = getLastSelectedElement();
                if (last != null && isSelectedStatePaintable(last)) {
                    NetworkConfig.onElementSelected(TNetwork.this, last);
                    // ensure visible when not in selecting mode
                    if (!NetworkConfig.selectionInProgress) {
                        if (isEnsureVisibleOnSelected()) {
                            ensureVisible(last);
                        }
                    }
                }
            }
        }
    }

    /**
     * Main paint component of the network.
     */
    class CanvasPane extends JComponent {

        /**
         * The renderer pane is used to stamp components such as attachments onto the canvas. It is
         * emptied after every network paint.
         */
        private CellRendererPane rendererPane = new CellRendererPane();

        CanvasPane() {
            add(rendererPane);
            setFocusable(true);
            addAncestorListener(new AncestorListener() {

                public void ancestorAdded(AncestorEvent event) {
                    adjustCanvasSize();
                }

                public void ancestorRemoved(AncestorEvent event) {
                }

                public void ancestorMoved(AncestorEvent event) {
                }
            });

            // Registration is what makes Swing ask getToolTipText on this canvas.
            ToolTipManager.sharedInstance().registerComponent(this);
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The waiting component is positioned during paint, when the canvas has its current
            // size and zoom. It is then cleared so it is positioned only once.
            if (pendingComponent != null) {
                NetworkConfig.adjustComponentPosition(TNetwork.this, pendingComponent);
                pendingComponent = null;
            }
            // The debug flag is static and is only true for the length of an on-screen canvas
            // paint; other paths into paintNetworkContent leave it false.
            NetworkPainter.debugPaint = true;
            double zoom = getZoomer().getZoom();
            paintNetworkContent(g, zoom, zoom, true);
            NetworkPainter.debugPaint = false;
        }

        public String getToolTipText(MouseEvent event) {
            return getCanvasToolTipText(event);
        }

        public JToolTip createToolTip() {
            JToolTip toolTip = createCanvasToolTip();
            // The default createCanvasToolTip returns null, so the standard tooltip is used.
            if (toolTip == null) {
                toolTip = super.createToolTip();
            } else {
                toolTip.setComponent(this);
            }
            return toolTip;
        }
    }
    private PropertyChangeListener backgroundChangeListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            // Only the background property affects canvas size; other box property changes are
            // ignored here.
            if (evt.getPropertyName().equals("background")) {
                adjustCanvasSize();
                canvas.repaint();
            }
        }
    };
    private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {

        public boolean alarmSeverityChange() {
            canvas.repaint();
            return false;
        }
    };
    private LayerModelListener layerModelListener = new LayerModelListener() {

        public void layerAdded(Layer layer) {
            canvas.repaint();
        }

        public void layerRemoved(Layer layer) {
            canvas.repaint();
        }

        public void layerIndexChanged() {
            canvas.repaint();
        }
    };
    private PropertyChangeListener layerPropertyListener = new PropertyChangeListener() {

        public void propertyChange(PropertyChangeEvent evt) {
            canvas.repaint();
        }
    };

    /**
     * For exporting element as image, the element to be exported as image will set to this property,
     * and all other element will be invisible. <code>null</code> will be recovery to the common status.
     */
    protected Element exportingElement = null;

    public List elementList = new LinkedList();
}

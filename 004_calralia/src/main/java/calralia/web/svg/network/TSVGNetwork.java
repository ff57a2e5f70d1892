/*
 * Renders the elements of a TDataBox as a single SVG document string for web display, and holds
 * the view settings, filters and generators that element renderers and callers consult. toSVG
 * walks the layer model's layers in index order and, within each layer, the box's elements from
 * last to first. It keeps those that pass isVisible and isOutput, asks each element's cached
 * ElementSVGUI for its markup and grows the canvas to fit the element bounds. It then wraps
 * everything in a root svg element with a defs block and an outer g. A data box listener drops
 * cached UIs as elements leave the box, so switching boxes should go through setDataBox. The
 * filter lists and generators are transient, and initTransientProperty rebuilds them both at
 * construction and after deserialization.
 */
package calralia.web.svg.network;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.Element;
import calralia.Generator;
import calralia.Layer;
import calralia.LayerModel;
import calralia.Link;
import calralia.MovableFilter;
import calralia.ResizableFilter;
import calralia.SelectableFilter;
import calralia.TDataBox;
import calralia.TSubNetwork;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.base.geometry.ElementVisibleFilter;
import calralia.base.geometry.NotEquipmentMovableFilter;
import calralia.base.internal.util.ClassUtil;
import calralia.base.internal.util.TextUtil;
import calralia.base.internal.util.PropertyUtil;
import calralia.web.WebUtil;
import calralia.base.internal.render.generator.SelectColorGenerator;
import calralia.base.internal.info.ProductInfo;
import calralia.base.internal.svg.SVGMarkup;
import calralia.base.internal.view.NetworkView;
import calralia.network.background.AbstractBackground;
import calralia.network.background.Background;
import calralia.network.background.ColorBackground;
import calralia.network.background.ImageBackground;
import calralia.web.TWebView;
import calralia.web.svg.network.ui.ElementSVGUI;

public class TSVGNetwork implements NetworkView, TWebView {

    private String type = "network";
    /**
     * This initial box is replaced by the constructor's setDataBox call, which detaches the
     * listener from it first (a no-op, since the listener was never added to it).
     */
    protected TDataBox box = new TDataBox();
    /**
     * Maps each Element to its ElementSVGUI. getElementSVGUI fills it on demand, and the listener
     * below removes entries.
     */
    protected Map elementUIs = new HashMap();
    /**
     * Null means the top-level network. Otherwise it selects the background in
     * getCurrentBackground and supplies the CSNID written on the svg root.
     */
    protected TSubNetwork currentSubNetwork = null;
    /**
     * These link spacing values are read from TUIManager at construction and are only stored and
     * exposed through getters; this class does not use them itself.
     */
    private int straightLinkGap = TUIManager.getInt("network.straight.link.gap");
    private int straightLinkOffset = TUIManager.getInt("network.straight.link.offset");
    private int parallelLinkGap = TUIManager.getInt("network.parallel.link.gap");
    private int parallelLinkOffset = TUIManager.getInt("network.parallel.link.offset");
    private boolean enableIllegalLinkVisible = TUIManager.getBoolean("network.enable.illegal.link.visible");
    private boolean applyBackgroundThroughSubNetwork = TUIManager.getBoolean("network.apply.background.through.subnetwork");
    private boolean showLinkBundleHandler = TUIManager.getBoolean("network.show.link.bundle.handler");
    private boolean linkBundleCompact = TUIManager.getBoolean("network.link.bundle.compact");
    private boolean linkBundleAlternate = TUIManager.getBoolean("network.link.bundle.alternate");
    /**
     * When false, toSVG adds zoomAndPan='disable' to the root element.
     */
    protected boolean enableZoomAndPan = TUIManager.getBoolean("web.svg.enable.zoomandpan");
    /**
     * Gates whether toSVG collects alarm attachment markup from the context; message attachments
     * are collected regardless.
     */
    private boolean alarmBalloonVisible = TUIManager.getBoolean("network.alarm.balloon.visible");
    /**
     * Added past the right and bottom edge of each element's bounds when growing the canvas.
     * Bounds at x=100 with width 50 require a width of at least 170.
     */
    private int boundsPadding = 20;
    /**
     * When false, toSVG always draws the context's default color background and element bounds
     * never enlarge the canvas.
     */
    protected boolean exportBackground = true;
    /**
     * A negative value leaves background alpha untouched when exportBackground is true. Zero or
     * more is pushed into the background through setAlpha before export.
     */
    protected float backgroundFillOpacity = -1.0f;
    /**
     * While null, isResizable returns false for every element, whatever the layer model says.
     */
    private transient ResizableFilter resizableFilter = null;
    private transient List visibleFilters;
    private transient List movableFilters;
    private transient List selectableFilters;
    private transient Generator elementToolTipTextGenerator = null;
    /**
     * The setter maps null back to this default, so getElementSelectColor always has a generator
     * to call.
     */
    private transient Generator elementSelectColorGenerator = SelectColorGenerator.DEFAULT;
    private transient Generator elementLabelGenerator = null;
    private transient Generator elementStateOutlineColorGenerator = null;
    private transient Generator elementBodyColorGenerator = null;
    private transient Generator alarmLabelGenerator = null;
    private transient Generator alarmColorGenerator = null;
    private transient Generator messageContentGenerator = null;
    /**
     * Not transient, unlike the generators, so a custom rule survives serialization.
     */
    private SVGBlinkingRule blinkingRule = new DefaultSVGBlinkingRule();
    /**
     * Package handed to ClassUtil.loadUIClass together with each element's SVG UI class id.
     */
    private static final String uiPackage = "calralia.web.svg.network.ui";
    /**
     * Only removals and clears matter here: UIs are built lazily on first render, so additions
     * need no action.
     */
    private transient DataBoxListener dataBoxListener = new DataBoxListener() {

        public void elementAdded(DataBoxEvent e) {
        }

        public void elementRemoved(DataBoxEvent e) {
            Element element = e.getElement();
            elementUIs.remove(element);
        }

        public void elementsCleared(DataBoxEvent e) {
            elementUIs.clear();
        }
    };

    public TSVGNetwork() {
        this(new TDataBox());
    }

    /**
     * setDataBox runs before initTransientProperty. Nothing in setDataBox touches the filter
     * lists, which exist only after the second call.
     */
    public TSVGNetwork(TDataBox box) {
        setDataBox(box);
        initTransientProperty();
    }

    public Generator getElementBodyColorGenerator() {
        return elementBodyColorGenerator;
    }

    public void setElementBodyColorGenerator(Generator elementBodyColorGenerator) {
        this.elementBodyColorGenerator = elementBodyColorGenerator;
    }

    public Generator getElementStateOutlineColorGenerator() {
        return elementStateOutlineColorGenerator;
    }

    public void setElementStateOutlineColorGenerator(Generator elementOutlineColorGenerator) {
        this.elementStateOutlineColorGenerator = elementOutlineColorGenerator;
    }

    public boolean isShowLinkBundleHandler() {
        return showLinkBundleHandler;
    }

    public void setShowLinkBundleHandler(boolean showLinkBundleHandler) {
        this.showLinkBundleHandler = showLinkBundleHandler;
    }

    public void setElementLabelGenerator(Generator elementLabelGenerator) {
        this.elementLabelGenerator = elementLabelGenerator;
    }

    public Generator getElementLabelGenerator() {
        return elementLabelGenerator;
    }

    public Generator getElementSelectColorGenerator() {
        return elementSelectColorGenerator;
    }

    /**
     * Casts the generator's result to Color, so a custom generator must return Color objects or
     * this throws ClassCastException.
     */
    public Color getElementSelectColor(Element element) {
        return (Color) elementSelectColorGenerator.generate(element);
    }

    public void setElementSelectColorGenerator(Generator elementSelectColorGenerator) {
        if (elementSelectColorGenerator == null) {
            this.elementSelectColorGenerator = SelectColorGenerator.DEFAULT;
        } else {
            this.elementSelectColorGenerator = elementSelectColorGenerator;
        }

    }

    public Generator getElementToolTipTextGenerator() {
        return elementToolTipTextGenerator;
    }

    public void setElementToolTipTextGenerator(Generator elementToolTipTextGenerator) {
        this.elementToolTipTextGenerator = elementToolTipTextGenerator;
    }

    /**
     * With no tooltip generator, a null is passed to TextUtil.toText, so the result is whatever
     * that helper makes of null.
     */
    public String getCanvasToolTipText(Element element) {
        Object text = null;
        if (elementToolTipTextGenerator != null) {
            text = elementToolTipTextGenerator.generate(element);
        }
        return TextUtil.toText(text);
    }

    public void setNetworkBackground(Background background) {
        box.setBackground(background);
    }

    public Background getNetworkBackground() {
        return box.getBackground();
    }

    public boolean isApplyBackgroundThroughSubNetwork() {
        return applyBackgroundThroughSubNetwork;
    }

    public void setApplyBackgroundThroughSubNetwork(boolean applyBackgroundThroughSubNetwork) {
        this.applyBackgroundThroughSubNetwork = applyBackgroundThroughSubNetwork;
    }

    public void setCurrentSubNetwork(TSubNetwork currentSubNetwork) {
        this.currentSubNetwork = currentSubNetwork;
    }

    public TSubNetwork getCurrentSubNetwork() {
        return currentSubNetwork;
    }

    /**
     * Resolution order: the box background at top level, else the sub-network's own background. If
     * that is null and applyBackgroundThroughSubNetwork is set, it falls back to the box
     * background, otherwise null, which makes toSVG draw the context default color.
     */
    public Background getCurrentBackground() {
        if (currentSubNetwork == null) {
            return box.getBackground();
        }
        Background b = currentSubNetwork.getBackground();
        if (b == null && applyBackgroundThroughSubNetwork) {
            return box.getBackground();
        }
        return b;
    }

    /**
     * Writes to the same target getCurrentBackground reads first: the box at top level, else the
     * current sub-network. It never writes to the fallback.
     */
    public void setCurrentBackground(Background background) {
        if (currentSubNetwork == null) {
            setNetworkBackground(background);
        } else {
            currentSubNetwork.setBackground(background);
        }
    }

    /**
     * Null and duplicate filters are ignored. Filters run in the order added, after the default
     * ElementVisibleFilter.
     */
    public void addVisibleFilter(VisibleFilter visibleFilter) {
        if (visibleFilter != null && !visibleFilters.contains(visibleFilter)) {
            visibleFilters.add(visibleFilter);
        }
    }

    public void removeVisibleFilter(VisibleFilter visibleFilter) {
        if (visibleFilter != null) {
            visibleFilters.remove(visibleFilter);
        }
    }

    /**
     * Returns a copy, so callers cannot change the live list.
     */
    public List getVisibleFilters() {
        return new ArrayList(visibleFilters);
    }

    /**
     * An element must be present in the box by ID. Any filter returning false ends the check
     * early, and the layer model has the final say only after every filter passes.
     */
    public boolean isVisible(Element element) {
        if (element == null || !box.containsByID(element.getID())) {
            return false;
        }
        Iterator it = visibleFilters.iterator();
        while (it.hasNext()) {
            VisibleFilter filter = (VisibleFilter) it.next();
            if (!filter.isVisible(element)) {
                return false;
            }
        }
        return getDataBox().getLayerModel().isVisible(element);
    }

    public void addMovableFilter(MovableFilter filter) {
        if (filter != null && !movableFilters.contains(filter)) {
            movableFilters.add(filter);
        }
    }

    public void removeMovableFilter(MovableFilter filter) {
        if (filter != null) {
            movableFilters.remove(filter);
        }
    }

    public void clearMovableFilters() {
        movableFilters.clear();
    }

    public List getMovableFilters() {
        return new ArrayList(movableFilters);
    }

    /**
     * Links are never movable, whatever the filters or layer model say. The default
     * NotEquipmentMovableFilter is consulted before any added filter.
     */
    public boolean isMovable(Element element) {
        if (element instanceof Link) {
            return false;
        }

        Iterator it = movableFilters.iterator();
        while (it.hasNext()) {
            MovableFilter filter = (MovableFilter) it.next();
            if (!filter.isMovable(element)) {
                return false;
            }
        }
        return getDataBox().getLayerModel().isMovable(element);
    }

    public void addSelectableFilter(SelectableFilter filter) {
        if (filter != null && !selectableFilters.contains(filter)) {
            selectableFilters.add(filter);
        }
    }

    public void removeSelectableFilter(SelectableFilter filter) {
        if (filter != null) {
            selectableFilters.remove(filter);
        }
    }

    public List getSelectableFilters() {
        return new ArrayList(selectableFilters);
    }

    /**
     * No selectable filter is installed by default, so unless one is added only the layer model
     * decides.
     */
    public boolean isSelectable(Element element) {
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

    public void setResizableFilter(ResizableFilter resizableFilter) {
        this.resizableFilter = resizableFilter;
    }

    public ResizableFilter getResizableFilter() {
        return resizableFilter;
    }

    /**
     * Both the layer model and a non-null resizable filter must agree; either saying no, or the
     * filter being null, makes the element not resizable.
     */
    public boolean isResizable(Element element) {
        if (!getDataBox().getLayerModel().isResizable(element)) {
            return false;
        }
        return resizableFilter != null && resizableFilter.isResizable(element);
    }

    public boolean isEnableIllegalLinkVisible() {
        return enableIllegalLinkVisible;
    }

    public void setEnableIllegalLinkVisible(boolean enableIllegalLinkVisible) {
        this.enableIllegalLinkVisible = enableIllegalLinkVisible;
    }

    /**
     * The identity check comes first, so passing the current box is a no-op. The listener is moved
     * from the old box to the new one, keeping cache eviction tied to the box actually rendered.
     */
    public void setDataBox(TDataBox box) {
        if (this.box == box) {
            return;
        }
        if (box == null) {
            throw new NullPointerException("Cannot set a null TDataBox.");
        }
        if (this.box != null) {
            this.box.removeDataBoxListener(dataBoxListener);
        }
        this.box = box;
        this.box.addDataBoxListener(dataBoxListener);
    }

    public TDataBox getDataBox() {
        return box;
    }

    /**
     * Intentionally empty: the SVG view is rebuilt on each toSVG call, so there is nothing to
     * refresh.
     */
    public void updateTViewUI() {
    }

    /**
     * Starting canvas size, taken from the context's minimum background size. toSVG only ever
     * enlarges it from element bounds, or replaces it with image background bounds. Subclasses can
     * override it.
     */
    protected int[] getNetworkViewPortSize(SVGContext context) {
        Dimension defalutSize = context.getMinBackgroundSize();
        int width = defalutSize.width;
        int height = defalutSize.height;
        return new int[]{width, height};
    }

    /**
     * Each call with no argument uses a fresh SVGContext, so no export state carries over between
     * calls.
     */
    public String toSVG() {
        return toSVG(new SVGContext());
    }

    /**
     * The body is built into sb before the header because the root's width and height depend on
     * the background and on every element's bounds.
     */
    public String toSVG(SVGContext context) {

        StringBuffer sb = new StringBuffer();
        // At top level csnID is null, and the string concatenation below writes it as
        // CSNID='null'.
        Object csnID = currentSubNetwork == null ? null : currentSubNetwork.getID();

        context.setCurrentSubNetworkID(csnID);

        int[] size = getNetworkViewPortSize(context);
        int width = size[0];
        int height = size[1];


        if (exportBackground) {
            SVGStruct backgroundSVGStruct = null;
            Background background = getCurrentBackground();
            if (background != null) {
                // Only AbstractBackground subclasses emit markup; any other Background contributes
                // nothing.
                if (background instanceof AbstractBackground) {
                    // setAlpha changes the background object owned by the box or sub-network, so
                    // the opacity persists for later exports and other views of that box.
                    if (backgroundFillOpacity >= 0) {
                        ((AbstractBackground) background).setAlpha(backgroundFillOpacity);
                    }
                    backgroundSVGStruct = ((AbstractBackground) background).toSVG(context);
                    if (backgroundSVGStruct.getSvg() != null) {
                        sb.append(backgroundSVGStruct.getSvg());
                    }
                }
            } else {
                // With no background configured, a default color background is built from the
                // context for this export only.
                ColorBackground colorBackground = new ColorBackground(context.getDefaultBackgroundColor());
                if (backgroundFillOpacity >= 0) {
                    colorBackground.setAlpha(backgroundFillOpacity);
                }
                backgroundSVGStruct = colorBackground.toSVG(context);
                sb.append(backgroundSVGStruct.getSvg());
            }

            // With sizeByImageBackgroundSize set, the image bounds replace the viewport size
            // outright, even when smaller. Element bounds can still enlarge it afterwards.
            if (context.isSizeByImageBackgroundSize() && background instanceof ImageBackground) {
                Rectangle backgroundBounds = backgroundSVGStruct.getBounds();
                if (backgroundBounds != null) {
                    width = backgroundBounds.width;
                    height = backgroundBounds.height;
                }
            }
        } else {
            // Background export is off, so the context's default color is drawn with the current
            // opacity passed as is.
            SVGStruct backgroundSVGStruct = null;
            ColorBackground colorBackground = new ColorBackground(context.getDefaultBackgroundColor());
            colorBackground.setAlpha(backgroundFillOpacity);
            backgroundSVGStruct = colorBackground.toSVG(context);
            sb.append(backgroundSVGStruct.getSvg());
        }
        // Messages and alarms are kept aside and appended after all elements, so later SVG content
        // paints over the elements.
        List messages = new LinkedList();
        List alarms = new LinkedList();
        LayerModel layerModel = box.getLayerModel();
        // Outer loop over layers by index: elements in later layers are emitted later and so paint
        // on top. Within a layer, the inner loop visits each element of the box.
        for (int i = 0, size2 = layerModel.size(); i < size2; i++) {
            Layer layer = layerModel.getLayerByIndex(i);
            // Starting the iterator at size() and calling previous() walks the box from its last
            // element to its first.
            for (ListIterator it = box.listIterator(box.size()); it.hasPrevious();) {
                Element element = (Element) it.previous();
                // isOutput is a subclass hook that can drop elements from export without affecting
                // visibility elsewhere.
                if (!layerModel.contains(element, layer) || !isVisible(element) || !isOutput(element)) {
                    continue;
                }
                ElementSVGUI ui = getElementSVGUI(element);
                // getElementSVGUI returns null when the element is not in the box or its UI class
                // cannot be built. Such elements are skipped.
                if (ui == null) {
                    continue;
                }
                SVGStruct svgStruct = ui.toSVG(context);
                if (svgStruct == null) {
                    continue;
                }

                // Example: with width 800 and bounds x=900, width 40, w is 960 and the width
                // becomes 960. Bounds ending at 300 leave 800 unchanged.
                if (exportBackground) {
                    Rectangle bounds = svgStruct.getBounds();
                    if (bounds != null) {
                        int w = bounds.x + bounds.width + boundsPadding;
                        width = width > w ? width : w;
                        int h = bounds.y + bounds.height + boundsPadding;
                        height = height > h ? height : h;
                    }
                }
                // StringBuffer.append(Object) appends the SVGStruct's toString, not getSvg as used
                // for backgrounds.
                sb.append(svgStruct);
                if (alarmBalloonVisible) {
                    String alarm = context.getAlarmAttachmentSVG(element);
                    if (alarm != null) {
                        alarms.add(alarm);
                    }
                }
                String message = context.getMessageAttachmentSVG(element);
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        StringBuffer result = new StringBuffer();

        //version、encoding
        SVGMarkup.appendHeader(context, result);
        // Width and height here are final only after the background and all elements have been
        // processed above.
        result.append("<svg boxid='").append(getDataBox().getID()).append("' width='").append(width).append("' height='").append(height).append("' ").append(context.getSVGXMLNS());
        SVGMarkup.appendSyncAttributes(context, result);
        // Each undo/redo flag is written only when true; an absent attribute means false.
        if (box.getUndoRedoManager().canRedo()) {
            result.append(" canRedo = 'true' ");
        }

        if (box.getUndoRedoManager().canUndo()) {
            result.append(" canUndo = 'true' ");
        }

        if (!enableZoomAndPan) {
            result.append(" zoomAndPan='disable'");
        }
        // A disabled context marks the document as non-interactive through SVGMarkup.
        if (!context.isEnableInteract()) {
            SVGMarkup.appendNonInteractive(result);
        }

        //写入导出的UIParser类
        context.appendRootAttributes(result);
        // Adds root attributes carrying ProductInfo's license and information strings.
        appendLicense(result);
        appendInformation(result);

        // CSNID lets the client tell which sub-network this document shows.
        result.append(" CSNID='" + csnID + "'");
        result.append(" >");
        //写入CSS
        context.appendRootContent(result);
        //写入defs中的代码，例如渐变
        result.append("<defs id='").append(context.getDefsNodeID()).append("'>");
        //写入背景颜色渐变
        context.appendGradientDefinitionSVG(result);
        // 写入预定义标签 例如Arrow等
        context.appendPredefinedDefinitions(result);
        // The defs block gathers gradients, predefined shapes, reserved, element-specific and
        // extra definitions from the context in that order, all before any content that refers to
        // them.
        context.appendReservedDefinitions(result);
        //用来为需要特定代码的节点进行的写入工作，例如Alarmedge需要的闪烁code
        context.appendElementDefinitions(result);
        context.appendExtraDefinitions(result);
        result.append("</defs>");

        // The outer g, with an id taken from the context, holds element markup, then messages,
        // then alarms, so alarm balloons paint topmost.
        result.append("<g ");
        result.append(" id='").append(context.getOutGNodeID()).append("' ");
        context.appendOutGAttributes(result);
        result.append(">\n");

        result.append(sb);
        Iterator itm = messages.iterator();
        while (itm.hasNext()) {
            result.append((String) itm.next());
        }
        Iterator it = alarms.iterator();
        while (it.hasNext()) {
            String alarm = (String) it.next();
            result.append(alarm);
        }
        result.append("</g>");
        // The trailer comes after the outer g and before the closing svg tag.
        ProductInfo.appendTrailer(context, result);
        result.append("</svg>");
        // finishExport runs after the whole document is assembled, once per toSVG call.
        context.finishExport();
        return result.toString();
    }

    /**
     * The license value is written between single quotes without escaping.
     */
    private static void appendLicense(StringBuffer result) {
        result.append(" twaverlicense='").append(ProductInfo.getInstance().getLicense()).append("'");
    }

    private static void appendInformation(StringBuffer result) {
        result.append(" twaverinformation ='").append(ProductInfo.getInstance().getInformation()).append("'");
    }

    /**
     * Always true here. layoutToRectangle ignores this hook and uses only visibility and
     * movability.
     */
    protected boolean isOutput(Element element) {
        return true;
    }

    /**
     * Builds each element's UI lazily and caches it per element. The cache entries are dropped by
     * the data box listener when elements are removed or the box is cleared. Returns null for an
     * element not in the box, and also when the UI class fails to load or construct, in which case
     * the error goes to CalraLiaUtil.handleError.
     */
    public ElementSVGUI getElementSVGUI(Element element) {
        ElementSVGUI ui = (ElementSVGUI) elementUIs.get(element);
        if (ui == null) {
            if (!box.contains(element)) {
                return null;
            }

            String uiClassID = element.getSVGUIClassID();

            try {

                Object[] params = new Object[]{this, element};
                // The class is resolved from the element's SVG UI class id within uiPackage.
                Class clazz = ClassUtil.loadUIClass(uiClassID, uiPackage);
                // The first public constructor is invoked with (this network, element).
                // getConstructors returns no particular order, so a UI class needs that one public
                // constructor.
                ui = (ElementSVGUI) clazz.getConstructors()[0].newInstance(params);
                // Only successfully built UIs are cached, so a failing class is retried and
                // reported on every call.
                if (ui != null) {
                    elementUIs.put(element, ui);
                }
            } catch (Exception ex) {
                CalraLiaUtil.handleError("Can't load UI class '"
                        + uiClassID + "'.", ex);
            }
        }
        return ui;
    }

    public boolean isLinkBundleCompact() {
        return linkBundleCompact;
    }

    public void setLinkBundleCompact(boolean isLinkBundleCompact) {
        this.linkBundleCompact = isLinkBundleCompact;
    }

    public boolean isEnableZoomAndPan() {
        return enableZoomAndPan;
    }

    public void setEnableZoomAndPan(boolean enableZoomAndPan) {
        this.enableZoomAndPan = enableZoomAndPan;
    }

    public void setStraightLinkGap(int straightLinkGap) {
        this.straightLinkGap = straightLinkGap;
    }

    public int getStraightLinkGap() {
        return straightLinkGap;
    }

    public void setStraightLinkOffset(int straightLinkOffset) {
        this.straightLinkOffset = straightLinkOffset;
    }

    public int getStraightLinkOffset() {
        return straightLinkOffset;
    }

    public void setParallelLinkGap(int parallelLinkGap) {
        this.parallelLinkGap = parallelLinkGap;
    }

    public int getParallelLinkGap() {
        return parallelLinkGap;
    }

    public void setParallelLinkOffset(int parallelLinkOffset) {
        this.parallelLinkOffset = parallelLinkOffset;
    }

    public int getParallelLinkOffset() {
        return parallelLinkOffset;
    }

    public Generator getMessageContentGenerator() {
        return messageContentGenerator;
    }

    public void setMessageContentGenerator(Generator messageContentGenerator) {
        this.messageContentGenerator = messageContentGenerator;
    }

    /**
     * Without a generator, the content comes from the element's "message.content" property. With
     * one, its result is cast to String.
     */
    public String getMessageContent(Element element) {
        Generator generator = getMessageContentGenerator();
        if (generator == null) {
            return PropertyUtil.getString(element, "message.content");
        } else {
            return (String) generator.generate(element);
        }
    }

    public float getBackgroundFillOpacity() {
        return backgroundFillOpacity;
    }

    public void setBackgroundFillOpacity(float backgroundFillOpacity) {
        this.backgroundFillOpacity = backgroundFillOpacity;
    }

    /**
     * Sets the box's background even when a sub-network is current, unlike setCurrentBackground.
     */
    public void setImageBackground(String imageURL) {
        setBackground(new ImageBackground(imageURL));
    }

    /**
     * Same effect as setNetworkBackground: it always targets the box.
     */
    public void setBackground(Background background) {
        box.setBackground(background);
    }

    public SVGBlinkingRule getBlinkingRule() {
        return blinkingRule;
    }

    public void setBlinkingRule(SVGBlinkingRule blinkingRule) {
        this.blinkingRule = blinkingRule;
    }

    public boolean isAlarmBalloonVisible() {
        return alarmBalloonVisible;
    }

    public void setAlarmBalloonVisible(boolean alarmBalloonVisible) {
        this.alarmBalloonVisible = alarmBalloonVisible;
    }

    /**
     * Defaults to distort=true, scaling x and y independently.
     */
    public void layoutToRectangle(Rectangle rect) {
        layoutToRectangle(rect, true);
    }

    public Generator getAlarmLabelGenerator() {
        return alarmLabelGenerator;
    }

    public void setAlarmLabelGenerator(Generator alarmLabelGenerator) {
        this.alarmLabelGenerator = alarmLabelGenerator;
    }

    public Generator getAlarmColorGenerator() {
        return alarmColorGenerator;
    }

    public void setAlarmColorGenerator(Generator alarmColorGenerator) {
        this.alarmColorGenerator = alarmColorGenerator;
    }

    /**
     * Scales positions so that the extent of the visible elements maps onto rect. Example: a
     * rightmost edge at 400 and a bottom edge at 200, with an 800x800 rect, give xf=2 and yf=4.
     * With distort=false both become 2. A center at (100,50) then moves to (rect.x+200,
     * rect.y+100).
     */
    public void layoutToRectangle(Rectangle rect, boolean distort) {
        double width = 0;
        double height = 0;
        LayerModel layerModel = box.getLayerModel();
        for (int i = 0, size2 = layerModel.size(); i < size2; i++) {
            Layer layer = layerModel.getLayerByIndex(i);
            for (ListIterator it = box.listIterator(box.size()); it.hasPrevious();) {
                Element element = (Element) it.previous();
                if (!layerModel.contains(element, layer) || !isVisible(element)) {
                    continue;
                }
                // Extent is measured from the origin to each element's right and bottom edge, not
                // from the smallest x or y.
                double x = element.getX() + element.getWidth();
                double y = element.getY() + element.getHeight();
                width = width > x ? width : x;
                height = height > y ? height : y;
            }
        }

        // Factors derive from rect size over extent, so an extent of 0 in a direction gives an
        // infinite or NaN factor.
        double xf = rect.getWidth() / width;
        double yf = rect.getHeight() / height;

        if (!distort) {
            double f = Math.min(xf, yf);
            xf = f;
            yf = f;
        }

        final double xFactor = xf;
        final double yFactor = yf;

        final double startX = rect.getX();
        final double startY = rect.getY();

        // Only elements that are both visible and movable are repositioned, so links and any
        // filtered element stay put.
        List list = new ArrayList();

        Iterator it = box.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            if (!isVisible(element) || !isMovable(element)) {
                continue;
            }
            list.add(element);
        }

        // The candidates go through CalraLiaUtil.filterMovingElements, and only the elements it
        // returns are moved.
        list = CalraLiaUtil.filterMovingElements(list.iterator());
        it = list.iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            Point point = element.getCenterLocation();
            // Elements without a center location are left where they are.
            if (point != null) {
                element.setCenterLocation(startX + point.getX() * xFactor, startY + point.getY() * yFactor);
            }
        }
    }

    public boolean isLinkBundleAlternate() {
        return linkBundleAlternate;
    }

    public void setLinkBundleAlternate(boolean isLinkBundleAlternate) {
        this.linkBundleAlternate = isLinkBundleAlternate;
    }

    /**
     * Default deserialization leaves transient fields null, so the filter lists and generators are
     * rebuilt right after it.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        initTransientProperty();
    }

    /**
     * Replaces the filter lists and the tooltip, select color, label, outline, body color and
     * alarm generators with TUIManager defaults, dropping any custom ones. messageContentGenerator
     * and resizableFilter are not set here, so they stay null after deserialization.
     */
    protected void initTransientProperty() {
        visibleFilters = new LinkedList();
        movableFilters = new LinkedList();
        selectableFilters = new LinkedList();

        elementToolTipTextGenerator = TUIManager.getElementToolTipTextGenerator();
        elementSelectColorGenerator = SelectColorGenerator.DEFAULT;
        elementLabelGenerator = TUIManager.getElementNetworkLabelGenerator();
        elementStateOutlineColorGenerator = TUIManager.getElementStateOutlineColorGenerator();
        elementBodyColorGenerator = TUIManager.getElementBodyColorGenerator();
        alarmLabelGenerator = TUIManager.getAlarmLabelGenerator();
        alarmColorGenerator = TUIManager.getAlarmColorGenerator();

        // Default filters: visibility delegates to ElementVisibleFilter bound to this view, and
        // NotEquipmentMovableFilter restricts movement.
        visibleFilters.add(new ElementVisibleFilter(this));
        movableFilters.add(NotEquipmentMovableFilter.INSTANCE);
    }

    /**
     * Reordering is delegated to WebUtil with this view and the element.
     */
    public void sendToTop(Element element) {
        WebUtil.sendToTop(this, element);
    }

    /**
     * Identifies the view kind; it defaults to "network" and is not used during rendering.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

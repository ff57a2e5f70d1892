/*
 * Draws a scaled thumbnail of a TNetwork's content with the visible viewport marked on it, and
 * lets the mouse scroll, zoom and re-centre the network from that thumbnail. Listeners on the
 * network, its zoomer, its viewport, its data box and the box's elements either set the dirty
 * flag, repaint, or re-render at once. A periodic task, registered only while the pane is showing,
 * re-renders when dirty. paintComponent creates the thumbnail image lazily, and renderThumbnail
 * does nothing until it exists. renderThumbnail computes the scale and view-offset fields that
 * painting and every mouse handler depend on.
 */
package calralia.network;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.Task;
import calralia.TaskAdapter;
import calralia.ZoomListener;
import calralia.base.internal.geometry.gif.ImagePathResolver;
import calralia.base.util.PointMath;

public class OverviewPane extends JPanel {

    /**
     * Kept in networkPropertyNames, so a network property change under this name marks the
     * thumbnail dirty.
     */
    static final String updateOverviewProperty = "update.overview";

    // the network
    private TNetwork network;

    /**
     * Thumbnail drawn at its own fitted size, centred, with fillColor around it.
     */
    public static final int FILL_NONE_SIDE = 0;

    /**
     * Thumbnail scaled to the panel's width, or to its height if the width does not fit, keeping
     * aspect, with fillColor on the leftover sides.
     */
    public static final int FILL_ONE_SIDE = 1;

    /**
     * Thumbnail stretched over the whole panel, so the aspect ratio may change.
     */
    public static final int FILL_BOTH_SIDE = 2;

    private int fillMode = FILL_ONE_SIDE;

    /**
     * Used only as key sets: values are null and lookups use containsKey.
     */
    private static final Map networkPropertyNames = new HashMap();

    private static final Map repaintPropertyNames = new HashMap();

    // various listeners
    private PropertyChangeListener elementPropertyListener = null;

    // listen to background changes of the data box
    private PropertyChangeListener dataBoxPropertyListener = null;

    private DataBoxListener dataBoxListener = null;

    private ChangeListener viewportChangeListener = null;

    private PropertyChangeListener networkPropertyListener = null;

    private ZoomListener zoomListener = null;

    // calculated properties
    private double scaleX;

    /**
     * Together with scaleX, the view size in panel pixels per logical network unit; dividing a
     * view-relative panel point by it gives a logical point.
     */
    private double scaleY;

    /**
     * Size of the area in the panel where the thumbnail is drawn, which depends on fillMode.
     */
    private double viewWidth;

    private double viewHeight;

    /**
     * Top-left corner of that view area inside the panel; mouse points have it subtracted before
     * any mapping.
     */
    private double viewOffsetX;

    private double viewOffsetY;

    /**
     * Part of the buffered image actually painted, never larger than maxImageWidth by
     * maxImageHeight.
     */
    private double thumbnailWidth;

    private double thumbnailHeight;

    // fields used internally
    private Point dragStartPoint = null;

    /**
     * Both drag points are relative to the view origin and are set only by a right-button press
     * that lands inside the view.
     */
    private Point dragEndPoint = null;

    // signs
    private boolean dirty = true;

    /**
     * Returned by the task's getInterval, so a new value applies whenever the task manager next
     * asks for it.
     */
    private int updateInterval = 1000; // default update 1 time/sec

    // view
    private boolean viewMask = true;

    /**
     * Alpha 210 makes the mask translucent, so the area outside the viewport stays faintly
     * visible.
     */
    private Color viewMaskColor = new Color(200, 200, 200, 210);

    private boolean viewBorder = true;

    private Color viewBorderColor = new Color(150, 150, 150);

    private Color fillColor = Color.BLACK;

    /**
     * Caps both the fitted thumbnail size and the size of the buffered image created in
     * paintComponent.
     */
    private int maxImageWidth = 250;

    private int maxImageHeight = 250;

    /**
     * Null until the first paint while showing; setMaxImageSize resets it so it is recreated at
     * the new size.
     */
    private BufferedImage thumbnail = null;

    /**
     * Installed on the network only for the duration of a thumbnail render.
     */
    private PaintAttachmentFilter paintAttachmentFilter = null;

    static {
        // Network properties that mark the thumbnail dirty.
        networkPropertyNames.put("databox", null); // NOI18N
        networkPropertyNames.put("currentSubNetwork", null); // NOI18N
        networkPropertyNames.put(updateOverviewProperty, null); 
        // Element properties that mark the thumbnail dirty.
        repaintPropertyNames.put("background", null); // NOI18N
        repaintPropertyNames.put("selected", null); // NOI18N
        repaintPropertyNames.put("location", null); // NOI18N
        repaintPropertyNames.put("expand", null); // NOI18N
    }

    public OverviewPane(TNetwork network) {
        this(network, 250, 250);
    }

    /**
     * The listeners must be created before setNetwork, because setNetwork registers these very
     * fields and would otherwise add nulls.
     */
    public OverviewPane(TNetwork network, int width, int height) {
        // rerender on resize or show
        addComponentListener(new ComponentAdapter() {

            // A new panel size changes the fitted thumbnail and view layout, so render at once.
            public void componentResized(ComponentEvent e) {
                renderThumbnail();
            }

            public void componentShown(ComponentEvent e) {
                renderThumbnail();
            }
        });

        // on property change of some element
        elementPropertyListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Element edits only mark dirty; the periodic task does the actual re-render, so
                // bursts of changes cost at most one render per interval.
                if (isRepaintProperty(evt.getPropertyName())) {
                    dirty = true;
                }
            }
        };
        // on background change, update the view
        dataBoxPropertyListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if ("background".equals(evt.getPropertyName())) {
                    dirty = true;
                }
            }
        };
        // on element add/remove, update the view
        dataBoxListener = new DataBoxListener() {

            public void elementAdded(DataBoxEvent e) {
                dirty = true;
            }

            public void elementRemoved(DataBoxEvent e) {
                dirty = true;
            }

            public void elementsCleared(DataBoxEvent e) {
                dirty = true;
            }
        };
        // on viewport change, redraw
        viewportChangeListener = new ChangeListener() {

            // Scrolling leaves the thumbnail image unchanged and only moves the viewport rectangle
            // drawn in paintComponent, so a repaint is enough.
            public void stateChanged(ChangeEvent e) {
                repaint();
            }
        };
        // on zoom change, rerender network
        zoomListener = new ZoomListener() {

            // A zoom change alters the canvas size used to derive the logical network size, so
            // render immediately.
            public void zoomChanged(double oldZoomer, double newZoomer) {
                renderThumbnail();
            }
        };
        // react to network property change
        networkPropertyListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if (!networkPropertyNames.containsKey(propertyName))
                    return;
                // When the data box is replaced, move the listeners from the old box to the new
                // one so the old box's events no longer mark this pane dirty.
                if (propertyName.equals("databox")) { // NOI18N
                    TDataBox box = (TDataBox) evt.getOldValue();
                    if (box != null) {
                        box.removePropertyChangeListener(dataBoxPropertyListener);
                        box.removeElementPropertyChangeListener(elementPropertyListener);
                        box.removeDataBoxListener(dataBoxListener);
                    }
                    box = (TDataBox) evt.getNewValue();
                    if (box != null) {
                        box.addPropertyChangeListener(dataBoxPropertyListener);
                        box.addElementPropertyChangeListener(elementPropertyListener);
                        box.addDataBoxListener(dataBoxListener);
                    }
                }
                // Every listed property, including currentSubNetwork and update.overview, marks
                // dirty.
                dirty = true;
            }
        };

        // setNetwork attaches the listeners; setMaxImageSize then discards any image so the first
        // paint creates one at the requested size.
        setNetwork(network);
        installMouseListeners();
        setMaxImageSize(width, height);

        // repaint the thumbnail once in a while
        scheduleTask(new TaskAdapter() {

            // render the thumbnail
            public void run(long clock) {
                // Render only with a network, pending changes and the pane on screen; the clock
                // argument is not used.
                if (OverviewPane.this.network != null && dirty && isShowing())
                    renderThumbnail();
            }

            // interval between runs
            public int getInterval() {
                return updateInterval;
            }
        });

    }

    /**
     * Registers the task with the shared task manager whenever a hierarchy change leaves the pane
     * showing, and unregisters it otherwise, so it runs only while displayed; showing also
     * triggers an immediate render.
     */
    private void scheduleTask(Task task) {
        addHierarchyListener(new HierarchyListener() {

            public void hierarchyChanged(HierarchyEvent e) {
                if (isShowing()) {
                    ImagePathResolver.getInstance().getTaskManager().register(task);
                    renderThumbnail();
                } else
                    ImagePathResolver.getInstance().getTaskManager().unregister(task);
            }
        });
    }

    /**
     * Dropping the image makes the next paintComponent create a new one at these dimensions.
     */
    private void setMaxImageSize(int imageWidth, int imageHeight) {
        this.maxImageWidth = imageWidth;
        this.maxImageHeight = imageHeight;
        thumbnail = null;
        repaint();
    }

    /**
     * Left button centres the viewport on the point and a double click first resets the zoom. A
     * right drag inside the view zooms to the dragged rectangle, and a short right click opens the
     * popup menu. The wheel zooms in or out.
     */
    private void installMouseListeners() {
        addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                if (getNetwork() == null)
                    return;
                // Each press starts with no drag in progress.
                dragStartPoint = null;
                dragEndPoint = null;
                if (SwingUtilities.isRightMouseButton(e)) { // drag down
                    Point point2 = e.getPoint();
                    if (isPointInView(point2)) {
                        // Stored relative to the view origin; if the right press falls outside the
                        // view, it stays null and dragging centres the view instead.
                        dragStartPoint = new Point(point2.x - (int) viewOffsetX, point2.y - (int) viewOffsetY);
                    }
                } else { // center view at the point
                    if (e.getClickCount() == 2 && getNetwork() != null) {
                        // Resetting the zoom before centring keeps the centre point computed from
                        // the current scales meaningful.
                        getNetwork().getZoomer().zoomReset();
                    }
                    centerViewAt(e);
                }
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                if (getNetwork() == null)
                    return;
                if (SwingUtilities.isRightMouseButton(e)) {
                    Rectangle rect = CalraLiaUtil.getRectangle(dragStartPoint, dragEndPoint);
                    // A dragged rectangle measuring above 10 is taken as a zoom target; anything
                    // smaller counts as a click.
                    if (PointMath.measure(rect) > 10) { // zoom into
                        // zoom the network to the dragged rect
                        double zoom = getNetwork().getZoomer().getZoom();
                        // View pixels to zoomed canvas pixels: dividing by the scale gives logical
                        // units, and multiplying by the zoom gives canvas units, e.g. x 40 with
                        // scaleX 0.25 and zoom 2 gives 320.
                        rect.x = (int) (rect.x / scaleX * zoom);
                        rect.y = (int) (rect.y / scaleY * zoom);
                        rect.width = (int) (rect.width / scaleX * zoom);
                        rect.height = (int) (rect.height / scaleY * zoom);
                        getNetwork().getZoomer().zoomToRect(rect);

                    } else { // show the popup menu
                        // Subclasses may override getPopupMenu and return null to suppress the
                        // menu.
                        JPopupMenu popupMenu = getPopupMenu();
                        if (popupMenu != null) {
                            popupMenu.show(OverviewPane.this, e.getPoint().x, e.getPoint().y);
                        }
                    }
                }
                // Clears the drag so the XOR rectangle disappears on the following repaint.
                dragStartPoint = null;
                dragEndPoint = null;
                repaint();
            }
        });
        addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent e) {
                if (getNetwork() == null)
                    return;
                // The end point follows the pointer only while it stays inside the view; outside
                // it, the last inside point is kept.
                if (dragStartPoint != null) {
                    Point point = e.getPoint();
                    if (isPointInView(point)) {
                        dragEndPoint = new Point(point.x - (int) viewOffsetX, point.y - (int) viewOffsetY);
                    }
                } else {
                    centerViewAt(e);
                }
                repaint();
            }
        });
        addMouseWheelListener(new MouseWheelListener() {

            public void mouseWheelMoved(MouseWheelEvent e) {
                if (getNetwork() == null)
                    return;
                zoomByWheel(e);
                repaint();
            }
        });
    }

    /**
     * Builds a fresh menu on each call with its items preselected from the current state; each
     * ButtonGroup keeps one radio choice per submenu.
     */
    protected JPopupMenu getPopupMenu() {
        JPopupMenu popupMenu = new JPopupMenu();

        JMenu menu = new JMenu(CalraLiaUtil.getString("Overview.FillMode")); // NOI18N
        popupMenu.add(menu);
        ButtonGroup group = new ButtonGroup();
        JMenuItem item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.FillNoneSide"), fillMode == FILL_NONE_SIDE);
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setFillMode(FILL_NONE_SIDE);
            }
        });
        item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.FillOneSide"), fillMode == FILL_ONE_SIDE);
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setFillMode(FILL_ONE_SIDE);
            }
        });
        item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.FillBothSide"), fillMode == FILL_BOTH_SIDE);
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setFillMode(FILL_BOTH_SIDE);
            }
        });

        menu = new JMenu(CalraLiaUtil.getString("Overview.UpdateInterval")); // NOI18N
        popupMenu.add(menu);
        group = new ButtonGroup();
        // If setUpdateInterval was given any value other than 50, 500 or 1000, none of these items
        // is preselected.
        item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.50ms"), updateInterval == 50); // NOI18N
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setUpdateInterval(50);
            }
        });
        item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.500ms"), updateInterval == 500); // NOI18N
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setUpdateInterval(500);
            }
        });
        item1 = new JRadioButtonMenuItem(CalraLiaUtil.getString("Overview.1000ms"), updateInterval == 1000); // NOI18N
        menu.add(item1);
        group.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setUpdateInterval(1000);
            }
        });

        item1 = new JCheckBoxMenuItem(CalraLiaUtil.getString("Overview.ViewMask"), viewMask); // NOI18N
        popupMenu.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The check box has already toggled itself, so its new selected state is passed
                // on.
                setViewMask(((JCheckBoxMenuItem) e.getSource()).isSelected());
            }
        });

        item1 = new JCheckBoxMenuItem(CalraLiaUtil.getString("Overview.ViewBorder"), viewBorder); // NOI18N
        popupMenu.add(item1);
        item1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setViewBorder(((JCheckBoxMenuItem) e.getSource()).isSelected());
            }
        });
        return popupMenu;
    }

    // Test whether an element property change needs a repaint according to the property name
    private boolean isRepaintProperty(String propertyName) {
        return repaintPropertyNames.containsKey(propertyName);
    }

    // Test whether a point is within the view
    private boolean isPointInView(Point point) {
        // Bounds are inclusive at both ends and measured from the view origin; without a network
        // the answer is false.
        if (network != null) {
            double x = point.x - viewOffsetX;
            double y = point.y - viewOffsetY;
            if (x >= 0 && y >= 0 && x <= viewWidth && y <= viewHeight) {
                return true;
            }
        }
        return false;
    }

    // center the viewport of the network at a certain point
    private void centerViewAt(MouseEvent e) {
        // Maps the mouse point to logical coordinates and makes it the network's centre; points
        // outside the view are ignored. Example: offset 10, scaleX 0.5 and x 60 give 50 / 0.5 =
        // 100.
        if (network != null) {
            Point point = e.getPoint();
            double x = point.x - viewOffsetX;
            double y = point.y - viewOffsetY;
            if (x >= 0 && y >= 0 && x <= viewWidth && y <= viewHeight) {
                Point centerPoint = new Point((int) (x / scaleX), (int) (y / scaleY));
                network.setLogicalCenterPoint(centerPoint);
            }
        }
    }

    private void zoomByWheel(MouseWheelEvent e) {
        if (network != null) {
            // A positive rotation, the wheel turned toward the user, zooms out; zero or negative
            // zooms in.
            if (e.getWheelRotation() > 0) {
                network.getZoomer().wheelZoomOut();
            } else {
                network.getZoomer().wheelZoomIn();
            }
        }
    }

    // getter/setter of the network property
    public TNetwork getNetwork() {
        return network;
    }

    /**
     * Detaches every listener from the old network, its viewport, zoomer and data box before
     * attaching to the new one. Later data box swaps are handled by networkPropertyListener. No
     * render happens here; dirty lets the periodic task pick it up.
     */
    public void setNetwork(TNetwork network) {
        if (this.network != null) {
            this.network.getCanvasScrollPane().getViewport().removeChangeListener(viewportChangeListener);
            this.network.removePropertyChangeListener(networkPropertyListener);
            // remove zoom listener
            this.network.getZoomer().removeZoomListener(zoomListener);
            // remove my element property listener first
            TDataBox box = this.network.getDataBox();
            if (box != null) {
                box.removePropertyChangeListener(dataBoxPropertyListener);
                box.removeElementPropertyChangeListener(elementPropertyListener);
                box.removeDataBoxListener(dataBoxListener);
            }
        }
        this.network = network;
        dirty = true;
        if (this.network != null) {
            this.network.getCanvasScrollPane().getViewport().addChangeListener(viewportChangeListener);
            this.network.addPropertyChangeListener(networkPropertyListener);
            // add a zoom listener
            this.network.getZoomer().addZoomListener(zoomListener);
            // add my element property listener
            TDataBox box = this.network.getDataBox();
            if (box != null) {
                box.addPropertyChangeListener(dataBoxPropertyListener);
                box.addElementPropertyChangeListener(elementPropertyListener);
                box.addDataBoxListener(dataBoxListener);
            }
        }
    }

    private void renderThumbnail() {
        // Without an image, or with no network or size, it returns early and leaves dirty set, so
        // the task keeps trying.
        if (thumbnail == null)
            return;

        // calculate the thumbnail size
        if (network == null)
            return;

        // Available area is one pixel smaller than the panel, then capped to the image dimensions
        // so the drawing always fits in the buffer.
        Dimension size = new Dimension(getWidth() - 1, getHeight() - 1);
        if (size.height <= 0 || size.width <= 0)
            return;
        if (size.width > maxImageWidth) {
            size.width = maxImageWidth;
        }
        if (size.height > maxImageHeight) {
            size.height = maxImageHeight;
        }

        // Logical network size is the canvas size with the zoom divided out.
        double zoom = network.getZoom();
        double networkWidth = network.getCanvas().getWidth() / zoom;
        double networkHeight = network.getCanvas().getHeight() / zoom;
        // Fit by width first, then by height if too tall. Example: area 200x150 with network
        // 800x400 gives 200x100; a network of 400x800 would give 300 high, so it becomes 75x150.
        thumbnailWidth = size.getWidth();
        thumbnailHeight = thumbnailWidth / networkWidth * networkHeight;
        if (thumbnailHeight > size.getHeight()) {
            thumbnailHeight = size.getHeight();
            thumbnailWidth = thumbnailHeight / networkHeight * networkWidth;
        }

        // draw the network to the image graphics
        zoom = thumbnailWidth / networkWidth;
        final Graphics2D g2 = (Graphics2D) thumbnail.getGraphics();
        g2.setColor(network.getCanvas().getBackground());
        // Only the painted part is cleared; paintComponent reads no pixels outside it.
        g2.fillRect(0, 0, (int) thumbnailWidth, (int) thumbnailHeight);
        // The overview filter and paint state apply only to this paint, and the network's own
        // filter and the default state are restored afterwards.
        PaintAttachmentFilter oldValue = network.getPaintAttachmentFilter();
        network.setPaintAttachmentFilter(paintAttachmentFilter);
        network.setPaintState(TNetwork.PAINT_STATE_OVERVIEW);
        network.paintNetworkContent(g2, zoom, zoom, false);
        network.setPaintState(TNetwork.PAINT_STATE_DEFAULT);
        network.setPaintAttachmentFilter(oldValue);

        // recompute the view position properties
        if (fillMode == FILL_NONE_SIDE) {
            viewOffsetX = (getWidth() - thumbnailWidth) / 2;
            viewOffsetY = (getHeight() - thumbnailHeight) / 2;
            viewWidth = thumbnailWidth;
            viewHeight = thumbnailHeight;
        } else if (fillMode == FILL_ONE_SIDE) {
            viewOffsetX = 0;
            viewWidth = getWidth();
            // Fit to width; a negative offset means the height overflows, so fit to height and
            // centre horizontally instead. Example: panel 300x200 and thumbnail 200x100 give
            // height 150 and offset 25.
            viewHeight = getWidth() / thumbnailWidth * thumbnailHeight;
            viewOffsetY = (getHeight() - viewHeight) / 2;
            if (viewOffsetY < 0) {
                viewOffsetY = 0;
                viewHeight = getHeight();
                viewWidth = getHeight() / thumbnailHeight * thumbnailWidth;
                viewOffsetX = (getWidth() - viewWidth) / 2;
            }

        } else {
            // Stretching to the whole panel can make scaleX and scaleY differ.
            viewOffsetX = 0;
            viewOffsetY = 0;
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        // These scales map view pixels, not image pixels, to logical units, because the view may
        // be larger or stretched relative to the image.
        scaleX = viewWidth / networkWidth;
        scaleY = viewHeight / networkHeight;
        dirty = false;
        repaint();
    }

    /**
     * Paints fill, thumbnail, viewport mask, viewport border and drag rectangle in that order,
     * using the fields set by the last render.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // create and render the thumbnail if not yet rendered
        if (!isShowing() || network == null)
            return;
        if (thumbnail == null) {
            // The image is always full maximum size, whatever the panel size; the render then
            // fills in the layout fields.
            thumbnail = new BufferedImage(maxImageWidth, maxImageHeight, BufferedImage.TYPE_INT_ARGB);
            renderThumbnail();
        }

        // the graphics
        Graphics2D g2 = (Graphics2D) g;

        // the view rectangle
        Rectangle clipBounds = new Rectangle((int) viewOffsetX, (int) viewOffsetY, (int) viewWidth + 1,
                (int) viewHeight + 1);

        // fill the non-image space with a color
        if (fillMode != FILL_BOTH_SIDE) {
            // The panel area outside the view gets fillColor; with both sides filled, the view
            // already covers the panel.
            java.awt.geom.Area area = new java.awt.geom.Area(new Rectangle(getWidth(), getHeight()));
            area.subtract(new java.awt.geom.Area(clipBounds));
            g2.setColor(fillColor);
            g2.fill(area);
        }

        // draw the topology at the view bounds
        g2.drawImage(thumbnail, (int) viewOffsetX, (int) viewOffsetY, (int) (viewOffsetX + viewWidth),
                (int) (viewOffsetY + viewHeight), 0, 0, (int) thumbnailWidth, (int) thumbnailHeight, this);

        // the viewport rectangle
        double zoom = network.getZoom();
        // View position and size are zoomed canvas pixels: dividing by the zoom gives logical
        // units, and scaling gives view pixels, e.g. x 400, zoom 2, scaleX 0.25 gives 50.
        JViewport viewPort = network.getCanvasScrollPane().getViewport();
        double x = viewPort.getViewPosition().getX() / zoom * scaleX;
        double y = viewPort.getViewPosition().getY() / zoom * scaleY;
        double width = viewPort.getWidth() / zoom * scaleX;
        double height = viewPort.getHeight() / zoom * scaleY;
        java.awt.geom.Rectangle2D.Double rect = new java.awt.geom.Rectangle2D.Double(viewOffsetX + x, viewOffsetY + y,
                width - 1, height - 1);

        // Draw the view mask
        if (viewMask) {
            g2.setColor(viewMaskColor);
            // The mask covers the view area except the viewport rectangle, leaving the visible
            // part clear.
            java.awt.geom.Area coveredArea = new java.awt.geom.Area(clipBounds);
            coveredArea.subtract(new java.awt.geom.Area(rect));
            g2.fill(coveredArea);
        }

        // Draw the view border
        if (viewBorder) {
            // XOR drawing keeps the border visible over any thumbnail colours; the mode stays set
            // for the drag rectangle below.
            g2.setXORMode(viewBorderColor);
            g2.draw(rect);
        }

        // draw the drag rectangle
        Rectangle zoomToRect = CalraLiaUtil.getRectangle(dragStartPoint,
                dragEndPoint);
        if (zoomToRect != null) {
            // The drag points are view-relative, so the offset is added back for panel
            // coordinates.
            zoomToRect.x = (int) (zoomToRect.x + viewOffsetX);
            zoomToRect.y = (int) (zoomToRect.y + viewOffsetY);
            g2.setXORMode(viewBorderColor);
            g2.draw(zoomToRect);
        }
    }

    public boolean hasViewBorder() {
        return viewBorder;
    }

    public void setViewBorder(boolean viewBorder) {
        this.viewBorder = viewBorder;
        repaint();
    }

    public Color getViewBorderColor() {
        return viewBorderColor;
    }

    public void setViewBorderColor(Color viewBorderColor) {
        this.viewBorderColor = viewBorderColor;
        repaint();
    }

    public boolean hasViewMask() {
        return viewMask;
    }

    public void setViewMask(boolean viewMask) {
        this.viewMask = viewMask;
        repaint();
    }

    public Color getViewMaskColor() {
        return viewMaskColor;
    }

    public void setViewMaskColor(Color viewMaskColor) {
        this.viewMaskColor = viewMaskColor;
        repaint();
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    /**
     * Does not repaint; the task picks up the new interval when it next asks for it.
     */
    public void setUpdateInterval(int interval) {
        this.updateInterval = interval;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        // Values other than the three fill constants are ignored.
        if (!(fillMode == FILL_NONE_SIDE || fillMode == FILL_ONE_SIDE || fillMode == FILL_BOTH_SIDE))
            return;
        this.fillMode = fillMode;
        // Re-rendering recomputes the view layout; before the image exists this does nothing until
        // the first paint.
        renderThumbnail();
    }

    public PaintAttachmentFilter getPaintAttachmentFilter() {
        return paintAttachmentFilter;
    }

    public void setPaintAttachmentFilter(PaintAttachmentFilter paintAttachmentFilter) {
        // Takes effect at the next render; the pane is neither marked dirty nor re-rendered here.
        this.paintAttachmentFilter = paintAttachmentFilter;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
        repaint();
    }

}

/*
 * Draws a Link on a network canvas and answers geometry queries about it: endpoints, route path,
 * painted shape, hit area, bounds, center and angle. The constructor copies the link's style
 * attributes into fields, and updateClientProperty later refreshes only the field named by a
 * changed property. The route path comes lazily from the network's link layouter, and the painted
 * shape, hit shape, center, angle and route endpoints are derived from it and cached. setPath
 * clears all of these caches together, so every getter rebuilds from the new path on its next
 * call. Endpoint lookup for some shape nodes needs the opposite endpoint, and the static flag
 * stops getFromPoint and getToPoint from calling each other more than one level deep.
 */
package calralia.network.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.List;

import calralia.Link;
import calralia.LinkStyleFactory;
import calralia.Node;
import calralia.ShapeNode;
import calralia.TDataBox;
import calralia.TSubNetwork;
import calralia.CalraLiaConst;
import calralia.VisibleFilter;
import calralia.base.internal.geometry.blink.BlinkState;
import calralia.base.geometry.LinkRouteEndpoints;
import calralia.base.util.GraphicsUtils;
import calralia.base.internal.util.JointPointUtil;
import calralia.base.internal.util.LinkPainter;
import calralia.base.util.LinkStyleFactoryManager;
import calralia.base.util.ShapeUtil;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.ArrowShapeFactory;
import calralia.base.util.ElementUpdater;
import calralia.base.util.PointMath;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.network.TNetwork;

/**
 * The inherited element field holds the same Link as the private link field; getLink reads it
 * through the element field.
 */
public class LinkUI extends AbstractElementUI {
  private static final int DASH_PERIOD = 1000;
  /**
   * Animation offset moved by flowForward in steps of linkWidth, kept between 0 and 1000 and
   * exposed through getDashPhase.
   */
  private int dashPhase = 0;
  protected LinkStyleFactory styleFactory;
  protected boolean hollow;
  protected int extend;
  protected double proportion;
  protected double splitValue;
  protected int linkWidth;
  protected Color color;
  protected Color outlineColor;
  protected int outlineWidth;
  protected boolean fromArrow;
  protected boolean toArrow;
  protected boolean flowing;
  protected boolean is3d;
  protected boolean isFlowingConverse;
  protected boolean linkBlinking;
  protected Color blinkColor;
  protected Color flowingColor;
  protected int flowingWidth;
  protected boolean labelRotatable;
  protected boolean antialias;
  protected boolean bundleExpand;
  protected int bundleIndex;
  protected int bundleSize;
  protected int toPosition;
  protected int toXOffset;
  protected int toYOffset;
  protected int fromPosition;
  protected int fromXOffset;
  protected int fromYOffset;
  /**
   * Created on first call to getBorder and kept for the life of this UI, since setPath does not
   * reset it.
   */
  protected BorderUI defaultBorder = null;
  /**
   * A null value in the cache fields from here to flexionStruct means "not computed yet", and
   * setPath sets every one of them back to null.
   */
  protected GeneralPath path = null;
  protected Point centerPoint = null;
  protected Shape shape = null;
  protected Shape containShape = null;
  /**
   * Boxed so that null can mark an angle that getAngle has not computed yet.
   */
  protected Double linkAngle = null;
  private Link link = null;
  private LinkRouteEndpoints flexionStruct = null;
  // Guards against endless mutual recursion between getFromPoint and getToPoint.
  private static boolean resolvingEndpoint = false;

  /**
   * Reads each style attribute once; later changes reach these fields only through
   * updateClientProperty.
   */
  public LinkUI(TNetwork network, Link link) {
    super(network, link);
    this.link = link;
    // The factory picked by the link style supplies the stroke used by getStroke and, indirectly,
    // by getShape and getContainShape.
    this.styleFactory =
        LinkStyleFactoryManager.getStyleFactory(link.getLinkStyle());
    this.hollow = link.isLinkHollow();
    this.color = link.getLinkColor();
    this.outlineColor = link.getLinkOutlineColor();
    this.outlineWidth = link.getLinkOutlineWidth();
    this.linkWidth = link.getLinkWidth();
    this.flowingWidth = link.getLinkFlowingWidth();
    this.fromArrow = link.isLinkFromArrow();
    this.toArrow = link.isLinkToArrow();
    this.labelRotatable = link.isLinkLabelRotatable();
    this.antialias = link.isLinkAntialias();
    this.flowingColor = link.getLinkFlowingColor();
    this.bundleExpand = link.isLinkBundleExpand();
    this.bundleIndex = link.getLinkBundleIndex();
    this.bundleSize = link.getLinkBundleSize();
    this.is3d = link.isLink3D();
    this.linkBlinking = link.isLinkBlinking();
    this.blinkColor = link.getLinkBlinkingColor();
    this.flowing = link.isLinkFlowing();
    this.isFlowingConverse = link.isLinkFlowingConverse();
    this.toPosition = link.getLinkToPosition();
    this.toXOffset = link.getLinkToXOffset();
    this.toYOffset = link.getLinkToYOffset();
    this.fromPosition = link.getLinkFromPosition();
    this.fromXOffset = link.getLinkFromXOffset();
    this.fromYOffset = link.getLinkFromYOffset();
    this.extend = link.getLinkExtend();
    this.proportion = link.getLinkProportion();
    this.splitValue = link.getLinkSplitValue();
  }

  /**
   * Built from this UI on first use and dropped by setPath; link type 2 reads its endpoints and
   * inflexion points from it.
   */
  public LinkRouteEndpoints getFlexionStruct() {
    if (this.flexionStruct == null) {
      this.flexionStruct = new LinkRouteEndpoints(this);
    }

    return this.flexionStruct;
  }

  /**
   * The bundle handler goes after the attachments added by the superclass, so it follows them in
   * the attachment list.
   */
  public void installAttachments() {
    super.installAttachments();

    this.attachments.add(new LinkBundleHandlerAttachment(this));
  }

  public Link getLink() {
    return (Link)this.element;
  }

  /**
   * While blinking, the result switches between color and blinkColor according to the global
   * BlinkState, so each repaint can show a different color; otherwise it is always color.
   */
  public Color getLinkColor() {
    if (this.linkBlinking) {
      if (BlinkState.isOn()) {
        return this.color;
      }

      return this.blinkColor;
    }

    return this.color;
  }

  public int getOutlineWidth() {
    return this.outlineWidth;
  }

  public Color getFlowingColor() {
    return this.flowingColor;
  }

  /**
   * Hands the cached shape from getShape to LinkPainter, which gets the remaining style values
   * from this UI.
   */
  public void paintBody(Graphics2D g2d) {
    LinkPainter.paintLinkBody(getShape(), g2d, this);
  }

  /**
   * Painting order is border (if underneath), body with alpha, border (if on top), arrows, then
   * attachments; the antialias hint is restored before attachments, so attachments use the
   * caller's setting.
   */
  public void paint(Graphics2D g2d) {
    BorderUI border = getBorder();
    if ((border != null) && (border.isUnderneath())) {
      paintBorder(g2d);
    }

    // Saved so the caller's antialias hint can be restored after the arrows are drawn.
    Object oldHinds =
        g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    if (this.antialias)
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);
    else {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    Composite oldComposite = null;

    // At full opacity the composite is left alone; otherwise the body alone is drawn with SRC_OVER
    // at renderAlpha, e.g. 0.5 draws it half transparent, and the old composite is restored before
    // the border.
    if (this.renderAlpha != 1.0F) {
      oldComposite = g2d.getComposite();
      AlphaComposite composite =
          AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.renderAlpha);
      g2d.setComposite(composite);
    }
    paintBody(g2d);

    if (oldComposite != null) {
      g2d.setComposite(oldComposite);
    }
    if ((border != null) && (!border.isUnderneath())) {
      paintBorder(g2d);
    }

    paintArrows(g2d);

    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);

    paintAttachments(g2d);
  }

  /**
   * Each enabled arrow is filled and then optionally outlined with BASIC_STROKE; the stroke and
   * color set here stay on g2d after the method returns.
   */
  protected void paintArrows(Graphics2D g2d) {
    Shape shape = getFromArrow();
    if (shape != null) {
      Color color = this.link.getLinkFromArrowColor();

      g2d.setColor(color);
      g2d.fill(shape);

      if (this.link.isLinkFromArrowOutline()) {
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        g2d.setColor(this.link.getLinkFromArrowOutlineColor());

        g2d.draw(shape);
      }
    }

    shape = getToArrow();
    if (shape != null) {
      Color color = this.link.getLinkToArrowColor();
      g2d.setColor(color);
      g2d.fill(shape);

      if (this.link.isLinkToArrowOutline()) {
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        g2d.setColor(this.link.getLinkToArrowOutlineColor());
        g2d.draw(shape);
      }
    }
  }

  /**
   * Returns null when the from arrow is off; otherwise the arrow is built from the current path
   * and the from agent's bounds, which are null when the link has no from agent.
   */
  public Shape getFromArrow() {
    return !this.fromArrow ? null : ArrowShapeFactory.createFromArrow(this.link,
        getPath(), getFromAgentBounds());
  }

  public Shape getToArrow() {
    return !this.toArrow ? null : ArrowShapeFactory.createToArrow(this.link, getPath(),
        getToAgentBounds());
  }

  /**
   * The anchor is the center of an arrow shape built at the given offsets; when the factory gives
   * no shape, it falls back to the from point shifted by the offsets.
   */
  public Point getFromAnchorPoint(int xOffset, int yOffset) {
    Shape shape = ArrowShapeFactory.createFromArrowShape(false, getPath(),
        getFromAgentBounds(), this.link.getFromAgent(), 8, xOffset,
        yOffset);
    if (shape == null) {
      Point point = getFromPoint();
      point.x += xOffset;
      point.y += yOffset;
      return point;
    }

    // The int casts drop the fraction, e.g. a center x of 10.7 gives 10.
    return new Point((int) shape.getBounds().getCenterX(),
        (int) shape.getBounds().getCenterY());
  }

  /**
   * Mirror of getFromAnchorPoint for the to end, falling back to getToPoint plus the offsets.
   */
  public Point getToAnchorPoint(int xOffset, int yOffset) {
    Shape shape = ArrowShapeFactory.createToArrowShape(false, getPath(),
        getToAgentBounds(), this.link.getToAgent(), 8, xOffset,
        yOffset);
    if (shape == null) {
      Point point = getToPoint();
      point.x += xOffset;
      point.y += yOffset;
      return point;
    }

    return new Point((int) shape.getBounds().getCenterX(),
        (int) shape.getBounds().getCenterY());
  }

  public int getLinkWidth()
    {
        return this.linkWidth;
    }

  public Stroke getStroke() {
    return this.styleFactory.createStroke(this.linkWidth);
  }

  /**
   * For width 1 or less, the cached shape is the path object itself; for wider links it is the
   * stroked outline as an Area. Either way it stays until setPath clears it.
   */
  public Shape getShape() {
    if (this.shape == null) {
      GeneralPath path = getPath();

      int linkWidth = getLinkWidth();
      if (linkWidth <= 1) {
        this.shape = path;
      }
      else {
        Stroke stroke = getStroke();
        this.shape = new Area(stroke.createStrokedShape(path));
      }
    }

    return this.shape;
  }

  /**
   * Asks the network's layouter only when no path is cached, so a route is computed once per
   * invalidation.
   */
  public GeneralPath getPath() {
    if (this.path == null) {
      this.path = this.network.getLinkLayouter().getLinkPath(this);
    }

    return this.path;
  }

  /**
   * Clears the path only when neither the network nor the link has frozen link shapes; otherwise
   * all cached geometry is kept.
   */
  public void invalidateShape() {
    if (!this.network.isFrozeLinkShape() && !this.link.isShapeFrozen()) {
      setPath(null);
      return;
    }
  }

  /**
   * Passing null makes the next getPath call ask the layouter again; every path-derived cache is
   * dropped so nothing stale outlives the new path.
   */
  public void setPath(GeneralPath path) {
    this.path = path;

    this.shape = null;
    this.linkAngle = null;
    this.centerPoint = null;
    this.containShape = null;
    this.flexionStruct = null;

    // Old and new values differ (false to true), so listeners are notified on every call.
    this.link.firePropertyChange("linkUIPath", false, true);
  }

  public Point getHotspot() {
    return getCenterPoint();
  }

  /**
   * The cached midpoint is returned as a clone, so callers may change the result without
   * corrupting the cache.
   */
  public Point getCenterPoint() {
    if (this.centerPoint == null) {
      GeneralPath path = getPath();
      this.centerPoint = ShapeUtil.getMidPoint(path);
    }

    return (Point) this.centerPoint.clone();
  }

  /**
   * Hit testing checks the widened hit shape first, then each arrow, then the attachments, and
   * stops at the first match.
   */
  public boolean contains(int x, int y) {
    if (getContainShape().contains(x, y)) {
      return true;
    }

    Shape shape = getFromArrow();
    if ((shape != null) && (shape.contains(x, y))) {
      return true;
    }

    shape = getToArrow();
    if ((shape != null) && (shape.contains(x, y))) {
      return true;
    }

    return containInAttachments(x, y);
  }

  /**
   * The hit area is at least 4 pixels wide: e.g. linkWidth 1 and outline 0 give width 1, raised to
   * 3, then 4 after the extra pixel; linkWidth 6 and outline 2 give 9.
   */
  public Shape getContainShape() {
    if (this.containShape == null) {
      int width = this.linkWidth + this.outlineWidth;

      if (width < 3) {
        width = 3;
      }
      // The style's stroke with only its width replaced, so the hit area follows the same path as
      // the painted link.
      Stroke stroke = GraphicsUtils.createStrokeWithWidth(
          width + 1, getStroke());
      this.containShape = new Area(
          stroke.createStrokedShape(getPath()));
    }

    return this.containShape;
  }

  /**
   * Grows the hit shape bounds by 5 on each side, e.g. a 100x2 box becomes 110x12, then adds any
   * non-null attachment bounds and both arrows so repaints cover everything drawn.
   */
  public Rectangle getUIBounds() {
    Rectangle rect = getContainShape().getBounds();
    rect.grow(5, 5);
    Iterator it = attachments();
    while (it.hasNext()) {
      Attachment attachment = (Attachment) it.next();
      Rectangle attchmentBounds = attachment.getBounds();
      if (attchmentBounds != null) {
        rect.add(attchmentBounds);
      }
    }

    Shape shape;
    shape = getFromArrow();
    if (shape != null) {
      rect.add(shape.getBounds());
    }

    shape = getToArrow();
    if (shape != null) {
      rect.add(shape.getBounds());
    }
    return rect;
  }

  /**
   * Returns null when the link has no from agent; for groups, the bounds come from the group UI's
   * shape, and that UI must be registered in the network for the cast to work.
   */
  public Rectangle getFromAgentBounds() {
    Node agent = getLink().getFromAgent();
    if (agent == null) {
      return null;
    }

    if (ElementUpdater.isGroup(agent)) {
      GroupUI groupUI =
          (GroupUI) this.network.getElementUI(agent);

      return groupUI.getShape().getBounds();
    }

    return agent.getBounds();
  }

  /**
   * Same as getFromAgentBounds for the to agent.
   */
  public Rectangle getToAgentBounds() {
    Node agent = getLink().getToAgent();
    if (agent == null) {
      return null;
    }

    if (ElementUpdater.isGroup(agent)) {
      GroupUI groupUI =
          (GroupUI) this.network.getElementUI(agent);

      return groupUI.getShape().getBounds();
    }

    return agent.getBounds();
  }

  /**
   * Order of resolution: a shape node of type 7, 8 or 9 gives a point computed against the
   * opposite endpoint; then link type 2 takes the point from the route endpoints; anything else
   * uses AnchorCalculator with the from position and offsets.
   */
  public Point getFromPoint() {
    Node fromAgent = this.link.getFromAgent();

    if (((fromAgent instanceof ShapeNode)) && (!resolvingEndpoint)) {
      ShapeNode node = (ShapeNode) fromAgent;
      int type = node.getShapeNodeType();
      Point result = null;
      if (type == 7) {
        // The flag is static, so it is shared by every LinkUI. While it is set, the nested
        // getToPoint skips its own shape-node branch and returns a position-based point.
        resolvingEndpoint = true;
        Point to = getToPoint();
        resolvingEndpoint = false;

        result = JointPointUtil.getJointPoint(node, to,
            node.getShapeNodeJointPoint());
      }
      else if ((type == 9) || (type == 8)) {
        Shape shape = node.getShape();
        // Only ellipse shapes get an edge point; any other shape leaves result null and falls
        // through to the general rules below.
        if ((shape instanceof Ellipse2D)) {
          resolvingEndpoint = true;
          Point toPoint = getToPoint();
          resolvingEndpoint = false;

          result = PointMath.getEllipseEdgePoint((Ellipse2D) shape,
              toPoint);
        }
      }

      // Offsets are added after the shape-based point is computed, so they move it off the shape's
      // edge.
      if (result != null) {
        result.x += this.fromXOffset;
        result.y += this.fromYOffset;
        return result;
      }

    }

    if (this.link.getLinkType() == 2) {
      // Cloned so callers cannot change the cached route endpoint.
      return (Point) getFlexionStruct().fromPoint.clone();
    }
    return AnchorCalculator.getElementAnchorPoint(
        this.network.getElementUI(fromAgent),
        CalraLiaConst.EMPTY_DIMENSION, this.fromPosition, this.fromXOffset,
        this.fromYOffset);
  }

  /**
   * Mirror of getFromPoint for the to end, using the to position and offsets and resolving against
   * the from point.
   */
  public Point getToPoint() {
    Node toAgent = this.link.getToAgent();

    if (((toAgent instanceof ShapeNode)) && (!resolvingEndpoint)) {
      ShapeNode node = (ShapeNode) toAgent;
      int type = node.getShapeNodeType();
      Point result = null;
      if (type == 7) {
        resolvingEndpoint = true;
        Point from = getFromPoint();
        resolvingEndpoint = false;

        result = JointPointUtil.getJointPoint(node, from,
            node.getShapeNodeJointPoint());
      }
      else if ((type == 9) || (type == 8)) {
        Shape shape = node.getShape();
        if ((shape instanceof Ellipse2D)) {
          resolvingEndpoint = true;
          Point fromPoint = getFromPoint();
          resolvingEndpoint = false;

          result = PointMath.getEllipseEdgePoint((Ellipse2D) shape,
              fromPoint);
        }
      }

      if (result != null) {
        result.x += this.toXOffset;
        result.y += this.toYOffset;
        return result;
      }

    }

    if (this.link.getLinkType() == 2) {
      return (Point) getFlexionStruct().toPoint.clone();
    }
    return AnchorCalculator.getElementAnchorPoint(
        this.network.getElementUI(toAgent),
        CalraLiaConst.EMPTY_DIMENSION, this.toPosition, this.toXOffset,
        this.toYOffset);
  }

  /**
   * Both inflexion getters return clones of the cached route endpoint offsets.
   */
  public Point getFromInflexion()
    {
        return (Point)getFlexionStruct().fromOffsetPoint.clone();
    }

  public Point getToInflexion()
    {
        return (Point)getFlexionStruct().toOffsetPoint.clone();
    }

  /**
   * Returns the corner of an L-shaped route: from (0,0) to (10,20) gives (0,20) for X_TO_Y and
   * (10,0) for any other direction.
   */
  public Point getOrthogonalPoint()
    {
    Point fromPoint = getFromPoint();
    Point toPoint = getToPoint();
        if (OrthogonalLinkDirectionType.X_TO_Y.equals(
        		this.link.getLinkOrthogonalDirection())) {
      return new Point(fromPoint.x, toPoint.y);
        }

    return new Point(toPoint.x, fromPoint.y);
    }

  public BorderUI getBorder() {
    if (this.defaultBorder == null) {
      this.defaultBorder = new LinkBorderUI(this);
    }

    return this.defaultBorder;
  }

  /**
   * Only gesture 2 is handled. For a TSubNetwork element, Ctrl toggles the bundle and a plain
   * gesture enters the subnetwork; any other element toggles the bundle.
   */
  public void performAction(int gesture, MouseEvent e) {
    if (gesture != 2) {
      return;
    }

    if ((this.element instanceof TSubNetwork)) {
      if (e.isControlDown())
        reverseExpand();
      else
        this.network
            .loadAndEnterSubNetwork((TSubNetwork) this.element);
    }
    else
      reverseExpand();
  }

  /**
   * Invalidates every link the data box reports as bundled with this one, skipping links without a
   * UI; each still obeys the freeze checks in invalidateShape.
   */
  public void invalidateRelatedLinkShapes() {
    List links =
        this.network.getDataBox().getBundledLinks(this.link);
    for (int i = 0; i < links.size(); i++) {
      Link tLink = (Link) links.get(i);
      LinkUI ui = (LinkUI) this.network.getElementUI(tLink);
      if (ui != null)
        ui.invalidateShape();
    }
  }

  /**
   * Does nothing when a bundle filter exists and hides this element; otherwise the data box
   * toggles the bundle and the canvas is resized to fit.
   */
  public void reverseExpand() {
    TDataBox box = this.network.getDataBox();
    VisibleFilter filter = box.getLinkBundleFilter();
    if ((filter != null) && (!filter.isVisible(this.element))) {
      return;
    }

    box.reverseBundleExpand(this.link);

    this.network.adjustCanvasSize();
  }

  /**
   * True only for the first link of a collapsed bundle with more than one link, e.g. size 3, index
   * 0, not expanded.
   */
  public boolean isBundleAgent() {
    return (!this.bundleExpand) && (this.bundleSize > 1)
        && (this.bundleIndex == 0);
  }

  /**
   * Link type 2 measures between the inflexion points; type 3 snaps to the nearest multiple of
   * pi/2, e.g. 1.2 rad / 1.5708 = 0.76, rounded to 1, giving pi/2. Other types use the raw angle
   * between the endpoints.
   */
  public double getAngle() {
    if (this.linkAngle == null) {
      if (this.link.getLinkType() == 2) {
        Point fromPoint = getFromInflexion();
        Point toPoint = getToInflexion();
        this.linkAngle = new Double(
            PointMath.getAngleBetween(fromPoint, toPoint));
      }
      else if (this.link.getLinkType() == 3) {
        Point fromPoint = getFromPoint();
        Point toPoint = getToPoint();
        double multiple = PointMath.getAngleBetween(fromPoint,
            toPoint) / (Math.PI / 2);
        this.linkAngle = new Double(
            Math.round(multiple) * (Math.PI / 2));
      }
      else {
        Point fromPoint = getFromPoint();
        Point toPoint = getToPoint();
        this.linkAngle = new Double(PointMath.getAngleBetween(
            fromPoint, toPoint));
      }
    }

    return this.linkAngle.doubleValue();
  }

  /**
   * In converse mode the phase rises by linkWidth and wraps to 0 at 1000, e.g. 995 + 10 gives 0;
   * otherwise it falls and wraps to 1000 at 0, e.g. 5 - 10 gives 1000.
   */
  public void flowForward() {
    if (this.isFlowingConverse) {
      if (this.dashPhase + this.linkWidth >= 1000)
        this.dashPhase = 0;
      else
        this.dashPhase += this.linkWidth;
    }
    else if (this.dashPhase - this.linkWidth <= 0)
      this.dashPhase = 1000;
    else
      this.dashPhase -= this.linkWidth;
  }

  /**
   * Names without the "link." prefix go to the superclass; each known link name re-reads just that
   * field, and unknown link names are ignored. Cached path and shapes are not cleared here, so a
   * width change reaches getStroke at once but not the cached shape until setPath.
   */
  public void updateClientProperty(String propertyName)
    {
    if (!(propertyName.startsWith("link."))) {
      super.updateClientProperty(propertyName);
        return;
        }

    if (propertyName.equals("link.color")) {

      this.color = this.link.getLinkColor();
    }

    else if (propertyName.equals("link.hollow")) {

      this.hollow = this.link.isLinkHollow();
        }

    else if (propertyName.equals("link.outline.color")) {

      this.outlineColor = this.link.getLinkOutlineColor();
        }

    else if (propertyName.equals("link.outline.width")) {

      this.outlineWidth = this.link.getLinkOutlineWidth();
        }

    else if (propertyName.equals("link.width")) {

      this.linkWidth = this.link.getLinkWidth();
        }

    else if (propertyName.equals("link.flowing.width")) {

      this.flowingWidth = this.link.getLinkFlowingWidth();
        }

    else if (propertyName.equals("link.fromArrow")) {

      this.fromArrow = this.link.isLinkFromArrow();
        }

    else if (propertyName.equals("link.toArrow")) {

      this.toArrow = this.link.isLinkToArrow();
        }

    else if (propertyName.equals("link.flowing")) {

      this.flowing = this.link.isLinkFlowing();
        }

    else if (propertyName.equals("link.flowing.converse")) {

      this.isFlowingConverse = this.link.isLinkFlowingConverse();
        }

    else if (propertyName.equals("link.blinking")) {

      this.linkBlinking = this.link.isLinkBlinking();
        }

    else if (propertyName.equals("link.label.rotatable")) {

      this.labelRotatable = this.link.isLinkLabelRotatable();
        }

    else if (propertyName.equals("link.antialias")) {

      this.antialias = this.link.isLinkAntialias();
        }

    else if (propertyName.equals("link.flowing.color")) {

      this.flowingColor = this.link.getLinkFlowingColor();
        }

    else if (propertyName.equals("link.bundle.expand")) {

      this.bundleExpand = this.link.isLinkBundleExpand();
        }
    else if (propertyName.equals("link.bundle.index")) {

      this.bundleIndex = this.link.getLinkBundleIndex();
        }
    else if (propertyName.equals("link.bundle.size")) {

      this.bundleSize = this.link.getLinkBundleSize();
        }

    else if (propertyName.equals("link.3d")) {

      this.is3d = this.link.isLink3D();
        }

    else if (propertyName.equals("link.style")) {

      // Re-reading the factory changes every stroke built after this point, including the hit area
      // once it is rebuilt.
      this.styleFactory =
          LinkStyleFactoryManager.getStyleFactory(this.link
              .getLinkStyle());
        }

    else if (propertyName.equals("link.blinking.color")) {

      this.blinkColor = this.link.getLinkBlinkingColor();
        }

    else if (propertyName.equals("link.from.position")) {

      this.fromPosition = this.link.getLinkFromPosition();
        }

    else if (propertyName.equals("link.from.xoffset")) {

      this.fromXOffset = this.link.getLinkFromXOffset();
        }

    else if (propertyName.equals("link.from.yoffset")) {

      this.fromYOffset = this.link.getLinkFromYOffset();
        }

    else if (propertyName.equals("link.to.position")) {

      this.toPosition = this.link.getLinkToPosition();
        }

    else if (propertyName.equals("link.to.xoffset")) {

      this.toXOffset = this.link.getLinkToXOffset();
        }

    else if (propertyName.equals("link.to.yoffset")) {

      this.toYOffset = this.link.getLinkToYOffset();
        }

    else if (propertyName.equals("link.extend")) {

      this.extend = this.link.getLinkExtend();
        }

    else if (propertyName.equals("link.proportion")) {

      this.proportion = this.link.getLinkProportion();
        }

    else if (propertyName.equals("link.split.value")) {

      this.splitValue = this.link.getLinkSplitValue();
        }
    }

  public Color getOutlineColor()
  {
    return this.outlineColor;
  }

  public boolean isLabelRotatable()
  {
    return this.labelRotatable;
  }

  /**
   * The bundle size, index and expand flag returned by these getters are the same cached values
   * that isBundleAgent combines.
   */
  public int getBundleSize()
  {
    return this.bundleSize;
  }

  public boolean isToArrow()
  {
    return this.toArrow;
  }

  public boolean isFromArrow()
  {
    return this.fromArrow;
  }

  public boolean isFlowing()
  {
    return this.flowing;
  }

  public boolean isFlowingConverse()
  {
    return this.isFlowingConverse;
  }

  public boolean isLinkBlinking()
  {
    return this.linkBlinking;
  }

  public int getFlowingWidth()
  {
    return this.flowingWidth;
  }

  public int getBundleIndex()
  {
    return this.bundleIndex;
  }

  public boolean isBundleExpand()
  {
    return this.bundleExpand;
  }

  public boolean isHollow()
  {
    return this.hollow;
  }

  /**
   * Stays within 0 to 1000 as maintained by flowForward; painters read it to offset the dash
   * pattern.
   */
  public int getDashPhase()
  {
    return this.dashPhase;
  }

  public boolean is3D()
  {
    return this.is3d;
  }

  public int getFromPosition()
  {
    return this.fromPosition;
  }

  public int getFromXOffset()
  {
    return this.fromXOffset;
  }

  public int getFromYOffset()
  {
    return this.fromYOffset;
  }

  public int getToPosition()
  {
    return this.toPosition;
  }

  public int getToXOffset()
  {
    return this.toXOffset;
  }

  public int getToYOffset()
  {
    return this.toYOffset;
  }

  public int getExtend()
  {
    return this.extend;
  }

  public double getProportion()
  {
    return this.proportion;
  }

  public double getSplitValue()
  {
    return this.splitValue;
  }
}

/*
 * Renders one network link as SVG. toSVG first renders the UIs of both end nodes, then clears the
 * cached end bounds and hands off to the inherited rendering. toBodySVG computes the route in
 * createLinkPath and registers it with the context. It defines the route once as a shape and draws
 * it as stacked `use` layers, then adds the flowing animation and the end arrows. The fromBounds
 * and toBounds fields carry node bounds from createLinkPath to toArrowSVG. The fromPoint and
 * toPoint fields keep the last computed endpoints for getAngle. As a result, getAngle for most
 * link types only gives a meaningful value after a path has been built.
 */
package calralia.web.svg.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import calralia.Link;
import calralia.LinkStyleFactory;
import calralia.Node;
import calralia.ShapeNode;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.geometry.LinkRouteEndpoints;
import calralia.base.util.PointMath;
import calralia.base.util.LinkStyleFactoryManager;
import calralia.base.util.ShapeUtil;
import calralia.base.util.ArrowShapeFactory;
import calralia.base.util.LinkPathBuilder;
import calralia.base.internal.util.JointPointUtil;
import calralia.base.util.GroupUtil;
import calralia.base.util.GraphicsUtils;
import calralia.base.svg.SVGPainter;
import calralia.base.OrthogonalLinkDirectionType;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class LinkSVGUI extends AbstractElementSVGUI {
  /**
   * The path is written into the bundle handler's SVG, while the loaded image below is used only
   * to measure the offset of the count text.
   */
  private static final String groupCloseImagePath = "/resource/image/calralia/groupClose.png";
  private static final Image groupCloseImage = CalraLiaUtil.getImage("/resource/image/calralia/groupClose.png");
  private static final int imageHeight = groupCloseImage.getHeight(null);
  private static final int imageWidth = groupCloseImage.getWidth(null);
  private static final String linkClassName = "Link";
  protected Link link = null;
  /**
   * Set at the end of createLinkPath and read by getAngle; null until a path has been built.
   */
  protected Point fromPoint;
  protected Point toPoint;
  /**
   * Per-render cache of end node bounds, reset to null in toSVG and refilled lazily by
   * getFromBounds and getToBounds.
   */
  protected Rectangle fromBounds;
  protected Rectangle toBounds;

  public LinkSVGUI(TSVGNetwork _network, Link _link) {
    super(_network, _link);
    link = _link;
  }

  public SVGStruct toSVG(SVGContext context) {
    Node fromAgent = link.getFromAgent();
    // A null end agent is simply skipped, but an agent with no registered UI aborts the link with
    // an empty result.
    if (fromAgent != null) {
      ElementSVGUI fromUI = network.getElementSVGUI(fromAgent);
      if (fromUI == null) {
        return SVGStruct.EMPTY;
      }
      // The end node is rendered before the link, ahead of the path computation that asks the
      // context for node bounds.
      fromUI.toSVG(context);
    }
    Node toAgent = link.getToAgent();
    if (toAgent != null) {
      ElementSVGUI toUI = network.getElementSVGUI(toAgent);
      if (toUI == null) {
        return SVGStruct.EMPTY;
      }
      toUI.toSVG(context);
    }
    // Clearing the cache makes this render fetch fresh bounds instead of reusing ones from an
    // earlier call.
    fromBounds = null;
    toBounds = null;
    return super.toSVG(context);
  }

  protected void prepareElementSVGHeader(SVGContext context, StringBuffer buf) {
    super.prepareElementSVGHeader(context, buf);
    appendClassName(buf);
    // Marks the link as expanded when it is not bundled (size 0 or 1) or when its bundle is shown
    // expanded.
    if (link.getLinkBundleSize() <= 1 || link.isLinkBundleExpand()) {
      buf.append(" link-expand='t'");
    }
  }

  /**
   * Overridden by subclasses to emit a different class attribute, as LinkSubNetworkSVGUI does.
   */
  protected void appendClassName(StringBuffer buf) {
    SVGPainter.appendClassAttribute(buf, linkClassName);
  }

  /**
   * Reads the path that toBodySVG registered for this link, so the body must be rendered before
   * this is called.
   */
  public Point getHotspot(SVGContext context) {
    GeneralPath path = context.getLinkPath(link);
    return ShapeUtil.getMidPoint(path);
  }

  /**
   * The path is defined once and every layer references it by id. The returned bounds are those of
   * the path alone and do not include the arrow shapes.
   */
  protected SVGStruct toBodySVG(SVGContext context) {
    StringBuffer buf = new StringBuffer();
    GeneralPath path = createLinkPath(context);
    if (path == null) {
      return SVGStruct.EMPTY;
    }
    context.registerLinkPath(link, path);
    String id = SVGPainter.defineShape(context, path);
    Color bodyColor = getPaintBodyColor(link.getLinkColor());
    toLinkPathSVG(context, buf, id, bodyColor);
    toLinkFlowingSVG(context, buf, id);
    toArrowSVG(context, buf, path);
    return new SVGStruct(buf.toString(), path.getBounds());
  }

  /**
   * Draws a dashed overlay whose dash offset is animated. With a link width of 3, the dash and gap
   * are each 6, and the offset animates from 60 to 0, or from 0 to 60 when the flow is converse.
   */
  protected void toLinkFlowingSVG(SVGContext context, StringBuffer buf, String id) {
    if (!link.isLinkFlowing()) {
      return;
    }
    int width = link.getLinkWidth();
    // A zero width would make every dash length zero, which BasicStroke rejects with an
    // IllegalArgumentException.
    if (width == 0) {
      width = 1;
    }
    Color color = link.getLinkFlowingColor();
    Stroke stroke = new BasicStroke(link.getLinkFlowingWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, width, new float[] { width * 2 }, 0f);
    SVGPainter.appendUse(buf, id);
    SVGPainter.appendPaintAttributes(context, buf, null, color, stroke, getRenderAlpha()).append(">");
    String from, to;
    if (link.isLinkFlowingConverse()) {
      from = "0";
      to = String.valueOf(width * 20);
    } else {
      from = String.valueOf(width * 20);
      to = "0";
    }
    // The animation duration comes from a group-level property rather than from the link itself.
    int speed = GroupUtil.getIntProperty(link, "link.flowing.speed");
    SVGPainter.appendAnimate(buf, "stroke-dashoffset", null, "indefinite", speed, from, to, null);
    buf.append("</use>\n");
  }

  /**
   * Layers are painted back to front, each wider one under the next: selection, state outline,
   * outline, the 3D offsets, then the body. For width 4, outline 1 and a state color present, the
   * strokes are 9, 7, 5, then 4.
   */
  protected void toLinkPathSVG(SVGContext context, StringBuffer buf, String id, Color bodyColor) {
    int linkWidth = link.getLinkWidth();
    LinkStyleFactory styleFactory = LinkStyleFactoryManager.getStyleFactory(link.getLinkStyle());
    Stroke bodyStroke = styleFactory.createStroke(linkWidth);
    // The widened layer strokes are derived from this stroke, so a non-BasicStroke style is
    // replaced by a fixed constant.
    if (!(bodyStroke instanceof BasicStroke)) {
      bodyStroke = CalraLiaConst.DOUBLE_WIDTH_STROKE;
    }
    boolean is3D = link.isLink3D();
    // A 3D link always gets an outline of 2, whatever outline width is configured.
    int outline = is3D ? 2 : link.getLinkOutlineWidth();
    int outlineWidth = linkWidth + outline;
    Color outlineColor = link.getLinkOutlineColor();
    int stateWidth = outlineWidth;
    Color stateColor = getStateOutlineColor();
    if (stateColor != null) {
      stateWidth += 2;
    }
    float alpha = getRenderAlpha();
    // The selection layer is emitted hidden, two wider than the state layer, and only for
    // selectable links.
    if (network.isSelectable(link)) {
      SVGPainter.appendUse(buf, id);
      SVGPainter.appendSelectionFlag(buf);
      SVGPainter.appendHiddenFlag(buf);
      Stroke stroke = GraphicsUtils.createStrokeWithWidth(stateWidth + 2, bodyStroke);
      SVGPainter.appendPaintAttributes(context, buf, null, network.getElementSelectColor(link), stroke, alpha).append("/>\n");
    }
    if (stateColor != null) {
      SVGPainter.appendUse(buf, id);
      Stroke stroke = GraphicsUtils.createStrokeWithWidth(stateWidth, bodyStroke);
      SVGPainter.appendPaintAttributes(context, buf, null, stateColor, stroke, 0.0f).append("/>\n");
    }
    if (outline > 0) {
      SVGPainter.appendUse(buf, id);
      Stroke stroke = GraphicsUtils.createStrokeWithWidth(outlineWidth, bodyStroke);
      SVGPainter.appendPaintAttributes(context, buf, null, outlineColor, stroke, alpha).append("/>\n");
    }
    // A lighter copy is shifted up-left and a darker copy down-right, and the body is painted over
    // both.
    if (is3D) {
      SVGPainter.appendUse(buf, id);
      Color color = bodyColor.brighter().brighter();
      SVGPainter.appendPaintAttributes(context, buf, null, color, bodyStroke, alpha);
      SVGPainter.appendTranslate(buf, -1, -1).append("/>\n");
      SVGPainter.appendUse(buf, id);
      color = bodyColor.darker().darker();
      SVGPainter.appendPaintAttributes(context, buf, null, color, bodyStroke, alpha);
      SVGPainter.appendTranslate(buf, 1, 1).append("/>\n");
    }
    SVGPainter.appendUse(buf, id);
    SVGPainter.appendPaintAttributes(context, buf, null, bodyColor, bodyStroke, alpha).append("/>\n");
  }

  /**
   * Each arrow is shaped from the path and its end node's bounds, which are already cached by
   * createLinkPath during the same render. The outline color is passed only when that end's
   * outline flag is set; otherwise it is null.
   */
  protected void toArrowSVG(SVGContext context, StringBuffer buf, GeneralPath path) {
    boolean fromArrow = link.isLinkFromArrow();
    boolean toArrow = link.isLinkToArrow();
    if (fromArrow) {
      Node fromAgent = link.getFromAgent();
      fromBounds = getFromBounds(context, fromAgent);
      Shape shape = ArrowShapeFactory.createFromArrow(link, path, fromBounds);
      Object fillObject = link.getLinkFromArrowColor();
      Object outlineObject = null;
      if (link.isLinkFromArrowOutline()) {
        outlineObject = link.getLinkFromArrowOutlineColor();
      }
      SVGPainter.appendShape(context, buf, shape, fillObject, outlineObject, "1", 1.0f, 0.0, null);
    }
    if (toArrow) {
      Node toAgent = link.getToAgent();
      toBounds = getToBounds(context, toAgent);
      Shape shape = ArrowShapeFactory.createToArrow(link, path, toBounds);
      Object fillObject = link.getLinkToArrowColor();
      Object outlineObject = null;
      if (link.isLinkToArrowOutline()) {
        outlineObject = link.getLinkToArrowOutlineColor();
      }
      SVGPainter.appendShape(context, buf, shape, fillObject, outlineObject, "1", 1.0f, 0.0, null);
    }
  }

  /**
   * Once cached, the agent argument is ignored until toSVG resets the field.
   */
  public Rectangle getFromBounds(SVGContext context, Node fromAgent) {
    if (fromBounds == null) {
      fromBounds = context.getBounds(fromAgent);
    }
    return fromBounds;
  }

  public Rectangle getToBounds(SVGContext context, Node toAgent) {
    if (toBounds == null) {
      toBounds = context.getBounds(toAgent);
    }
    return toBounds;
  }

  /**
   * A loop link becomes an arc around the from node, with parallel loops spaced by bundle index
   * times the network gap. Types 2 and 4 compute route endpoints, and type 2 takes its endpoints
   * from them. Other types place each end at the node's configured position plus offset. A
   * ShapeNode end of type 7 snaps to a joint point, and types 8 or 9 with an ellipse shape snap to
   * the ellipse edge toward the other end, with the offsets added after snapping.
   */
  protected GeneralPath createLinkPath(SVGContext context) {
    int type = link.getLinkType();
    int bundleIndex = link.getLinkBundleIndex();
    int bundleSize = link.getLinkBundleSize();
    boolean bundleAgent = link.isBundleAgent();
    double proportion = link.getLinkProportion();
    double splitValue = link.getLinkSplitValue();
    int extend = link.getLinkExtend();
    int fromPosition = link.getLinkFromPosition();
    int fromXOffset = link.getLinkFromXOffset();
    int fromYOffset = link.getLinkFromYOffset();
    int toPosition = link.getLinkToPosition();
    int toXOffset = link.getLinkToXOffset();
    int toYOffset = link.getLinkToYOffset();
    Node fromAgent = link.getFromAgent();
    Node toAgent = link.getToAgent();
    fromBounds = getFromBounds(context, fromAgent);
    toBounds = getToBounds(context, toAgent);
    if (link.isLoop()) {
      return LinkPathBuilder.createArcPath(bundleIndex, network.getParallelLinkGap(), fromBounds);
    }
    LinkRouteEndpoints struct = null;
    // struct stays null for other types, so only types 2 and 4 hand route data to the path
    // builder.
    if (type == 2 || type == 4) {
      struct = new LinkRouteEndpoints(link, context, network, fromBounds, toBounds);
    }
    Point fromPoint = null;
    if (link.getLinkType() == 2) {
      fromPoint = struct.fromPoint;
    } else {
      fromPoint = SVGPainter.getAgentPoint(network, context, fromAgent, CalraLiaConst.EMPTY_DIMENSION, fromPosition, fromXOffset, fromYOffset);
    }
    Point toPoint = null;
    if (link.getLinkType() == 2) {
      toPoint = struct.toPoint;
    } else {
      toPoint = SVGPainter.getAgentPoint(network, context, toAgent, CalraLiaConst.EMPTY_DIMENSION, toPosition, toXOffset, toYOffset);
    }
    // The to end is adjusted first, aimed at the unadjusted from point; the from end is then aimed
    // at the already adjusted to point.
    if (toAgent instanceof ShapeNode) {
      ShapeNode toShapeNode = (ShapeNode) toAgent;
      int shapeType = toShapeNode.getShapeNodeType();
      Point result = null;
      if (shapeType == 7) {
        result = JointPointUtil.getJointPoint(toShapeNode, fromPoint, toShapeNode.getShapeNodeJointPoint());
      } else if (shapeType == 9 || shapeType == 8) {
        Shape shape = toShapeNode.getShape();
        if (shape instanceof Ellipse2D) {
          Ellipse2D ellipse = (Ellipse2D) shape;
          result = PointMath.getEllipseIntersection(ellipse, fromPoint);
        }
      }
      if (result != null) {
        result.x += toXOffset;
        result.y += toYOffset;
        toPoint = result;
      }
    }
    if (fromAgent instanceof ShapeNode) {
      ShapeNode fromShapeNode = (ShapeNode) fromAgent;
      int shapeType = fromShapeNode.getShapeNodeType();
      Point result = null;
      if (shapeType == 7) {
        result = JointPointUtil.getJointPoint(fromShapeNode, toPoint, fromShapeNode.getShapeNodeJointPoint());
      } else if (shapeType == 9 || shapeType == 8) {
        Shape shape = fromShapeNode.getShape();
        if (shape instanceof Ellipse2D) {
          Ellipse2D ellipse = (Ellipse2D) shape;
          result = PointMath.getEllipseIntersection(ellipse, toPoint);
        }
      }
      if (result != null) {
        result.x += fromXOffset;
        result.y += fromYOffset;
        fromPoint = result;
      }
    }
    context.registerFromPoint(link, fromPoint);
    context.registerToPoint(link, toPoint);
    Point orthogonalPoint = null;
    // For type 3 the corner is at (from.x, to.y) for X_TO_Y, otherwise at (to.x, from.y). For
    // example, from (0,0) to (10,20) gives (0,20) or (10,0).
    if (type == 3) {
      if (OrthogonalLinkDirectionType.X_TO_Y.equals(link.getLinkOrthogonalDirection())) {
        orthogonalPoint = new Point(fromPoint.x, toPoint.y);
      } else {
        orthogonalPoint = new Point(toPoint.x, fromPoint.y);
      }
    }
    this.fromPoint = fromPoint;
    this.toPoint = toPoint;
    return LinkPathBuilder.createLinkPath(type, bundleIndex, bundleSize, bundleAgent, proportion, splitValue, extend, fromPoint, toPoint, fromBounds, toBounds, struct, orthogonalPoint, network, link);
  }

  /**
   * Adds the bundle handler only when the network shows handlers and this link is the bundle agent
   * of more than one link. The handler image sits at the path midpoint, and a count text such as
   * "(3)" is offset by the image's width and height.
   */
  protected SVGStruct toAttachmentSVG(SVGContext context) {
    SVGStruct struct = super.toAttachmentSVG(context);
    int count = link.getLinkBundleSize();
    if (network.isShowLinkBundleHandler() && count > 1 && link.isBundleAgent()) {
      StringBuffer buf = new StringBuffer((struct.getSvg() == null ? "" : struct.getSvg()));
      Point location = getHotspot(context);
      SVGPainter.appendImageAt(context, buf, " type = 'handler' ", groupCloseImagePath, null, location.x, location.y, 1f);
      String text = new StringBuffer().append("(").append(count).append(")").toString();
      location.x += imageWidth;
      location.y += imageHeight;
      buf.append(SVGPainter.createText(context, text, Color.BLACK, TUIManager.getDefaultFont(), location, false, null));
      struct.setSvg(buf.toString());
    }
    return struct;
  }

  /**
   * Type 2 measures the angle between the route's inflexion points, which are recomputed on each
   * call. Other types use the endpoints stored by the last createLinkPath.
   */
  public double getAngle(SVGContext context) {
    if (link.getLinkType() == 2) {
      Point fromPoint = getFromInflexion(context);
      Point toPoint = getToInflexion(context);
      return PointMath.getAngle(fromPoint, toPoint);
    }
    // For example, an angle of 1.2 radians divided by about 1.571 gives 0.76, which rounds to 1,
    // so the result is π/2.
    if (link.getLinkType() == 3) {
      // snap the angle to the nearest multiple of 90 degrees
      double multiple = PointMath.getAngle(fromPoint, toPoint) / (Math.PI / 2);
      return Math.round(multiple) * (Math.PI / 2);
    }
    return PointMath.getAngle(fromPoint, toPoint);
  }

  /**
   * A copy is returned so callers cannot alter the route struct's point.
   */
  public Point getFromInflexion(SVGContext context) {
    return (Point) getFlexionStruct(context).fromOffsetPoint.clone();
  }

  public Point getToInflexion(SVGContext context) {
    return (Point) getFlexionStruct(context).toOffsetPoint.clone();
  }

  /**
   * A new struct is built on every call rather than cached, though it uses the cached end bounds.
   */
  public LinkRouteEndpoints getFlexionStruct(SVGContext context) {
    return new LinkRouteEndpoints(link, context, network, getFromBounds(context, link.getFromAgent()), getToBounds(context, link.getToAgent()));
  }
}

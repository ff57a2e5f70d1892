/*
 * Renders a group element and answers hit tests for it. When ElementUpdater reports group-shape
 * mode, the group is drawn as its own shape, filled (optionally with a gradient) and outlined.
 * That shape is chosen by group type and 3D flag, built by GroupShapes, and cached in shape
 * together with a hotspot. Otherwise painting, hit testing and custom drawing fall back to NodeUI.
 * Appearance settings are copied from the group at construction and refreshed per key by
 * updateClientProperty. In this class the shape cache is cleared only by invalidateShape, and a
 * collapsed group uses the default element shape.
 */
package calralia.network.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;

import calralia.Group;
import calralia.TDataBox;
import calralia.UndoRedoEvent;
import calralia.base.geometry.BoxShape;
import calralia.base.geometry.CylinderShape;
import calralia.base.geometry.PaintFactory;
import calralia.base.util.ElementUpdater;
import calralia.base.util.GroupGeometry;
import calralia.base.util.GroupShapes;
import calralia.base.util.GroupUtil;
import calralia.network.TNetwork;

public class GroupUI extends NodeUI {

  private int deep;
  private int angle;
  private int outcrop;
  private Insets insets;
  private boolean is3D;
  private boolean antialias;
  private boolean outline;
  private Stroke outlineStroke;
  private boolean fill;
  private boolean opaque;
  private Color fillColor;
  private Color outlineColor;
  private boolean gradient;
  private Color gradientColor;
  private PaintFactory gradientFactory;
  /**
   * Hotspot computed alongside the cached shape; reset to null each time updateCacheShape rebuilds
   * the shape.
   */
  private Point hotspot;
  /**
   * Cached group shape; null forces updateCacheShape to rebuild it on the next getShape,
   * getHotspot or paint.
   */
  private Shape shape;
  private Group group;

  /**
   * Copies every appearance setting from the group up front, so painting reads fields rather than
   * querying the group each time. It also attaches the expand/collapse handle.
   */
  public GroupUI(TNetwork network, Group group) {
    super(network, group);
    this.group = group;
    this.is3D = group.isGroup3D();
    this.antialias = group.isGroupAntialias();
    this.deep = group.getGroupDeep();
    this.angle = group.getGroupAngle();

    this.outline = group.isGroupOutline();
    this.outlineStroke = GroupUtil.getStroke(this.element,
        "group.outline.stroke");
    this.fill = group.isGroupFill();
    this.opaque = group.isGroupOpaque();
    this.fillColor = group.getGroupFillColor();
    this.outlineColor = group.getGroupOutlineColor();
    this.insets = group.getGroupInsets();
    this.outcrop = group.getGroupChildrenOutcrop();

    this.gradient = group.isGroupGradient();
    this.gradientColor = group.getGroupGradientColor();
    this.gradientFactory = GroupUtil.getGradientFactory(group,
        "group.gradient.factory");
    this.attachments.add(new GroupHandlerAttachment(this));
  }

  public Group getGroup() {
    return this.group;
  }

  /**
   * In group-shape mode a point hits the group if it lies inside the shape or inside any
   * selectable attachment, joined into one Area. Otherwise NodeUI's test applies.
   */
  public boolean contains(int x, int y) {
    if (ElementUpdater.isGroupShapeMode(this.element)) {
      Area area = new Area(getShape());
      Area attachmentArea = getSeletableAttachementsArea();
      if (attachmentArea != null) {
        area.add(attachmentArea);
      }
      return area.contains(x, y);
    }
    return super.contains(x, y);
  }

  public void performAction(int gesture, MouseEvent e) {
    if ((gesture == 2) && (this.group.isGroupDoubleClickEnable()))
      reverseExpand();
  }

  /**
   * Does nothing for an empty group. Property-change recording is switched off around setExpand,
   * so the toggle is not logged as an ordinary property edit. One UndoRedoEvent for the group is
   * then added, but only when the undo manager keeps history (limit above 0).
   */
  protected void reverseExpand() {
    Group group = (Group) this.element;

    if (!group.isEmpty()) {
      this.network.getDataBox().getUndoRedoManager()
          .setIgnorePropertyChange(true);
      group.setExpand(!group.isExpand());
      this.network.getDataBox().getUndoRedoManager()
          .setIgnorePropertyChange(false);
      TDataBox box = this.network.getDataBox();
      if (box.getUndoRedoManager().getLimit() > 0) {
        UndoRedoEvent event = new UndoRedoEvent(
            group);
        box.getUndoRedoManager().addEvent(
            event);
      }
    }
  }

  /**
   * Group-shape mode always disables custom drawing, so the NodeUI hotspot path in
   * updateCacheShape is only taken outside that mode.
   */
  protected boolean isCustomDraw() {
    if (ElementUpdater.isGroupShapeMode(this.element)) {
      return false;
    }
    return super.isCustomDraw();
  }

  /**
   * Returns a copy, so callers cannot move the cached hotspot.
   */
  public Point getHotspot() {
    updateCacheShape();
    return (Point) this.hotspot.clone();
  }

  /**
   * Keys outside group.* go to NodeUI. Each group.* key re-reads just its matching field, and
   * unknown group.* keys are ignored. The cached shape is left as it is here.
   */
  public void updateClientProperty(String property) {
    if (!property.startsWith("group.")) {
      super.updateClientProperty(property);
      return;
    }
    if (property.equals("group.outline"))
      this.outline = this.group.isGroupOutline();
    else if (property.equals("group.outline.stroke"))
      this.outlineStroke = GroupUtil.getStroke(this.element,
          "group.outline.stroke");
    else if (property.equals("group.fill"))
      this.fill = this.group.isGroupFill();
    else if (property.equals("group.opaque"))
      this.opaque = this.group.isGroupOpaque();
    else if (property.equals("group.outline.color"))
      this.outlineColor = this.group.getGroupOutlineColor();
    else if (property.equals("group.fill.color"))
      this.fillColor = this.group.getGroupFillColor();
    else if (property.equals("group.3d"))
      this.is3D = this.group.isGroup3D();
    else if (property.equals("group.deep"))
      this.deep = this.group.getGroupDeep();
    else if (property.equals("group.angle"))
      this.angle = this.group.getGroupAngle();
    else if (property.equals("group.antialias"))
      this.antialias = this.group.isGroupAntialias();
    else if (property.equals("group.insets"))
      this.insets = this.group.getGroupInsets();
    else if (property.equals("group.children.outcrop"))
      this.outcrop = this.group.getGroupChildrenOutcrop();
    else if (property.equals("group.gradient"))
      this.gradient = this.group.isGroupGradient();
    else if (property.equals("group.gradient.color"))
      this.gradientColor = this.group.getGroupGradientColor();
    else if (property.equals("group.gradient.factory"))
      this.gradientFactory = GroupUtil.getGradientFactory(this.group,
          "group.gradient.factory");
  }

  /**
   * In group-shape mode the drawing order is: border if underneath, then the shape under the
   * group's own antialias setting and alpha, then the border if on top, then attachments. The
   * antialias hint and composite are restored before the border, so only the shape body is
   * affected by them.
   */
  public void paint(Graphics2D g2d) {
    updateCacheShape();
    if (ElementUpdater.isGroupShapeMode(this.element)) {
      BorderUI borderUI = getBorder();
      if ((borderUI != null) && (borderUI.isUnderneath()))
        paintBorder(g2d);
      Object oldAntialiasValue = g2d
          .getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      if (this.antialias)
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
      else {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
      }
      Composite oldComposite = null;
      if (this.renderAlpha != 1.0F) {
        oldComposite = g2d.getComposite();
        // Blends the group at renderAlpha over what lies beneath.
        AlphaComposite composite = AlphaComposite
            .getInstance(AlphaComposite.SRC_OVER, this.renderAlpha);

        g2d.setComposite(composite);
      }
      // CylinderShape and BoxShape get dedicated face painting. Any other shape is filled and
      // outlined as a plain shape.
      Shape groupShape = getShape();
      if ((groupShape instanceof CylinderShape))
        paintAreaShape(g2d, (CylinderShape) groupShape);
      else if ((groupShape instanceof BoxShape))
        paint3DShape(g2d, (BoxShape) groupShape);
      else {
        paintPlainShape(g2d, groupShape);
      }
      if (oldComposite != null) {
        g2d.setComposite(oldComposite);
      }
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          oldAntialiasValue);
      if ((borderUI != null) && (!borderUI.isUnderneath()))
        paintBorder(g2d);
      paintAttachments(g2d);
    } else {
      super.paint(g2d);
    }
  }

  /**
   * The fill is skipped when fill is off. The outline is drawn whenever getOutlineColor returns a
   * color, so a selection or state color can outline an unfilled group.
   */
  private void paintPlainShape(Graphics2D g2d, Shape shape) {
    Color bodyColor;
    if (this.fill) {
      bodyColor = getBodyColor();
      setShapePaint(g2d, bodyColor, shape);
      g2d.fill(shape);
    }
    bodyColor = getOutlineColor();
    if (bodyColor != null) {
      g2d.setStroke(this.outlineStroke);
      g2d.setColor(bodyColor);
      g2d.draw(shape);
    }
  }

  /**
   * With gradient on, the paint runs from gradientColor to the body color over the shape's
   * bounding box. Otherwise NodeUI's body paint is used.
   */
  private void setShapePaint(Graphics2D g2d, Color fillColor, Shape shape) {
    if (this.gradient) {
      Paint paint = this.gradientFactory.createPaint(shape
          .getBounds(), this.gradientColor, fillColor);
      g2d.setPaint(paint);
    } else {
      setBodyPaint(g2d, fillColor);
    }
  }

  /**
   * The front face takes the body paint or gradient. The side face is filled with a darker solid
   * body color, which gives the depth effect. Both faces get the outline.
   */
  private void paintAreaShape(Graphics2D g2d, CylinderShape cylinerShape) {
    Color fillColor;
    Color outlineColor;
    if (this.fill) {
      fillColor = getBodyColor();
      setShapePaint(g2d, fillColor, cylinerShape.getFrontShape());
      g2d.fill(cylinerShape.getFrontShape());
      g2d.setColor(fillColor.darker());
      g2d.fill(cylinerShape.getSideShape());
    }
    outlineColor = getOutlineColor();
    if (outlineColor != null) {
      g2d.setStroke(this.outlineStroke);
      g2d.setColor(outlineColor);
      g2d.draw(cylinerShape.getFrontShape());
      g2d.draw(cylinerShape.getSideShape());
    }
  }

  /**
   * The box is filled with the body paint, then its shadow face darker and its highlight face
   * brighter. The order matters, because the faces are painted over the main fill.
   */
  private void paint3DShape(Graphics2D g2d, BoxShape boxShape) {
    Color outlineColor;
    if (this.fill) {
      outlineColor = getBodyColor();
      setShapePaint(g2d, outlineColor, boxShape);
      g2d.fill(boxShape);
      g2d.setColor(outlineColor.darker());
      g2d.fill(boxShape.getShadowFace());
      g2d.setColor(outlineColor.brighter());
      g2d.fill(boxShape.getHighlightFace());
    }
    outlineColor = getOutlineColor();
    if (outlineColor != null) {
      g2d.setStroke(this.outlineStroke);
      g2d.setColor(outlineColor);
      g2d.draw(boxShape);
      g2d.draw(boxShape.getShadowFace());
      g2d.draw(boxShape.getHighlightFace());
    }
  }

  /**
   * Union of the shape's bounds with the border's and the attachments' bounds, when those exist.
   * This gives the full area the group occupies on screen.
   */
  public Rectangle getUIBounds() {
    Rectangle rect = getShape().getBounds();
    BorderUI border = getBorder();
    if (border != null) {
      Rectangle borderBounds = border.getBounds();
      if (borderBounds != null) {
        rect.add(borderBounds);
      }
    }
    Rectangle ab = getAttachementsBounds();
    if (ab != null) {
      rect.add(ab);
    }
    return rect;
  }

  /**
   * Maps group type codes to GroupShapes builders: 1, 4, 5 and 6 have one shape each, while 2 and
   * 3 switch to a deep variant when 3D is on. Any other code returns null, which makes
   * updateCacheShape use the default shape.
   */
  protected Shape createShape() {
    int type = this.group.getGroupType();
    if (type == 1)
      return GroupShapes.getGroupBounds(this);
    if (type == 4)
      return GroupShapes.getCircleBounds(this);
    if (type == 5)
      return GroupShapes.getRoundRectBounds(this);
    if (type == 2) {
      if (this.is3D)
        return GroupShapes.getDeepEllipse(this);
      return GroupShapes.getInsetEllipse(this);
    }
    if (type == 3) {
      if (this.is3D)
        return GroupShapes.getDeepAngledShape(this);
      return GroupShapes.getAngledBounds(this);
    }
    if (type == 6) {
      return GroupShapes.getOutline(this);
    }
    return null;
  }

  /**
   * Does nothing while a shape is cached. A hotspot comes from NodeUI only when the default shape
   * is used and custom drawing is on. Otherwise it is the corner point GroupGeometry derives from
   * the shape.
   */
  protected void updateCacheShape() {
    if (this.shape != null)
      return;
    Group group = (Group) this.element;

    this.hotspot = null;
    if (group.isExpand())
      this.shape = createShape();
    // collapsed groups, or unknown group types, fall back to the default shape
    if (this.shape == null) {
      this.shape = ElementUpdater.getDefaultShape(group);
      if (isCustomDraw()) {
        this.hotspot = super.getHotspot();
      }
    }
    if (this.hotspot == null) {
      // Here getShape returns the shape just cached, because this.shape has already been set
      // above.
      Shape groupShape = getShape();
      this.hotspot = GroupGeometry.getCornerPoint(
          groupShape, group);
    }
    if (this.shape == null)
      updateCacheShape();
  }

  public Shape getShape() {
    updateCacheShape();
    return this.shape;
  }

  /**
   * Clears the cache and fires groupUIShape on the group (false to true, so the change is always
   * reported). Listeners of the element's property changes are notified that the geometry changed.
   */
  public void invalidateShape() {
    this.shape = null;
    ((Group) this.element).firePropertyChange("groupUIShape",
        false, true);
  }

  /**
   * A state outline color from NodeUI wins. Otherwise the configured outline color is used if
   * outlining is on. Null means no outline is drawn.
   */
  private Color getOutlineColor() {
    Color color = super.getStateOutlineColor();
    if (color != null) {
      return color;
    }
    if (this.outline) {
      return this.outlineColor;
    }
    return null;
  }

  /**
   * A non-opaque group keeps the body color's RGB but uses alpha 125 of 255. For example, opaque
   * (255,0,0) becomes (255,0,0,125), roughly half transparent.
   */
  private Color getBodyColor() {
    Color color = super
        .getPaintBodyColor(this.fillColor);
    if (this.opaque) {
      return color;
    }
    return new Color(color.getRed(), color.getGreen(),
        color.getBlue(), 125);
  }

  public int getAngle() {
    return this.angle;
  }

  public int getDeep() {
    return this.deep;
  }

  public Insets getGroupInsets() {
    return this.insets;
  }

  public int getOutcrop() {
    return this.outcrop;
  }

  /**
   * Only in group-shape mode does the border follow the group shape. Null otherwise.
   */
  public Shape getBorderShape() {
    if (ElementUpdater.isGroupShapeMode(this.element)) {
      return getShape();
    }
    return null;
  }
}

/*
 * Draws a PolySubNetwork from its own shape rather than the default body: an optional fill, an
 * outline of poly.outline.width with an optional 3D bevel, then a state outline and a selection
 * outline traced around the shape. The poly.* settings are cached in fields at construction and
 * refreshed one key at a time by updateClientProperty. Unless the element is custom drawn, the
 * border is suppressed and hit testing uses the shape's area widened by the outline stroke, plus
 * any selectable attachments. The hotspot is the bounds center, shifted 3 left and 3 down when the
 * bounds are wide and tall enough.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;

import calralia.PolySubNetwork;
import calralia.CalraLiaConst;
import calralia.base.impl.geometry.ShapeProvider;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.GroupUtil;
import calralia.network.TNetwork;

public class PolySubNetworkUI extends SubNetworkUI {
   private static final int defaultOutlineWidth = 1;
   private int outlineWidth;
   private Color outlineColor;
   private boolean fill;
   private boolean threeD;
   /**
    * Reset to null on a location change; while it is null, getUIBounds falls back to the
    * superclass.
    */
   private Rectangle cachedBounds;

   public PolySubNetworkUI(TNetwork network, PolySubNetwork subnetwork) {
      super(network, subnetwork);
      this.cachedBounds = null;
      this.outlineWidth = GroupUtil.getInt(this.element, "poly.outline.width");
      this.outlineColor = GroupUtil.getColor(this.element, "poly.outline.color");
      this.fill = GroupUtil.getBoolean(this.element, "poly.fill");
      this.threeD = GroupUtil.getBoolean(this.element, "poly.3d");
   }

   public void elementPropertyChange(PropertyChangeEvent evt) {
      super.elementPropertyChange(evt);
      String propertyName = GroupUtil.getPropertyName(evt);
      if(propertyName.equals("location")) {
         this.updateBounds();
      }

   }

   public PolySubNetwork getPolySubNetwork() {
      return (PolySubNetwork)this.element;
   }

   public void paintBody(Graphics2D g2d) {
      // paintPolyShape changes both the paint and the stroke, so they are saved here and restored
      // afterwards.
      Shape shape = this.getPolySubNetwork().getShape();
      Paint oldPaint = g2d.getPaint();
      Stroke oldStroke = g2d.getStroke();
      this.paintPolyShape(g2d, shape);
      g2d.setStroke(oldStroke);
      g2d.setPaint(oldPaint);
   }

   private void paintPolyShape(Graphics g, Shape shape) {
      Graphics2D g2d = (Graphics2D)g;
      // One-pixel offsets used for the 3D highlight and shade.
      AffineTransform atShadow1 = AffineTransform.getTranslateInstance(-1.0D, -1.0D);
      AffineTransform atShadow2 = AffineTransform.getTranslateInstance(1.0D, 1.0D);
      // The fill uses the body paint for this.color after getPaintBodyColor adjusts it.
      if(this.fill) {
         Paint oldPaint = g2d.getPaint();
         this.setBodyPaint(g2d, this.getPaintBodyColor(this.color));
         g2d.fill(shape);
         g2d.setPaint(oldPaint);
      }

      // An outline width of 0 or less skips this outline, but the state and selection outlines
      // below still add 4 to the width, giving a 4-pixel band at width 0.
      if(this.outlineWidth > 0) {
         g2d.setStroke(GraphicsUtils.getCachedStroke(this.outlineWidth));
         Color paintedColor = this.getPaintBodyColor(this.outlineColor);
         // In 3D mode, a copy twice brightened and shifted up-left and a copy twice darkened and
         // shifted down-right are drawn, then the plain outline goes over both.
         if(this.threeD) {
            g2d.setColor(paintedColor.brighter().brighter());
            g2d.draw(atShadow1.createTransformedShape(shape));
            g2d.setColor(paintedColor.darker().darker());
            g2d.draw(atShadow2.createTransformedShape(shape));
         }

         g2d.setColor(paintedColor);
         g2d.draw(shape);
      }

      Color stateOutlineColor = this.getStateOutlineColor();
      if(stateOutlineColor != null) {
         g2d.setColor(stateOutlineColor);
         // The shape is widened by a stroke of the outline width plus 4, united with the shape
         // itself, and traced with the double-width stroke; an outline of 1 gives a 5-wide band.
         Shape outlineShape = GraphicsUtils.getCachedStroke(this.outlineWidth + 4).createStrokedShape(shape);
         Area area = new Area(outlineShape);
         area.add(new Area(shape));
         g2d.setStroke(CalraLiaConst.DOUBLE_WIDTH_STROKE);
         g2d.draw(area);
      }

      // The selection outline is drawn only when the element is selected and the network allows
      // selected state to be painted; it uses the element's border.stroke and this UI's color.
      if(this.element.isSelected() && this.network.isSelectedStatePaintable(this.element)) {
         Shape outlineShape = GraphicsUtils.getCachedStroke(this.outlineWidth + 4).createStrokedShape(shape);
         Area area = new Area(outlineShape);
         g2d.setColor(this.getColor());
         g2d.setStroke(GroupUtil.getStroke(this.element, "border.stroke"));
         g2d.draw(area);
      }

   }

   public void paintBorder(Graphics2D g2d) {
      // The border is painted only in custom-draw mode.
      if(this.isCustomDraw()) {
         super.paintBorder(g2d);
      }

   }

   /**
    * Left empty because the state outline is drawn inside paintPolyShape.
    */
   public void paintStateOutline(Graphics2D g2d) {
   }

   protected void updateBounds() {
      this.cachedBounds = null;
   }

   public Rectangle getUIBounds() {
      return this.cachedBounds != null?this.cachedBounds:super.getUIBounds();
   }

   public boolean contains(int x, int y) {
      if(this.isCustomDraw()) {
         return super.contains(x, y);
      } else {
         // The hit area is the shape plus its outline band, plus any selectable attachments, so
         // points on the stroke edge also count.
         Stroke stroke = GraphicsUtils.getCachedStroke(this.outlineWidth);
         Area area = new Area(stroke.createStrokedShape(this.getPolySubNetwork().getShape()));
         area.add(new Area(this.getPolySubNetwork().getShape()));
         Area attachmentArea = this.getSeletableAttachementsArea();
         if(attachmentArea != null) {
            area.add(attachmentArea);
         }

         return area.contains(x, y);
      }
   }

   public void updateClientProperty(String propertyName) {
      // Keys outside the poly. prefix go to the superclass; poly. keys that are not listed here
      // are ignored.
      if(!propertyName.startsWith("poly.")) {
         super.updateClientProperty(propertyName);
      } else if(propertyName.equals("poly.outline.width")) {
         this.outlineWidth = GroupUtil.getInt(this.element, "poly.outline.width");
      } else if(propertyName.equals("poly.outline.color")) {
         this.outlineColor = GroupUtil.getColor(this.element, "poly.outline.color");
      } else if(propertyName.equals("poly.fill")) {
         this.fill = GroupUtil.getBoolean(this.element, "poly.fill");
      } else if(propertyName.equals("poly.3d")) {
         this.threeD = GroupUtil.getBoolean(this.element, "poly.3d");
      }

   }

   public Point getHotspot() {
      // In custom-draw mode the shape factory supplies the anchor point.
      if(this.isCustomDraw()) {
         ShapeProvider shapeFactory = this.getShapeFactory();
         return shapeFactory.getAnchorPoint(this, this.element.getBounds());
      } else {
         Rectangle bounds = this.element.getBounds();
         // For example, bounds of (0, 0, 20, 10) have their center at (10, 5), which moves to (7,
         // 8); each shift applies only when that side exceeds 3.
         Point hotSpot = new Point((int)bounds.getCenterX(), (int)bounds.getCenterY());
         if(bounds.width > 3) {
            hotSpot.x -= 3;
         }

         if(bounds.height > 3) {
            hotSpot.y += 3;
         }

         return hotSpot;
      }
   }

   public BorderUI getBorder() {
      // Created on first request and reused afterwards.
      if(this.defaultBorder == null) {
         this.defaultBorder = new DefaultBorderUI(this);
      }

      return this.defaultBorder;
   }
}

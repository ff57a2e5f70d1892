/*
 * Renders a PolyLine as one path built from its visible segments, with per-segment overrides. When
 * this.path is null, getPath builds it and, in the same pass, fills two maps from segment shapes
 * to colors: one for blinking segments and one for segments with their own line color. getShape
 * strokes that path when the width exceeds 1, and paintBody paints the whole shape before
 * repainting the mapped segments, swapping the UI color for each. Bounds come from visible segment
 * endpoints and stay cached until invalidateShape clears them, which happens only while neither
 * the network nor the polyline has frozen shapes. Bundle, arrow, attachment and action methods are
 * overridden as no-ops or constants.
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
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calralia.PolyLine;
import calralia.Segment;
import calralia.base.internal.geometry.blink.BlinkState;
import calralia.base.util.PointMath;
import calralia.base.internal.util.LinkPainter;
import calralia.network.TNetwork;

public class PolyLineUI extends LinkUI {
   /**
    * Maps each segment's Line2D, or its stroked outline, to that segment's own color. getPath
    * clears and refills this map whenever it rebuilds the path.
    */
   protected Map colorSegmentMap = new HashMap(1);
   /**
    * Maps each blinking segment's shape to its line color, or to this.color when the segment has
    * none.
    */
   protected Map blinkingSegmentMap = new HashMap(1);
   protected PolyLine polyLine;
   /**
    * Union of the visible segment endpoints plus a stroke margin; null until first computed and
    * again after invalidateShape.
    */
   private Rectangle cachedBounds;

   public PolyLineUI(TNetwork network, PolyLine polyLine) {
      super(network, polyLine);
      this.cachedBounds = null;
      this.polyLine = polyLine;
   }

   public void paint(Graphics2D g2d) {
      Object oldHints = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      if(this.antialias) {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      } else {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }

      Composite oldComposite = null;
      if(this.renderAlpha != 1.0F) {
         oldComposite = g2d.getComposite();
         // Alpha covers the border and body but not the attachments, which are
         // painted after the old composite is restored.
         AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.renderAlpha);
         g2d.setComposite(composite);
      }

      this.paintBorder(g2d);
      this.paintBody(g2d);
      if(oldComposite != null) {
         g2d.setComposite(oldComposite);
      }

      this.paintAttachments(g2d);
      // Puts back the antialias hint that was in effect on entry.
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHints);
   }

   /**
    * True whenever the body is dark; otherwise true only while a blinking object is set and
    * BlinkState is on. It decides whether blinking segments are drawn in XOR mode.
    */
   private boolean isBlinkVisible() {
      return this.isBodyDark()?true:this.polyLine.getBlinkingObject() != null && BlinkState.isOn();
   }

   public void paintBody(Graphics2D g2d) {
      LinkPainter.paintLinkBody(this.getShape(), g2d, this);
      Color oldColor;
      Iterator it;
      // Blinking segments are repainted over the full body, XORed with blinkColor only when
      // isBlinkVisible holds, and paint mode is restored afterwards.
      if(!this.blinkingSegmentMap.isEmpty()) {
         if(this.isBlinkVisible()) {
            g2d.setXORMode(this.blinkColor);
         }

         oldColor = this.color;
         it = this.blinkingSegmentMap.keySet().iterator();

         while(it.hasNext()) {
            Shape segmentShape = (Shape)it.next();
            // this.color is swapped per segment because LinkPainter reads the color from this UI;
            // it is restored after the loop.
            this.color = (Color)this.blinkingSegmentMap.get(segmentShape);
            LinkPainter.paintLinkBody(segmentShape, g2d, this);
         }

         this.color = oldColor;
         if(this.isBlinkVisible()) {
            g2d.setPaintMode();
         }
      }

      // Segments with their own color are painted last, over any blinking ones.
      if(!this.colorSegmentMap.isEmpty()) {
         oldColor = this.color;
         it = this.colorSegmentMap.keySet().iterator();

         while(it.hasNext()) {
            Shape segmentShape = (Shape)it.next();
            this.color = (Color)this.colorSegmentMap.get(segmentShape);
            LinkPainter.paintLinkBody(segmentShape, g2d, this);
         }

         this.color = oldColor;
      }

   }

   /**
    * While shapes are frozen, the cached bounds and the superclass shape state are both kept.
    */
   public void invalidateShape() {
      if(!this.network.isFrozeLinkShape() && !this.polyLine.isShapeFrozen()) {
         this.cachedBounds = null;
         super.invalidateShape();
      }
   }

   /**
    * A clone is returned from the cache so callers cannot change the stored rectangle.
    */
   public Rectangle getUIBounds() {
      if(this.cachedBounds != null) {
         return (Rectangle)this.cachedBounds.clone();
      } else {
         List segments = this.polyLine.getOrderSegments();

         // Segments that are hidden or missing an endpoint are skipped; if none are left, the
         // result is null.
         for(int i = 0; i < segments.size(); ++i) {
            Segment segment = (Segment)segments.get(i);
            if(segment.isVisible()) {
               Point fromLocation = segment.getFromLocation();
               if(fromLocation != null) {
                  Point toLocation = segment.getToLocation();
                  if(toLocation != null) {
                     if(this.cachedBounds == null) {
                        this.cachedBounds = new Rectangle(fromLocation);
                        this.cachedBounds.add(toLocation);
                     } else {
                        this.cachedBounds.add(fromLocation);
                        this.cachedBounds.add(toLocation);
                     }
                  }
               }
            }
         }

         if(this.cachedBounds != null) {
            // The margin is half of the link width plus the outline width, so a width of 4 with an
            // outline of 2 grows each side by 3.
            int margin = (this.getLinkWidth() + this.getOutlineWidth()) / 2;
            this.cachedBounds.grow(margin, margin);
         }

         return this.cachedBounds;
      }
   }

   public Shape getShape() {
      // A width of 1 or less uses the bare path; wider links use the stroke outline, so fills and
      // hit tests cover the full line width.
      if(this.shape == null) {
         GeneralPath path = this.getPath();
         int linkWidth = this.getLinkWidth();
         if(linkWidth <= 1) {
            this.shape = path;
         } else {
            Stroke stroke = this.getStroke();
            this.shape = stroke.createStrokedShape(path);
         }
      }

      return this.shape;
   }

   public Segment getSegmentLogicalAt(int x, int y) {
      // Points outside the element bounds are rejected before any segment is tested.
      Rectangle bounds = this.network.getElementBounds(this.element);
      if(bounds != null && !bounds.contains(x, y)) {
         return null;
      } else {
         List segments = this.polyLine.getSegments();
         // The tolerance is half the link width plus one, with a minimum of 3: a width of 8 gives
         // 5, and a width of 2 gives 2, raised to 3.
         int width = this.getLinkWidth() / 2 + 1;
         if(width < 3) {
            width = 3;
         }

         // Searches getSegments rather than the ordered list and returns the first visible segment
         // near the point.
         for(int i = 0; i < segments.size(); ++i) {
            Segment segment = (Segment)segments.get(i);
            if(segment.isVisible()) {
               Point fromLocation = segment.getFromLocation();
               if(fromLocation != null) {
                  Point toLocation = segment.getToLocation();
                  if(toLocation != null && PointMath.isNearLine(x, y, fromLocation.x, fromLocation.y, toLocation.x, toLocation.y, width)) {
                     return segment;
                  }
               }
            }
         }

         return null;
      }
   }

   public Segment getSegmentPhysicalAt(int x, int y) {
      // Physical coordinates are divided by the zoom and truncated, so (300, 150) at a zoom of 1.5
      // becomes (200, 100).
      double zoom = this.network.getZoomer().getZoom();
      return this.getSegmentLogicalAt((int)(x / zoom), (int)(y / zoom));
   }

   public GeneralPath getPath() {
      if(this.path != null) {
         return this.path;
      } else {
         // Both maps are cleared so that they describe only the path being built.
         this.path = new GeneralPath();
         this.colorSegmentMap.clear();
         this.blinkingSegmentMap.clear();
         List segments = this.polyLine.getOrderSegments();

         for(int i = 0; i < segments.size(); ++i) {
            Segment segment = (Segment)segments.get(i);
            if(segment.isVisible()) {
               Point fromLocation = segment.getFromLocation();
               if(fromLocation != null) {
                  Point toLocation = segment.getToLocation();
                  if(toLocation != null) {
                     // Each segment starts its own subpath with moveTo, so segments that are
                     // skipped or not adjacent are never joined.
                     this.path.moveTo(fromLocation.x, fromLocation.y);
                     this.path.lineTo(toLocation.x, toLocation.y);
                     Shape line;
                     Color segmentColor;
                     // A blinking segment enters the blink map even without its own color; a
                     // non-blinking segment is mapped only when it has one.
                     if(this.polyLine.isBlinking(segment)) {
                        segmentColor = segment.getLineColor();
                        if(segmentColor == null) {
                           segmentColor = this.color;
                        }

                        line = new Line2D.Double(fromLocation.getX(), fromLocation.getY(), toLocation.getX(), toLocation.getY());
                        if(this.getLinkWidth() > 1) {
                           line = this.getStroke().createStrokedShape(line);
                        }

                        this.blinkingSegmentMap.put(line, segmentColor);
                     } else if(segment.getLineColor() != null) {
                        line = new Line2D.Double(fromLocation.getX(), fromLocation.getY(), toLocation.getX(), toLocation.getY());
                        if(this.getLinkWidth() > 1) {
                           line = this.getStroke().createStrokedShape(line);
                        }

                        this.colorSegmentMap.put(line, segment.getLineColor());
                     }
                  }
               }
            }
         }

         return this.path;
      }
   }

   public void paintBorder(Graphics2D g2d) {
      // The border is skipped whenever a blinking object is set.
      if(this.polyLine.getBlinkingObject() == null) {
         super.paintBorder(g2d);
      }

   }

   /**
    * The bundle methods ignore their arguments and return fixed values: not hidden, index 0,
    * expanded and the bundle agent.
    */
   public boolean isBundledHidden() {
      return false;
   }

   /**
    * No attachments are installed, gestures are ignored and no arrows are painted.
    */
   public void installAttachments() {
   }

   public void performAction(int gesture, MouseEvent e) {
   }

   protected void paintArrows(Graphics2D g2d) {
   }

   public int getBundleIndex() {
      return 0;
   }

   public boolean isBundleExpand() {
      return true;
   }

   public void reverseExpand(boolean informOthers) {
   }

   public void setBundleExpand(boolean bundleExpand, boolean informOthers) {
   }

   public boolean isBundleAgent() {
      return true;
   }
}

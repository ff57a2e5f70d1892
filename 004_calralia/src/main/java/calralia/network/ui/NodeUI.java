/*
 * Draws and hit-tests a Node. When the element has an image, the body is the cached image scaled
 * to the node bounds, optionally overlaid by a textured fill, and hit testing can follow the
 * image's opaque pixels. drawImageShape switches the state outline from the superclass version to
 * the image's outline shape, which getImageShape moves to the node location. Gesture 2 drills
 * down: into a child Chassis, asking the user to choose when there are several, and into the
 * sub-network when the node is a TSubNetwork.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import calralia.Chassis;
import calralia.Element;
import calralia.Node;
import calralia.TSubNetwork;
import calralia.CalraLiaUtil;
import calralia.base.util.GroupUtil;
import calralia.base.util.ImageCache;
import calralia.network.TNetwork;

public class NodeUI extends BaseElementUI {
   /**
    * Field initializers run after the superclass constructor, so this read sees the element stored
    * there; updateClientProperty keeps the field in step afterwards.
    */
   protected boolean drawImageShape = GroupUtil.getBoolean(this.element, "draw.image.shape");

   public NodeUI(TNetwork network, Node node) {
      super(network, node);
   }

   public Node getNode() {
      return (Node)this.element;
   }

   public void paintBody(Graphics2D g2d) {
      // Without an image the superclass paints the body.
      if(this.element.getImage() == null) {
         super.paintBody(g2d);
      } else {
         Color bodyColor = this.getPaintBodyColor(null);
         // The icon is looked up by both the image URL and the current body color, then stretched
         // to the node bounds.
         ImageIcon image = ImageCache.getIcon(this.element.getImageURL(), bodyColor);
         Rectangle bounds = this.element.getBounds();
         g2d.drawImage(image.getImage(), bounds.x, bounds.y, bounds.width, bounds.height, null);
         // With a texture factory, the bounds are filled over the image using the body color, or
         // this.color when getPaintBodyColor gives null.
         if(this.textureFactory != null) {
            if(bodyColor == null) {
               this.setBodyPaint(g2d, this.color);
            } else {
               this.setBodyPaint(g2d, bodyColor);
            }

            g2d.fill(bounds);
         }
      }

   }

   public void paintStateOutline(Graphics2D g2d) {
      // In image-shape mode nothing is drawn when either the shape or the state outline color is
      // null.
      if(this.drawImageShape) {
         Shape imageShape = this.getImageShape();
         if(imageShape != null) {
            Color stateOutlineColor = this.getStateOutlineColor();
            if(stateOutlineColor != null) {
               this.setStateOutline(g2d, stateOutlineColor);
               g2d.draw(imageShape);
            }
         }
      } else {
         super.paintStateOutline(g2d);
      }

   }

   /**
    * The shape from ImageCache is translated by the node location, so with the location at (50,
    * 20) a point at (0, 0) moves to (50, 20).
    */
   public Shape getImageShape() {
      Shape imageShape = ImageCache.getShape(this.element.getImageURL());
      if(imageShape != null) {
         Point location = this.getNode().getLocation();
         AffineTransform at = AffineTransform.getTranslateInstance(location.x, location.y);
         imageShape = at.createTransformedShape(imageShape);
      }

      return imageShape;
   }

   /**
    * Only draw.image.shape is handled here; every other property goes to the superclass.
    */
   public void updateClientProperty(String propertyName) {
      if(propertyName.equals("draw.image.shape")) {
         this.drawImageShape = GroupUtil.getBoolean(this.element, "draw.image.shape");
      } else {
         super.updateClientProperty(propertyName);
      }

   }

   public void performAction(int gesture, MouseEvent e) {
      // Only gesture 2 acts, and both steps can run: a chosen chassis receives the same gesture
      // first, then a TSubNetwork is loaded and entered.
      if(gesture == 2) {
         Chassis chassis = this.getDrillDownChassis();
         if(chassis != null) {
            ElementUI chassisUI = this.network.getRenderer().getElementUI(chassis);
            chassisUI.performAction(gesture, e);
         }

         if(this.element instanceof TSubNetwork) {
            this.network.loadAndEnterSubNetwork((TSubNetwork)this.element);
         }
      }

   }

   /**
    * Collects direct Chassis children, wrapped in ChassisHolder for display. With none it returns
    * null without a dialog, with one it returns that chassis without asking, and with several it
    * shows a modal choice where cancelling returns null.
    */
   protected Chassis getDrillDownChassis() {
      List items = null;
      Iterator it = this.getNode().children();

      while(it.hasNext()) {
         Element child = (Element)it.next();
         if(child instanceof Chassis) {
            if(items == null) {
               items = new ArrayList();
            }

            items.add(new ChassisHolder((Chassis)child));
         }
      }

      if(items == null) {
         return null;
      } else if(items.size() == 1) {
         ChassisHolder chassisHolder = (ChassisHolder)items.get(0);
         return chassisHolder.getChassis();
      } else {
         if(items.size() > 1) {
            // The dialog owner is the nearest Window ancestor of the network component.
            Window window = (Window)SwingUtilities.getAncestorOfClass(Window.class, this.network);
            String message = CalraLiaUtil.getString("SELECT_CHASSIS");
            String title = CalraLiaUtil.getString("CONFIRM");
            Object selected;
            if(window instanceof Dialog) {
               selected = JOptionPane.showInputDialog((Dialog)window, message, title, JOptionPane.PLAIN_MESSAGE, null, items.toArray(), items.get(0));
            } else {
               selected = JOptionPane.showInputDialog((Frame)window, message, title, JOptionPane.PLAIN_MESSAGE, null, items.toArray(), items.get(0));
            }

            if(selected != null) {
               return ((ChassisHolder)selected).getChassis();
            }
         }

         return null;
      }
   }

   public boolean contains(int x, int y) {
      // Pixel-accurate hit testing applies only when transparent areas are not selectable, the
      // element has an image, and it is not custom drawn; attachments are tested first.
      // Coordinates are made relative to the node bounds, so point (110, 45) with bounds at (100,
      // 40) checks pixel (10, 5).
      if(!this.network.isElementTransparentAreaSelectable() && this.element.getImage() != null && !this.isCustomDraw()) {
         if(this.containInAttachments(x, y)) {
            return true;
         } else {
            Rectangle bounds = this.getNode().getBounds();
            return ImageCache.isOpaquePixel(this.getNode().getImageURL(), x - bounds.x, y - bounds.y, bounds.width, bounds.height);
         }
      } else {
         return super.contains(x, y);
      }
   }

   public boolean isDrawImageShape() {
      return this.drawImageShape;
   }
}

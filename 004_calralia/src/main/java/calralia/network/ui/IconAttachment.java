/*
 * Places one icon on an element's UI as an attachment. The icon is either given directly or loaded
 * from a URL through IconLoader. Its top-left point comes from AnchorCalculator when a positive
 * position is set, or from AttachmentLocator otherwise. That point is cached until an element
 * property change clears it, and copies are handed out so callers cannot change the cache.
 */
package calralia.network.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;

import calralia.base.util.AnchorCalculator;
import calralia.base.impl.util.AttachmentLocator;
import calralia.base.util.IconLoader;

public class IconAttachment extends AbstractAttachment {

  protected String name;
  protected String iconURL;
  protected Icon icon;
  /**
   * -1 is the default and means no explicit anchor, so AttachmentLocator decides the placement.
   */
  private int position = -1;
  private int xOffset;
  private int yOffset;
  private Point cachedLocation = null;

  /**
   * With no icon and no URL, getIcon asks IconLoader for a null URL.
   */
  public IconAttachment(String name, ElementUI ui) {
    this(name, ui, (String) null);
  }

  public IconAttachment(String name, ElementUI ui, String iconURL) {
    this(name, ui, iconURL, -1, 0, 0);
  }

  public IconAttachment(String name, ElementUI ui, Icon icon) {
    this(name, ui, icon, -1, 0, 0);
  }

  public IconAttachment(String name, ElementUI ui, String iconURL,
      int position, int xOffset, int yOffset) {
    super(ui);
    this.name = name;
    this.iconURL = iconURL;
    setPosition(position);
    setXOffset(xOffset);
    setYOffset(yOffset);
  }

  public IconAttachment(String name, ElementUI ui, Icon icon,
      int position, int xOffset, int yOffset) {
    super(ui);
    this.name = name;
    this.icon = icon;
    setPosition(position);
    setXOffset(xOffset);
    setYOffset(yOffset);
  }

  public String getName() {
    return this.name;
  }

  /**
   * An icon given at construction wins. Otherwise the icon is looked up through IconLoader by URL
   * on each call.
   */
  public Icon getIcon() {
    if (this.icon != null) {
      return this.icon;
    }
    return IconLoader.getIcon(this.iconURL);
  }

  public String getIconURL() {
    return this.iconURL;
  }

  /**
   * Paints nothing when there is no icon or no location.
   */
  public void paint(Graphics2D g2d) {
    Icon icon = getIcon();
    Point location = getLocation();
    if ((icon != null) && (location != null)) {
      icon.paintIcon(null, g2d, location.x, location.y);
    }
  }

  public Rectangle getBounds() {
    Icon icon = getIcon();
    if (icon != null) {
      Point p = getLocation();
      return new Rectangle(p.x, p.y, icon.getIconWidth(), icon
          .getIconHeight());
    }
    return null;
  }

  /**
   * Returns null when no icon is available. The cache is filled once and reused, and each caller
   * gets a clone.
   */
  public Point getLocation() {
    if (this.cachedLocation == null) {
      Icon icon = getIcon();
      if (icon != null) {
        // a positive position anchors the icon explicitly, otherwise the default layout is used
        if (this.position > 0) {
          Dimension size = new Dimension(icon
              .getIconWidth(), icon.getIconHeight());
          this.cachedLocation = AnchorCalculator.getAnchorPoint(
              this.ui, size, this.position,
              this.xOffset, this.yOffset);
        } else {
          this.cachedLocation = AttachmentLocator.getLocation(
              (AbstractElementUI) this.ui, this);
        }
      }
    }
    if (this.cachedLocation == null) {
      return null;
    }
    return (Point) this.cachedLocation.clone();
  }

  /**
   * Drops the cached location on any element property change, so the next getLocation recomputes
   * it.
   */
  public void elementPropertyChange(PropertyChangeEvent evt) {
    this.cachedLocation = null;
  }

  public int getPosition() {
    return this.position;
  }

  /**
   * Package-private; IconAttachmentHolder calls these to apply a registered position and offsets
   * after construction.
   */
  void setPosition(int position) {
    this.position = position;
  }

  public int getXOffset() {
    return this.xOffset;
  }

  void setXOffset(int offset) {
    this.xOffset = offset;
  }

  public int getYOffset() {
    return this.yOffset;
  }

  void setYOffset(int offset) {
    this.yOffset = offset;
  }
}

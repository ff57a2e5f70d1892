/*
 * Draws the expand/collapse handle icon of a group and reacts to clicks on it. Visibility, anchor
 * position, offsets and three icon names are read from the group's group.handler.* properties at
 * construction and refreshed key by key in elementPropertyChange. The icon shown follows group
 * state: empty, expanded or closed. The icon's location is computed lazily through
 * AnchorCalculator and cached in location until the next property change clears it. paint and
 * getBounds both read that cache.
 */
package calralia.network.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ImageIcon;

import calralia.Group;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.GroupUtil;
import calralia.base.util.IconLoader;

public class GroupHandlerAttachment extends AbstractAttachment {

  private String emptyIcon;
  private String expandIcon;
  private String closeIcon;
  private boolean visible;
  private int xOffset;
  private int yOffset;
  private int position;
  /**
   * Cached top-left point of the handle; null means it must be recomputed on the next getLocation
   * call.
   */
  private Point location = null;

  public GroupHandlerAttachment(GroupUI groupUI) {
    super(groupUI);
    this.visible = GroupUtil.getBoolean(this.element,
        "group.handler.visible");
    this.position = GroupUtil.getInt(this.element,
        "group.handler.position");
    this.yOffset = GroupUtil.getInt(this.element,
        "group.handler.yoffset");
    this.xOffset = GroupUtil.getInt(this.element,
        "group.handler.xoffset");
    this.emptyIcon = GroupUtil.getString(this.element,
        "group.handler.empty.icon");
    this.expandIcon = GroupUtil.getString(this.element,
        "group.handler.expand.icon");
    this.closeIcon = GroupUtil.getString(this.element,
        "group.handler.close.icon");
  }

  /**
   * Returns null while hidden. The cache is sized from the icon current at the time it is filled.
   * If a later icon has a different size, the cached point is still reused until
   * elementPropertyChange clears it.
   */
  public Point getLocation() {
    if (!this.visible)
      return null;
    if (this.location == null) {
      ImageIcon icon = currentIcon();
      Dimension size = new Dimension(
          icon.getIconWidth(),
          icon.getIconHeight());
      this.location = AnchorCalculator.getAnchorPoint(this.ui,
          size, this.position, this.xOffset, this.yOffset);
    }
    return this.location;
  }

  public void paint(Graphics2D g2d) {
    if (!this.visible) {
      return;
    }
    ImageIcon currentIcon = currentIcon();
    Point loc = getLocation();
    g2d.drawImage(currentIcon.getImage(), loc.x, loc.y,
        currentIcon.getIconWidth(), currentIcon.getIconHeight(),
        null);
  }

  /**
   * Empty takes precedence over expanded: an empty group shows the empty icon whatever its expand
   * flag. Returns null while hidden, so paint and getBounds check visible first.
   */
  private ImageIcon currentIcon() {
    if (!this.visible)
      return null;
    Group group = (Group) this.element;
    if (group.isEmpty()) {
      return IconLoader.getImageIcon(this.emptyIcon);
    }
    if (group.isExpand()) {
      return IconLoader.getImageIcon(this.expandIcon);
    }
    return IconLoader.getImageIcon(this.closeIcon);
  }

  public Rectangle getBounds() {
    if (!this.visible) {
      return null;
    }
    ImageIcon currentIcon = currentIcon();
    Point loc = getLocation();
    return new Rectangle(loc.x, loc.y, currentIcon
        .getIconWidth(), currentIcon.getIconHeight());
  }

  /**
   * Toggles expansion only for gesture code 1. The network must also allow double-click on this
   * element, and the group must enable it. The toggle goes through GroupUI.reverseExpand, which
   * also records the undo event.
   */
  public void performAction(int gesture, MouseEvent e) {
    if ((gesture == 1)
        && (this.network.isDoubleClickable(this.element))
        && (((Group) this.element).isGroupDoubleClickEnable())) {
      GroupUI groupUI = (GroupUI) getElementUI();
      groupUI.reverseExpand();
    }
  }

  public void elementPropertyChange(PropertyChangeEvent evt) {
    String property = evt.getPropertyName();
    // Only keys prefixed CP:group.handler. are handled. The CP: prefix is stripped before
    // matching, so CP:group.handler.xoffset becomes group.handler.xoffset and re-reads xOffset.
    // Unmatched keys under that prefix change no field but still clear the cached location below.
    if (property.startsWith("CP:group.handler.")) {
      property = property.substring("CP:".length());
      if (property.equals("group.handler.visible"))
        this.visible = GroupUtil.getBoolean(this.element,
            "group.handler.visible");
      else if (property.equals("group.handler.empty.icon"))
        this.emptyIcon = GroupUtil.getString(this.element,
            "group.handler.empty.icon");
      else if (property.equals("group.handler.expand.icon"))
        this.expandIcon = GroupUtil.getString(this.element,
            "group.handler.expand.icon");
      else if (property.equals("group.handler.close.icon"))
        this.closeIcon = GroupUtil.getString(this.element,
            "group.handler.close.icon");
      else if (property.equals("group.handler.position"))
        this.position = GroupUtil.getInt(this.element,
            "group.handler.position");
      else if (property.equals("group.handler.yoffset"))
        this.yOffset = GroupUtil.getInt(this.element,
            "group.handler.yoffset");
      else if (property.equals("group.handler.xoffset"))
        this.xOffset = GroupUtil.getInt(this.element,
            "group.handler.xoffset");
    }
    // any property change may move the handler
    this.location = null;
  }
}

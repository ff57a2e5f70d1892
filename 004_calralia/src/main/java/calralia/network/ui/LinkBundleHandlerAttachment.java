/*
 * Shows a small "(n)" tag on the agent link of a link bundle. One static JLabel serves every
 * instance: refreshHandlerLabel fills it with this link's text, icon, font and colours and then
 * sizes the attachment from it. getLabelContent decides whether the tag exists at all. paint,
 * getShape and getBounds each check it, so the attachment paints nothing and has no shape or
 * bounds whenever it returns null.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import calralia.base.util.GroupUtil;
import calralia.base.util.IconLoader;

public class LinkBundleHandlerAttachment extends ComponentAttachment {

    /**
     * A single label is shared by all handler attachments, so its text and styling are those of
     * the last refresh.
     */
    private static final JLabel bundleHandlerLabel = new JLabel() {

        {
            setHorizontalAlignment(SwingConstants.CENTER);
            setIconTextGap(1);
        }
    };

    public LinkBundleHandlerAttachment(LinkUI linkUI) {
        // Only the label is shown: border, close control, body and shadow are all turned off.
        super(null, linkUI);
        setBorderVisible(false);
        setClosable(false);
        setBodyVisible(false);
        setShadowVisible(false);
        setStyle(1);
        // The label is refreshed before it is set as the component, so the width and height are
        // set from its content where there is a count to show.
        refreshHandlerLabel();
        setComponent(bundleHandlerLabel);
    }

    @Override
    public void performAction(int gesture, MouseEvent e) {
        // Mouse gestures on the tag are handled as gestures on the link itself.
        ui.performAction(gesture, e);
    }

    private void refreshHandlerLabel() {
        String text = getLabelContent();
        // With no content, the shared label and this attachment's position and size are left as
        // they were.
        if (text == null) {
            return;
        }
        bundleHandlerLabel.setText(text);
        bundleHandlerLabel.setIcon(IconLoader.getIcon(GroupUtil.getString(element, "link.handler.icon")));
        bundleHandlerLabel.setFont(GroupUtil.getFont(element, "link.handler.font"));
        bundleHandlerLabel.setForeground(GroupUtil.getColor(element, "link.handler.foreground"));
        Color background = GroupUtil.getColor(element, "link.handler.background");
        if (background == null) {
            bundleHandlerLabel.setOpaque(false);
        } else {
            bundleHandlerLabel.setOpaque(true);
            bundleHandlerLabel.setBackground(background);
        }
        setPosition(GroupUtil.getInt(element, "link.handler.position"));
        setXOffset(GroupUtil.getInt(element, "link.handler.xoffset"));
        setYOffset(GroupUtil.getInt(element, "link.handler.yoffset"));

        Dimension size = bundleHandlerLabel.getPreferredSize();
        // The extra 2 pixels on each axis leave a margin around the label's preferred size.
        setWidth(size.width + 2);
        setHeight(size.height + 2);
    }

    /**
     * Returns null when the network hides bundle handlers, the bundle has a single link, this link
     * is not the bundle agent, or "link.handler.visible" is false. Otherwise it returns the count
     * in brackets: a bundle of 3 gives "(3)".
     */
    protected String getLabelContent() {
        if (!network.isShowLinkBundleHandler()) {
            return null;
        }
        LinkUI linkUI = (LinkUI) getElementUI();
        if (linkUI.getBundleSize() == 1) {
            return null;
        }
        if (!linkUI.isBundleAgent()) {
            return null;
        }
        if (!GroupUtil.getBoolean(element, "link.handler.visible")) {
            return null;
        }
        return new StringBuffer().append("(").append(linkUI.getBundleSize()).append(")").toString();
    }

    @Override
    protected void update() {
        // The label is refreshed first, so the new size is in place before invalidate and the
        // superclass update run.
        refreshHandlerLabel();
        invalidate();
        super.update();
    }

    @Override
    public void paint(Graphics2D g2d) {
        String text = getLabelContent();
        if (text != null) {
            super.paint(g2d);
        }
    }

    @Override
    public Shape getShape() {
        String text = getLabelContent();
        if (text == null) {
            return null;
        }
        return super.getShape();
    }

    @Override
    public Rectangle getBounds() {
        String text = getLabelContent();
        if (text == null) {
            return null;
        }
        return super.getBounds();
    }
}

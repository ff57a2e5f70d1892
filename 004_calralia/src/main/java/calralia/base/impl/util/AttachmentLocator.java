package calralia.base.impl.util;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Iterator;

import javax.swing.Icon;

import calralia.base.util.AnchorCalculator;
import calralia.network.ui.AbstractElementUI;
import calralia.network.ui.Attachment;
import calralia.network.ui.IconAttachment;

/**
 * Places the icon attachments of an element that name no position of their own: one after the
 * other from the element's attachment anchor, in a row (orientation 1) or a column, apart by the
 * attachment gaps.
 */
public class AttachmentLocator {

    private AttachmentLocator() {
    }

    public static Point getLocation(AbstractElementUI ui, IconAttachment attachment) {
        int x = 0;
        int y = 0;
        boolean row = ui.getAttachmentOrientation() == 1;
        for (Iterator it = ui.attachments(); it.hasNext();) {
            Attachment other = (Attachment) it.next();
            if (other == attachment) {
                break;
            }
            // Only earlier icon attachments with no position of their own (0 or below) push this
            // one along. Those with a position, or with no icon, take no room.
            if (other instanceof IconAttachment && ((IconAttachment) other).getPosition() <= 0) {
                Icon icon = ((IconAttachment) other).getIcon();
                if (icon != null) {
                    if (row) {
                        x += icon.getIconWidth() + ui.getAttachmentXGap();
                    } else {
                        y += icon.getIconHeight() + ui.getAttachmentYGap();
                    }
                }
            }
        }
        Icon icon = attachment.getIcon();
        // The anchor is for this attachment's own size. For example, two earlier 16-pixel icons in
        // a row with a gap of 2 shift it 36 pixels right.
        Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
        Point anchor = AnchorCalculator.getAnchorPoint(ui, size, ui.getAttachmentPosition(), ui.getAttachmentXOffset(), ui.getAttachmentYOffset());
        return new Point(anchor.x + x, anchor.y + y);
    }
}

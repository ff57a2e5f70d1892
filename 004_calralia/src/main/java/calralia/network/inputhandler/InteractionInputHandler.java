/*
 * Dispatches mouse clicks on the network canvas. A click on an element is first offered as a
 * gesture action to the attachment under the pointer, or otherwise to the element's UI. The UI
 * then gets the raw click, and an attachment-clicked or element-clicked interaction event is
 * fired. Finally, click and double-click listener events go out for elements, and double-click
 * events for the background, filtered by mouse button.
 */
package calralia.network.inputhandler;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.MouseActionEvent;
import calralia.base.util.ComponentUtil;
import calralia.network.InteractionEvent;
import calralia.network.TNetwork;
import calralia.network.ui.Attachment;
import calralia.network.ui.ElementUI;

public class InteractionInputHandler extends InputAdapter {

    private TNetwork network = null;

    public InteractionInputHandler(TNetwork network) {
        this.network = network;
    }

    public void mouseClicked(MouseEvent e) {
        Element element = network.getElementPhysicalAt(e.getPoint());
        if (element != null) {
            ElementUI ui = network.getElementUI(element);

            // Attachments are hit-tested in logical coordinates, while the element lookup above
            // uses the raw screen point.
            Point lp = network.getLogicalPoint(e.getPoint());
            Attachment attachment = ui.getAttachmentAt(lp);

            // Single clicks always trigger the action; a double click does so only on elements the
            // network reports as double-clickable.
            if (e.getClickCount() != 2 || network.isDoubleClickable(element)) {
                int gesture = ComponentUtil.getGesture(e);
                if (attachment != null) {
                    attachment.performAction(gesture, e);
                } else {
                    ui.performAction(gesture, e);
                }
            }

            ui.mouseClicked(e);

            if (attachment != null) {
                network.fireInteractionPerformed(attachment, InteractionEvent.ATTACHMENT_CLICKED, e);
            } else {
                network.fireInteractionPerformed(element, InteractionEvent.ELEMENT_CLICKED, e);
            }

        }

        // Clicks with other buttons reach these listeners only when right-click events are enabled
        // on the network.
        if (SwingUtilities.isLeftMouseButton(e) || network.isEnableRightClickEvent()) {
            // A single click on the background fires nothing here; only a double click does.
            if (element == null) {
                MouseActionEvent mouseActionEvent = new MouseActionEvent(network, e, network);
                if (e.getClickCount() == 2) {
                    network.fireBackgroundDoubleClicked(mouseActionEvent);
                }
            } else {
                MouseActionEvent mouseActionEvent = new MouseActionEvent(element, e, network);
                if (e.getClickCount() == 2) {
                    network.fireElementDoubleClicked(mouseActionEvent);
                }
                network.fireElementClicked(mouseActionEvent);
            }
        }

    }

    public TNetwork getNetwork() {
        return network;
    }
}

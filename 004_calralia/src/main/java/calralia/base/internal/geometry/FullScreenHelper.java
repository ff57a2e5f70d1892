/*
 * Switches a network between its normal place and full screen through a FullScreenSupport, and can
 * move an attachment component into a target while full screen. The constructor binds F11 to
 * toggle and Escape to exit. show records where the attachment sat before moving it, and exit puts
 * it back before leaving full screen. setAttachment only stores its three values, so it must be
 * called before show to affect that session.
 */
package calralia.base.internal.geometry;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import calralia.network.TNetwork;
import calralia.swing.FullScreenSupport;

/**
 * Shows a network full screen and back (F11 toggles, Escape leaves, when the network enables the
 * keys). An attachment component can be moved into a target component while in full screen, and
 * goes back where it was afterwards.
 */
public class FullScreenHelper {

    /**
     * Null until the first show; each show replaces it with a new support.
     */
    private TNetwork network;
    private FullScreenSupport support;
    private JComponent attachment;
    private JComponent attachmentTarget;
    private Object attachmentConstraint;
    private Container attachmentParent;
    private Object attachmentOldConstraint;

    public FullScreenHelper(TNetwork network) {
        this.network = network;
        // The enable flags are read on each key press, not here, so changing them later takes
        // effect at once; the keys fire while the focus is anywhere inside the network.
        network.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (FullScreenHelper.this.network.isEnableSwitchFullScreenWithKeyboard()) {
                    toggle();
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        network.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (FullScreenHelper.this.network.isEnableExitFullScreenWithKeyboard()) {
                    exit();
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public boolean isFullScreen() {
        return support != null && support.isFullScreen();
    }

    public void toggle() {
        if (isFullScreen()) {
            exit();
        } else {
            show();
        }
    }

    /**
     * Only a BorderLayout gives back a constraint; any other layout, or no parent, yields null, so
     * the component is later added with no constraint.
     */
    private static Object getConstraint(Container parent, java.awt.Component component) {
        if (parent == null) {
            return null;
        }
        LayoutManager layout = parent.getLayout();
        if (layout instanceof BorderLayout) {
            return ((BorderLayout) layout).getConstraints(component);
        }
        return null;
    }

    public void show() {
        if (isFullScreen()) {
            return;
        }
        // The network's own BorderLayout constraint in its parent, if any, is handed to the
        // support along with the network.
        support = new FullScreenSupport(network, getConstraint(network.getParent(), network));
        support.setWithExpandPane(false);
        support.showFullScreen();
        if (attachment != null && attachmentTarget != null) {
            // Parent and constraint are saved before removal, since afterwards the attachment has
            // neither.
            attachmentParent = attachment.getParent();
            attachmentOldConstraint = getConstraint(attachmentParent, attachment);
            if (attachmentParent != null) {
                attachmentParent.remove(attachment);
                attachmentParent.validate();
            }
            attachmentTarget.add(attachment, attachmentConstraint);
            attachmentTarget.revalidate();
        }
    }

    public void exit() {
        if (!isFullScreen()) {
            return;
        }
        // The attachment is moved back only if it still sits in the target; if something else
        // moved it meanwhile, it is left where it is.
        if (attachment != null && attachment.getParent() == attachmentTarget && attachmentTarget != null) {
            attachmentTarget.remove(attachment);
            attachmentTarget.revalidate();
            if (attachmentParent != null) {
                attachmentParent.add(attachment, attachmentOldConstraint);
                attachmentParent.validate();
            }
        }
        support.exitFullScreen();
    }

    public void setAttachment(JComponent component, JComponent target, Object constraint) {
        this.attachment = component;
        this.attachmentTarget = target;
        this.attachmentConstraint = constraint;
    }
}

package bb.gui.swing;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollPane;

/**
 * A scroll pane that hands the mouse wheel on to the scroll pane around it, so a small text area
 * inside a long form does not stop the form from scrolling.
 */
public class NoMouseWheelScrollPane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public NoMouseWheelScrollPane(Component view) {
        super(view);
        // This pane must not scroll by the wheel itself.
        setWheelScrollingEnabled(false);
        // Having a wheel listener makes AWT deliver wheel events here instead of to the enclosing
        // pane, so they are sent on by hand; without a parent they are dropped.
        addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                Component parent = getParent();
                if (parent != null)
                    parent.dispatchEvent(new MouseWheelEvent(parent, e.getID(), e.getWhen(), e.getModifiers(),
                            e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getScrollType(),
                            e.getScrollAmount(), e.getWheelRotation()));
            }
        });
    }
}

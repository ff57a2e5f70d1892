package calralia.base.internal.table.input;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import calralia.table.TTable;

/**
 * Keeps the last mouse event on the table, so listeners told of a click can read its modifiers.
 */
public class TableMouseEventTracker extends MouseInputAdapter {

    private TTable table;

    /**
     * Registered as mouse and motion listener, so the stored event is the latest of any kind,
     * including moves and drags.
     */
    public TableMouseEventTracker(TTable table) {
        this.table = table;
        table.addMouseListener(this);
        table.addMouseMotionListener(this);
    }

    public void mousePressed(MouseEvent e) {
        table.setCurrentMouseEvent(e);
    }

    public void mouseReleased(MouseEvent e) {
        table.setCurrentMouseEvent(e);
    }

    public void mouseClicked(MouseEvent e) {
        table.setCurrentMouseEvent(e);
    }

    public void mouseMoved(MouseEvent e) {
        table.setCurrentMouseEvent(e);
    }

    public void mouseDragged(MouseEvent e) {
        table.setCurrentMouseEvent(e);
    }
}

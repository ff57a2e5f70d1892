package bb.gui.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * The item step of an order's update wizard; it holds the item operate pane.
 */
public class DefaultUIUpdateItemPane extends JPanel implements UpdateStep {

    private static final long serialVersionUID = 1L;

    public DefaultUIUpdateItemPane() {
        super();
    }

    public void afterActive() {
    }

    /**
     * Every step check passes here; subclasses override these to stop leaving, finishing or
     * cancelling.
     */
    public boolean beforeLeave() {
        return true;
    }

    public boolean beforeFinish() {
        return true;
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * The numbers of the lines whose cost is zero, comma separated; empty when there are none.
     */
    protected String getZeroCostItemNum() {
        // Empty here; steps whose lines can have zero cost override this.
        return "";
    }

    /**
     * The item operate pane inside this step, or null.
     */
    public AbstractItemOperatePane getItemOperatePane() {
        // Searched afresh on each call, so a pane added after construction is still found.
        return find(this);
    }

    /**
     * Depth first in component order, and the first match wins: with two item panes, the earlier
     * one is used.
     */
    private static AbstractItemOperatePane find(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof AbstractItemOperatePane)
                return (AbstractItemOperatePane) c;
            if (c instanceof Container) {
                AbstractItemOperatePane pane = find((Container) c);
                if (pane != null)
                    return pane;
            }
        }
        return null;
    }

    /**
     * The number of the next line, from the item operate pane.
     */
    public String getNextItemNumber() {
        AbstractItemOperatePane pane = getItemOperatePane();
        // Empty when the step holds no item operate pane.
        return pane == null ? "" : pane.getNextItemNumber();
    }
}

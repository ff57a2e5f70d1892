package bb.gui.swing;

import bb.gui.base.ClientUI;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTextField;

/**
 * The screen that edits one line of an order, opened from the order's item pane.
 */
public class DefaultItemUPdatePane extends ClientUI {

    private static final long serialVersionUID = 1L;

    protected Component parent;

    public DefaultItemUPdatePane(Component parent) {
        super();
        this.parent = parent;
        setLayout(new BorderLayout());
    }

    public Component getParentPane() {
        return parent;
    }

    /**
     * Whether OK may save and close now; the parent pane must still be showing.
     */
    public boolean canCloseWithOK() {
        // No parent counts as showing; a parent no longer displayable blocks OK.
        return parent == null || parent.isDisplayable();
    }

    /**
     * Sets which fields may be edited; screens with fields that depend on the line's state
     * override this.
     */
    public void setIsEditable() {
    }

    /**
     * The field of the line's cost, on screens that show one.
     */
    public JTextField getCostTextField() {
        // Null here; callers have to allow for a screen without a cost field.
        return null;
    }
}

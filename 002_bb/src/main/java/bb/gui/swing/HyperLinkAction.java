package bb.gui.swing;

/**
 * What a table does when the link of a column is clicked, set with setHyperAction; it takes the
 * place of the renderer's own action.
 */
public interface HyperLinkAction {

    /**
     * Called on a single left click on a link cell, with that cell's value.
     */
    public void hyperLinkClicked(int row, int column, Object value);
}

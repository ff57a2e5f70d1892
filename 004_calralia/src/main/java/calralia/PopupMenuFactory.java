package calralia;

import java.awt.Point;

import javax.swing.JPopupMenu;

/**
 * Makes the popup menu a view shows for the current selection at a point.
 */
public interface PopupMenuFactory {

    /**
     * Builds the menu for the given selection and the popup point.
     */
    public JPopupMenu getPopupMenu(DataBoxSelectionModel selectionModel, Point point);
}

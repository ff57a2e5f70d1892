package calralia;

import java.awt.event.MouseEvent;
import javax.swing.JPopupMenu;

/**
 * Makes the popup menu a view shows for a mouse event.
 */
public interface PopupMenuGenerator {

    /**
     * Builds the menu for this view and the mouse event asking for it.
     */
    public JPopupMenu generate(TView view, MouseEvent e);
}

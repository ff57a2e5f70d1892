package calralia.swing;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo box whose popup is at least as wide as its widest item, however narrow the box is.
 */
public class TComboBox extends JComboBox {

    public TComboBox() {
        super();
        init();
    }

    public TComboBox(Object[] items) {
        super(items);
        init();
    }

    public TComboBox(Vector items) {
        super(items);
        init();
    }

    public TComboBox(ComboBoxModel model) {
        super(model);
        init();
    }

    private void init() {
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // The popup is reached as the UI's first accessible child. If the look and feel
                // puts no JPopupMenu there, or no scroll pane first in it, the default width is
                // kept.
                Object child = getUI().getAccessibleChild(TComboBox.this, 0);
                if (!(child instanceof javax.swing.JPopupMenu)) {
                    return;
                }
                javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) child;
                Object scroll = popup.getComponentCount() > 0 ? popup.getComponent(0) : null;
                if (!(scroll instanceof JScrollPane)) {
                    return;
                }
                JScrollPane pane = (JScrollPane) scroll;
                // The width is the list's preferred width plus the vertical scroll bar plus 4
                // pixels. A list of 150 with a bar of 17 gives 171.
                int width = pane.getViewport().getView().getPreferredSize().width + pane.getVerticalScrollBar().getPreferredSize().width + 4;
                // The popup is only ever widened; when the items fit, it keeps the box's width.
                if (width > getWidth()) {
                    Dimension size = pane.getPreferredSize();
                    pane.setPreferredSize(new Dimension(width, size.height));
                    pane.setMaximumSize(new Dimension(width, size.height));
                    // The height stays the popup's preferred height; only the width changes.
                    popup.setPopupSize(width, popup.getPreferredSize().height);
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }
}

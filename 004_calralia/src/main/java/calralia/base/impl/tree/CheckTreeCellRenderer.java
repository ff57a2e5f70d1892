/*
 * Wraps the inherited label in one panel with a tri-state check box on its west side and reuses
 * that panel for every row. A mouse listener added to the tree in the constructor turns presses
 * over the check box into selection changes on the tree's data box. After each change the tree is
 * repainted, and the renderer reads the new state back through getTristate.
 */
package calralia.base.impl.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import calralia.DataBoxSelectionModel;
import calralia.Element;
import calralia.swing.TTristateCheckBox;
import calralia.tree.ElementNode;
import calralia.tree.TTree;

/**
 * Paints a node of a TTree in a check mode with a check box before the label: checked means the
 * element is selected in the box. A click on the box checks or unchecks the element, and with
 * it (selection mode 2) its descendants, (3) its ancestors when checking, or (4) both.
 * Uncheckable elements hide the box (style 1) or show it blank (style 2).
 */
public class CheckTreeCellRenderer extends ElementTreeCellRenderer {

    private JPanel panel = new JPanel(new BorderLayout());
    private TTristateCheckBox checkBox = new TTristateCheckBox();
    private MouseAdapter checkHandler;

    public CheckTreeCellRenderer(final TTree tree) {
        super(tree);
        checkBox.setOpaque(false);
        panel.setOpaque(false);
        panel.add(checkBox, BorderLayout.WEST);
        panel.add(this, BorderLayout.CENTER);
        checkHandler = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The listener removes itself once the tree uses another renderer, so a replaced
                // renderer stops reacting; this check runs only on the next press.
                if (tree.getCellRenderer() != CheckTreeCellRenderer.this) {
                    tree.removeMouseListener(this);
                    return;
                }
                if (!SwingUtilities.isLeftMouseButton(e) || !tree.isEnabled()) {
                    return;
                }
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path == null || !(path.getLastPathComponent() instanceof ElementNode)) {
                    return;
                }
                Rectangle bounds = tree.getPathBounds(path);
                // Only presses from the row's left edge up to the check box's preferred width
                // count; a press on the label is left alone.
                if (bounds == null || e.getX() > bounds.x + checkBox.getPreferredSize().width) {
                    return;
                }
                Element element = ((ElementNode) path.getLastPathComponent()).getElement();
                if (tree.isCheckable(element)) {
                    toggle(element);
                }
            }
        };
        tree.addMouseListener(checkHandler);
    }

    private void toggle(Element element) {
        // The target state is the opposite of the clicked element's own selection, and every
        // collected element is driven to that state rather than toggled one by one.
        boolean check = !element.isSelected();
        List elements = new ArrayList();
        elements.add(element);
        int mode = tree.getTTreeSelectionMode();
        // Example: in mode 4, checking element B under A under a root adds B's descendants, then A
        // and the root; unchecking in mode 3 touches only B, since ancestors are added only when
        // checking.
        if (mode == 2 || mode == 4) {
            addDescendants(element, elements);
        }
        if ((mode == 3 || mode == 4) && check) {
            for (Element parent = element.getParent(); parent != null; parent = parent.getParent()) {
                elements.add(parent);
            }
        }
        DataBoxSelectionModel selection = tree.getDataBox().getSelectionModel();
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            // Elements that are not checkable, or are already in the target state, are skipped, so
            // no redundant append or remove call is made.
            if (!tree.isCheckable(e) || e.isSelected() == check) {
                continue;
            }
            if (check) {
                selection.appendSelection(e);
            } else {
                selection.removeSelection(e);
            }
        }
        tree.repaint();
    }

    /**
     * Depth first, each child before its own children; a null child list ends the branch.
     */
    private void addDescendants(Element element, List elements) {
        List children = element.getChildren();
        for (int i = 0; children != null && i < children.size(); i++) {
            Element child = (Element) children.get(i);
            elements.add(child);
            addDescendants(child, elements);
        }
    }

    public Component getTreeCellRendererComponent(JTree jtree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        // The row highlight is painted only when the tree asks for it; otherwise the check box
        // alone shows that the element is selected.
        boolean paintSelected = selected && tree.isPaintSelectedStateWhenChecked();
        super.getTreeCellRendererComponent(jtree, value, paintSelected, expanded, leaf, row, hasFocus);
        if (!(value instanceof ElementNode)) {
            return this;
        }
        Element element = ((ElementNode) value).getElement();
        boolean checkable = tree.isCheckable(element);
        int style = tree.getUncheckableStyle(element);
        int state = tree.getTristate(element);
        // Style 1 hides the box of an uncheckable element and style 2 shows it blank; other styles
        // keep a normal box. Tristates 1 and 3 draw as checked, and state 3 also disables the box.
        checkBox.setVisible(checkable || style != 1);
        checkBox.setBlank(!checkable && style == 2);
        checkBox.setSelected(state == 1 || state == 3);
        checkBox.setEnabled(jtree.isEnabled() && checkable && state != 3);
        if (state == 3) {
            checkBox.setEnabled(false);
        }
        panel.setToolTipText(getToolTipText());
        // the label comes back to the panel: painting the data box root (returned alone above)
        // takes it into the tree's renderer pane
        panel.add(this, BorderLayout.CENTER);
        // a tree in no window (a tree table's) lays out no renderer it paints
        panel.setSize(panel.getPreferredSize());
        // doLayout places the box and the label inside the sized panel before it goes back for
        // painting.
        panel.doLayout();
        return panel;
    }

    public void updateUI() {
        super.updateUI();
        // JLabel's constructor calls updateUI before the field initializers run, so checkBox can
        // still be null here.
        if (checkBox != null) {
            checkBox.updateUI();
            panel.updateUI();
        }
    }
}

package calralia.base.impl.tree;

import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import calralia.EditableFilter;
import calralia.tree.DataBoxNode;
import calralia.tree.ElementNode;
import calralia.tree.TTree;

/**
 * Edits the label of a node in place: an element the tree's label editable filter allows, or the
 * data box root when its label is editable. The tree model hands the text to the label editor.
 */
public class ElementTreeCellEditor extends DefaultTreeCellEditor {

    private TTree tree;

    public ElementTreeCellEditor(TTree tree) {
        super(tree, new DefaultTreeCellRenderer());
        this.tree = tree;
    }

    public boolean isCellEditable(EventObject event) {
        if (!super.isCellEditable(event)) {
            return false;
        }
        // The path being edited comes first, then the last clicked path, then the selection. With
        // none of them, nothing is edited.
        TreePath path = tree.getEditingPath() != null ? tree.getEditingPath() : lastPath;
        if (path == null) {
            path = tree.getSelectionPath();
        }
        if (path == null) {
            return false;
        }
        Object node = path.getLastPathComponent();
        if (node instanceof ElementNode) {
            EditableFilter filter = tree.getElementLabelEditableFilter();
            // With no filter set, no element label is editable.
            return filter != null && filter.isEditable(((ElementNode) node).getElement());
        }
        return node instanceof DataBoxNode && tree.isDataBoxLabelEditable();
    }

    public java.awt.Component getTreeCellEditorComponent(JTree jtree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        // Element nodes are edited starting from their shown label, not from the node's toString.
        Object text = value instanceof ElementNode ? tree.getLabel(value) : value;
        return super.getTreeCellEditorComponent(jtree, text, isSelected, expanded, leaf, row);
    }
}

package calralia.base.impl.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import calralia.tree.TTree;

/**
 * The selection model of a TTree; setPathsSilently replaces the selection without telling the
 * selection listeners, for selections pushed from the data box.
 */
public class TreeSelectionModelImpl extends DefaultTreeSelectionModel {

    private TTree tree;
    private boolean silent = false;

    public TreeSelectionModelImpl(TTree tree) {
        this.tree = tree;
        setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
    }

    public void setPathsSilently(TreePath[] paths) {
        silent = true;
        // The finally resets the flag even if setting fails, so later changes still reach the
        // listeners.
        try {
            setSelectionPaths(paths);
        } finally {
            silent = false;
        }
        // Repainted here because the silent change tells no listener.
        tree.repaint();
    }

    protected void fireValueChanged(javax.swing.event.TreeSelectionEvent e) {
        if (!silent) {
            super.fireValueChanged(e);
        }
    }
}

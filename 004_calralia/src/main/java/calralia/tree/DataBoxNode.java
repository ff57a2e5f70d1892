package calralia.tree;

import java.util.List;

import calralia.TDataBox;

/**
 * Root-level node whose children are the data box's root elements.
 */
public class DataBoxNode extends AbstractTTreeNode {

    private TDataBox dataBox = null;

    public DataBoxNode(TTree tree, TDataBox dataBox) {
        super(tree);

        // A null box is rejected at construction because getElementChildren and toString
        // dereference it.
        if (dataBox == null) {
            throw new NullPointerException("box can't be null.");
        }

        this.dataBox = dataBox;
    }

    public TDataBox getDataBox() {
        return dataBox;
    }

    public List getElementChildren() {
        return dataBox.getRootElements();
    }

    public String toString() {
        return new StringBuffer().append("DataBoxNode Of ").append(dataBox.getName()).toString();
    }
}

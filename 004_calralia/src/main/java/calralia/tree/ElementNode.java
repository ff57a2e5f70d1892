package calralia.tree;

import java.util.List;

import calralia.Element;

/**
 * Tree node wrapping one element. It registers itself with the tree on construction.
 */
public class ElementNode extends AbstractTTreeNode {

    private Element element = null;

    public ElementNode(TTree tree, Element element) {
        super(tree);
        this.element = element;
        tree.registerLoadedNodes(this);
    }

    public Element getElement() {
        return element;
    }

    /**
     * While a lazy loader has not loaded this element, leaf status comes from the loader. This
     * avoids exploring, which would otherwise build child nodes from children not yet loaded.
     */
    public boolean isLeaf() {
        LazyLoader loader = tree.getLazyLoader();
        if (loader != null && !loader.isLoaded(element)) {
            return loader.isLeaf(element);
        }
        return super.isLeaf();
    }

    public List getElementChildren() {
        return element.getChildren();
    }

    public String toString() {
        return new StringBuffer().append("ElementNode Of ").append(element.getName()).toString();
    }
}

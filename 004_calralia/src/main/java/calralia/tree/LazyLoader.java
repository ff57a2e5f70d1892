package calralia.tree;

import calralia.Element;

/**
 * Use for lazy load tree element
 */
public interface LazyLoader {

    public void load(Element parent);

    public boolean isLoaded(Element parent);

    public boolean isLeaf(Element node);
}

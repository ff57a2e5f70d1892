package calralia.tree;

import calralia.Element;

/**
 * Callbacks around a LazyLoader load of a parent's children.
 */
public interface LazyLoaderListener {

    public void beforeLoad(Element parent);

    public void afterLoad(Element parent);
}

package calralia;

import java.util.EventListener;

/**
 * Told when an element moved in the order of its data box or in the parent and child hierarchy.
 */
public interface DataBoxSequenceListener extends EventListener {

    /**
     * Called after the element changed its place in the data box order.
     */
    public void indexChanged(Element element);

    public void hiberarchyChanged(Element element);
}

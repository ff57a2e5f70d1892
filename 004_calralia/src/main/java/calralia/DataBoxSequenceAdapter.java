package calralia;

/**
 * An empty DataBoxSequenceListener to extend.
 */
public class DataBoxSequenceAdapter implements DataBoxSequenceListener {

    /**
     * Does nothing, so subclasses override only the events they need.
     */
    public void indexChanged(Element element) {
    }

    public void hiberarchyChanged(Element element) {
    }
}

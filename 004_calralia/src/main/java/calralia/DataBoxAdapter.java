/*
 * Every DataBoxListener method is empty here, so subclasses override only the events they need.
 */
package calralia;

/**
 * An empty DataBoxListener to extend.
 */
public class DataBoxAdapter implements DataBoxListener {

    public void elementAdded(DataBoxEvent e) {
    }

    public void elementRemoved(DataBoxEvent e) {
    }

    public void elementsCleared(DataBoxEvent e) {
    }
}

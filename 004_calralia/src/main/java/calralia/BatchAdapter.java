package calralia;

/**
 * An empty BatchListener to extend.
 */
public class BatchAdapter implements BatchListener {

    public void batchStarted(BatchEvent e) {
    }

    public void batchEnded(BatchEvent e) {
    }
}

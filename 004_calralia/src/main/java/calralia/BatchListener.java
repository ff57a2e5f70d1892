package calralia;

import java.util.EventListener;

/**
 * Told when a data box starts and ends a batch of changes.
 */
public interface BatchListener extends EventListener {

    public void batchStarted(BatchEvent e);

    public void batchEnded(BatchEvent e);
}

package calralia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A base station whose antennas are its children and fan out around its center.
 */
public class BTS extends ResizableNode {

    public BTS() {
        super();
    }

    public BTS(Object id) {
        super(id);
    }

    /**
     * Returns a new list of the BTSAntenna children in child order. Other children are left out,
     * and changing the list leaves the BTS as it is.
     */
    public List getAntennas() {
        List antennas = new ArrayList();
        for (Iterator it = children(); it.hasNext();) {
            Object child = it.next();
            if (child instanceof BTSAntenna) {
                antennas.add(child);
            }
        }
        return antennas;
    }
}

/*
 * Holds a part's total work-in-process quantity and two raw lists of detail rows, details and
 * dwoDetails. Nothing here computes the total from the lists; whoever fills the object sets it
 * separately. The serialization hooks only call the default behaviour.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class BB2PartTotalInWipDetailResult extends BB2PartBasicInfo implements Serializable {
    private BigDecimal totalInWip;
    /**
     * Starts empty, so getDetails returns a non-null list unless a setter passes null.
     */
    private ArrayList details = new ArrayList();

    private ArrayList dwoDetails = new ArrayList();

    /**
     * Only delegates to defaultReadObject, so the serialized form is the same as without these
     * hooks; any field written in writeObject must be read back here in the same order.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public void setTotalInWip(BigDecimal totalInWip) {
        this.totalInWip = totalInWip;
    }

    public void setDetails(ArrayList details) {
        this.details = details;
    }

    public BigDecimal getTotalInWip() {
        return totalInWip;
    }

    public ArrayList getDetails() {
        return details;
    }

    public ArrayList getDwoDetails() {
        return dwoDetails;
    }

    public void setDwoDetails(ArrayList dwoDetails) {
        this.dwoDetails = dwoDetails;
    }
}

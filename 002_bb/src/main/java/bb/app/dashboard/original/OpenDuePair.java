/*
 * Mutable holder for an open quantity and a due quantity, both doubles. The no-argument
 * constructor leaves both at 0.0. Each setter changes one value independently, with no range
 * checks, so negative values are stored as given.
 */
package bb.app.dashboard.original;

/**
 * Stores a pair of open and due quantities.
 */
public class OpenDuePair {
    
    private double openQuantity = 0.0;
    private double dueQuantity = 0.0;

    public OpenDuePair() {
    }

    public OpenDuePair(double openQuantity, double dueQuantity) {
        this.openQuantity = openQuantity;
        this.dueQuantity = dueQuantity;
    }

    public double getDueQuantity() {
        return dueQuantity;
    }

    public double getOpenQuantity() {
        return openQuantity;
    }

    public void setDueQuantity(double dueQuantity) {
        this.dueQuantity = dueQuantity;
    }

    public void setOpenQuantity(double openQuantity) {
        this.openQuantity = openQuantity;
    }

}

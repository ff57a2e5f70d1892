package bb.gui.swing;

/**
 * A screen about one customer or vendor, whose contacts a notice or mail may go to.
 */
public interface CustomerVendorContactListUI {

    /**
     * The customer or vendor ID whose contacts are offered.
     */
    public String getID();
}

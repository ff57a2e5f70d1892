package bb.gui.swing.browserpane;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.swing.AddressBrowserPickPane;

/**
 * A customer ID pick pane that also puts the picked customer into its other panes (such as the
 * bill-to and ship-to).
 */
public class AddressDynamicBrowserPane extends AddressBrowserPickPane {

    private static final long serialVersionUID = 1L;

    private AddressBrowserPickPane[] otherPanes = new AddressBrowserPickPane[0];

    public AddressDynamicBrowserPane() {
        super(Constant.CVAddressType.CUSTOMER);
    }

    public void setOtherPanes(AddressBrowserPickPane[] otherPanes) {
        // Null becomes an empty array, so picked never sees a null. The given array is kept as it
        // is, not copied.
        this.otherPanes = otherPanes == null ? new AddressBrowserPickPane[0] : otherPanes;
    }

    protected void picked(CustomerVendorAddressInfoVO info) {
        // Every other pane gets the picked ID as its text.
        for (int i = 0; i < otherPanes.length; i++) {
            otherPanes[i].setText(info.getId());
        }
    }
}

package bb.gui.addr.cv;

import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.AddressServerActionManager;

/**
 * What an address detail screen shows: the address, whether its quality data may be edited, and
 * its balance totals, read from the server the first time they are asked for.
 */
public class CVAddressUIVO {

    private CustomerVendorAddressVO cvVO = null;

    private boolean qualityEditable = false;

    /**
     * Stays null until it has been read once without an error.
     */
    private CustomerVendorAddressTotalInfo totalInfo = null;

    public CVAddressUIVO(CustomerVendorAddressVO cvVO, boolean qualityEditable) {
        this.cvVO = cvVO;
        this.qualityEditable = qualityEditable;
    }

    public CustomerVendorAddressVO getCVVO() {
        return cvVO;
    }

    public boolean getQualityEditable() {
        return qualityEditable;
    }

    /**
     * The AR and AP totals of the address; a server error is shown and gives null.
     */
    public CustomerVendorAddressTotalInfo getCVAdressTotalInfo(String type) {
        // Read once per object. After a server error it stays null, so the next call asks the
        // server again. Without an address nothing is read.
        if (totalInfo == null && cvVO != null) {
            try {
                totalInfo = AddressServerActionManager.getInstance().getCVAddressTotalInfo(cvVO.getId());
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
        }
        return totalInfo;
    }
}

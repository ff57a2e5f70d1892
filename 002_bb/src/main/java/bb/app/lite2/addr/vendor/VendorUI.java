/*
 * Detail screen for a single address, fixed to the vendor address type.
 */
package bb.app.lite2.addr.vendor;

import bb.app.lite2.addr.CVAddressDetailUI;
import bb.common.Constant.CVAddressType;

public class VendorUI extends CVAddressDetailUI {
    public VendorUI(){
        super(CVAddressType.VENDOR);
    }
}

/*
 * Customer detail screen: the generic address detail UI fixed to customer type.
 */
package bb.app.lite2.addr.customer;

import bb.app.lite2.addr.CVAddressDetailUI;
import bb.common.Constant;

/**
 * Description: UI for customer.
 */
public class CustomerUI
	extends CVAddressDetailUI {

	public CustomerUI() {
		super(Constant.CVAddressType.CUSTOMER);
	}

}

package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;

/**
 * A window that shows one vendor contract price, for the panes and lists inside it.
 */
public interface VendorContractPriceUIInterface {

	/**
	 * The contract price the window shows, read by the panes inside it.
	 */
	public VendorContractPriceVO getVo();
}

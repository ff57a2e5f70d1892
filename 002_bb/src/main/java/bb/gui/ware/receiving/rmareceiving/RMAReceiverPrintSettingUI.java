package bb.gui.ware.receiving.rmareceiving;

import bb.common.RMAReceiverVO;
import bb.gui.print.PrintableDetailUI;

/**
 * A window that prints an RMA receiver: it gives the receiver shown.
 */
public interface RMAReceiverPrintSettingUI extends PrintableDetailUI
{
	/**
	 * May return null; the setting pane then refuses to print.
	 */
	public RMAReceiverVO getParentVO();
}

package bb.gui.ware.receiving.rmareceiving;

import bb.gui.ware.receiving.ReceiverUIOrganizationPane;

/**
 * The address of the customer of an RMA receiver.
 */
public class RMAReceiverUIOrganizationPane extends ReceiverUIOrganizationPane
{
	/**
	 * Same fields and layout as ReceiverUIOrganizationPane; nothing is added.
	 */
	private static final long serialVersionUID = 1L;
}

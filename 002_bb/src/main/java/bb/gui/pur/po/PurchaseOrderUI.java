package bb.gui.pur.po;

import bb.gui.base.ClientUI;

import java.awt.BorderLayout;

/**
 * The window of one purchase order. The edition's subclass lays out its panes and fills them
 * from the order.
 */
@SuppressWarnings("serial")
public class PurchaseOrderUI extends ClientUI {

	/**
	 * BorderLayout lets the subclass place its panes at the edges and centre.
	 */
	public PurchaseOrderUI() {
		setLayout(new BorderLayout());
	}
}

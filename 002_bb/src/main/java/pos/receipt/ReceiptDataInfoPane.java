/*
 * Sale-screen data pane that only passes its parent UI to AbstractDataInfoPane.
 */
package pos.receipt;

public class ReceiptDataInfoPane extends AbstractDataInfoPane {
	
	public ReceiptDataInfoPane(AbstractReceiptUI parent) {
		super(parent);
	}
}

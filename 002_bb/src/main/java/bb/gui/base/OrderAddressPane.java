package bb.gui.base;

/**
 * The address block of an order; the same pane as bb.app.lite2.base.OrderAddressPane, under the
 * name its users in bb.gui import.
 */
public class OrderAddressPane extends bb.app.lite2.base.OrderAddressPane {

	public OrderAddressPane() {
		super();
	}

	public OrderAddressPane(String type) {
		super(type);
	}
}

package bb.gui.sales;

import bb.app.lite2.sales.AddA2BomItemPane;

import java.awt.Component;

/**
 * Pane that adds the parts of a bill of materials to an order: the user picks the BOM, marks its
 * parts in the tree select tab, and the order screen adds them in operationAfterCheck. The picking
 * is the one of AddA2BomItemPane.
 */
@SuppressWarnings("serial")
public abstract class AddBomItemPane extends AddA2BomItemPane {

	/**
	 * The parent is handed straight to AddA2BomItemPane.
	 */
	public AddBomItemPane(Component parent) {
		super(parent);
	}
}

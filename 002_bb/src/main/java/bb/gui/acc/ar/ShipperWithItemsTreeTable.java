package bb.gui.acc.ar;

/**
 * The shippers with their items, as the lite variant shows them to be invoiced; when they are to
 * be made unbilled instead, the columns of the prepayments to apply are hidden.
 */
public class ShipperWithItemsTreeTable extends bb.app.lite2.acc.ar.ShipperWithItemsTreeTable {

	public ShipperWithItemsTreeTable(boolean unbilled) {
		super();
		if (unbilled) {
			// The columns are hidden, not removed; each name must match a column of the parent
			// table.
			String[] prepayColumns = { "arpNumber", "arPrepay", "arPrepayGl", "arPrepayApply", "prepayApplyCheck" };
			for (int i = 0; i < prepayColumns.length; i++) {
				getColumnByName(prepayColumns[i]).setVisible(false);
			}
		}
	}
}

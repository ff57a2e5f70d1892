package bb.gui.sales.so;

import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;

import java.math.BigDecimal;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;

/**
 * The lines of a sales order in the sales order window: the lines table of the application, and
 * in the on hand view (type 2) the shortage of each line, the quantity still to ship beyond what
 * is on hand.
 */
@SuppressWarnings("serial")
public class SalesOrderItemsTable extends bb.app.lite2.sales.so.SalesOrderItemsTable {

	public SalesOrderItemsTable(int type, boolean isEditable) {
		this(type, isEditable, null);
	}

	public SalesOrderItemsTable(int type, boolean isEditable, SalesOrderVO soVo) {
		super(type, isEditable, soVo);
		// Only the on hand view (type 2) computes a shortage.
		if (type == 2) {
			getDataBox().addDataBoxListener(new DataBoxAdapter() {
				public void elementAdded(DataBoxEvent event) {
					SalesOrderItemVO item = (SalesOrderItemVO) event.getElement().getUserObject();
					// Example: 10 ordered and 4 shipped leaves 6 open. With 5 on hand the shortage
					// is 1; with 8 on hand it is -2 and is stored as 0. A missing "onHand" counts
					// as zero, so the shortage is then the whole open quantity. The shortage is
					// worked out only when a row is added, so "onHand" must already be set by
					// then.
					BigDecimal open = item.getQuantityOrdered().subtract(item.getQuantityShipped());
					BigDecimal onHand = (BigDecimal) event.getElement().getClientProperty("onHand");
					BigDecimal shortage = open.subtract(onHand == null ? BigDecimal.ZERO : onHand);
					event.getElement().putClientProperty("shortage", shortage.signum() > 0 ? shortage : BigDecimal.ZERO);
				}
			});
		}
	}

	/**
	 * The status cell of a line: its status with the ship via under it.
	 */
	public static class SalesOrderItemTableStatus extends bb.app.lite2.sales.so.SalesOrderItemsTable.SalesOrderItemTableStatus {

		public SalesOrderItemTableStatus(String status, String shipVia) {
			super(status, shipVia);
		}
	}
}

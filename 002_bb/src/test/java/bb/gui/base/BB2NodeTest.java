package bb.gui.base;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;

import bb.common.PurchaseOrderItemVO;
import bb.gui.swing.HyperElementTable;
import calralia.ElementAttribute;

/**
 * The table cells of a record's properties.
 */
public class BB2NodeTest {

	/**
	 * The PO items table's Cost Unit cell (lite2 PurchaseOrderItemsTable) shows the cost with the
	 * line total and its editor gives the cost alone: the cost goes to the line.
	 */
	@Test
	public void costTypedInACompositeCellGoesToTheLine() throws Exception {
		String key = "bb2.Object:bb.gui.base.ControlledDecimalPriceAndTotal:costPerUnit+apNet";
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(key, "Cost Unit", true, ControlledDecimalPriceAndTotal.class));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		PurchaseOrderItemVO item = new PurchaseOrderItemVO();
		table.addRecord(item);

		table.setValueAt(new BigDecimal("3"), 0, table.convertColumnIndexToView(table.getColumnByName("CP:" + key).getModelIndex()));
		assertEquals(new BigDecimal("3"), item.getCostPerUnit());
	}
}

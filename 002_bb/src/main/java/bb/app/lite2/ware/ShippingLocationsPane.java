package bb.app.lite2.ware;

import bb.common.ShippingItemResult;
import bb.gui.ClientUtil;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The shipping locations pane of the lite2 edition: the locations table of the general pane, with
 * a quantity field under it that shows the quantity shipped so far, and the total of the new
 * quantities once they are typed. The field is read only; the RTV ship pane makes it editable for
 * items whose part is "NA" (no stocked part).
 */
public class ShippingLocationsPane extends bb.gui.ware.ShippingLocationsPane
{
	private static final long serialVersionUID = 1L;

	private final JTextField txtQty = new JTextField(10);

	public ShippingLocationsPane(boolean isWO)
	{
		this(isWO, false);
	}

	public ShippingLocationsPane(boolean isWO, boolean showOthers)
	{
		super(isWO, showOthers);
		// The field is read only here; getQtyTextField lets another pane make it editable.
		txtQty.setEditable(false);
		txtQty.setHorizontalAlignment(JTextField.RIGHT);
		JPanel qtyPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		qtyPane.add(new JLabel(WareHouseUtil.getString("ShippingLocationsPane.Quantity")));
		qtyPane.add(txtQty);
		add(qtyPane, BorderLayout.SOUTH);
		getTable().getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				// The total is written only while the table has rows. With an empty table the
				// field keeps the value from setShippingData.
				if (getTable().getDataBox().size() > 0)
					txtQty.setText(ClientUtil.getNumberString(getNewQuantity()));
			}
		});
	}

	public void setShippingData(ShippingItemResult item)
	{
		super.setShippingData(item);
		// This runs after super.setShippingData, so the shipped quantity replaces any total the
		// listener wrote while the data loaded. A null item clears the field.
		txtQty.setText(item == null ? "" : ClientUtil.getNumberString(item.getQuantityShip()));
	}

	/**
	 * The quantity field under the table.
	 */
	public JTextField getQtyTextField()
	{
		return txtQty;
	}
}

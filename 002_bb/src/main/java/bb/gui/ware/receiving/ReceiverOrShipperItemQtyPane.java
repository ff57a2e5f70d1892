package bb.gui.ware.receiving;

import bb.common.ShipperItemVO;
import bb.gui.ClientUtil;
import bb.gui.swing.NumberTextField;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The quantity of a shipper (or receiver) item, with the quantity of its order and what the item
 * held before it was edited beside it.
 */
public class ReceiverOrShipperItemQtyPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	private NumberTextField txtQty = new NumberTextField();

	private JLabel lbOpen = new JLabel();

	private boolean isReceiver = false;

	/**
	 * isReceiver when the item is a receiver item, else a shipper item.
	 */
	public ReceiverOrShipperItemQtyPane(boolean isReceiver)
	{
		super(new BorderLayout(5, 0));
		this.isReceiver = isReceiver;
		add(txtQty, BorderLayout.CENTER);
		add(lbOpen, BorderLayout.EAST);
	}

	public NumberTextField getTextField()
	{
		return txtQty;
	}

	public boolean isReceiver()
	{
		return isReceiver;
	}

	/**
	 * Shows the quantity of the item, the quantity of its order and the quantity of the item as it
	 * was before (oldVo).
	 */
	public void setItem(ShipperItemVO vo, ShipperItemVO oldVo, BigDecimal orderQty)
	{
		// vo must not be null. No quantity shows as 0.
		BigDecimal qty = vo.getQuantityShip() == null ? BigDecimal.ZERO : vo.getQuantityShip();
		txtQty.setText(ClientUtil.getStringNumber(qty.toString()));
		// Without an order quantity the label is cleared, and the previous quantity is not shown
		// either.
		if (orderQty == null)
		{
			lbOpen.setText("");
			return;
		}
		// No previous item, or one without a quantity, counts as 0.
		BigDecimal before = oldVo == null || oldVo.getQuantityShip() == null ? BigDecimal.ZERO : oldVo.getQuantityShip();
		lbOpen.setText(WareHouseUtil.getString("ReceiverOrShipperItemQtyPane.Order", ClientUtil.getNumberString(orderQty)) + " "
				+ WareHouseUtil.getString("ReceiverOrShipperItemQtyPane.Previous", ClientUtil.getNumberString(before)));
	}
}

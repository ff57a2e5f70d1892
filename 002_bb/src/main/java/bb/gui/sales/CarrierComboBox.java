package bb.gui.sales;

import bb.common.CarrierVO;
import bb.gui.ClientUtil;
import bb.gui.server.SalesServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The carriers kept on the addresses of an order (its customer or vendor, bill-to, ship-to and
 * the company). Choosing one writes its name and account into the order's text fields.
 */
public class CarrierComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	public CarrierComboBox() {
		super();
		// Index 0 is always the empty choice, meaning no carrier.
		addItem("");
	}

	/**
	 * Lists the carriers of the given address IDs; empty IDs are left out by the server.
	 */
	public void setData(String[] addressIds) {
		// The list is rebuilt on each call, and the empty choice goes back in first so it stays at
		// index 0.
		removeAllItems();
		addItem("");
		try {
			Collection carriers = SalesServerActionManager.getInstance().findCarrierByAddressIds(addressIds);
			if (carriers != null) {
				for (Iterator it = carriers.iterator(); it.hasNext();) {
					addItem(new CarrierItem((CarrierVO) it.next()));
				}
			}
		} catch (Exception ex) {
			// After an error the list keeps the empty choice and any carriers added before the
			// failure.
			ClientUtil.showException(ex);
		}
	}

	/**
	 * Selects the carrier of that name, adding it when no address holds it.
	 */
	public void addAndSelectItem(String carrier, String carrierAccount) {
		if (ClientUtil.isNullString(carrier)) {
			// A blank name selects the empty choice.
			setSelectedIndex(0);
			return;
		}
		for (int i = 0; i < getItemCount(); i++) {
			Object item = getItemAt(i);
			// Matching is by exact, case-sensitive name; the account is not compared.
			if (item instanceof CarrierItem && carrier.equals(((CarrierItem) item).vo.getCarrier())) {
				setSelectedIndex(i);
				return;
			}
		}
		CarrierVO vo = new CarrierVO();
		vo.setCarrier(carrier);
		// A null account is stored as empty, so choosing the item writes an empty account rather
		// than null.
		vo.setCarrierAccount(carrierAccount == null ? "" : carrierAccount);
		CarrierItem item = new CarrierItem(vo);
		addItem(item);
		setSelectedItem(item);
	}

	/**
	 * Copies the chosen carrier's name and account into the two fields.
	 */
	public void addActionListener(final JTextField txtCarrier, final JTextField txtCarrierAccount) {
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object item = getSelectedItem();
				if (item instanceof CarrierItem) {
					CarrierVO vo = ((CarrierItem) item).vo;
					txtCarrier.setText(vo.getCarrier());
					txtCarrierAccount.setText(vo.getCarrierAccount());
				} else {
					// The empty choice clears both fields.
					txtCarrier.setText("");
					txtCarrierAccount.setText("");
				}
			}
		});
	}

	public String getSelectedCarrier() {
		Object item = getSelectedItem();
		return item instanceof CarrierItem ? ((CarrierItem) item).vo.getCarrier() : "";
	}

	/**
	 * toString gives the carrier name, which the combo box shows.
	 */
	private static class CarrierItem {
		CarrierVO vo;

		CarrierItem(CarrierVO vo) {
			this.vo = vo;
		}

		public String toString() {
			return vo.getCarrier();
		}
	}
}

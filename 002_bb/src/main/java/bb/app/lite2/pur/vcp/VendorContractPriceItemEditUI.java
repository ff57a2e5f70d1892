/*
 * Edits one vendor contract price item in a window. The constructor fills the fields from vo, and
 * the OK button calls save, which closes the window only when save returns true. save checks the
 * price and discount and copies the fields into the same vo before sending it to the server with
 * updateVendorContractPriceItem. Once the server call succeeds, save refreshes the item list of
 * the contract's detail UI, if that list exists.
 */
package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edits the price, discount and comments of one item of a vendor contract price; after saving, the
 * item list of the contract's detail UI is read again.
 */
public class VendorContractPriceItemEditUI extends ClientUI {
	private static final long serialVersionUID = 1L;

	private final VendorContractPriceDetailUI contractUI;

	private final VendorContractPriceItemVO vo;

	/**
	 * Of the standard buttons, only OK gets a listener here.
	 */
	private final ButtonPane buttonPane = ButtonPaneFactory.createStandardEditUIButtonPane();

	private final JTextField txtPart = new DisplayTextField();
	private final NumberTextField txtPrice = new NumberTextField();
	private final NumberTextField txtDiscount = new NumberTextField();
	private final JTextArea txtComments = new JTextArea(3, 30);

	public VendorContractPriceItemEditUI(VendorContractPriceDetailUI contractUI, VendorContractPriceItemVO vo) {
		this.contractUI = contractUI;
		this.vo = vo;
		setLayout(new BorderLayout());
		setTitle(SalesUtil.getString("ContractPriceItemActionManager.UpdateItem"));
		JPanel mainPane = new JPanel(new TableLayout(10, 5));
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(true);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Part")));
		mainPane.add(txtPart);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Price")));
		mainPane.add(txtPrice);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Discount")));
		mainPane.add(txtDiscount);
		mainPane.add(new JLabel(SalesUtil.getString("ContractPriceItemUI.Comments")));
		mainPane.add(new JScrollPane(txtComments));
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		if (vo != null) {
			// The part is shown as "number / type" in a display field and is never written back.
			txtPart.setText(vo.getPk().getPartNumber() + " / " + vo.getPk().getPartType());
			txtPrice.setText(vo.getListPrice());
			txtDiscount.setText(vo.getDiscount());
			txtComments.setText(vo.getComments());
		}
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (save())
					dispose();
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * The price must be a number and the discount from 0 to 100.
	 */
	private boolean save() {
		ClientUtil.trimWindowTextFields(this);
		// Without an item there is nothing to save, so OK just closes the window.
		if (vo == null)
			return true;
		// The price label goes to the check with its last colon removed; an invalid price returns
		// false, so the window stays open.
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil.getString("ContractPriceItemUI.Price")),
				txtPrice, this))
			return false;
		// An empty discount counts as zero. The range is inclusive: 0 and 100 pass, while -1 and
		// 100.5 stop with a message.
		BigDecimal discount = txtDiscount.getTextNumberZero();
		if (discount.signum() < 0 || discount.compareTo(new BigDecimal(100)) > 0) {
			CommonUI.showMessage(this, SalesUtil.getString("ContractPriceItemActionManager.DiscountBetween0And100"));
			txtDiscount.requestFocus();
			return false;
		}
		// An empty price is saved as zero.
		vo.setListPrice(txtPrice.getTextNumberZero());
		vo.setDiscount(discount);
		vo.setComments(txtComments.getText());
		try {
			PurchasingServerActionManager.getInstance().updateVendorContractPriceItem(vo);
		}
		catch (ServerActionException e) {
			ClientUtil.showException(this, e);
			return false;
		}
		// The refresh is skipped when there is no detail UI or it has no item list.
		if (contractUI != null && contractUI.itemUI != null)
			contractUI.itemUI.refresh();
		return true;
	}
}

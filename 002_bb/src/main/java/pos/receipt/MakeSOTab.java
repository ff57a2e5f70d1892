/*
 * Lets a sale be saved as an order instead of being paid now: a panel under the Make SO title
 * holds the total and a PO number field, and Enter in that field starts checkout. The order gets
 * the invoice payment method, a zero real receivable and the typed PO number, and clearData
 * empties the field.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayout;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pos.swing.PosTextField;

/**
 * Make-SO tab of a sale: nothing is received now; the sale becomes a sales order of the customer
 * (with its shipper and invoice), under the customer's PO number.
 */
@SuppressWarnings("serial")
public class MakeSOTab extends AbstractPaymentTab {

	private JPanel contentPane = new JPanel(new TableLayout());

	private JTextField txtPoNumber = new PosTextField();

	public MakeSOTab(AbstractReceiptUI parent) {
		super(parent);
		add(contentPane, CompanySettingsUtil.getString("ReceiptCheckoutPane.MakeSO"));
		contentPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")));
		contentPane.add(getTotalTextField());
		contentPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.PONumber")));
		contentPane.add(txtPoNumber);
		txtPoNumber.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && txtPoNumber.isFocusable()) {
					// The focusable check keeps Enter from checking out while the field can't take
					// the focus.
					checkout();
				}
			}
		});
	}

	public String getPaymentMethod() {
		return Constant.PayableMethod.INVOICE;
	}

	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		super.beforeAddReceipt(raVO);
		// Runs after the base class has filled the order, so the zero receivable replaces any
		// value set there.
		raVO.setRealReceivable(BigDecimal.ZERO);
		raVO.setPoNumber(txtPoNumber.getText());
	}

	public void clearData() {
		super.clearData();
		txtPoNumber.setText("");
	}

	public void enterKeyEvent() {
		txtPoNumber.requestFocus();
	}

	public void setFont() {
		super.setFont();
		txtPoNumber.setFont(font);
	}
}

/*
 * Charges the sale to the customer's account: a two-column panel shows the total, a PO number
 * field and a signature pane, and Enter in the PO field starts checkout. When the receipt is
 * added, the order gets a zero real receivable, the PO number and, if one was drawn, the signature
 * as bytes. clearData empties the field and the canvas, and showSignPaneOnPaymentTab rebuilds the
 * panel with or without the contact fields.
 */
package pos.receipt;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.swing.PosTextField;

/**
 * Invoice tab: the sale is charged to the customer's account and invoiced; nothing is received
 * now. The customer's PO number and a signature may be taken.
 */
@SuppressWarnings("serial")
public class InvoicePaymentTab extends AbstractPaymentTab {

	private JTextField txtPoNumber = new PosTextField();

	/**
	 * Field initializers run in order, so the signature pane gets the PO field already built;
	 * declared above it, it would receive null.
	 */
	private SigPane sigPane = new SigPane(txtPoNumber, this);

	public InvoicePaymentTab(AbstractReceiptUI parent) {
		super(parent);
		init();
	}

	private void init() {
		setLayout(new TableLayoutEx(twoCol, row, 0, 0));
		initLayout(false);
		txtPoNumber.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter checks out only while the field can take the focus.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && txtPoNumber.isFocusable()) {
					checkout();
				}
			}
		});
	}

	/**
	 * true adds the contact field and gives the signature pane only the second row.
	 */
	private void initLayout(boolean show) {
		// Clearing first lets the layout be rebuilt on each call without adding the components
		// twice.
		removeAll();
		add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")), "0,0");
		add(getTotalTextField(), "1,0");
		add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.PONumber")), "0,1");
		add(txtPoNumber, "1,1");
		if (show) {
			add(lbContact, "2,0");
			add(txtContact, "3,0");
			add(sigPane, "2,1,3,1");
		} else {
			add(sigPane, "2,0,3,1");
		}
	}

	public String getPaymentMethod() {
		return Constant.PayableMethod.INVOICE;
	}

	public boolean beforeLeaveCheckData() {
		return super.beforeLeaveCheckData();
	}

	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		super.beforeAddReceipt(raVO);
		// Set after the base class fills the order, so it overrides any receivable set there.
		raVO.setRealReceivable(BigDecimal.ZERO);
		raVO.setPoNumber(txtPoNumber.getText());
		if (sigPane.getImageIcon() != null) {
			raVO.setElecSignature(BB2Util.getByteArrayFromImageIcon(sigPane.getImageIcon()));
		}
	}

	public ImageIcon getSignature() {
		return sigPane.getImageIcon();
	}

	public void clearData() {
		super.clearData();
		txtPoNumber.setText("");
		resetCanvas();
	}

	public void resetCanvas() {
		sigPane.resetCanvas();
	}

	public void enterKeyEvent() {
		txtPoNumber.requestFocus();
	}

	public void setFont() {
		super.setFont();
		txtPoNumber.setFont(font);
	}

	public void showSignPaneOnPaymentTab(boolean show) {
		initLayout(show);
	}
}

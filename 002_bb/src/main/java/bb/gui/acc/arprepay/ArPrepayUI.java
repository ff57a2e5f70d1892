/*
 * Shows one receivable prepayment read-only: a grid of labelled header fields above a table of its
 * items, with a button pane for help, refresh, edit, lookup and close. The constructor builds the
 * layout once, and setVO fills it from a value object, hides the bill-to when the variant asks,
 * and enables editing only for open statuses. Lookup and refresh go through getLookUpPK and
 * retrieveVO, which load the prepayment by its number from the accounting server.
 */
package bb.gui.acc.arprepay;

import bb.common.ArPrepayVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.UpdateableUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A receivable prepayment of a sales order, with its items. The variant gives the screen that
 * edits it, and may hide the bill-to.
 */
public abstract class ArPrepayUI extends ClientUI implements UpdateableUI, DetailUI {

	/**
	 * The order here must match the values array in setVO; index 5 is BillTo, which setVO hides.
	 */
	private static final String[] KEYS = { "ARPrepayNumber", "ARPDate", "SO", "CustomerPO", "CustomerID", "BillTo",
			"SOTotal", "Prepay", "PrepayGL", "PrepayDue", "PrepayApply", "Currency", "Status", "Requestor" };

	private DisplayTextField[] fields = new DisplayTextField[KEYS.length];

	private JLabel[] labels = new JLabel[KEYS.length];

	private ArPrepayItemTable table = new ArPrepayItemTable(true);

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit,lookup|close");

	private ArPrepayVO vo = null;

	public ArPrepayUI() {
		JPanel infoPane = new JPanel();
		// Rows are ceil(KEYS.length / 3): 14 keys give (14 + 2) / 3 = 5 rows, filling three
		// label/field column pairs.
		double[] rows = new double[(KEYS.length + 2) / 3];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = TableLayoutEx.PREFERRED;
		}
		infoPane.setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, rows, 5, 5));
		infoPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("ArPrepayUI.GeneralInfo")));
		for (int i = 0; i < KEYS.length; i++) {
			labels[i] = new JLabel(AccountingUtil.getString("ArPrepayUI." + KEYS[i]));
			fields[i] = new DisplayTextField();
			// Fields fill column by column: i = 7 goes to label column (7 / 5) * 2 = 2, row 7 % 5
			// = 2; i = 13 goes to column 4, row 3.
			infoPane.add(labels[i], (i / rows.length) * 2 + "," + i % rows.length);
			infoPane.add(fields[i], ((i / rows.length) * 2 + 1) + "," + i % rows.length);
		}
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(infoPane, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.setDetailUI(this);
		setTitle(AccountingUtil.getString("ArPrepayUI.ARPrepay"));
		ClientUtil.setupWindow(this);
	}

	/**
	 * Whether the bill-to of the prepayment is left out.
	 */
	public boolean hiddenBillTo() {
		// Default shows the bill-to; variants override this, and setVO asks it on every call.
		return false;
	}

	public ArPrepayVO getVo() {
		return vo;
	}

	public void setVO(ArPrepayVO vo) {
		this.vo = vo;
		// A null value object is stored, but the fields, title and item table keep showing the
		// earlier values.
		if (vo == null) {
			return;
		}
		// A null date becomes an empty string; currency and exchange rate share one field as
		// "currency/rate".
		String[] values = { vo.getArPrepayNumber(), vo.getArpDate() == null ? "" : ClientUtil.getDateLocalString(vo.getArpDate()),
				vo.getSalesOrderNumber(), vo.getCustomerPO(), vo.getCustomerId(), vo.getBillToId(),
				ClientUtil.getNumberStringWithTwoDigits(vo.getSoTotal()), ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepay()),
				ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepayGl()), ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepayDue()),
				ClientUtil.getNumberStringWithTwoDigits(vo.getArPrepayApply()),
				vo.getCurrency() + "/" + ClientUtil.getExchangeRateNumberString(vo.getExchange()), vo.getStatus(), vo.getRequester() };
		for (int i = 0; i < values.length; i++) {
			fields[i].setText(values[i]);
		}
		labels[5].setVisible(!hiddenBillTo());
		fields[5].setVisible(!hiddenBillTo());
		// Editing is enabled unless the status is exactly CLOSED or CANCELLED, so a null status
		// leaves it enabled.
		buttonPane.getUpdateButton().setEnabled(!"CLOSED".equals(vo.getStatus()) && !"CANCELLED".equals(vo.getStatus()));
		buttonPane.getLookUpPane().setLookupText(vo.getArPrepayNumber());
		setTitle(vo.getArPrepayNumber() + " " + AccountingUtil.getString("ArPrepayUI.ARPrepay"));
		table.installTableData(vo.getArPrepayItem());
	}

	public ClientUI getAddUI() {
		// No add screen is offered for prepayments.
		return null;
	}

	public Object getLookUpPK(String text) {
		// The typed lookup text is used as the prepayment number unchanged.
		return text;
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		// With a null key this re-fetches the prepayment now shown, so setVO must have been given
		// a non-null value first.
		return AccountingServerActionManager.getInstance().getArPrepayByPK(key != null ? key.toString() : vo.getArPrepayNumber());
	}
}

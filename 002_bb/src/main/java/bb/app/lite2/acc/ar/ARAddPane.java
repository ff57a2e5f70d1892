/*
 * Creates an accounts receivable entry with no sales order or shipper behind it. The user supplies
 * a customer, optional bill-to and ship-to addresses, a PO number, a contact and a credit account.
 * add checks the inputs in a fixed order, stopping at the first failure and focusing that field.
 * It then sends an AccountsReceivableVO to the server and keeps the returned AR number.
 * getFollowingUI uses that number to open the new AR for editing, so add must succeed before it is
 * called.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountingSettingsVO;
import bb.common.AccountsReceivableVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.browserpane.AddressDynamicBrowserPane;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ARAddPane extends AddActionPane
{
	TableLayout tablelayout = new TableLayout();
	JLabel jLabel1 = new JLabel();
	AddressDynamicBrowserPane txtCustomerID = new AddressDynamicBrowserPane();
	JLabel jLabel2 = new JLabel();
	AddressBrowserPickPane txtBillTo = new AddressBrowserPickPane();
	JLabel jLabel3 = new JLabel();
	AddressBrowserPickPane txtShipTo = new AddressBrowserPickPane();
	JLabel jLabel4 = new JLabel();
	JTextField txtCustomerPO = new JTextField();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JTextField txtCustomerContact = new JTextField();
	CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
	/**
	 * Set only by a successful add. It stays null until then, and getFollowingUI returns null
	 * while it is null.
	 */
	String arNum;

	public ARAddPane()
	{
		init();
	}

	private void init()
	{
		// Links the bill-to and ship-to picker panes to the customer pane by passing them into it.
		txtCustomerID.setOtherPanes(new AddressBrowserPickPane[] { txtShipTo, txtBillTo });
		jLabel1.setText(AccountingUtil.getString("ARAddPane.CustomerID"));
		this.setLayout(tablelayout);
		jLabel2.setText(AccountingUtil.getString("ARAddPane.CustomerBillToID"));
		jLabel3.setText(AccountingUtil.getString("ARAddPane.CustomerShipToID"));
		jLabel4.setText(AccountingUtil.getString("ARAddPane.CustomerPO"));
		jLabel5.setText(AccountingUtil.getString("ARAddPane.CustomerContact"));
		jLabel6.setText(AccountingUtil.getString("ARAddPane.CreditAccount"));
		this.add(jLabel1, null);
		this.add(txtCustomerID, null);
		this.add(jLabel2, null);
		this.add(txtBillTo, null);
		this.add(jLabel3, null);
		this.add(txtShipTo, null);
		this.add(jLabel4, null);
		this.add(txtCustomerPO, null);
		this.add(jLabel5, null);
		this.add(txtCustomerContact, null);
		this.add(jLabel6, null);
		this.add(txtChartOfAccount, null);

		// Pre-fills the credit account with the company's SO credit account setting, so the user
		// usually only confirms it.
		AccountingSettingsVO settings = CompanySettingConst.getAccountingSettings();
		txtChartOfAccount.setChartOfAccount(settings.getSoCreditAccount());

		// Marks as required the two labels whose fields add rejects when they are empty.
		ClientUtil.setRequisiteLabel(jLabel1);
		ClientUtil.setRequisiteLabel(jLabel6);
	}

	public boolean add() throws Exception
	{
		// Customer IDs are upper-cased and trimmed before use, so "abc " and "ABC" are stored the
		// same way. The local named debitAccount holds the value of the credit account field.
		String customerId = txtCustomerID.getText().toUpperCase().trim();
		String debitAccount = txtChartOfAccount.getText().trim();
		if (ClientUtil.isNullString(AccountingUtil.getString("ARAllStatementsListResult.CustomerID"), txtCustomerID.getTextField(),
				this))
			return false;

		if (ClientUtil.isNullString(AccountingUtil.getString("ARAddPane.CreditAccount"), txtChartOfAccount.getTextField(), this))
			return false;

		// The customer must exist as a customer-type address. Existence is checked only after the
		// empty check, so a blank field never reaches this lookup.
		if (!CVAddressActionManager.isAddressExistent(this, txtCustomerID.getTextField(), Constant.CVAddressType.CUSTOMER))
		{
			txtCustomerID.getTextField().requestFocus();
			return false;
		}

		// Bill-to and ship-to are optional and are looked up only when they are not empty. A wrong
		// value blocks the save and focuses that field.
		if (!ClientUtil.isNullObject(txtBillTo.getText()) && !CVAddressActionManager.isAddressExistent(this, txtBillTo.getTextField(), Constant.CVAddressType.CUSTOMER))
		{
			txtBillTo.getTextField().requestFocus();
			return false;
		}

		if (!ClientUtil.isNullObject(txtShipTo.getText()) && !CVAddressActionManager.isAddressExistent(this, txtShipTo.getTextField(), Constant.CVAddressType.CUSTOMER))
		{
			txtShipTo.getTextField().requestFocus();
			return false;
		}

		// Checked last, after every address check. A missing account shows a message that quotes
		// the entered value.
		if (!GLActionManager.isAccountsExist(debitAccount))
		{
			CommonUI.showMessage(this, AccountingUtil.getString("ARAddPane.CreditAccount") + "\"" + debitAccount + AccountingUtil.getString("ARAddPane.doesnotexist"));
			txtChartOfAccount.getTextField().requestFocus();
			return false;
		}

		AccountsReceivableVO vo = new AccountsReceivableVO();
		vo.setCustomerId(customerId);
		vo.setBillTo(txtBillTo.getText().toUpperCase().trim());
		vo.setShipTo(txtShipTo.getText().toUpperCase().trim());
		vo.setCustomerPoNumber(txtCustomerPO.getText().trim());
		vo.setCreditAccount(debitAccount);
		// The contact is stored as typed, without trimming, unlike the PO number and the ID
		// fields.
		vo.setContact(txtCustomerContact.getText());

		// The server creates the AR and returns its number. The return value true tells the caller
		// that the add went through.
		arNum = AccountingServerActionManager.getInstance().addARWithoutShipper(vo);
		return true;
	}

	public ClientUI getFollowingUI() throws Exception
	{
		if (arNum != null)
		{
			return ARInvoiceActionManager.createUpdateUI(this, arNum);
		} else
		{
			return null;
		}
	}

	/**
	 * Window title for this add screen, read from the resource bundle once when the class loads.
	 */
	public static final String	ADD_TITLE	= AccountingUtil.getString("ARAddPane.2AddARwithoutSOShipper");
}

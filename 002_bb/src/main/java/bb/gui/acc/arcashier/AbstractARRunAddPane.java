package bb.gui.acc.arcashier;

import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.company.unit.CompanyUnitComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;

import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * What a payment run or wire transfer of receivables is made of: the customers included and
 * excluded, the range of the due dates, the company unit, and for a wire transfer its number and
 * currency. Adding finds the open items, which the following screen lists to be ticked.
 */
public abstract class AbstractARRunAddPane extends AddActionPane {

	protected CustomerVendorIDsPane txtInclude = new CustomerVendorIDsPane();

	protected CustomerVendorIDsPane txtExclude = new CustomerVendorIDsPane();

	/**
	 * The range of due dates starts at the first day of the current month.
	 */
	protected JDatePicker txtFromDate = new JDatePicker(ClientUtil.getMonthFirstDay());

	protected JDatePicker txtToDate = new JDatePicker();

	/**
	 * Null unless init makes it; getCompanyUnitId and getCurrency check for that.
	 */
	protected CompanyUnitComboBox cbCompanyUnit = null;

	protected CurrencyComboBox cbCurrency = null;

	/**
	 * Null unless init is called with wire true; checkWireNumber and the wire panes read it.
	 */
	protected JTextField txtWireNumber = null;

	protected JDatePicker txtTransactionDate = null;

	/**
	 * wire: the run is a wire transfer, with its number, date and currency.
	 */
	protected void init(boolean wire, boolean showCompanyUnit) {
		// Must be called once from the subclass constructor; the fields are laid out in label and
		// field pairs.
		setLayout(new TableLayout());
		add(new JLabel(AccountingUtil.getString("AbstractARRunAddPane.IncludeCustomerIDs")));
		add(txtInclude);
		add(new JLabel(AccountingUtil.getString("AbstractARRunAddPane.ExcludeCustomerIDs")));
		add(txtExclude);
		add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.Duefrom")));
		add(txtFromDate);
		add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.thru")));
		add(txtToDate);
		if (showCompanyUnit) {
			cbCompanyUnit = new CompanyUnitComboBox();
			add(new JLabel(AccountingUtil.getString("AbstractARRunAddPane.CompanyUnit")));
			add(cbCompanyUnit);
		}
		if (wire) {
			txtWireNumber = new JTextField();
			txtTransactionDate = new JDatePicker();
			cbCurrency = new CurrencyComboBox(false);
			JLabel lbWireNumber = new JLabel(AccountingUtil.getString("AbstractARRunAddPane.WireTransferNumber"));
			add(lbWireNumber);
			add(txtWireNumber);
			add(new JLabel(AccountingUtil.getString("AbstractARRunAddPane.TransactionDate")));
			add(txtTransactionDate);
			add(new JLabel(AccountingUtil.getString("AbstractARRunAddPane.Currency")));
			add(cbCurrency);
			// Marks the wire number as required; checkWireNumber holds the rule.
			ClientUtil.setRequisiteLabel(lbWireNumber);
		}
	}

	/**
	 * The company unit chosen; null when the pane does not offer one.
	 */
	protected String getCompanyUnitId() {
		return cbCompanyUnit == null || cbCompanyUnit.getSelectedCompanyUnitVO() == null ? null : cbCompanyUnit.getSelectedCompanyUnitVO().getId();
	}

	protected String getCurrency() {
		return cbCurrency == null || cbCurrency.getSelectedItem() == null ? null : cbCurrency.getSelectedItem().toString();
	}

	protected Date getFromDate() {
		return txtFromDate.getSelectedDate();
	}

	protected Date getToDate() {
		return txtToDate.getSelectedDate();
	}

	/**
	 * The wire transfer number must be given.
	 */
	protected boolean checkWireNumber() {
		// Only for a pane built with wire true; otherwise txtWireNumber is null.
		return !ClientUtil.isNullString(AccountingUtil.getString("AbstractARRunAddPane.WireTransferNumber"), txtWireNumber, this);
	}
}

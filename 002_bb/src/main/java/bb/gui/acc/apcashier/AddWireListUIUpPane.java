package bb.gui.acc.apcashier;

import bb.common.ApCheckRunItemAgent;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.company.unit.CompanyUnitComboBox;
import bb.gui.swing.JDatePicker;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The search fields of a check run or wire transfer of payables: the vendors included and
 * excluded, the range of the due dates, the company unit and the currency; the variant lays them
 * out and places the search button.
 */
public abstract class AddWireListUIUpPane extends JPanel {

	/**
	 * The owner reads these fields on each search and copies them into its agent.
	 */
	public abstract CustomerVendorIDsPane getTxtInclude();

	public abstract CustomerVendorIDsPane getTxtExclude();

	public abstract JDatePicker getTxtFromDate();

	public abstract JDatePicker getTxtToDate();

	public abstract CompanyUnitComboBox getTxtCoUnit();

	public abstract CurrencyComboBox getTxtCurrency();

	/**
	 * Shows the criteria of a check run or wire transfer.
	 */
	public abstract void setVO(ApCheckRunItemAgent agent);

	/**
	 * Shows the criteria of a prepayment check run.
	 */
	public abstract void setPrepayVO(ApPrepaymentCheckRunItemAgent agent);

	/**
	 * The owner creates the button and adds its listener; the pane only places it.
	 */
	public abstract void setSearchButton(JButton btnSearch);
}

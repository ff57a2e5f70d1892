/*
 * Builds the search strip shown above a wire or check-run item list. It is a two-row grid with
 * labels over the inputs: included vendor IDs, excluded vendor IDs, a due-date range and, for wire
 * lists only, a currency selector. The getters are overridden so that callers reach this pane's
 * own fields. setVO and setPrepayVO copy a saved run item's criteria back into those fields. The
 * caller supplies the search button afterwards through setSearchButton.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.ApCheckRunItemAgent;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.company.unit.CompanyUnitComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddWireListUIUpPane extends bb.gui.acc.apcashier.AddWireListUIUpPane{
	private JDatePicker txtToDate;

	private JDatePicker txtFromDate;

	private CustomerVendorIDsPane txtInclude = new CustomerVendorIDsPane();

	private CustomerVendorIDsPane txtExclude = new CustomerVendorIDsPane();

	private CompanyUnitComboBox cbCompanyUnit = new CompanyUnitComboBox();

	private CurrencyComboBox cbCurrency = new CurrencyComboBox(false);

	private JPanel panel = new JPanel();

	
	public AddWireListUIUpPane(){
		this(false);
	}

	public AddWireListUIUpPane(boolean isWire) {
		// Row 0 holds the labels and row 1 the inputs. Of the six columns, four hold the criteria,
		// column 4 holds the currency and column 5 the search button; every constraint string
		// below reads "column,row".
		double[] rows = {-2.0, -2.0};
		
		double[] columns = {-2.0, -2.0,
				-2.0, -2.0, 
				-2.0, -2.0};
		TableLayoutEx tableLayout = new TableLayoutEx(columns,rows,5,5);
		this.setLayout(new BorderLayout());
		this.panel.setLayout(tableLayout);

		panel.add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.IncludeVendorIDs")),"0,0");
		panel.add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.ExcludeVendorIDs")),"1,0");
		panel.add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.Duefrom")),"2,0");
		panel.add(new JLabel(AccountingUtil.getString("AddWireListUIUpPane.thru")),"3,0");

		panel.add(txtInclude,"0,1");
		panel.add(txtExclude,"1,1");

		// The from-date starts at the value ClientUtil.getMonthFirstDay() returns, while the
		// to-date picker below gets no starting date.
		txtFromDate = new JDatePicker(ClientUtil.getMonthFirstDay());
		
		panel.add(txtFromDate,"2,1");

		txtToDate = new JDatePicker();
		panel.add(txtToDate,"3,1");
		
		// the currency selector is only shown for wire lists
		if(isWire)
			panel.add(cbCurrency,"4,1");
		
		this.add(panel);

	}

	@Override
	public CustomerVendorIDsPane getTxtExclude() {
		return txtExclude;
	}

	@Override
	public CustomerVendorIDsPane getTxtInclude() {
		return txtInclude;
	}

	@Override
	public JDatePicker getTxtFromDate() {
		return txtFromDate;
	}

	@Override
	public JDatePicker getTxtToDate() {
		return txtToDate;
	}

	@Override
	public CompanyUnitComboBox getTxtCoUnit() {
		return cbCompanyUnit;
	}

	@Override
	public CurrencyComboBox getTxtCurrency() {
		return cbCurrency;
	}
	
	@Override
	public void setVO(ApCheckRunItemAgent agent){
		this.getTxtExclude().setText(agent.getExcludeVendorId());
		this.getTxtInclude().setText(agent.getIncludeVendorId());
		this.getTxtFromDate().setSelectedDate(agent.getFromDate());
		this.getTxtToDate().setSelectedDate(agent.getToDate());
		this.getTxtCurrency().setSelectedItem(agent.getCurrency());
	}
	
	@Override
	public void setPrepayVO(ApPrepaymentCheckRunItemAgent agent){
		this.getTxtExclude().setText(agent.getExcludeVendorId());
		this.getTxtInclude().setText(agent.getIncludeVendorId());
		this.getTxtFromDate().setSelectedDate(agent.getFromDate());
		this.getTxtToDate().setSelectedDate(agent.getToDate());
	}

	@Override
	public void setSearchButton(JButton btnSearch) {
		// The constructor never fills cell "5,1", so this must be called after construction to
		// place the button at the end of the input row.
		this.panel.add(btnSearch,"5,1");
	}
}

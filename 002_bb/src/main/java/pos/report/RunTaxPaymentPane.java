/*
 * Search pane for the tax-payment report that takes a state and a from/to date range. On search it
 * reads the three inputs and runs an AbstractDetailThread. That thread calls
 * RunTaxPaymentUI.queryFromServer with the inputs and passes the result to a new RunTaxPaymentUI,
 * which it opens as a tab in the main window. getSearchResultUI returns null, because the thread
 * is what shows the UI.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import free.MainUI;

import java.util.Date;

import javax.swing.JComponent;

import pos.swing.StateComboBox;

public class RunTaxPaymentPane extends HomePageMultiRowSearchPane {
	public RunTaxPaymentPane() {
		super(new String[] { CompanySettingsUtil.getString("RunTaxPaymentPane.State"), CompanySettingsUtil.getString("RunTaxPaymentPane.From"), CompanySettingsUtil.getString("RunTaxPaymentPane.To") },
				new JComponent[] { new StateComboBox(), new JDatePicker(null), new JDatePicker() }, CompanySettingsUtil.getString("RunTaxPaymentPane.Title"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Input indexes follow the label order: 0 is state, 1 is from, 2 is to; toString throws
		// NullPointerException if no state is selected.
		final String state = ((StateComboBox) this.getInputComponent(0)).getSelectedItem().toString();
		final Date from = ((JDatePicker) this.getInputComponent(1)).getSelectedDate();
		// The values are read here on the calling thread and kept final so the anonymous thread
		// can capture them.
		final Date to = ((JDatePicker) this.getInputComponent(2)).getSelectedDate();
		AbstractDetailThread thread = new AbstractDetailThread(this) {
			public void actionPerformed(Object vo) throws Exception {
				RunTaxPaymentUI ui = new RunTaxPaymentUI(state, from, to);
				ui.setVO(vo);
				MainUI.getInstance().showTab(ui);
			}

			public Object queryFromServer() throws ServerActionException {
				return RunTaxPaymentUI.queryFromServer(state, from, to);
			}
		};
		thread.execute();
		return null;
	}

}

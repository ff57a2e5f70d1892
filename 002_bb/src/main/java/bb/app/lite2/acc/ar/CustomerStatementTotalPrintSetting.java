/*
 * Print settings for the statement total window: it shows the customer id and a language choice,
 * and hands the parent's current statement result to the print framework. The parent must already
 * hold a result when this pane is built, because the constructor copies it and init reads its
 * customer id.
 */
package bb.app.lite2.acc.ar;

import bb.common.CustomerStatementResult;
import bb.gui.ClientContext;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * print setting pane
 */
public class CustomerStatementTotalPrintSetting extends PrintSettingPane {

	TableLayout layout = new TableLayout();

	DisplayTextField txtCustomerId = new DisplayTextField();
	
	LanguageComboBox txtLanguage = new LanguageComboBox();

	private CustomerStatementTotalUI parent=null;
	
	private CustomerStatementResult result=null;
	public CustomerStatementTotalPrintSetting(CustomerStatementTotalUI parent) {
		super(true);
		this.parent=parent;
		// Snapshot used only to fill the id field; printing reads the parent again in
		// checkInputAndGetData.
		result=parent.getData();
		init();
	}

	private void init() {
		setLayout(layout);

		add(new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.CustomerID")));
		add(txtCustomerId);

		add(new JLabel(AccountingUtil.getString("CustomerStatementPrintSettingPane.Language")));
		add(txtLanguage);
		
		txtCustomerId.setText(result.getCustomerId());
		// The language list starts at the client's current locale; getSelectedLocale later returns
		// whatever the user picked.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	/**
	 * set the data field from the parent statement and return true, no dialog is displayed.
	 * 
	 * @throws Exception
	 */
	@Override
	public boolean checkInputAndGetData() throws Exception {
		// Fills the inherited data field with the parent's result at confirmation time, so a
		// statement reloaded after this pane was built is the one printed.
		data = parent.getData();
		return true;
	}

	@Override
	public String getPrintDialogTitle() {
		return AccountingUtil.getString("CustomerStatementTotalPrintSetting.CustomerStatementPrintSetting");
	}

	@Override
	public String getPrintFileName() {
		// For customer id "C100" the file name becomes "C100_statement".
		return txtCustomerId.getText() + "_statement";
	}

	@Override
	public Locale getSelectedLocale() {

		return txtLanguage.getSelectedLocale();
	}
}

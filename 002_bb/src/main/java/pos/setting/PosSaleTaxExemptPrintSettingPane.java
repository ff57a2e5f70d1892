/*
 * Print options pane for the sales-tax-exemption settings, offering only a language choice that
 * starts at the client's locale. It takes its table data from the PosSaleTaxExemptSettingPane
 * passed in, and PosSaleTaxExemptPrintGenerator reads that same parent's attributes through
 * getPosSaleTaxExemptSettingPaneParent.
 */
package pos.setting;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

public class PosSaleTaxExemptPrintSettingPane extends PrintSettingPane {

	private JLabel lbLanguage = new JLabel(BB2Translator
			.getString("PrintSettingUI.Language"));
	private LanguageComboBox txtLanguage = new LanguageComboBox();
	private PosSaleTaxExemptSettingPane parent;

	public PosSaleTaxExemptPrintSettingPane(PosSaleTaxExemptSettingPane parent) {
		super(true);
		this.parent = parent;
		init();
		ClientUtil.setupWindow(this);
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	private void init() {
		this.setLayout(new TableLayout());
		add(lbLanguage, null);
		add(txtLanguage, null);
	}

	public String getLanguage() {
		return txtLanguage.getSelectedItem().toString();
	}

	public String getPrintFileName() {
		return AddressUtil.getString("CompanySettingHomePage.SalesTaxExemptSetting");
	}

	/**
	 * Does no validation: it copies the parent's current data into the inherited data field and
	 * always reports success.
	 */
	public boolean checkInputAndGetData() throws Exception {	
		data = parent.getData(); 
		return true;
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return AddressUtil.getString("CompanySettingHomePage.SalesTaxExemptSetting");
	}

	
	public PosSaleTaxExemptSettingPane getPosSaleTaxExemptSettingPaneParent() {		
		return parent;
	}

}

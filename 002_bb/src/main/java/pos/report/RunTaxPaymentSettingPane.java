/*
 * Print-settings pane for the tax-payment report that holds only a language chooser.
 * checkInputAndGetData copies the owning RunTaxPaymentUI's VO into the inherited data field, which
 * RunTaxPaymentGenerator reads when it is constructed. getRunTaxPaymentUiParent gives the
 * generator that UI's table and visible filter for sorting and filtering.
 */
package pos.report;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

public class RunTaxPaymentSettingPane extends PrintSettingPane {
	private JLabel lbLanguage = new JLabel(BB2Translator.getString("PrintSettingUI.Language"));
	private LanguageComboBox txtLanguage = new LanguageComboBox();
	private RunTaxPaymentUI parent;

	public RunTaxPaymentSettingPane(RunTaxPaymentUI parent) {
		super(true);
		this.parent = parent;
		init();
		ClientUtil.setupWindow(this);
		// The client locale is preselected after the window setup.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	private void init() {
		setLayout(new TableLayout());
		this.add(lbLanguage, null);
		this.add(txtLanguage, null);
	}

	public String getLanguage() {
		// Returns the display text of the selected item, not its Locale; use getSelectedLocale for
		// the locale.
		return txtLanguage.getSelectedItem().toString();
	}

	public String getPrintFileName() {
		return CompanySettingsUtil.getString("RunTaxPaymentUI.Title");
	}

	public boolean checkInputAndGetData() throws Exception {
		data = parent.getVo();
		return true;
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return CompanySettingsUtil.getString("RunTaxPaymentUI.Title");
	}

	public RunTaxPaymentUI getRunTaxPaymentUiParent() {
		return this.parent;
	}
}

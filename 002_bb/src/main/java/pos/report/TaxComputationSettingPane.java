/*
 * Print settings for the standalone tax computation window: a language chooser preset to the
 * client locale, and a file name and dialog title taken from the same company setting key.
 * checkInputAndGetData copies the parent window's current {map, total} array into the inherited
 * data field and never rejects input.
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

public class TaxComputationSettingPane extends PrintSettingPane{
    private JLabel lbLanguage = new JLabel(BB2Translator.getString("PrintSettingUI.Language"));
    private LanguageComboBox txtLanguage = new LanguageComboBox();
	private TaxComputationUI parent;
	public TaxComputationSettingPane(TaxComputationUI parent){
		super(true);
		this.parent=parent;
		init();
        ClientUtil.setupWindow(this);
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}
	private void init() {
		setLayout(new TableLayout());
		add(lbLanguage, null);
        add(txtLanguage, null);
        
	}
	public String getLanguage() {
		// Returns the selected item's text and throws NullPointerException if nothing is selected.
		return txtLanguage.getSelectedItem().toString();
	}

	 public String getPrintFileName() {
		 return CompanySettingsUtil.getString("RunTaxPaymentUI.Title");
	   }
	public boolean checkInputAndGetData() throws Exception {
		data = parent.getData();
		return true;
	}
	public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }
	
	public String getPrintDialogTitle() {
        return CompanySettingsUtil.getString("RunTaxPaymentUI.Title");
    }
	public TaxComputationUI getTaxComputationUiParent() {
		return parent;
	}
	
}

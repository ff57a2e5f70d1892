/*
 * Supplies the print options for an AP prepayment: a language choice that gives the output locale,
 * and a yes/no choice that the template generator reads to decide whether to add the transactions
 * section. Input checking always succeeds. The print file name is the prepayment number shown in
 * the parent window.
 */
package bb.app.lite2.acc.apprepay;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;

public class ApPrepayUIPrintSettingPane extends PrintSettingPane{

	/**
	 * Package-private because the template generator reaches the displayed prepayment through
	 * parent.parent.vo.
	 */
	ApPrepayUI parent = null;

	JLabel lbAccountingInfo = new JLabel(AccountingUtil.getString("ApPrepayUIPrintSettingPane.AccountingInfo"));

	YesNoComboBox txtAccountingInfo = new YesNoComboBox(false);

	JLabel lbLanguage = new JLabel(AccountingUtil.getString("ApPrepayUIPrintSettingPane.Language"));

	LanguageComboBox txtLanguage = new LanguageComboBox();

	public ApPrepayUIPrintSettingPane(ApPrepayUI parent) {
		this.parent = parent;
		this.setLayout(new TableLayout());
		this.add(lbLanguage, null);
		this.add(txtLanguage, null);
		this.add(lbAccountingInfo, null);
		this.add(txtAccountingInfo, null);
	}

	@Override
	public boolean checkInputAndGetData() throws Exception {
		return true;
	}

	@Override
	public String getPrintDialogTitle() {
		return AccountingUtil.getString("ApPrepayUIPrintSettingPane.PrintAPPrepay");
	}

	@Override
	public String getPrintFileName() {
		return parent.txtappNumber.getText();
	}

	@Override
	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}
}

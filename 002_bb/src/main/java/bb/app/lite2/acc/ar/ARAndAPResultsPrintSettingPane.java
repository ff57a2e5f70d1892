/*
 * Print dialog pane for the AR and AP report: it shows a language selector and, once accepted,
 * hands the owning UI's result map to the print framework as its data.
 */
package bb.app.lite2.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

public class ARAndAPResultsPrintSettingPane extends PrintSettingPane {
	JLabel lbLanguage = new JLabel(SalesUtil
			.getString("ContractPricePrintSettingPane.Language"));

	LanguageComboBox txtLanguage = new LanguageComboBox();

	ARAndAPResultsUI parent;

	public ARAndAPResultsPrintSettingPane(ARAndAPResultsUI parent) {
		super(true);
		this.parent = parent;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		this.setLayout(new TableLayout());
		this.add(lbLanguage, null);
		this.add(txtLanguage, null);
	}

	/**
	 * Always accepts after trimming the text fields. The data is the parent's map itself, so it
	 * reflects whatever setVO installed last.
	 */
	public boolean checkInputAndGetData() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		this.data = parent.map;
		return true;

	}

	public String getPrintDialogTitle() {
		return SalesUtil.getString("ARAndAPResultsUI.IDARandAPPrice");
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	/**
	 * The file name and the dialog title both come from the same localized key.
	 */
	public String getPrintFileName() {
		return SalesUtil.getString("ARAndAPResultsUI.IDARandAPPrice");
	}
}

package bb.gui.acc.cm;

import bb.gui.ClientContext;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Print options of a credit memo: the language, and whether the manufacturer part numbers and the
 * incoterm description are printed (unless the variant leaves that choice out).
 */
public class CMPrintSettingPane extends PrintSettingPane {

	private CMInvoiceUI parent;

	private LanguageComboBox txtLanguage = new LanguageComboBox();

	private JCheckBox cbMFG = new JCheckBox(AccountingUtil.getString("CMPrintSettingPane.PrintMFGAndIncotermDesc"));

	public CMPrintSettingPane(CMInvoiceUI parent) {
		super(true);
		this.parent = parent;
		setLayout(new TableLayout(5, 0));
		add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.Language")));
		add(txtLanguage);
		// This is called from the constructor, before any subclass field is set. When it is false,
		// the checkbox is never shown or saved as an option.
		if (isPrintMFGAndIncotermDesc()) {
			add(new JLabel(""));
			add(cbMFG);
			addPrintOption("PrintMFG", cbMFG);
		}
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}

	protected String getID() {
		return "CREDITMEMO";
	}

	/**
	 * Whether the choice to print the manufacturer part numbers and incoterm is offered.
	 */
	protected boolean isPrintMFGAndIncotermDesc() {
		return true;
	}

	public boolean isPrintMFG() {
		// A hidden option never counts, even if the checkbox is selected.
		return isPrintMFGAndIncotermDesc() && cbMFG.isSelected();
	}

	public boolean checkInputAndGetData() throws Exception {
		// Printing stops when no credit memo is loaded.
		data = parent.getVo();
		return data != null;
	}

	public CMInvoiceUI getParentUI() {
		return parent;
	}

	public String getPrintFileName() {
		// Without a credit memo, the file is named "CreditMemo".
		return parent.getVo() == null ? "CreditMemo" : parent.getVo().getInvoiceNumber();
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return AccountingUtil.getString("CMPrintSettingPane.CreditMemoPrint");
	}
}

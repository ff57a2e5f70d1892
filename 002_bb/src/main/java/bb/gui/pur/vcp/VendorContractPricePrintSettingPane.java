/*
 * Print options for a vendor contract price; the only option is the print language, which starts
 * as the client's locale. The data to print is re-read from the parent window's current contract
 * at construction and in checkInputAndGetData, which succeeds only while that window holds a
 * contract. The file name is the contract number, or VCP when there is none.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of a vendor contract price: the language of the print; the data printed is the
 * contract shown.
 */
@SuppressWarnings("serial")
public class VendorContractPricePrintSettingPane extends PrintSettingPane {

	JLabel lbLanguage = new JLabel(PurchasingUtil.getString("VendorContractPricePrintSettingPane.Language"));

	LanguageComboBox txtLanguage = new LanguageComboBox();

	VendorContractPriceUIInterface parent = null;

	public VendorContractPricePrintSettingPane(VendorContractPriceUIInterface parent) {
		super(true);
		this.parent = parent;
		setLayout(new TableLayout());
		add(lbLanguage);
		add(txtLanguage);
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
		setData(parent.getVo());
	}

	public boolean checkInputAndGetData() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// Refreshed before the check, so a contract loaded after the pane opened is the one
		// printed.
		setData(parent.getVo());
		return getData() != null;
	}

	public VendorContractPriceVO getVo() {
		return parent.getVo();
	}

	public String getPrintFileName() {
		return parent.getVo() == null ? "VCP" : parent.getVo().getContractNumber();
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return PurchasingUtil.getString("VendorContractPricePrintSettingPane.Title");
	}
}

/*
 * Provides the print-options form for an RMA, with fields for the RMA number, whether private
 * notes print, and the language. The number is prefilled from the parent detail UI's RMA.
 * checkInputAndGetData turns the entered number into an RMA object stored in data, which
 * RmaPrintGenerator later reads. The locale and file name come straight from the language box and
 * the number field.
 */
package bb.app.lite2.sales.rma;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class RmaPrintSettingPane extends PrintSettingPane {
	private RmaDetailUI parent = null;

	private TableLayout layout = new TableLayout(30, 20);
	private JLabel jLabel2 = new JLabel(SalesUtil
			.getString("RmaPrintSettingPane.PrintPrivateNotes"));
	private YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
	private JLabel jLabelNO = new JLabel(SalesUtil
			.getString("RmaPrintSettingPane.RMA"));
	private JTextField txtRmaNO = new JTextField();
	private JLabel lbLanguage = new JLabel(SalesUtil
			.getString("RmaPrintSettingPane.Language"));
	private LanguageComboBox txtLanguage = new LanguageComboBox();

	public RmaPrintSettingPane(RmaDetailUI parent) {
		super(true);
		this.parent = parent;
		init();
		// init must run before this line, because it places txtRmaNO in the layout that this text
		// fills.
		this.txtRmaNO.setText(parent.vo.getRmaNumber());
	}

	private void init() {
		this.setLayout(layout);
		this.add(jLabelNO);
		this.add(txtRmaNO);
		this.add(jLabel2, null);
		this.add(txtPrintPrivateNotes);
		this.add(lbLanguage);
		this.add(txtLanguage);
	}

	@Override
	public boolean checkInputAndGetData() throws Exception {
		// Trimming first means a number typed with surrounding spaces still matches the open RMA.
		ClientUtil.trimWindowTextFields(this);
		// A case-insensitive match reuses the RMA already loaded in the parent and makes no server
		// call. Any other number is looked up on the server.
		if (parent.vo.getRmaNumber().equalsIgnoreCase(txtRmaNO.getText())) {
			data = parent.vo;
			return true;
		} else {
			data = SalesServerActionManager.getInstance().findRmaById(
					txtRmaNO.getText());
			// A null result means no RMA has that number. The user is told and false is returned,
			// leaving data null.
			if (data != null) {
				return true;
			} else {
				CommonUI.showMessage(this, SalesUtil.getString(
						"RmaPrintSettingPane.RMAdoesnotexist", txtRmaNO
								.getText()));
				return false;
			}
		}
	}

	@Override
	public String getPrintDialogTitle() {
		return SalesUtil
				.getString("RmaPrintSettingPane.ReturnMaterialAuthorizationPrint");
	}

	@Override
	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	@Override
	public String getPrintFileName() {
		// The print file name is the number as typed, trimmed once checkInputAndGetData has run.
		return txtRmaNO.getText();
	}

	public YesNoComboBox getTxtPrintPrivateNotes() {
		return txtPrintPrivateNotes;
	}
}

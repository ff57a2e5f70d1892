package bb.app.lite2.acc.ap;

import bb.common.AccountsPayableVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Print options of a payable: the number of the payable to print (the one shown at first), the
 * language, and whether comments and private notes are printed. Another number is looked up when
 * the options are confirmed.
 */
public class APPrintSettingPane extends PrintSettingPane {
	private static final long serialVersionUID = 1L;

	private final AccountsPayableVO current;

	final JTextField txtNumber = new JTextField();

	final LanguageComboBox txtLanguage = new LanguageComboBox();

	final YesNoComboBox txtPrintComments = new YesNoComboBox(false);

	final YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);

	public APPrintSettingPane(APDetailUI parent) {
		// Prints the payable the detail UI is showing.
		this(parent.vo);
	}

	/**
	 * current is the payable (or debit memo) shown by the detail UI.
	 */
	protected APPrintSettingPane(AccountsPayableVO current) {
		super(true);
		this.current = current;
		setLayout(new TableLayout());
		add(new JLabel(AccountingUtil.getString(getNumberLabelKey())));
		add(txtNumber);
		add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.Language")));
		add(txtLanguage);
		add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.PrintComments")));
		add(txtPrintComments);
		add(new JLabel(AccountingUtil.getString("CMPrintSettingPane.PrintPrivateNotes")));
		add(txtPrintPrivateNotes);
		// With no current payable, the number starts empty and has to be typed.
		if (current != null)
			txtNumber.setText(current.getApNumber());
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
		addPrintOption("PRINT_COMMENTS", txtPrintComments);
		addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
	}

	protected String getNumberLabelKey() {
		return "APPrintSettingPane.APNumber";
	}

	protected String getID() {
		return "AP";
	}

	/**
	 * The payable with the given number, read from the server.
	 */
	protected AccountsPayableVO find(String number) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findAPByPk(number);
	}

	public boolean checkInputAndGetData() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		String number = txtNumber.getText();
		// A number that matches the shown payable, ignoring case, reuses that object without
		// asking the server.
		if (current != null && current.getApNumber().equalsIgnoreCase(number)) {
			data = current;
			return true;
		}
		// Any other number is read from the server; null means there is no such payable, and the
		// dialog stays open after the message.
		data = find(number);
		if (data != null)
			return true;
		CommonUI.showMessage(this, AccountingUtil.getString("APPrintSettingPane.DoesNotExist", number));
		return false;
	}

	boolean isPrintComments() {
		return txtPrintComments.getValue();
	}

	boolean isPrintPrivateNotes() {
		return txtPrintPrivateNotes.getValue();
	}

	/**
	 * The typed number, already trimmed, becomes the file name.
	 */
	public String getPrintFileName() {
		return txtNumber.getText();
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return AccountingUtil.getString("APPrintSettingPane.Title");
	}
}

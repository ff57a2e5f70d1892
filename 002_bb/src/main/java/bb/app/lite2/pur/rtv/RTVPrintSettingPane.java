/*
 * Print-settings form for a return to vendor. Label and control pairs are added in row order; the
 * RTV number is prefilled from the parent window, and the language defaults to the client locale.
 * Eight of the controls are registered with addPrintOption under fixed option names. Before
 * printing, checkInputAndGetData looks up the RTV by the typed number and stores it in the
 * inherited data field, and the same number serves as the print file name. Choosing "ARRIVAL DATE"
 * as the date type hides the transit-time row.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Print settings of a return to vendor: which RTV, in which language, and what to print.
 */
public class RTVPrintSettingPane extends PrintSettingPane {

	TableLayout layout = new TableLayout(5, 0);

	JLabel lbRTVNumber = new JLabel();
	JLabel lbLanguage = new JLabel(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.Language"));
	JLabel lbPrintMFG = new JLabel();
	JLabel lbPrintPurchaseUnitAndQty = new JLabel(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PurchaseUnitAndQty"));
	YesNoComboBox cbPrintPurchaseUnitAndQty = new YesNoComboBox(false);
	JLabel lbPrintTransitTime = new JLabel();
	JLabel lbPrintDateType = new JLabel(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintDateType"));
	JLabel lbOverall = new JLabel();
	JLabel lbPrintCompletedItems = new JLabel();
	JLabel lbAcknowledgmentRequired = new JLabel();
	JLabel lbCertificateRequired = new JLabel();
	JLabel lbPrintComments = new JLabel();
	JLabel lbPrintPrivateNotes = new JLabel();
	JLabel lbPrintDebitAccount = new JLabel(
			PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintDebitAccount"));

	YesNoComboBox txtDebitAccount = new YesNoComboBox(false);
	JTextField txtRTVNumber = new JTextField();
	LanguageComboBox txtLanguage = new LanguageComboBox();
	YesNoComboBox txtPrintTransitTime = new YesNoComboBox(false);
	/**
	 * These two strings are compared again in checkDateType, so any change to them must be made in
	 * both places.
	 */
	DateTypeComboBox txtPrintDateType = new DateTypeComboBox(new String[] {
			"SHIP DATE", "ARRIVAL DATE"});
	PrintOverallComboBox txtOverall = new PrintOverallComboBox();
	PrintCompletedItemsComboBox txtPrintCompletedItems = new PrintCompletedItemsComboBox();
	YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
	YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
	YesNoComboBox txtPrintComments = new YesNoComboBox();
	YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);

	/**
	 * Set once in the constructor, which reads parent.vo right away, so the parent's RTV must
	 * already be loaded.
	 */
	RTVUI parent = null;

	/**
	 * The RTV number field is prefilled from the parent's RTV, and the per-option print settings
	 * are registered.
	 */
	public RTVPrintSettingPane(RTVUI parent) {
		super(true);
		this.parent = parent;
		// Passing true includes the RTV number row at the top of the form.
		jbInit(true);
		txtRTVNumber.setText(parent.vo.getReturnToVendorNumber());
		// The language starts at the client's locale; getSelectedLocale later reports whatever the
		// user has picked.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());

		// print option.
		addPrintOption("PRINT_TRANSITTIME", txtPrintTransitTime);
		addPrintOption("PRINT_DATETYPE", txtPrintDateType);
		addPrintOption("PRINT_OVERALL", txtOverall);
		addPrintOption("PRINT_COMPLETEDITEMS", txtPrintCompletedItems);
		addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
		addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
		addPrintOption("PRINT_COMMENTS", txtPrintComments);
		addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
	}

	protected String getID() {
		return "RTV";
	}

	/**
	 * Adds components in label-then-control pairs, so their order determines the rows. With
	 * isShowRTVNumber false, the RTV number row is left out and the form starts with the language
	 * row.
	 */
	private void jbInit(boolean isShowRTVNumber) {
		this.setLayout(layout);
		lbRTVNumber.setText(PurchasingUtil.getString("RTVPrintSettingPane.RTVNumber"));
		lbPrintMFG.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintMFR"));
		lbPrintTransitTime.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintTransitTime"));
		lbOverall.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.OverallLineitemDISCOUNTS"));
		lbPrintCompletedItems.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintCompletedItems"));
		lbAcknowledgmentRequired
				.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.AcknowledgmentRequired"));
		lbCertificateRequired
				.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.CertificateofConformanceRequired"));
		lbPrintComments.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintComments"));
		lbPrintPrivateNotes.setText(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintPrivateNotes"));
		if (isShowRTVNumber) {
			this.add(lbRTVNumber);
			this.add(txtRTVNumber);
		}
		this.add(lbLanguage);
		this.add(txtLanguage);
		this.add(lbPrintPurchaseUnitAndQty);
		this.add(cbPrintPurchaseUnitAndQty);
		this.add(lbPrintDateType);
		this.add(txtPrintDateType);
		this.add(lbPrintTransitTime);
		this.add(txtPrintTransitTime);
		this.add(lbPrintDebitAccount);
		this.add(txtDebitAccount);
		this.add(lbOverall);
		this.add(txtOverall);
		this.add(lbPrintCompletedItems);
		this.add(txtPrintCompletedItems);
		this.add(lbAcknowledgmentRequired);
		this.add(txtAcknowledgmentRequired);
		this.add(lbCertificateRequired);
		this.add(txtCertificateRequired);
		this.add(lbPrintComments);
		this.add(txtPrintComments);
		this.add(lbPrintPrivateNotes);
		this.add(txtPrintPrivateNotes);

		// The listener is attached only here, and checkDateType is not called during construction.
		// The transit-time row therefore stays visible until the selection changes.
		txtPrintDateType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkDateType();
			}
		});
	}

	public void checkDateType() {
		// Compares using the constant on the left, so a null selection falls into the else branch
		// and shows the transit-time row.
		if ("ARRIVAL DATE".equals(txtPrintDateType.getSelectedItem())) {
			lbPrintTransitTime.setVisible(false);
			txtPrintTransitTime.setVisible(false);
		} else {
			lbPrintTransitTime.setVisible(true);
			txtPrintTransitTime.setVisible(true);
		}
	}

	public boolean checkInputAndGetData() throws Exception {
		// Trims the text fields first, so a number typed with surrounding spaces still matches,
		// and the trimmed text is what gets looked up and shown in the message.
		ClientUtil.trimWindowTextFields(this);
		// The fetched RTV is kept in the inherited data field.
		data = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(txtRTVNumber.getText());
		// A null result means no RTV has this number. The message names the trimmed text and the
		// print is not started.
		if (data != null) {
			return true;
		} else {
			CommonUI.showMessage(this, PurchasingUtil.getString( 
					"RTVPrintSettingPane.RTVNumberdoesnotexist", txtRTVNumber.getText()));
			return false;
		}
	}

	public String getPrintFileName() {
		// Once checkInputAndGetData has run, this is the trimmed RTV number.
		return txtRTVNumber.getText();
	}

	/*
	 * get selected locale
	 */
	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return PurchasingUtil.getString("RTVPrintSettingPane.RTVPrint");
	}
}

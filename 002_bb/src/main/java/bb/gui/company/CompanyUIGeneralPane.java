/*
 * Lays out the company's general settings as four titled groups, added in the order general,
 * address, sales and engineering. Each group is a panel from CompanySettingsUtil.createPane,
 * filled with alternating label and field pairs whose label text comes from
 * CompanySettingsUtil.getString by key. The fields start empty. setVO and getVO only store and
 * return a CompanyVO and do not copy any of its values into the fields.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartNumberGenerateTypeTextField;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.swing.browserpane.OpenUrlBrowserPane;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The general settings of the company as the company window shows them, in groups: the company,
 * its addresses, sales and engineering. The window fills the fields.
 */
public class CompanyUIGeneralPane extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are package-visible rather than private, so other classes in bb.gui.company can reach
	 * them directly. Each one is created here and added to exactly one group in the constructor.
	 */
	CompanyIdBrowsePane txtCompanyID = new CompanyIdBrowsePane();

	DisplayTextField txtName = new DisplayTextField();

	DisplayTextField txtCurrency = new DisplayTextField();

	DisplayTextField txtSystemLanguage = new DisplayTextField();

	/**
	 * Yes/no settings use BooleanTextField, while names, numbers and codes use DisplayTextField.
	 */
	BooleanTextField txtNonEnlishAllowed = new BooleanTextField();

	DisplayTextField txtTimeZone = new DisplayTextField();

	BooleanTextField txtShowTimeZone = new BooleanTextField();

	OpenUrlBrowserPane btnHome = new OpenUrlBrowserPane();

	DisplayTextField txtSG = new DisplayTextField();

	/**
	 * The bill-to, ship-to and return addresses each get their own AddressBrowserPane, and all
	 * three are built with the DEPARTMENT address type from Constant.CVAddressType.
	 */
	AddressBrowserPane txtBillTo = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);

	AddressBrowserPane txtShipTo = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);

	AddressBrowserPane txtReturnAddress = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);

	BooleanTextField txtSeparateCVAddress = new BooleanTextField();

	DisplayTextField txtCustomerRFQReceiverEmail = new DisplayTextField();

	DisplayTextField txtCSR = new DisplayTextField();

	DisplayTextField txtSDOD = new DisplayTextField();

	DisplayTextField txtValid = new DisplayTextField();

	DisplayTextField txtDaysOverdue = new DisplayTextField();

	DisplayTextField txtDaysCurrent = new DisplayTextField();

	BooleanTextField txtProductSaleDate = new BooleanTextField();

	BooleanTextField txtCustomerInstruction = new BooleanTextField();

	BooleanTextField txtUseOrderChangeApproval = new BooleanTextField();

	BooleanTextField txtPrintBarcodeForOrder = new BooleanTextField();

	BooleanTextField txtMpnUsedOneTime = new BooleanTextField();

	BooleanTextField txtUpcasePartDescription = new BooleanTextField();

	BooleanTextField txtUseBomApproval = new BooleanTextField();

	DisplayTextField txtPartLengthMin = new DisplayTextField();

	DisplayTextField txtPartLengthMax = new DisplayTextField();

	/**
	 * The part number generation type has its own field class, unlike the other engineering
	 * values.
	 */
	PartNumberGenerateTypeTextField txtPartNumberGenerateType = new PartNumberGenerateTypeTextField();

	DisplayTextField txtPartNumberSeqLength = new DisplayTextField();

	/**
	 * Created with no text or icon, and nothing in this class sets either, so any logo must be put
	 * on it by other code.
	 */
	JLabel lbLogoPicture = new JLabel();

	/**
	 * The object last passed to setVO, or null until then.
	 */
	private CompanyVO vo = null;

	public CompanyUIGeneralPane()
	{
		// A 10-pixel empty margin on every side keeps the groups away from the window edge.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new VerticalLayout());
		// One variable holds each group in turn. Each group is reassigned to a new panel and added
		// to this pane before the next one is built, so every add(pane) must come before the next
		// createPane call or that group is never shown.
		JPanel pane = null;
		// Each row is a label followed by its field. The group panel receives them as one flat
		// sequence, so only their order pairs each label with its field, and the two add calls
		// must stay together.
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.General"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ID")));
		pane.add(txtCompanyID);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CompanyName")));
		pane.add(txtName);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Currency")));
		pane.add(txtCurrency);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SystemLanguage")));
		pane.add(txtSystemLanguage);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.NonEnglishAllowed")));
		pane.add(txtNonEnlishAllowed);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.TimeZone")));
		pane.add(txtTimeZone);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ShowTimeZone")));
		pane.add(txtShowTimeZone);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Home")));
		pane.add(btnHome);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SG")));
		pane.add(txtSG);
		// The logo row pairs its label with a plain JLabel rather than a text field.
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.Logo")));
		pane.add(lbLogoPicture);
		add(pane);

		// The address group holds the three address panes and the separate-address flag.
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Address"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.BillTo")));
		pane.add(txtBillTo);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ShipTo")));
		pane.add(txtShipTo);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ReturnAddress")));
		pane.add(txtReturnAddress);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SeparateCVAddress")));
		pane.add(txtSeparateCVAddress);
		add(pane);

		// The sales group holds ten rows, from the RFQ receiver e-mail through the order barcode
		// flag.
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Sales"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CustomerRFQReceiverEmail")));
		pane.add(txtCustomerRFQReceiverEmail);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CSR")));
		pane.add(txtCSR);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ShowDCodeOrDiscount")));
		pane.add(txtSDOD);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ListPriceValidDays")));
		pane.add(txtValid);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DaysOverdue")));
		pane.add(txtDaysOverdue);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DaysCurrent")));
		pane.add(txtDaysCurrent);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ProductSaleDate")));
		pane.add(txtProductSaleDate);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.CustomerInstruction")));
		pane.add(txtCustomerInstruction);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UseOrderChangeApproval")));
		pane.add(txtUseOrderChangeApproval);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PrintBarcodeForOrder")));
		pane.add(txtPrintBarcodeForOrder);
		add(pane);

		// The engineering group holds the part number rules: flags, the minimum and maximum
		// length, the generation type and the sequence length.
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Engineering"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.MpnUsedOneTime")));
		pane.add(txtMpnUsedOneTime);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UpcasePartDescription")));
		pane.add(txtUpcasePartDescription);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UseBomApproval")));
		pane.add(txtUseBomApproval);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PartLengthMin")));
		pane.add(txtPartLengthMin);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PartLengthMax")));
		pane.add(txtPartLengthMax);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PartNumberGenerateType")));
		pane.add(txtPartNumberGenerateType);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PartNumberSeqLength")));
		pane.add(txtPartNumberSeqLength);
		add(pane);
	}

	/**
	 * Keeps the settings shown.
	 */
	public void setVO(CompanyVO vo)
	{
		// Only the reference is stored. The fields are not filled from it here and keep whatever
		// values they had.
		this.vo = vo;
	}

	/**
	 * Returns the same object given to setVO, or null if setVO was never called.
	 */
	public CompanyVO getVO()
	{
		return vo;
	}
}

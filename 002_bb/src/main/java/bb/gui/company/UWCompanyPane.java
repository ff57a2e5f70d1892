/*
 * Edits a company's general settings as a single update step. setVO copies a CompanyVO into text
 * fields and check boxes grouped under General, Sales and Engineering. beforeLeave and
 * beforeFinish both copy the fields back through writeToVO, changing the same CompanyVO object in
 * place, so whoever passed it in sees the edits. Until a VO is set, both hooks let the step go
 * without touching anything.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.VerticalLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The step of the company editor: the general settings that the company window shows, as fields
 * to change. Leaving the step writes them into the settings being edited.
 */
public class UWCompanyPane extends UpdateStepPane
{
	private static final long serialVersionUID = 1L;

	JTextField txtName = new JTextField();

	JTextField txtHome = new JTextField();

	JTextField txtSG = new JTextField();

	JCheckBox txtNonEnlishAllowed = new JCheckBox();

	JTextField txtCustomerRFQReceiverEmail = new JTextField();

	JTextField txtCSR = new JTextField();

	JTextField txtDaysOverdue = new JTextField();

	JTextField txtDaysCurrent = new JTextField();

	JCheckBox txtProductSaleDate = new JCheckBox();

	JCheckBox txtCustomerInstruction = new JCheckBox();

	JCheckBox txtUseOrderChangeApproval = new JCheckBox();

	JCheckBox txtPrintBarcodeForOrder = new JCheckBox();

	JCheckBox txtShowTimeZone = new JCheckBox();

	JCheckBox txtSeparateCVAddress = new JCheckBox();

	JCheckBox txtMpnUsedOneTime = new JCheckBox();

	JCheckBox txtUpcasePartDescription = new JCheckBox();

	JCheckBox txtUseBomApproval = new JCheckBox();

	JTextField txtPartLengthMin = new JTextField();

	JTextField txtPartLengthMax = new JTextField();

	/**
	 * The settings being edited. They stay null until setVO gives one, and while null, writeToVO
	 * writes nothing and returns true.
	 */
	private CompanyVO vo = null;

	public UWCompanyPane()
	{
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new VerticalLayout());
		// Each section is a panel from createPane titled by a resource string; addRow fills it
		// with one label followed by its field, row after row.
		JPanel pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.General"));
		addRow(pane, "CompanyUI.CompanyName", txtName);
		addRow(pane, "CompanyUI.Home", txtHome);
		addRow(pane, "CompanyUI.SG", txtSG);
		addRow(pane, "CompanyUI.NonEnglishAllowed", txtNonEnlishAllowed);
		addRow(pane, "CompanyUI.ShowTimeZone", txtShowTimeZone);
		addRow(pane, "CompanyUI.SeparateCVAddress", txtSeparateCVAddress);
		add(pane);
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Sales"));
		addRow(pane, "CompanyUI.CustomerRFQReceiverEmail", txtCustomerRFQReceiverEmail);
		addRow(pane, "CompanyUI.CSR", txtCSR);
		addRow(pane, "CompanyUI.DaysOverdue", txtDaysOverdue);
		addRow(pane, "CompanyUI.DaysCurrent", txtDaysCurrent);
		addRow(pane, "CompanyUI.ProductSaleDate", txtProductSaleDate);
		addRow(pane, "CompanyUI.CustomerInstruction", txtCustomerInstruction);
		addRow(pane, "CompanyUI.UseOrderChangeApproval", txtUseOrderChangeApproval);
		addRow(pane, "CompanyUI.PrintBarcodeForOrder", txtPrintBarcodeForOrder);
		add(pane);
		pane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Engineering"));
		addRow(pane, "CompanyUI.MpnUsedOneTime", txtMpnUsedOneTime);
		addRow(pane, "CompanyUI.UpcasePartDescription", txtUpcasePartDescription);
		addRow(pane, "CompanyUI.UseBomApproval", txtUseBomApproval);
		addRow(pane, "CompanyUI.PartLengthMin", txtPartLengthMin);
		addRow(pane, "CompanyUI.PartLengthMax", txtPartLengthMax);
		add(pane);
	}

	/**
	 * Adds the label text read for key and then the field, always in that order, so each field
	 * sits right after its own label.
	 */
	private void addRow(JPanel pane, String key, java.awt.Component field)
	{
		pane.add(new JLabel(CompanySettingsUtil.getString(key)));
		pane.add(field);
	}

	public void setVO(CompanyVO vo)
	{
		this.vo = vo;
		// A null VO only clears the reference; the fields keep whatever they last showed.
		if (vo == null)
			return;
		txtName.setText(vo.getCompanyName());
		txtHome.setText(vo.getHome());
		txtSG.setText(vo.getSg());
		txtNonEnlishAllowed.setSelected(vo.isNonEnglishAllowed());
		txtShowTimeZone.setSelected(vo.isShowTimeZone());
		txtSeparateCVAddress.setSelected(vo.isSeparateCV());
		txtCustomerRFQReceiverEmail.setText(vo.getCustomerRFQReceiverEmail());
		txtCSR.setText(vo.getCsrReceiverEmail());
		// Numeric settings that may be null show as an empty field, and toByte turns an empty
		// field back into null, so an unset value survives a round trip.
		txtDaysOverdue.setText(vo.getDaysOverdue() == null ? "" : vo.getDaysOverdue().toString());
		txtDaysCurrent.setText(vo.getDaysCurrent());
		txtProductSaleDate.setSelected(vo.isProductSaleDate());
		txtCustomerInstruction.setSelected(vo.isCustomerInstruction());
		txtUseOrderChangeApproval.setSelected(vo.isUseOrderChangeApproval());
		txtPrintBarcodeForOrder.setSelected(vo.isPrintBarCodeForOrder());
		txtMpnUsedOneTime.setSelected(vo.isMpnUsedOneTime());
		// The upcase flag is kept as text: any non-empty value checks the box, while null or ""
		// leaves it clear. writeToVO writes "Y" or "" back.
		txtUpcasePartDescription.setSelected(vo.getUpcaseDescription() != null && vo.getUpcaseDescription().length() > 0);
		txtUseBomApproval.setSelected(vo.isUseBomApproval());
		txtPartLengthMin.setText(vo.getPartNumberMinLength() == null ? "" : vo.getPartNumberMinLength().toString());
		txtPartLengthMax.setText(vo.getPartNumberMaxLength() == null ? "" : vo.getPartNumberMaxLength().toString());
	}

	public String getTitle()
	{
		return CompanySettingsUtil.getString("CompanyEditUI.Title");
	}

	public boolean beforeLeave()
	{
		return writeToVO();
	}

	public boolean beforeFinish()
	{
		return writeToVO();
	}

	private boolean writeToVO()
	{
		if (vo == null)
			return true;
		// Trimming first means the checks and the values saved below see no outer spaces, so a
		// name of only spaces counts as missing and the step stays.
		ClientUtil.trimWindowTextFields(this);
		if (ClientUtil.isNullString(CompanySettingsUtil.getString("CompanyUI.CompanyName"), txtName, this))
			return false;
		Byte daysOverdue;
		Byte minLength;
		Byte maxLength;
		// All three numbers are parsed before any setter runs, so a bad number leaves the VO
		// exactly as it was.
		try
		{
			daysOverdue = toByte(txtDaysOverdue.getText());
			minLength = toByte(txtPartLengthMin.getText());
			maxLength = toByte(txtPartLengthMax.getText());
		}
		catch (NumberFormatException e)
		{
			// Anything that is not a whole number from -128 to 127, such as "200" or "1.5", ends
			// here, and returning false keeps the user on the step.
			CommonUI.showMessage(this, CompanySettingsUtil.getString("UWCompanyPane.InvalidNumber"));
			return false;
		}
		vo.setCompanyName(txtName.getText());
		vo.setHome(txtHome.getText());
		vo.setSg(txtSG.getText());
		vo.setNonEnglishAllowed(txtNonEnlishAllowed.isSelected());
		vo.setShowTimeZone(txtShowTimeZone.isSelected());
		vo.setSeparateCV(txtSeparateCVAddress.isSelected());
		vo.setCustomerRFQReceiverEmail(txtCustomerRFQReceiverEmail.getText());
		vo.setCsrReceiverEmail(txtCSR.getText());
		vo.setDaysOverdue(daysOverdue);
		vo.setDaysCurrent(txtDaysCurrent.getText());
		vo.setProductSaleDate(txtProductSaleDate.isSelected());
		vo.setCustomerInstruction(txtCustomerInstruction.isSelected());
		vo.setUseOrderChangeApproval(txtUseOrderChangeApproval.isSelected());
		vo.setPrintBarCodeForOrder(txtPrintBarcodeForOrder.isSelected());
		vo.setMpnUsedOneTime(txtMpnUsedOneTime.isSelected());
		// Stored as "Y" when checked and "" when not, the same two states setVO reads back.
		vo.setUpcaseDescription(txtUpcasePartDescription.isSelected() ? "Y" : "");
		vo.setUseBomApproval(txtUseBomApproval.isSelected());
		vo.setPartNumberMinLength(minLength);
		vo.setPartNumberMaxLength(maxLength);
		return true;
	}

	/**
	 * Empty text means no value: "" gives null, "12" gives 12, and "200" throws
	 * NumberFormatException because it is outside the range of a byte.
	 */
	private static Byte toByte(String text)
	{
		return text.length() == 0 ? null : Byte.valueOf(text);
	}
}

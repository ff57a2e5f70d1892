/*
 * A single wizard step that edits an existing company unit. The constructor fills the fields from
 * the given VO, and the ID is only displayed, never edited. On leaving the step, text fields are
 * trimmed and five required fields are checked. Only then are the edited values written back into
 * that same VO object, which the wizard's finish action sends to the server. Cancelling asks for
 * confirmation, while finishing and help add no checks of their own.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.UpdateStep;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import calralia.swing.LabelValueLayout;

public class UWCompanyUnitPane extends JPanel implements UpdateStep
{
	private DisplayTextField txtID = new DisplayTextField();
	private JTextField txtName = new JTextField();
	private JTextField txtType = new JTextField();
	private JTextArea txtComments = new JTextArea();
	private AddressBrowserPickPane txtBillTo = new AddressBrowserPickPane(Constant.CVAddressType.DEPARTMENT);
	private AddressBrowserPickPane txtShipTo = new AddressBrowserPickPane(Constant.CVAddressType.DEPARTMENT);
	private AddressBrowserPickPane txtReturnAddress = new AddressBrowserPickPane(Constant.CVAddressType.DEPARTMENT);

	private CompanyUnitVO vo = null;

	public UWCompanyUnitPane(CompanyUnitVO vo)
	{
		// The layout and components are built before the values are set, so a null VO just leaves
		// every field empty.
		init();
		this.vo = vo;
		if(vo != null)
		{
			txtID.setText(vo.getId());
			txtName.setText(vo.getName());
			txtType.setText(vo.getType());
			txtComments.setText(vo.getComments());
			txtBillTo.setText(vo.getBillto());
			txtShipTo.setText(vo.getShipto());
			txtReturnAddress.setText(vo.getReturnto());
		}
	}

	private void init()
	{
		setLayout(new LabelValueLayout(false));
		add(new JLabel(CompanySettingsUtil.getString("UWCompanyUnitPane.ID")));
		add(txtID);
		add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("UWCompanyUnitPane.Name"))));
		add(txtName);
		add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("UWCompanyUnitPane.Type"))));
		add(txtType);
		add(new JLabel(CompanySettingsUtil.getString("UWCompanyUnitPane.Comments")));
		// Eight visible rows, wrapped at character boundaries, so long words can break in the
		// middle.
		txtComments.setRows(8);
		txtComments.setLineWrap(true);
		txtComments.setWrapStyleWord(false);
		add(new JScrollPane(txtComments));
		add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("UWCompanyUnitPane.BillToAddress"))));
		add(txtBillTo);
		add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("UWCompanyUnitPane.ShipToAddress"))));
		add(txtShipTo);
		add(new JLabel(ClientUtil.getRequisiteLabelString(CompanySettingsUtil.getString("UWCompanyUnitPane.ReturnAddressIDonPrinting"))));
		add(txtReturnAddress);
	}

	public void afterActive()
	{
	}

	public boolean beforeCancel()
	{

		int answer = CommonUI.showCancelWarningMessage(this);
		// Cancelling goes ahead only when the user answers YES. Any other answer, including
		// closing the dialog, keeps the wizard open.
		return answer == JOptionPane.YES_OPTION;
	}

	public boolean beforeFinish()
	{
		// Always allows finishing. The required-field checks and the copy into the VO happen in
		// beforeLeave, not here.
		return true;
	}

	public void doHelp()
	{
	}

	public boolean isCancelable()
	{
		return true;
	}

	public boolean isFinishable()
	{
		return true;
	}

	public boolean beforeLeave()
	{
		// Trimming comes first, so text made only of spaces counts as empty for the required-field
		// check that follows.
		ClientUtil.trimWindowTextFields(this);
		// The five fields are checked against five labels in the same order, with trailing colons
		// removed for the message. Comments is the only editable field that is optional.
		if(!CommonUI.showInputRequired(new JTextField[] { txtName, txtType, txtBillTo.getTextField(),txtShipTo.getTextField(), txtReturnAddress.getTextField()}, 
				new String[] {StringUtil.removeLastColon(CompanySettingsUtil.getString("UWCompanyUnitPane.Name")),
				StringUtil.removeLastColon(CompanySettingsUtil.getString("UWCompanyUnitPane.Type")),
				StringUtil.removeLastColon(CompanySettingsUtil.getString("UWCompanyUnitPane.BillToAddress")),
				StringUtil.removeLastColon(CompanySettingsUtil.getString("UWCompanyUnitPane.ShipToAddress")),
				StringUtil.removeLastColon(CompanySettingsUtil.getString("UWCompanyUnitPane.ReturnAddressIDonPrinting"))}))
		{
			return false;
		}
		// The fields are copied into the VO passed to the constructor, and the unit ID is left
		// unchanged. With a null VO, the step still returns true, but nothing is written.
		if(vo != null)
		{
			vo.setName(txtName.getText());
			vo.setType(txtType.getText());
			vo.setComments(txtComments.getText());
			vo.setBillto(txtBillTo.getText());
			vo.setShipto(txtShipTo.getText());
			vo.setReturnto(txtReturnAddress.getText());
		}
		return true;
	}
}

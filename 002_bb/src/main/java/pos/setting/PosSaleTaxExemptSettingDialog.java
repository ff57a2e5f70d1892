/*
 * A modal dialog that edits the tax-exemption and payment fields of one customer or vendor address
 * and saves them to the server. The constructor loads the full address record for the given row
 * through setVO and then builds the form in init. The OK button runs updateCustomer, which
 * validates the form, copies its values into the loaded record, saves it, clicks the parent pane's
 * refresh button and closes the dialog. The valid date, tax type and sales tax number fields are
 * visible only while duty-free is selected. That rule is applied once when the record loads and
 * again each time the duty-free combo changes.
 */
package pos.setting;

import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.PayableMethodComboBox;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.BooleanComboBox;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TaxTypeComboBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * @Function: 客户税收设定对话框
 *
 */
@SuppressWarnings("serial")
public  class PosSaleTaxExemptSettingDialog extends JDialog
{
	/**
	 * The dialog is disposed only after a successful save in updateCustomer; after a failed
	 * validation or a server error it stays open.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,close");
	private PosSaleTaxExemptSettingPane parent;
	/**
	 * Full address record fetched in setVO and changed in place by updateCustomer; it stays null
	 * if infoVO is null or the fetch fails.
	 */
	private CustomerVendorAddressVO vo;

	private JLabel lDutyFree = new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.DutyFree"));
	private BooleanComboBox txtDutyFree = new BooleanComboBox(false, false);

	private JLabel lValidDate = new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.ValidDate"));
	private JDatePicker txtValidDate = new JDatePicker();

	private JLabel lbSalesTaxNumber = new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.SalesTaxNumber"));
	private JTextField txtSalesTaxNumber = new JTextField();

	// 1 base info pane
	private DisplayTextField txtID = new DisplayTextField(true);
	private JTextField txtName = new DisplayTextField();
	
	private JLabel lbTaxType = new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.TaxType"));
	private TaxTypeComboBox txtTaxType = new TaxTypeComboBox();
	
	private PayableMethodComboBox cbPM;
	private BooleanComboBox txtByInvoice ;
	
	public PosSaleTaxExemptSettingDialog(PosSaleTaxExemptSettingPane parent, CustomerVendorAddressInfoVO infoVO)
	{
		super(ClientUtil.getWindowForComponent(parent));
		// These two combos must exist before setVO runs, because setVO sets their selections from
		// the loaded record.
		this.cbPM = new PayableMethodComboBox(false);
		this.txtByInvoice = new BooleanComboBox(false, false);
		setModal(true);
		setSize(new Dimension(500, 300));
		// infoVO must be non-null here, since its ID is read for the title before setVO checks it
		// for null.
		setTitle(AddressUtil.getString("PosSaleTaxExemptSettingDialog.Title", infoVO.getId()));
		this.parent = parent;
		// setVO runs before init attaches the duty-free listener, so setVO sets field visibility
		// itself instead of relying on that listener.
		setVO(infoVO);
		init();

		ClientUtil.setupWindow(this);

	}

	private void init()
	{
		JPanel mainPane = new JPanel(new TableLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		// base info pane
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPane.add(new JLabel(AddressUtil.getString("SGUserDetailUI.CustomerID")), null);
		mainPane.add(txtID, null);

		mainPane.add(new JLabel(AddressUtil.getString("CVAddressUIGeneralPane.Name")), null);
		mainPane.add(txtName, null);

		mainPane.add(lDutyFree, null);
		mainPane.add(txtDutyFree, null);

		mainPane.add(lValidDate, null);
		mainPane.add(txtValidDate, null);
		
		mainPane.add(lbTaxType,null);
		mainPane.add(txtTaxType,null);
		
		mainPane.add(lbSalesTaxNumber,null);
		mainPane.add(txtSalesTaxNumber,null);
		
		mainPane.add(new JLabel(AddressUtil.getString("CustomerVendorAddressInfoVO.DefaultAccount")));
		mainPane.add(cbPM,null);
		
		mainPane.add(new JLabel(AddressUtil.getString("PosSaleTaxExemptSettingDialog.ByInvoice")));
		mainPane.add(txtByInvoice, null);
		
		// These are the three fields that updateCustomer requires when duty-free is selected.
		ClientUtil.setRequisiteLabel(lValidDate);
		ClientUtil.setRequisiteLabel(lbTaxType);
		ClientUtil.setRequisiteLabel(lbSalesTaxNumber);
		
		setLayout(new BorderLayout());
		add(mainPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);

		buttonPane.getOkButton().addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				updateCustomer();
			}

		});

		txtDutyFree.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				// Hiding the fields does not clear them; on save, updateCustomer ignores them and
				// blanks them in the record when duty-free is off.
				if((Boolean)txtDutyFree.getSelectedItem()){
					lValidDate.setVisible(true);
					txtValidDate.setVisible(true);
					
					lbTaxType.setVisible(true);
					txtTaxType.setVisible(true);
					
					lbSalesTaxNumber.setVisible(true);
					txtSalesTaxNumber.setVisible(true);
					
				}else{
					lValidDate.setVisible(false);
					txtValidDate.setVisible(false);
					
					lbSalesTaxNumber.setVisible(false);
					txtSalesTaxNumber.setVisible(false);
					
					lbTaxType.setVisible(false);
					txtTaxType.setVisible(false);
				}
			}

		});

	}

	private void setVO(CustomerVendorAddressInfoVO infoVO)
	{
		try
		{
			if (infoVO != null)
			{
				// The table row only carries an info object, so the editable record is reloaded by
				// ID. On a server error the exception is shown and the form stays empty.
				vo = AddressServerActionManager.getInstance().getCustomerVendorAddressById(infoVO.getId());
				txtID.setText(vo.getId());
				txtName.setText(vo.getName());
				txtDutyFree.setSelectedItem(vo.isDutyFree());
				txtSalesTaxNumber.setText(vo.getSalesTaxNumber());
				cbPM.setSelectedItem(vo.getDefaultAccount());
				txtByInvoice.setSelectedItem(vo.isByInvoice());
				if (vo.isDutyFree())
				{
					lValidDate.setVisible(true);
					txtValidDate.setVisible(true);
					// The valid date and tax type are loaded only for duty-free records; otherwise
					// the picker and combo keep their defaults. The sales tax number is filled in
					// both cases.
					txtValidDate.setSelectedDate(vo.getValidDate());
					
					lbTaxType.setVisible(true);
					txtTaxType.setVisible(true);
					txtTaxType.setSelectedItem(vo.getTaxType());
					
					lbSalesTaxNumber.setVisible(true);
					txtSalesTaxNumber.setVisible(true);
					txtSalesTaxNumber.setText(vo.getSalesTaxNumber());
				}
				else
				{ // false
					lValidDate.setVisible(false);
					txtValidDate.setVisible(false);
					
					lbSalesTaxNumber.setVisible(false);
					txtSalesTaxNumber.setVisible(false);
					
					lbTaxType.setVisible(false);
					txtTaxType.setVisible(false);
				}
			}

		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(e);
		}

	}

	private void updateCustomer()
	{
		// Checks run in order: valid date, sales tax number, tax type. The first empty field gets
		// focus and the save stops without changing the record.
		if ((Boolean) txtDutyFree.getSelectedItem())
		{
			if (ClientUtil.isNullDate(AddressUtil.getString("UWCVAddressVendorInfoPane.ValidDate"), txtValidDate, this))
			{
				txtValidDate.requestFocus();
				return;
			}
			if (ClientUtil.isNullString(AddressUtil.getString("UWCVAddressVendorInfoPane.SalesTaxNumber"), txtSalesTaxNumber, this))
			{
				txtSalesTaxNumber.requestFocus();
				return;
			}
			if (ClientUtil.isNullString(AddressUtil.getString("UWCVAddressVendorInfoPane.TaxType"), txtTaxType, this))
			{
				txtTaxType.requestFocus();
				return;
			}
		}
		Boolean byInvoice = (Boolean)txtByInvoice.getSelectedItem();
		// When no payment method is selected, CASH is used.
		String pm = cbPM.getSelectedItem()!= null ? cbPM.getSelectedItem().toString() : Constant.PayableMethod.CASH;
		// The INVOICE payment method requires by-invoice to be true. For example, by-invoice false
		// with method INVOICE shows a message and nothing is saved.
		if(!byInvoice && Constant.PayableMethod.INVOICE.equals(pm)){
			ClientUtil.showMessage(this, AddressUtil.getString("PosSaleTaxExemptSettingDialog.CannotSelectInvoice"));
			return;
		}

		// The record is changed only after every check passes, so a rejected save leaves it as it
		// was.
		vo.setDutyFree((Boolean) txtDutyFree.getSelectedItem());
		if ((Boolean) txtDutyFree.getSelectedItem())
		{
			vo.setValidDate(txtValidDate.getDate());
			vo.setSalesTaxNumber(txtSalesTaxNumber.getText());
			vo.setTaxType(txtTaxType.getSelectedItem().toString());
		}
		else
		{
			// A record that is not duty-free gets a null valid date and empty tax type and sales
			// tax number.
			vo.setValidDate(null);
			vo.setTaxType("");
			vo.setSalesTaxNumber("");			
		}
		vo.setDefaultAccount(pm);
		vo.setByInvoice(byInvoice);
		try
		{
			AddressServerActionManager.getInstance().updateCustomerVendorAddress(vo);

			// The refresh click and close happen only when the update call returns without
			// throwing.
			ClientUtil.getRefreshButton(parent).doClick();
			this.dispose();
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(e);
		}
	}
}

/*
 * Header pane of the sale screen, holding customer, bill-to and ship-to pickers plus a pick-up or
 * ship-to choice that drives the tax rate. Choosing pick-up computes tax for the POS's own
 * customer ID. Choosing ship-to, or typing into the ship-to field while ship-to is selected,
 * computes tax for the ship-to ID. changeTax runs later on the event thread, and when no zip-code
 * tax exists it either closes the parent screen or falls back to pick-up. beforeAddReceipt copies
 * salesman, date, customer and addresses into the order.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.PosUtil;
import pos.swing.AddressBrowserTextFieldAndPickPane;

public class ReceiptGeneralInfoPane extends AbstractGeneralInfoPane {
	private AddressBrowserTextFieldAndPickPane txtBillToID = new AddressBrowserTextFieldAndPickPane(true, Constant.CVAddressType.CUSTOMER, true,new JLabel(CompanySettingsUtil.getString("CashRegisterUI.BillToID")));
	/**
	 * init replaces this instance with one labelled by the radio pane, and only that replacement
	 * is added, listened to and resized.
	 */
	private AddressBrowserTextFieldAndPickPane txtShipToID = new AddressBrowserTextFieldAndPickPane(true, Constant.CVAddressType.CUSTOMER, true);
	
	/**
	 * Seven columns: customer spans 0-1, bill-to 2-3, ship-to 4-5, and the part label takes column
	 * 6.
	 */
	private TableLayoutEx centerPaneLayout = new TableLayoutEx(new double[]{TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED},new double[]{TableLayoutEx.PREFERRED}, 5, 5);
	private JPanel centerPane = new JPanel(centerPaneLayout);
	
	private JRadioButton pickUpRadio = new JRadioButton(CompanySettingsUtil.getString("ReceiptGeneralInfoPane.PickUp"));
	private JRadioButton shipToRadio = new JRadioButton(CompanySettingsUtil.getString("CashRegisterUI.ShipToID"));
	
	public ReceiptGeneralInfoPane(AbstractReceiptUI parent) {
		super(parent);
		init();
		// Button sizes are set each time the parent window is shown.
		parent.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				setButtonSize(txtPart.getButton());
				setButtonSize(txtCustomerId.getButton());
				setButtonSize(txtBillToID.getButton());
				setButtonSize(txtShipToID.getButton());
			}
		});
	}
	
	private void init() {
		setLayout(new BorderLayout());
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.add(btnTo, "West");
		mainPane.add(centerPane, "Center");
		add(mainPane, "Center");
		add(txtPart, "East");
		centerPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		// The group makes pick-up and ship-to mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(pickUpRadio);
		group.add(shipToRadio);
		JPanel radioPane = new JPanel();
		radioPane.setLayout(new BorderLayout());
		radioPane.setBorder(null);
		radioPane.add(pickUpRadio,"West");
		radioPane.add(new JLabel(" "),"Center");
		radioPane.add(shipToRadio,"East");
		centerPane.add(txtCustomerId, "0,0,1,0");
		centerPane.add(txtBillToID, "2,0,3,0");
		txtShipToID = new AddressBrowserTextFieldAndPickPane(true, Constant.CVAddressType.CUSTOMER, true, radioPane);
		centerPane.add(txtShipToID, "4,0,5,0");
		centerPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Part")), "6,0");
		 
		// Both address fields are read-only; their text is set only by code and the pickers.
		txtShipToID.getTxtTextField().setEditable(false);
		txtBillToID.getTxtTextField().setEditable(false);

		shipToRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeShipTo();
			}	
		});
		
		pickUpRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeTax(true);
			}
		});
		
		// Only insert and change events recompute tax, and only with ship-to selected;
		// removeUpdate does nothing, so clearing the field leaves the tax as it was.
		txtShipToID.getTxtTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				if(shipToRadio.isSelected()) {
					txtShipToID.revalidate();
					changeTax(false);
				}
			}

			public void insertUpdate(DocumentEvent e) {
				if(shipToRadio.isSelected()) {
					txtShipToID.revalidate();
					changeTax(false);
				}
			}

			public void removeUpdate(DocumentEvent e) {
			}
			
		});
	}
	
	/**
	 * Looks up the tax rate for the chosen ID after the current event finishes. If that ID has no
	 * zip-code tax and it is the POS customer, the parent screen closes; otherwise clicking
	 * pick-up reruns this method for the POS customer, which then closes the screen if that ID
	 * also lacks the tax.
	 */
	private void changeTax(final boolean pickUp) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String id = pickUp ? parent.getPosVO().getCustomerID() : txtShipToID.getText();
				BigDecimal taxRate = PosUtil.checkTaxExistent(parent, id);
				if(!PosUtil.hasZipCodeTax(id)) {
					if(id.equals(parent.getPosVO().getCustomerID()))
						parent.dispose();
					else
						pickUpRadio.doClick();
					return;
				}
				parent.changeTax(taxRate);
			}
		});
	}
	
	/**
	 * An empty ship-to field is filled from the customer's ship-to, or from the customer ID when
	 * that is blank, e.g. blank ship-to and ID "C7" gives "C7". Setting the text also fires the
	 * document listener.
	 */
	private void changeShipTo() {
		String shipTo =  txtShipToID.getText();
		if(shipTo == null || "".equals(shipTo)) {
			shipTo = parent.getCustomerVO().getShipTo();
			if(shipTo == null || "".equals(shipTo.trim()))
				txtShipToID.setText(parent.getCustomerVO().getId());
			else
				txtShipToID.setText(parent.getCustomerVO().getShipTo());
		}
		changeTax(false);
	}
	
	protected void setAddrInfo(CustomerVendorAddressVO customerVO) {
		// An empty ship-to or bill-to falls back to the customer ID, and the click then selects
		// pick-up and recomputes tax.
		txtShipToID.setText("".equals(customerVO.getShipTo()) ? customerVO.getId() : customerVO.getShipTo());
		txtBillToID.setText("".equals(customerVO.getBillTo()) ? customerVO.getId() : customerVO.getBillTo());
		pickUpRadio.doClick();
	}
	
	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		raVO.setSalesman(PosUtil.getCashier());
		raVO.setSalesDate(new Date());
		raVO.setCustomerId(txtCustomerId.getText());
		// Pick-up orders ship to the POS's own customer ID.
		if (pickUpRadio.isSelected())
			raVO.setShipTo(parent.getPosVO().getCustomerID());
		else
			raVO.setShipTo(txtShipToID.getText());
		raVO.setBillTo(txtBillToID.getText());
	}
	
	protected void initData(CustomerVendorAddressVO customerVO) {
		super.initData(customerVO);
	}
}

/*
 * Form for adding one part to a contract price. The constructor lays out label and field pairs,
 * with a pick button beside the part number that fills the part number, type and list price from
 * the chosen part. add() trims the fields and validates them in order, then asks the server
 * whether an item with the same contract, part number and part type exists. Only then does it send
 * the new item and refresh the parent list. Each failed check shows a message and returns false.
 */
package bb.app.lite2.sales.ccp;

import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.StringUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ContractPriceItemAddPane extends AddActionPane {

	JLabel lbPartNumber = new JLabel(SalesUtil.getString("ContractPriceItemUI.Part"));

	JTextField txtPartNumber = new JTextField();

	JLabel lbPartType = new JLabel(
			SalesUtil.getString("QuoteItemUIGeneralPane.PartType"));
	PartTypeComboBox txtPartType = new PartTypeComboBox();

	JLabel lbListPrice = new JLabel(SalesUtil.getString("ContractPriceItemUI.ListPrice"));

	JTextField txtListPrice = new DisplayTextField();

	JLabel lbPrice = new JLabel(SalesUtil.getString("ContractPriceItemUI.Price"));

	JTextField txtPrice = new JTextField();

	JLabel lbDiscount = new JLabel(SalesUtil.getString("ContractPriceItemUI.Discount"));

	JTextField txtDiscount = new JTextField();

	JLabel lbComments = new JLabel(SalesUtil.getString("ContractPriceItemUI.Comments"));

	JTextArea txtComments = new JTextArea();

	/**
	 * Supplied by the creator; the number goes into the new item's key and the name is copied onto
	 * the item.
	 */
	String ccpNumber;
	String ccpName;
	ContractPriceItemListUI parent;

	JButton btnPickPart = new BrowserButton(IconStore.PICK_PN_ICON);
	JPanel pickPartPane = new JPanel(new BorderLayout());

	public ContractPriceItemAddPane(ContractPriceItemListUI parent,
			String ccpNumber, String ccpName) {
		this.parent = parent;
		this.ccpName = ccpName;
		this.ccpNumber = ccpNumber;

		txtPartNumber.setColumns(10);
		txtComments.setRows(3);
		txtComments.setLineWrap(true);

		setLayout(new TableLayout());

		add(lbPartNumber);

		pickPartPane.add(txtPartNumber);
		pickPartPane.add(btnPickPart, BorderLayout.EAST);
		add(pickPartPane);

		add(lbPartType);
		add(txtPartType);

		add(lbListPrice);
		add(txtListPrice);

		add(lbPrice);
		add(txtPrice);

		add(lbDiscount);
		add(txtDiscount);

		add(lbComments);
		add(new JScrollPane(txtComments));

		txtListPrice.setText(ClientUtil.getControlZeroString());
		txtDiscount.setText("0.0000");

		ClientUtil.setRequisiteLabel(lbPartNumber);
		ClientUtil.setRequisiteLabel(lbPartType);
		ClientUtil.setRequisiteLabel(lbListPrice);
		ClientUtil.setRequisiteLabel(lbDiscount);
		
		btnPickPart.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				btnPickPart_actionPerformed(e);
			}
		});
		
		// Focus is requested later on the event queue, after the constructor has returned.
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				txtPartNumber.requestFocus();
			}
			
		});
	}

	void btnPickPart_actionPerformed(ActionEvent e){
		// A null result means nothing was picked, and the fields stay as they were.
		PartOnHandWithPartBasicInfoResult result = EngineeringUtil.pickPartOnHandWithPartBasicInfoResult(this, "");
		if(result==null)
			return;
		else
		{
			this.txtPartNumber.setText(result.getPartPk().getPartNumber());
			this.txtPartType.setSelectedItem(result.getPartPk().getPartType());
			this.txtListPrice.setText(ClientUtil.getNumberStringControlledDecimal(result.getListPrice()));
		}
	}
	
	@Override
	public ClientUI getFollowingUI() throws Exception {
		return null;
	}

	@Override
	public boolean add() throws Exception {
		// Fields are trimmed before any check below reads them.
		ClientUtil.trimWindowTextFields(this);

		if ("".equalsIgnoreCase(txtPartNumber.getText())) {
			EngineeringUtil.showMissPartNumber(this);
			txtPartNumber.requestFocus();
			return false;
		}

		PartPK partPk = new PartPK(txtPartNumber.getText(), txtPartType
				.getSelectedItem().toString());
		// A part that does not exist, or whose number is NA in any letter case, is rejected with
		// the same message.
		if (!PartActionManager.isPartExistent(partPk)
				|| "NA".equalsIgnoreCase(partPk.getPartNumber())) {
			EngineeringUtil.showPartNotExist(this, partPk);
			txtPartNumber.requestFocus();
			return false;
		}

		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil
				.getString("ContractPriceItemUI.Price")), txtPrice, this)) {
			return false;
		}

		// Discount must be a number between zero and 100 (TEN times TEN); price is checked as a
		// number with the default rules.
		if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(SalesUtil
				.getString("ContractPriceItemUI.Discount")), txtDiscount, this,
				false, true, BigDecimal.ZERO, BigDecimal.TEN.multiply(BigDecimal.TEN))) {
			return false;
		}

		ContractPriceItemVO itemVo = new ContractPriceItemVO();
		// The key holds the contract number, part number and part type, and the same key object is
		// used for the duplicate check.
		ContractPriceItemPK pk = new ContractPriceItemPK();
		itemVo.setPk(pk);
		pk.setContractNumber(this.ccpNumber);
		pk.setPartNumber(partPk.getPartNumber());
		pk.setPartType(partPk.getPartType());

		// An existing item stops the add; the message ends with the part number and a closing
		// quote.
		if(SalesServerActionManager.getInstance().isContractPriceItemExistent(pk))
		{
			CommonUI.showMessage(this, SalesUtil.getString("ContractPriceItemAddPane.DuplicatePart")
					+ partPk.getPartNumber() + "\"");
			txtPartNumber.requestFocus();
			return false;
		}
		
		itemVo.setContractName(this.ccpName);
		itemVo.setListPrice(new BigDecimal(ClientUtil
				.getStringControlledDecimal(txtPrice.getText())));
		itemVo.setDiscount(new BigDecimal(ClientUtil.getStringNumber(txtDiscount
				.getText())));
		itemVo.setComments(txtComments.getText());

		// The item is sent before the parent list refreshes, so the refresh reads after the
		// insert; true reports success to the caller.
		SalesServerActionManager.getInstance().addContractPriceItem(itemVo);
		this.parent.refresh();
		return true;
	}
}

/*
 * Dialog pane for adding one part to a vendor contract. add() validates the fields in order (part
 * number, part existence, list price, discount) and then checks the server for a duplicate item,
 * saves the new item and refreshes the parent list. The contract number and name are fixed at
 * construction, and each failed check returns false after showing a message.
 */
package bb.app.lite2.pur.vcp;

import bb.common.PartPK;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

///////////////////////////////////////
//            合  同  项  添  加  界  面           //
///////////////////////////////////////

public class VendorContractPriceItemAddPane
	extends AddActionPane {

	JLabel lbPartNumber = new JLabel(SalesUtil.getString("ContractPriceItemUI.Part")); //$NON-NLS-1$ ;
	PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
	JLabel lbPartType = new JLabel(SalesUtil.getString("QuoteItemUIGeneralPane.PartType")); //$NON-NLS-1$ ;
	PartTypeComboBox txtPartType = new PartTypeComboBox();
	JLabel lbListPrice = new JLabel(SalesUtil.getString("ContractPriceItemUI.ListPrice")); //$NON-NLS-1$ ;
	JTextField txtListPrice = new JTextField();
	JLabel lbDiscount = new JLabel(SalesUtil.getString("ContractPriceItemUI.Discount")); //$NON-NLS-1$ ;
	JTextField txtDiscount = new JTextField();
	JLabel lbComments = new JLabel(SalesUtil.getString("ContractPriceItemUI.Comments")); //$NON-NLS-1$ ;
	JTextArea txtComments = new JTextArea();
	/**
	 * ccpNumber goes into the new item's PK, and ccpName is copied onto the item.
	 */
	String ccpNumber, ccpName;
	VendorContractPriceItemListUI parent;

	public VendorContractPriceItemAddPane(
			VendorContractPriceItemListUI parent,
			String ccpNumber,
			String ccpName) {
		this.parent = parent;
		this.ccpName = ccpName;
		this.ccpNumber = ccpNumber;
		txtComments.setRows(3);
		txtComments.setLineWrap(true);
		setLayout(new TableLayout());
		add(lbPartNumber);
		add(txtPartNumber);
		add(lbPartType);
		add(txtPartType);
		add(lbListPrice);
		add(txtListPrice);
		add(lbDiscount);
		add(txtDiscount);
		add(lbComments);
		add(new JScrollPane(txtComments));
		// The two required numeric fields start with zero defaults.
		txtListPrice.setText(ClientUtil.getControlZeroString());
		txtDiscount.setText("0.0000");
		ClientUtil.setRequisiteLabel(lbPartNumber);
		ClientUtil.setRequisiteLabel(lbPartType);
		ClientUtil.setRequisiteLabel(lbListPrice);
		ClientUtil.setRequisiteLabel(lbDiscount);
		// The focus request is queued on the event thread so it runs after the constructor has
		// finished building the pane.
		SwingUtilities.
			invokeLater(new Runnable() {
			public void run() {
				txtPartNumber.requestFocus();
			}
		});
	}

	////////////////////////////////////////////
	//            添  加  物  料  到  合  同  中            //
	////////////////////////////////////////////

	public boolean add() throws Exception {
		ClientUtil.trimWindowTextFields(this);
		// An empty part number stops the add and returns focus to the field.
		if ("".equalsIgnoreCase(
				txtPartNumber.getText())) {
			EngineeringUtil.showMissPartNumber(this);
			txtPartNumber.requestFocus();
			return false;
		}
		// The part number and the selected type together form the PartPK used for the existence
		// check and for the item PK.
		PartPK pk = new PartPK(txtPartNumber.getText(),
				txtPartType.getSelectedItem().toString());
		if (!PartActionManager.isPartExistent(pk, false)) {
			EngineeringUtil.showPartNotExist(this, pk);
			txtPartNumber.requestFocus();
			return false;
		}
		// The list price must pass ClientUtil's numeric check; the label text, minus its last
		// colon, names the field in any message.
		if (!ClientUtil.
				isDoubleDigit(
				StringUtil.removeLastColon(
				SalesUtil.
				getString("ContractPriceItemUI.ListPrice")), txtListPrice, //$NON-NLS-1$
				this)) {
			return false;
		}
		// The discount is checked with bounds BigDecimal.ZERO and 100, built as TEN times TEN.
		if (!ClientUtil.
				isDoubleDigit(
				SalesUtil.
				getString("UpdateQuoteItemUI.Disc"), txtDiscount, //$NON-NLS-1$
				this, false, true, BigDecimal.ZERO, BigDecimal.TEN.multiply( //$NON-NLS-1$
				BigDecimal.TEN))) { //$NON-NLS-1$
			return false;
		}

		//检查该Item是否已经存在
		VendorContractPriceItemVO itemVo = new VendorContractPriceItemVO();
		// The PK is attached to the VO before its fields are set, and the same object is used for
		// the duplicate check.
		VendorContractPriceItemPK itemPk = new VendorContractPriceItemPK();
		itemVo.setPk(itemPk);
		itemPk.setContractNumber(ccpNumber);
		itemPk.setPartNumber(pk.getPartNumber());
		itemPk.setPartType(pk.getPartType());

		if (PurchasingServerActionManager.getInstance().isVendorContractPriceItemExistent(itemPk)) {
			// The duplicate message ends with the part number followed by a closing quote.
			CommonUI.showMessage(this,
								 SalesUtil.getString("ContractPriceItemAddPane.DuplicatePart") +
								 pk.getPartNumber() + "\"");
			txtPartNumber.requestFocus();
			return false;
		}

		itemVo.setContractName(ccpName);

		// The list price goes through getStringControlledDecimal and the discount through
		// getStringNumber before each becomes a BigDecimal.
		itemVo.setListPrice(new BigDecimal(ClientUtil.
											  getStringControlledDecimal(
				txtListPrice.getText())));
		itemVo.setDiscount(new BigDecimal(ClientUtil.
											 getStringNumber(txtDiscount.
				getText())));
		itemVo.setComments(txtComments.getText());
		// The item is saved before the parent list refreshes, so the refresh can show the new row.
		PurchasingServerActionManager.getInstance().addVendorContractPriceItem(itemVo);
		parent.refresh();
		return true;
	}

	/**
	 * No further UI follows a successful add.
	 */
	public ClientUI getFollowingUI() throws Exception {
		return null;
	}
}

/*
 * Runs the dialog for adding or editing one quote item. It wraps an UpdateQuoteItemGeneralPane and
 * fills it from the item's QuoteItemVO. On OK it validates the inputs, rejects an item number that
 * another row already uses, copies the fields back into the VO, and then adds or redraws the row's
 * node in the item table. The caller's isAdd flag decides both how duplicates are checked and
 * whether the node is appended or only refreshed.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class UpdateQuoteItemUI extends DefaultItemUPdatePane {
	private BorderLayout	layout			= new BorderLayout();
	private JPanel				mainPane		= new JPanel();
	private ButtonPane		buttonPane		= ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();

	private BorderLayout	mainPaneLayout	= new BorderLayout();
	private UpdateQuoteItemGeneralPane generalInfoPane	= null;
	private BorderLayout	paneLayout		= new BorderLayout();
	private QuoteItemVO			vo						= null;
	private UWQuoteItemPane itemPane = null;
	/**
	 * True when node is new; it is appended to the table only after a successful OK.
	 */
	private boolean isAdd ;
	private BB2Node node = null;

	/**
	 * vo is stored before init because init builds the general pane, whose constructor reads the
	 * item's status. When the item's number is null or empty, the field is filled from the table's
	 * getNextItemNumber.
	 */
	public UpdateQuoteItemUI(QuoteItemVO vo,BB2Node node,UWQuoteItemPane itemPane,boolean isAdd) {
		super(itemPane);
		this.vo = vo;
		this.isAdd = isAdd;
		this.node = node;
		init();
		setTitle(SalesUtil.getString("UpdateQuoteItemUI.Title"));
		ClientUtil.setupWindow(this);
		this.itemPane = itemPane;
    	ClientUtil.getRelativeHeightForNode(itemPane.getQuoteItemTable(), node);
    	// The part picker takes its language from the parent quote.
    	generalInfoPane.txtPart.setLanguageCode(itemPane.getQuoteVO().getLanguage());
    	if(vo != null){
    		generalInfoPane.setVO(vo);
    		if((vo.getPk().getQuoteItemNumber() == null) || vo.getPk().getQuoteItemNumber().equals("")){
    			generalInfoPane.txtItemNumber.setText(itemPane.getQuoteItemTable().getNextItemNumber("pk.quoteItemNumber", 3));
    		}
    	}
	}

	private void init() {
		generalInfoPane = new UpdateQuoteItemGeneralPane(vo);
		this.setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		this.add(buttonPane, BorderLayout.SOUTH);
		
		buttonPane.getOkButton().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				confirmAction(e);
			}
		});
	}
	/**
	 * Checks stop at the first failure: quantity, unit price, cost and tax rate must each pass
	 * isDoubleDigit. Discount is then checked with bounds 0 and 100, computed as ten times ten,
	 * and after that the item number must not duplicate another row's.
	 */
	private void confirmAction(ActionEvent e){
		ClientUtil.trimWindowTextFields(generalInfoPane);
		if(!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateQuoteItemUI.QtyOrdered"), generalInfoPane.txtQtyOrdered, this)){
			return;
		}
		if(!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateQuoteItemUI.PriceUnit"), generalInfoPane.txtPricePerUnit, this)){
			return;
		}
		if(!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateQuoteItemGeneralPane.Cost"), generalInfoPane.txtCost, this)){
			return;
		}
		if(!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateQuoteItemUI.Tax"), generalInfoPane.txtTaxRate, this)){
			return;
		}
		
		if (!ClientUtil.isDoubleDigit(SalesUtil.getString("UpdateQuoteItemUI.Disc"), generalInfoPane.txtDiscount, this,false,true,BigDecimal.ZERO,BigDecimal.TEN.multiply(BigDecimal.TEN)))
		 {
	         return;
	     }
		
		if (checkExist(generalInfoPane.txtItemNumber.getText())){
			CommonUI.showMessage(this, AddressUtil.getString("AddCVAddressMultilingualItemUI.DuplicateItem")+" "+generalInfoPane.txtItemNumber.getText());
			return;
		}
		
		// With a null vo nothing is saved and the dialog stays open. Commas are stripped before
		// each BigDecimal parse, so 1,250.50 becomes 1250.50.
		if(vo != null){
			vo.getPk().setQuoteItemNumber(generalInfoPane.txtItemNumber.getText().toUpperCase());
			vo.setDescription(generalInfoPane.txtDescription.getText());
			vo.setDelivery(generalInfoPane.txtShipDate.getText());
			vo.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
			vo.setQuoteItemComments(generalInfoPane.txtComments.getText());
			vo.setQuoteQuantity(new BigDecimal(generalInfoPane.txtQtyOrdered.getText().replaceAll(",", "")));
			vo.setUnit(generalInfoPane.txtUnit.getText());
			vo.setPricePerUnit(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtPricePerUnit.getText().replaceAll(",", ""))));
			// The discount comes from the field's own getDiscount rather than being parsed from
			// text.
			vo.setDiscount((generalInfoPane.txtDiscount.getDiscount()));
			vo.setExtendPrice(new BigDecimal(generalInfoPane.txtExtPrice.getText().replaceAll(",",  "")));
			vo.setTaxRate(new BigDecimal(generalInfoPane.txtTaxRate.getText().replaceAll(",", "")));
			vo.setShipVia(generalInfoPane.txtItemShipVia.getText());
			vo.setPartFrom(generalInfoPane.txtPart.getPartFrom());
			vo.setPartNumber(generalInfoPane.txtPart.getPartNumber());
			vo.setPartType(generalInfoPane.txtPart.getPartType());
			vo.setQuoteItemPrivateNotes(generalInfoPane.txtPrivateNotes.getText());
			vo.setCost(new BigDecimal(generalInfoPane.txtCost.getText().replaceAll(",", "")));
			vo.getPk().setQuoteItemNumber(generalInfoPane.txtItemNumber.getText());
			// The window is disposed before the table changes. In add mode the node is appended;
			// otherwise its display is refreshed. In both cases the table then scrolls to the last
			// edited row.
			this.dispose();
			if(isAdd){
				itemPane.getQuoteItemTable().getDataBox().addElement(node);
			}else{
				node.updateUI();
			}
			ClientUtil.scrollToLastEditRow(itemPane.getQuoteItemTable());
		}
	}
	/**
	 * Compares item numbers ignoring case against every row, newest first. In edit mode the row
	 * being edited is skipped by identity, so keeping its own number, say 001, is not a duplicate,
	 * while changing it to 002 when another row holds 002 is. In add mode no row is skipped,
	 * because the new node is appended only after this check passes.
	 */
	private boolean checkExist(String itemNumber) {
		Iterator it = itemPane.getQuoteItemTable().getDataBox().getAllElementsReverse().iterator();
		if(isAdd){
			while(it.hasNext()){
				BB2Node nd = (BB2Node) it.next();
				QuoteItemVO mvo =  (QuoteItemVO) nd.getUserObject();
				if(mvo.getPk().getQuoteItemNumber().equalsIgnoreCase(itemNumber)){
					return true;
				}
			}
		}else{
			while(it.hasNext()) {
				BB2Node nd = (BB2Node) it.next();
				if(nd==this.node) continue;
				QuoteItemVO mvo =  (QuoteItemVO) nd.getUserObject();
				if(mvo.getPk().getQuoteItemNumber().equalsIgnoreCase(itemNumber)){
					return true;
				}
			}
		}
		return false;
	}
}

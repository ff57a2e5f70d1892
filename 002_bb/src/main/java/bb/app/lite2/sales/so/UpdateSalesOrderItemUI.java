/*
 * Edits or adds one sales order item, a SalesOrderItemVO carried by a BB2Node row of the parent
 * item table. The constructor takes the VO from the node, keeps a positive exchange rate, fills
 * the general pane and locks the price and quantity fields once the item has an AR invoice number.
 * Pressing OK runs the pane's checkData, then canCloseWithOK, then confirmAction. confirmAction
 * rejects an item number already used by another row, copies every field into the VO and works out
 * the extended price, margin and margin percent. It then closes the dialog and either appends the
 * node to the table or refreshes it.
 */
package bb.app.lite2.sales.so;

import bb.common.BB2Util;
import bb.common.SalesOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.lang.NumberUtils;

public class UpdateSalesOrderItemUI extends DefaultItemUPdatePane {
	private BorderLayout layout = new BorderLayout();
	private JPanel mainPane = new JPanel();
	private ButtonPane buttonPane = ButtonPaneFactory
			.createStandardEditWithoutCloseUIButtonPane();
	private BorderLayout mainPaneLayout = new BorderLayout();
	private UpdateSalesOrderItemGeneralPane generalInfoPane = null;
	private BB2Node node = null;
	SalesOrderItemVO vo = null;
	UWSalesOrderItemPane itemPane = null;
	boolean isAdd;
	
	/**
	 * This rate converts the extended price before the cost is subtracted; it stays 1 unless a
	 * positive rate is passed in.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	/**
	 * This note is added only when the company uses order change approval, and it is hidden for
	 * items whose status is not OPEN.
	 */
	private JLabel lbNote=new JLabel(GeneralUtil.getString("OrderItemPane.onlychangehighligthneedtoapprove"));

	public UpdateSalesOrderItemUI(UWSalesOrderItemPane parent, BB2Node node,
			BigDecimal exchangeRate, String currency,UWSalesOrderItemPane itemPane,boolean isAdd) {
		super(parent);
		this.isAdd=isAdd;
		this.itemPane = itemPane;
		this.node = node;
		ClientUtil.getRelativeHeightForNode(itemPane.table, node);
		
		vo = (SalesOrderItemVO) node.getUserObject();
		// A null, zero or negative rate leaves exchange at 1, so the margin division below never
		// divides by zero.
		if (exchangeRate != null && exchangeRate.compareTo(BigDecimal.ZERO) > 0) {
			exchange = exchangeRate;
		}
		generalInfoPane = new UpdateSalesOrderItemGeneralPane(this);
		generalInfoPane.txtPart.setLanguageCode(parent.vo.getLanguage());
		init();
		this.setTitle(SalesUtil.getString("UpdateSalesOrderItemUI.Title"));
		if (vo != null) {
			generalInfoPane.setVO(vo, currency);
			
			if(!vo.getStatus().equalsIgnoreCase("OPEN"))
				lbNote.setVisible(false);
			
			this.setComponentEditable();
		}
		ClientUtil.setupWindow(this);
	}

	private void init() {
		this.setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalInfoPane, BorderLayout.NORTH);
		this.add(buttonPane, BorderLayout.SOUTH);
		if(CompanySettingServerActionManager.getInstance().isUseOrderChangeApproval())
		mainPane.add(lbNote, BorderLayout.SOUTH);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The general pane's checks and canCloseWithOK must both pass before any field is
				// copied into the VO.
				if (generalInfoPane.checkData()) {
					if(canCloseWithOK())
					confirmAction();
				}
			}
		});
	}
	
	private void setComponentEditable(){
		String arInvoiceNumber =vo.getArInvoiceNumber();
		// Price, cost, quantity, tax and part fields stay editable only while the item has no AR
		// invoice number.
		boolean editable = arInvoiceNumber == null || arInvoiceNumber.isEmpty() ? true : false;
		this.generalInfoPane.txtQtyOrdered.setEditable(editable);
		this.generalInfoPane.txtAvgCost.setEditable(editable);
		this.generalInfoPane.txtDiscount.setEditable(editable);
		this.generalInfoPane.txtPricePerUnit.setEditable(editable);
		this.generalInfoPane.txtTaxRate.setEditable(editable);
		this.generalInfoPane.txtPart.setEditable(editable);
		this.generalInfoPane.txtPart.getPartRefreshButton().setEnabled(editable);
		this.generalInfoPane.cbIncludeTax.setEnabled(editable);
		this.generalInfoPane.txtIncludeTaxCost.setEditable(editable);
		// While the fields are editable, the include-tax checkbox decides which price can be
		// typed: the tax-inclusive cost when it is ticked, otherwise the plain unit price. When
		// locked, both stay read-only.
		if (this.generalInfoPane.cbIncludeTax.isEnabled()) {
			if (this.generalInfoPane.cbIncludeTax.isSelected()) {
				this.generalInfoPane.txtIncludeTaxCost.setEditable(true);
				this.generalInfoPane.txtPricePerUnit.setEditable(false);
			} else {
				this.generalInfoPane.txtPricePerUnit.setEditable(true);
				this.generalInfoPane.txtIncludeTaxCost.setEditable(false);
			}
		}
	}

	private void confirmAction() {
		ClientUtil.trimWindowTextFields(generalInfoPane);
		if (vo != null) {
			// On a duplicate item number, the message is shown and the dialog stays open with the
			// VO unchanged.
			if (checkExist(generalInfoPane.txtItemNumber.getText())) {
				CommonUI.showMessage(this,
						AddressUtil
								.getString("AddCVAddressMultilingualItemUI.DuplicateItem")
								+ " "
								+ generalInfoPane.txtItemNumber.getText()
				);
			} else {
				vo.setPartNumber(generalInfoPane.txtPart.getPartNumber());
				vo.setPartType(generalInfoPane.txtPart.getPartType());
				vo.setPartFrom(generalInfoPane.txtPart.getPartFrom());
				vo.getPk().setSalesOrderItemNumber(
						generalInfoPane.txtItemNumber.getText());
				vo.setRevision(generalInfoPane.txtRevision.getText());
				vo.setDwg(generalInfoPane.txtDwg.getText());
				vo.setSalesItemDescription(generalInfoPane.txtDescription
						.getText());
				vo.setArriveDate(generalInfoPane.txtArrivalDate
						.getSelectedDate());
				vo.setDelayDays(Integer
						.parseInt(generalInfoPane.txtDays.getText()));
				// The delivery date is the arrival date moved back by the delay days, so arrival
				// on the 20th with 5 days gives the 15th. txtDays must hold a whole number or
				// parseInt throws.
				vo.setDeliveryDate(BB2Util.getDateAfter(vo.getArriveDate(),
						0 - vo.getDelayDays()));
				vo.setStatus(generalInfoPane.txtStatus.getSelectedItem()
						.toString());
				vo.setSalesOrderItemComments(generalInfoPane.txtComments
						.getText());
				// Commas are stripped so that input like "1,200" parses as 1200.
				vo.setQuantityOrdered(new BigDecimal(
						generalInfoPane.txtQtyOrdered.getText().replaceAll(",",
								"")));
				vo.setQuantityShipped(new BigDecimal(
						generalInfoPane.txtQtyShipped.getText().replaceAll(",",
								"")));
				vo.setUnit(generalInfoPane.txtUnit.getText());
				vo.setPricePerUnit(ClientUtil
						.getDecimalControlledString(generalInfoPane.txtPricePerUnit
								.getText()));
				vo.setDiscount(!generalInfoPane.txtDiscount.getText().isEmpty() ? new BigDecimal(
						generalInfoPane.txtDiscount.getText())
						: BigDecimal.ZERO);

				// Extended price is price × qty × (100 − discount) / 100. For example, price 10,
				// qty 3 and discount 20 gives 10 × (3 × 80 / 100) = 24. Dividing by 100 always
				// gives an exact result, so this divide cannot throw.
				BigDecimal extendPrice = vo.getPricePerUnit().multiply(
						(vo.getQuantityOrdered()
								.multiply((new BigDecimal(100)).subtract(vo
										.getDiscount())))
								.divide(new BigDecimal(100)));
				vo.setExtendPrice(extendPrice);
				vo.setTaxRate(!generalInfoPane.txtTaxRate.getText().isEmpty() ? new BigDecimal(
						generalInfoPane.txtTaxRate.getText())
						: BigDecimal.ZERO);
				vo.setCost(new BigDecimal(ClientUtil
						.getStringNumber(generalInfoPane.txtAvgCost.getText())));
				vo.setStdCost(new BigDecimal(
						ClientUtil.getStringNumber(generalInfoPane.txtStdCost
								.getText())));
				vo.setSalesOrderItemPrivateNotes(generalInfoPane.txtPrivateNotes
						.getText());
				vo.setShipVia(generalInfoPane.txtItemShipVia
						.getSelectedItem().toString().trim());
				vo.setOriginal(generalInfoPane.txtOriginal
						.getSelectedDate());
				// Margin is the extended price divided by the exchange rate (10 places, half-up)
				// minus cost × qty rounded to 2 places (mode 4 is half-up). With price 24, rate
				// 1.2, cost 5 and qty 3, that is 20 − 15.00 = 5.
				BigDecimal margin = extendPrice.divide(exchange, 10,
						BigDecimal.ROUND_HALF_UP).subtract(
						vo.getCost().multiply(vo.getQuantityOrdered()).setScale(2,4));

				vo.setMargin(margin);

				// The percentage is set only when the extended price is positive; otherwise
				// marginPercent keeps its old value. With margin 5 on a converted price of 20, it
				// is 0.2500, shown as 25.00.
				if (vo.getExtendPrice() != null &&vo.getExtendPrice().compareTo(BigDecimal.ZERO)>0) {
					vo.setMarginPercent(margin.divide(vo.getExtendPrice().divide(exchange,10,BigDecimal.ROUND_HALF_UP),
							4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
				}
				vo.getPk().setSalesOrderItemNumber(
						generalInfoPane.txtItemNumber.getText());
				dispose();
				// A new item's node is appended to the table's data box, while an edited node
				// already in the table only needs to be redrawn.
				if (isAdd) {
					itemPane.table.getDataBox().addElement(this.node);
				}
				else
					node.updateUI();
				
				vo.setUsePriceWithTax(generalInfoPane.cbIncludeTax.isSelected());
				vo.setCostPerUnitWithTax(NumberUtils
						.createBigDecimal(generalInfoPane.txtIncludeTaxCost
								.getText().replaceAll(",", "")));
				
				// The table scrolls to the last edited row so the user can see the row just saved.
				ClientUtil.scrollToLastEditRow(itemPane.table);
			}
		}
	}

	/**
	 * Item numbers are compared ignoring case. In add mode every row is checked. In edit mode the
	 * node being edited is skipped, so keeping its own number passes, but changing it to another
	 * row's number fails.
	 */
	private boolean checkExist(String itemNumber) {
		Iterator it = itemPane.table.getDataBox().getAllElementsReverse()
				.iterator();
		if (isAdd)
			while (it.hasNext()) {
				BB2Node node = (BB2Node) it.next();
				SalesOrderItemVO vo = (SalesOrderItemVO) node.getUserObject();
				if (vo.getPk().getSalesOrderItemNumber()
						.equalsIgnoreCase(itemNumber)) {
					return true;
				}
			}
		else
			while (it.hasNext()) {
				BB2Node node = (BB2Node) it.next();
				if(node==this.node)
					continue;
				
				SalesOrderItemVO vo = (SalesOrderItemVO) node.getUserObject();
				if (vo.getPk().getSalesOrderItemNumber()
						.equalsIgnoreCase(itemNumber)) {
					return true;
				}
			}
		return false;
	}

	@Override
	public JTextField getCostTextField() {
		return this.generalInfoPane.txtAvgCost;
	}

}

/*
 * Item-list step of the credit memo editor. It wraps an AbstractItemOperatePane over the VO's item
 * list and an ARInvoiceItemTable. The anonymous subclass supplies the factories for BOM-picked
 * items, the part edit pane, the total pane and the next item number. beforeLeave copies the
 * edited items and the freight total back into the VO.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARItemUpdateTotalPane;
import bb.app.lite2.acc.ar.ARPartEditPane;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2TimeFactory;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.swing.AbstractBomEditUI;
import bb.gui.swing.AbstractItemOperatePane;
import bb.gui.swing.AbstractPartEditUI;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;

public class UWCMItemPane extends bb.gui.acc.cm.UWCMItemPane {
	/**
	 * Also passed to the superclass. This copy is what beforeLeave writes the items and freight
	 * into.
	 */
	AccountsReceivableVO vo;

	AbstractItemOperatePane mainPane;

	public UWCMItemPane(AccountsReceivableVO vo) {
		super(vo);
		this.vo = vo;

		mainPane = new AbstractItemOperatePane(vo, vo.getAccountsReceivableItems(), new ARInvoiceItemTable(true),false,false) {

			public AbstractBomEditUI getBomEditUI() {
				return new bb.app.lite2.swing.AbstractBomEditUI() {

					// Builds one credit memo line from a part picked in the BOM tree. Its key is
					// the memo's invoice number plus the next item number from the owning pane. It
					// also gets the part number, part type and quantity, and a date shipped taken
					// from BB2TimeFactory.
					public Object getSinalItemFromTree(Object o, PartPK pk,
							BigDecimal qty) {
						AccountsReceivableVO vo = (AccountsReceivableVO) o;
						AccountsReceivableItemVO item = new AccountsReceivableItemVO();
						AccountsReceivableItemPK itemPk = new AccountsReceivableItemPK();
						itemPk.setInvoiceNumber(vo.getInvoiceNumber());
						itemPk.setInvoiceItemNumber(
								getFather().getNextItemNumber());
						item.setPk(itemPk);
						item.setPartNumber(pk.getPartNumber());
						item.setPartType(pk.getPartType());
						item.setQtyOrdered(qty);
						item.setDateShipped(BB2TimeFactory.getBB2Time());
						return item;
					}

				};
			}

			public AbstractPartEditUI getPartItemEditUI() {
				ARPartEditPane pane=new ARPartEditPane(UWCMItemPane.this);
				pane.isCMPane();
				return pane;
			}

			public JPanel getTotalPane(Object vo) {
				ARItemUpdateTotalPane totalPane=new ARItemUpdateTotalPane();
				totalPane.setDate(vo);
				return totalPane;
			}

			public String getNextItemNumber(){
				// The new number is derived from the existing pk.invoiceItemNumber values in the
				// item table.
				return getTable().getNextItemNumber("pk.invoiceItemNumber", 3);
			}

		};

		this.setLayout(new BorderLayout());
		this.add(mainPane);
	}

	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// Items are stored before the freight check, so even when the check fails and false is
			// returned, vo already holds the current item list.
			vo.setAccountsReceivableItems(mainPane.getItems());
			// The cast relies on getTotalPane above always creating an ARItemUpdateTotalPane.
			boolean checkFreight=((ARItemUpdateTotalPane)mainPane.getTotalPane()).checkFreightInput();
			if(!checkFreight){
				return false;
			}
			vo.setFreightTotal(((ARItemUpdateTotalPane)mainPane.getTotalPane()).getFreightValue());
		}
		return true;
	}



}

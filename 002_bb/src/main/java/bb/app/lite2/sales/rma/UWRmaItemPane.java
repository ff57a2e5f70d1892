/*
 * A wizard step that edits an RMA's item lines in a table and shows running totals beside it. An
 * AbstractItemOperatePane subclass supplies the RMA-specific pieces: server-built items added from
 * a BOM tree, a part edit pane, the totals pane and the next line number. A TotalCalculate on the
 * same table recomputes subtotal, tax and grand total from each row's cost per unit and quantity
 * and writes them into the shared totalPane. A listener rejects discounts outside 0 to 100, and
 * beforeLeave stores the freight and the item list back into the RMA value object.
 */
package bb.app.lite2.sales.rma;

import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractBomEditUI;
import bb.gui.swing.AbstractItemOperatePane;
import bb.gui.swing.AbstractPartEditUI;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JPanel;

import calralia.CalraLiaUtil;

/**
 * An RMA items panel.
 */
public class UWRmaItemPane extends DefaultUIUpdateItemPane {
	private ReturnMaterialAuthorizationVO vo;
	private AbstractItemOperatePane mainPane;
	private TotalNumbersPane totalPane = new TotalNumbersPane(true, false, 1);
	/**
	 * Re-entry guard for the discount listener, because restoring the old discount fires another
	 * property change on the same node.
	 */
	private boolean isUpdate = false;

	public UWRmaItemPane(final ReturnMaterialAuthorizationVO vo) {
		this.vo = vo;
		RmaItemsTable table = new RmaItemsTable();
		mainPane = new AbstractItemOperatePane(vo, vo.getRmaItem(), table, false,false) {
			@Override
			public AbstractBomEditUI getBomEditUI() {
				return new bb.app.lite2.swing.AbstractBomEditUI() {
					@Override
					public Object getSinalItemFromTree(Object parent, PartPK pPk, BigDecimal qty) {
						ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO) parent;
						ReturnMaterialAuthorizationItemVO item = null;
						try {
							item = SalesServerActionManager.getInstance().initRmaItem(vo, pPk, qty, isTool());
                            item.getPk().setRmaItemNumber(getNextItemNumber());
						} catch (ServerActionException e) {
							ClientUtil.showException(UWRmaItemPane.this, e);
						}
						return item;
					}
				};
			}

			@Override
			public AbstractPartEditUI getPartItemEditUI() {
				return new RmaPartEditPane(UWRmaItemPane.this);
			}

			@Override
			public JPanel getTotalPane(Object vo) {
				ReturnMaterialAuthorizationVO v = (ReturnMaterialAuthorizationVO) vo;
				UWRmaItemPane.this.totalPane.setFreight(v.getTotalFreight().toString());
				UWRmaItemPane.this.totalPane.setTax(v.getTotalTax().toString());
				UWRmaItemPane.this.totalPane.setGrantTotal(v.getGrantTotal().toString());
				UWRmaItemPane.this.totalPane.setSubTotal(v.getSubTotal().toString());
				return UWRmaItemPane.this.totalPane;
			}

			@Override
			public String getNextItemNumber() {
				return getTable().getNextItemNumber("pk.rmaItemNumber", 3);
			}
		};
		// The instance is not stored in a field; it is given the table and the "RMA" key, and its
		// overrides below define how totals are read from rows and shown.
		new TotalCalculate(table, "RMA") {
			@Override
			public void doSetTotal(ItemTotalObject total) {
				// Each total is written as a two-digit number string, and freight is recomputed
				// afterwards from the new figures.
				UWRmaItemPane.this.totalPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
				UWRmaItemPane.this.totalPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
				UWRmaItemPane.this.totalPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
				UWRmaItemPane.this.totalPane.reCalculateFreight();
			}

			@Override
			public String getPricePerUnitProperty() {
				return "costPerUnit";
			}

			@Override
			public String getQuantityOrdered() {
				return "quantity";
			}
		};
		this.setLayout(new BorderLayout());
		this.add(mainPane);
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener(){

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Ignores the change fired by the revert below, so the check does not run again on
				// the restored value.
				if (isUpdate) {
					return;
				}
				isUpdate = true;
				String propertyName = CalraLiaUtil.getPropertyName(evt);
				if(propertyName.equals("bb2.discount")){
					BigDecimal newValue = (BigDecimal)evt.getNewValue();
					// The valid range is 0 to 100 inclusive: 100 passes, while 120 or -5 shows a
					// message and the old value is put back.
					if(newValue.compareTo(BigDecimal.ZERO)<0||newValue.compareTo(new BigDecimal(100))>0){
						BB2Node node = (BB2Node)evt.getSource();
						CommonUI.showMessage(UWRmaItemPane.this,GeneralUtil.getString("DiscountTextField.Needtoinputdiscountnumber"));
						node.putClientProperty("bb2.discount", evt.getOldValue()); 
					}
				}
				// Cleared on every path, including changes to properties other than discount.
				isUpdate = false;
			}
		});
	}

	/**
	 * Writes the displayed freight and the table's current items into vo; it never rejects
	 * leaving.
	 */
	@Override
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			vo.setTotalFreight(totalPane.getFreight());
			vo.setRmaItem(mainPane.getItems());
		}
		return true;
	}

	public String getTitle() {
		return SalesUtil.getString("UWRmaItemPane.ReturnText");
	}
}

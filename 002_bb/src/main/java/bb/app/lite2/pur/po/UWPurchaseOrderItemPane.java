/*
 * Lite2 variant of the purchase order item pane. It supplies its own items table and its own item
 * edit dialog. It also supplies a BOM picker that turns each chosen part with a positive quantity
 * into a new order line. For each part it asks the purchasing service, or the manufacturing
 * service for manufacturing purchase numbers, to build the item, then appends it to the table.
 */
package bb.app.lite2.pur.po;

import bb.app.lite2.sales.AddA2BomItemPane;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.OrderUtil;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class UWPurchaseOrderItemPane extends 
        bb.gui.pur.po.UWPurchaseOrderItemPane{

    public UWPurchaseOrderItemPane(PurchaseOrderVO vo){
        super(vo);
    }
    
    @Override
    protected PurchaseOrderItemsTable createItemsTable(){
        return new PurchaseOrderItemsTable(1,true);
    }
    
    @Override
    protected bb.gui.pur.po.UpdatePurchaseOrderItemUI getUpdatePurchaseOrderItemUI(
            PurchaseOrderItemVO item, String currency, 
            bb.gui.pur.po.UWPurchaseOrderItemPane itemPane, boolean isAdd, boolean isPO){
        // The isPO flag is not passed on; the lite2 dialog takes only item, currency, pane and add
        // mode.
        return new UpdatePurchaseOrderItemUI(item, currency, itemPane, isAdd);
    }
    
    @Override
    public JPanel getAddBomItemPane(){
        return new AddA2BomItemPane(this, !isPO()){
            @Override
            public void operationAfterCheck() throws Exception {
                // The selection maps each PartPK to its requested quantity.
                Map map = this.getSelectedItem();
                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {
                    PartPK pk = (PartPK) it.next();
                    BigDecimal qty = (BigDecimal) map.get(pk);
                    // Parts with a null, zero or negative quantity are skipped.
                    if (qty != null && qty.floatValue() > 0) {
                        try {
                            PurchaseOrderItemVO item = null;
                            String poNumber = UWPurchaseOrderItemPane.this.getVo().getPurchaseOrderNumber();
                            // The PO number decides the source: PurchasingUtil.isMfgPurchase sends
                            // the request to the manufacturing service's tool initializer, and
                            // otherwise to the purchasing service's part initializer.
                            if (!PurchasingUtil.isMfgPurchase(poNumber)) {
                                item = PurchasingServerActionManager.getInstance().
                                    initPurchaseOrderItemForPart(UWPurchaseOrderItemPane.this.getVo().getPurchaseOrderNumber(), 
                                        UWPurchaseOrderItemPane.this.getTable().getNextItemNumber(
                                            "pk.purchaseOrderItemNumber",
                                            3),
                                    pk, qty);
                            } else {
                                item = ManServerActionManager.getInstance().
                                    initPurchaseOrderItemForTool(
                                        UWPurchaseOrderItemPane.this.getVo().getPurchaseOrderNumber(), 
                                        UWPurchaseOrderItemPane.this.getTable().getNextItemNumber(
                                            "pk.purchaseOrderItemNumber",
                                            3),
                                    pk, qty);
                            }
                            OrderUtil.restItemPartDescription(UWPurchaseOrderItemPane.this.getVo(), item);
                            if (item != null) {
                                UWPurchaseOrderItemPane.this.getTable().addElement(item);
                            }
                        } catch (ServerActionException ex) {
                            ClientUtil.showException(ex);
                        }
                    }
                }
            }
        };
    }
}

/*
 * Narrows the shared purchase order table pane so that its createItemsTable hook builds this
 * package's PurchaseOrderItemsTable(1, false).
 */
package bb.app.lite2.pur.po;

public class PurchaseOrderUITablePane extends bb.gui.pur.po.PurchaseOrderUITablePane {
    public PurchaseOrderUITablePane(PurchaseOrderUI ui){
        super(ui);
    }
    
    @Override
    protected PurchaseOrderItemsTable createItemsTable(){
        return new PurchaseOrderItemsTable(1, false);
    }
}

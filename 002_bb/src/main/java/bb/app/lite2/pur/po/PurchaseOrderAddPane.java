/*
 * Add pane for a purchase order, created either empty or seeded with an RFQ number. Its follow-up
 * screen is the update wizard for the inherited poNumber.
 */
package bb.app.lite2.pur.po;

import bb.gui.base.ClientUI;

public class PurchaseOrderAddPane extends bb.gui.pur.po.PurchaseOrderAddPane

{

    public PurchaseOrderAddPane()

    {

        super(false);

    }

    

    public PurchaseOrderAddPane(String rfqNumber)

    {

        super(false,rfqNumber);

    }

    public ClientUI getFollowingUI() throws Exception

    {
   
        return PurchaseOrderActionManager.createUpdateUI(this, poNumber);
        
    }


}

/*
 * Defines an abstract list screen for unbilled general-ledger rows (AllUnbilledGLResult), with the
 * same quick-search prefix and info pane as the all-GL list and a table whose last column is a
 * Write Off link. Clicking that link asks for confirmation and then voids the row's GL transaction
 * on the accounting server. It then reloads the shipper from the warehouse server, puts the
 * matching shipper item back to SHIPPED with an empty GL number, saves the shipper, refreshes this
 * list and opens the GL returned by the void in a detail tab. A ServerActionException at any step
 * is printed and shown, and the remaining steps are skipped.
 */
package bb.gui.acc.ar;

import bb.common.AllUnbilledGLResult;
import bb.common.Constant;
import bb.common.GeneralLedgerVO;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.app.lite2.acc.gl.GLDetailUI;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BigDecimalAndStringRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.swing.renderer.ShipperRenderer;
import bb.gui.swing.renderer.VoidUnBilledGLRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;
import java.util.Set;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class AllUnbilledGLListUI extends AbstractListUI
{
    @Override
    protected Class getVOClass() {
        return AllUnbilledGLResult.class;
    }

    @Override
    public String getQuickSearchTitle(String searchText) {
        // Same shape as the all-GL title: the localized unbilled-GL label, a space, the search
        // text and a period.
        return AccountingUtil.getString("ARHomePageAllUnbilledGLSearchPane.UnbilledGL")+" " + searchText + ".";
    }

    @Override
    public String getQuickSearchText() {
        return ClientUtil.getSearchPrefixWithYear("G");
    }

    protected boolean hasInfoPane() {
        return true;
    }

    protected TTable createTable() {
        // Declared final so the anonymous link handler below can read rows back out of this table.
        final HyperElementTable table = new HyperElementTable();

        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();

        String prefix = "bb2.";
        attrs.add(HyperElementTable.createClientProperty(prefix + "glNumber",                    SalesUtil.getString("TransactionTable.Transaction"), true, new GeneralLedgerRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "shipperNumber",         WareHouseUtil.getString("ShipperItemListResult.Shipper"),    false, new ShipperRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "shipperItemNumber",         SalesUtil.getString("SalesOrderItemListResult.Item"),   true,  new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "dateShipped",    AccountingUtil.getString("AllGLListUI.dateShipped"),      false,    new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "customerID",         SalesUtil.getString("SalesOrderItemListResult.Customer"),   true,  new CVAddressRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "salesOrder",         SalesUtil.getString("SalesOrderListResult.ID"),   true,  new SORenderer()));
      
        
        // The literal "bb2." equals prefix, so this part key follows the same scheme as the other
        // columns.
        attrs.add(HyperElementTable.createClientProperty(
                "bb2." + "Object:bb.common.BB2Part:partNumber+partType+partFrom", 
                WorkOrderUtil.getString("WorkOrderItemsTable.PartID"),
                false,
                new BB2PartWithoutPARenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "partType",                     EngineeringUtil.getString("PartBasicInfo.PartType"), true, new CenteredRenderer()));
        // Built here but added after arNet, so description is the second-to-last column, followed
        // only by the Write Off link column.
        ElementAttribute att = HyperElementTable.createClientProperty(prefix + "description",   EngineeringUtil.getString("PartBasicInfo.Description"),            true);
        att.setExtraWidthAssignable(true);
        attrs.add(HyperElementTable.createClientProperty(prefix + "transactionDate",       AccountingUtil.getString("UnbilledDateTypeComboBox.TRANSACTIONDATE"),      false,    new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "qtyShip",             AccountingUtil.getString("AllGLListUI.qtyShip"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "listPrice",             AccountingUtil.getString("AllGLListUI.listPrice"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "discount",             AccountingUtil.getString("AllGLListUI.Discount"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "taxRate",             AccountingUtil.getString("AllGLListUI.taxRate"),          false,  new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "arTotal",             AccountingUtil.getString("AllGLListUI.arTotal"),          false, new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "currency",             AccountingUtil.getString("AllGLListUI.Currency"),          false, new BigDecimalAndStringRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "arNet",             AccountingUtil.getString("AllGLListUI.arNet"),          false, new BigDecimalAndStringRenderer()));

        attrs.add(att);
        
        // This column's key "bb2.text:Write Off" is the same string later given to setHyperAction;
        // the two must stay identical for clicks on this column to reach the handler.
        attrs.add(HyperElementTable.createClientProperty("bb2."+"text:Write Off", AccountingUtil.getString("AllUnbilledGLListUI.CancelGL"), false, new VoidUnBilledGLRenderer(), false, true));

        table.registerElementClassAttributes(BB2Node.class, attrs);
        
    	table.setHyperAction("bb2."+"text:Write Off", new HyperLinkAction(){
            public void hyperLinkClicked(int row, int column, Object value) {
                // The row index is turned back into its BB2Node, whose user object is the
                // AllUnbilledGLResult shown on that row. The shipper number and item number from
                // it form the ShipperItemPK that the void call needs.
                BB2Node node = (BB2Node) table.getElementByRowIndex(row);
                AllUnbilledGLResult item = (AllUnbilledGLResult)node.getUserObject();
                String shipperNumber = item.getShipperNumber();
                String shipperItemNumber = item.getShipperItemNumber();
                ShipperItemPK shipperItemPK = new ShipperItemPK(shipperNumber,shipperItemNumber);
                String glNumber = item.getGlNumber();
                boolean option = CommonUI.showYesNoConfirm(AllUnbilledGLListUI.this,AccountingUtil.getString("AllUnbilledGLListUI.CancelGLComfirm"));
                // When the user answers no, nothing is changed.
                if(option)
                {
                    try {
                        AccountingServerActionManager server = AccountingServerActionManager.getInstance();
                        // glNumber is overwritten with the number returned by the void call. That
                        // returned number, not the row's original one, is what is loaded and shown
                        // in the detail tab at the end.
                        glNumber = server.voidGlTransaction(shipperItemPK, glNumber, Constant.GLApprovedType.ARCM, true);
                        ShipperVO spVO = WarehouseServerActionManager.getInstance().getShipperById(shipperNumber);
                        Set<ShipperItemVO> shipperItems = spVO.getShipperItems();
                        // Item numbers are compared ignoring case. Each matching item is reset to
                        // SHIPPED with an empty GL number; items that don't match keep their
                        // status and GL number.
                        for(ShipperItemVO shipperItemVO : shipperItems)
                        {
                            if(shipperItemVO.getPk().getShipperItemNumber().equalsIgnoreCase(shipperItemNumber))
                            {
                                shipperItemVO.setStatus("SHIPPED");
                                shipperItemVO.setGlNumber("");
                            }
                            
                        }
                        // The shipper's own status becomes SHIPPED when at least one item is
                        // SHIPPED after the reset, and a matching item above is enough for that.
                        // Otherwise the shipper status is left as loaded before saving.
                        boolean checkStatus = false;
                        for(ShipperItemVO shipperItemVO : shipperItems)
                        {
                           if(shipperItemVO.getStatus().equalsIgnoreCase("SHIPPED"))
                           {
                               checkStatus = true;
                           }
                        }
                        if(checkStatus)
                        {
                            spVO.setStatus("SHIPPED");
                        }
                        // Saving comes before refresh() and before the GL lookup, so a failed save
                        // stops both the list reload and the detail tab from opening.
                        WarehouseServerActionManager.getInstance().updateShipper(spVO);
                        refresh();
                        GeneralLedgerVO glVO = AccountingServerActionManager.getInstance().getGeneralLedgerByPk(glNumber);
                        GLDetailUI ui = new GLDetailUI();
                        ui.setVO(glVO);
                        AbstractMainUI.getInstance().showTab(ui);
                    } 
                    catch (ServerActionException e) 
                    {
                        // By the time a later call fails, the void call has already returned; the
                        // handler only reports the exception and does not reverse earlier steps.
                        e.printStackTrace();
                        ClientUtil.showException(e);
                    }
                }
                   
            }
    	});
    	
        // initExtendColumn runs last, after both the attributes and the link action are set.
        table.initExtendColumn();

        return table;
    }
}

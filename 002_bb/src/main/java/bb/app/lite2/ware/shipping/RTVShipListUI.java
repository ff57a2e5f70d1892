/*
 * Configures the RTV list screen that subclasses build on: the RTV action manager, config file
 * name, header title, row value class and table columns. Each column is bound to prefix plus a
 * property name. Clicking a value in the RTV number column fetches that RTV's shipping result from
 * the server and opens it in a new RTVShipUI tab.
 */
package bb.app.lite2.ware.shipping;

import bb.app.lite2.pur.rtv.RTVActionManager;
import bb.common.ReturnToVendorListResult;
import bb.common.ShippingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.awt.Component;
import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Ship 的清单
 */
public abstract class RTVShipListUI extends AbstractListUI
{
    public AbstractActionManager createActionManager()
    {
       return new RTVActionManager(this);
    }

    public String getConfFileName()
    {
       return "RTVShipListUIConfig.xml";
    }

    public String getHeaderTitle()
    {
        return PurchasingUtil.getString("RTVListUI.ReturnText");
    }

    protected Class getVOClass()
    {
      return ReturnToVendorListResult.class;
    }

    // Table
    public TTable createTable()
    {
      // Registers the column attributes first and only then calls initExtendColumn on the table.
      HyperElementTable table = new HyperElementTable();
      table.registerElementClassAttributes(getTableAttributes());
      table.initExtendColumn();
      return table;
    }

    private ArrayList<ElementAttribute> getTableAttributes()
    {
        // The order of additions here is the column order; prefix comes from AbstractListUI and is
        // put before each property name.
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

        // The RTV number column uses ToRTVRenderer, so its cells act as links that open the ship
        // window.
        att.add(HyperElementTable.createClientProperty(prefix + "rtvNumber", PurchasingUtil.getString("ReturnToVendorInfoVO.click"), false, new ToRTVRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "rtvDate", PurchasingUtil.getString("ReturnToVendorInfoVO.RTVDate"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "vendorId", PurchasingUtil.getString("ReturnToVendorInfoVO.Vendor"), false, new VendorRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "delivery", PurchasingUtil.getString("ReturnToVendorInfoVO.Delivery"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "poNumber", PurchasingUtil.getString("ReturnToVendorInfoVO.PO"), false, new CenteredHyperRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "buyer", PurchasingUtil.getString("ReturnToVendorInfoVO.Buyer")));
        // Only the comments column may take the extra width left over by the other columns.
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "comments", PurchasingUtil.getString("ReturnToVendorInfoVO.RTVComments"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        att.add(HyperElementTable.createClientProperty(prefix + "status", PurchasingUtil.getString("ReturnToVendorInfoVO.Status"), false, new StatusRenderer()));
        return att;
    }

    /**
     * 打开选中行的 RTV Ship 界面
     */
    public static class ToRTVRenderer extends CenteredHyperRenderer implements ActionRenderer
    {
        //click the cell, open the RTV ship window
        public void actionPerformed(Component parent, Object value)
        {
            // The cell value is the RTV number; it is kept in soNumber and passed as the order
            // number for the server lookup.
            String soNumber = value.toString();
            try
            {
                ShippingResult result = WarehouseServerActionManager.getInstance().getRtvShippingResult(soNumber);
                // A new RTVShipUI is made for each click and filled through setVO before its tab
                // is shown.
                RTVShipUI ui = new RTVShipUI();
                ui.setVO(result);
                AbstractMainUI.getInstance().showTab(ui);
            }
            catch (ServerActionException ex)
            {
                // When the lookup fails, the error is shown and no ship tab opens.
                ClientUtil.showException(ex);
            }
        }
    }
}

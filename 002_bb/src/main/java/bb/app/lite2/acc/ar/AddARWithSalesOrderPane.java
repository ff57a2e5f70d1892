/*
 * Takes a sales order number, checks through the sales server that the order exists and has status
 * CLOSED, then asks the accounting server for that order's shippers holding items not yet
 * invoiced. When add() succeeds it keeps the order and its shippers in fields. getFollowingUI()
 * builds the item list window from those fields, so it relies on add() having returned true first.
 * findSalesOrderPrepay turns the shippers into sales order numbers and fetches their prepayment
 * records for that window.
 */
package bb.app.lite2.acc.ar;

import bb.common.SalesOrderVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.SalesServerActionManager;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class AddARWithSalesOrderPane extends AddActionPane  {
    private JTextField txtSalesOrder = new JTextField();
    Collection<ShipperVO> shippers = null;
    String soNumber = "";
    SalesOrderVO vo = null;

    public AddARWithSalesOrderPane() {
        init();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.add(new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.SalesOrder")),BorderLayout.NORTH);
        this.add(txtSalesOrder);
    }

    @Override
    public boolean add() throws Exception{
        // The local soNumber and vo shadow the fields, which are set only once both checks pass,
        // so a rejected number leaves the earlier accepted order in place.
        String soNumber=txtSalesOrder.getText();
        SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
        if (vo == null){
            CommonUI.showMessage(this, AccountingUtil.getString("ARHomepageLookupSOWithPrepayWithoutPayable.SalesOrderdoesnotexist"));
            return false;
        }
        System.out.println(vo.getStatus());
        // Status is compared ignoring case, so any status other than CLOSED is rejected.
        if (!vo.getStatus().equalsIgnoreCase("CLOSED")){
            CommonUI.showMessage(this, AccountingUtil.getString("AddARWithSalesOrderPane.SalesOrdernotfinished"));
            return false;
        }
        this.soNumber = soNumber;
        this.vo = vo;

        // findShippers reads the soNumber field, so this call must come after the field is stored.
        shippers = findShippers();
        if (shippers != null && ! shippers.isEmpty()){
            return true;
        }
        CommonUI.showNoData(this);
        return false;
    }

    public JTextField getTxtSalesOrder() {
        return txtSalesOrder;
    }

    protected Collection<ShipperVO> findShippers() throws Exception	{
        // Filters only by the stored sales order number and leaves every other criterion empty or
        // null.
        return AccountingServerActionManager.getInstance().findShipperWithItemsWithOutInvoice("", "","", "",null,null, soNumber, 0, Integer.MAX_VALUE);
    }

    public Collection<Map> findSalesOrderPrepay(Collection<ShipperVO> shippers){
        try {
            if (shippers == null || shippers.isEmpty())
                return new ArrayList<Map>();
        Iterator<ShipperVO> it = shippers.iterator();
        // There is one slot per shipper, so two shippers from the same order put the same number
        // into the array twice.
        String[] soNumbers = new String[shippers.size()];
        int i=0;
        while (it.hasNext()){
                ShipperVO vo = it.next();
                soNumbers[i]=vo.getSalesOrderNumber();
                i++;
            }
        return SalesServerActionManager.getInstance().findSalesOrderArPrepays(soNumbers);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        return new ArrayList<Map>();
    }

    public static String getAddTitle(){
        return AccountingUtil.getString("ARHomePageAddARWithSalesOrderPane.2AddARforSO");
    }

    @Override
    public ClientUI getFollowingUI() throws Exception{
        AddARWithShipperItemsListUI.AddARWithShipperItemsListUIData data = new AddARWithShipperItemsListUI.AddARWithShipperItemsListUIData();
        // Passing false selects invoice mode, and this pane becomes the parent. addFromSalesOrder
        // runs after setVO so that its select-all acts on rows already loaded.
        AddARWithShipperItemsListUI ui = new AddARWithShipperItemsListUI(false, this);
        data.setCurrency(vo.getCurrency());
        data.setId(vo.getCustomerId());
        data.setShippers(shippers);
        data.setArPrepays(findSalesOrderPrepay(shippers));
        ui.setVO(data);
        ui.addFromSalesOrder();
        return ui;
    }
}

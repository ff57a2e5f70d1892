/*
 * Action handling for a paged list of sales order item rows: it opens the add dialog, the detail
 * or edit view of the order a selected row belongs to, and popup views of that row's customer or
 * part. Each table row is a Vector whose last element is the SalesOrderItemListResult, and both
 * listeners read it from there. The static helpers open tabs from elsewhere: one loads an order by
 * number, the other lists open order items for a part and adds a relation button that opens a
 * second list covering all orders for the same part. Every query and count goes through the
 * SalesServerActionManager singleton.
 */
package bb.app.lite2.sales.so;

import bb.common.PartPK;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.eng.part.PartActionManager;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

public class SalesOrderItemActionManager extends AbstractActionManager {

  private ActionListener customerAction = null;
  private ActionListener partAction = null;

  public SalesOrderItemActionManager(AbstractListUI ui) {
    super(ui);
    // Acts only when exactly one row is selected; with none or several selected the click does
    // nothing.
    customerAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AbstractListUI ui = SalesOrderItemActionManager.this.getListUI();
        if (ui.getTable().getSelectedRowCount() == 1) {
          Vector currentRow = (Vector) SalesOrderItemActionManager.this.getListUI().getTable().getTableModel().getSelectedRows().get(0);
          // The row Vector carries its SalesOrderItemListResult as its last element, after the
          // displayed column values, so the result object is read from index size minus one.
          Object o = currentRow.get(currentRow.size()-1);
          SalesOrderItemListResult vo = (SalesOrderItemListResult)o;
          String customerID = vo.getCustomerId();
          CVAddressActionManager.showCustomerVendorAddress(ui,
              customerID, false);
        }
      }
    };
    partAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AbstractListUI ui = SalesOrderItemActionManager.this.getListUI();
        if (ui.getTable().getSelectedRowCount() == 1) {
          Vector currentRow = (Vector) SalesOrderItemActionManager.this.getListUI().getTable().getTableModel().getSelectedRows().get(0);
          Object o = currentRow.get(currentRow.size()-1);
          SalesOrderItemListResult vo = (SalesOrderItemListResult)o;
          PartPK pk = vo.getPartPk();
          String partFrom = vo.getPartFrom();

          // The part's source decides which viewer opens: "INVENTORY" goes to the part view and
          // "TOOL ROOM" to the tool view, both compared without case; any other source opens
          // nothing.
          if (partFrom.equalsIgnoreCase("INVENTORY")) {
            PartActionManager.showPart(ui, pk);
          }
          if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
            ToolActionManager.showTool(ui, pk);
          }
        }
      }
    };
  }

  protected ClientUI getAddUI() {
    return AddUI.createAddDialog(new SalesOrderAddPane(),
                                           SalesUtil.getString("SalesOrderActionManager.AddNewSalesOrder"));
  }

  /**
   * Fetches the whole order again by the row's SO number so the detail view shows the order, not
   * just the item; a server failure is shown to the user and null is returned instead of a view.
   */
  protected ClientUI getDetailUI(Object o) {
    SalesOrderItemListResult itemInfoVO = (SalesOrderItemListResult)o;
    String soNumber = itemInfoVO.getSoNumber();
    try {
      SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
      SalesOrderDetailUI ui = new SalesOrderDetailUI();
      ui.setVO(vo);
      return ui;
    }
    catch (Exception ex) {
      ClientUtil.showException(ex);
      return null;
    }
  }

  /**
   * Editing also works on the whole order; building the update view is handed to
   * SalesOrderActionManager with the row's SO number.
   */
  protected ClientUI getEditUI(Object vo) {
    SalesOrderItemListResult itemInfoVO = (SalesOrderItemListResult)vo;
    return SalesOrderActionManager.createUpdateUI(getListUI(), itemInfoVO.getSoNumber());
  }

  public ActionListener getPartAction() {
    return partAction;
  }

  protected void deleteVO(Object o) throws ServerActionException {
  }
  public ActionListener getCustomerAction() {
    return customerAction;
  }

  /**
   * Opens the order as a main-window tab; when the server returns null the user sees a not-found
   * message instead, and a ServerActionException is only printed as a stack trace with no message
   * shown.
   */
  public static void showSalesOrder(Component parentWindow, String soNumber) {
    try {
      SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
      if (vo == null) {
        CommonUI.showMessage(parentWindow,SalesUtil.getString("SalesOrderItemActionManager.Nosalesorderfound"));
      }
      else {
        SalesOrderDetailUI ui = new SalesOrderDetailUI();
        ui.setVO(vo);
        AbstractMainUI.getInstance().showTab(ui);
      }
    }
    catch (ServerActionException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The partPk argument is final because the anonymous list classes and the button listener
   * capture it for their queries and titles.
   */
  public static void showSalesOrderItemsOfPart(final PartPK partPk) {
    SalesOrderItemListUI ui = new SalesOrderItemListUI() {
      // Paging: firstIndex and length come from the list UI, and getTotalCount tells it how many
      // rows exist in all.
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        return SalesServerActionManager.getInstance().findOpenSaleOrderItemByPartPk(partPk, firstIndex, length);
      }
      public int getTotalCount() throws ServerActionException {
        return SalesServerActionManager.getInstance().getOpenSaleOrderItemByPartPkCount(partPk);
      }

      // Quick search keeps the original part type but swaps the part number for the typed text, so
      // typing "A200" on a list for a part of type T counts items of part ("A200", T).
      public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        return SalesServerActionManager.getInstance().getOpenSaleOrderItemByPartPkCount(new PartPK(searchText, partPk.getPartType()));
      }

      public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return SalesServerActionManager.getInstance().findOpenSaleOrderItemByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
      }

      // The title is the resource prefix, the part number, a comma, the part type and a closing
      // bracket; for part "A100" of type "P" the suffix is "A100,P]".
      public String getQuickSearchTitle(String searchText) {
        return SalesUtil.getString("SalesOrderItemActionManager.OpenSalesOrdersSearchbyPN")+ searchText + "," + partPk.getPartType()+
            "]";
      }

    };

      // Seeds the search box with the part number so it matches the list's initial query.
      ui.setSearchText(partPk.getPartNumber());
      ui.setTitle(SalesUtil.getString("SalesOrderItemActionManager.OpenSalesOrdersSearchbyPN") + partPk.getPartNumber()+","+partPk.getPartType()+"]");
      ui.setHeaderTitle(SalesUtil.getString("SalesOrderItemActionManager.OpenSalesOrdersSearchbyPN") + partPk.getPartNumber()+","+partPk.getPartType()+"]");

      ListUIOperationButton btn = new ListUIOperationButton(SalesUtil.getString("SalesOrderItemActionManager.AllSO"));
      // The button opens a further tab rather than replacing this one; its list uses the
      // all-orders finder and count methods but keeps the same part, quick search and title
      // layout.
      btn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          SalesOrderItemListUI ui = new SalesOrderItemListUI() {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
              return SalesServerActionManager.getInstance().findSalesOrderItemByPartPk(partPk, firstIndex, length);
            }
            public int getTotalCount() throws ServerActionException {
              return SalesServerActionManager.getInstance().getSalesOrderItemByPartPkCount(partPk);
            }

            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
              return SalesServerActionManager.getInstance().getSalesOrderItemByPartPkCount(new PartPK(searchText, partPk.getPartType()));
            }

            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
              return SalesServerActionManager.getInstance().findSalesOrderItemByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText) {
              return SalesUtil.getString("SalesOrderItemActionManager.AllSalesOrdersSearchbyPN")+ searchText + "," + partPk.getPartType()+
                  "]";
            }

          };

            ui.setSearchText(partPk.getPartNumber());
            ui.setTitle(SalesUtil.getString("SalesOrderItemActionManager.AllSalesOrdersSearchbyPN") + partPk.getPartNumber()+","+partPk.getPartType()+"]");
            ui.setHeaderTitle(SalesUtil.getString("SalesOrderItemActionManager.AllSalesOrdersSearchbyPN") + partPk.getPartNumber()+","+partPk.getPartType()+"]");
            AbstractMainUI.getInstance().showTab(ui);
        }
      });
      // The relation button is attached before the tab is shown.
      ui.getOperationPane().addRelationButton(btn);
      AbstractMainUI.getInstance().showTab(ui);
    }



}

/*
 * Handles actions for contract price lists. It builds the add dialog, and it opens a detail tab
 * whether a ContractPriceVO or a ContractPriceCustomerVO row is selected. Static helpers open a
 * detail tab by contract number, list the contracts for an address id, and build the general edit
 * UI. Each helper fetches the contract from SalesServerActionManager first. It also provides a
 * customer action that opens the address of the single selected customer row.
 */
package bb.app.lite2.sales.ccp;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

public class ContractPriceActionManager extends bb.gui.sales.ccp.ContractPriceActionManager{

     private ActionListener customerAction = null;

    public ContractPriceActionManager(AbstractListUI ui){
        super(ui);
        
        // Built once per manager and handed out by getCustomerAction.
        customerAction = new ActionListener(){

           public void actionPerformed(ActionEvent e) {
               AbstractListUI ui = getListUI();
               // Works only when exactly one row is selected; with zero or several rows the action
               // does nothing.
               if(ui.getTable().getSelectedRowCount() == 1){
                   Vector currentRow = (Vector)(getListUI().getTable()).getTableModel().getSelectedRows().get(0);
                   // The row's value object is read from the last cell of the row vector. Only a
                   // ContractPriceCustomerVO goes on to open an address; other types are ignored.
                   Object o = currentRow.get(currentRow.size() - 1);
                   if(o instanceof ContractPriceCustomerVO) {
                       ContractPriceCustomerVO vo = (ContractPriceCustomerVO)o;
                       String customerID = vo. getPk().getId();
                       CVAddressActionManager.showCustomerVendorAddress(ui, customerID, false);
                   }
               }

           }
        };
    }

    protected ClientUI getAddUI(){
       return AddUI.createAddDialog(new ContractPriceAddPane(), SalesUtil.getString("ContractPriceActionManager.AddNewContractPrice"));
    }

   /**
    * Either VO type yields a contract number. Any other object leaves cpNumber null, and that null
    * is still sent to the server lookup.
    */
   protected ClientUI getDetailUI(Object o) {
        String cpNumber=null;
        if(o instanceof ContractPriceVO){
            cpNumber = ((ContractPriceVO)o).getContractNumber();
        }else if(o instanceof ContractPriceCustomerVO){
            cpNumber = ((ContractPriceCustomerVO)o).getPk().getContractNumber();
        }
       try{
        ContractPriceVO vo = SalesServerActionManager.getInstance().getContractPriceById(cpNumber);
    ContractPriceDetailUI ui = new ContractPriceDetailUI();
        ui.setVO(vo);
        return ui;
       }catch(Exception ex){
           ex.printStackTrace();
           CommonUI.showException(getListUI(), ex);
           return null;
       }
    }

    public ActionListener getCustomerAction() {
        return customerAction;
    }
    /**
     * Same lookup as getDetailUI, but it shows the tab itself and reports errors over parent.
     */
    public static void showDetailUI(Component parent, String cpNumber){
       try{
       ContractPriceVO vo = SalesServerActionManager.getInstance().getContractPriceById(cpNumber);
       ContractPriceDetailUI ui = new ContractPriceDetailUI();
       ui.setVO(vo);
       AbstractMainUI.getInstance().showTab(ui);
       }catch(Exception ex){
           ex.printStackTrace();
           CommonUI.showException(parent, ex);
       }

   }

   /**
    * Quick search treats the typed text as an address id. The initial page load and total count
    * use the fixed id captured here.
    */
   public static void showContracts(final String id){
    ContractPriceByIDListUI ui = new ContractPriceByIDListUI() {
            public int getCountOnQuickSearch(String searchText) throws ServerActionException{
                return SalesServerActionManager.getInstance().getContractsByAddressIdCount(searchText);
            }

            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException{
                return SalesServerActionManager.getInstance().findContractsByAddressId(searchText, firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText) {
                return SalesUtil.getString("ContractPriceActionManager.HeaderTitle", searchText);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException{
                return SalesServerActionManager.getInstance().findContractsByAddressId(id,firstIndex,length);
            }

            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getContractsByAddressIdCount(id);
            }
        };
        ui.setTitle(SalesUtil.getString("ContractPriceActionManager.Title", id));
        ui.setHeaderTitle(SalesUtil.getString("ContractPriceActionManager.HeaderTitle", id));
        AbstractMainUI.getInstance().showTab(ui);
   }

   /**
    * Only ServerActionException is caught; it is shown over parent and null is returned.
    */
   public static ClientUI createUpdateUI(Component parent, String cpNumber){
       try{
           ContractPriceVO vo = SalesServerActionManager.getInstance().getContractPriceById(cpNumber);
           ContractPriceGeneralEditUI ui = new ContractPriceGeneralEditUI();
           ui.setVO(vo);
           return ui;
       }catch(ServerActionException se){
           ClientUtil.showException(parent, se);
           return null;
       }
    }

}

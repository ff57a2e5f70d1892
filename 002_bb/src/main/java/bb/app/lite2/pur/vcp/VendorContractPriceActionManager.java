/*
 * Supplies the vendor contract price list window with its add, delete, detail and edit windows and
 * a customer action. A row may hold either a contract price or a contract customer entry. Detail
 * and edit reduce either kind to a contract number and load the contract from the server again
 * before opening a window. On a server failure they show the error and return null instead of a
 * window. The static showDetailUI and createUpdateUI let other code open the same windows by
 * contract number.
 */
package bb.app.lite2.pur.vcp;

import bb.common.ContractPriceCustomerVO;
import bb.common.VendorContractPriceVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class VendorContractPriceActionManager extends AbstractActionManager {
    private ActionListener customerAction = null;

    public VendorContractPriceActionManager(AbstractListUI ui) {
        super(ui);

        // Acts only when exactly one row is selected, and opens the address window only when that
        // row holds a contract customer entry.
        customerAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractListUI ui = getListUI();
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
                    // The last cell of the row holds the row's object.
                    Object o = currentRow.get(currentRow.size() - 1);
                    if (o instanceof ContractPriceCustomerVO) {
                        ContractPriceCustomerVO vo = (ContractPriceCustomerVO) o;
                        String customerID = vo.getPk().getId();
                        CVAddressActionManager.showCustomerVendorAddress(ui, customerID, false);
                    }
                }
            }
        };
    }

    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new VendorContractPriceAddPane(),
                SalesUtil.getString("ContractPriceActionManager.AddNewContractPrice")
        );
    }

    protected void deleteVO(Object o) throws ServerActionException {
        // Objects of any other type are skipped without a call; a server failure is thrown on to
        // the caller.
        if (o instanceof VendorContractPriceVO) {
            PurchasingServerActionManager.getInstance().deleteVendorContractPrice(
                    (VendorContractPriceVO) o);
        }
    }

    /**
     * Fetches a fresh copy by contract number rather than using the row object; customer rows use
     * the contract they belong to, and for other row types the lookup is made with a null number.
     */
    protected ClientUI getDetailUI(Object o) {
        String cpNumber = null;
        if (o instanceof VendorContractPriceVO) {
            cpNumber = ((VendorContractPriceVO) o).getContractNumber();
        } else if (o instanceof ContractPriceCustomerVO) {
            cpNumber = ((ContractPriceCustomerVO) o).getPk().getContractNumber();
        }

        try {
            VendorContractPriceVO vo =
                    PurchasingServerActionManager.getInstance().getVendorContractPriceById(cpNumber);
            VendorContractPriceDetailUI ui = new VendorContractPriceDetailUI();
            ui.setVO(vo);
            return ui;
        } catch (Exception ex) {
            // On failure the stack trace is printed, the error is shown over the list window, and
            // null is returned in place of a window.
            ex.printStackTrace();
            CommonUI.showException(getListUI(), ex);
            return null;
        }
    }

    protected ClientUI getEditUI(Object vo) {
        String cpNumber = null;
        if (vo instanceof VendorContractPriceVO) {
            cpNumber = ((VendorContractPriceVO) vo).getContractNumber();
        } else if (vo instanceof ContractPriceCustomerVO) {
            cpNumber = ((ContractPriceCustomerVO) vo).getPk().getContractNumber();
        }
        // Uses the same server load as createUpdateUI, with the list window as the parent for
        // error messages.
        return createUpdateUI(getListUI(), cpNumber);
    }

    public ActionListener getCustomerAction() {
        return customerAction;
    }

    protected boolean isDeletable() {
        return true;
    }

    /**
     * Unlike getDetailUI, this opens the window in a tab of the main window instead of returning
     * it.
     */
    public static void showDetailUI(Component parent, String cpNumber) {
        try {
            VendorContractPriceVO vo =
                    PurchasingServerActionManager.getInstance().getVendorContractPriceById(cpNumber);
            VendorContractPriceDetailUI ui = new VendorContractPriceDetailUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUI.showException(parent, ex);
        }
    }

    /**
     * Returns the edit window filled with a fresh server copy; only a ServerActionException is
     * caught, shown, and turned into a null result.
     */
    public static ClientUI createUpdateUI(Component parent, String cpNumber) {
        try {
            VendorContractPriceVO vo =
                    PurchasingServerActionManager.getInstance().getVendorContractPriceById(cpNumber);
            VendorContractPriceGeneralEditUI ui = new VendorContractPriceGeneralEditUI();
            ui.setVO(vo);
            return ui;
        } catch (ServerActionException se) {
            ClientUtil.showException(parent, se);
            return null;
        }
    }

}

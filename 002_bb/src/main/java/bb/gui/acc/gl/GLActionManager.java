/*
 * Drives the general-ledger list screen. Six listeners open the document behind the selected row:
 * its transaction type, purchase order, receiver, sales order, shipper or AR invoice. Static
 * factories build a one-step wizard that adds or updates a ledger entry, and static lookups query
 * transactions by document number. A lazily loaded cache of transaction types, minus type J, backs
 * the type-description lookup. CacheManager resets that cache through clearCache. Server failures
 * are shown with ClientUtil.showException, and the method then returns null, an empty list or
 * false.
 */
package bb.gui.acc.gl;

import bb.app.lite2.acc.ar.ARInvoiceActionManager;
import bb.app.lite2.acc.gl.GLAddPane;
import bb.app.lite2.acc.gl.GLDetailUI;
import bb.app.lite2.acc.gl.GLListUI;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountingTransactionTypeVO;
import bb.common.Constant;
import bb.common.GeneralLedgerListResult;
import bb.common.GeneralLedgerVO;
import bb.gui.AbstractMainUI;
import bb.gui.CacheManager;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.app.lite2.ware.receiving.ReceiverActionManager;
import bb.app.lite2.ware.shipping.ShipperActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GLActionManager extends AbstractActionManager {
    static {
        // Registers clearCache by method name, so the cache manager can drop ALL_GL_TYPE and
        // ALL_GL_TYPE_MAP.
        CacheManager.registerCache(GLActionManager.class, "clearCache");
    }

    protected boolean isAddable() {
        return false;
    }

    protected boolean isUpdateable() {
        return false;
    }

    /**
     * Null means not loaded yet. getTransactionType(false) fills it with every type except J, and
     * clearCache resets it.
     */
    private static Collection ALL_GL_TYPE = null;

    /**
     * Maps a type code to its description; it is built in the same pass as ALL_GL_TYPE and reset
     * with it.
     */
    private static Map<String, String> ALL_GL_TYPE_MAP = null;

    private ActionListener              tranTypeAction = null;

    private ActionListener              poAction       = null;

    private ActionListener              receiverAction = null;

    private ActionListener              soAction       = null;

    private ActionListener              shipperAction  = null;

    private ActionListener              invoiceAction  = null;

    public GLActionManager(GLListUI ui) {
        super(ui);
        // Each listener below acts only when exactly one row is selected. It reads the row's last
        // cell, which holds the GeneralLedgerListResult behind that row. This one opens the
        // transaction-types tab for the row's type.
        tranTypeAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    showTransactionTypesUI(info
                            .getTransactionType());
                }
            }
        };

        poAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    PurchaseOrderActionManager.showPurchaseOrder(ui, info
                              .getPurchaseOrderNumber());
                }
            }
        };

        // Unlike its neighbours, this listener builds the receiver UI through createReceiver and
        // shows it as a main-window tab itself.
        receiverAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    AbstractMainUI.getInstance().showTab(
                            ReceiverActionManager.createReceiver(ui, info
                                    .getReceiverNumber()));
                }
            }
        };

        soAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    SalesOrderActionManager.showSalesOrder(ui, info
                            .getSalesOrderNumber());
                }
            }
        };

        shipperAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    ShipperActionManager.showShipper(ui, info
                                .getShipperNumber());
                }
            }
        };

        invoiceAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) getListUI()
                            .getTable().getTableModel()
                            .getSelectedRows().get(0);
                    Object o = currentRow.get(currentRow
                            .size() - 1);
                    GeneralLedgerListResult info = (GeneralLedgerListResult) o;
                    ARInvoiceActionManager.showARInvoice(ui, info
                                .getInvoiceNumber());
                }
            }
        };
    }

    /**
     * The listeners are created once per manager in the constructor, so these getters always
     * return the same instances.
     */
    public ActionListener getTranTypeAction() {
        return tranTypeAction;
    }

    public ActionListener getPoAction() {
        return poAction;
    }

    public ActionListener getReceiverAction() {
        return receiverAction;
    }

    public ActionListener getSoAction() {
        return soAction;
    }

    public ActionListener getShipperAction() {
        return shipperAction;
    }

    public ActionListener getInvoiceAction() {
        return invoiceAction;
    }

    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new GLAddPane(),
                AccountingUtil.getString("GLActionManager.AddGeneralLedger"));
    }

    /**
     * Reloads the full ledger VO by the row's transaction number. If the server returns no VO, or
     * throws after the error is shown, no UI is returned.
     */
    protected ClientUI getDetailUI(Object vo) {
        try {
            GeneralLedgerVO result = AccountingServerActionManager
                    .getInstance().getGeneralLedgerByPk(
                            ((GeneralLedgerListResult) vo)
                                    .getTransactionNumber());
            if (result == null) {
                return null;
            }
            GLDetailUI ui = new GLDetailUI(isCNglStyle());
            ui.setVO(result);
            return ui;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * Editing goes through the static createUpdateUI, with the list UI as the parent for messages.
     */
    protected ClientUI getEditUI(Object vo) {
        GeneralLedgerListResult info = (GeneralLedgerListResult) vo;
        return createUpdateUI(getListUI(), info.getTransactionNumber());
    }

    /**
     * Edit overload: passes an empty transaction type and customer, with isAdd false.
     */
    public static ClientUI createUpdateUI(Component parent, String glNumber) {
        return createUpdateUI(parent, glNumber, "", "", 
                isCNglStyle(), false);
    }

    /**
     * Add overload: always passes an empty GL number and true for isAdd, so it opens in add mode.
     */
    public static ClientUI createUpdateUI(Component parent,
            String transactionType, String customerId, boolean isAdd) {
        return createUpdateUI(parent, "", transactionType, customerId, 
                isCNglStyle(), true);
    }

    /**
     * In add mode a new VO is seeded with the transaction type and customer. In edit mode the VO
     * is loaded by GL number, and a missing entry shows a no-data message and returns null. Either
     * way the wizard has the single debit/credit step.
     */
    public static ClientUI createUpdateUI(Component parent, String glNumber,
            String transactionType, String customerId, boolean chinaAccount, 
            boolean isAdd) {
        try {
            GeneralLedgerVO vo = null;
            if (isAdd) {
                vo = new GeneralLedgerVO();
                vo.setTransactionType(transactionType);
                vo.setCustomerId(customerId);
            } else {
                vo = AccountingServerActionManager.getInstance()
                        .getGeneralLedgerByPk(glNumber);
                if (vo == null) {
                    CommonUI.showNoData(parent);
                    return null;
                }
            }
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWGLDebitCreditPane(vo, chinaAccount, isAdd));
            UpdateFinishAction finishAction = new AbstractFinishAction(vo,
                    parent) {
                // Adding or updating returns the GL number, which is used to reload the saved
                // entry from the server. The finish action therefore works with the stored state,
                // not the edited VO.
                public Object submitToServer() throws ServerActionException {
                    String glNumber = "";
                    if (isAdd) {
                        glNumber = AccountingServerActionManager.getInstance()
                                .addNewGeneralLedger((GeneralLedgerVO) this.vo);
                    } else {
                        glNumber = AccountingServerActionManager.getInstance()
                                .updateGeneralLedger((GeneralLedgerVO) this.vo);
                    }
                    return AccountingServerActionManager.getInstance()
                            .getGeneralLedgerByPk(glNumber);

                }

                public ClientUI getDetailUI() {
                    return new GLDetailUI(isCNglStyle());
                }
            };
            // The title is formatted from the VO's transaction number.
            return UpdateUIFactory.createUpdateUI(AccountingUtil
                    .getString(
                            "GLActionManager.UpdateMessage",
                            vo.getTransactionNumber()),
                            steps, finishAction);
        } catch (ServerActionException se) {
            ClientUtil.showException(se);
            return null;
        }

    }

    /**
     * Both short overloads pass 0 and Integer.MAX_VALUE, meaning every matching transaction.
     */
    public static Collection getTransactionCountByAPNumber(String apNumber) {
        return getTransactionCountByAPNumber(apNumber, false, 0,
                Integer.MAX_VALUE);
    }

    public static Collection getTransactionCountByAPNumber(String apNumber,
            boolean showVoid) {
        return getTransactionCountByAPNumber(apNumber, showVoid, 0,
                Integer.MAX_VALUE);
    }

    /**
     * Delegates to findTransactionByDMNumber from index 0 with length Integer.MAX_VALUE, honouring
     * showVoid.
     */
    public static Collection getTransactionCountByAPNumber(String apNumber,
            boolean showVoid, int firstIndex, int maxLength) {
        try {
            return AccountingServerActionManager.getInstance()
                    .findTransactionByDMNumber(apNumber, showVoid, 0,
                            Integer.MAX_VALUE);
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    /**
     * This lookup and those below return the server's collection as is, or null after showing a
     * ServerActionException.
     */
    public static Collection getTransactionCountByReceiverNumber(
            String receiverNumber) {
        try {
            return AccountingServerActionManager.getInstance()
                    .findTransactionByReceiverNumber(receiverNumber, 0,
                            Integer.MAX_VALUE);
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    public static Collection getTransactionCountByPONumber(String poNumber) {
        try {
            return AccountingServerActionManager.getInstance()
                    .findTransactionByPONumber(poNumber, 0, Integer.MAX_VALUE);
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    public static Collection getTransactionCountByMPONumber(String poNumber) {
        try {
            return AccountingServerActionManager.getInstance()
                    .findTransactionByMPONumber(poNumber, 0, Integer.MAX_VALUE);
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    public static Collection getTransactionCountBySONumber(String soNumber) {
        try {
            return AccountingServerActionManager.getInstance()
                    .findTransactionBySONumber(soNumber, 0, Integer.MAX_VALUE);
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return null;
        }
    }

    /**
     * Calls getTransactionType(true), so the tab lists every type, J included; id is passed along
     * with it to setVO.
     */
    public static void showTransactionTypesUI(String id) {
        TransactionTypesDetailUI ui = new TransactionTypesDetailUI();
        ui.setVO(getTransactionType(true), id);
        AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * With showJType true, this queries the server on every call and bypasses the cache. With
     * false, the first call loads the types and caches them; a null result or server error caches
     * an empty list. J entries are then removed and the code map is built. For example, loaded
     * types J, S and P leave S and P cached, and S and P each map to their descriptions.
     */
    public static Collection getTransactionType(boolean showJType) {
        try {
            if (showJType) {
                return AccountingServerActionManager.getInstance()
                        .findAllAccountingTransactionTypes(showJType, 0,
                                Integer.MAX_VALUE);
            }
            if (ALL_GL_TYPE == null) {
                try {
                    Collection result = AccountingServerActionManager
                            .getInstance().findAllAccountingTransactionTypes(
                                    showJType, 0, Integer.MAX_VALUE);
                    if (result != null) {
                        ALL_GL_TYPE = result;
                    } else {
                        ALL_GL_TYPE = new ArrayList();
                    }
                } catch (ServerActionException ex) {
                    ClientUtil.showException(ex);
                    ALL_GL_TYPE = new ArrayList();
                }
                ALL_GL_TYPE_MAP = new HashMap<String, String>();
                // Removes J entries from the cached collection in place. Because the map is built
                // in the same pass, later calls return the filtered collection without repeating
                // this.
                for (Iterator it = ALL_GL_TYPE.iterator(); it.hasNext();) {
                    AccountingTransactionTypeVO type = (AccountingTransactionTypeVO) it.next();
                    if (type.getTransactionType().equals("J")) {
                        it.remove();
                    } else {
                        ALL_GL_TYPE_MAP.put(type.getTransactionType(), type.getDescription());
                    }
                }
            }
            return ALL_GL_TYPE;
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
            return new ArrayList();
        }
    }

    /**
     * Returns "" when ClientUtil.isNullObject flags the code or the code has no description.
     * Calling getTransactionType(false) first makes sure ALL_GL_TYPE_MAP is loaded.
     */
    public static String getGLTypeDescByID(String glType) {
        if (ClientUtil.isNullObject(glType)) {
            return "";
        }
        getTransactionType(false);
        String result = ALL_GL_TYPE_MAP.get(glType);
        if (ClientUtil.isNullObject(result)) {
            return "";
        }

        return result;
    }

    public static boolean isAccountsExist(String accountNumber) {
        return AccountPickPane.getAccount(accountNumber) != null;
    }

    /**
     * When the account is missing, shows a message naming the typed text and moves focus back to
     * the field.
     */
    public static boolean isAccountsExistAndShowMessage(
            AccountPickPane accountNumber, Component parent) {
        boolean result = AccountPickPane.getAccount(accountNumber
                .getText()) != null;
        if (!result) {
            CommonUI.showMessage(parent, AccountingUtil.getString(
                    "GLActionManager.ChartAccountsdoesnotexist", accountNumber
                            .getText()));
            accountNumber.getTextField().requestFocus();
        }
        return result;
    }

    /**
     * Opens the detail tab for one ledger entry. A missing entry shows a no-data message; a server
     * error is shown with parent as owner.
     */
    public static void showGLDetailUI(Component parent, String glNumber) {
        try {
            GeneralLedgerVO vo = AccountingServerActionManager.getInstance()
                    .getGeneralLedgerByPk(glNumber);
            if (vo == null) {
                CommonUI.showNoData(parent);
                return;
            }
            GLDetailUI ui = new GLDetailUI(isCNglStyle());
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }

    }

    /**
     * Builds a balance search pane prefilled with the account, company unit and month. The search
     * runs by clicking its search button from code, so that button's own handler does the work.
     */
    public static void showGLLedgerUI(String accountNumber, String compayUnit,
            String month) {
        GLHomePageSearchBalance pane = new GLHomePageSearchBalance(
                accountNumber, compayUnit, month);
        pane.getSearchButton().doClick();
    }

    // for Cache use
    public static void clearCache() {
        // Both fields are cleared together, so the next getTransactionType(false) reloads the list
        // and rebuilds the map.
        ALL_GL_TYPE = null;
        ALL_GL_TYPE_MAP = null;
    }

    /**
     * Returns true only when an accounting configuration exists and its GL style equals
     * Constant.GLStyle.CNSTYLE. A null configuration or server error gives false. It runs a server
     * query on every call, including each detail and update UI creation.
     */
    public static boolean isCNglStyle() {
        try {
            AccountingConfigurationVO conf = CompanySettingServerActionManager
                .getInstance().getAccountingConfiguration();
            if (conf == null) {
                return false;
            }
            if (!conf.getGlStyle().equals(Constant.GLStyle.CNSTYLE)) {
                return false;
            }
            return true;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return false;
        }
    }
}

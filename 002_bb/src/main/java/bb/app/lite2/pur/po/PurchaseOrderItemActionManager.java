/*
 * Routes user actions from purchase-order item lists to the screens that handle them. The base
 * action manager gets its add, detail and edit screens from the three overrides. Detail and edit
 * both pull a PO number from either of two row result types and then act on the whole order.
 * showPurchaseOrderItemsOfPart builds a list tab for one part and picks its server source from the
 * tool flag. In the non-tool case it also adds a button that opens a second tab listing every
 * order item for that part. isUsePOOfNARel reads one flag from the company settings.
 */
package bb.app.lite2.pur.po;

import bb.common.CompanyVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemListResult;
import bb.common.PurchaseOrderOpenDueListResult;
import bb.common.PurchaseOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

public class PurchaseOrderItemActionManager extends AbstractActionManager {

    public PurchaseOrderItemActionManager(AbstractListUI listUI) {
        super(listUI);
    }

    /**
     * Adding always opens a full purchase-order add dialog, even from an item list.
     */
    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new PurchaseOrderAddPane(), PurchasingUtil.getString("PurchaseOrderActionManager.AddPO"));
    }

    /**
     * A row of any other type, or one whose PO number is null, yields null. Otherwise the full
     * PurchaseOrderVO is fetched by number, so one item row opens its whole order. A
     * ServerActionException from that lookup propagates to the caller.
     */
    protected ClientUI getDetailUI(Object obj) throws ServerActionException {
        String tempPO = null;
        if (obj instanceof PurchaseOrderItemListResult) {
            tempPO = ((PurchaseOrderItemListResult) obj).getPoNumber();
        } else if (obj instanceof PurchaseOrderOpenDueListResult) {
            tempPO = ((PurchaseOrderOpenDueListResult) obj).getPoNumber();
        }
        if (tempPO == null) {
            return null;
        }
        PurchaseOrderVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderByPoNumber(tempPO);
        PurchaseOrderUI poUI = new PurchaseOrderUI();
        poUI.setVO(vo);
        return poUI;
    }

    /**
     * Uses the same PO-number extraction as getDetailUI. Building the update screen is left to
     * PurchaseOrderActionManager.createUpdateUI, which receives this manager's list UI along with
     * the number.
     */
    protected ClientUI getEditUI(Object obj) throws ServerActionException {
        String tempPO = null;
        if (obj instanceof PurchaseOrderItemListResult) {
            tempPO = ((PurchaseOrderItemListResult) obj).getPoNumber();
        } else if (obj instanceof PurchaseOrderOpenDueListResult) {
            tempPO = ((PurchaseOrderOpenDueListResult) obj).getPoNumber();
        }
        if (tempPO == null) {
            return null;
        }
        return PurchaseOrderActionManager.createUpdateUI(getListUI(), tempPO);
    }

    /**
     * partPk and tool are final because the anonymous list UI and the button listener capture
     * them. Each override checks tool on every call. For example, with tool false the total comes
     * from getOpenPurchaseOrderItemCountByPartPk(partPk), and with tool true from
     * ManServerActionManager's count.
     */
    public static void showPurchaseOrderItemsOfPart(final PartPK partPk, final boolean tool) {
        PurchaseOrderItemListUI purchaseOrderItemsUI = new PurchaseOrderItemListUI() {

            // Quick search swaps in only the typed part number and keeps partPk's part type. For
            // example, typing "B2" for a part of type T queries new PartPK("B2", T).
            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                if (tool) {
                    return ManServerActionManager.getInstance().getPurchaseOrderItemCountByPartPk(new PartPK(searchText, partPk.getPartType()));
                } else {
                    return PurchasingServerActionManager.getInstance().getOpenPurchaseOrderItemCountByPartPk(new PartPK(searchText, partPk.getPartType()));
                }
            }

            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
                if (tool) {
                    return ManServerActionManager.getInstance().findPurchaseOrderItemsByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
                } else {
                    return PurchasingServerActionManager.getInstance().findOpenPurchaseOrderItemsByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
                }
            }

            public String getQuickSearchTitle(String searchText) {
                if (tool) {
                    return PurchasingUtil.getString("PurchaseOrderHomePageByPNSearchPane.HeaderTitle", new String[]{this.getSearchText(), ""});
                } else {
                    return PurchasingUtil.getString("PurchaseOrderItemActionManager.OpenPurchaseOrdersbyPartNumber") + searchText + "," + partPk.getPartType() + "]";
                }
            }

            // Unfiltered paging uses partPk as given and passes firstIndex and length through
            // unchanged.
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                if (tool) {
                    return ManServerActionManager.getInstance().findPurchaseOrderItemsByPartPk(partPk, firstIndex, length);
                } else {
                    return PurchasingServerActionManager.getInstance().findOpenPurchaseOrderItemsByPartPk(partPk, firstIndex, length);
                }
            }

            public int getTotalCount() throws ServerActionException {
                if (tool) {
                    return ManServerActionManager.getInstance().getPurchaseOrderItemCountByPartPk(partPk);
                } else {
                    return PurchasingServerActionManager.getInstance().getOpenPurchaseOrderItemCountByPartPk(partPk);
                }
            }
        };
        // In tool mode, getQuickSearchTitle reads this value back through getSearchText.
        purchaseOrderItemsUI.setSearchText(partPk.getPartNumber());
        if (tool) {
            purchaseOrderItemsUI.setTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPNSearchPane.Title"));
            purchaseOrderItemsUI.setHeaderTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPNSearchPane.HeaderTitle", new String[]{partPk.getPartNumber(), partPk.getPartType()}));
        } else {
            // The closing bracket is appended here, so part A1 of type T gives the localized
            // prefix followed by "A1,T]". Title and header get the same text.
            purchaseOrderItemsUI.setTitle(PurchasingUtil.getString("PurchaseOrderItemActionManager.OpenPurchaseOrdersbyPartNumber") + partPk.getPartNumber() + "," + partPk.getPartType() + "]");
            purchaseOrderItemsUI.setHeaderTitle(PurchasingUtil.getString("PurchaseOrderItemActionManager.OpenPurchaseOrdersbyPartNumber") + partPk.getPartNumber() + "," + partPk.getPartType() + "]");
            // The all-orders button exists only in the open-items view; in the tool view this
            // branch is skipped.
            ListUIOperationButton button = new ListUIOperationButton(PurchasingUtil.getString("PurchaseOrderItemActionManager.AllPOs"));
            button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // A new list UI is built on each click. Tool is false on this path, so every
                    // query goes to the purchasing manager and covers all items for the part, not
                    // only open ones.
                    PurchaseOrderItemListUI allPurchaseOrderItemsUI = new PurchaseOrderItemListUI() {

                        public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                            return PurchasingServerActionManager.getInstance().findPurchaseOrderItemsByPartPk(partPk, firstIndex, length);
                        }

                        public int getTotalCount() throws ServerActionException {
                            return PurchasingServerActionManager.getInstance().getPurchaseOrderItemCountByPartPk(partPk);
                        }

                        public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
                            return PurchasingServerActionManager.getInstance().findPurchaseOrderItemsByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
                        }

                        public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                            return PurchasingServerActionManager.getInstance().getPurchaseOrderItemCountByPartPk(new PartPK(searchText, partPk.getPartType()));
                        }

                        public String getQuickSearchTitle(String searchText) {
                            return PurchasingUtil.getString("PurchaseOrderHomePageByPNSearchPane.HeaderTitle", new String[]{searchText, partPk.getPartType()});
                        }
                    };
                    allPurchaseOrderItemsUI.setSearchText(partPk.getPartNumber());
                    allPurchaseOrderItemsUI.setTitle(PurchasingUtil.getString("PurchaseOrderItemActionManager.AllPurchaseOrdersbyPartNumber") + partPk.getPartNumber() + "," + partPk.getPartType() + "]");
                    allPurchaseOrderItemsUI.setHeaderTitle(PurchasingUtil.getString("PurchaseOrderItemActionManager.AllPurchaseOrdersbyPartNumber") + partPk.getPartNumber() + "," + partPk.getPartType() + "]");
                    AbstractMainUI.getInstance().showTab(allPurchaseOrderItemsUI);
                }
            });
            purchaseOrderItemsUI.getOperationPane().addRelationButton(button);
        }
        // The relation button is added before the tab is shown, so it is already in place when the
        // tab appears.
        AbstractMainUI.getInstance().showTab(purchaseOrderItemsUI);
    }

    /**
     * Returns false both when no settings come back and when the server call fails. In the failure
     * case the exception is first shown through ClientUtil.showException, so callers cannot tell
     * the two cases apart from the result.
     */
    public static boolean isUsePOOfNARel() {
        try {
            CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
            if (vo == null) {
                return false;
            }
            return vo.isRefNAPO();
        } catch (ServerActionException nae) {
            ClientUtil.showException(nae);
            return false;
        }
    }
}

/*
 * Home page entry that lists all RTV approvers. getSearchResultUI builds an anonymous paged list
 * that takes its pages from findAllRTVApprovals and its total from getAllRTVApprovalsCount. Its
 * columns, actions and labels come from RTVReviewActionManager, so opening or deleting a row uses
 * the same wizard and delete call as the rest of the approver screens.
 */
package bb.app.lite2.pur.rtv;

import bb.common.RTVApprovalVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

import calralia.table.TTable;

/**
 * Lists all approvers of RTVs.
 */
public class RTVReviewHomePageSearchAllPane extends HomePageBaseSearchPane {

    public RTVReviewHomePageSearchAllPane() {
        super(RTVReviewActionManager.getI18N("AllApprovers"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        AbstractListUI ui = new AbstractListUI(false) {
            protected Class getVOClass() {
                return RTVApprovalVO.class;
            }

            // Fetches one page of at most maxLength approvers, starting at firstIndex. The count
            // below must cover the same set for the paging to line up.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return PurchasingServerActionManager.getInstance().findAllRTVApprovals(firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getAllRTVApprovalsCount();
            }

            protected AbstractActionManager createActionManager() {
                return new RTVReviewActionManager(this);
            }

            protected TTable createTable() {
                return RTVReviewActionManager.createTable(prefix);
            }

            public String getHeaderTitle() {
                return RTVReviewActionManager.getI18N("AllApprovers");
            }
        };
        // The window title uses the same "AllApprovers" key as the entry label and the list
        // header.
        ui.setTitle(RTVReviewActionManager.getI18N("AllApprovers"));
        return ui;
    }
}

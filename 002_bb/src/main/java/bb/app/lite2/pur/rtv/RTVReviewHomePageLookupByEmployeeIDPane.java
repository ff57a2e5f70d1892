/*
 * Home page search with one text field: the typed employee ID goes to
 * RTVReviewActionManager.createUpdateUI, which opens that approver's update wizard, or shows a
 * no-data message and returns null.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the RTV approver record of the employee ID typed in.
 */
public class RTVReviewHomePageLookupByEmployeeIDPane extends HomePageSingleTextFieldSearchPane {

    public RTVReviewHomePageLookupByEmployeeIDPane() {
        super(RTVReviewActionManager.getI18N("LookupByEmployeeID"), false);
    }

    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        return RTVReviewActionManager.createUpdateUI(this, input);
    }
}

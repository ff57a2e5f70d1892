/*
 * Actions for the list of RTV approvers. Opening a row for detail or for editing leads to the same
 * update wizard built by createUpdateUI, deletion goes to the server by employee ID, and adding is
 * turned off. createUpdateUI loads the record, wraps it in a one-step wizard (UWRTVReviewPane),
 * and sends it with updateRTVApproval when the wizard finishes. The step edits the same VO object
 * that the finish action submits: beforeLeave checks the limit and copies the fields back before
 * the submit. createTable and getI18N are package-level statics that the home page panes use as
 * well.
 */
package bb.app.lite2.pur.rtv;

import bb.common.RTVApprovalVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The employees who approve RTVs (RTVApprovalVO): a record opens in its update wizard, where the
 * amount the employee may approve is set, and may be deleted.
 */
public class RTVReviewActionManager extends AbstractActionManager {

    public RTVReviewActionManager(AbstractListUI listUI) {
        super(listUI);
    }

    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // Detail and edit both open the update wizard of the row's employee ID, so this list has
        // no separate read-only view.
        return createUpdateUI(getListUI(), ((RTVApprovalVO) vo).getEmployeeID());
    }

    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        return createUpdateUI(getListUI(), ((RTVApprovalVO) vo).getEmployeeID());
    }

    protected void deleteVO(Object vo) throws ServerActionException {
        // The row is identified for the server by its employee ID alone.
        PurchasingServerActionManager.getInstance().deleteRTVApproval(((RTVApprovalVO) vo).getEmployeeID());
    }

    protected boolean isAddable() {
        // Approvers have no add action in this list; records are only opened, edited or deleted.
        return false;
    }

    /**
     * The columns of a list of approvers.
     */
    static TTable createTable(String prefix) {
        // Five columns: employee ID, user name, approval limit (two decimals), currency and
        // whether the employee may approve his own RTVs.
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        attributes.add(HyperElementTable.createClientProperty(prefix + "employeeID", getI18N("EmployeeID"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "userName", getI18N("UserName")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "approvalLimit", getI18N("ApprovalLimit"), false,
                new PriceNumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "currency", getI18N("Currency"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "canApproveOwnRTV", getI18N("CanApproveOwnRTV"),
                false, new CenteredRenderer()));
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        return table;
    }

    /**
     * The update wizard of the employee's record, or null (after a message) when there is none.
     */
    public static ClientUI createUpdateUI(Component parent, String employeeId) {
        try {
            RTVApprovalVO vo = PurchasingServerActionManager.getInstance().getRTVApproval(employeeId);
            // A null record means the server has none for this employee ID. The no-data message is
            // shown, and null is returned so that nothing opens.
            if (vo == null) {
                CommonUI.showNoData(parent);
                return null;
            }
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWRTVReviewPane(vo));
            // this.vo is the same object that UWRTVReviewPane edits, so submitToServer sends the
            // values that beforeLeave copied into it.
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                public Object submitToServer() throws Exception {
                    PurchasingServerActionManager.getInstance().updateRTVApproval((RTVApprovalVO) this.vo);
                    return this.vo;
                }

                public ClientUI getDetailUI() throws Exception {
                    // Returns null, so no detail window follows the update.
                    return null;
                }
            };
            // The wizard title is the localized "Update" text, a space and the employee ID, for
            // example that text followed by " E001".
            return UpdateUIFactory.createUpdateUI(getI18N("Update") + " " + employeeId, steps, finishAction);
        } catch (ServerActionException ex) {
            // Server errors are shown to the user and turn into a null result, just like a missing
            // record.
            ClientUtil.showException(parent, ex);
            return null;
        }
    }

    static String getI18N(String key) {
        return PurchasingUtil.getString("RTVReviewActionManager." + key);
    }

    /**
     * Wizard step of an approver: the amount the employee may approve, its currency and whether the
     * employee may approve his own RTVs.
     */
    static class UWRTVReviewPane extends JPanel implements UpdateStep {

        /**
         * The record passed in by createUpdateUI. The step writes its edits directly into this
         * object.
         */
        private RTVApprovalVO vo;

        private DisplayTextField txtEmployeeId = new DisplayTextField();
        private DisplayTextField txtUserName = new DisplayTextField();
        private NumberTextField txtLimit = new NumberTextField();
        private CurrencyComboBox txtCurrency = new CurrencyComboBox();
        private JCheckBox cbOwn = new JCheckBox();

        UWRTVReviewPane(RTVApprovalVO vo) {
            this.vo = vo;
            setLayout(new TableLayout(5, 5, true));
            add(new JLabel(getI18N("EmployeeID")));
            add(txtEmployeeId);
            add(new JLabel(getI18N("UserName")));
            add(txtUserName);
            add(new JLabel(getI18N("ApprovalLimit")));
            add(txtLimit);
            add(new JLabel(getI18N("Currency")));
            add(txtCurrency);
            add(new JLabel(getI18N("CanApproveOwnRTV")));
            add(cbOwn);
            txtEmployeeId.setText(vo.getEmployeeID());
            txtUserName.setText(vo.getUserName());
            txtLimit.setText(vo.getApprovalLimit());
            txtCurrency.setSelectedItem(vo.getCurrency());
            // The box is checked only for "Y" in any letter case. A null value, "N" or any other
            // value leaves it unchecked.
            cbOwn.setSelected("Y".equalsIgnoreCase(vo.getCanApproveOwnRTV()));
        }

        public String getTitle() {
            return getI18N("Title");
        }

        public void afterActive() {
        }

        public boolean beforeLeave() {
            // Trims the fields first. An empty limit skips the number check, while a non-empty
            // limit must pass isDoubleDigit, whose message uses the label with its trailing colon
            // removed. A failed check returns false and keeps the user on this step.
            ClientUtil.trimWindowTextFields(this);
            if (!ClientUtil.isNullString(txtLimit.getText())
                    && !ClientUtil.isDoubleDigit(StringUtil.removeLastColon(getI18N("ApprovalLimit")), txtLimit, this)) {
                return false;
            }
            vo.setApprovalLimit(txtLimit.getTextNumberZero());
            // A null currency selection is stored as an empty string.
            vo.setCurrency(txtCurrency.getSelectedItem() == null ? "" : txtCurrency.getSelectedItem().toString());
            // Stored as "Y" or "N", the same values the constructor reads back.
            vo.setCanApproveOwnRTV(cbOwn.isSelected() ? "Y" : "N");
            return true;
        }

        public boolean beforeFinish() {
            // Finishing runs the same checks and copying, so values entered on this step are
            // validated and saved into the VO before the submit.
            return beforeLeave();
        }

        public void doHelp() {
        }

        public boolean isCancelable() {
            return true;
        }

        public boolean isFinishable() {
            return true;
        }
    }
}

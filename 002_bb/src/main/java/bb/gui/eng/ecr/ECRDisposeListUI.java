/*
 * Lists ECR results in an editable table whose check box and comment columns can be changed in
 * place, and saves those edits to the server in batches. A property listener on the table's data
 * box records each edit in one of two maps keyed by ECR number, and the select-all and
 * unselect-all buttons fill the check map for every row in the table. The save button sends
 * whichever maps are non-empty, checks first and then comments, and clears each map and refreshes
 * the list after its call succeeds. Quick search looks up ECRs by number, and clicking an ECR
 * number runs the detail action of the list's action manager.
 */
package bb.gui.eng.ecr;

import bb.common.ECRDisposeListResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BooleanEditor;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OrderRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.WIRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import pos.swing.PosCheckBoxRenderer;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;
import calralia.table.TTable;

public abstract class ECRDisposeListUI
        extends AbstractListUI {

    /**
     * Pending check-box edits, mapping ECR number to its new checked state; a repeated edit of the
     * same ECR overwrites the earlier entry, so only the last state is sent. For example, checking
     * and then unchecking one ECR leaves a single entry for it with false.
     */
    private Map<String, Boolean> ecrChecks = new HashMap<String, Boolean>();
    /**
     * Pending comment edits, keyed by ECR number in the same way and holding the comment text as
     * it stands after the latest edit.
     */
    private Map<String, String> ecrComment = new HashMap<String, String>();
    /**
     * Set at the end of createTable; the select-all and unselect-all handlers read it, so they
     * rely on createTable having run before either button is pressed.
     */
    HyperElementTable table;
    BB2UIButton btnSelectAll = new BB2UIButton();
    BB2UIButton btnUnSelectAll = new BB2UIButton();

    public ECRDisposeListUI() {
        this(false);
    }

    public ECRDisposeListUI(boolean needQuickSearch) {
        super(needQuickSearch);
        BB2UIButton btnSave = new BB2UIButton(AccountingUtil.getString(
                "BankReconciliationListUI.Save"), IconStore.OK_ICON);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A map is only sent when it holds edits, so pressing save with nothing changed
                // makes no server call and no refresh.
                if (ecrChecks != null && !ecrChecks.isEmpty()) {
                    saveCheckData();
                }

                // Comments are saved after checks, and each save refreshes the list when it
                // succeeds, so a save with both kinds of edit refreshes twice.
                if (ecrComment != null && !ecrComment.isEmpty()) {
                    saveCommentData();
                }
            }
        });

        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing first drops earlier check edits, which loses nothing because every row
                // in the table is recorded again below; only rows currently in the table are
                // recorded.
                ecrChecks.clear();
                for (int i = 0; i < table.getRowCount(); i++) {
                    BB2Node node = (BB2Node) table.getElementByRowIndex(i);
                    ECRDisposeListResult result = (ECRDisposeListResult) node
                            .getUserObject();
                    // The row object is set and the map is filled directly here rather than
                    // through the edit listener; each row's ECR number becomes a key, so rows
                    // sharing an ECR number collapse into one entry.
                    result.setCheck(true);
                    ecrChecks.put(result.getEcr(), true);
                    node.updateUI();
                }
            }
        });

        btnUnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Mirror of select-all: every row in the table is set unchecked and recorded as
                // false, so the next save sends false for each of them.
                ecrChecks.clear();
                for (int i = 0; i < table.getRowCount(); i++) {
                    BB2Node node = (BB2Node) table.getElementByRowIndex(i);
                    ECRDisposeListResult result = (ECRDisposeListResult) node
                            .getUserObject();
                    result.setCheck(false);
                    ecrChecks.put(result.getEcr(), false);
                    node.updateUI();
                }
            }
        });

        btnUnSelectAll.setText(AccountingUtil
                .getString("AllCustomerStatementsUI.UnsellectAll"));
        btnSelectAll.setText(AccountingUtil
                .getString("AllCustomerStatementsUI.SellectAll"));

        getOperationPane().add(btnSave);
        getOperationPane().add(btnSelectAll);
        getOperationPane().add(btnUnSelectAll);
        // Adding and editing are hidden; changes on this list are made through the editable
        // columns and the save button.
        getOperationPane().getAddButton().setVisible(false);
        getOperationPane().getEditButton().setVisible(false);
    }

    /**
     * The action manager supplies the detail action that the ECR number hyperlink triggers.
     */
    protected AbstractActionManager createActionManager() {
        return new EcrActionManager(this);
    }

    public String getHeaderTitle() {
        return EngineeringUtil.getString("EcnListUI.ReturnText");
    }

    protected Class getVOClass() {
        return ECRDisposeListResult.class;
    }

    /**
     * Builds the columns as element attributes, wires the listener that records edits, and stores
     * the table in the field. Only the check and comment columns pass true as the third argument,
     * matching the two properties the edit listener records.
     */
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.setRowHeight(30);
        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();

        attribute.add(HyperElementTable.createClientProperty("bb2.check",
                EngineeringUtil.getString("EcnDisposeListResult.check"), true,
                PosCheckBoxRenderer.class.getName(), BooleanEditor.class.getName(),
                Integer.valueOf(100)));

        ElementAttribute attrComment = HyperElementTable.createClientProperty(
                "bb2.comment", EngineeringUtil.getString("EcnDisposeListResult.comment"),
                true, new LeftRenderer());
        // The comment column is held between 100 and 300 wide and takes no share of extra width
        // when the table grows.
        attrComment.setExtraWidthAssignable(false);
        attrComment.setMaxWidth(300);
        attrComment.setMinWidth(100);

        attribute.add(attrComment);
        attribute.add(HyperElementTable.createClientProperty("bb2.ecr", EngineeringUtil
                .getString("EcrDisposeListResult.EcrNumber"), false,
                new CenteredHyperRenderer()));
        attribute
                .add(HyperElementTable.createClientProperty(
                        "bb2.Object:bb.common.BB2Part:partPk+partFrom",
                        EngineeringUtil.getString("EcnDisposeListResult.PartNumber"),
                        false, new BB2PartWithoutPARenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.partDescription",
                EngineeringUtil.getString("EcnDisposeListResult.Description"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.status",
                EngineeringUtil.getString("EcnDisposeListResult.Status"), false,
                new StatusRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.priority",
                EngineeringUtil.getString("EcrDisposeListResult.Priority"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.originator",
                EngineeringUtil.getString("EcnDisposeListResult.Originator"), false));
        attribute.add(HyperElementTable.createClientProperty("bb2.engineer",
                EngineeringUtil.getString("EcrDisposeListResult.Engineer"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.lUser",
                EngineeringUtil.getString("EcnDisposeListResult.lUser"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.createDate",
                EngineeringUtil.getString("EcnDisposeListResult.CreatedDate"), false,
                new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.approvedDate",
                EngineeringUtil.getString("EcrDisposeListResult.ApprovedDate"), false,
                new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.approved",
                EngineeringUtil.getString("EcnDisposeListResult.approved"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.dueDate",
                EngineeringUtil.getString("EcnDisposeListResult.DueDate"), false,
                new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.lDATE",
                EngineeringUtil.getString("EcnDisposeListResult.lastChangeDate"),
                false, new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.changeRequest",
                EngineeringUtil.getString("EcrDisposeListResult.ChangeRequest"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.notes", EngineeringUtil
                .getString("EcrDisposeListResult.Notes"), false, new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.disposition",
                EngineeringUtil.getString("EcrDisposeListResult.Disposition"), false,
                new LeftRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.dwg",
                EngineeringUtil.getString("EcnDisposeListResult.dwg"), false,
                new DwgRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.bom",
                EngineeringUtil.getString("EcnDisposeListResult.bom"), false,
                new BOMRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.wi",
                EngineeringUtil.getString("EcnDisposeListResult.wi"), false,
                new WIRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.saleable",
                EngineeringUtil.getString("EcnDisposeListResult.saleable"), false,
                new BooleanRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.ondemand",
                EngineeringUtil.getString("EcnDisposeListResult.onDemand"), false,
                new OnDemandRenderer()));
        attribute
                .add(HyperElementTable.createClientProperty("bb2.nextOpenWoSo",
                        EngineeringUtil.getString("EcnDisposeListResult.nextOpenWoSo"),
                        false, new OrderRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.woSoDate",
                EngineeringUtil.getString("EcnDisposeListResult.woSoDate"), false,
                new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.woSoLDate",
                EngineeringUtil.getString("EcnDisposeListResult.woSoLastChangeDate"),
                false, new DateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.nextOpenPo",
                EngineeringUtil.getString("EcnDisposeListResult.nextOpenPo"), false,
                new PoRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.poShipDate",
                EngineeringUtil.getString("EcnDisposeListResult.poShipDate"), false,
                new DateRenderer()));
        attribute
                .add(HyperElementTable.createClientProperty("bb2.poLDate",
                        EngineeringUtil
                                .getString("EcnDisposeListResult.poLastChangedDate"),
                        false, new DateRenderer()));

        table.setEditable(true);
        // Registering the attributes for BB2Node ties the columns to the node objects the rows
        // hold, whose user objects the listener and the buttons cast to ECRDisposeListResult.
        table.registerElementClassAttributes(BB2Node.class, attribute);
        table.initExtendColumn();

        table.getDataBox().addElementPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {

                        // The check value is read from the row's result object rather than from
                        // the event, so the map receives the state the object holds once the edit
                        // has landed.
                        if ("bb2.check".equals(CalraLiaUtil.getPropertyName(evt))) {
                            BB2Node node = (BB2Node) evt.getSource();
                            ECRDisposeListResult result = (ECRDisposeListResult) node
                                    .getUserObject();
                            ecrChecks.put(result.getEcr(), result.isCheck());
                        }

                        // Comment edits are tracked the same way in the separate comment map; a
                        // single event matches at most one of the two property names.
                        if ("bb2.comment".equals(CalraLiaUtil.getPropertyName(evt))) {
                            BB2Node node = (BB2Node) evt.getSource();
                            ECRDisposeListResult result = (ECRDisposeListResult) node
                                    .getUserObject();
                            ecrComment.put(result.getEcr(), result.getComment());
                        }
                    }
                });

        table.setHyperAction("bb2.ecr", new HyperLinkAction() {

            // The clicked row, column and value are not used; the detail action is run with a null
            // event.
            public void hyperLinkClicked(int row, int col, Object value) {
                EcrActionManager actionManager = (EcrActionManager) getActionManager();
                actionManager.getDetailAction().actionPerformed(null);
            }
        });

        // The local variable shadows the field until here, so the field is only set once the table
        // is fully configured.
        this.table = table;
        return table;
    }

    /**
     * The map is cleared after a successful save, so only newer edits are sent on the next save.
     */
    private void saveCheckData() {
        // The whole map goes in one call; the map is only cleared and the list refreshed when the
        // call returns without a ServerActionException.
        try {
            EngServerActionManager.getInstance().saveECRCheckData(ecrChecks);
            ecrChecks.clear();
            this.refresh();
        } catch (ServerActionException e) {
            // On failure the map keeps its entries, so the next save sends them again together
            // with any newer edits.
            ClientUtil.showException(e);
        }
    }

    /**
     * Same save, clear and refresh sequence as saveCheckData, applied to the comment map; a
     * failure leaves its entries in place.
     */
    private void saveCommentData() {
        try {
            EngServerActionManager.getInstance().saveECRCommentData(ecrComment);
            ecrComment.clear();
            this.refresh();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * Pages through ECRs whose number matches the search text, passing the client's language code
     * together with the paging window firstIndex and length.
     */
    @Override
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length)
            throws ServerActionException {
        return EngServerActionManager.getInstance().findECRequestByEcrNumberLike(
                searchText, ClientContext.getLanguageCode(), firstIndex, length);
    }

    /**
     * Counts the same matches for paging; unlike the data call, no language code is passed.
     */
    @Override
    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        return EngServerActionManager.getInstance().getECRequestCountByEcrNumberLike(
                searchText);
    }

    /**
     * The localized prefix is followed directly by the typed text, with no separator added.
     */
    @Override
    public String getQuickSearchTitle(String searchText) {
        return EngineeringUtil.getString("EcnActionManager.ECNwhoseecnnumbersstartwith")
                + searchText;
    }

}

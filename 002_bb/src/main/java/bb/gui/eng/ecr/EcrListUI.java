/*
 * Serves as the base list of engineering change requests. Subclasses supply the server query and
 * count, while this class fixes the row class, the table columns, the action manager and a quick
 * search by ECR number. createTable binds each column to a property path of the row objects and
 * gives several columns their own renderers. The ECR number column is a hyperlink that runs the
 * action manager's detail action. Quick search calls the same server like-search and count as
 * EcrHomePageByEcrSearchPane, so searching inside the list matches that pane.
 */
package bb.gui.eng.ecr;

import bb.common.EngineeringChangeRequestListResult;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.ECRPastDueDateRenderer;
import bb.gui.swing.renderer.ECRPriorityRenderer;
import bb.gui.swing.renderer.UsedBomRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of engineering change requests of parts; subclasses give the query. Clicking an ECR number
 * opens the request.
 */
public abstract class EcrListUI extends AbstractListUI {

    /**
     * The due and open home page reports use this form.
     */
    public EcrListUI() {
        super();
    }

    /**
     * quickSearchable goes straight to the base list; the number search pane passes false.
     */
    public EcrListUI(boolean quickSearchable) {
        super(quickSearchable);
    }

    protected AbstractActionManager createActionManager() {
        // The hyperlink action in createTable casts the action manager to EcrActionManager, so
        // this override must keep returning that type.
        return new EcrActionManager(this);
    }

    public String getHeaderTitle() {
        return EngineeringUtil.getString("EcrListUI.HeaderTitle");
    }

    protected Class getVOClass() {
        // Rows are EngineeringChangeRequestListResult objects, and the property paths below are
        // read from them.
        return EngineeringChangeRequestListResult.class;
    }
    @Override
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();

        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        // The hyperlink action is attached further down under the same property name
        // "bb2.ecrNumber", so the two names must match.
        attribute.add(HyperElementTable.createClientProperty("bb2.ecrNumber", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.ECR"), false, new CenteredHyperRenderer()));
        // This path names a BB2Part object built from the row's partPk and partFrom values rather
        // than a single property.
        attribute.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partPk+partFrom",
                EngineeringUtil.getString("EngineeringChangeRequestListResult.PartNumber"), false, new BB2PartWithoutPARenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.partPk.partType", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.PartType"), false, new CenteredRenderer()));
        // This column and the three free-text columns after it are each marked extra-width
        // assignable.
        ElementAttribute attr = HyperElementTable.createClientProperty("bb2.partDescription", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.PartDescription"), false);
        attr.setExtraWidthAssignable(true);
        attribute.add(attr);    
        attr = HyperElementTable.createClientProperty("bb2.ecrDescription", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.ECRDescription"), false);
        attr.setExtraWidthAssignable(true);
        attribute.add(attr);
        attr = HyperElementTable.createClientProperty("bb2.dispositionOfChange", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.DispositionOfChange"), false);
        attr.setExtraWidthAssignable(true);
        attribute.add(attr);
        attr = HyperElementTable.createClientProperty("bb2.closedOutPrivateNotes", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.ClosedOutPrivateNotes"), false);
        attr.setExtraWidthAssignable(true);
        attribute.add(attr);

        attribute.add(HyperElementTable.createClientProperty("bb2.ecrEngineer", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.ECREngineer"), false));
        attribute.add(HyperElementTable.createClientProperty("bb2.originator", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.Originator"), false));
        
      
        // The label of the due date column is taken from the EngineeringChangeListResult resource
        // group, not the request group.
        attribute.add(HyperElementTable.createClientProperty("bb2.dueDate", EngineeringUtil
                .getString("EngineeringChangeListResult.DueDate"), false, new ECRPastDueDateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.ecrPriority", EngineeringUtil
                .getString("EngineeringChangeRequestListResult.ECRPriority"), false, new ECRPriorityRenderer()));

        
        // Shows the BOMs the request belongs to, using the label of the BOM table in the add pane.
        attribute.add(HyperElementTable.createClientProperty("bb2.ecrBelongsBom", EngineeringUtil.getString("EcrAddPane.BelongBomTable"),
                false, new UsedBomRenderer()));
        
        // The status column and the disposition status column both use StatusRenderer.
        attribute.add(HyperElementTable
                .createClientProperty("bb2.status", EngineeringUtil.getString("EngineeringChangeRequestListResult.Status"), false,
                        new StatusRenderer()));
        //Disposition status
        attribute.add(HyperElementTable
                .createClientProperty("bb2.dispositionStatus", EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatusTable"), false,
                        new StatusRenderer()));
        // The attributes are registered for BB2Node rows, not for the class returned by
        // getVOClass.
        table.setEditable(true);
        table.registerElementClassAttributes(BB2Node.class, attribute);
        table.initExtendColumn();

        // The row, column and value are not used. The detail action runs with a null event and
        // works out its request itself.
        table.setHyperAction("bb2.ecrNumber", new HyperLinkAction() {
            public void hyperLinkClicked(int row, int col, Object value) {
                // The manager comes from getActionManager and is cast to the type that
                // createActionManager returns.
                final EcrActionManager actionManager = (EcrActionManager) EcrListUI.this.getActionManager();
                actionManager.getDetailAction().actionPerformed(null);
            }
        });

        return table;
    }
    
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        // Quick search uses the same like-search by ECR number and language code as
        // EcrHomePageByEcrSearchPane.
        return EngServerActionManager.getInstance().findECRequestByEcrNumberLike(searchText, ClientContext.getLanguageCode(), firstIndex, length);
    }
    @Override
    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // The count takes only the search text and sizes the paged quick search results.
        return EngServerActionManager.getInstance().getECRequestCountByEcrNumberLike(searchText);
    }
    @Override
    public String getQuickSearchTitle(String searchText) {
        // Reuses the header text of the number search pane, so both searches show the same title
        // for the same text.
        return EngineeringUtil.getString("EcrHomePageByEcrSearchPane.HeaderTitle", searchText);
    }

    
}

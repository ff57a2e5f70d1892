/*
 * Lists change notices in a hyperlinked table whose eleven columns read bb2 properties of BB2Node
 * rows. Clicking a value in the ECN number column runs the detail action of the EcnActionManager
 * this list creates. The quick search asks the server for one page of notices whose ECN number is
 * like the typed text, with a separate count call for the total.
 */
package bb.gui.man.mecn;

import bb.common.EngineeringChangeListResult;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecn.EcnActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.ECNPastDueDateRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of the change notices of tools (MECN); subclasses give the query. Clicking an ECN number
 * opens the notice.
 */
public abstract class MEcnListUI extends AbstractListUI {

    /**
     * The ECN number link reaches this manager through getActionManager to get its detail action.
     */
    protected AbstractActionManager createActionManager() {
        return new EcnActionManager(this);
    }

    public String getHeaderTitle() {
        return EngineeringUtil.getString("EcnListUI.ReturnText");
    }

    protected Class getVOClass() {
        return EngineeringChangeListResult.class;
    }

    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        // Each column binds a property path under the bb2 prefix to a localized header, with a
        // renderer or a trailing flag where one is given.
        attribute.add(HyperElementTable.createClientProperty("bb2.ecnNumber", EngineeringUtil.getString("EngineeringChangeListResult.ECN"),
                false, new CenteredHyperRenderer()));
        // The tool number column names a BB2Part object made from partPk and partFrom and draws it
        // with BB2PartWithoutPARenderer.
        attribute.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partPk+partFrom",
                EngineeringUtil.getString("EngineeringChangeRequestListResult.ToolNumber"), false, new BB2PartWithoutPARenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.partPk.partType",
                EngineeringUtil.getString("EngineeringChangeRequestListResult.ToolType"), false, new CenteredRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.partDescription",
                EngineeringUtil.getString("EngineeringChangeRequestListResult.ToolDescription"), false, true));
        attribute.add(HyperElementTable.createClientProperty("bb2.ecnDescription",
                EngineeringUtil.getString("EngineeringChangeListResult.ECNDescription"), false, true));
        attribute.add(HyperElementTable.createClientProperty("bb2.oldRevision", EngineeringUtil.getString("EngineeringChangeListResult.OldRev"), false,
                new CenteredRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.newRevision", EngineeringUtil.getString("EngineeringChangeListResult.NewRev"), false,
                new CenteredRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.originator", EngineeringUtil.getString("EngineeringChangeListResult.Originator"), false));
        attribute.add(HyperElementTable.createClientProperty("bb2.engineeringChangeDate", EngineeringUtil.getString("EngineeringChangeListResult.ECNDate"),
                false, new DateRenderer()));
        // The due date column uses ECNPastDueDateRenderer rather than the DateRenderer of the ECN
        // date column.
        attribute.add(HyperElementTable.createClientProperty("bb2.dueDate", EngineeringUtil.getString("EngineeringChangeListResult.DueDate"), false,
                new ECNPastDueDateRenderer()));
        attribute.add(HyperElementTable.createClientProperty("bb2.status", EngineeringUtil.getString("EngineeringChangeListResult.Status"), false,
                new StatusRenderer()));
        // The attributes are registered for BB2Node rows, and initExtendColumn runs only after
        // they are registered.
        table.registerElementClassAttributes(BB2Node.class, attribute);
        table.initExtendColumn();
        // The link ignores the row, column and value it receives and runs the detail action with a
        // null event, so which notice opens is decided by the action manager, not by the clicked
        // cell.
        table.setHyperAction("bb2.ecnNumber", new HyperLinkAction() {
            public void hyperLinkClicked(int row, int col, Object value) {
                getActionManager().getDetailAction().actionPerformed(null);
            }
        });
        return table;
    }

    /**
     * firstIndex and length select the page of matches, and the client's language code is passed
     * as well; getCountOnQuickSearch gives the total for the same text but without a language.
     */
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return EngServerActionManager.getInstance().findEngineeringChangeByEcnNumberLike(searchText,
                ClientContext.getLanguageCode(), firstIndex, length);
    }

    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        return EngServerActionManager.getInstance().getEngineeringChangesCountByEcnNumberLike(searchText);
    }

    /**
     * The typed search text is filled into the localized ECN search header.
     */
    public String getQuickSearchTitle(String searchText) {
        return EngineeringUtil.getString("EcnHomePageByECNSearchPane.HeaderTitle", searchText);
    }
}

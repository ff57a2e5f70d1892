/*
 * List screen for BOM records whose rows are BillWithPartInfoResult objects. It supplies the
 * action manager, the table columns and a layout config file, and answers quick searches on a bill
 * number key through the engineering server action manager. Its own getTotalCount and
 * queryFromServer return 0 and null; the subclass built by the home-page search pane overrides
 * them with filtered queries.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillWithPartInfoResult;
import bb.gui.ClientContext;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BOMRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class BomListUI extends AbstractListUI {

    @Override
    protected AbstractActionManager createActionManager() {
        return new BomActionManager(this);
    }

    @Override
    protected Class getVOClass() {
        return BillWithPartInfoResult.class;
    }

    @Override
    protected String getConfFileName() {
        // The config file follows the same approval setting that adds the status field in the
        // search pane, so the two screens switch together.
        return CompanySettingsUtil.isUseBomApproval(this) ?
                "BillStatusWithPartInfoResult.xml" : "BillWithPartInfoResult.xml";
    }

    @Override
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        //Bill Id
        ArrayList<ElementAttribute> eas = new ArrayList<>();

        String prefix = "bb2.";
        // The BOM column builds a PartPK from the bill's number and type and draws it with
        // BOMRenderer.
        ElementAttribute ea = HyperElementTable.createClientProperty(prefix +
                "Object:bb.common.PartPK(java.lang.String,java.lang.String):billPk.billNumber+billPk.billType",
                EngineeringUtil.getString("BillWithPartInfoResult.BOM"), false, new BOMRenderer());
        eas.add(ea);

        //bill description
        ea = HyperElementTable.createClientProperty(prefix + "description",
                EngineeringUtil.getString("BillWithPartInfoResult.Description"), false);
        // Lets the description column take any spare table width.
        ea.setExtraWidthAssignable(true);
        eas.add(ea);

        //last change user
        ea = HyperElementTable.createClientProperty(prefix + "lastChangeUser",
                EngineeringUtil.getString("BillWithPartInfoResult.LastUser"), false);
        eas.add(ea);

        //last change date
        ea = HyperElementTable.createClientProperty(prefix + "lastChangeDate",
                EngineeringUtil.getString("BillWithPartInfoResult.LastDate"), false, new DateRenderer());
        eas.add(ea);

        //created date
        ea = HyperElementTable.createClientProperty(prefix + "createdDate",
                EngineeringUtil.getString("BillWithPartInfoResult.CreateDate"), false, new DateRenderer());
        eas.add(ea);

        //Origin
        ea = HyperElementTable.createClientProperty(prefix + "origin",
                EngineeringUtil.getString("BillWithPartInfoResult.Origin"), false);
        eas.add(ea);
        // The attributes are registered before initExtendColumn so the extended columns are added
        // after the defined ones.
        table.registerElementClassAttributes(eas);
        table.initExtendColumn();
        return table;
    }

    @Override
    public Collection getDataOnQuickSearch(String key, int startRow, int numberOfRow) throws ServerActionException {
        // A quick search filters on the key alone: date type false, no dates, an empty bill type,
        // the showMfg flag false, and null user, origin and status.
        return EngServerActionManager.getInstance().findBillswithPartInfoByBillNumberLike(false, null, null,
                key, "", ClientContext.getLanguageCode(), false, null,
                null, null, startRow, numberOfRow);
    }

    @Override
    public int getCountOnQuickSearch(String key) throws ServerActionException {
        // Sends the same filter values as getDataOnQuickSearch, without the language code and
        // paging, so the count matches the rows returned.
        return EngServerActionManager.getInstance().getBillsCountByBillNumberLike(false, null, null,
                key, "", false, null, null, null);
    }

    @Override
    public int getTotalCount() throws ServerActionException {
        return 0;
    }

    @Override
    public Collection queryFromServer(int startRow, int numberOfRow) throws ServerActionException {
        return null;
    }

    @Override
    public String getQuickSearchTitle(String key) {
        // The key is added after the localized prefix with no separator or escaping.
        return EngineeringUtil.getString("BomListUI.BOMswhosebillnumbersstartwith") + key;
    }
}

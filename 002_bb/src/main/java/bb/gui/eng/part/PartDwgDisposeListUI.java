/*
 * Shows a parts table in which each row is a BB2Node carrying a PartDwgDisposeListResult, and lets
 * the user tick a check box and type a comment per part. A property listener installed in
 * createTable catches edits to those two columns and stores them, keyed by part, in two pending
 * maps. The Save button sends each non-empty map to the server, clears it and reloads the list.
 * Select All and Unselect All rewrite every row's check and the whole check map. Clicks in the
 * drawing, bill and work-instruction columns run actions of the PartActionManager this class
 * creates, and quick search looks up change requests by number.
 */
package bb.gui.eng.part;

import bb.common.PartDwgDisposeListResult;
import bb.common.PartPK;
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
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.MakeBuyRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OrderRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.TracableRenderer;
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

/**
 * Left abstract for subclasses; this level supplies the columns, edit tracking, the save and
 * select buttons, the action manager and quick search.
 */
public abstract class PartDwgDisposeListUI extends AbstractListUI
{
    /**
     * Unsaved check values, keyed by PartPK. Repeated edits of one part keep only the last value,
     * and rows sharing a key become one entry.
     */
    private Map<PartPK, Boolean> dwgChecks = new HashMap<PartPK, Boolean>();

    /**
     * Unsaved comments, kept apart from the checks so each map is sent with its own server call.
     */
    private Map<PartPK, String> dwgComment = new HashMap<PartPK, String>();

    /**
     * Assigned at the end of createTable. The select buttons read it when clicked, so they rely on
     * the table already being created.
     */
    HyperElementTable table;

    BB2UIButton btnSelectAll = new BB2UIButton();

    BB2UIButton btnUnSelectAll = new BB2UIButton();

    public PartDwgDisposeListUI()
    {
        this(false);
    }

    public PartDwgDisposeListUI(boolean needQuickSearch)
    {
        super(needQuickSearch);
        BB2UIButton btnSave = new BB2UIButton(AccountingUtil.getString("BankReconciliationListUI.Save"), IconStore.OK_ICON);
        btnSave.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * 
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e)
            {
                // Checks are saved before comments. Each successful save reloads the list, so
                // saving both reloads twice. A failed check save is caught inside saveCheckData,
                // so the comment save is still attempted.
                if(dwgChecks != null && !dwgChecks.isEmpty())
                {
                    saveCheckData();
                }

                if(dwgComment != null && !dwgComment.isEmpty())
                {
                    saveCommentData();
                }
            }

        });

        btnSelectAll.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * 
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e)
            {
                // The map is cleared first, so afterwards it holds one true entry per part key
                // among the rows now in the table. Each row's result object is changed directly,
                // and updateUI repaints the node.
                dwgChecks.clear();
                for(int i = 0; i < table.getRowCount(); i++)
                {
                    BB2Node node = (BB2Node)table.getElementByRowIndex(i);
                    PartDwgDisposeListResult result = (PartDwgDisposeListResult)node.getUserObject();
                    result.setCheck(true);
                    dwgChecks.put(result.getPartPk(), true);
                    node.updateUI();
                }

            }

        });
        btnUnSelectAll.addActionListener(new ActionListener()
        {
            /**
             * actionPerformed
             * 
             * @param e ActionEvent
             */
            public void actionPerformed(ActionEvent e)
            {
                // Same as Select All but with false, so the next Save sends false for every listed
                // part.
                dwgChecks.clear();
                for(int i = 0; i < table.getRowCount(); i++)
                {
                    BB2Node node = (BB2Node)table.getElementByRowIndex(i);
                    PartDwgDisposeListResult result = (PartDwgDisposeListResult)node.getUserObject();
                    result.setCheck(false);
                    dwgChecks.put(result.getPartPk(), false);
                    node.updateUI();
                }
            }
        });
        btnUnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.UnsellectAll"));
        btnSelectAll.setText(AccountingUtil.getString("AllCustomerStatementsUI.SellectAll"));
        getOperationPane().add(btnSave);
        getOperationPane().add(btnSelectAll);
        getOperationPane().add(btnUnSelectAll);
        // The add and edit buttons are hidden; rows are only checked and commented here.
        getOperationPane().getAddButton().setVisible(false);
        getOperationPane().getEditButton().setVisible(false);
    }

    protected AbstractActionManager createActionManager()
    {
        // The hyperlink handlers in createTable cast getActionManager() to PartActionManager, and
        // that cast holds because this method returns one.
        return new PartActionManager(this);
    }

    public String getHeaderTitle()
    {
        return EngineeringUtil.getString("PartHomePageDwgWorkSheetPane.PartDwgWorksheet");
    }

    protected Class getVOClass()
    {
        return PartDwgDisposeListResult.class;
    }

    public TTable createTable()
    {
        // Built in a local variable and copied into the field only at the end, just before it is
        // returned.
        HyperElementTable table = new HyperElementTable();
        table.setRowHeight(30);

        // Only the check and comment columns pass true as the third argument, and they are the two
        // properties the listener below records.
        ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
        ElementAttribute attr;
        // check
        attr = HyperElementTable.createClientProperty("bb2.check", EngineeringUtil.getString("EcnDisposeListResult.check"), true, PosCheckBoxRenderer.class
                .getName(), BooleanEditor.class.getName(), 100);
        attribute.add(attr);
        // Check Comment
        attr = HyperElementTable.createClientProperty("bb2.checkComment", EngineeringUtil.getString("EcnDisposeListResult.comment"), true, new LeftRenderer());
        // The comment column stays between 100 and 300 pixels wide and takes no share of spare
        // width.
        attr.setExtraWidthAssignable(false);
        attr.setMaxWidth(300);
        attr.setMinWidth(100);
        attribute.add(attr);

        // PartNumber
        attr = HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partPk+partFrom", EngineeringUtil.getString("EcnDisposeListResult.PartNumber"), false,
                new BB2PartWithoutPARenderer());
        attribute.add(attr);

        // DWG
        attr = HyperElementTable.createClientProperty("bb2.dwg", EngineeringUtil.getString("EcnDisposeListResult.dwg"), false, new DwgRenderer());
        attribute.add(attr);

        // BOM
        attr = HyperElementTable.createClientProperty("bb2.bom", EngineeringUtil.getString("EcnDisposeListResult.bom"), false, new BOMRenderer());
        attribute.add(attr);

        // Traceable
        attr = HyperElementTable.createClientProperty("bb2.traceable", EngineeringUtil.getString("EcnDisposeListResult.Traceable"), false, new TracableRenderer());
        attribute.add(attr);

        // WI
        attr = HyperElementTable.createClientProperty("bb2.wi", EngineeringUtil.getString("EcnDisposeListResult.wi"), false, new WIRenderer());
        attribute.add(attr);

        // Product Code
        attr = HyperElementTable.createClientProperty("bb2.productCode", EngineeringUtil.getString("PartBasicInfo.ProductCode"), false, new LeftRenderer());
        attribute.add(attr);

        // make/buy
        attr = HyperElementTable.createClientProperty("bb2.makebuy", EngineeringUtil.getString("PartDwgDisposeListUI.MakeBuy"), false, new MakeBuyRenderer());
        attribute.add(attr);

        // Desc
        attr = HyperElementTable.createClientProperty("bb2.description", EngineeringUtil.getString("EcnDisposeListResult.Description"), false, new LeftRenderer());
        attribute.add(attr);

        // On Demand
        attr = HyperElementTable.createClientProperty("bb2.ondemand", EngineeringUtil.getString("EcnDisposeListResult.onDemand"), false, new OnDemandRenderer());
        attribute.add(attr);

        // Next WO/SO
        attr = HyperElementTable.createClientProperty("bb2.nextWoSo", EngineeringUtil.getString("EcnDisposeListResult.nextOpenWoSo"), false, new OrderRenderer());
        attribute.add(attr);

        // WOSO Date
        attr = HyperElementTable.createClientProperty("bb2.woSoDate", EngineeringUtil.getString("EcnDisposeListResult.woSoDate"), false, new DateRenderer());
        attribute.add(attr);

        // WOSO last change
        attr = HyperElementTable.createClientProperty("bb2.woSoLDate", EngineeringUtil.getString("EcnDisposeListResult.woSoLastChangeDate"), false, new DateRenderer());
        attribute.add(attr);

        // Next PO
        attr = HyperElementTable.createClientProperty("bb2.nextPo", EngineeringUtil.getString("EcnDisposeListResult.nextOpenPo"), false, new PoRenderer());
        attribute.add(attr);

        // PO Ship date
        attr = HyperElementTable.createClientProperty("bb2.poShipDate", EngineeringUtil.getString("EcnDisposeListResult.poShipDate"), false, new DateRenderer());
        attribute.add(attr);

        // PO last chage date
        attr = HyperElementTable.createClientProperty("bb2.poLDate", EngineeringUtil.getString("EcnDisposeListResult.poLastChangedDate"), false, new DateRenderer());
        attribute.add(attr);

        table.setEditable(true);
        // Attributes are registered for BB2Node, matching the casts in the listener and the select
        // buttons.
        table.registerElementClassAttributes(BB2Node.class, attribute);
        table.initExtendColumn();

        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The value is read back from the row's result object, not from the event, and
                // stored under that row's part key until Save.
                String prop = CalraLiaUtil.getPropertyName(evt);
                if("bb2.check".equals(prop))
                {
                    BB2Node node = (BB2Node)evt.getSource();
                    PartDwgDisposeListResult result = (PartDwgDisposeListResult)node.getUserObject();
                    dwgChecks.put(result.getPartPk(), result.getCheck());
                }

                if("bb2.checkComment".equals(prop))
                {
                    BB2Node node = (BB2Node)evt.getSource();
                    PartDwgDisposeListResult result = (PartDwgDisposeListResult)node.getUserObject();
                    dwgComment.put(result.getPartPk(), result.getCheckComment());
                }
            }
        });

        // The clicked row, column and value are not passed on; each handler fires the manager's
        // drawing, bill or work-instruction action with a null event.
        table.setHyperAction("bb2.dwg", new HyperLinkAction()
        {
            public void hyperLinkClicked(int row, int column, Object value)
            {
                PartActionManager m = (PartActionManager)getActionManager();
                m.getDrawingAction().actionPerformed(null);
            }
        });
        table.setHyperAction("bb2.bom", new HyperLinkAction()
        {
            public void hyperLinkClicked(int row, int column, Object value)
            {
                PartActionManager m = (PartActionManager)getActionManager();
                m.getBomAction().actionPerformed(null);
            }
        });
        table.setHyperAction("bb2.wi", new HyperLinkAction()
        {
            public void hyperLinkClicked(int row, int column, Object value)
            {
                PartActionManager m = (PartActionManager)getActionManager();
                m.getWIAction().actionPerformed(null);
            }
        });
        this.table = table;
        return table;
    }

    /**
     * After a successful save the pending map is cleared and the list reloads. On failure the
     * error is shown and no refresh happens.
     */
    private void saveCheckData()
    {
        try
        {
            // The whole pending map goes in one call and is cleared only after that call returns
            // without error, so a failed save keeps the edits for the next Save.
            EngServerActionManager.getInstance().saveDWGCheckData(dwgChecks);
            dwgChecks.clear();
            refresh();
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(e);
            return;
        }
    }

    /**
     * Same pattern as saveCheckData, applied to the comment map.
     */
    private void saveCommentData()
    {
        try
        {
            EngServerActionManager.getInstance().saveDWGCommentData(dwgComment);
            dwgComment.clear();
            refresh();
        }
        catch (ServerActionException e)
        {
            ClientUtil.showException(e);
            return;
        }
    }

    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException
    {
        // Returns one page of change requests matching the typed number, in the client's language,
        // starting at firstIndex for up to length rows; getCountOnQuickSearch gives the total for
        // the same text.
        return EngServerActionManager.getInstance().findECRequestByEcrNumberLike(searchText, ClientContext.getLanguageCode(), firstIndex, length);
    }

    public int getCountOnQuickSearch(String searchText) throws ServerActionException
    {
        return EngServerActionManager.getInstance().getECRequestCountByEcrNumberLike(searchText);
    }

    public String getQuickSearchTitle(String searchText)
    {
        // The typed text is appended directly to the resource text, with no separator added.
        return EngineeringUtil.getString("EcnActionManager.ECNwhoseecnnumbersstartwith") + searchText;
    }
}

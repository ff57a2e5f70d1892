/*
 * Dialog that lists the bills where an old part is used and replaces it with a new part in the
 * rows the user checks. The constructor registers the table columns, builds the layout, and then
 * sets up the window. setVO must be called before replacing: it stores both part keys and the
 * where-used result, fills the two info panes and loads the table. The relabelled OK button turns
 * the checked rows into bill keys and sends one replace request. On success it opens the
 * where-used view for the part key the server returns and closes the dialog.
 */
package bb.app.lite2.eng.bom;

import bb.app.lite2.eng.part.PartActionManager;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.PartPK;
import bb.common.PartWhereUsedItemResult;
import bb.common.PartWhereUsedResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BomWhereUsedGeneralInfoPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

public class ReplacePartInBomUI extends ClientUI{
    HyperElementTable table = new HyperElementTable();
    BomWhereUsedGeneralInfoPane oldPartPane = new BomWhereUsedGeneralInfoPane(false);
    BomWhereUsedGeneralInfoPane newPartPane = new BomWhereUsedGeneralInfoPane(false);
    ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,close");
    
    
    
    /**
     * These are assigned only by setVO and passed unchanged to the server by doReplaceAction.
     */
    PartPK oldPartPk;
    PartPK newPartPk;
    PartWhereUsedResult vo;
    public ReplacePartInBomUI() {
        // The columns are registered before init places the table and its operation pane.
        initTable();
        init();
        ClientUtil.setupWindow(this);
    }
    
    public void setVO(PartPK oldPartPk, PartPK newPartPk ,PartWhereUsedResult vo){
        this.oldPartPk = oldPartPk;
        this.newPartPk = newPartPk;
        this.vo = vo;
        // The title is formatted with both part numbers, so both keys must be non-null here.
        setTitle(EngineeringUtil.getString("ReplacePartInBomUI.ReplacePartWith", new String[]{oldPartPk.getPartNumber(),newPartPk.getPartNumber()}));
        
        // The new part pane gets only its key, while the old part pane gets the basic info already
        // in the where-used result.
        newPartPane.setVO(newPartPk);
        oldPartPane.setVO(vo.getPartBasicInfo());
        
        // Each where-used item becomes one checkable table row.
        table.installTableData(vo.getPartWhereUsedItemResult());
    }
    
    private void init(){
        oldPartPane.setBorderTitle(EngineeringUtil.getString("ReplacePartInBomUI.OldPart") +" " + EngineeringUtil.getString("BomGeneralTabPane.General"));
        newPartPane.setBorderTitle(EngineeringUtil.getString("ReplacePartInBomUI.NewPart") +" " + EngineeringUtil.getString("BomGeneralTabPane.General"));
        JPanel mainPane = new JPanel(new BorderLayout(5,5));
        JPanel tablePane = new JPanel(new BorderLayout());
        tablePane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        tablePane.add(new JScrollPane(table));
        tablePane.add(table.getOperationPane(),BorderLayout.SOUTH);
        JPanel topPane = new JPanel(new BorderLayout());
        topPane.add(oldPartPane);
        topPane.add(newPartPane,BorderLayout.SOUTH);
        mainPane.add(topPane,BorderLayout.NORTH);
        mainPane.add(tablePane);
        add(mainPane);
        add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getOkButton().setText(EngineeringUtil.getString("ReplacePartInBomUI.2ReplaceAllChecked"));
        buttonPane.getOkButton().addActionListener(new ActionListener(){
            @Override
			public void actionPerformed(ActionEvent e) {
                doReplaceAction();
            }
            
        });
    }

    
    /**
     * Duplicate keys are not removed: checked items 10 and 20 of the same bill both add an equal
     * key (same bill number and type), so the list sent holds that bill twice.
     */
    private void doReplaceAction(){
        ArrayList<BillPK> list = new ArrayList<BillPK>();
        Vector selectedList = table.getSelectedObjects();
        for (Object o:selectedList){
            // The cast holds because the only rows the table receives are where-used items loaded
            // by setVO.
            PartWhereUsedItemResult result = (PartWhereUsedItemResult)o;
            BillItemPK itemPk = result.getPk();
            list.add(new BillPK(itemPk.getBillNumber(),itemPk.getBillType()));
        }
        // With nothing checked the user gets a message and no server call is made.
        if (list.isEmpty()){
            CommonUI.showMessage(this, EngineeringUtil.getString("ReplacePartInBomUI.NoSelection"));
            return;
        }
        try {
            // On success the dialog shows where-used for the returned key and disposes itself. On
            // failure it stays open with the checks unchanged, so the user can retry.
            PartPK pk = EngServerActionManager.getInstance().replacePartForBOM(list,oldPartPk,newPartPk);
            PartActionManager.showWhereUsedOfPart(this, pk);
            dispose();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        
    }
    
    private void initTable() {
        // The first column is the check box column that getSelectedObjects reads back when
        // replacing.
        ArrayList<ElementAttribute> attributes =
            table.getSelectableAttributes(EngineeringUtil.getString("ReplacePartInBomUI.Check"),
                                          true,true);
        // The used-in column combines the row key's bill number and bill type and shows them
        // through the part renderer.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:pk.billNumber+pk.billType", 
                                                                              EngineeringUtil.getString("PartWhereUsedItemResult.UsedInBOM"),
                                                                              false,
                                                                              new PartWithoutPARenderer()));
        
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.billItemNumber", 
                                                              EngineeringUtil.getString("PartWhereUsedItemResult.Item"),
                                                              false));
        attributes.add(HyperElementTable.createClientProperty("bb2.description",
                                                              EngineeringUtil.getString("PartWhereUsedItemResult.EngineeringDescription"),
                                                              false,
                                                              true));
        attributes.add(HyperElementTable.createClientProperty("bb2.onhand",
                                                              EngineeringUtil.getString("PartWhereUsedItemResult.OnHand"),
                                                              false,
                                                              new OnHandRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.billType",
                                                              EngineeringUtil.getString("PartWhereUsedItemResult.Type"),
                                                              false,
                                                              new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.text:BOM", 
                                                              EngineeringUtil.getString("PartWhereUsedItemResult.BOM"),
                                                              false,
                                                              new BOMRenderer()));
        
        // The columns take effect only after they are registered for BB2Node elements; the
        // extended columns are set up after that.
        table.registerElementClassAttributes( BB2Node.class, attributes);
        table.initExtendColumn();
        table.setEditable(true);
    }
    
    
}

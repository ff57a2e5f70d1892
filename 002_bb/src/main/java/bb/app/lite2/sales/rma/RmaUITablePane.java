/*
 * Builds the tabbed lower part of the RMA detail view: an items table, a receivers table and a
 * documents table with upload, edit and delete buttons. The items tab is index 0, receivers is
 * index 1 and documents is index 2, and removeReceiverTab depends on that order. Item detail and
 * part lookups read the selected item number from column 0 of the items table and search the RMA
 * items held in the owning RmaDetailUI's vo. Document changes go through RMADocumentAddPane
 * dialogs, or for delete through a server call whose result replaces the documents table contents.
 */
package bb.app.lite2.sales.rma;

import bb.app.lite2.eng.part.PartActionManager;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverItemTable;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationDocumentVO;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.rma.RMADocumentTable;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.EditButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class RmaUITablePane extends JTabbedPane
{
    /**
     * Items table. The detail and part handlers read the item number of its selected row from
     * column 0.
     */
    RmaItemsTable table = new RmaItemsTable();
    private JPanel pane = new JPanel();
    private JScrollPane scroll = new JScrollPane();
    private BorderLayout borderLayout3 = new BorderLayout();
    private RMAReceiverItemTable receiverTable = new RMAReceiverItemTable(false, true);
    /**
     * Owning detail view. Its vo supplies the RMA items that the handlers search, and it is the
     * parent passed when a part is shown.
     */
    private RmaDetailUI ui = null;
    private JPanel rmaPane = new JPanel(new BorderLayout());
    private BB2UIButton btnUpLoadSoDoc = new BB2UIButton(SalesUtil.getString("RMAUITablePane.UploadDocument"), IconStore.OPEN_ICON);
    private BB2UIButton btnDeleteSoDoc = new BB2UIButton(SalesUtil.getString("RMAUITablePane.DeleteDocument"), IconStore.DELETE_ICON);
    private EditButton btnEdit   = new EditButton();
    /**
     * Public so that RMADocumentAddPane, which receives this pane, can reach the documents table.
     */
    public RMADocumentTable rmaDocumentTable = new RMADocumentTable ();
    private JPanel rmaDocSouthPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

    public RmaUITablePane(RmaDetailUI ui)
    {
        this.ui = ui;
        // If init throws, the stack trace is printed and the constructor still returns, leaving
        // only the tabs built before the failure.
        try
        {
            init();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
    }

    private void init()
    {
        pane.setLayout(borderLayout3);
        pane.add(scroll, BorderLayout.CENTER);
        scroll.getViewport().add(table, null);
        // Tabs are added in the order items, receivers, documents, which fixes their indexes at 0,
        // 1 and 2.
        this.add(pane, SalesUtil.getString("RmaUITablePane.RMAItems"));
        this.add(new JScrollPane(receiverTable), SalesUtil.getString(
            "RmaUITablePane.Receivers"));
        rmaDocumentTable.setDeleteButton(btnDeleteSoDoc);
        rmaDocumentTable.setUpdateButton(btnEdit);
        rmaDocSouthPane.add(btnUpLoadSoDoc );
        rmaDocSouthPane.add(btnEdit );
        rmaDocSouthPane.add(btnDeleteSoDoc );
        // The documents table is added with no constraint, so it goes to the center of the
        // BorderLayout and the button row goes south.
        rmaPane.add(new JScrollPane(rmaDocumentTable ));
        rmaPane.add(rmaDocSouthPane, BorderLayout.SOUTH);
        this.add(rmaPane, SalesUtil.getString("RmaUITablePane.Documents"));
        btnUpLoadSoDoc.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Upload opens an add dialog around a new RMADocumentAddPane bound to this pane,
                // with no document given.
                AddUI ui = AddUI.createAddDialog(new RMADocumentAddPane(RmaUITablePane.this),
                    SalesUtil.getString("SalesOrderUITablePane.UploadRMADocument"));
                ui.setVisible();
            }

        });
        btnEdit.setText(SalesUtil.getString("RMAUITablePane.EditRMADocument"));
        btnEdit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Edit opens the same kind of dialog but passes the document currently selected in
                // the documents table.
                AddUI ui = AddUI.createAddDialog(new RMADocumentAddPane(RmaUITablePane.this,
                    (ReturnMaterialAuthorizationDocumentVO)rmaDocumentTable.getSelectedObject()),
                    SalesUtil.getString("RMAUITablePane.EditRMADocument"));
                    ui.setVisible();
            }

        });
        btnDeleteSoDoc.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Delete acts only when exactly one row is selected; with zero or several rows it
                // returns silently.
                if (rmaDocumentTable.getSelectedRowCount() != 1)
                    return;
                if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
                    RmaUITablePane.this,
                    SalesUtil.getString("RmaUITablePane.Areyousuretodelete"),
                    SalesUtil.getString("RmaUITablePane.Confirm"),
                    JOptionPane.YES_NO_OPTION))
                {
                    ReturnMaterialAuthorizationDocumentVO vo =
                        (ReturnMaterialAuthorizationDocumentVO)rmaDocumentTable.
                        getSelectedObject();
                    // The selected document is turned into a MiscDocAgent, which is what the
                    // server delete call accepts.
                    MiscDocAgent agent = RMADocumentTable.createAgent(vo);
                    try
                    {
                        // The server returns the resulting document collection, and that
                        // collection replaces the table data. If a ServerActionException is
                        // thrown, the table is left unchanged and the exception is shown.
                        Collection data = SalesServerActionManager.getInstance().
                            deleteFTPRMADoc(agent);
                        rmaDocumentTable.installTableData(data);
                    }
                    catch (ServerActionException se)
                    {
                        ClientUtil.showException(se);
                    }
                }

            }

        }
        );

    }


    /**
     * Removes the tab at index 1, the receivers tab, while all three tabs of init are there; an
     * RMA set up again (a refresh) keeps its documents tab.
     */
    void removeReceiverTab()
    {
        if (this.getTabCount() > 2)
            this.remove(1);
    }

    /**
     * Finds the RMA item whose item number matches the selected row's column 0, ignoring case, so
     * "a1" matches "A1". The first match opens in a new RmaItemDetailUI tab. If no row or several
     * rows are selected, or nothing matches, nothing happens.
     */
    void btnDetail_actionPerformed(ActionEvent e)
    {
        if (table.getSelectedRowCount() == 1)
        {
            // see if one row selected
            String item = table.getValueAt(table.getSelectedRow(), 0).toString();
            Iterator it = this.ui.vo.getRmaItem().iterator();
            while (it.hasNext())
            {
                ReturnMaterialAuthorizationItemVO vo = (
                    ReturnMaterialAuthorizationItemVO) it.next();
                if (vo.getPk().getRmaItemNumber().equalsIgnoreCase(item))
                {
                    // This local ui hides the ui field; it is the new item detail view, not the
                    // owning RMA view.
                    RmaItemDetailUI ui = new RmaItemDetailUI();
                    ui.setVO(vo);
                    AbstractMainUI.getInstance().showTab(ui);
                    return;
                }
            }
        }
    }

    /**
     * Uses the same single-row, case-insensitive item lookup as btnDetail_actionPerformed. It
     * opens the part given by the matched item's part number and part type, with the owning detail
     * view as the parent.
     */
    void btnPart_actionPerformed(ActionEvent e)
    {
        if (table.getSelectedRowCount() == 1)
        {
            // see if one row selected
            String item = table.getValueAt(table.getSelectedRow(), 0).toString();
            Iterator it = ui.vo.getRmaItem().iterator();
            while (it.hasNext())
            {
                ReturnMaterialAuthorizationItemVO vo = (
                    ReturnMaterialAuthorizationItemVO) it.next();
                if (vo.getPk().getRmaItemNumber().equalsIgnoreCase(item))
                {
                    PartActionManager.showPart(ui, new PartPK(vo.getPartNumber(), vo.getPartType ()));
                    return;
                }
            }
        }
    }


    /**
     * Gives callers the receivers table so they can fill it; this pane never loads receiver data
     * itself.
     */
    public RMAReceiverItemTable getReceiverTable()
    {
        return receiverTable;
    }
}

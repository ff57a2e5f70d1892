/*
 * Builds the tabbed view of one sales order, with tabs for its items and totals, shippers, ledger
 * transactions, attached documents with upload, edit and delete buttons, and an opinion editor.
 * The constructor runs init once, which sets every layout, adds the tabs in that order and
 * attaches the button listeners. No order data is loaded here, and the tables start empty. The
 * upload and edit buttons open an SODocumentAddPane dialog that is given this pane. The delete
 * button goes to the server and reloads the document table from what it returns.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.swing.CommentNotePane;
import bb.common.MiscDocAgent;
import bb.common.SalesOrderDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.ShipperTable;
import bb.gui.sales.so.OpinionEditPane;
import bb.gui.sales.so.SODocumentTable;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.EditButton;
import bb.gui.swing.GLTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class SalesOrderUITablePane extends JPanel
{
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel shipperPane = new JPanel();
   JPanel itemPane = new JPanel();
   BorderLayout shipperPaneLayout = new BorderLayout();
   JScrollPane shipperScroll = new JScrollPane();
   SalesOrderItemsTable itemTable = new SalesOrderItemsTable(SalesOrderItemsTable.NORMAL, false);
   BorderLayout itemPaneLayout = new BorderLayout();
   ShipperTable shipperTable = new ShipperTable();
   JScrollPane itemScroll = new JScrollPane();
   JTabbedPane tab = new JTabbedPane();
   JPanel transactionPane = new JPanel();
   JScrollPane jScrollPane1 = new JScrollPane();
   BorderLayout borderLayout2 = new BorderLayout();
   GLTable transactionTable = new GLTable("SO");
   BorderLayout borderLayout3 = new BorderLayout();
   TotalNumbersPane totalNumbersPane = new TotalNumbersPane(false,true,false,1);
   SODocumentTable soDocumentTable = new SODocumentTable();
   JPanel soDocPane = new JPanel(new BorderLayout());
   OpinionEditPane opinionPane  = new OpinionEditPane();
   BB2UIButton btnUpLoadSoDoc = new  BB2UIButton(
                         SalesUtil.getString("SalesOrderUITablePane.UploadDocument"), IconStore.OPEN_ICON);
   BB2UIButton btnDeleteSoDoc = new  BB2UIButton(
                         SalesUtil.getString("SalesOrderUITablePane.DeleteDocument"), IconStore.DELETE_ICON);
   EditButton btnEdit = new EditButton();
   JPanel soDocSouthPane    = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
   private int reviewCount  = 3;
   String orderNumber  = "";

   public SalesOrderUITablePane()
   {
      init();
   }

   private void init()
   {
      shipperPane.setLayout(shipperPaneLayout);
      this.setLayout(borderLayout1);
      itemPane.setLayout(itemPaneLayout);
      transactionPane.setLayout(borderLayout2);
      this.add(tab, BorderLayout.CENTER);
      shipperPane.add(shipperScroll, BorderLayout.CENTER);
      transactionPane.add( jScrollPane1, BorderLayout.CENTER );
      jScrollPane1.getViewport().add( transactionTable, null );

      tab.add(itemPane, SalesUtil.getString("SalesOrderUITablePane.SalesOrderItems"));
      tab.add(shipperPane, SalesUtil.getString("SalesOrderUITablePane.Shipper"));
      tab.add(transactionPane, SalesUtil.getString("SalesOrderUITablePane.Transaction"));
      // The document table is given the same delete and edit button objects that go into the south
      // bar below, so anything the table does to them shows in that bar.
      soDocumentTable.setDeleteButton(btnDeleteSoDoc);
      soDocumentTable.setUpdateButton(btnEdit);
      soDocSouthPane.add(btnUpLoadSoDoc);
      soDocSouthPane.add(btnEdit);
      soDocSouthPane.add(btnDeleteSoDoc);
      // soDocPane uses a BorderLayout, so this add with no constraint places the scrolled document
      // table in CENTER, above the south button bar.
      soDocPane.add(new JScrollPane(soDocumentTable));
      soDocPane.add(soDocSouthPane,BorderLayout.SOUTH);
      tab.add(soDocPane, SalesUtil.getString("SalesOrderUITablePane.SODocuments"));
      itemPane.add(itemScroll, BorderLayout.CENTER);
      itemPane.add(totalNumbersPane, BorderLayout.SOUTH);

      // Adding to the viewport with a null constraint makes the table the scroll pane's view; the
      // scroll pane was already placed in itemPane, so the order of these two steps does not
      // matter for display.
      itemScroll.getViewport().add(itemTable, null);
      shipperScroll.getViewport().add(shipperTable, null);
      // Upload needs no row to be selected: each click builds a fresh SODocumentAddPane that holds
      // only this pane.
      btnUpLoadSoDoc.addActionListener(new ActionListener()
                                       {
                                          public void actionPerformed(ActionEvent e)
                                          {

                                             AddUI ui = AddUI.createAddDialog(new SODocumentAddPane(SalesOrderUITablePane.this),
                                                SalesUtil.getString("SalesOrderUITablePane.UploadSODocument"));
                                             ui.setVisible();
                                          }
                                       });
      btnEdit.setText(SalesUtil.getString("SalesOrderUITablePane.EditSODocument"));
      // Edit passes the table's currently selected object, cast to SalesOrderDocumentVO, together
      // with this pane. Unlike delete, it does not check the selection count first.
      btnEdit.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {

            AddUI ui = AddUI.createAddDialog(new SODocumentAddPane(SalesOrderUITablePane.this,
                                                                   (SalesOrderDocumentVO)soDocumentTable.getSelectedObject()),
               SalesUtil.getString("SalesOrderUITablePane.UpdateSODocument"));
            ui.setVisible();
         }
      });

      btnDeleteSoDoc.addActionListener(new ActionListener()
                                       {
                                          public void actionPerformed(ActionEvent e)
                                          {

                                             // Delete acts only when exactly one row is selected;
                                             // with zero or several rows the click does nothing.
                                             if ( soDocumentTable.getSelectedRowCount()!= 1 ) return;

                                             SalesOrderDocumentVO vo = (SalesOrderDocumentVO)soDocumentTable.getSelectedObject();
                                             // The selected document becomes a MiscDocAgent for
                                             // the server call. The collection the server returns
                                             // replaces all of the table's rows, so after a delete
                                             // the table shows the server's list rather than the
                                             // old list minus one row.
                                             MiscDocAgent agent   = SODocumentTable.createAgent(vo);
                                             try
                                             {
                                               Collection data = SalesServerActionManager.getInstance().deleteFTPSODoc(agent);
                                               soDocumentTable.installTableData(data);
                                             }catch(ServerActionException se)
                                             {
                                                 // If the server call fails, the error is shown and
                                                 // the table keeps its previous rows.
                                                 ClientUtil.showException(se);
                                             }

                                          }
                                       });
      // The opinion tab is added after the documents tab, making it the fifth tab in the order set
      // in init.
      tab.add(opinionPane, SalesUtil.getString("SalesOrderUITablePane.Opinion"));
   }

   /**
    * Placement of the note pane within the tab set is left entirely to
    * CommentNotePane.addCommentNotePane, which receives the whole tabbed pane.
    */
   public void addCommentNotePane(CommentNotePane pane)
   {
       CommentNotePane.addCommentNotePane(tab,pane);
   }

}

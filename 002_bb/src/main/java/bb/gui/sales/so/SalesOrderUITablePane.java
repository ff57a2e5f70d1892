/*
 * Builds the tabbed detail area under a sales order, with tabs for item lines with totals,
 * shippers, GL transactions, uploaded documents, an optional approval review, RMA receivers and an
 * opinion editor. The RMA receiver and transaction tabs are filled lazily: a tab change listener
 * loads each one from the server the first time it is selected. Both loaders read the order given
 * to setVO, so setVO must run before either tab is opened. A data box listener keeps the document
 * tab's title in step with its row count. installReviewData loads approval rows and colours the
 * review tab when the order is on hold.
 */
package bb.gui.sales.so;

import bb.common.MiscDocAgent;
import bb.common.OrderApprovalVO;
import bb.common.SalesOrderDocumentVO;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.ThemeManager;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.RmaReceiverbySalesNumberTable;
import bb.gui.sales.SalesUtil;
import bb.gui.sales.ShipperTable;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.CommentNotePaneForCi;
import bb.gui.swing.EditButton;
import bb.gui.swing.GLTable;
import bb.gui.wo.workorder.orderapproval.OrderApprovalTreeTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;

public class SalesOrderUITablePane extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();

    JPanel shipperPane = new JPanel();
    JPanel itemPane = new JPanel();
    BorderLayout shipperPaneLayout = new BorderLayout();
    JScrollPane shipperScroll = new JScrollPane();
    SalesOrderItemsTable itemTable = new SalesOrderItemsTable(1,false);
    BorderLayout itemPaneLayout = new BorderLayout();

    ShipperTable shipperTable = new ShipperTable();
    JScrollPane itemScroll = new JScrollPane();
    JTabbedPane tab = new JTabbedPane();
    JPanel transactionPane = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    GLTable transactionTable = new GLTable("SO");
    BorderLayout borderLayout3 = new BorderLayout();
    TotalNumbersPane totalNumbersPane = new TotalNumbersPane(false, true, false,1);
    SODocumentTable soDocumentTable = new SODocumentTable();
    JPanel soDocPane = new JPanel(new BorderLayout());
    OpinionEditPane opinionPane = new OpinionEditPane();
    BB2UIButton btnUpLoadSoDoc = new BB2UIButton(SalesUtil.getString("SalesOrderUITablePane.UploadDocument"),IconStore.OPEN_ICON);
    BB2UIButton btnDeleteSoDoc = new BB2UIButton(SalesUtil.getString("SalesOrderUITablePane.DeleteDocument"),IconStore.DELETE_ICON);
    EditButton btnEdit = new EditButton();
    JPanel soDocSouthPane = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
    /**
     * Index of the review tab. Tabs 0 to 3 are items, shipper, transaction and documents, so the
     * review tab lands at 4 when init adds it. Without order change approval, or if the settings
     * cannot be read, this keeps its starting value of 3.
     */
    private int reviewCount =3;
    OrderApprovalTreeTable reviewTable = new OrderApprovalTreeTable();
    RmaReceiverbySalesNumberTable rmaReceiverTable = new RmaReceiverbySalesNumberTable();
    String orderNumber = "";
    SalesOrderVO vo = null;

    /**
     * These flags are set once a lazy tab has loaded and are never reset here. Each tab therefore
     * loads at most once per pane, even if setVO later supplies another order.
     */
    boolean rmaReceiverInstalled = false;
    boolean transactionInstalled =false;

    JScrollPane rmaReceiverScroll= new JScrollPane();
    public SalesOrderUITablePane() {
        init();
    }

    private void init() {
        shipperPane.setLayout(shipperPaneLayout);
        this.setLayout(borderLayout1);
        itemPane.setLayout(itemPaneLayout);
        transactionPane.setLayout(borderLayout2);
        this.add(tab, BorderLayout.CENTER);
        shipperPane.add(shipperScroll, BorderLayout.CENTER);
        transactionPane.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(transactionTable, null);
        tab.add(itemPane,  SalesUtil.getString("SalesOrderUITablePane.SalesOrderItems"));
        tab.add(shipperPane, SalesUtil.getString("SalesOrderUITablePane.Shipper"));
        tab.add(transactionPane, SalesUtil.getString("SalesOrderUITablePane.Transaction"));
        soDocumentTable.setDeleteButton(btnDeleteSoDoc);
        soDocumentTable.setUpdateButton(btnEdit);
        soDocSouthPane.add(btnUpLoadSoDoc);
        soDocSouthPane.add(btnEdit);
        soDocSouthPane.add(btnDeleteSoDoc);
        soDocPane.add(new JScrollPane(soDocumentTable));
        soDocPane.add(soDocSouthPane, BorderLayout.SOUTH);
        tab.add(soDocPane,SalesUtil.getString("SalesOrderUITablePane.SODocuments"));

        itemPane.add(itemScroll, BorderLayout.CENTER);
        itemPane.add(totalNumbersPane, BorderLayout.SOUTH);
        itemScroll.getViewport().add(itemTable, null);
        shipperScroll.getViewport().add(shipperTable, null);

        try {
            // The review tab is added only when company settings enable order change approval. If
            // reading the settings fails, the error is shown and the pane is built without that
            // tab.
            if (CompanySettingServerActionManager.getInstance().getCompanySettings().
                isUseOrderChangeApproval()) {
                JScrollPane reviewScroll = new JScrollPane();
                reviewScroll.getViewport().add(reviewTable);
                tab.add(reviewScroll,SalesUtil.getString("SalesOrderUITablePane.review"));
                reviewCount = tab.getTabCount() - 1;
            }
        } catch (ServerActionException e1) {
            ClientUtil.showException(e1);
        }
        rmaReceiverScroll.getViewport().add(rmaReceiverTable);
        tab.add(rmaReceiverScroll,SalesUtil.getString("SalesOrderUI.RMAReceiver"));

        btnUpLoadSoDoc.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                AddUI ui = AddUI.createAddDialog(new SODocumentAddPane(SalesOrderUITablePane.this),SalesUtil.getString("SalesOrderUITablePane.UploadSODocument"));
                ui.setVisible();
            }
          });

        btnEdit.setText(SalesUtil.getString("SalesOrderUITablePane.EditSODocument"));
        btnEdit.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                      // Edits the currently selected document row. The table was given this button
                      // as its update button in init.
                      AddUI ui = AddUI.createAddDialog(new SODocumentAddPane(SalesOrderUITablePane.this,(((SalesOrderDocumentVO)soDocumentTable.getSelectedObject()))),SalesUtil.getString("SalesOrderUITablePane.UpdateSODocument"));
                      ui.setVisible();
                  }
              });

        btnDeleteSoDoc.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e) {
               // Deletion needs exactly one selected row; with none or several selected, the click
               // does nothing. The server returns the documents that remain, and these replace the
               // table's contents.
               if(soDocumentTable.getSelectedRowCount() != 1){
                 return;
               }
               SalesOrderDocumentVO vo = (SalesOrderDocumentVO)soDocumentTable.getSelectedObject();
               MiscDocAgent agent = SODocumentTable.createAgent(vo);
                try {
                   Collection data = SalesServerActionManager.getInstance().deleteFTPSODoc(agent);
                   soDocumentTable.installTableData(data);
                } catch (ServerActionException se) {
                    ClientUtil.showException(se);
                }
            }
       });
        tab.add(opinionPane, SalesUtil.getString("SalesOrderUITablePane.Opinion"));
        // Loads a lazy tab only on its first selection. The other tabs are filled up front by
        // their own owners.
        tab.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (tab.getSelectedComponent() == rmaReceiverScroll &&
                    rmaReceiverInstalled == false) {
                    setRmaRecevier();
                } else if (tab.getSelectedComponent() == transactionPane
                           && transactionInstalled == false) {
                    setTransaction();
                }
            }
        });

        // Adding or clearing elements refreshes the count in the tab title. Removing an element
        // leaves the title as it was.
        soDocumentTable.getDataBox().addDataBoxListener(new DataBoxListener(){
          public void elementAdded(DataBoxEvent e) {
              setSoDocumnetTableCount();
          }

          public void elementRemoved(DataBoxEvent e) {

          }

          public void elementsCleared(DataBoxEvent e) {
              setSoDocumnetTableCount();
          }
        });
    }

    /**
     * Counts the document rows, using 0 when the data box or its element set is null. It then
     * rewrites every tab whose title starts with the plain document title to that title plus
     * "(count)", so 2 documents give "title(2)". Matching by prefix is needed because the title
     * may already carry an earlier count.
     */
    private void setSoDocumnetTableCount(){
      int count = 0;
      if(soDocumentTable != null && soDocumentTable.getDataBox() != null && soDocumentTable.getDataBox().getAllElements() != null){
        count = soDocumentTable.getDataBox().getAllElements().size();
      }
      String tPrex =  SalesUtil.getString("SalesOrderUITablePane.SODocuments");
      for(int i=0;i< tab.getTabCount(); i++){
        if(tab.getTitleAt(i).startsWith(tPrex)){
          tab.setTitleAt(i,tPrex+"("+count+")");
        }
      }
    }

    public void setVO(SalesOrderVO vo) {
        this.vo = vo;
    }

    /**
     * If the server call fails, the error is shown and the flag is still set. The tab then stays
     * empty and is not tried again.
     */
    private void setRmaRecevier(){

        if (rmaReceiverInstalled == false) {
            Collection c = null;
            try {
                c = SalesServerActionManager.getInstance().
                    getRmaReceiverBySoNumber(vo.getSalesOrderNumber());
            } catch (ServerActionException e) {
                ClientUtil.showException(e);
            }
            if (c != null) {
                rmaReceiverTable.installTableData(c);
            }
            rmaReceiverInstalled = true;

        }
    }

    private void setTransaction(){
        if(transactionInstalled == false){
            // Nothing here catches a failure of this call, and the installed flag is set only
            // after the data is in place.
            Collection trans=GLActionManager.getTransactionCountBySONumber(vo.getSalesOrderNumber());
            transactionTable.installTableData(trans);
            transactionInstalled = true;
        }
    }
    /**
     * Add a comment note panel to this detail panel.
     */
    public void addCommentNotePane(CommentNotePane pane) {
        CommentNotePane.addCommentNotePane(tab, pane);
    }
    
    /**
     * Adds a customer instruction note pane to the same tab pane, in the same way as the method
     * above.
     */
    public void addCommentNotePaneCi(CommentNotePaneForCi pane){
    	CommentNotePaneForCi.addCommentNotePane(tab,pane);
    }

    /**
     * Builds a query object of type "SalesOrder" for this order number and passes 0 and
     * Integer.MAX_VALUE as the range arguments. The local vo hides the vo field. When isHold is
     * true, the review tab's background is set to the theme's review colour at reviewCount.
     */
    public void installReviewData(String orderNumber,boolean isHold){
        this.orderNumber = orderNumber;
        OrderApprovalVO vo = new OrderApprovalVO();
        vo.setOrderNumber(orderNumber);
        vo.setOrderType("SalesOrder");
        try {
            Collection<OrderApprovalVO> data = WorkOrderServerActionManager.
                                               getInstance().findOrderApprovalByVO(vo,0,Integer.MAX_VALUE);
            reviewTable.setRoot(data,"SalesOrder");
            if(isHold)
                tab.setBackgroundAt(reviewCount, ThemeManager.getReviewBackground());
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }
}

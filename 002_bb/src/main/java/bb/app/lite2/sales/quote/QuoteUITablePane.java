/*
 * Two-tab panel for a quote: one tab shows the items table above a totals pane, the other shows
 * the attached documents with upload, edit and delete buttons. Upload opens an add dialog as a tab
 * in the main window; edit opens a dialog prefilled with the selected document; delete asks the
 * server to remove the single selected document and refills the table from the collection it
 * returns. Each dialog receives this pane, and the detail screen passed to the constructor stays
 * reachable through getQuoteUI. The item table is filled from outside through getItemTable.
 */
package bb.app.lite2.sales.quote;

import bb.common.MiscDocAgent;
import bb.common.QuoteDocumentVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class QuoteUITablePane extends JPanel {
  private BorderLayout layout = new BorderLayout();
  private JPanel itemPane = new JPanel();
  private JPanel docPane = new JPanel();
  /**
   * The table is built from the named resource path, which it receives as its configuration.
   */
  private HyperElementTable docTable = new HyperElementTable("/bb/gui/conf/resource/QuoteDocumentVO.xml");
  private QuoteItemsTable itemTable = new QuoteItemsTable();
  private BorderLayout itemPaneLayout = new BorderLayout();
  private JScrollPane docScroll = new JScrollPane();
  private JScrollPane itemScroll = new JScrollPane();
  private BorderLayout docPaneLayout = new BorderLayout();
  private JTabbedPane tab = new JTabbedPane();
  private TotalNumbersPane totalNumbersPane = new TotalNumbersPane(false, true, false, 1);

  private BB2UIButton btnUpload = new BB2UIButton(IconStore.OPEN_ICON);
  private DeleteButton btnDelete = new DeleteButton();
  private EditButton btnEdit = new EditButton();

  private JPanel btnPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

  private QuoteDetailUI quoteUI;

  public QuoteUITablePane(QuoteDetailUI quoteUI) {
    this.quoteUI = quoteUI;
    init();
  }

  private void init() {
    this.itemPane.setLayout(itemPaneLayout);
    this.setLayout(layout);
    this.docPane.setLayout(docPaneLayout);
    // Both scroll panes share a width of 453, while the documents area is given 80 pixels of
    // height against 150 for the items.
    docScroll.setPreferredSize(new Dimension(453, 80));
    itemScroll.setPreferredSize(new Dimension(453, 150));
    tab.add(itemPane, SalesUtil.getString("QuoteUITablePane.QuoteItems"));
    itemPane.add(itemScroll, BorderLayout.CENTER);
    itemPane.add(totalNumbersPane, BorderLayout.SOUTH);
    tab.add(docPane, SalesUtil.getString("QuoteUITablePane.QuoteDocuments"));
    docPane.add(docScroll, BorderLayout.CENTER);

    docPane.add(btnPane, BorderLayout.SOUTH);
    btnPane.add(btnUpload);
    btnPane.add(btnEdit);
    btnPane.add(btnDelete);
    // Each table is placed inside a scroll pane's viewport so long lists scroll instead of
    // stretching the tab.
    docScroll.getViewport().add(this.docTable, null);
    itemScroll.getViewport().add(this.itemTable, null);
    this.add(tab, BorderLayout.CENTER);


    btnUpload.setText(SalesUtil.getString("QuoteUITablePane.UpLoadDocument"));
    btnDelete.setText(SalesUtil.getString("QuoteUITablePane.DeleteDocument"));
    btnUpload.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            upload_action();
        }
    });
    btnDelete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delete_action();
      }
    });
    btnEdit.setText(SalesUtil.getString("SalesOrderUITablePane.EditSODocument"));
    btnEdit.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Passes the selected row, cast to QuoteDocumentVO, together with this pane into the
            // edit dialog; unlike upload, this dialog is shown directly rather than as a
            // main-window tab.
            AddUI ui = AddUI.
                    createAddDialog(new QuoteDocumentAddPane(QuoteUITablePane.this, (QuoteDocumentVO)docTable.getSelectedObject())
                                    , SalesUtil.getString("QuoteUITablePane.UpdateDocument"));
            ui.setVisible();
        }
});
    // Gives the document table references to its delete and edit buttons.
    docTable.setDeleteButton(btnDelete);
    docTable.setUpdateButton(btnEdit);
  }


   /**
    * Opens an empty document dialog and places it as a tab in the main window instead of showing
    * it on its own.
    */
   private void upload_action() {
       ClientUI ui = AddUI.
                     createAddDialog(new QuoteDocumentAddPane(QuoteUITablePane.this),
                                     SalesUtil.getString("QuoteUITablePane.UpLoadDocument"));
       AbstractMainUI.getInstance().showTab(ui);
   }

   private void delete_action() {
    // Exactly one selected row is required: zero or several rows show a message and nothing is
    // sent to the server.
    if (docTable.getDataBox().getSelectionModel().size() != 1) {
      CommonUI.showMessage(this, SalesUtil.getString("QuoteUITablePane.Selectarowfirst"));
      return;
    }
    // With a single selection, lastElement is that one row; its user object is the document value
    // shown there.
    QuoteDocumentVO item = (QuoteDocumentVO) (docTable.getDataBox().
                                           getSelectionModel().lastElement().
                                           getUserObject());
    MiscDocAgent agent = QuoteActionManager.getDocAgent(item);
    try {
        // The server's returned collection becomes the table's new contents; on a
        // ServerActionException the error is shown and the table keeps its current rows.
        Collection result =
                SalesServerActionManager.getInstance().deleteQuoteDocument(
              agent);
          docTable.installTableData(result);
    } catch (ServerActionException ex) {
      ClientUtil.showException(this, ex);
    }
  }

  public TotalNumbersPane getTotalNumbersPane() {
    return totalNumbersPane;
  }

  public HyperElementTable getDocTable() {
    return docTable;
  }

    public QuoteItemsTable getItemTable()
    {
        return itemTable;
    }


    /**
     * Returns the detail screen given to the constructor.
     */
    public QuoteDetailUI getQuoteUI()
    {
        return quoteUI;
    }
}

/*
 * A read-only window that shows one accounts-receivable invoice item. The constructor builds a
 * fixed layout, and setVO then fills it from an AccountsReceivableItemVO. The top area is a titled
 * "general information" box with two label/field columns side by side: identity and description on
 * the left, quantities, prices, tax and cost on the right. Below it, a tabbed pane shows the
 * invoice comments and private notes. setVO drops any tab whose text is empty and calls
 * ClientUtil.setupWindow only once every field is filled.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.MfrTable;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class ARInvoiceItemUI extends ClientUI
{
  BorderLayout layout = new BorderLayout(5, 5);
  ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");
  JPanel mainPane = new JPanel();
  BorderLayout mainPaneLayout = new BorderLayout();
  JPanel pTwo = new JPanel();
  TableLayout topPaneLayout = new TableLayout(10, 0);
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  StatusTextField txtStatus = new StatusTextField();
  DisplayTextField txtPriceUnit = new DisplayTextField();
  JTextField txtUnit = new DisplayTextField();
  DisplayTextField txtDiscount = new DisplayTextField();
  DisplayTextField txtDateShipped = new DisplayTextField();
  DisplayTextField txtExtPrice = new DisplayTextField();
  DisplayTextField txtQtyShipped = new DisplayTextField();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JTextField txtPartRev = new DisplayTextField();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JTextField txtInvoiceNumber = new DisplayTextField();
  JLabel jLabel10 = new JLabel();
  JTextField txtItem = new DisplayTextField();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  DisplayTextField txtQtyOrdered = new DisplayTextField();
  TableLayout topPaneLayout1 = new TableLayout(5, 5);
  JPanel pOne = new JPanel();
  JLabel jLabel14 = new JLabel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea txtComment = new JTextArea();
  JTextArea txtPrivateNote = new JTextArea();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane3 = new JScrollPane();
  /**
   * setVO fills this table from the item's manufacturer collection.
   */
  private MfrTable table = new MfrTable();
  JLabel jLabel15 = new JLabel();
  PartPKPane partPkPane = new PartPKPane();
  String columns[] = {AccountingUtil.getString("ARInvoiceItemUI.Manufacturer"), AccountingUtil.getString("ARInvoiceItemUI.ManufacturerName")};
  DefaultTableModel model = new DefaultTableModel((Object[][]) null, columns);
  /**
   * Holds the item last passed to setVO. It stays null until then, and a null argument leaves it
   * unchanged.
   */
  AccountsReceivableItemVO vo;
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  DisplayTextField txtARItemtDescription = new DisplayTextField();
  JLabel lbCost = new JLabel(AccountingUtil.getString("ARInvoiceItemUI.Cost"));
  DisplayTextField txtCost = new DisplayTextField();

  DisplayTextField txtTax = new DisplayTextField();

  JLabel jlTax = new JLabel(AccountingUtil.getString("ARInvoiceItemUI.TaxRate"));

  public ARInvoiceItemUI()
  {
    init();
  }

  private void init()
  {
    // Builds the whole component tree once, with empty fields, so that setVO only has to set text
    // and adjust the tabs.
    this.setLayout(layout);
    // Price and cost are right-aligned because setVO fills them with formatted numbers.
    txtPriceUnit.setHorizontalAlignment(SwingConstants.RIGHT);
    txtCost.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText(AccountingUtil.getString("ARInvoiceItemUI.QtyShipped"));
    jLabel2.setText(AccountingUtil.getString("ARInvoiceItemUI.Status"));
    jLabel3.setText(AccountingUtil.getString("ARInvoiceItemUI.ExtPrice"));
    jLabel4.setText(AccountingUtil.getString("ARInvoiceItemUI.DateShipped"));
    jLabel5.setText(AccountingUtil.getString("ARInvoiceItemUI.Unit"));
    jLabel6.setText(AccountingUtil.getString("ARInvoiceItemUI.Discount"));
    jLabel7.setText(AccountingUtil.getString("ARInvoiceItemUI.PriceUnit"));
    // With two columns and 10 px gaps, pOne and pTwo sit side by side inside jPanel1.
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(2);
    gridLayout1.setHgap(10);
    gridLayout1.setVgap(10);
    jLabel8.setText(AccountingUtil.getString("ARInvoiceItemUI.Description"));
    jLabel9.setText(AccountingUtil.getString("ARInvoiceUIGeneralPane.Invoice"));
    jLabel10.setText(AccountingUtil.getString("ARInvoiceItemUI.PartRevision"));
    jLabel11.setText(AccountingUtil.getString("ARInvoiceItemUI.PartNumber"));
    jLabel12.setText(AccountingUtil.getString("ARInvoiceItemUI.QtyOrdered"));
    pOne.setLayout(topPaneLayout1);
    jLabel14.setText(AccountingUtil.getString("ARInvoiceItemUI.Item"));
    jPanel2.setLayout(borderLayout1);
    jPanel3.setLayout(borderLayout2);
    // Both note areas are read-only, wrap at word boundaries and start four rows tall.
    txtComment.setEditable(false);
    txtComment.setLineWrap(true);
    txtComment.setRows(4);
    txtComment.setWrapStyleWord(true);
    txtPrivateNote.setEditable(false);
    txtPrivateNote.setLineWrap(true);
    txtPrivateNote.setRows(4);
    txtPrivateNote.setWrapStyleWord(true);
    jPanel4.setLayout(borderLayout3);
    mainPaneLayout.setHgap(10);
    mainPaneLayout.setVgap(5);
    jLabel15.setText(AccountingUtil.getString("ARInvoiceItemUI.Manufacturers"));
    jPanel5.setLayout(borderLayout4);
    jPanel1.setBorder(null);
    // The titled border frames jPanel5, which holds both label/field columns.
    jPanel5.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("ARInvoiceItemUI.GeneralInformation"),
        new Insets(3, 10, 10, 10)));
    borderLayout4.setVgap(10);
    // The item details take the centre and the help/close buttons sit along the bottom edge.
    this.add(mainPane, BorderLayout.CENTER);
    this.add(windowButtonPane, BorderLayout.SOUTH);
    mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    mainPane.setLayout(mainPaneLayout);
    pTwo.setLayout(topPaneLayout);
    // Labels and fields are added in pairs, so the order of these add calls sets the row order.
    // Keep each label next to its field when inserting a row.
    pTwo.add(jLabel12);
    pTwo.add(txtQtyOrdered);
    pTwo.add(jLabel1, null);
    pTwo.add(txtQtyShipped, null);
    pTwo.add(jLabel4, null);
    pTwo.add(txtDateShipped, null);
    pTwo.add(jLabel7, null);
    pTwo.add(txtPriceUnit, null);
    pTwo.add(jLabel6, null);
    pTwo.add(txtDiscount, null);
    pTwo.add(jLabel3, null);
    pTwo.add(txtExtPrice, null);
    pTwo.add(jlTax, null);
    pTwo.add(txtTax, null);
    pTwo.add(lbCost, null);
    pTwo.add(txtCost, null);
    jPanel3.add(jTabbedPane1, BorderLayout.CENTER);
    // The tabs start with empty scroll panes. setVO puts a text area into a viewport only when
    // that text exists.
    jTabbedPane1.add(jScrollPane1, AccountingUtil.getString("ARInvoiceItemUI.Comments"));
    jTabbedPane1.add(jScrollPane2, AccountingUtil.getString("ARInvoiceItemUI.PrivateNote"));
    mainPane.add(jPanel2, BorderLayout.CENTER);
    pOne.add(jLabel9, null);
    pOne.add(txtInvoiceNumber, null);
    pOne.add(jLabel14, null);
    pOne.add(txtItem, null);
    pOne.add(jLabel2);
    pOne.add(txtStatus);
    pOne.add(jLabel5);
    pOne.add(txtUnit);
    pOne.add(jLabel11, null);
    pOne.add(partPkPane, null);
    pOne.add(jLabel8, null);
    pOne.add(txtARItemtDescription, null);
    // pOne is added first, so it takes the left column and pTwo the right one.
    jPanel1.add(pOne, null);
    jPanel1.add(pTwo);
    jPanel4.add(jLabel15, BorderLayout.NORTH);
    // The information box sits at the top, and the tab area takes the remaining space below it.
    jPanel2.add(jPanel5, BorderLayout.NORTH);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel5.add(jPanel1, BorderLayout.CENTER);

    this.setTitle(AccountingUtil.getString("ARInvoiceItemUI.Title"));
  }

  /**
   * Copies every displayed value from the item into the fields, prunes the empty note tabs, fills
   * the manufacturer table and then sets up the window.
   */
  public void setVO(AccountsReceivableItemVO vo)
  {
    // A null item returns early, so no field is touched and setupWindow is not called.
    if (vo == null)
    {
      return;
    }
    this.vo = vo;
    // The part pane receives the number, type and source together, and it displays them itself.
    partPkPane.setBB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom());
    txtExtPrice.setText(vo.getArNet());
    txtInvoiceNumber.setText(vo.getPk().getInvoiceNumber());
    txtItem.setText(vo.getPk().getInvoiceItemNumber());
    txtARItemtDescription.setText(vo.getDescription());
    txtQtyOrdered.setText(vo.getQtyOrdered());
    txtQtyShipped.setText(vo.getQtyShipped());
    txtUnit.setText(vo.getUnit());
    // Only list price and average cost go through the controlled-decimal formatter. Extended
    // price, discount, quantities and tax rate are shown exactly as the item holds them.
    txtPriceUnit.setText(ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
    txtCost.setText(ClientUtil.getNumberStringControlledDecimal(vo.getAvgCost()));
    txtDiscount.setText(vo.getDiscount());
    // The shipped date is turned into a locale-dependent string before display.
    txtDateShipped.setText(ClientUtil.getDateLocalString(vo.getDateShipped()));
    txtStatus.setText(vo.getStatus());
    txtTax.setText(vo.getTaxRate());
    // Tabs without text are removed
    if (vo.getInvoiceComments() != null && !vo.getInvoiceComments().equals(""))
    {
      // Both null and "" count as no text. For example, if comments are "" and the private note is
      // "x", the Comments tab is removed and the Private Note tab stays.
      jScrollPane1.getViewport().add(txtComment);
      txtComment.setText(vo.getInvoiceComments());
    }
    else
    {
      jTabbedPane1.remove(jScrollPane1);
    }
    if (vo.getInvoicePrivateNotes() != null && !vo.getInvoicePrivateNotes().equals(""))
    {
      jScrollPane2.getViewport().add(txtPrivateNote, null);
      txtPrivateNote.setText(vo.getInvoicePrivateNotes());
    }
    else
    {
      jTabbedPane1.remove(jScrollPane2);
    }
    // When both tabs were removed, the tabbed pane has no components left and is taken out of
    // jPanel3 entirely, so no bare tab strip is shown.
    if (this.jTabbedPane1.getComponentCount() == 0)
    {
      this.jPanel3.remove(this.jTabbedPane1);
    }
    // The manufacturer rows go into the table after the tabs are settled.
    table.installTableData(vo.getAccountsReceivableItemManufacturer());
    // Window setup runs last, after all text and the final tab set are in place.
    ClientUtil.setupWindow(this);
  }
}

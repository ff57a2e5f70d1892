/*
 * Edits the lines of one sales order. The constructor builds the items table, init wires the
 * layout, buttons, totals and listeners, and the order's stored totals and lines are loaded last.
 * A line enters either through the single-part pane, which passes a server-initialized item to the
 * edit tab, or through the BOM pane, which adds the server-initialized lines straight to the
 * table. TotalCalculate, bound to the table, calls back doSetTotal to refresh the number pane and,
 * when the input is valid, the order. An element property listener, guarded by isUpdate, keeps
 * unit price, price with tax and extended price consistent. Remove and edit act on the selected
 * rows, and beforeLeave copies freight and the lines back into the order.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.pur.po.TimeChangePane;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.base.QtyAndQty;
import bb.gui.base.TotalNumbersPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.AddBomItemPane;
import bb.gui.sales.AddPartItemPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import calralia.CalraLiaUtil;

/**
 * Item pane of a sales order in the lite2 edition: an editable table of order lines, running totals
 * below it, and panes that add single parts or BOM parts. It is the pane of bb.gui.sales.so, but it
 * opens the lite2 item editor, batch-add pane and ship-date change pane, and it has no license
 * switch for the price, discount and tax boxes of the ship-date change pane. The order VO may be
 * null; then totals are not seeded and never written back.
 */
public class UWSalesOrderItemPane extends DefaultUIUpdateItemPane {
    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    JPanel addPane = new JPanel();
    JTabbedPane tab = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel tablePane = new JPanel();
    BorderLayout tablePaneLayout = new BorderLayout(0, 2);
    JScrollPane scroll = new JScrollPane();
    /**
     * Created in the constructor before init runs, because init hands it to TotalCalculate and
     * both add panes and registers listeners on its data box.
     */
    SalesOrderItemsTable table;
    GridLayout addPaneLayout = new GridLayout();
    AddPartItemPane addPartItem = null;
    AddBomItemPane addBomItem = null;
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * The order being edited. It may be null, but the add panes, edit, ship-date change and
     * getDescription read it without a check.
     */
    SalesOrderVO vo = null;
    JPanel southPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    FlowLayout operationPaneLayout =
        new FlowLayout(FlowLayout.RIGHT, 0, 0);
    JButton btnEdit = new BB2UIButton();
    JButton btnRemove = new BB2UIButton();
    JPanel operationPane = new JPanel();
    TotalNumbersPane numberPane = new TotalNumbersPane(true, false,
                                                       1);
    BB2UIButton btnTimeChange =
        new BB2UIButton(
            PurchasingUtil.getString("UWPurchaseOrderItemPane.ChangeAllItemShipDate"));
    /**
     * True only while the element property listener is running, and used by nothing else.
     */
    boolean isUpdate = false;
    AddButton btnBatchAdd = new AddButton();

    /**
     * Order matters here: the table must exist before init, and the stored totals and lines are
     * installed only after init has wired everything to the table.
     */
    public UWSalesOrderItemPane(SalesOrderVO vo) {
        this.vo = vo;
        // An item that already carries an AR invoice number is locked against all cell edits. The
        // remove action enforces the same rule.
        this.table = new SalesOrderItemsTable(SalesOrderItemsTable.NORMAL, true,
                                              this.vo) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Rows are mapped to BB2Node elements whose user object is a SalesOrderItemVO. Any
                // other element type fails the cast.
                BB2Node node =
                    (BB2Node)UWSalesOrderItemPane.this.table.getElementByRowIndex(rowIndex);
                SalesOrderItemVO itemVO = (SalesOrderItemVO)node.getUserObject();
                if (itemVO.getArInvoiceNumber() != null &&
                    !itemVO.getArInvoiceNumber().isEmpty()) {
                    return false;
                }
                return super.isCellEditable(rowIndex, columnIndex);
            }
        };
        init();
        // With a null order the number pane keeps its own defaults and the table starts empty.
        if (vo != null) {
            // Totals the order has not stored yet are shown as zero, so the number pane always
            // gets a parseable string.
            this.numberPane.setSubTotal(vo.getSubTotal() == null ? "0.000" :
                                        ClientUtil.getNumberString(vo.getSubTotal()));
            this.numberPane.setTax(vo.getTotalTax() == null ? "0.000" :
                                   ClientUtil.getNumberString(vo.getTotalTax()));
            this.numberPane.setFreight(vo.getTotalFreight() == null ? "0.000" :
                                       ClientUtil.getNumberString(vo.getTotalFreight()));
            this.numberPane.setGrantTotal(vo.getGrantTotal() == null ? "0.000" :
                                          ClientUtil.getNumberString(vo.getGrantTotal()));
            // The lines are installed after the totals are seeded, so the stored totals are shown
            // until the first recalculation replaces them.
            this.table.installTableData(vo.getSalesOrderItems());
        }
    }

    private void init() {
        setLayout(this.layout);
        this.mainPane.setLayout(this.borderLayout1);
        this.tablePane.setLayout(this.tablePaneLayout);
        this.addPane.setLayout(new BorderLayout());
        this.addPaneLayout.setColumns(2);
        this.addPaneLayout.setHgap(10);
        // The 10-pixel vertical gap separates the item tabs in the center from the add panes in
        // the south.
        this.layout.setVgap(10);
        this.southPane.setLayout(this.borderLayout6);
        // The edit and remove buttons are also passed to the table further down through
        // setUpdateButton and setDeleteButton.
        this.btnEdit.setText(SalesUtil.getString("UWSalesOrderItemPane.Edit"));
        this.btnEdit.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    UWSalesOrderItemPane.this.btnEdit_actionPerformed(e);
                }
            });
        this.btnBatchAdd.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    batchAdd();
                }
            });
        this.btnRemove.setText(SalesUtil.getString("UWSalesOrderItemPane.Remove"));
        this.btnRemove.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    UWSalesOrderItemPane.this.btnRemove_actionPerformed(e);
                }
            });
        this.operationPane.setLayout(this.operationPaneLayout);
        this.borderLayout6.setHgap(5);
        // The main area holds the tabbed table with totals and buttons, and the add panes sit
        // below it.
        add(this.mainPane, BorderLayout.CENTER);
        add(this.addPane, BorderLayout.SOUTH);
        // Recomputes totals whenever the table changes. The order VO is updated only when the
        // number pane's input is valid. Freight is recalculated last, so it sees the new subtotal
        // and tax.
        new TotalCalculate(this.table, "SO") {
            @Override
            public void doSetTotal(ItemTotalObject total) {
                // The three totals are written to the number pane even when its input fails the
                // check. Only the write into the order is held back.
                UWSalesOrderItemPane.this.numberPane.setSubTotal(total.getSubTotal().toString());
                UWSalesOrderItemPane.this.numberPane.setGrantTotal(total.getGrandTotal().toString());
                UWSalesOrderItemPane.this.numberPane.setTax(total.getTaxTotal().toString());
                if (UWSalesOrderItemPane.this.vo != null &&
                    UWSalesOrderItemPane.this.numberPane.checkInput()) {
                    UWSalesOrderItemPane.this.vo.setSubTotal(total.getSubTotal());
                    UWSalesOrderItemPane.this.vo.setGrantTotal(total.getGrandTotal());
                    UWSalesOrderItemPane.this.vo.setTotalTax(total.getTaxTotal());
                }
                UWSalesOrderItemPane.this.numberPane.reCalculateFreight();
            }
        };
        // operationAfterCheck runs once AddPartItemPane has done its own checks. The server builds
        // the line from the order, part key, quantity, tool flag and POS flag, and the line then
        // goes to an edit tab and not straight into the table.
        this.addPartItem = new AddPartItemPane(this, false, true, false, true) {
            @Override
            public void operationAfterCheck() throws Exception {
                SalesOrderItemVO item =
                    SalesServerActionManager.getInstance().initSalesOrderItem(UWSalesOrderItemPane.this.vo,
                                                                              UWSalesOrderItemPane.this.addPartItem.getPartPK(),
                                                                              UWSalesOrderItemPane.this.addPartItem.getQuantity(),
                                                                              UWSalesOrderItemPane.this.addPartItem.isTool(),
                                                                              ClientUtil.isPos());
                // A null item from the server is reported with showNoData, and nothing is added.
                if (item != null) {
                    // New line numbers come from the table's highest existing number, with a width
                    // of 3.
                    item.getPk().setSalesOrderItemNumber(UWSalesOrderItemPane.this.table.getNextItemNumber("pk.salesOrderItemNumber",
                                                                                                           3));

                    //如果是添加到一张新的单子中或者没有任何数据的单子中，则添加的第一条行项目需要进行一些初始的设置
                    if (ClientUtil.isNullObject(UWSalesOrderItemPane.this.vo.getSalesOrderItems()) &&
                        UWSalesOrderItemPane.this.table.getRowCount() > 0) {
                        // This branch runs when the order's stored item list counts as empty for
                        // ClientUtil.isNullObject but the table already holds rows added in this
                        // session. It copies ship via, tax rate, delay days, original and delivery
                        // date from the table's last row.
                        SalesOrderItemVO last =
                            (SalesOrderItemVO)UWSalesOrderItemPane.this.table.getElementByRowIndex(UWSalesOrderItemPane.this.table.getRowCount() -
                                                                                                   1).getUserObject();
                        item.setShipVia(last.getShipVia());
                        item.setTaxRate(last.getTaxRate());
                        item.setDelayDays(last.getDelayDays());
                        item.setOriginal(last.getOriginal());
                        //交货日期与最后一条信息一致
                        item.setDeliveryDate(last.getDeliveryDate());

                    } else if (UWSalesOrderItemPane.this.table.getRowCount() == 0) {    //如果这是一张新的单子,那么就使用公司上设置的或者客户收货地址上设置的值
                        SalesOrderVO sovo;
                        // For the first line of an empty table, the tax rate comes from the source
                        // named in the company settings. "ComeFromCustomerAddress" or an empty
                        // value selects the order customer's rate, and "ComeFromShipToAddress"
                        // selects the ship-to's rate. Any other value keeps the rate from
                        // initSalesOrderItem.
                        try {
                            sovo =
SalesServerActionManager.getInstance().getSalesOrderById(item.getPk().getSalesOrderNumber());
                            CompanyVO companyVo =
CompanySettingServerActionManager.getInstance().getCompanySettings();
                            if (companyVo.getTaxRateFrom().equals("ComeFromCustomerAddress") ||
                                companyVo.getTaxRateFrom().isEmpty()) {
                                //设置为客户addr上税率
                                CustomerVendorAddressVO cus =
AddressServerActionManager.getInstance().getCustomerById(sovo.getCustomerId());
                                item.setTaxRate(cus.getCustomerTaxRate());

                            } else if (companyVo.getTaxRateFrom().equals("ComeFromShipToAddress")) {
                                CustomerVendorAddressVO shipto =
AddressServerActionManager.getInstance().getCustomerById(sovo.getShipToId());
                                item.setTaxRate(shipto.getCustomerTaxRate());
                            }
                        } catch (ServerActionException e) {
                            // A server failure here only prints the trace, and the item goes on
                            // with whatever tax rate it already had.
                            e.printStackTrace();
                        }
                    }
                    // The node wraps the item only for the edit tab. It is not yet an element of
                    // the table.
                    BB2Node node = new BB2Node();
                    node.setUserObject(item);
                    // The part description is reset from the order and the item under the
                    // "salesItemDescription" key before any defaults are copied.
                    OrderUtil.restItemPartDescription(UWSalesOrderItemPane.this.vo,
                                                      item,
                                                      "salesItemDescription");
                    //复制项目价格信息，如果之前已经有项目存在
                    if (UWSalesOrderItemPane.this.table.getDataBox().size() > 0) {
                        // The last row by index is the one copied from, so the newest line in
                        // table order sets the defaults.
                        BB2Node lastNode =
                            (BB2Node)UWSalesOrderItemPane.this.table.getElementByRowIndex(UWSalesOrderItemPane.this.table.getRowCount() -
                                                                                          1);
                        SalesOrderItemVO lastItem =
                            (SalesOrderItemVO)lastNode.getUserObject();
                        OrderUtil.copySalesOrderItemDefaultValue(lastItem, item);
                    }
                    UpdateSalesOrderItemUI editUI =
                        new UpdateSalesOrderItemUI(UWSalesOrderItemPane.this,
                                                   node,
                                                   UWSalesOrderItemPane.this.vo.getExchange(),
                                                   UWSalesOrderItemPane.this.vo.getCurrency(),
                                                   UWSalesOrderItemPane.this,
                                                   true);
                    // The part line is not added to the table here. The edit tab, opened in add
                    // mode, is left to add it.
                    AbstractMainUI.getInstance().showTab(editUI);

                } else {
                    CommonUI.showNoData(this);
                }
            }
        };
        // Each selected part key maps to a BigDecimal quantity, and the map's key order decides
        // the order of the new lines. A ServerActionException stops the loop and shows the error,
        // and lines already added stay in the table.
        this.addBomItem = new AddBomItemPane(this) {
            @Override
            public void operationAfterCheck() throws Exception {
                Map map = getSelectedItem();
                Iterator it = map.keySet().iterator();
                try {
                    while (it.hasNext()) {
                        PartPK pk = (PartPK)it.next();
                        BigDecimal qty = (BigDecimal)map.get(pk);
                        SalesOrderItemVO item = SalesServerActionManager.getInstance().initSalesOrderItem(UWSalesOrderItemPane.this.vo,
                                                                                                          pk,
                                                                                                          qty,
                                                                                                          isTool(),
                                                                                                          ClientUtil.isPos());
                        // Unlike a single part, a BOM line keeps any item number the server
                        // already assigned. Because each line is added to the table before the
                        // next one is made, numbers keep increasing within one batch.
                        if (item.getPk().getSalesOrderItemNumber() == null ||
                            item.getPk().getSalesOrderItemNumber().equals("")) {
                            // 设置项目序号
                            item.getPk().setSalesOrderItemNumber(UWSalesOrderItemPane.this.table.getNextItemNumber("pk.salesOrderItemNumber",
                                                                                                                   3));
                        }
                        // The description is reset and the defaults are copied before addElement,
                        // so the new row enters the table fully filled.
                        OrderUtil.restItemPartDescription(UWSalesOrderItemPane.this.vo,
                                                          item,
                                                          "salesItemDescription");
                        //复制项目价格信息，如果之前已经有项目存在
                        if (UWSalesOrderItemPane.this.table.getDataBox().size() > 0) {
                            BB2Node lastNode =
                                (BB2Node)UWSalesOrderItemPane.this.table.getElementByRowIndex(UWSalesOrderItemPane.this.table.getRowCount() -
                                                                                              1);
                            SalesOrderItemVO lastItem =
                                (SalesOrderItemVO)lastNode.getUserObject();
                            OrderUtil.copySalesOrderItemDefaultValue(lastItem,
                                                                     item);
                        }
                        // Added straight to the table with no edit tab, so TotalCalculate and the
                        // property listener see the line at once.
                        UWSalesOrderItemPane.this.table.addElement(item);
                    }

                } catch (ServerActionException ex) {
                    ClientUtil.showException(UWSalesOrderItemPane.this, ex);

                }
            }
        };
        this.addPane.add(this.addPartItem, BorderLayout.CENTER);
        this.addPane.add(this.addBomItem, BorderLayout.EAST);
        this.mainPane.add(this.tab, BorderLayout.CENTER);
        this.tab.add(this.tablePane,
                     SalesUtil.getString("UWSalesOrderItemPane.Items"));
        this.tablePane.add(this.scroll, BorderLayout.CENTER);
        this.tablePane.add(this.southPane, BorderLayout.SOUTH);
        // The table sits in the scroll pane of the "Items" tab, above the totals and buttons.
        this.scroll.getViewport().add(this.table, null);
        this.btnBatchAdd.setText(GeneralUtil.getString("General.2BatchAdd"));
        this.operationPane.add(this.btnBatchAdd, null);
        this.operationPane.add(this.btnTimeChange, null);
        this.operationPane.add(this.btnEdit, null);
        this.operationPane.add(this.btnRemove, null);
        this.southPane.add(this.numberPane, BorderLayout.CENTER);
        this.southPane.add(this.operationPane, BorderLayout.EAST);

        this.table.setUpdateButton(this.btnEdit);
        this.table.setDeleteButton(this.btnRemove);
        this.btnTimeChange.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    batchChange();
                }
            });
        // Every property change on an element of the data box passes through here. The first block
        // reacts only to the combined discount and tax event, and the second to quantity, price,
        // price with tax, the UI update event and that same combined event.
        this.table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (UWSalesOrderItemPane.this.isUpdate) {
                        return;
                    }
                    // Re-entry guard: putClientProperty and updateUI below fire further property
                    // events on the same node. Without the flag the recalculation would recurse.
                    // It must be cleared on every path, so the reset sits in a finally block.
                    UWSalesOrderItemPane.this.isUpdate = true;
                    try {

                    // The property name, such as "bb2.quantityOrdered", picks which of the two
                    // blocks run.
                    String name = CalraLiaUtil.getPropertyName(evt);
                    // Discount+TaxRate
                    if (name.equals("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate")) {
                        BigDecimal tem;
                        // The old value is a QtyAndQty holding the previous discount in qty and
                        // the previous tax rate in qty2, and those values restore a rejected
                        // entry.
                        BB2Node node = (BB2Node)evt.getSource();
                        QtyAndQty oldQQ = (QtyAndQty)evt.getOldValue();
                        SalesOrderItemVO vo =
                            (SalesOrderItemVO)node.getUserObject();
                        // Checks the discount as a number from 0 to 100. On failure it shows a
                        // message and puts back the old discount before any price is computed.
                        if (!ClientUtil.isDoubleDigit(
                                PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Discount"),
                                vo.getDiscount() + "",
                                UWSalesOrderItemPane.this, false, true,
                                BigDecimal.ZERO, new BigDecimal(100), false)) {
                            ClientUtil.showMessage(UWSalesOrderItemPane.this,
                                                   GeneralUtil.getString("DiscountTextField.Needtoinputdiscountnumber"));
                            vo.setDiscount(oldQQ.getQty());
                        }
                        // Checks the tax rate in the same way against 0 to 100, restoring the old
                        // rate from qty2 on failure.
                        if (!ClientUtil.isDoubleDigit(
                                PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Tax"),
                                vo.getTaxRate() + "",
                                UWSalesOrderItemPane.this, false, true,
                                BigDecimal.ZERO, new BigDecimal(100), false)) {
                            ClientUtil.showMessage(UWSalesOrderItemPane.this,
                                                   GeneralUtil.getString("ClientUtil.InvalidEntry") +
                                                   StringUtil.removeLastColon(PurchasingUtil.getString("UpdatePurchaseOrderItemGeneralPane.Tax")));
                            vo.setTaxRate(oldQQ.getQty2());
                        }

                        // Worked example with price 12.50, quantity 3 and discount 10: the gross
                        // is 37.50, the rate 10/100 gives 0.10, so tem is 3.75 and the extended
                        // price is 33.75. The discount rate is not rounded, so a discount of 12.5
                        // becomes 0.125 here.
                        tem =
vo.getQuantityOrdered().multiply(vo.getPricePerUnit()).setScale(2,
BigDecimal.ROUND_HALF_UP);
                        tem =
tem.multiply(vo.getDiscount().movePointLeft(2)).setScale(2,
BigDecimal.ROUND_HALF_UP);
                        BigDecimal extPrice =
                            vo.getQuantityOrdered().multiply(vo.getPricePerUnit()).setScale(2,
BigDecimal.ROUND_HALF_UP).subtract(tem);
                        // Stored as a client property on the node, not as a setter call on the
                        // item.
                        node.putClientProperty("bb2.extendPrice", extPrice);
                    }

                    // The discount and tax event also falls through to here on purpose. The block
                    // above only validates the values and writes the extended price, while this
                    // block recomputes the derived prices as well.
                    if (name.equals("bb2.quantityOrdered") ||
                        name.equals("bb2.pricePerUnit") ||
                        name.equals("bb2.costPerUnitWithTax") ||
                        name.equals("element.update.ui") ||
                        name.equals("bb2.Object:bb.gui.base.QtyAndQty:discount+taxRate")) { //Discount Change
                        BB2Node node = (BB2Node)evt.getSource();
                        SalesOrderItemVO vo =
                            (SalesOrderItemVO)node.getUserObject();

                        // Discount and quantity are read once after any restore in the first
                        // block, so both blocks work from the validated values.
                        BigDecimal discount = vo.getDiscount();
                        BigDecimal qty = vo.getQuantityOrdered();
                        // Price with tax is used as the fixed input only when the line says so.
                        // Otherwise the unit price drives the other columns. Either way the
                        // extended price is written back as a client property, so it never
                        // re-enters this branch.
                        if (!vo.isUsePriceWithTax()) {
                            BigDecimal price = vo.getPricePerUnit();
                            // Net price = price * (1 - discount/100), then price with tax = net *
                            // (1 + tax/100). For example, 100 at 10% discount and 13% tax gives 90
                            // and then 101.70. Neither value is rounded here.
                            BigDecimal netPrice =
                                price.multiply(BigDecimal.ONE.subtract(discount.movePointLeft(2)));
                            // 带税单价=单价*（1+税率）
                            BigDecimal priceWithTax =
                                netPrice.multiply(BigDecimal.ONE.add(vo.getTaxRate().movePointLeft(2)));
                            //ext price
                            BigDecimal tem = qty.multiply(vo.getPricePerUnit()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            tem =
tem.multiply(discount.movePointLeft(2)).setScale(2,
BigDecimal.ROUND_HALF_UP);
                            BigDecimal extPrice =
                                vo.getQuantityOrdered().multiply(vo.getPricePerUnit()).setScale(2,
BigDecimal.ROUND_HALF_UP).subtract(tem);
                            node.putClientProperty("bb2.extendPrice",
                                                   extPrice);

                            // Writing the price with tax fires another element event, which the
                            // isUpdate flag stops from re-entering.
                            node.putClientProperty("bb2.costPerUnitWithTax",
                                                   priceWithTax);
                            // updateUI refreshes the node after both client properties are
                            // written.
                            node.updateUI();
                        } else {
                            BigDecimal priceWithTax =
                                vo.getCostPerUnitWithTax();
                            BigDecimal taxRate = vo.getTaxRate();
                            // 单价 = priceWithTax/(1+Taxrate)
                            BigDecimal netPrice =
                                priceWithTax.divide(BigDecimal.ONE.add(taxRate.movePointLeft(2)),
                                                    CompanySettingsUtil.getDecimalLength(),
                                                    BigDecimal.ROUND_HALF_UP);
                            // A discount of exactly 100 would make the divisor zero, so the
                            // current unit price is kept. Otherwise 90.00 at a 10% discount gives
                            // back 100.00.
                            BigDecimal price =
                                discount.compareTo(new BigDecimal(100)) == 0 ? vo.getPricePerUnit() :
                                netPrice.divide(BigDecimal.ONE.subtract(discount.movePointLeft(2)),
                                                CompanySettingsUtil.getDecimalLength(),
                                                BigDecimal.ROUND_HALF_UP);
                            // The extended price here uses the back-computed unit price and not
                            // the one stored on the item.
                            BigDecimal tem =
vo.getQuantityOrdered().multiply(price).setScale(2,
BigDecimal.ROUND_HALF_UP);
                            // Here the discount is shifted by movePointLeft and not divided with
                            // rounding, so a discount of 12.5 stays 0.125. The other branch does
                            // the same.
                            tem =
tem.multiply(discount.movePointLeft(2)).setScale(2,
BigDecimal.ROUND_HALF_UP);
                            BigDecimal extPrice =
                                vo.getQuantityOrdered().multiply(price).setScale(2,
BigDecimal.ROUND_HALF_UP).subtract(tem);
                            // The back-computed unit price is written to the node, and the price
                            // with tax the user entered is left as it is.
                            node.putClientProperty("bb2.pricePerUnit",
                                                   price);
                            node.putClientProperty("bb2.extendPrice",
                                                   extPrice);
                            node.updateUI();
                        }
                    }
                    } finally {
                    // Reset in finally, so an exception in either block still leaves the listener
                    // active for later events.
                    UWSalesOrderItemPane.this.isUpdate = false;
                    }
                }

            });
    }

    /**
     * The batch-add pane gets this item pane and is opened with its own no-argument setVisible.
     */
    private void batchAdd() {
        BatchAddSalesOrderItemPane batchAddPane =
            new BatchAddSalesOrderItemPane(this);
        batchAddPane.setVisible();
    }

    /**
     * TimeChangePane receives the order, which may be null, and the set of every line object in
     * the table.
     */
    private void batchChange() {
        Set<SalesOrderItemVO> items = this.table.getAllObject();
        TimeChangePane batchEditPane = new TimeChangePane(this.vo, items, this);
        batchEditPane.setVisible(true);
    }

    /**
     * Acts on the data box's selection, not on the table's selected row indexes as edit does.
     */
    void btnRemove_actionPerformed(ActionEvent e) {
        List result =
            this.table.getDataBox().getSelectionModel().getAllSelectedElement();
        // Remove checks each selected line in turn and stops at the first one that may not be
        // removed. Lines removed before that point stay removed.
        if (result == null || result.isEmpty()) {
            CommonUI.showMessage(this,
                                 SalesUtil.getString("UWSalesOrderItemPane.NoSelectedrows"));
        } else {
            int option =
                CommonUI.showWarningConfirm(this,
                                            SalesUtil.getString("UWSalesOrderItemPane.Selecteditemswillberemovedareyousure"),
                                            JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                //设置是否启用NA关联取从po移动过来的item
                boolean isUsePOOfNARel = isUsePOOfNARel();
                Iterator it = result.iterator();
                while (it.hasNext()) {
                    BB2Node node = (BB2Node)it.next();
                    SalesOrderItemVO item =
                        (SalesOrderItemVO)node.getUserObject();
                    //已开发票不能删除项目
                    String arInvoiceNumber = item.getArInvoiceNumber();
                    if (null != arInvoiceNumber &&
                        !arInvoiceNumber.isEmpty()) {
                        CommonUI.showMessage(this,
                                             SalesUtil.getString("UWSalesOrderItemPane.DoNotDelete"));
                        return;
                    }
                    // Shipped quantity plus the SIP quantity must be zero. Any quantity already
                    // moved blocks removal. Both values are assumed to be non-null.
                    if (item.getQuantityShipped().add(item.getSipQty()).compareTo(BigDecimal.ZERO) >
                        0) {
                        CommonUI.showMessage(this,
SalesUtil.getString("UWSalesOrderItemPane.Itemshadbeenshipped",
item.getPk().getSalesOrderItemNumber()));
                        return;
                    }

                    // A line without reference documents is removed with no further question.
                    if (item.getRefDocOnes() == null ||
                        item.getRefDocOnes().size() == 0) {
                        this.table.getDataBox().removeElement(node);
                    } else { // 弹出一个消息框询问并进行删除参考订单操作
                        String relatedOrders = "";
                        Iterator itt = item.getRefDocOnes().iterator();
                        // Only reference documents whose linked order still exists are listed for
                        // the user to confirm. If none exists, relatedOrders stays empty and the
                        // line is removed after the question is answered either way.
                        if (itt.hasNext()) {
                            // This local vo is a RefdocVO and hides the order field of the same
                            // name inside this loop.
                            RefdocVO vo = null;
                            while (itt.hasNext()) {
                                vo = (RefdocVO)itt.next();
                                boolean refDocExist = false;
                                // If the existence check fails, the error is shown and the
                                // document counts as not linked, so it is left out of the list.
                                try {
                                    refDocExist =
                                            ClientUtil.isRefDocLinkedToExistOrder(vo);
                                } catch (ServerActionException e1) {

                                    ClientUtil.showException(e1);
                                }
                                if (refDocExist) {
                                    // A part "NA" that is linked to an order starting with "P"
                                    // cannot be removed at all while the company setting is on.
                                    if (item.getPartNumber().equalsIgnoreCase("NA") &&
                                        isUsePOOfNARel &&
                                        vo.getForderNumber().startsWith("P")) {
                                        CommonUI.showWarning(this,
                                                             PurchasingUtil.getString("UWPurchaseOrderItemPane.ItemLinkedPOCannotDelete",
                                                                                      vo.getForderNumber()));
                                        return;
                                    }
                                    // The list is space-separated with a trailing space, for
                                    // example "P001 P002 ".
                                    relatedOrders +=
                                            vo.getForderNumber() + " ";
                                }
                            }
                            // The question names the item number and the linked order numbers
                            // collected above.
                            if (CommonUI.showWarningConfirm(this,
                                                            SalesUtil.getString("UWSalesOrderItemPane.IsDeleteRefDoc",
                                                                                new Object[] {
                                                                                item.getPk().getSalesOrderItemNumber(),
                                                                                relatedOrders}),
                                                            JOptionPane.YES_NO_OPTION) ==
                                JOptionPane.YES_OPTION) {
                                // Clearing the list marks the user's consent. A "No" leaves it
                                // non-empty, which ends the whole removal below.
                                relatedOrders = "";
                            }
                        }
                        // An empty string means either no linked order was found or the user
                        // agreed to delete the references.
                        if (relatedOrders.equalsIgnoreCase("")) {
                            this.table.getDataBox().removeElement(node);
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The exchange rate and currency are read from the order, so an order is required.
     */
    void btnEdit_actionPerformed(ActionEvent e) {
        int[] rows = this.table.getSelectedRows();
        if (rows.length == 0) {
            CommonUI.showMessage(this,
                                 SalesUtil.getString("UWSalesOrderItemPane.NoSelectedrows"));
        } else {
            // The edit acts only on the last selected element, even when several rows are
            // selected.
            BB2Node node =
                (BB2Node)this.table.getDataBox().getLastSelectedElement();
            // The user object must be a SalesOrderItemVO, and the edit tab opens with the final
            // flag false, unlike the add path.
            SalesOrderItemVO item = (SalesOrderItemVO)node.getUserObject();
            AbstractMainUI.getInstance().showTab(new UpdateSalesOrderItemUI(this,
                                                                            node,
                                                                            this.vo.getExchange(),
                                                                            this.vo.getCurrency(),
                                                                            this,
                                                                            false));
        }
    }

    /**
     * Returns the same order instance that doSetTotal and beforeLeave write into.
     */
    public SalesOrderVO getVO() {
        return this.vo;
    }

    public SalesOrderItemsTable getTable() {
        return this.table;
    }

    @Override
    protected String getZeroCostItemNum() {
         // Lists the item numbers whose cost is zero or negative, each followed by a comma, for
         // example "002,001,". The scan walks the elements in reverse order, so the numbers come
         // out that way. An empty result means no such line.
         Iterator it = table.getDataBox().getAllElementsReverse().iterator();
         String str = "";
         BB2Node node = null;
         while (it.hasNext()) {
             node = (BB2Node)it.next();
             SalesOrderItemVO itemVO = (SalesOrderItemVO)node.getUserObject();
             // A cost of exactly zero counts as well as a negative one.
             if (itemVO.getCost().compareTo(BigDecimal.ZERO) <= 0)
                 str +=
                         itemVO.getPk().getSalesOrderItemNumber() + ",";
         }
         return str;
    }

    public void afterActive() {
    }

    /**
     * Cancel goes ahead only when the warning is answered with OK.
     */
    public boolean beforeCancel() {
        int answer = CommonUI.showCancelWarningMessage(this);
        return (answer == JOptionPane.OK_OPTION);
    }

    /**
     * Reads the order number without a null check, so it needs an order.
     */
    public String getDescription() {
        return SalesUtil.getString("UWSalesOrderItemPane.ReturnTextMessage",
                                   (vo.getSalesOrderNumber()));
    }

    public String getTitle() {
        return SalesUtil.getString("UWSalesOrderItemPane.ReturnText");
    }

    public void doHelp() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Writes freight and the table lines back into the order VO only after the number pane passes
     * its check. A failed check keeps the user on the page.
     */
    public boolean beforeLeave() {
        // Text fields are trimmed before the number pane check, so trailing spaces do not make the
        // check fail.
        ClientUtil.trimWindowTextFields(this);
        if (this.vo != null) {
            if (!this.numberPane.checkInput()) {
                return false;
            }
            // The freight comes from the number pane as the user left it. The lines are replaced
            // wholesale by the table's set of objects.
            this.vo.setTotalFreight(this.numberPane.getFreight());
            this.vo.setSalesOrderItems(this.table.getAllObject());
        }
        return true;
    }

    /*
     * 判断是否启用NA关联取从PO移动过来的item
     */

    public boolean isUsePOOfNARel() {
        // Returns false when the company settings are null or the server call fails, so the
        // NA-to-PO removal block stays off in those cases. A failure is shown to the user first.
        try {
            CompanyVO company =
                CompanySettingServerActionManager.getInstance().getCompanySettings();
            if (company == null) {
                return false;
            }
            return company.isRefNAPO();
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        return false;
    }
}

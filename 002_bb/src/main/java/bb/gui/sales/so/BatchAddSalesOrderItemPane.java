/*
 * Sales order version of the batch add dialog. Rows get quantity, price, discount and tax columns,
 * and each accepted row becomes a SalesOrderItemVO added to the table of the owning
 * UWSalesOrderItemPane. An extra button starts a background thread that fetches each row's default
 * price and discount from the server, showing progress in a bar until done or until the shared
 * stop flag is set. An item is built by the server for the parent order, given the row's values,
 * and has its receivable amounts and margins computed here.
 */
package bb.gui.sales.so;

import bb.common.BB2Part;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.SalesOrderItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.ElementAttribute;

@SuppressWarnings("serial")
public class BatchAddSalesOrderItemPane extends BatchAddOrderItemPane {

  /**
   * The owning order pane. Its vo supplies the sales order number and exchange rate, and its table
   * receives the new items and hands out item numbers.
   */
  UWSalesOrderItemPane parent = null;
  /**
   * Static, so one flag is seen by every instance of this class. loadPrice clears it, the stop
   * button sets it, and the price thread checks it before each row.
   */
  private static boolean stop = false;
  private JProgressBar bar = new JProgressBar();
  private BB2UIButton btnStop = new BB2UIButton(SalesUtil.getString("ImportSalesorder.stop"));

  public BatchAddSalesOrderItemPane(final UWSalesOrderItemPane parent) {
    this.parent = parent;
    setTitle(SalesUtil.getString("BatchAddSalesOrderItemPane.BatchAddSalesOrderItem"));

    BB2UIButton btnGetPrice = new BB2UIButton(GeneralUtil.getString("BatchAddSalesOrderItemPane.GetPartPrice"));

    // The progress bar and stop button stay hidden until a price load starts.
    getButtonPane().getRightLeftButtonPane().add(bar);
    bar.setVisible(false);

    addButton(btnStop);
    btnStop.setVisible(false);
    addButton(btnGetPrice);

    btnGetPrice.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        loadPrice();
      }
    });

    btnStop.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        stop = true;
      }
    });
  }

  /**
   * Sets the bar's maximum to the row count and runs the price lookup on a separate thread. Each
   * fetched row has its price and discount overwritten, even if the user already edited them; rows
   * not reached before a stop keep their values.
   */
  private void loadPrice() {
    stop = false;
    final HyperElementTable table = getTable();
    bar.setMaximum(table.getRowCount());
    bar.setStringPainted(true);
    bar.setVisible(true);
    btnStop.setVisible(true);
    Thread thread = new Thread() {

      @Override
      public void run() {
        List list = table.getDataBox().getAllElements();
        int size = list.size();
        if (size < 1) {
          return;
        }
        Object obj = list.get(size - 1);
        // walk the rows from last to first, fetching the default price and discount of each part
        for (; size > 0; size--) {
          obj = list.get(size - 1);
          if (stop) {
            break;
          }
          if (obj != null) {
            final Element element = (Element) obj;
            if (element != null) {
              // Rows whose user object is null are skipped without advancing the bar.
              final PartBasicInfo partInfo = (PartBasicInfo) element.getUserObject();
              if (partInfo != null) {
                final PartPK partPk = partInfo.getPartPk();
                // The progress text is updated on the event thread, showing the part number and
                // type of the row being fetched.
                SwingUtilities.invokeLater(new Runnable() {

                  public void run() {
                    bar.setValue(bar.getValue() + 1);
                    bar.setString(partPk.getPartNumber() + "," + partPk.getPartType());
                  }
                });
                BigDecimal price = BigDecimal.ZERO;
                BigDecimal discount = BigDecimal.ZERO;
                try {
                  // The answer counts only as an array of exactly two entries, price first and
                  // discount second. A shorter or longer array, a null entry or a server error
                  // leaves zero in that place, and the row still receives both values.
                  BigDecimal[] priceAndDiscount = SalesServerActionManager.getInstance().
                          getInitDefaultPricePerUnit(new BB2Part(partPk, "INVENTORY"), parent.vo.getSalesOrderNumber());
                  if (priceAndDiscount != null && priceAndDiscount.length == 2) {
                    if (priceAndDiscount[0] != null) {
                      price = priceAndDiscount[0];
                    }
                    if (priceAndDiscount[1] != null) {
                      discount = priceAndDiscount[1];
                    }
                  }
                } catch (ServerActionException e) {
                  ClientUtil.showException(e);
                }
                element.putClientProperty("price", price);
                element.putClientProperty("discount", discount);
              }
            }
          }
        }
        bar.setVisible(false);
        btnStop.setVisible(false);
      }
    };
    thread.start();
    bar.setValue(0);
  }

  /**
   * Adds the four amount columns as BigDecimal values. The flag passed for price is true only when
   * PermissionPanel.havePricePermission() holds; without that permission prices are drawn by
   * PriceControlledDecimalRenderer instead of NumberRenderer.
   */
  @Override
  protected ArrayList<ElementAttribute> addMoreTableAttributes(
          ArrayList<ElementAttribute> attributes) {
    attributes.add(
            HyperElementTable.createClientProperty(
            "qty", SalesUtil.getString("BatchAddSalesOrderItemPane.Qty"), true,
            BigDecimal.class, new NumberRenderer(),
            true));

    if (PermissionPanel.havePricePermission()) {
      attributes.add(
              HyperElementTable.createClientProperty(
              "price", SalesUtil.getString("BatchAddSalesOrderItemPane.Price"), true,
              BigDecimal.class, new NumberRenderer(),
              true));
    } else {
      attributes.add(
              HyperElementTable.createClientProperty(
              "price", SalesUtil.getString("BatchAddSalesOrderItemPane.Price"), false,
              BigDecimal.class, new PriceControlledDecimalRenderer(),
              true));
    }

    attributes.add(
            HyperElementTable.createClientProperty(
            "discount", SalesUtil.getString("BatchAddSalesOrderItemPane.Discount"), true,
            BigDecimal.class, new NumberRenderer(),
            true));
    attributes.add(
            HyperElementTable.createClientProperty(
            "tax", SalesUtil.getString("BatchAddSalesOrderItemPane.Tax"), true,
            BigDecimal.class, new NumberRenderer(),
            true));

    return attributes;

  }

  /**
   * Gives every new row a quantity of one and zero price, discount and tax, so checkNodeData and
   * initSalesOrderItem start from non-null values.
   */
  @Override
  protected void initElement(Element element) {
    element.putClientProperty("qty", (BigDecimal.ONE));
    element.putClientProperty("price", BigDecimal.ZERO);
    element.putClientProperty("discount", BigDecimal.ZERO);
    element.putClientProperty("tax", BigDecimal.ZERO);
  }

  /**
   * Refuses the row on the first negative value, checked in the order quantity, price, discount,
   * tax, and names that field in the message. Null and zero pass here; a zero or null quantity is
   * dropped later by initSalesOrderItem.
   */
  @Override
  protected boolean checkNodeData(BB2Node node) {
    BigDecimal qty = (BigDecimal) node.getClientProperty("qty");
    BigDecimal price = (BigDecimal) node.getClientProperty("price");
    BigDecimal discount = (BigDecimal) node.getClientProperty("discount");
    BigDecimal tax = (BigDecimal) node.getClientProperty("tax");
    if (qty != null) {
      if (qty.compareTo(BigDecimal.ZERO) < 0) {
        CommonUI.showMessage(
                BatchAddSalesOrderItemPane.this,
                GeneralUtil.getString("General.Invalid")
                + SalesUtil.getString("BatchAddSalesOrderItemPane.Qty"));
        return false;
      }
    }

    if (price != null) {
      if (price.compareTo(BigDecimal.ZERO) < 0) {
        CommonUI.showMessage(
                BatchAddSalesOrderItemPane.this,
                GeneralUtil.getString("General.Invalid")
                + SalesUtil.getString("BatchAddSalesOrderItemPane.Price"));
        return false;
      }
    }

    if (discount != null) {
      if (discount.compareTo(BigDecimal.ZERO) < 0) {
        CommonUI.showMessage(
                BatchAddSalesOrderItemPane.this,
                GeneralUtil.getString("General.Invalid")
                + SalesUtil.getString("BatchAddSalesOrderItemPane.Discount"));
        return false;
      }
    }

    if (tax != null) {
      if (tax.compareTo(BigDecimal.ZERO) < 0) {
        CommonUI.showMessage(
                BatchAddSalesOrderItemPane.this,
                GeneralUtil.getString("General.Invalid")
                + SalesUtil.getString("BatchAddSalesOrderItemPane.Tax"));
        return false;
      }
    }

    return true;
  }

  /**
   * Rows with zero quantity are skipped. A server error ends the loop: items added before it stay
   * in the parent table, later ones are not added, and the caller still disposes the dialog
   * afterwards.
   */
  @Override
  protected void addOrderItems(ArrayList<Element> elements) {
    try {
      for (Element element : elements) {
        SalesOrderItemVO item = initSalesOrderItem(element);
        if (item == null) {
          continue;
        }
        parent.getTable().addElement(item);
      }
    } catch (ServerActionException e) {
      ClientUtil.showException(e);
    }
  }

  /**
   * Returns null for a missing or zero quantity; compareTo makes 0.00 count as zero. A missing
   * price, discount or tax becomes zero.
   */
  private SalesOrderItemVO initSalesOrderItem(Element element) throws ServerActionException {
    BigDecimal qty = (BigDecimal) element.getClientProperty("qty");
    if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
      return null;
    }
    BigDecimal price = (BigDecimal) element.getClientProperty("price");
    BigDecimal discount = (BigDecimal) element.getClientProperty("discount");
    BigDecimal tax = (BigDecimal) element.getClientProperty("tax");
    price = price == null ? BigDecimal.ZERO : price;
    discount = discount == null ? BigDecimal.ZERO : discount;
    tax = tax == null ? BigDecimal.ZERO : tax;

    // The server builds the item for the parent order and the row's part. The row's quantity,
    // price, discount and tax then replace what it set before totals are computed from them.
    SalesOrderItemVO itemVO = SalesServerActionManager.getInstance().initSalesOrderItem(parent.vo,((PartBasicInfo) element.getUserObject()).getPartPk() , qty, false);
    itemVO.setQuantityOrdered(qty);
    itemVO.setPricePerUnit(price);
    itemVO.setDiscount(discount);
    itemVO.setTaxRate(tax);
    itemVO = caculateTotal(itemVO);
    OrderUtil.restItemPartDescription(parent.vo, itemVO,"salesItemDescription");

    // A null or empty item number from the server is replaced by the next number the parent table
    // gives for pk.salesOrderItemNumber.
    if (itemVO.getPk().getSalesOrderItemNumber() == null || itemVO.getPk().getSalesOrderItemNumber().equals("")) {
      itemVO.getPk().setSalesOrderItemNumber(parent.getTable().getNextItemNumber("pk.salesOrderItemNumber", 3));
    }
    return itemVO;
  }

  /**
   * Discount and tax are percentages, so movePointLeft(2) turns 5 into 0.05. Example with quantity
   * 3, price 10.00, discount 5, tax 8 and nothing shipped: sub 30.00, discount 1.50, net 28.50,
   * shipped 0.00, open 28.50, tax 2.28 and total 30.78. The net is also stored as the extend
   * price.
   */
  private SalesOrderItemVO caculateTotal(SalesOrderItemVO item) {
    BigDecimal qtyOrdered = item.getQuantityOrdered();
    BigDecimal ship = item.getQuantityShipped();
    BigDecimal pricePerUnit = item.getPricePerUnit();
    // Assumes getDiscount and getTaxRate are non-null; a null from the item throws here.
    BigDecimal discount = item.getDiscount().movePointLeft(2);
    BigDecimal taxRate = item.getTaxRate().movePointLeft(2);
    BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).
            setScale(2, BigDecimal.ROUND_HALF_UP);
    BigDecimal arDiscount =
            arSub.multiply(discount).
            setScale(2, BigDecimal.ROUND_HALF_UP);
    BigDecimal arNet = arSub.
            subtract(arDiscount);
    // The shipped amount applies the discount to the unit price and rounds once. It can differ by
    // a cent from the net rounding path: quantity 1, price 0.03 and discount 50 give net 0.01 but
    // shipped 0.02.
    BigDecimal arShip =
            ship.multiply(pricePerUnit).multiply(
            BigDecimal.ONE.subtract(discount)).setScale(
            2, BigDecimal.ROUND_HALF_UP);
    // An over-shipped line shows an open amount of zero rather than a negative one.
    BigDecimal arOpen = arNet.compareTo(arShip) > 0
            ? arNet.subtract(arShip)
            : BigDecimal.ZERO;
    BigDecimal arTax = BigDecimal.ZERO;

    // Tax is charged on the discounted net, not on the sub.
    if (taxRate.compareTo(BigDecimal.ZERO) > 0) {
      arTax =
              arNet.multiply(taxRate).
              setScale(2, BigDecimal.ROUND_HALF_UP);
    }
    BigDecimal arTotal = arNet.add(arTax);

    item.setAccountReceivableSub(arSub);
    item.setAccountReceivableDiscount(arDiscount);
    item.setAccountReceivableTax(arTax);
    item.setAccountReceivableOpen(arOpen);
    item.setArTotal(arTotal);
    item.setExtendPrice(arNet);
    item.setAccountReceivableShip(arShip);

    BigDecimal margin = BigDecimal.ZERO;
    BigDecimal marginPercent = BigDecimal.ZERO;
    // Converts the net through the parent's exchange rate, which must be non-zero, at ten decimal
    // places. It then subtracts cost times quantity rounded to cents, so cost must be non-null.
    // Using the example above with exchange 1 and cost 8.00: 28.50 minus 24.00 gives 4.50, and the
    // percent is 4.50 / 28.50 = 0.1579 at four places, moved to 15.79.
    margin = arNet.divide(parent.vo.getExchange(),10,BigDecimal.ROUND_HALF_UP).subtract(item.getCost().multiply(item.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
    // A null, zero or negative extend price leaves the percent at zero, which also keeps the
    // division below from running with a zero divisor.
    if (item.getExtendPrice() == null || item.getExtendPrice().compareTo(BigDecimal.ZERO) <= 0) {
    } else {
      marginPercent = margin.divide(item.getExtendPrice().divide(parent.vo.getExchange(),10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
    }
    item.setMargin(margin);
    item.setMarginPercent(marginPercent);

    BigDecimal marginByStdCost = BigDecimal.ZERO;
    BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    // The same computation as above, using the standard cost in place of cost.
    marginByStdCost = arNet.divide(parent.vo.getExchange(),10,BigDecimal.ROUND_HALF_UP).subtract(item.getStdCost().multiply(item.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
    if (item.getExtendPrice() == null || item.getExtendPrice().compareTo(BigDecimal.ZERO) <= 0) {
    } else {
      marginPercentByStdCost = marginByStdCost.
              divide(item.getExtendPrice().divide(
              parent.vo.getExchange(),10, BigDecimal.ROUND_HALF_UP), 4,
              BigDecimal.ROUND_HALF_UP).movePointRight(2);
    }
    item.setMarginByStdCost(marginByStdCost);
    item.setMarginPercentByStdCost(marginPercentByStdCost);

    return item;
  }

  /**
   * Seven new components, in the order of getSearchLables and of the text arguments of the part
   * search. The base class calls this once and keeps the array.
   */
  @Override
  public JComponent[] getSearchComponents() {
    return new JComponent[]{new PartNumberBrowsePane(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
              new JTextField(), new JTextField(), new JTextField(), new JTextField()};
  }

  @Override
  public String[] getSearchLables() {
    return new String[]{EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),
              EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode")};
  }

  /**
   * Leaves the make or buy column out of this dialog's table.
   */
  @Override
  protected boolean isShowMakeBuy() {
    return false;
  }
}

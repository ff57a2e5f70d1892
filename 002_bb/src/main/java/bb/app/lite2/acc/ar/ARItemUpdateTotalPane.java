/*
 * Shows one row of invoice totals as label/field pairs: subtotal, tax, editable freight and grand
 * total. setDate loads all four values from an AccountsReceivableVO. setDynamicData later
 * refreshes the three computed fields from an ItemTotalObject, and the freight methods parse
 * whatever the user typed.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ARItemUpdateTotalPane extends JPanel
{
  private NumberDisplayTextField txtSubTotal = new NumberDisplayTextField();
  private NumberTextField txtFreight;
  private NumberDisplayTextField txtTax = new NumberDisplayTextField();
  private NumberDisplayTextField txtGrandTotal = new NumberDisplayTextField();
  private AccountsReceivableVO vo;

  public ARItemUpdateTotalPane()
  {
    // -2.0 = preferred size, -1.0 = fill remaining space
    double[] rows = {-2.0};
    // Columns alternate between a label at preferred width and a field that shares the leftover
    // width. Components are placed by "column,row" strings, so "5,0" is the freight field.
    double[] columns = {-2.0, -1.0, -2.0, -1.0,
                       -2.0, -1.0, -2.0, -1.0};
    TableLayoutEx layout = new TableLayoutEx(columns, rows);
    this.setLayout(layout);
    JLabel subTotalLabel = new JLabel();
    subTotalLabel.setText(AccountingUtil.getString("ARItemUpdateTotalPane.SubTotal"));
    this.add(subTotalLabel, "0,0");
    this.add(txtSubTotal, "1,0");
    ClientUtil.setHighlightComponent(txtSubTotal);
    JLabel taxLabel = new JLabel();
    taxLabel.setText(AccountingUtil.getString("ARItemUpdateTotalPane.Tax"));
    this.add(taxLabel, "2,0");
    this.add(txtTax, "3,0");
    ClientUtil.setHighlightComponent(txtTax);
    JLabel freightLabel = new JLabel();
    freightLabel.setText(AccountingUtil.getString("ARItemUpdateTotalPane.Freight"));
    this.add(freightLabel, "4,0");
    // Freight is the only editable field; the other three are display fields.
    txtFreight =  new NumberTextField();
    this.add(txtFreight, "5,0");
    ClientUtil.setHighlightComponent(txtFreight);
    JLabel grandTotalLabel = new JLabel();
    grandTotalLabel.setText(AccountingUtil.getString("ARItemUpdateTotalPane.GrandTotal"));
    this.add(grandTotalLabel, "6,0");
    this.add(txtGrandTotal, "7,0");
    ClientUtil.setHighlightComponent(txtGrandTotal);

    txtSubTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtFreight.setHorizontalAlignment(SwingConstants.RIGHT);
    txtGrandTotal.setHorizontalAlignment(SwingConstants.RIGHT);
    txtTax.setHorizontalAlignment(SwingConstants.RIGHT);
  }
  public void setDate(Object vo)
  {
    // The argument is cast directly, so anything other than an AccountsReceivableVO throws
    // ClassCastException. The subtotal field shows the invoice's sub net total.
    this.vo = (AccountsReceivableVO)vo;
    txtFreight.setText(this.vo.getFreightTotal());
    txtGrandTotal.setText(this.vo.getGrandTotal());
    txtSubTotal.setText(this.vo.getSubNetTotal());
    txtTax.setText(this.vo.getTaxTotal());
  }

  /**
   * Freight is left untouched here, so a value the user is editing survives a recalculation of the
   * other totals.
   */
  public void setDynamicData(ItemTotalObject total) {
    txtGrandTotal.setText(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
    txtSubTotal.setText(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
    txtTax.setText(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
  }

  /**
   * Check Freight Input
   */
  public boolean checkFreightInput() {
    // Commas are stripped before parsing, so "1,250.5" is read as 1250.5. NumberFormat parses the
    // longest numeric prefix, so "12abc" passes as 12, while empty or non-numeric text fails,
    // shows a message and returns false.
    String freight = txtFreight.getText().replaceAll(",", "");
    try {
      // The parsed value is discarded, since this method only checks that the freight text parses.
      BigDecimal.valueOf(NumberFormat.getInstance().parse(freight).doubleValue());
      return true;
    } catch (ParseException e) {
      CommonUI.showMessage(this, AccountingUtil.getString("UWAPItemPane.InvalidFreightNumber"));
      return false;
    }
  }

  /**
   * GET Freight Value
   */
  public BigDecimal getFreightValue() {
    String freight = txtFreight.getText().replaceAll(",", "");
    try {
      // The value goes through a double, so BigDecimal.valueOf gives that double's shortest
      // decimal form. For example, "1,250.5" returns 1250.5.
      return BigDecimal.valueOf(NumberFormat.getInstance().parse(freight).doubleValue());
    } catch (ParseException e) {
      CommonUI.showMessage(this, AccountingUtil.getString("UWAPItemPane.InvalidFreightNumber"));
      // On invalid text the user is notified and zero is returned, so callers still get a number.
      return BigDecimal.ZERO;
    }
  }


}

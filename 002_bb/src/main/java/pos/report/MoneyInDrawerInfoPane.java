/*
 * Shows the money-in-drawer summary as five label/value pairs, placed column by column with the
 * label in the first row and the value below it. getLayoutLocation places the pane to the south.
 * setData accepts only a MoneyInDrawResult and writes each of its totals with two decimal digits.
 */
package pos.report;

import bb.common.MoneyInDrawResult;
import bb.gui.ClientUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MoneyInDrawerInfoPane
        extends JPanel
        implements ListUIInfoPane {
    private DisplayTextField txtCashTotal = new DisplayTextField();

    private DisplayTextField txtCheckTotal = new DisplayTextField();

    private DisplayTextField txtCcTotal = new DisplayTextField();

    private DisplayTextField txtInvoiceTotal = new DisplayTextField();

    private DisplayTextField txtTotal = new DisplayTextField();

    /**
     * Five equal fill columns, one per total, and two equal rows for label and value. The
     * constructor adds 5-pixel gaps between cells.
     */
    private double[] columns = new double[]
                               {TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL};
    private double[] rows = new double[]
                            {TableLayoutEx.FILL, TableLayoutEx.FILL};

    public MoneyInDrawerInfoPane() {
        this.setLayout(new TableLayoutEx(columns, rows,  5, 5));
        add(new JLabel(CompanySettingsUtil.getString(
                "MoneyInDrawInfoPane.CashTotal")), "0,0");

        add(txtCashTotal, "0,1");
        add(new JLabel(CompanySettingsUtil.getString(
                "MoneyInDrawInfoPane.CheckTotal")), "1,0");
        add(txtCheckTotal, "1,1");
        add(new JLabel(CompanySettingsUtil.getString(
                "MoneyInDrawInfoPane.CCTotal")), "2,0");
        add(txtCcTotal, "2,1");

        add(new JLabel(CompanySettingsUtil.getString(
                "MoneyInDrawInfoPane.InvoiceTotal")), "3,0");
        add(txtInvoiceTotal, "3,1");

        add(new JLabel(CompanySettingsUtil.getString(
                "MoneyInDrawInfoPane.Total")), "4,0");
        add(txtTotal, "4,1");
    }

    public String getLayoutLocation() {
        return "South";
    }

    /**
     * Anything that is not a MoneyInDrawResult, null included, is ignored, and the fields keep
     * their previous text.
     */
    public void setData(Object data) throws Exception {
        if (data instanceof MoneyInDrawResult) {
            MoneyInDrawResult result = (MoneyInDrawResult) data;
            txtCashTotal.setText(ClientUtil.getNumberStringWithTwoDigits(
                    result.getCashTotal()));


            txtCheckTotal.setText(ClientUtil.getNumberStringWithTwoDigits(
                   result.getCheckTotal()));
            txtCcTotal.setText(ClientUtil.getNumberStringWithTwoDigits(
                    result.getCcTotal()));
            txtInvoiceTotal.setText(ClientUtil.getNumberStringWithTwoDigits(
                    result.getInvoiceTotal()));
            txtTotal.setText(ClientUtil.getNumberStringWithTwoDigits(
                    result.getTotal()));
        }
    }
}

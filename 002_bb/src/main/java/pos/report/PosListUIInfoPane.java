/*
 * A summary strip for the bottom of a list, with a header row of labels built once and a row of
 * right-aligned totals rebuilt on each setData call. needProfit is fixed when the pane is built.
 * It decides whether the average and standard margin columns, each shown as amount/percent, appear
 * in both rows. Only AccountingTotalMoneyResult data fills the totals. Any other value is stored
 * but leaves the shown totals as they were.
 */
package pos.report;

import bb.common.AccountingTotalMoneyResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PosListUIInfoPane extends JPanel implements ListUIInfoPane {

	private JPanel totalPane = new JPanel();
	private JPanel titlePane = new JPanel();
	private Object data;
	/**
	 * Six equal columns hold four totals and two margins. setData swaps this for four columns when
	 * needProfit is false.
	 */
	private double[] columns = {TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL};
	private double[] rows = {TableLayoutEx.FILL};
	/**
	 * The no-argument constructor sets this to true.
	 */
	private boolean needProfit = true;

	public PosListUIInfoPane() {
        this(true);
    }

    public PosListUIInfoPane(boolean needProfit) {
        this.needProfit = needProfit;
		// init reads needProfit, so the field must be assigned before this call.
		init();
	}

	@Override
	public String getLayoutLocation() {
		return BorderLayout.SOUTH;
	}

	@Override
	public void setData(Object data) throws Exception {
		this.data = data;
		// instanceof is already false for null, so null and foreign types skip the rebuild.
		if(data instanceof AccountingTotalMoneyResult && data!=null){
			// Clears the previous totals so that repeated calls replace them instead of stacking
			// new fields.
			totalPane.removeAll();
            if(!needProfit){
            	columns = new double[]{TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL};
            }
			totalPane.setLayout(new TableLayoutEx(columns, rows, 5, 5));
			AccountingTotalMoneyResult atmr = (AccountingTotalMoneyResult)data;
            DisplayTextField unitTotalTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getUnitTotal()));
			DisplayTextField discountTotalTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getDiscountTotal()));
			DisplayTextField grandTotalTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getGrandTotal()));
			DisplayTextField taxTotalTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getTotalTax()));
			// Margins join an amount and a percent with a slash and end in "%". They are built
			// even when needProfit later leaves them out.
			DisplayTextField avgMarginTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getAvgMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(atmr.getAvgMarginPercent())+"%");
            DisplayTextField stdMarginTF = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(atmr.getStdMargin())+"/"+ClientUtil.getNumberStringWithTwoDigits(atmr.getStdMarginPercent())+"%");
			unitTotalTF.setHorizontalAlignment(SwingConstants.RIGHT);
			discountTotalTF.setHorizontalAlignment(SwingConstants.RIGHT);
			taxTotalTF.setHorizontalAlignment(SwingConstants.RIGHT);
			grandTotalTF.setHorizontalAlignment(SwingConstants.RIGHT);
			avgMarginTF.setHorizontalAlignment(SwingConstants.RIGHT);
			stdMarginTF.setHorizontalAlignment(SwingConstants.RIGHT);
			// This placement follows the label order in init: subtotal, discount, tax, grand
			// total, then the margins.
			if(needProfit){
				totalPane.add(unitTotalTF, "0,0");
				totalPane.add(discountTotalTF, "1,0");
				totalPane.add(taxTotalTF, "2,0");
				totalPane.add(grandTotalTF, "3,0");
				totalPane.add(avgMarginTF, "4,0");
				totalPane.add(stdMarginTF, "5,0");
			}else{
	            totalPane.add(unitTotalTF, "0,0");
	            totalPane.add(discountTotalTF, "1,0");
	            totalPane.add(taxTotalTF, "2,0");
	            totalPane.add(grandTotalTF, "3,0");				
			}
		}
	}

	private void init() {
		setLayout(new BorderLayout());
		titlePane.setLayout(new BorderLayout());
		// A GridLayout with one row and a nonzero row count ignores the column argument. The six
		// labels therefore form six equal columns when needProfit is true, and four when it is
		// false.
		JPanel rightPane = new JPanel(new GridLayout(1, 4));
		rightPane.add(new JLabel(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.SubTotal"),null, SwingConstants.CENTER));
        rightPane.add(new JLabel(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.TotalDiscount"),null, SwingConstants.CENTER));
        // The tax label comes from CompanySettingsUtil, while the others come from AccountingUtil.
        rightPane.add(new JLabel(CompanySettingsUtil.getString("PosListUIInfoPane.TotalTax"),null, SwingConstants.CENTER));
        rightPane.add(new JLabel(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.GrandTotal"),null, SwingConstants.CENTER));
        if(needProfit){
            rightPane.add(new JLabel(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.AvgMargin"),null, SwingConstants.CENTER));
            rightPane.add(new JLabel(AccountingUtil.getString("ARInvoiceByDateListUIInfoPane.StdMargin"),null, SwingConstants.CENTER));
        }
		titlePane.add(rightPane, BorderLayout.CENTER);
		// Labels sit above the totals, with the title pane at NORTH and the values at CENTER.
		add(titlePane, BorderLayout.NORTH);
		add(totalPane, BorderLayout.CENTER);
	}

}

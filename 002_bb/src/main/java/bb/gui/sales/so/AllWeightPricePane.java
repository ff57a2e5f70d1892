/*
 * Lays out a price entry panel with two choices, a without-tax unit price and a with-tax cost.
 * Each radio button is followed by its own price field and currency label. Callers reach the
 * buttons through the getters, while the text fields and labels are package-visible fields.
 */
package bb.gui.sales.so;

import bb.gui.sales.SalesUtil;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class AllWeightPricePane extends JPanel{
	JPanel pricePane = new JPanel(new BorderLayout());
	JTextField txtPricePerUnit = new JTextField();
	/**
	 * Starts as three spaces so the currency slot keeps some width while it shows no currency.
	 */
	JLabel lbPriceCurrency = new JLabel("   ");
	
	JPanel taxPricePane = new JPanel(new BorderLayout());
	JTextField txtIncludeTaxCost = new JTextField();
	JLabel lbTaxPriceCurrency = new JLabel("   ");
	
	JRadioButton rbWithoutTax = new JRadioButton(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WithoutTax"));
	JRadioButton rbWithTax = new JRadioButton(SalesUtil.getString("UpdateSalesOrderItemGeneralPane.WithTax"));
	
	public AllWeightPricePane(){
		this.init();
	}
	
	private void init(){
		this.setLayout(new TableLayout(10, 0, true));
		
		// The field is added through the panel returned by PermissionPanel.getPricePanel, which
		// goes to the center of the BorderLayout, with the currency label to its east.
		pricePane.add(PermissionPanel.getPricePanel(txtPricePerUnit));
		pricePane.add(lbPriceCurrency, BorderLayout.EAST);
		taxPricePane.add(PermissionPanel.getPricePanel(txtIncludeTaxCost));
		taxPricePane.add(lbTaxPriceCurrency, BorderLayout.EAST);
		
		this.add(rbWithoutTax, null);
		this.add(pricePane, null);
		this.add(rbWithTax, null);
		this.add(taxPricePane, null);
	}

	public JRadioButton getRbWithoutTax() {
		return rbWithoutTax;
	}

	public void setRbWithoutTax(JRadioButton rbWithoutTax) {
		this.rbWithoutTax = rbWithoutTax;
	}

	public JRadioButton getRbWithTax() {
		return rbWithTax;
	}

	public void setRbWithTax(JRadioButton rbWithTax) {
		this.rbWithTax = rbWithTax;
	}
}

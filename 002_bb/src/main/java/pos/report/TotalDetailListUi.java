/*
 * Describes the columns of a list of ZipcodeTotalsResult rows, where a type string decides which
 * item and tax columns appear. It also supplies an info pane that shows the state, county, city
 * and total tax of one row. initAttribute builds the column list in display order. getInfoPane
 * hands out a fresh pane, and that pane rebuilds its contents on each setData call.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.renderer.VerticalCenterRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pos.swing.PosCustomerRenderer;
import pos.swing.PosOrderRenderer;

import calralia.ElementAttribute;

public abstract class TotalDetailListUi extends AbstractListUI {

	protected List<ZipcodeTotalsResult> list = null;
	
	/**
	 * Names the row type for this list; it matches the cast that the info pane applies to the data
	 * it receives.
	 */
	@Override
	protected Class getVOClass() {
		return ZipcodeTotalsResult.class;
	}

	
	/**
	 * Builds the column definitions in left-to-right order. For type "SaledTotalWithTax" the
	 * columns run order, item, date, customer, ship-to, description, grand total, the six
	 * state/county/city rate and total columns, tax rate, and then total tax. For "SaledTotal" the
	 * item column and every rate column are left out. Any other type, null included, keeps the
	 * item and tax rate columns but not the six per-level ones.
	 */
	public ArrayList<ElementAttribute> initAttribute(String type) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Every property key is the field name with this prefix, so the order column reads
		// "bb2.orderNumber".
		String prefix = "bb2."; //$NON-NLS-1$
		attributes.add(HyperElementTable.createClientProperty(prefix + "orderNumber", //$NON-NLS-1$
				CompanySettingsUtil.getString("TotalDetailListUi.Order"), false, new PosOrderRenderer())); //$NON-NLS-1$
		// The literal is the receiver of equals, so a null type takes the "not SaledTotal" branch
		// instead of throwing.
		if (!"SaledTotal".equals(type)){
			attributes.add(HyperElementTable.createClientProperty(prefix + "item", //$NON-NLS-1$
					CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoiNumber"), false, new VerticalCenterRenderer())); //$NON-NLS-1$
		}
		attributes.add(HyperElementTable.createClientProperty(prefix + "date", //$NON-NLS-1$
				CompanySettingsUtil.getString("RunningAccountItemOrderListUI.SalesDate"), false, new DateRenderer())); //$NON-NLS-1$
		attributes.add(HyperElementTable.createClientProperty(prefix + "customerID", //$NON-NLS-1$
				CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CustomerId"), false, new PosCustomerRenderer())); //$NON-NLS-1$
		attributes.add(HyperElementTable.createClientProperty(prefix + "shipToID", //$NON-NLS-1$
				CompanySettingsUtil.getString("ZipCodeTaxUI.shipToID"), false, new PosCustomerRenderer())); //$NON-NLS-1$
		attributes.add(HyperElementTable.createClientProperty(prefix + "description", //$NON-NLS-1$
				WareHouseUtil.getString("InventoryListResu.Description"), false)); //$NON-NLS-1$
		attributes.add(HyperElementTable.createClientProperty(prefix + "grandTotal", //$NON-NLS-1$
				CompanySettingsUtil.getString("ZipCodeTaxUI.grandTotal"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$
		
		attributes.add(HyperElementTable.createClientProperty(prefix + "grandTotal", //$NON-NLS-1$
				CompanySettingsUtil.getString("ZipCodeTaxUI.grandTotal"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$
		// The combined tax rate column is added for every type except "SaledTotal"; the inner test
		// adds the six per-level columns ahead of it only for "SaledTotalWithTax".
		if (!"SaledTotal".equals(type)){
			if ("SaledTotalWithTax".equals(type)){
				attributes.add(HyperElementTable.createClientProperty(prefix + "stateTaxRate", //$NON-NLS-1$
						CompanySettingsUtil.getString("ZipCodeTaxUI.stateTaxRate"), false, new NumberRenderer())); //$NON-NLS-1$
				attributes.add(HyperElementTable.createClientProperty(prefix + "stateTaxTotal", //$NON-NLS-1$
						StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.StateTax")), false, new NumberwithTwoRenderer())); //$NON-NLS-1$
				attributes.add(HyperElementTable.createClientProperty(prefix + "countyTaxRate", //$NON-NLS-1$
						CompanySettingsUtil.getString("ZipCodeTaxUI.countyTaxRate"), false, new NumberRenderer())); //$NON-NLS-1$
				attributes.add(HyperElementTable.createClientProperty(prefix + "countyTaxTotal", //$NON-NLS-1$
						StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")), false, new NumberwithTwoRenderer())); //$NON-NLS-1$
				attributes.add(HyperElementTable.createClientProperty(prefix + "cityTaxRate", //$NON-NLS-1$
						CompanySettingsUtil.getString("ZipCodeTaxUI.cityTaxRate"), false, new NumberRenderer())); //$NON-NLS-1$
				attributes.add(HyperElementTable.createClientProperty(prefix + "cityTaxTotal", //$NON-NLS-1$
						StringUtil.removeLastColon(CompanySettingsUtil.getString("TaxComputationUI.CityTax")), false, new NumberwithTwoRenderer())); //$NON-NLS-1$
			}
		attributes.add(HyperElementTable.createClientProperty(prefix + "taxRate", //$NON-NLS-1$
				CompanySettingsUtil.getString("ZipCodeTaxUI.taxRate"), false, new NumberRenderer())); //$NON-NLS-1$
		}
		// Total tax sits outside both tests, so it is the last column for every type.
		attributes.add(HyperElementTable.createClientProperty(prefix + "totalTax", //$NON-NLS-1$
				CompanySettingsUtil.getString("ZipCodeTaxUI.totalTax"), false, new NumberwithTwoRenderer())); //$NON-NLS-1$

		return attributes;
	}
	
	/**
	 * Returning true goes with getInfoPane below, which supplies the pane.
	 */
	@Override
	protected boolean hasInfoPane() {
		return true;
	}

	@Override
	public ListUIInfoPane getInfoPane() {
		// Each call builds a new pane, so no component state is shared between callers.
		return new TotalDetailthis();
	}
	
	/**
	 * Shows the four tax amounts of one ZipcodeTotalsResult in a single row.
	 */
	class TotalDetailthis extends JPanel implements ListUIInfoPane{

		public TotalDetailthis() {
		}
		
		/**
		 * A null row leaves the pane as it was; each non-null call replaces the eight components
		 * of the last one.
		 */
		public void setData(Object data) throws Exception {
			if (data == null){
				return;
			}
			removeAll();
			// Throws ClassCastException if the data is not a ZipcodeTotalsResult.
			ZipcodeTotalsResult result = (ZipcodeTotalsResult) data;
			// All four amounts are formatted with two decimal places. Total tax is created first
			// but placed in the last cell.
			DisplayTextField txtTotalTax = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(result.getTotalTax()));
			DisplayTextField txtStateTax = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(result.getStateTaxTotal()));
			DisplayTextField txtCountyTax = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(result.getCountyTaxTotal()));
			DisplayTextField txtCityTax = new DisplayTextField(ClientUtil.getNumberStringWithTwoDigits(result.getCityTaxTotal()));
			
			// The eight columns alternate between a preferred-width label and a value field that
			// fills the remaining width. That gives four label/value pairs, with one row filling
			// the height and 5-pixel gaps.
			double[] cols = {TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL}; 
			TableLayoutEx layout = new TableLayoutEx(cols, new double[] {TableLayoutEx.FILL}, 5, 5); 
			setLayout(layout);
			// The constraint "x,y" puts each label in an even column and its value in the next odd
			// one: state, then county, then city, then total.
			this.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.StateTax")), "0,0");
			this.add(txtStateTax, "1,0");
			this.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.CountyTax")), "2,0");
			this.add(txtCountyTax,  "3,0");
			this.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.CityTax")), "4,0");
			this.add(txtCityTax,  "5,0");
			this.add(new JLabel(CompanySettingsUtil.getString("TaxComputationUI.TotalTax")), "6,0");
			this.add(txtTotalTax,  "7,0");
		}

		@Override
		public String getLayoutLocation() {
			// "South" is the string value of BorderLayout.SOUTH, so the pane asks to sit below the
			// list.
			return "South";
		}
	}
}

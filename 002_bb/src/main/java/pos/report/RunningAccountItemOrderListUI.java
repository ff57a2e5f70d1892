/*
 * Defines a read-only POS report list of running-account order items, shown as a tab in the main
 * POS window. The base list class drives it through the overridden hooks: getVOClass names the row
 * type, getElementAttributes supplies the column layout, and createActionManager turns off adding,
 * updating and detail views. The paging hooks return a zero count and a null page, while callers
 * hold two collections of result rows here through plain getters and setters. The search pane is
 * hidden at construction, and closing the list removes its tab.
 */
package pos.report;

import bb.common.RunningAccountOrderItemResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.renderer.CostRenderer;
import bb.gui.swing.renderer.PayableMethodRenderer;
import bb.gui.swing.renderer.VerticalCenterRenderer;

import java.util.ArrayList;
import java.util.Collection;

import pos.POSMainUI;
import pos.swing.PosCustomerRenderer;
import pos.swing.PosPartRenderer;
import pos.swing.PosSoOrRmaRenderer;
import pos.swing.PosTaxFreeRenderer;
import pos.swing.PosYesRenderer;
import pos.swing.ReceiptOrderRenderer;

import calralia.ElementAttribute;

public class RunningAccountItemOrderListUI extends AbstractListUI
{
	/**
	 * Rows set by callers through setResult; the same reference is stored and returned, with no
	 * copying or filtering in this class.
	 */
	private Collection<RunningAccountOrderItemResult> result = null;
	/**
	 * Second row collection, kept apart from result under its own getter and setter and handled
	 * the same way, by reference.
	 */
	private Collection<RunningAccountOrderItemResult> negativeResult = null;
	
	public RunningAccountItemOrderListUI() {
		super();
		// Runs after the base constructor has built the operation pane, so the list is shown
		// without search controls.
		getOperationPane().getSearchPane().setVisible(false);
	}	
	
	public AbstractActionManager createActionManager()
	{
		// Anonymous manager that makes the list view-only: getAddUI and getDetailUI return null,
		// and both capability checks answer false.
		return new AbstractActionManager(this)
		{
			@Override
			protected ClientUI getAddUI()
			{
				return null;
			}

			@Override
			protected ClientUI getDetailUI(Object vo) throws ServerActionException
			{
				return null;
			}

			@Override
			protected boolean isAddable()
			{
				return false;
			}
			
			@Override
			protected boolean isUpdateable()
			{
				return false;
			}
			
		};
	}
	
	@Override
	protected Class getVOClass()
	{
		return RunningAccountOrderItemResult.class;
	}
	
	@Override
	protected boolean hasInfoPane()
	{
		return true;
	}

	/**
	 * Builds a new PosListUIInfoPane on every call; hasInfoPane returning true signals that an
	 * info pane is wanted.
	 */
	public ListUIInfoPane getInfoPane()
	{
		return new PosListUIInfoPane();
	}
	
	/**
	 * Reports a total of zero; together with queryFromServer returning null, no rows arrive
	 * through these paging hooks.
	 */
	public int getTotalCount() throws ServerActionException
	{
		return 0;
	}
	
	public Collection queryFromServer(int firstIndex, int maxLength)
			throws ServerActionException
	{		
		return null;
	}

	/**
	 * Builds the columns in display order. Each entry pairs a property path under the "bb2."
	 * prefix with a localized header and a renderer, and the same false flag is passed for every
	 * column. Without isShow there are 5 + 13 + 2 = 20 columns; with it, 22.
	 */
	protected ArrayList<ElementAttribute> getElementAttributes(boolean isShow)
	{
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		String prefix = "bb2.";
		att.add(HyperElementTable.createClientProperty(prefix+"raoNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoNumber"), false, new ReceiptOrderRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"raoiNumber", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.RaoiNumber"), false, new VerticalCenterRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"customerId", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.CustomerId"), false, new PosCustomerRenderer()));				
		att.add(HyperElementTable.createClientProperty(prefix+"payableMethod", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PayableMethod"), false, new PayableMethodRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"salesDate", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.SalesDate"), false, new DateRenderer()));
		// The two optional columns sit between the sale date and the part number, so turning
		// isShow on shifts every later column two places to the right.
		if(isShow) {
			// Renderer is passed by class name rather than as an instance, as with the dutyFree
			// column further down.
			att.add(HyperElementTable.createClientProperty(prefix+"checkReturn", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.checkReturn"), false, PosYesRenderer.class.getName()));
			att.add(HyperElementTable.createClientProperty(prefix+"salesOrder", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Order"), false, new PosSoOrRmaRenderer()));
		}
		// Instead of a single property, this path names a class and two fields joined by "+", so
		// the part column is built from partNumber and partType together.
		att.add(HyperElementTable.createClientProperty(prefix+"Object:bb.common.PartPK:partNumber+partType",  CompanySettingsUtil.getString("RunningAccountItemOrderListUI.PartNumber"), false, new PosPartRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"desc", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Description"), false, new LeftRenderer()));
		// Model and commodity code headers come from EngineeringUtil's PartMaterialListResult
		// keys, not from this list's own keys.
		att.add(HyperElementTable.createClientProperty(prefix+"modelNumber", EngineeringUtil.getString("PartMaterialListResult.Model"), false,  new LeftRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"commodityCode", EngineeringUtil.getString("PartMaterialListResult.CommodityCode"), false,  new LeftRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"productCode", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.ProductCode"), false,  new LeftRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"quantity", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Quantity"), false,  new BB2NumberRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"price", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Price"), false,  new BB2NumberRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"discount", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.discount"), false,  new BB2NumberRenderer()));
		// Header text reuses the ReceiptListUI tax key.
		att.add(HyperElementTable.createClientProperty(prefix+"tax", CompanySettingsUtil.getString("ReceiptListUI.Tax"), false,  new BB2NumberRenderer()));
		// Both totals use the two-decimal renderer, whereas quantity, price, discount and tax
		// above use BB2NumberRenderer.
		att.add(HyperElementTable.createClientProperty(prefix+"netTotal", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.netTotal"), false,  new NumberwithTwoRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"taxTotal", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.taxTotal"), false,  new NumberwithTwoRenderer()));
		// Each profit column combines an amount and its percentage into one MarginAndMarginPercent
		// built from two BigDecimals, which CostRenderer displays. The second column uses the
		// standard-cost fields.
		att.add(HyperElementTable.createClientProperty(prefix+"Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.profit"), false,  new CostRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix+"Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profitByStdCost+profitPercentByStdCost", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.profitByStdCost"), false,  new CostRenderer()));		
			
		att.add(HyperElementTable.createClientProperty(prefix+"dutyFree", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.dutyFree"), false, PosTaxFreeRenderer.class.getName()));
		att.add(HyperElementTable.createClientProperty(prefix+"salesman", CompanySettingsUtil.getString("RunningAccountItemOrderListUI.Salesman"), false, new VerticalCenterRenderer()));
		return att;
}
	 
	
	@Override
	public void dispose()
	{
		// Closing removes this list's tab from the shared POSMainUI instance.
		POSMainUI.getInstance().removeTab(this);
	}

	public Collection<RunningAccountOrderItemResult> getResult() {
		return result;
	}

	public void setResult(Collection<RunningAccountOrderItemResult> result) {
		this.result = result;
	}

	public Collection<RunningAccountOrderItemResult> getNegativeResult() {
		return negativeResult;
	}

	public void setNegativeResult(
			Collection<RunningAccountOrderItemResult> negativeResult) {
		this.negativeResult = negativeResult;
	}
}

/*
 * Provides the base list screen for sales orders. It supplies the row class, the header title and
 * an action manager, and builds a table from an ordered list of column attributes. Rows whose
 * status is CANCELLED are drawn with strikethrough.
 */
package bb.app.lite2.sales.so;

import bb.common.SalesOrderListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.StrikethroughFilter;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.StringRedRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.SORenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class SalesOrderListUI extends AbstractListUI {
	
	/**
	 * Built once per instance. createActionManager below returns a separate new manager on each
	 * call, so that result is never this field's object.
	 */
	SalesOrderActionManager actionManager = new SalesOrderActionManager(this);
	protected AbstractActionManager createActionManager(){
		return new SalesOrderActionManager(this);
	}
	
	public String getHeaderTitle() {
		return SalesUtil.getString("SalesOrderListUI.ReturnText");
	}
	
	protected Class getVOClass(){
		return SalesOrderListResult.class;
	}
	
	/**
	 * Column attributes are registered on the table before initExtendColumn is called. The
	 * strikethrough filter is then attached, so each row object is checked as it is drawn.
	 */
	protected TTable createTable(){
		HyperElementTable table=new HyperElementTable();
		table.registerElementClassAttributes(createSOListAttribute());
		table.initExtendColumn();
		StrikethroughFilter filter = new StrikethroughFilter() {
			public boolean needStrikethrough(Object obj) {
				if (obj instanceof SalesOrderListResult) {
					SalesOrderListResult result = (SalesOrderListResult) obj;
					// The match is exact and case-sensitive, so "Cancelled" is not struck through.
					// The status must be non-null, because equals is called on it directly.
					if (result.getStatus().equals("CANCELLED")) {
						return true;
					}
				}
				return false;
			}
		};
		table.setStrikethroughFilter(filter);
		return table;	
	}
	
	/**
	 * Columns appear in the order they are added here, and each property path starts with the
	 * inherited prefix. The first entry combines soNumber and status into one OrderAndStatus cell
	 * value for SORenderer. Entries built without a renderer argument use the table's default
	 * rendering.
	 */
	private ArrayList<ElementAttribute> createSOListAttribute() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "Object:bb.gui.base.OrderAndStatus(java.lang.String,java.lang.String):soNumber+status", SalesUtil
								.getString("SalesOrderListResult.ID"), false,new SORenderer()));
		attributes
		.add(HyperElementTable
				.createClientProperty(prefix + "soDate", SalesUtil
						.getString("SalesOrderListResult.Date"), false,new DateRenderer()));
		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "customerId", SalesUtil
								.getString("SalesOrderListResult.Customer"), false,new CVAddressRenderer()));
		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "customerName", SalesUtil
								.getString("SalesOrderListResult.CustomerName")));
		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "customerPo", SalesUtil
								.getString("SalesOrderListResult.CustomerPO")));
		

		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "privateNote", SalesUtil
								.getString("SalesOrderListResult.PrivateNotes"), false,new StringRedRenderer()));

		// This is built separately because comments is the only column marked to receive extra
		// width.
		ElementAttribute elementAttribute = HyperElementTable
				.createClientProperty(prefix + "comments", SalesUtil
						.getString("SalesOrderListResult.Comments"));
		elementAttribute.setExtraWidthAssignable(true);
		attributes.add(elementAttribute);
		
		attributes
		.add(HyperElementTable
				.createClientProperty(prefix + "grantTotal", SalesUtil
						.getString("SalesOrderListResult.Total"), false,new PriceNumberwithTwoRenderer()));
		
		attributes
		.add(HyperElementTable
				.createClientProperty(prefix + "currency", SalesUtil
						.getString("SalesOrderListResult.Currency"), false,new CenteredRenderer()));
		attributes
				.add(HyperElementTable
						.createClientProperty(prefix + "status", SalesUtil
								.getString("SalesOrderListResult.Status"), false,new StatusRenderer()));
		return attributes;
	}
}

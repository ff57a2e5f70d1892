/*
 * Lists invoice item rows (CheckInvoiceItemListResult) with date, invoice, customer, part,
 * quantity, price, discount and net price columns, and has no signature column. The constructor
 * hides the inherited print button and adds a help/print/close pane at the bottom. For printing,
 * callers fill the dates and data through the setters. The print framework then takes a
 * PosPrintGenerator, a PosStatementPrintSettingPane, 8-point fonts and a one-element data array
 * from the overrides.
 */
package pos.report;

import bb.app.lite2.acc.ar.ARInvoiceByDateListUIInfoPane;
import bb.common.CheckInvoiceItemListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import pos.POSMainUI;
import pos.swing.PosCustomerRenderer;
import pos.swing.PosInvoiceRenderer;
import pos.swing.PosPartRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public  abstract class PosInvoiceItemList  extends AbstractListUI implements PrintableDetailUI{
	
	/**
	 * This pane is added to the south edge by the constructor and holds no extra buttons.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print|close");
	
	/**
	 * Only the setters write these dates here; they remain null otherwise.
	 */
	Date fromDate=null;
	Date toDate=null;
	/**
	 * This collection is the data passed to templates. It is null until setData runs.
	 */
	Collection data=null;
	/**
	 * Holds the pane from the latest getConcretSettingPane call.
	 */
	PosStatementPrintSettingPane settingPane=null;
	
	
	public PosInvoiceItemList(){
		// Printing is left to the window pane's print entry, because the operation-pane button is
		// hidden.
		this.getOperationPane().getPrintButton().setVisible(false);
		this.add(this.windowButtonPane,"South");
	}
	
	@Override
	protected Class getVOClass() {
		return CheckInvoiceItemListResult.class;
	}

	@Override
	protected TTable createTable() {
		HyperElementTable listTable = new HyperElementTable();				
		
		
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();		
		// The first five column keys use this local "bb2." prefix. The rest use the inherited
		// prefix member.
		String refix = "bb2.";
		attributes.add(HyperElementTable.createClientProperty(refix + "dateInvoiced", CompanySettingsUtil.getString("PosCheckInvoiceItemList.DateInvoiced"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "invoiceNumber", CompanySettingsUtil.getString("PosCheckInvoiceItemList.InvoiceNumber"), false, new PosInvoiceRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "invoiceItemNumber", CompanySettingsUtil.getString("PosCheckInvoiceItemList.InvoiceItemNumber"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "customerId", CompanySettingsUtil.getString("PosCheckInvoiceItemList.CustomerId"), false,new PosCustomerRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "shipToId", CompanySettingsUtil.getString("ZipCodeTaxUI.shipToID"), false,new PosCustomerRenderer()));
		// The key combines partNumber and partType into a PartPK-typed cell value for the part
		// renderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType", CompanySettingsUtil.getString("PosCheckInvoiceItemList.PartNumber"), false,new PosPartRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "description", CompanySettingsUtil.getString("PosCheckInvoiceItemList.Description"), false, new LeftRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "qtyShipped", CompanySettingsUtil.getString("PosCheckInvoiceItemList.QtyShipped"), false,new BB2NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "unitPrice", CompanySettingsUtil.getString("PosCheckInvoiceItemList.UnitPrice"), false,new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "taxRate", CompanySettingsUtil.getString("PosCheckInvoiceItemList.TaxRate"), false,new BB2NumberRenderer()));	
		attributes.add(HyperElementTable.createClientProperty(prefix + "dicount", CompanySettingsUtil.getString("PosCheckInvoiceItemList.Dicount"), false, new BB2NumberRenderer()));
		// Net price has no field of its own; it is built through RealPrice from unitPrice and
		// dicount, which are both BigDecimal.
		attributes.add(HyperElementTable.createClientProperty(prefix+ "Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):unitPrice+dicount", CompanySettingsUtil.getString("PosCheckInvoiceItemList.NetPrice"), false,new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "extPrice", CompanySettingsUtil.getString("PosCheckInvoiceItemList.ExtPrice"), false, new NumberwithTwoRenderer()));
		
		
		// Attributes are registered for BB2Node before initExtendColumn is called on the table.
		listTable.registerElementClassAttributes(BB2Node.class, attributes);
		listTable.initExtendColumn();
		return listTable;
	}	
	protected boolean hasInfoPane() {
		return true;
	}

	public ListUIInfoPane getInfoPane() {
		return new ARInvoiceByDateListUIInfoPane();
	}	
	
	public void dispose(){
		// Closing this screen only removes its tab from the POSMainUI singleton.
		POSMainUI.getInstance().removeTab(this);
	}	
	

	public Font getValueFont() {
		return PrintConstant.VALUE_FONT_8;
	}

	public Font getColunmFont() {
		return PrintConstant.TITLE_FONT_8;
	}	

	/**
	 * Always true, so the totals are printed twice in XLS output.
	 */
	public boolean printTotalXLSTwoTimes() {
		return true;
	}	
	
	
	public void  setFromDate(Date fromDate){
		this.fromDate=fromDate;
	}
	
	public void setToDate(Date toDate){
		this.toDate=toDate;
	}
	
	public void setData(Collection data){
		this.data=data;
	}	
	
	@Override
	public TemplateGenerator getConcretGenerator() {
		// The generator here is PosPrintGenerator, although the setting pane below is the
		// statement one.
		return new PosPrintGenerator(this);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// A new pane is created and stored on every call, replacing the previous reference.
		settingPane=new PosStatementPrintSettingPane();
		return settingPane;
	}
	
	
	
	@Override
	public Object[] getTemplatePrintData() {
		// The collection is wrapped as a single element, so 25 rows give an array of length 1, and
		// unset data gives an array containing one null.
		Object[] data_array={data};
		return data_array;
	}
	

	
}

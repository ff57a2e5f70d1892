/*
 * Shows invoice item rows (CheckInvoiceItemListResult) in a table with date, invoice, customer,
 * part, quantity, price and signature columns, and lets the user sign every unsigned row at once.
 * The constructor hides the inherited print button, adds a help/print/close pane at the bottom
 * with a sign-for-all button in it, and wires that button to collect the rows whose signature is
 * null and pass them to SignatureForInvoiceDialog. For printing, callers store dates and a data
 * collection through the setters. The print framework then gets the generator, the setting pane,
 * the fonts and the template data from the overrides.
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
import bb.gui.swing.BB2UIButton;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import pos.POSMainUI;
import pos.swing.PosCustomerRenderer;
import pos.swing.PosInvoiceRenderer;
import pos.swing.PosPartRenderer;
import pos.swing.PosShowSignatureRenderer;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;
import calralia.table.TTable;

public  abstract class PosCheckInvoiceItemList  extends AbstractListUI implements PrintableDetailUI{
	
	/**
	 * Built from a layout spec string; the constructor adds it to the south edge and also puts the
	 * sign-for-all button into its right-left sub-pane.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print|close");
	
	/**
	 * Only the setters touch the two dates in this class; both stay null until set.
	 */
	Date fromDate=null;
	Date toDate=null;
	/**
	 * Handed to print templates by getTemplatePrintData; it stays null until setData is called.
	 */
	Collection data=null;
	/**
	 * Overwritten by every getConcretSettingPane call, so it holds the most recently created pane.
	 */
	PosStatementPrintSettingPane settingPane=null;
	
	private BB2UIButton btnSignForAll = new BB2UIButton(CompanySettingsUtil.getString("PosCheckInvoiceItemList.SignForAllNoSignature"));
	
	public PosCheckInvoiceItemList(){
		// The inherited operation-pane print button is hidden; the window pane built above still
		// carries a print entry.
		this.getOperationPane().getPrintButton().setVisible(false);
		this.windowButtonPane.getRightLeftButtonPane().add(btnSignForAll);
		this.add(this.windowButtonPane,"South");
		this.btnSignForAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Rows whose signature is non-null are skipped, so the dialog gets only unsigned
				// rows. getAllObject yields a HashSet, so the list follows set iteration order,
				// not table row order. If every row is signed, the dialog still opens, with an
				// empty list.
				HyperElementTable table = getTable();
				HashSet<CheckInvoiceItemListResult> set = table.getAllObject();
				ArrayList<CheckInvoiceItemListResult> list = new ArrayList<CheckInvoiceItemListResult>();
				Iterator<CheckInvoiceItemListResult> iter = set.iterator();
				while(iter.hasNext()){
					CheckInvoiceItemListResult result = iter.next();
					if(result.getSignature() == null)
						list.add(result);
				}
				// The dialog receives this screen as well as the collected rows.
				SignatureForInvoiceDialog dialog = new SignatureForInvoiceDialog(PosCheckInvoiceItemList.this,list);
				dialog.setVisible(true);
			}
		});
	}
	
	@Override
	protected Class getVOClass() {
		return CheckInvoiceItemListResult.class;
	}

	@Override
	protected TTable createTable() {
		HyperElementTable listTable = new HyperElementTable();					
		
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();		
		// The first five column paths use this local prefix. The later ones use the inherited
		// prefix member instead.
		String refix = "bb2.";
		attributes.add(HyperElementTable.createClientProperty(refix + "dateInvoiced", CompanySettingsUtil.getString("PosCheckInvoiceItemList.DateInvoiced"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "invoiceNumber", CompanySettingsUtil.getString("PosCheckInvoiceItemList.InvoiceNumber"), false, new PosInvoiceRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "invoiceItemNumber", CompanySettingsUtil.getString("PosCheckInvoiceItemList.InvoiceItemNumber"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "customerId", CompanySettingsUtil.getString("PosCheckInvoiceItemList.CustomerId"), false,new PosCustomerRenderer()));
		attributes.add(HyperElementTable.createClientProperty(refix + "shipToId", CompanySettingsUtil.getString("ZipCodeTaxUI.shipToID"), false,new PosCustomerRenderer()));
		// This key names a type and two fields joined by "+", so the cell is built from both
		// partNumber and partType rather than from a single property.
		attributes.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType", CompanySettingsUtil.getString("PosCheckInvoiceItemList.PartNumber"), false,new PosPartRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "description", CompanySettingsUtil.getString("PosCheckInvoiceItemList.Description"), false, new LeftRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "qtyShipped", CompanySettingsUtil.getString("PosCheckInvoiceItemList.QtyShipped"), false,new BB2NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "unitPrice", CompanySettingsUtil.getString("PosCheckInvoiceItemList.UnitPrice"), false,new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "taxRate", CompanySettingsUtil.getString("PosCheckInvoiceItemList.TaxRate"), false,new BB2NumberRenderer()));	
		attributes.add(HyperElementTable.createClientProperty(prefix + "dicount", CompanySettingsUtil.getString("PosCheckInvoiceItemList.Dicount"), false, new BB2NumberRenderer()));
		// Net price is built through RealPrice from two BigDecimal values, unitPrice and dicount,
		// so it has no stored field of its own.
		attributes.add(HyperElementTable.createClientProperty(prefix+ "Object:bb.gui.base.RealPrice(java.math.BigDecimal,java.math.BigDecimal):unitPrice+dicount", CompanySettingsUtil.getString("PosCheckInvoiceItemList.NetPrice"), false,new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "extPrice", CompanySettingsUtil.getString("PosCheckInvoiceItemList.ExtPrice"), false, new NumberwithTwoRenderer()));
		// Unlike the other keys, the signature key has no path prefix; it matches the client
		// property that the listener below sets on each added element.
		attributes.add(HyperElementTable.createClientProperty("signature", CompanySettingsUtil.getString("PosCheckInvoiceItemList.Sign"), false, new PosShowSignatureRenderer()));
		
		
		// The column attributes apply to BB2Node elements, so rows added to the table must be of
		// that class to get these columns.
		listTable.registerElementClassAttributes(BB2Node.class, attributes);
		listTable.initExtendColumn();
		
		// every added row gets the sign label in its signature column
		listTable.getDataBox().addDataBoxListener(new DataBoxAdapter() {
			public void elementAdded(DataBoxEvent event) {
				event.getElement().putClientProperty("signature",CompanySettingsUtil.getString("PosCheckInvoiceItemList.Sign"));
			}
		});	
		
		return listTable;
	}	
	protected boolean hasInfoPane() {
		return true;
	}

	public ListUIInfoPane getInfoPane() {
		return new ARInvoiceByDateListUIInfoPane();
	}	
	
	public void dispose(){
		// Closing removes this screen's tab from the POSMainUI singleton instead of disposing a
		// window.
		POSMainUI.getInstance().removeTab(this);
	}	
	

	public Font getValueFont() {
		return PrintConstant.VALUE_FONT_8;
	}

	public Font getColunmFont() {
		return PrintConstant.TITLE_FONT_8;
	}	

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
		// Each call builds a new PosStatementPrintGenerator bound to this screen.
		return new PosStatementPrintGenerator(this);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// Each call creates a fresh setting pane and keeps a reference to it in settingPane.
		settingPane=new PosStatementPrintSettingPane();
		return settingPane;
	}
	
	
	
	@Override
	public Object[] getTemplatePrintData() {
		// The whole collection becomes the single array element. For example, a data set of 40
		// rows still gives an array of length 1, and if setData was never called the array holds
		// one null.
		Object[] data_array={data};
		return data_array;
	}
	
	/**
	 * Gives outside access to the button created and wired in this class.
	 */
	public BB2UIButton getBtnSignForAll(){
		return this.btnSignForAll;
	}
	
}

/*
 * A window showing one customer's statement total: the customer id and name across the top, the
 * invoice table with the aging table under it in the middle, the totals pane below those, and the
 * button row at the bottom. setVO pushes one CustomerStatementResult into every part and keeps it.
 * Printing reads that kept result through getTemplatePrintData, and the print setting pane built
 * by getConcretSettingPane reads it from this window through getData.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.common.CustomerStatementResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.AddressBrowserTextField;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class CustomerStatementTotalUI extends ClientUI implements PrintableDetailUI,DetailUI {
	ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");
	
	/**
	 * Cells are addressed as "column,row", so init fills columns 0 to 3 of the single row with the
	 * id label, id field, name label and name field.
	 */
	private TableLayoutEx layout =  new TableLayoutEx(new double[] { -2, -2, -2,-1 }, new double[] { -2}, 1, 0);
	private JPanel customerInfoPane = new JPanel(layout);
	
	private AddressBrowserTextField txtId = new AddressBrowserTextField(Constant.CVAddressType.CUSTOMER);
	
	private JTextField txtName = new DisplayTextField();
	
	private JPanel tablePane = new JPanel(new BorderLayout());
	
	private CustomerStatementTotalTable statementTabel = new CustomerStatementTotalTable();
	
	private CustomerStatementUINumberTable agingTable = new CustomerStatementUINumberTable();
	
	/**
	 * Last result given to setVO; it stays null until then, and a null argument leaves it
	 * unchanged.
	 */
	private CustomerStatementResult result = null;
	
	private CustomerStatementTotalPane totalPane = new CustomerStatementTotalPane();
	
	private CustomerStatementTotalPrintSetting settingPane=null;
	
	public CustomerStatementTotalUI(){
	    init();
	    ClientUtil.setupWindow(this);
	}
	private void init() {
		setLayout(new BorderLayout());
		setTitle(AccountingUtil.getString("ARHomePageSearchStatementByDatePane.SearchStatementByDate"));
		
		customerInfoPane.add(new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.CustomerID")), "0,0");
		customerInfoPane.add(txtId, "1,0");
		
		
		customerInfoPane.add(new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.Name")), "2,0");
		customerInfoPane.add(txtName, "3,0");
		
		add(customerInfoPane,BorderLayout.NORTH);
		
		tablePane.add(new JScrollPane(statementTabel),BorderLayout.CENTER);
		tablePane.add(WindowUtil.getPanelfromTable(agingTable),BorderLayout.SOUTH);
		
		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.add(tablePane,BorderLayout.CENTER);
		mainPane.add(totalPane,BorderLayout.SOUTH);
	
		add(mainPane,BorderLayout.CENTER);
		add(buttonPane,BorderLayout.SOUTH);
	}
	
	public void setVO(CustomerStatementResult result) {
		// A null result is ignored, so the window keeps showing what it had.
		if(result==null){
			return;
		}
		this.result = result;
		txtId.setText(result.getCustomerId());
		// The name is looked up by customer id through CVAddressActionManager, with this window
		// passed as the first argument.
		txtName.setText(CVAddressActionManager.getName(CustomerStatementTotalUI.this,result.getCustomerId()));
		
		statementTabel.installTableData(result.getTransactionInvoices());
		agingTable.installTableData(result.getArAging());
		totalPane.setVO(result);
	}
	@Override
	public TemplateGenerator getConcretGenerator() {
		return null;
	}
	@Override
	public PrintSettingPane getConcretSettingPane() {
		// A new setting pane is built on every call and kept in settingPane; it copies the result
		// at that moment, so setVO must have run first.
		settingPane = new CustomerStatementTotalPrintSetting(this);
		return settingPane;
	}
	@Override
	public Object[] getTemplatePrintData() {	
		// The print data is a one-element array holding the current result, or null if setVO has
		// not run.
		return new Object[] { result };
	}
	
	@Override
	public Object getLookUpPK(String text) {
		return null;
	}
	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		return null;
	}
	public CustomerStatementResult getData() {
		return result;
	}
	
	
}

/*
 * Form for entering a payable with no purchase order or receiver. init fills the batch from the
 * accounting settings, preselects the settings' PO debit account and sets tax to 0.0000. The
 * summary row is added only when the China-account setting is on, and a GL date picker always
 * follows. add() validates the input and checks that the vendor exists as a vendor address or an
 * employee, and that the debit account exists. If other payables already carry the same vendor
 * invoice, it lets the user confirm. It then sends an AddPayableWithoutReceiverAgent to the server
 * and keeps the returned number. getFollowingUI opens that payable when one was created.
 */
package bb.app.lite2.acc.ap;

import bb.common.AccountingSettingsVO;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingConst;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.hr.EmployeeActionManager;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressAndEmployeeBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.textfield.BB2InPutTextFactory;

import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class APAddPane extends AddActionPane
{
    TableLayout tablelayout = new TableLayout();
    JLabel jLabel1 = new JLabel();
    JTextField txtBatch = new JTextField();
    JLabel lbVendorID = new JLabel();
    /**
     * Pick field limited to the vendor address type.
     */
    AddressAndEmployeeBrowserPickPane txtVendorID = new AddressAndEmployeeBrowserPickPane(false,new String[]{Constant.CVAddressType.VENDOR});
    JLabel jLabel3 = new JLabel();
    JTextField txtVendorInvoice = new JTextField();
    JLabel jLabel4 = new JLabel();
    JDatePicker txtVendorInvoiceDate = new JDatePicker();
    JLabel jLabel5 = new JLabel();
    /**
     * Text field from the factory that requires a non-empty number.
     */
    JTextField txtVendorAmount = BB2InPutTextFactory.getInPutNotEmptyAndNumberTextField(); 
    JLabel jLabel6 = new JLabel();
    JTextField txtDescription = new JTextField();
    JLabel lbDebitAccount = new JLabel();
    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    JLabel lbTax = new JLabel(AccountingUtil.getString("APAddPane.TaxRate"));
    NumberTextField txtTax = new NumberTextField();
    /**
     * AP number returned by the server; it stays null until add() completes, and getFollowingUI
     * reads it.
     */
    String result = null;
    /**
     * Placed on the form only when useChinaAccount is true, but add() always reads it; when it is
     * not shown, its text stays empty.
     */
    JTextField txtSummary = new JTextField();
    JDatePicker txtAPGLDate = new JDatePicker();
    
    public APAddPane()
    {
        init();
    }
    private void init()
    {
    	// This returned flag decides whether the description/summary row is added below.
    	boolean useChinaAccount = CompanySettingsUtil.setChinaAccountSummary();
    	AccountingSettingsVO vo = CompanySettingConst.getAccountingSettings();
    	String apBatch = vo.getApBatch();
    	String gaAP = vo.getPoDebitAccount();
    	
        jLabel1.setText(AccountingUtil.getString("APAddPane.Batch"));
        this.setLayout(tablelayout);
        lbVendorID.setText(AccountingUtil.getString("APAddPane.VendorID"));
        jLabel3.setText(AccountingUtil.getString("APAddPane.VendorInvoice"));
        jLabel4.setText(AccountingUtil.getString("APAddPane.VendorInvoiceDate"));
        jLabel5.setText(AccountingUtil.getString("APAddPane.VendorAmount"));
        jLabel6.setText(AccountingUtil.getString("APAddPane.Description"));
        lbDebitAccount.setText(AccountingUtil.getString("APAddPane.DebitAccount"));
        // The batch defaults to the AP batch from the accounting settings and can be edited.
        txtBatch.setText(apBatch);
        
        // Vendor, amount and debit account are marked as required, matching the three checks at
        // the start of add().
        ClientUtil.setRequisiteLabel(lbVendorID);
        ClientUtil.setRequisiteLabel(jLabel5);
        ClientUtil.setRequisiteLabel(lbDebitAccount);
        
        this.add(jLabel1, null);
        this.add(txtBatch, null);
        this.add(lbVendorID, null);
        this.add(txtVendorID, null);
        this.add(jLabel3, null);
        this.add(txtVendorInvoice, null);
        this.add(jLabel4, null);
        this.add(txtVendorInvoiceDate, null);
        this.add(jLabel5, null);
        this.add(txtVendorAmount, null);
        this.add(jLabel6, null);
        this.add(txtDescription, null);
        this.add(lbDebitAccount, null);
        // Preselects the debit account with the PO debit account from the settings.
        txtChartOfAccount.setChartOfAccount(gaAP);
        this.add(txtChartOfAccount, null);
        this.add(lbTax, null);
        this.add(txtTax, null);
        if(useChinaAccount)
        {
        	this.add(new JLabel(AccountingUtil.getString("AddGLAutoApprovePane.Description")), null);
        	this.add(txtSummary, null);
        }
        //add for GL date
        this.add(new JLabel(AccountingUtil.getString("APAddPane.APGLDate")), null);
        this.add(txtAPGLDate, null);
        // Tax starts at 0.0000; add() reads it with getTextNumberZero.
        txtTax.setText("0.0000");
        txtVendorAmount.setHorizontalAlignment(JTextField.LEFT);
        txtTax.setHorizontalAlignment(JTextField.LEFT);
    }
	public boolean add() throws Exception
	{
		// Trimming runs before any field is read, so the checks and the agent see the trimmed
		// text.
		ClientUtil.trimWindowTextFields(this);

		String debitAccount = txtChartOfAccount.getChartOfAccount();
		String vendorId = txtVendorID.getText();
		String vendorAmount = txtVendorAmount.getText();
		// Each failed check returns false, so nothing is sent to the server.
		if (ClientUtil.isNullString(AccountingUtil.getString("APAddPane.VendorID"), txtVendorID.getTextField(), this))
			return false;
		if (ClientUtil.isNullString(AccountingUtil.getString("APAddPane.DebitAccount"), txtChartOfAccount.getTextField(), this))
			return false;
		if (!ClientUtil.isDoubleDigit(AccountingUtil.getString("APAddPane.VendorAmount"), txtVendorAmount, this, true))
			return false;
		
    	//需要判断地址是否存在
		
		if (!CVAddressActionManager.isAddressExistent(vendorId, Constant.CVAddressType.VENDOR)&&
				!EmployeeActionManager.isEmployeeExist(vendorId))
		{
			// A vendor ID is rejected only when it matches neither a vendor address nor an
			// employee; focus then returns to the vendor field.
			CommonUI.showMessage(this, AccountingUtil.getString("APAddPane.Customer2ID ")+vendorId+AccountingUtil.getString("APAddPane.doesnexist"));
			txtVendorID.requestFocus();
			return false;
		}
		// The debit account must exist in the general ledger.
		if(!GLActionManager.isAccountsExist(debitAccount))
		{
			CommonUI.showMessage(this, AccountingUtil.getString("APAddPane.debitAccount") + debitAccount + AccountingUtil.getString("APAddPane.doesnexist"));
			return false;
		}
		
		// let the user confirm when payables already exist for this vendor invoice
	    if(!txtVendorInvoice.getText().equals("")){
	    	// The duplicate-invoice check runs only when a vendor invoice was entered.
	    	final String VendorInvoice = txtVendorInvoice.getText();
		    final int count = (AccountingServerActionManager
				.getInstance()).getAPsCountByVendorInvoice(VendorInvoice);

		    // When a count is found, a list of the matching payables is shown for confirmation.
		    if(count!=0){
		    	// The anonymous list reports the count already fetched as its total and pages
		    	// through findAPsByVendorInvoice, so the dialog lists only payables with this
		    	// invoice.
		    	APListUI ui = new APListUI(false){
		    		public int getTotalCount()throws ServerActionException{
		    			return count;
		    		}
		    		public Collection queryFromServer(int firstIndex,int maxLength)throws ServerActionException{
		    			return AccountingServerActionManager.getInstance().findAPsByVendorInvoice(VendorInvoice, firstIndex, maxLength);
		    		}
		    	};
		    	ui.initData();
		    	APByVendorInvoiceDialog dlg=new APByVendorInvoiceDialog(null,ui.getTable());
		    	dlg.setTitle(AccountingUtil.getString("APAddPane.APsByThisVendorInvoice"));
		    	// The modal dialog blocks until it closes; without the user's confirmation, the
		    	// payable is not added.
		    	dlg.setModal(true);
		    	dlg.setVisible(true);
		    	if(!dlg.getConfirm()){
		    		return false;
		    	}
		    }
	    }
		
		AddPayableWithoutReceiverAgent agent = new AddPayableWithoutReceiverAgent();
		agent.setBatchNumber(txtBatch.getText());
		agent.setVendorId(txtVendorID.getText());
		agent.setInvoiceDate(txtVendorInvoiceDate.getSelectedDate());
		agent.setVendorInvoice(txtVendorInvoice.getText());
		agent.setDebitAccount(txtChartOfAccount.getChartOfAccount());
		agent.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
		// A blank tax field is read as zero.
		agent.setTaxRate(txtTax.getTextNumberZero());
		// The amount text was already checked by isDoubleDigit, then converted by getStringNumber
		// for the BigDecimal.
		agent.setVendorAmount(new BigDecimal(ClientUtil.getStringNumber(vendorAmount)));
		agent.setDescription(txtDescription.getText());
		agent.setGlSummary(txtSummary.getText());
		agent.setAPGLDate(txtAPGLDate.getSelectedDate());
		// The transaction date is set from the GL date only when the GL style is null or is not
		// CNSTYLE; under CN style, the agent's transaction date is left unset.
		String glStyle = CompanySettingServerActionManager.getInstance().getAccountingConfiguration().getGlStyle();
		if(glStyle==null||!glStyle.equals(Constant.GLStyle.CNSTYLE))
			agent.setTransactionDate(txtAPGLDate.getSelectedDate());
		// The server returns the new AP number, which getFollowingUI uses.
		result = AccountingServerActionManager.getInstance().addPayableWithoutReceiver(agent);
		return true;
	}

	@Override
	public ClientUI getFollowingUI() throws Exception {
		// Opens the new payable only when one was created; returning null means no further screen
		// follows this pane.
		if(result!=null)
			APActionManager.showAPayble(this, result);
		return null;
	}
    /**
     * The title is resolved once, when the class is loaded.
     */
    public static final String ADD_TITLE = AccountingUtil.getString("APAddPane.2AddAP");
}

/*
 * Collects print options for a general ledger document and works out which GL record gets printed.
 * The constructors take either a GL detail screen, whose current record is reused, or a list of GL
 * records for a category transaction report, whose first record fills the form. With chinaAccount
 * set, the form shows account manager, print title, foreign currency and X/Y offset fields, and
 * titles are built from category plus sequence. Otherwise it shows an editable transaction number.
 * checkInputAndGetData validates the input and sets the inherited data field from the detail
 * screen or from the server.
 */
package bb.app.lite2.acc.gl;

import bb.common.GeneralLedgerCategoryVO;
import bb.common.GeneralLedgerVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.BorderLayout;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GLPrintSettingPane extends PrintSettingPane
{
    
    private LanguageComboBox txtLang;
    private JTextField txtTransNum = new JTextField();
    /**
     * Set only by the detail-screen constructors. It is null when the pane is built from a result
     * list or from a single GL.
     */
    private GLDetailUI parent;
    /**
     * Selects the category layout or the transaction number layout. It is read again in
     * checkInputAndGetData and in both title methods.
     */
    boolean chinaAccount = false;

    JTextField txtGLCategory= new JTextField();
    NumberTextField txtSequence= new NumberTextField();
    YesNoComboBox cbPreformattedPrint=new YesNoComboBox();
    NumberTextField txtLineOfPage =new NumberTextField(5);;
    NumberTextField txtLeftMargin=new NumberTextField();;
    NumberTextField txtRightMargin=new NumberTextField();;
    JTextField txtAccountManager=new JTextField();
    JTextField txtPrintTitle=new JTextField();
    JCheckBox cbLocalCurreny=new JCheckBox();
    JCheckBox cbPrintForeignCurrency=new JCheckBox();
    /**
     * Filled from the server in category mode. It stays null if the lookup fails.
     */
    GeneralLedgerCategoryVO glCategoryVO=null;
    
    
    NumberTextField txtXOffset=new NumberTextField(10);
    NumberTextField txtYOffset=new NumberTextField(10);
    
    //this is used to print gl category transaction report
    Vector<GeneralLedgerVO> results = null;
    
    public GLPrintSettingPane(GLDetailUI detailUI)
    {
    	this(detailUI,false);
    }
    /**
     * Turns on spreadsheet printing and fills the form from the detail screen's current vo. parent
     * is stored after the this() call because this() must come first.
     */
    public GLPrintSettingPane(GLDetailUI detailUI,boolean chinaAccount)
    {
    	this(detailUI.vo,chinaAccount,true);
        this.parent = detailUI;
    }
    
    /**
     * Fills the form from the first record, so an empty vector throws
     * ArrayIndexOutOfBoundsException. Spreadsheet printing is off for this path.
     */
    public GLPrintSettingPane(Vector<GeneralLedgerVO> results,boolean chinaAccount)
    {
    	this(results.get(0),chinaAccount,false);
    	this.results = results;
    }
    
    /**
     * Does not keep vo itself. Only its transaction number, category and sequence are copied into
     * fields.
     */
    public GLPrintSettingPane(GeneralLedgerVO vo,boolean chinaAccount,boolean needPrintXls)
    {
    	super(needPrintXls);
    	this.chinaAccount=chinaAccount;
    	
        setLayout(new BorderLayout());
        
        JPanel panel = new JPanel();
        panel.setLayout(new TableLayout(5, 10));
        add(panel, BorderLayout.CENTER);
        
        // The transaction number is set in both layouts, although the field is added to the panel
        // only in the non-category layout. checkInputAndGetData still compares it with the
        // parent's record.
        txtTransNum.setText(vo.getTransactionNumber());

        if(chinaAccount){
        	//Category Name
            try {
				// A failed lookup is shown to the user, and construction continues with
				// glCategoryVO null, which leaves the print title empty.
				glCategoryVO=AccountingServerActionManager.getInstance().getGLCategoryById(vo.getGlCategory());
			} catch (ServerActionException e) {
				ClientUtil.showException(e);
			}
			panel.add(new JLabel(AccountingUtil.getString("GLPrintSettingPane.AccountManager")));
            panel.add(txtAccountManager);
            
            panel.add(new JLabel(AccountingUtil.getString("GLPrintSettingPane.GLPrintTitle")));
            panel.add(txtPrintTitle);

            //if you print foreign currency
            panel.add(new JLabel(AccountingUtil.getString("GLPrintSettingPane.PrintForeignCurrency")));
        	panel.add(cbPrintForeignCurrency);
        	
        	if(glCategoryVO != null)
        	{
        		txtPrintTitle.setText(glCategoryVO.getName());
        	}
            
    		// Category and sequence sit in fields that are never added to the panel. They feed
    		// only the dialog title and the file name.
    		txtGLCategory.setText(vo.getGlCategory());
    		txtSequence.setText(ClientUtil.getNumberString(vo.getCategorySequence()));
    		
    		 
            panel.add(new JLabel(AccountingUtil.getString("GLNotePrintSettingPane.XOffset")));
            panel.add(txtXOffset);
            
            panel.add(new JLabel(AccountingUtil.getString("GLNotePrintSettingPane.YOffset")));
            panel.add(txtYOffset);
            
            // Both offsets start at 0 and are registered with the base class under the keys
            // XOFFSET and YOFFSET.
            txtXOffset.setText("0");
            txtYOffset.setText("0");
            
            addPrintOption("XOFFSET", txtXOffset);
            addPrintOption("YOFFSET", txtYOffset);
            
            
    	}
    	else
    	{
	        JLabel transactionNumberLabel = new JLabel();
	        transactionNumberLabel.setText(AccountingUtil.getString("GLPrintSettingPane.TransactionNumber"));
	        panel.add(transactionNumberLabel);
	        
	        txtTransNum.setColumns(15);
	        panel.add(txtTransNum);
    	}
    	
        // The language selector comes last in both layouts and backs getSelectedLocale.
        JLabel languageLabel = new JLabel();
        languageLabel.setText(AccountingUtil.getString("GLPrintSettingPane.Language"));
        panel.add(languageLabel);
        
        txtLang = new LanguageComboBox();
        panel.add(txtLang);
        
    }


    public boolean checkInputAndGetData() throws Exception
    {
        // Fields are trimmed first, so the offset checks and the transaction number comparison see
        // values without surrounding spaces.
        ClientUtil.trimWindowTextFields(this);
        
        if(chinaAccount){
            // If either offset fails ClientUtil.isDoubleDigit, this returns false before any
            // record is looked up.
            if(!ClientUtil.isDoubleDigit(AccountingUtil.getString("GLNotePrintSettingPane.XOffset"),  txtXOffset, this.parent, true)){
            	return false;
            }
            if(!ClientUtil.isDoubleDigit(AccountingUtil.getString("GLNotePrintSettingPane.YOffset"),  txtYOffset, this.parent, true)){
            	return false;
            }        	
        }

        // If the number still matches the detail screen's record, ignoring case, that record is
        // printed with no server call. For example, "gl100" matches "GL100".
        if(parent != null && parent.vo != null && parent.vo.getTransactionNumber().equalsIgnoreCase(txtTransNum.getText()))
        {
            this.data = parent.vo;
            return true;
        }
        
        // For the category report no single record is looked up, and data is left unchanged.
        if(results != null)
        {
        	//this is used to gl category transaction report print
            return true;
        }
        
        //if not the current vo, find by Doc num
        this.data = AccountingServerActionManager.getInstance().getGeneralLedgerByPk(txtTransNum.getText());
        
        if(this.data != null)
        {
            return true;
        }
        else
        {
            // A number that matches no record shows a not-found message naming it, then returns
            // false.
            CommonUI.showMessage(this, AccountingUtil.getString("APPrintSettingPane.GLdoesnotexist",txtTransNum.getText()));
            return false;
        }
    }


    /**
     * In category mode, category and sequence are joined with no separator, so "AB" and "12" give
     * "AB12". Otherwise the transaction number is returned. getPrintFileName follows the same
     * rule.
     */
    public String getPrintDialogTitle()
    {
    	if(chinaAccount){
        	return txtGLCategory.getText()+txtSequence.getText();
    	}else{
            return txtTransNum.getText();
    	}
    }
    
    public String getPrintFileName()
    {
      	if(chinaAccount){
        	return txtGLCategory.getText()+txtSequence.getText();
            }else{
                return txtTransNum.getText();
        	}
    }


    public Locale getSelectedLocale()
    {
	    return txtLang.getSelectedLocale();
    }

}

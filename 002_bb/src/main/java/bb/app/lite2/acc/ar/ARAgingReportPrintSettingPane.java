/*
 * Builds the print-settings form for the receivables aging report, seeded from the report window's
 * control pane so printing starts from the filters shown on screen. The constructor copies the
 * include and exclude IDs, as-of flag, date and detail choice from that pane. It also builds a
 * page-range chooser from the list's paging state. checkInputAndGetData must run before the value
 * getters are read: it snapshots the IDs, as-of flag and date into fields, which stay null or
 * false until then. A listener on the None detail button shows the customer-terms and
 * average-days-to-pay options only while None is selected.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.CustomerVendorIDsPane;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintListSettingUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ARAgingReportPrintSettingPane extends PrintSettingPane{
	private ButtonGroup buttonGroup=new ButtonGroup();
    private CustomerVendorIDsPane  txtExclude;
    private CustomerVendorIDsPane txtInclude = new CustomerVendorIDsPane();
    private JCheckBox txtAsof = new JCheckBox();
    private LanguageComboBox txtLanguage = new LanguageComboBox();
    private JDatePicker txtDate=new JDatePicker();
    /**
     * Explanatory note shown as the last row of the form, below all the settings.
     */
    private String note=AccountingUtil.getString("ARAgingControlPane.Note");

    private JRadioButton txtNone=new JRadioButton();    
    private JRadioButton txtInvoice=new JRadioButton();   
    private JRadioButton txtLineItem=new JRadioButton();
    
    ARAgingReportUI parent;
    PrintListSettingUI.PrintRangePane rangePane;
    
    /**
     * Rows per page of the on-screen list, copied from its paging pane at the end of the
     * constructor.
     */
    int pageLength = 0;
    
    YesNoComboBox cbPrintCustomerTerms = new YesNoComboBox(false);
    JLabel lbPrintCustomerTerms = new JLabel(AccountingUtil.getString("ARAgingReportPrintSettingPane.PrintCustomerTerms"));

    YesNoComboBox cbPrintAvgDaysToPay = new YesNoComboBox(false);
    JLabel lbPrintAvgDaysToPay = new JLabel(AccountingUtil.getString("ARAgingReportPrintSettingPane.PrintAvgDaysToPay"));
    
    /**********************************value*****************/
    private String[] includeIds;
    /**
     * These fields, with includeIds, hold the values captured by checkInputAndGetData; they are
     * not updated while the user edits the form afterwards.
     */
    private String[] excludeIds;
    private boolean isAsof;
    private Date asDate;

    /**
     * Copies the current form values into the snapshot fields and always returns true, so no input
     * is rejected here.
     */
    public boolean checkInputAndGetData() throws Exception
    {
    	includeIds=txtInclude.getIDs();
    	excludeIds=txtExclude.getIDs();
    	isAsof=txtAsof.isSelected();
    	asDate=txtDate.getSelectedDate();
    	return true;
  	
    }
    
    public ARAgingReportPrintSettingPane(ARAgingReportUI p)
    {
        super(true);
        this.parent=p;
        // The range chooser receives the list's current page and page count as plain numbers when
        // the dialog is built, so later paging of the list does not change them.
        rangePane = new PrintListSettingUI.PrintRangePane(parent.getList().getPagingPane().getCurrentPage(), parent.getList().getPagingPane().getPageCount(), true);

        JLabel lab=new JLabel();
        lab.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.IncludeCustomerID"));
        add(lab);
        add(txtInclude);
        txtInclude.setText(p.getUpPane().getTxtIncludeIDS().getText());
        
         lab=new JLabel();
         lab.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.ExcludeCustomerID"));
         add(lab);      
         txtExclude=new CustomerVendorIDsPane();
         add(txtExclude);
         txtExclude.setText(p.getUpPane().getTxtExcludeIDS().getText());
        
        //"as of"
        txtAsof.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        // With the right-to-left orientation set above, the text sits before the box, so the check
        // box serves as the label of the date picker paired with it.
        txtAsof.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.ASofDate"));
        txtAsof.setSelected(p.getUpPane().getTxtASof().isSelected());
     
        add(txtAsof);
        
      //Date
        txtDate.setSelectedDate(p.getUpPane().getTxtDate().getSelectedDate());
        add(txtDate);
        
        //Detail:
        lab=new JLabel();
        lab.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.Detail"));
        add(lab);
        // The three detail radio buttons share one flow panel with no gaps, filling the single
        // field cell next to the Detail label.
        JPanel detailpPanel=new JPanel();
        FlowLayout fl=new FlowLayout();
        fl.setVgap(0);
        fl.setHgap(0);
        fl.setAlignment(FlowLayout.LEFT);
        detailpPanel.setLayout(fl);
        add(detailpPanel);   
        
        
        // terms and average days to pay are only offered without detail
        txtNone.addItemListener(new ItemListener()
                 {
                 // Runs on every selection change of None, including the deselection caused when
                 // Invoice or Line Item is picked through the button group.
                 public void itemStateChanged(ItemEvent e)
                 {
                    lbPrintCustomerTerms.setVisible(txtNone.isSelected());
                    cbPrintCustomerTerms.setVisible(txtNone.isSelected());
                    lbPrintAvgDaysToPay.setVisible(txtNone.isSelected());
                    cbPrintAvgDaysToPay.setVisible(txtNone.isSelected());
                 }
    
                });
        txtNone.setText(AccountingUtil.getString("ARAgingControlPane.None"));
        // None is selected before it joins the group so the group always starts with a selection;
        // if the control pane has none of the three selected, None stays chosen.
        txtNone.setSelected(true);
        buttonGroup.add(txtNone);
        detailpPanel.add(txtNone);
        // Passing false here leaves None selected, because a button group ignores deselecting its
        // selected button; None is cleared only when Invoice or Line Item is selected below, which
        // fires the listener and hides the terms and average-days options.
        txtNone.setSelected(p.getUpPane().getTxtNone().isSelected());
        
        txtInvoice.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.Invoice"));
        buttonGroup.add(txtInvoice);
        detailpPanel.add(txtInvoice);
        txtInvoice.setSelected(p.getUpPane().getTxtInvoice().isSelected());
        
        txtLineItem.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.LineItem"));
        buttonGroup.add(txtLineItem);
        detailpPanel.add(txtLineItem);
        txtLineItem.setSelected(p.getUpPane().getTxtLineItem().isSelected());
        
        add(lbPrintCustomerTerms);
        add(cbPrintCustomerTerms);
        
        add(lbPrintAvgDaysToPay);
        add(cbPrintAvgDaysToPay);
        
        //language
    	lab= new JLabel();
        lab.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.Language")+" ");
        add(lab);         
        add(txtLanguage);
        
        lab = new JLabel();
        lab.setText(AccountingUtil.getString("ARAgingReportPrintSettingPane.PrintRange")+" ");
        add(lab);
        add(rangePane);
        
        pageLength = p.getList().getPagingPane().getPageLength();
       
        // Every component above was added as a label then a field, with the as-of check box acting
        // as the label of the date picker; the empty label below keeps that pairing so the note
        // panel takes the field position.
        setLayout(new TableLayout());
        JPanel up=new JPanel();
		up.setLayout(new BorderLayout());
		add(new JLabel(""));
		add(up);
		lab=new JLabel();

		lab.setText(note);
		up.add(lab);
    }
    

    public String getPrintFileName()
    {
     return "AccountsReceivableAgingReport";
    }
    public Locale getSelectedLocale()
    {
    	return txtLanguage.getSelectedLocale();
    }

    public String getPrintDialogTitle()
    {
    	return AccountingUtil.getString("ARAgingReportPrintSettingPane.AccountsReceivableSummaryAgingReport");
    }

	public JRadioButton getTxtInvoice() {
		return txtInvoice;
	}

	public void setTxtInvoice(JRadioButton txtInvoice) {
		this.txtInvoice = txtInvoice;
	}

	public JRadioButton getTxtLineItem() {
		return txtLineItem;
	}

	public void setTxtLineItem(JRadioButton txtLineItem) {
		this.txtLineItem = txtLineItem;
	}

	public JRadioButton getTxtNone() {
		return txtNone;
	}


	public void setTxtNone(JRadioButton txtNone) {
		this.txtNone = txtNone;
	}

	/**
	 * The snapshot getters below return null or false until checkInputAndGetData has been called.
	 */
	public Date getAsDate() {
		return asDate;
	}

	public void setAsDate(Date asDate) {
		this.asDate = asDate;
	}

	public String[] getExcludeIds() {
		return excludeIds;
	}

	public void setExcludeIds(String[] excludeIds) {
		this.excludeIds = excludeIds;
	}

	public String[] getIncludeIds() {
		return includeIds;
	}

	public void setIncludeIds(String[] includeIds) {
		this.includeIds = includeIds;
	}

	public boolean isAsof() {
		return isAsof;
	}

	public void setAsof(boolean isAsof) {
		this.isAsof = isAsof;
	}


	public PrintListSettingUI.PrintRangePane getRangePane() {
		return rangePane;
	}

	public int getPageLength() {
		return pageLength;
	} 
}

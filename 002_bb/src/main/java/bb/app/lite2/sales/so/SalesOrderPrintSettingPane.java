/*
 * Shows the print options panel for sales orders, in one of two modes chosen by the constructor.
 * Single-order mode starts from a detail screen, shows an editable order number and registers each
 * option box under a print key. List mode holds a collection of order numbers and hides the number
 * field. checkInputAndGetData fills the inherited data for the chosen mode, and the file name and
 * dialog title also follow the mode.
 */
package bb.app.lite2.sales.so;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class SalesOrderPrintSettingPane extends PrintSettingPane{
	TableLayout layout = new TableLayout();
	
	JLabel lbSONumber = new JLabel();
	JLabel lbLanguage = new JLabel();
	JLabel lbOverall = new JLabel();
	JLabel lbPrintCompletedItems = new JLabel();
	JLabel lbAcknowledgmentRequired = new JLabel();
	JLabel lbCertificateRequired = new JLabel();
	JLabel lbPrintComments = new JLabel();
	JLabel lbPrintPrivateNotes = new JLabel();
	JLabel lbPrintTerms = new JLabel();
	
	JTextField txtSONumber = new JTextField();
	LanguageComboBox txtLanguage = new LanguageComboBox();
	PrintOverallComboBox txtOverall = new PrintOverallComboBox();
	PrintCompletedItemsComboBox txtPrintCompletedItems = new PrintCompletedItemsComboBox();
	YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
	YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
	YesNoComboBox txtPrintComments = new YesNoComboBox();
	YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
	YesNoComboBox txtPrintTerms = new YesNoComboBox(false);
	
	SalesOrderDetailUI parent;
	/**
	 * Decides which mode every later method uses. It must be set before init runs, because init
	 * reads it to decide whether to add the order number row.
	 */
	boolean isPrintList = false;
	Collection soNumbers;
	
	/**
	 * Single-order mode takes the order number from the parent's value object and the current
	 * client locale. It registers the seven option boxes under print keys. List mode registers
	 * none of them.
	 */
	public SalesOrderPrintSettingPane(SalesOrderDetailUI parent){
		super(true);
		this.parent = parent;
		init();
	    txtSONumber.setText(parent.vo.getSalesOrderNumber());
	    txtLanguage.setSelectedLocal(ClientContext.getLocale());
	    addPrintOption("PRINT_OVERALL", txtOverall);
	    addPrintOption("PRINT_COMPLETEDITEMS", txtPrintCompletedItems);
	    addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
	    addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
	    addPrintOption("PRINT_COMMENTS", txtPrintComments);
	    addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
	    addPrintOption("PRINT_TERMS", txtPrintTerms);
	}

	protected String getID(){
		return "SO";
	}
	
	/**
	 * isPrintList is set before init so that init leaves out the order number label and field.
	 */
	public SalesOrderPrintSettingPane(Collection soNumbers){
		super();
		this.isPrintList = true;
		this.soNumbers = soNumbers;
		init();
	    txtLanguage.setSelectedLocal(ClientContext.getLocale());
	}
	
	private void init(){
		this.setLayout(layout);
		lbSONumber.setText(SalesUtil.getString("SalesOrderUI.SONumber"));
		lbLanguage.setText(SalesUtil.getString("SalesOrderUI.Language"));
		lbOverall.setText(SalesUtil.getString("SalesOrderUI.OverallLineitemDISCOUNTS"));
		lbPrintCompletedItems.setText(SalesUtil.getString("SalesOrderUI.PrintCompletedItems"));
		lbAcknowledgmentRequired.setText(SalesUtil.getString("SalesOrderUI.AcknowledgmentRequired"));
		lbCertificateRequired.setText(SalesUtil.getString("SalesOrderUI.CertificateofConformanceRequired"));
		lbPrintComments.setText(SalesUtil.getString("SalesOrderUI.PrintComments"));
		lbPrintPrivateNotes.setText(SalesUtil.getString("SalesOrderUI.PrintPrivateNotes"));
		lbPrintTerms.setText(SalesUtil.getString("SalesOrderUI.PrintTerms"));

		// Components are added as label and field pairs in this order, and the layout places them
		// in that sequence.
		if(!isPrintList){
			this.add(lbSONumber);
			this.add(txtSONumber);
		}
		this.add(lbLanguage);
		this.add(txtLanguage);
		this.add(lbOverall);
		this.add(txtOverall);
		this.add(lbPrintCompletedItems);
		this.add(txtPrintCompletedItems);
		this.add(lbAcknowledgmentRequired);
		this.add(txtAcknowledgmentRequired);
		this.add(lbCertificateRequired);
		this.add(txtCertificateRequired);
		this.add(lbPrintComments);
		this.add(txtPrintComments);
		this.add(lbPrintPrivateNotes);
		this.add(txtPrintPrivateNotes);
		this.add(lbPrintTerms);
		this.add(txtPrintTerms);
		
	
	}
	
	/**
	 * In list mode, data is set to the collection before the check, so it stays assigned even when
	 * false is returned for a null or empty collection. In single mode, text fields are trimmed
	 * first and the order is then fetched by the typed number. A null result shows a message and
	 * returns false. Server exceptions propagate to the caller.
	 */
	public boolean checkInputAndGetData() throws Exception {
		if(this.isPrintList){
			this.data = this.soNumbers;
			if(soNumbers!=null && soNumbers.size()>0)
				return true;
			else{
				CommonUI.showMessage(this,SalesUtil.getString("SalesOrderUI.PleaseselectsomeSOsfirst"));
				return false;
			}
		}else{
			ClientUtil.trimWindowTextFields(this);
			data = SalesServerActionManager.getInstance().getSalesOrderById(txtSONumber.getText());
			if(data==null){
				CommonUI.showMessage(this, SalesUtil.getString("SalesOrderPrintSettingPane.sodoesnotexist",txtSONumber.getText()));
				return false;
			}else
				return true;
		}
	}
	
	/**
	 * In single mode the name is the trimmed, user-editable number field text, not necessarily the
	 * parent's order number.
	 */
	public String getPrintFileName(){
		if(this.isPrintList)
			return "My_SO_Print_List";
		else
			return txtSONumber.getText();
	}

	public Locale getSelectedLocale() {
		return txtLanguage.getSelectedLocale();
	}
	public String getPrintDialogTitle(){
		if(isPrintList)
			return SalesUtil.getString("SalesOrderPrintSettingPane.SalesOrderPrintList");
		else
			return SalesUtil.getString("SalesOrderPrintSettingPane.SalesOrderPrint");
	}
}

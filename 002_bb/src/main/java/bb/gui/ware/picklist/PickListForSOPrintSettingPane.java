/*
 * Builds the print-options pane for a sales-order pick list, then checks and loads the order to
 * print. The constructor lays out labelled controls in init, fills in the parent screen's order
 * number and the client locale, and registers each control as a print option under a fixed key.
 * The customer-instruction row appears only when the company settings enable it. Before printing,
 * checkInputAndGetData sets the inherited data field to the order, reusing the parent's already
 * loaded order when the number is unchanged.
 */
package bb.gui.ware.picklist;

import bb.common.CompanyVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.gui.swing.PrintMFGComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PickListForSOPrintSettingPane extends PrintSettingPane
{
 
    TableLayout layout = new TableLayout();


	JLabel lbSONumber = new JLabel();
	JLabel lbLanguage = new JLabel();
	JLabel lbPrintMFG = new JLabel();
	/**
	 * Starts checked; the same instance is shown beside the manufacturer label and handed to
	 * txtPrintMFG's constructor, so both controls refer to one checkbox.
	 */
	JCheckBox txtPrintMPN = new JCheckBox("", true);
	JLabel lbPrintIncotermDescription = new JLabel();
	JLabel lbPrintTransitTime = new JLabel();
	JLabel lbPrintCompletedItems = new JLabel();
	JLabel lbAcknowledgmentRequired = new JLabel();
	JLabel lbCertificateRequired = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();
    JLabel lbCustomerInstruction = new JLabel();
	
	/**
	 * Holds the manufacturer label and the MPN checkbox flush left with no gaps, so the pair fills
	 * a single cell of the table layout.
	 */
	JPanel mfgPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	
	JTextField txtSONumber = new JTextField();
	LanguageComboBox txtLanguage = new LanguageComboBox();
	PrintMFGComboBox txtPrintMFG = new PrintMFGComboBox(false, txtPrintMPN);
	YesNoComboBox txtPrintIncotermDescription = new YesNoComboBox(false);
	YesNoComboBox txtPrintTransitTime = new YesNoComboBox(false);
	PrintCompletedItemsComboBox txtPrintCompletedItems = new PrintCompletedItemsComboBox();
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
    YesNoComboBox txtPrintComments = new YesNoComboBox(false);
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    YesNoComboBox txtPrintCustomerInstructions = new YesNoComboBox(false);

	/**
	 * Screen that opened this pane; its vo supplies the default order number and is the order
	 * reused when that number is kept.
	 */
	PickListForSOUI parent;

	public PickListForSOPrintSettingPane(PickListForSOUI parent)
	{
		this.parent = parent;
		init();
		// Runs after init, so this value replaces the index 1 that init selected on the same combo
		// box.
		txtPrintCompletedItems.setValue(false);		
		txtSONumber.setText(parent.vo.getSalesOrderNumber());
		txtLanguage.setSelectedLocal(ClientContext.getLocale());

		// Each key maps a print option to the control that holds its setting; the
		// customer-instruction option is registered even when init left its control off the pane.
		addPrintOption("PRINT_MPN", txtPrintMPN);
		addPrintOption("PRINT_MFG", txtPrintMFG);
		addPrintOption("PRINT_INCOTERMDESCRIPTION", txtPrintIncotermDescription);
		addPrintOption("PRINT_TRANSITTIME", txtPrintTransitTime);
		addPrintOption("PRINT_COMPLETEDITEMS", txtPrintCompletedItems);
		addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
		addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS", txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
        addPrintOption("PRINT_CUSTOMERINSTRUCTION", txtPrintCustomerInstructions);
	}

	@Override
    protected String getID()
	{
		return "SOPICKLIST";
	}


	private void init()
	{
		setLayout(layout);
		lbSONumber.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.SONumber"));
		lbLanguage.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.Language"));
		lbPrintMFG.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintMFR"));
		txtPrintMPN.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.AndMPN"));
		lbPrintIncotermDescription.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintIncotermDescription"));
		lbPrintTransitTime.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintTransitTime"));
		lbPrintCompletedItems.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintCompletedItems"));	
		lbAcknowledgmentRequired.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.AcknowledgmentRequired"));
		lbCertificateRequired.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.CertificateofConformanceRequired"));
		lbPrintComments.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintComments"));
		lbPrintPrivateNotes.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintPrivateNotes"));
		lbCustomerInstruction.setText(WareHouseUtil.getString("PickListForSOPrintSettingPane.PrintInstructions"));

		txtPrintCompletedItems.setSelectedIndex(1);


		// Controls are added as label, control pairs; mfgPane takes the label slot of the
		// manufacturer row.
		add(lbSONumber);
		add(txtSONumber);
		add(lbLanguage);
		add(txtLanguage);
		add(mfgPane);
		mfgPane.add(lbPrintMFG);
		mfgPane.add(txtPrintMPN);
		add(txtPrintMFG);
		add(lbPrintIncotermDescription);
		add(txtPrintIncotermDescription);
		add(lbPrintTransitTime);
		add(txtPrintTransitTime);
		add(lbPrintCompletedItems);
		add(txtPrintCompletedItems);
		add(lbAcknowledgmentRequired);
		add(txtAcknowledgmentRequired);
		add(lbCertificateRequired);
		add(txtCertificateRequired);
        add(lbPrintComments);
        add(txtPrintComments);
        add(lbPrintPrivateNotes);
        add(txtPrintPrivateNotes);
        try
        {
            // Fetched from the server while the pane is built; if the call throws
            // ServerActionException, the stack trace is printed, the customer-instruction row is
            // left out and construction carries on.
            CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
            if (vo.isCustomerInstruction())
            {
                add(lbCustomerInstruction);
                add(txtPrintCustomerInstructions);
            }
            
        }
        catch (ServerActionException e)
        {
            e.printStackTrace();
        }
	}

	// Checks the sales order number in this panel and loads the order into data.
	// If the sales order does not exist, CommonUI.showMessage() is invoked and false is returned.
	@Override
    public boolean checkInputAndGetData() throws Exception
	{
		// Runs on this pane's text fields before the order number is read for the comparison and
		// the lookup.
		ClientUtil.trimWindowTextFields(this);
		// Case is ignored: if the parent holds order "SO100" and the field reads "so100", the
		// parent's vo is reused without a server call.
		if(parent.vo.getSalesOrderNumber().equalsIgnoreCase(txtSONumber.getText()))
		{
			data = parent.vo;
			return true;
		}else
		{
			// Any other number is looked up on the server; exceptions from the lookup reach the
			// caller because the method declares throws Exception.
			data = SalesServerActionManager.getInstance().getSalesOrderById(txtSONumber.getText());
			if(data != null)
				return true;
			// A null result means the order was not found; the message joins two localized
			// fragments around the typed number, and data stays null.
			CommonUI.showMessage(this, WareHouseUtil.getString("PickListForSOPrintSettingPane.SO")+" "+txtSONumber.getText()+" "+WareHouseUtil.getString("PickListForSOPrintSettingPane.doesnotexist"));
			return false;
		}
	}
	@Override
    public String getPrintFileName()
	{
		// The order number as currently typed becomes the print file name, whether or not
		// checkInputAndGetData has accepted it.
		return txtSONumber.getText();
	}
	@Override
    public Locale getSelectedLocale(){
		// Locale chosen in the language box, which the constructor sets to the client's locale.
		return txtLanguage.getSelectedLocale();
	}

	@Override
    public String getPrintDialogTitle(){
		return WareHouseUtil.getString("PickListForSOPrintSettingPane.SalesOrderPickListPrint");
	}
}

/*
 * Builds the print-options form for sales orders in one of two modes. The single-order constructor
 * fills an order-number field from the parent screen and registers each option control under a
 * fixed key with the base pane. The list constructor leaves out the number field and registers no
 * options. Both run init, which adds label and control pairs, with some rows depending on company
 * settings. checkInputAndGetData then sets the inherited data to the fetched order or to the
 * collection, and the file name and dialog title follow the same mode.
 */
package bb.gui.sales.so;

import bb.common.CompanyVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.GeneralUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.PrintCompletedItemsComboBox;
import bb.gui.swing.PrintMFGComboBox;
import bb.gui.swing.PrintOverallComboBox;
import bb.gui.swing.TableLayout;
import bb.gui.swing.YesNoComboBox;

import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SalesOrderPrintSettingPane extends PrintSettingPane {
    TableLayout layout = new TableLayout();
    
    JLabel lbSONumber = new JLabel();
    JLabel lbLanguage = new JLabel();
    
    JLabel lbPrintMFG = new JLabel();
    /**
     * Starts checked and is handed to txtPrintMFG below, so it must be declared first: field
     * initializers run in textual order, and a later declaration would pass null.
     */
    JCheckBox txtPrintMPN = new JCheckBox("", true);
    
    JLabel lbPrintIncotermDescription = new JLabel();
    JLabel lbPrintTransitTime = new JLabel();
    JLabel lbOverall = new JLabel();
    JLabel lbPrintCompletedItems = new JLabel();
    JLabel lbAcknowledgmentRequired = new JLabel();
    JLabel lbCertificateRequired = new JLabel();
    JLabel lbPrintComments = new JLabel();
    JLabel lbPrintPrivateNotes = new JLabel();
    JLabel lbPrintBoilerplate = new JLabel();
    JLabel lbPrintTerms = new JLabel();
    JLabel lbPrintTraceable = new JLabel();    
    JLabel lbPrintCustomerInstruct = new JLabel();
    
    // left-aligned row holding the MFR label and the MPN checkbox, no gaps
    JPanel mfgPane = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    
    JTextField txtSONumber = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    
    PrintMFGComboBox txtPrintMFG = new PrintMFGComboBox(false, txtPrintMPN);

    YesNoComboBox txtPrintIncotermDescription = new YesNoComboBox(false);
    YesNoComboBox txtPrintTransitTime = new YesNoComboBox(false);
    PrintOverallComboBox txtOverall = new PrintOverallComboBox();
    PrintCompletedItemsComboBox txtPrintCompletedItems = new PrintCompletedItemsComboBox();
    YesNoComboBox txtAcknowledgmentRequired = new YesNoComboBox(false);
    YesNoComboBox txtCertificateRequired = new YesNoComboBox(false);
    YesNoComboBox txtPrintComments = new YesNoComboBox();
    YesNoComboBox txtPrintPrivateNotes = new YesNoComboBox(false);
    YesNoComboBox txtPrintBoilerplate = new YesNoComboBox();
    
    YesNoComboBox txtPrintTerms = new YesNoComboBox(false);
    YesNoComboBox txtPrintTraceable = new YesNoComboBox(false);
    
    /**
     * Its label text comes from a purchasing resource key and is set here rather than in init.
     */
    JLabel lbPrintCO = new JLabel(PurchasingUtil.getString("PurchaseOrderPrintSettingPane.PrintChangeOrder"));
    YesNoComboBox txtPrintCO = new YesNoComboBox(true);

    YesNoComboBox txtPrintApprovalComment = new YesNoComboBox(true);
    
    YesNoComboBox txtPrintTotalDiscount = new YesNoComboBox(false);
    
    YesNoComboBox txtPrintHSCode = new YesNoComboBox(false);
    
    /**
     * Set only by the single-order constructor, which reads the order number from it; stays null
     * in list mode.
     */
    SalesOrderUI parent;
    /**
     * Must be true before init runs in list mode, because init reads it to decide whether to add
     * the order-number row.
     */
    boolean isPrintList = false;
    /**
     * Holds the selected orders in list mode only; checkInputAndGetData hands it over as the print
     * data.
     */
    Collection soNumbers;
    
    YesNoComboBox txtPrintCancelledItem = new YesNoComboBox(false);
    YesNoComboBox txtPrintCustomerInstruction = new YesNoComboBox(false);
    
    public SalesOrderPrintSettingPane(SalesOrderUI parent) {
        super(true);
        this.parent = parent;
        // Runs before the fields are filled in; the constructor then sets the number from the
        // parent's order and the language to the client locale.
        init();
        txtSONumber.setText(parent.vo.getSalesOrderNumber());
        txtLanguage.setSelectedLocal(ClientContext.getLocale());

        // Each control is keyed for the base pane, including controls init may not have added
        // (customer instruction and HS code), so their values are registered even when hidden.
        addPrintOption("PRINT_CO", txtPrintCO);
        addPrintOption("PRINT_MPN", txtPrintMPN);
        addPrintOption("PRINT_MFG", txtPrintMFG);
        addPrintOption("PRINT_INCOTERMDESCRIPTION", txtPrintIncotermDescription);
        addPrintOption("PRINT_TRANSITTIME", txtPrintTransitTime);
        addPrintOption("PRINT_OVERALL", txtOverall);
        addPrintOption("PRINT_COMPLETEDITEMS", txtPrintCompletedItems);
        addPrintOption("PRINT_ACKNOWLEDGMENT", txtAcknowledgmentRequired);
        addPrintOption("PRINT_CERTIFICATE", txtCertificateRequired);
        addPrintOption("PRINT_COMMENTS", txtPrintComments);
        addPrintOption("PRINT_PRIVATENOTES", txtPrintPrivateNotes);
        addPrintOption("PRINT_BOILERPLATE", txtPrintBoilerplate);
        addPrintOption("PRINT_CUSTOMERINSTRUCTION", txtPrintCustomerInstruction);
        addPrintOption("PRINT_TERMS", txtPrintTerms);
        addPrintOption("PRINT_TRACEABLE", txtPrintTraceable);
        addPrintOption("PRINT_APPROVAL_COMMENT", txtPrintApprovalComment);
        
        addPrintOption("PRINT_TOTAL_DISCOUNT", txtPrintTotalDiscount);

        addPrintOption("PRINT_HS_CODE", txtPrintHSCode);
        
        addPrintOption("PRINT_CANCELLED_ITEM", txtPrintCancelledItem);
    }

    protected String getID()
    {
        return "SO" ;
    }
    
    /**
     * List mode uses the no-argument superclass constructor and registers no print options, so
     * only layout and language are set up.
     */
    public SalesOrderPrintSettingPane(Collection soNumbers) {
        // Set before init so the order-number row is skipped.
        this.isPrintList = true;
        this.soNumbers = soNumbers;
        init();
        txtLanguage.setSelectedLocal(ClientContext.getLocale());
        
    }
    
    private void init() {

        // Components are added below as label then control pairs, and the add order fixes the
        // order of rows.
        setLayout(layout);

        lbSONumber.setText(SalesUtil.getString("SalesOrderUI.SONumber"));
        lbLanguage.setText(SalesUtil.getString("SalesOrderUI.Language"));
        lbPrintMFG.setText(SalesUtil.getString("SalesOrderUI.PrintMFR"));
        txtPrintMPN.setText(SalesUtil.getString("SalesOrderUI.AndMPN"));
        lbPrintIncotermDescription.setText(SalesUtil.getString("SalesOrderUI.PrintIncotermDescription"));
        lbPrintTransitTime.setText(SalesUtil.getString("SalesOrderUI.PrintTransitTime"));
        lbOverall.setText(SalesUtil.getString("SalesOrderUI.OverallLineitemDISCOUNTS"));
        lbPrintCompletedItems.setText(SalesUtil.getString("SalesOrderUI.PrintCompletedItems"));
        lbAcknowledgmentRequired.setText(SalesUtil.getString("SalesOrderUI.AcknowledgmentRequired"));
        lbCertificateRequired.setText(SalesUtil.getString("SalesOrderUI.CertificateofConformanceRequired"));
        lbPrintComments.setText(SalesUtil.getString("SalesOrderUI.PrintComments"));
        lbPrintPrivateNotes.setText(SalesUtil.getString("SalesOrderUI.PrintPrivateNotes"));
        lbPrintBoilerplate.setText(SalesUtil.getString("SalesOrderUI.PrintBoilerplate"));
        lbPrintTraceable.setText(SalesUtil.getString("SalesOrderUI.PrintTraceable"));
        lbPrintTerms.setText(SalesUtil.getString("SalesOrderUI.PrintTerms"));
        lbPrintCustomerInstruct.setText(SalesUtil.getString("SalesOrderUI.CusInstruct"));
        
        if (!isPrintList) {
            add(lbSONumber);
            add(txtSONumber);
        }
        
        add(lbLanguage);
        add(txtLanguage);
        
        add(lbPrintCO);
        add(txtPrintCO);

        // The panel takes the label slot of this pair, putting the MFR label and the MPN checkbox
        // side by side, with txtPrintMFG as the control.
        add(mfgPane);
        mfgPane.add(lbPrintMFG);
        mfgPane.add(txtPrintMPN);
        add(txtPrintMFG);
        
        add(lbPrintIncotermDescription);
        add(txtPrintIncotermDescription);
        
        add(lbPrintTransitTime);
        add(txtPrintTransitTime);
        
        add(lbOverall);
        add(txtOverall);
        
        add(new JLabel(SalesUtil.getString("SalesOrderPrintSettingPane.PrintTotalDiscount")));
        add(txtPrintTotalDiscount);
        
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
        
        add(lbPrintBoilerplate);
        add(txtPrintBoilerplate);
        
        // The customer-instruction row appears only when the company settings enable it; if the
        // server call fails, the trace is printed, the row is left out and the rest of the form is
        // still built.
        try {
            CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();

            if (vo.isCustomerInstruction()) {
                add(lbPrintCustomerInstruct);
                add(txtPrintCustomerInstruction);
            }
        } catch (ServerActionException e) {
            e.printStackTrace();
        }
               
        add(lbPrintTerms);
        add(txtPrintTerms);
        
        add(lbPrintTraceable);
        add(txtPrintTraceable);
        
        add(new JLabel(SalesUtil.getString("SalesOrderPrintSettingPane.PrintApprovalComment")));
        add(txtPrintApprovalComment);
        
        // When HS codes are not shown, the control is forced to false so a hidden row cannot carry
        // a yes.
        if (CompanySettingsUtil.getCompanySettingBooleanValue("showHSCode")) {
            add(new JLabel(SalesUtil.getString("SalesOrderPrintSettingPane.PrintHSCode")));
            add(txtPrintHSCode);
        } else {
            txtPrintHSCode.setValue(false);
        }
        
        add(new JLabel(GeneralUtil.getString("PrintSettingPane.PrintCancelledItem")));
        add(txtPrintCancelledItem);
    }
    
    /**
     * Single mode trims the window's text fields, then looks the order up by number: found means
     * data is the order and true, missing means a message naming the number and false. List mode
     * assigns the collection even when it is null or empty, then returns false with a prompt in
     * those cases; for example an empty selection leaves data as that empty collection.
     */
    public boolean checkInputAndGetData() throws Exception {
        
        if (!isPrintList) {
            ClientUtil.trimWindowTextFields(this);
            data = SalesServerActionManager.getInstance().getSalesOrderById(txtSONumber.getText());
            if (data != null) {
                return true;
            } else {
                CommonUI.showMessage(this,
                        SalesUtil.getString("SalesOrderPrintSettingPane.sodoesnotexist", txtSONumber.getText()));
                return false;        
            }
        } else {
            data = soNumbers;
            if (soNumbers != null && soNumbers.size()>0) {
                return true;
            } else {
                CommonUI.showMessage(this,
                        SalesUtil.getString("SalesOrderUI.PleaseselectsomeSOsfirst"));
                return false;
            }
        }
    }      

    /**
     * List mode uses a fixed name; single mode uses the order number as it stands in the field,
     * trimmed if checkInputAndGetData ran first.
     */
    public String getPrintFileName() {
        if (isPrintList)
            return "My_SO_Print_List";
        return txtSONumber.getText();
    }

    /**
     * Starts as the client locale set in either constructor, unless the user picks another
     * language.
     */
    public Locale getSelectedLocale() {
        return txtLanguage.getSelectedLocale();
    }

    /**
     * The title follows the mode chosen by the constructor used.
     */
    public String getPrintDialogTitle() {
        if (isPrintList)
            return SalesUtil.getString("SalesOrderPrintSettingPane.SalesOrderPrintList");
        else
            return SalesUtil.getString("SalesOrderPrintSettingPane.SalesOrderPrint");
    }
    
    
}

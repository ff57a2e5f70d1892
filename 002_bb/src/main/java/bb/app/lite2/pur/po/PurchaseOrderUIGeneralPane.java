/*
 * Builds the read-only "general" tab of a purchase order screen. A titled grid of label/field
 * pairs sits at the top, the vendor address pane is below it, and the order item table fills the
 * remaining space. Captions come from PurchasingUtil.getString keys. The prepay picker is an
 * inline BrowserPane subclass: the text it is given decides both how it looks and what its button
 * does. The components are package-private fields, so other classes in this package can read and
 * fill them. This class only creates and arranges them.
 */
package bb.app.lite2.pur.po;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.base.OrderAddressPane;
import bb.gui.base.TermBrowserPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ChageOrderDisplayPane;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PurchaseOrderUIGeneralPane extends JPanel
{

    /**
     * Owning purchase order screen; assigned in the constructor before init() runs.
     */
    PurchaseOrderUI ui = null;
    PurchaseOrderUITablePane lowerPane = new PurchaseOrderUITablePane(ui);
    /**
     * Address pane built for the vendor address type; init() gives it its title and puts it under
     * the grid.
     */
    OrderAddressPane vendorPane = new OrderAddressPane(Constant.CVAddressType.VENDOR);
    JPanel centerPane = new JPanel();
    JPanel topPane = new JPanel();
    
    JLabel lbCurrency = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Currency"));
    JTextField txtCurrency = new DisplayTextField();
    JLabel lbLanguage = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Language"));
    LanguageTextField txtLanguage = new LanguageTextField();
    JTextField txtContact = new DisplayTextField();
    JLabel lbContact = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Contact"));
    TableLayout leftPaneLayout1 = new TableLayout(2, 0);
    JLabel lbDebitAccount = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.DebitAccount"));
    /**
     * Debit account picker, placed in the right-most column of the grid by init().
     */
    CompanyUnitAccountBrowserPane txtChartOfAccount =new CompanyUnitAccountBrowserPane();
    JPanel upperPane = new JPanel();
    JTextField txtRequester = new DisplayTextField();
    JTextField txtApprovedDate = new DisplayTextField();
    JLabel lbChangeOrder = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ChangeOrder"));
    JLabel lbRequester = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Requester"));
    JLabel lbApprovedBy = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ApprovedBy"));
    JLabel lbBuy = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Buyer"));
    JTextField txtBuyer = new DisplayTextField();
    JTextField txtProject = new DisplayTextField();
    ChageOrderDisplayPane txtChangeOrder = new ChageOrderDisplayPane();
    JLabel lbApprovedDate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ApprovedDate"));
    JTextField txtApprovedBy = new DisplayTextField();
    JLabel lbProject = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Project"));
    JPanel infoPane = new JPanel();
    JLabel lbTerms = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Terms"));
    TermBrowserPane txtTerms = new TermBrowserPane();
    JLabel lbPO = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PO"));
    JLabel lbVendorSO = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.VendorSO"));
    JTextField txtPONumber = new DisplayTextField();
    JTextField txVendortSo = new DisplayTextField();
    JLabel lbPOStatus = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.POStatus"));
    JLabel lbHold = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.POHold"));
    BooleanTextField txtHold = new BooleanTextField();
    BorderLayout borderLayout3 = new BorderLayout();
    JTextField txtDate = new DisplayTextField();
    JLabel lbPODate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PODate"));
    JPanel itemPane = new JPanel();
    CommentNotePane commentsPane = new CommentNotePane("PurchaseOrderBP.xml", true);
    StatusPane statusPane = new StatusPane();
    JLabel lbContractDate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.ContractDate"));
    JTextField txtContractDate = new DisplayTextField();
    JLabel lbRelateDoc = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.RelateDoc"));
    JTextField txtRelateDoc = new DisplayTextField();

    JLabel lbPrepay = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Prepay"));
    JLabel lbApPrepayApply = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.APPrepayApply"));
    JTextField txtApPrepayApply = new DisplayTextField();
    JTextField txtPrepay = new DisplayTextField();
    JLabel lbMakeApp = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.APP"));
	
    JPanel coslPane=new JPanel();
    JLabel lbPORequestNumber = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PORequestNumber"));
    JTextField txtPORequestNumber = new DisplayTextField();
    JLabel lbBudgetAmount = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.BudgetAmount"));
    JTextField txtBudgetAmount = new DisplayTextField();
    JLabel lbPurchaseMethod = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PurchaseMethod"));
    JTextField txtPurchaseMethod = new DisplayTextField();
    JLabel lbType = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Type"));
    JTextField txtType = new DisplayTextField();
    JLabel lbSubmitDate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.SubmitDate"));
    JTextField txtSubmitDate = new DisplayTextField();	
    

    /**
     * Caption shown in the prepay picker when no prepay exists. Declared above makePrepay so field
     * initialization, which runs in textual order, has already set it when the anonymous pane is
     * built.
     */
    private String MAKE_APP = PurchasingUtil.getString("PurchaseOrderUIGeneralPane.MakePrepay");
    /**
     * Prepay picker. An empty value is replaced by the red MAKE_APP caption, and that caption
     * later decides whether the button creates a prepay or only browses.
     */
    BrowserPane makePrepay = new BrowserPane(true){
        @Override
        public void setText(String textFieldtext,String addTooltipText) {
            // The tooltip argument is ignored and replaced by a fixed localized hint. For example,
            // setText("", x) shows that hint, not x.
            super.setText(textFieldtext,PurchasingUtil.getString("PurchaseOrderUIGeneralPane.whenpoisopen"));
            // Null and "" are treated alike: the field shows MAKE_APP in red instead of staying
            // blank.
            if(textFieldtext==null || "".equals(textFieldtext)){
                this.getTextField().setForeground(Color.RED);
                this.getTextField().setText(MAKE_APP);
            }

        } 
        @Override
        public void addActionListener(ActionListener browserAction, ActionListener addAction) {
             // The listener is chosen once, from the text at registration time, so setText must
             // run before this call for the choice to match the current prepay. Either the
             // MAKE_APP caption or an empty field counts as "no prepay".
             if(MAKE_APP.equals(this.getText()) || "".equals(this.getText())) {
                 if(isMakeNew()==false){
                     // no prepay yet and creating is not allowed: the button only browses
                     this.getButton().addActionListener(browserAction);
                 }else{
                     this.getButton().addActionListener(addAction);
                 }
             } else {
             	// A real prepay value is shown, so the button always browses, whatever isMakeNew()
             	// returns.
             	this.getButton().addActionListener(browserAction);
             }
         }

    };
    
    /**
     * Stores the owning screen, then builds the layout. Highlighting and window setup come after
     * init() because both act on components that init() adds.
     */
    public PurchaseOrderUIGeneralPane(PurchaseOrderUI ui)
    {
        this.ui = ui;
        init();
        ClientUtil.setHighlightComponent(txtPONumber);
        ClientUtil.setupWindow(this);
    }

    /**
     * Nesting: infoPane goes NORTH and holds upperPane (the titled grid) at its top and centerPane
     * (vendor address) in its center. itemPane fills CENTER with the item table, so only the table
     * grows with the window.
     */
    private void init()
    {
        setLayout(new BorderLayout());
        centerPane.setLayout(new BorderLayout());
        topPane.setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.GeneralInformation"), new Insets(0, 10, 0, 10)));
        upperPane.setLayout(new BorderLayout());
        centerPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        upperPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        infoPane.setLayout(new BorderLayout());
        lowerPane.setBorder(BorderFactory.createEmptyBorder());
        itemPane.setLayout(new BorderLayout());
        itemPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        // A null constraint in BorderLayout places the component in CENTER.
        centerPane.add(vendorPane, null);
        infoPane.add(centerPane, BorderLayout.CENTER);
        // The grid has 8 columns in label/field pairs (labels in even columns 0,2,4,6 and fields
        // in odd columns) and 10 rows, with a 5-pixel horizontal gap and no vertical gap.
        // Constraints read "column,row".
        topPane.setLayout(new TableLayoutEx(new double[] {-2,-1,-2,-1,-2,-1,-2,-1}, new double[] {-2,-2,-2,-2,-2,-2,-2,-2,-2,-2}, 5, 0));
        

        /* left */
        topPane.add(lbPO, "0,0");
        
        // The first pair of columns holds rows 0–4: PO number, date, prepay, the prepay picker and
        // the AP prepay application.
        topPane.add(txtPONumber,  "1,0");
        topPane.add(lbPODate, "0,1");
        topPane.add(txtDate, "1,1");
        topPane.add(lbPrepay,  "0,2");
        topPane.add(txtPrepay,   "1,2");
        topPane.add(lbMakeApp,"0,3");
        topPane.add(makePrepay, "1,3");
        topPane.add(lbApPrepayApply,  "0,4");
        topPane.add(txtApPrepayApply, "1,4");
           

        /* right */
        topPane.add(lbContact,  "2,0");
        // Columns 2–3 hold rows 0–3: contact, related document, vendor SO and buyer.
        topPane.add(txtContact,     "3,0");
        
        topPane.add(lbRelateDoc,                    "2,1");
        topPane.add(txtRelateDoc,                   "3,1");
    
        topPane.add(lbVendorSO,       "2,2");
        topPane.add(txVendortSo,               "3,2");
        
        topPane.add(lbBuy,  "2,3");
        topPane.add(txtBuyer,     "3,3");
        
        // Columns 4–5 hold rows 0–3: contract date, approver, approval date and terms picker.
        topPane.add(lbContractDate,  "4,0");
        topPane.add(txtContractDate,   "5,0");
        
        topPane.add(lbApprovedBy,  "4,1");
        topPane.add(txtApprovedBy,      "5,1");    	
        

        topPane.add(lbApprovedDate,     "4,2");
        topPane.add(txtApprovedDate,         "5,2");
        topPane.add(lbTerms,  "4,3");
        topPane.add(txtTerms,     "5,3");

        /* right-up */
        int i = 0;
        
        // Columns 6–7 use a running row counter, so a pair can be inserted or reordered without
        // renumbering the rows below it.
        topPane.add(lbPOStatus,    "6,"+i);
        topPane.add(statusPane,  "7,"+i);
        i++;
        topPane.add(lbLanguage, "6,"+i);
        topPane.add(txtLanguage,"7,"+i);
        i++;        
        topPane.add(lbCurrency, "6,"+i);
        topPane.add(txtCurrency,    "7,"+i);
        i++;        
        topPane.add(lbDebitAccount, "6,"+i);
        topPane.add(txtChartOfAccount,   "7,"+i);
        i++;  
        
        // Adding the inner panes after their contents are in place, then calling revalidate(),
        // makes the layout recompute with every component present.
        add(itemPane,  BorderLayout.CENTER);
        itemPane.add(lowerPane, BorderLayout.CENTER);
        upperPane.add(topPane,  BorderLayout.CENTER);
        add(infoPane, BorderLayout.NORTH);
        infoPane.add(upperPane, BorderLayout.NORTH);
        // The vendor pane's title is set here rather than at construction.
        vendorPane.setTitle(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.TitleVendor"));
        revalidate();
    }

  

}

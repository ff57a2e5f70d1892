/*
 * Edits the header of a request for quote in three equal columns: number, date, status and
 * approval fields on the left; contact, respond-by date, vendor and buyer in the middle; language,
 * currency, terms and debit account on the right. The constructor fills the widgets from the RFQ
 * object, and beforeLeave validates vendor and currency before copying the editable fields back
 * into that same object. The status choices offered depend on the status the RFQ has when the pane
 * is built. A browser button opens the RFQ by its number, and the help key is picked from the
 * number's prefix.
 */
package bb.app.lite2.pur.rfq;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.help.HelpTarget;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * UpdateStep supplies the cancel, finish and leave hooks called around this page; HelpTarget
 * supplies getHelpKey.
 */
public class UWRfqOverviewPane extends JPanel implements UpdateStep,HelpTarget {
    /**
     * init sets this grid to three columns with a 10-pixel gap, one column each for the left,
     * middle and right panes.
     */
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel();
    JPanel midPane = new JPanel(new TableLayout(10, 0));
    JPanel rightPane = new JPanel(new TableLayout(10, 0));
    TableLayout leftPaneLayout = new TableLayout(10, 0);
    JLabel jLabel1 = new JLabel();
    DisplayTextField txtRfqNumber = new DisplayTextField(true);
    GeneralStatusComboBox txtStatus = new GeneralStatusComboBox();
    JLabel jLabel2 = new JLabel();
    JTextField txtRfqDate = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField txtContact = new JTextField();
    JLabel jLabel6 = new JLabel();
    /**
     * The vendor picker is restricted to VENDOR addresses; beforeLeave validates its text field
     * against the name field.
     */
    AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true,Constant.CVAddressType.VENDOR);
    JTextField txtVendorName = new JTextField();
    JLabel jLabel9 = new JLabel();
    JLabel lbRespondBy = new JLabel(PurchasingUtil.getString("RfqUIGeneralPane.RespondBy"));
    JDatePicker txtRespondBy = new JDatePicker();
    RequestForQuoteVO vo = null;
    JTextField txtReviewed = new JTextField();
    JLabel jLabel13 = new JLabel();
    JTextField txtReviewedBy = new JTextField();
    JLabel jLabel14 = new JLabel();
    CustomerVendorAddressVO cv = null;
    JPanel RfqNumberPane = new JPanel(new BorderLayout());
    BrowserButton btnRfq  = new BrowserButton();
    JTextField txtBuyer = new JTextField();
    LanguageComboBox txtLanguage = new LanguageComboBox();
    CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
    
    TermsBrowsePane txtTerms = new TermsBrowsePane();

    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();

    public UWRfqOverviewPane(RequestForQuoteVO vo) {
        if(vo != null)
        {
            // Status matching ignores case; the current status is listed first, and a
            // DefaultComboBoxModel built from an array selects its first element, so the current
            // status stays selected. For example OPEN offers OPEN then CLOSED. Any other status
            // keeps the combo box's own model.
            if(vo.getStatus().equalsIgnoreCase("NOT APPROVED"))
            {
                txtStatus.setModel(new DefaultComboBoxModel(new String[]{"NOT APPROVED","CLOSED"}));
            }
            if(vo.getStatus().equalsIgnoreCase("OPEN"))
            {
                txtStatus.setModel(new DefaultComboBoxModel(new String[]{"OPEN","CLOSED"}));
            }
            if(vo.getStatus().equalsIgnoreCase("CLOSED"))
            {
                txtStatus.setModel(new DefaultComboBoxModel(new String[]{"CLOSED","OPEN"}));
            }
        }
        // vo is assigned only after init; the RFQ browser listener added there reads the field
        // when clicked, so the later assignment is still seen.
        init();
        this.vo = vo;
        if(vo != null) {
            txtVendorID.setText(vo.getVendorId());
            // The vendor name is blank when the RFQ has no vendor address information.
            txtVendorName.setText(vo.getVendorAddressInfo() != null ? vo.getVendorAddressInfo().getName() : "");
            txtContact.setText(vo.getContact());
            txtRfqNumber.setText(vo.getRequestForQuoteNumber());
            // The RFQ date and approval date are display-only text formatted in local form; they
            // are never copied back in beforeLeave.
            txtRfqDate.setText(ClientUtil.getDateLocalString(vo.getRfqDate()));
            txtRespondBy.setSelectedDate(vo.getPleaseRespondBy());
            txtReviewed.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate()));
            txtReviewedBy.setText(vo.getApprovedBy());
            // The company unit is set before the account so the pick pane has its unit when the
            // account is applied.
            txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
            txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
            txtCurrency.setSelectedItem(vo.getCurrency());
            txtLanguage.setSelectedItem(vo.getLanguage());
            txtBuyer.setText(vo.getBuyer());
            txtTerms.setText(vo.getTerms());

        }
           

    }
    private void init() {
        layout.setColumns(3);
        layout.setHgap(10);
        this.setLayout(layout);
        leftPane.setLayout(leftPaneLayout);
        jLabel1.setText(PurchasingUtil.getString("RfqUIGeneralPane.RFQ"));
        txtRfqNumber.setEditable(false);
        jLabel2.setText(PurchasingUtil.getString("UWRfqOverviewPane.Status"));
        jLabel4.setText(PurchasingUtil.getString("RfqUIGeneralPane.RFQDate"));
        jLabel6.setText(PurchasingUtil.getString("UWRfqOverviewPane.Contact"));
        txtVendorName.setEditable(false);
        jLabel9.setText(PurchasingUtil.getString("UWRfqOverviewPane.VendorID"));
        txtReviewed.setEditable(false);
        jLabel13.setText(PurchasingUtil.getString("UWRfqGeneralPane.Approved"));
        txtReviewedBy.setEditable(false);
        jLabel14.setText(PurchasingUtil.getString("UWRfqGeneralPane.ApprovedBy"));
        txtRfqDate.setEditable(false);
        this.add(leftPane, null);
        this.add(midPane, null);
        this.add(rightPane, null);
        leftPane.add(jLabel1, null);
        RfqNumberPane.add(txtRfqNumber, BorderLayout.CENTER);
        RfqNumberPane.add(btnRfq,BorderLayout.EAST);
        leftPane.add(RfqNumberPane, null);
        leftPane.add(jLabel4, null);
        leftPane.add(txtRfqDate, null);
        leftPane.add(jLabel2, null);
        leftPane.add(txtStatus, null);
        leftPane.add(jLabel13, null);
        leftPane.add(txtReviewed, null);
        leftPane.add(jLabel14, null);
        leftPane.add(txtReviewedBy, null);
        midPane.add(jLabel6, null);
        midPane.add(txtContact, null);
        midPane.add(lbRespondBy, null);
        midPane.add(txtRespondBy,  null);
        midPane.add(jLabel9, null);
        midPane.add(txtVendorID, null);
        midPane.add(new JLabel(PurchasingUtil.getString("UWRfqOverviewPane.VendorName")), null);
        midPane.add(txtVendorName, null);
        midPane.add(new JLabel(PurchasingUtil.getString("UWRfqGeneralPane.Buyer")));
        midPane.add(txtBuyer);
        rightPane.add(new JLabel(PurchasingUtil.getString("UWRfqGeneralPane.Language")));
        rightPane.add(txtLanguage);
        rightPane.add(new JLabel(PurchasingUtil.getString("UWRfqGeneralPane.Currency")));
        rightPane.add(txtCurrency);

        rightPane.add(new JLabel(PurchasingUtil.getString("UWRfqGeneralPane.Terms")));
        rightPane.add(txtTerms);

        rightPane.add(new JLabel(PurchasingUtil.getString("UWRfqGeneralPane.DebitAccount")));
        rightPane.add(txtChartOfAccount);
        btnRfq.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                // Opens the RFQ whose number this pane holds, with this pane as the parent
                // component.
                RfqActionManager.showRfq(UWRfqOverviewPane.this,vo.getRequestForQuoteNumber());
            }
        
        });
    }
    public void afterActive() {
    }

    public boolean beforeCancel() {
        // Cancel proceeds only when the warning dialog returns 0, its first option; any other
        // answer keeps the page open.
        int answer = CommonUI.showCancelWarningMessage(this);
        return answer == 0;
    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        if(vo == null)
        {
            // Without an RFQ the header text is formatted with an empty number.
            return PurchasingUtil.getString("UWRfqOverviewPane.HeaderDescription","");
        }
        return PurchasingUtil.getString("UWRfqOverviewPane.HeaderDescription",vo.getRequestForQuoteNumber());
    }

    public String getTitle() {
        return PurchasingUtil.getString("UWRfqOverviewPane.ReturnText");
    }
    public void doHelp() {

    }
    public boolean isCancelable() {

        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        // The company id is fetched from the server on every leave, even when vo is null and it
        // goes unused.
        String id = CompanySettingServerActionManager.getInstance().getCompanyId();
        if(vo != null)
        {
            // checkName gets vo and the property name "vendorId" along with the vendor field and
            // name field; a false result stops the page from being left before any field is
            // copied.
            if(!CVAddressActionManager.checkName(this,
                                                 PurchasingUtil.getString("UWRfqOverviewPane.VendorID"),
                                                 txtVendorID.getTxtTextField(),
                                                 Constant.CVAddressType.VENDOR,
                                                 vo,
                                                 "vendorId",
                                                 txtVendorName))
            {
                return false;
            }
            // Concatenating with "" turns a null selection into "null", so a null selection is
            // tested separately before the empty-string test.
            if(txtCurrency.getSelectedItem() == null || ("" +  txtCurrency.getSelectedItem()).equals(""))
            {
                CommonUI.showMessage(this, PurchasingUtil.getString("UWRfqGeneralPane.CurrencyRequired"));
                txtCurrency.requestFocus();
                return  false;
            }
            // Ship-to and bill-to are both overwritten with the company's own id on every
            // successful leave, whatever they held before.
            vo.setShipToId(id);
            vo.setBillToId(id);
            // Status, language and currency are stored as the toString of the selected combo
            // entries; the currency check above has already ruled out a null or empty currency.
            vo.setStatus(txtStatus.getSelectedItem().toString());
            vo.setContact(txtContact.getText());
            vo.setPleaseRespondBy(txtRespondBy.getSelectedDate());
            vo.setBuyer(txtBuyer.getText());
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(txtChartOfAccount.getText());
            vo.setLanguage(txtLanguage.getSelectedItem().toString());
            vo.setCurrency(txtCurrency.getSelectedItem().toString());
            vo.setTerms(txtTerms.getText());
        }
        return true;
    }

    public String getHelpKey() {
        // The prefix test is done on the upper-cased number, so "mrfq12" and "MRFQ12" both give
        // "MRfqOverview"; every other number gives "RfqOverview".
        if(vo.getRequestForQuoteNumber().toUpperCase().startsWith("MRFQ"))
            return "MRfqOverview";

        return "RfqOverview";
    }
}

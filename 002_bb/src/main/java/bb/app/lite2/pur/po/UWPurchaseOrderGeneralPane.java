/*
 * Shows a purchase order's header fields as one step of a multi-step update: the first three
 * columns of the pane, and the COSL-only fields when that setting is on. The constructor lays out
 * every component in init, then fills them from the PurchaseOrderVO in setVO. That VO stays in the
 * vo field and is edited in place. beforeLeave trims the text fields, then validates vendor,
 * currency, exchange rate and budget amount. It writes the edited values back into the VO and
 * returns false on the first failed check.
 */
package bb.app.lite2.pur.po;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.PurchaseOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStepPane;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.lang.NumberUtils;

public class  UWPurchaseOrderGeneralPane  extends UpdateStepPane{
   
    JLabel lbBuyer = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Buyer"));
    JTextField txtBuyer=new JTextField();
    
    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
    JLabel lbDebitAccount = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.DebitAccount"));
    
    LanguageComboBox txtLanguage=new LanguageComboBox();
    JLabel lbLanguage=new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Language"));
    
    JLabel lbCurrency = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Currency"));
    CurrencyComboBox txtCurrency = new CurrencyComboBox(false, true);
    
    JLabel lbExchangeRate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"));
    /**
     * The exchange-rate field is taken from the currency combo, not created here, so setVO writes
     * the rate into the combo's own field and beforeLeave reads it back through
     * txtCurrency.getCustomExchange().
     */
    JTextField txtExchangeRate = txtCurrency.getTxtExchangeRate();
    
    TermsBrowsePane txtTerms = new TermsBrowsePane();
    JLabel lbTerms = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Terms"));
    
    JLabel lbPrepay = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Prepay"));
    DisplayTextField txtPrepay=new DisplayTextField();
    
    JPanel plContractDate = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));
    JLabel lbContractDate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ContractDate"));
    JDatePicker txtContractDate = new JDatePicker(null);
    
    JPanel percentPane = new JPanel();
    JPanel infoPane = new JPanel();
    
    JLabel lbPORequestNumber = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PORequestNumber"));
    JTextField txtPORequestNumber=new JTextField();
    JLabel lbBudgetAmount = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.BudgetAmount"));
    JTextField txtBudgetAmount=new JTextField();
    JLabel lbPurchaseMethod = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PurchaseMethod"));
    JTextField txtPurchaseMethod=new JTextField();
    JLabel lbType = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Type"));
    JTextField txtType=new JTextField();
    JLabel lbSubmitDate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.SubmitDate"));
    JDatePicker txtSubmitDate=new JDatePicker();
    
    GridLayout layout = new GridLayout();
    JPanel leftPane = new JPanel(new TableLayout(10,0));
    JPanel midPane = new JPanel(new TableLayout(10,0));
    JPanel rightPane = new JPanel(new TableLayout(10,0));
    
    JLabel lbPONumber = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.PONumber"));
    DisplayTextField txtPONumber = new DisplayTextField(true);
    
    /**
     * This starting OPEN/CLOSED list is always replaced in setVO by a list chosen from the order's
     * current status.
     */
    GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] {"OPEN","CLOSED"});
    JLabel lbPOStatus = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.POStatus"));
    
    DisplayTextField txtPODate = new DisplayTextField();
    JLabel lbPODate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.PODate"));
    
    JTextField txtContact = new JTextField();
    JLabel lbContact = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.Contact"));
    
    AddressBrowserAndPickPane txtVendorID = new AddressBrowserAndPickPane(true, Constant.CVAddressType.VENDOR);
    JTextField txtVendorName = new JTextField();
    JLabel lbVendorName = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorName"));
    
    JLabel lbVendorID = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"));
    /**
     * Stays null until setVO runs; beforeLeave skips all checks and copying while it is null.
     */
    PurchaseOrderVO vo=null;
    
    JTextField txtReviewed = new JTextField();
    JLabel lbApproved = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ApprovedDate"));
    
    JLabel lbVendorSO = new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorSO"));
    JTextField txtSo = new JTextField();
    
    JTextField txtReviewedBy = new JTextField();
    JLabel lbApprovedBy = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ApprovedBy"));
    
    CustomerVendorAddressVO cv=null;
    
    /**
     * setVO appends " # " and the PO number, so for PO number 1001 the title ends in " # 1001".
     */
    String title = PurchasingUtil.getString("UWPurchaseOrderOverviewPane.Title");

    String descriptionKey = "UWPurchaseOrderOverviewPane.Desc";
    
    JLabel lbRelateDoc=new JLabel(PurchasingUtil.getString("UWPurchaseOrderOverviewPane.RelateDoc"));
    JTextField txtRelateDoc=new JTextField();
    
    /**
     * init must run before setVO because setVO fills and swaps models on the components init
     * creates. vo must be non-null, since setVO calls vo.getStatus() directly.
     */
    public UWPurchaseOrderGeneralPane(PurchaseOrderVO vo) {
        init();
        setVO(vo);
    }

    private void init() {
        // Three equal columns 10 pixels apart. Each column receives label/field pairs in add
        // order, so the position of an add call decides which row a field appears on.
        layout.setColumns(3);
        layout.setHgap(10);
        this.setLayout(layout);
        
        // These three fields are display-only. Vendor name comes from the vendor address or the
        // vendor check in beforeLeave, and the approval date and approver come from the VO.
        txtVendorName.setEditable(false);
        txtReviewed.setEditable(false);
        txtReviewedBy.setEditable(false);
        
        this.add(leftPane,null);
        this.add(midPane,null);
        this.add(rightPane,null);
        
        //Left Pane
        leftPane.add(lbPONumber,null);
        leftPane.add(txtPONumber,null);
        leftPane.add(lbPODate,null);
        leftPane.add(txtPODate,null);
        leftPane.add(lbPOStatus,null);
        leftPane.add(txtStatus,null);
        leftPane.add(lbApproved,null);
        leftPane.add(txtReviewed,null);
        leftPane.add(lbVendorSO,null);
        leftPane.add(txtSo,null);
        
        //Mid Pane
        midPane.add(lbApprovedBy,null);
        midPane.add(txtReviewedBy,null);
        midPane.add(lbContact,null);
        midPane.add(txtContact,null);
        midPane.add(lbVendorID,null);
        midPane.add(txtVendorID,null);
        midPane.add(lbVendorName,null);
        midPane.add(txtVendorName,null);
        midPane.add(lbRelateDoc,null);
        midPane.add(txtRelateDoc,null);
        
        // Marks vendor ID as required; the matching check in beforeLeave is
        // CVAddressActionManager.checkName.
        ClientUtil.setRequisiteLabel(lbVendorID);

        
        // Added after the first block, so buyer and prepay come below vendor SO, and debit account
        // comes below related doc.
        leftPane.add(lbBuyer,null);
        leftPane.add(txtBuyer,null);
        leftPane.add(lbPrepay,null);
        leftPane.add(txtPrepay,null);
        midPane.add(lbDebitAccount,null);
        midPane.add(txtChartOfAccount,null);
        rightPane.add(lbLanguage,null);
        rightPane.add(txtLanguage,null);
        rightPane.add(lbCurrency,null);
        rightPane.add(txtCurrency,null);
        rightPane.add(lbExchangeRate,null);
        rightPane.add(txtExchangeRate,null);
        rightPane.add(lbTerms,null);
        rightPane.add(txtTerms,null);
        rightPane.add(lbContractDate,null);
        rightPane.add(txtContractDate,null);
        // Currency is required; beforeLeave rejects an empty selection.
        ClientUtil.setRequisiteLabel(lbCurrency);
        // Extra fields shown only for COSL companies
        if(CompanySettingsUtil.isCosl(this)){
            leftPane.add(lbPORequestNumber,null);
            leftPane.add(txtPORequestNumber,null);
            leftPane.add(lbType,null);
            leftPane.add(txtType,null);
        
            midPane.add(lbBudgetAmount,null);
            midPane.add(txtBudgetAmount,null);
            midPane.add(lbPurchaseMethod,null);
            midPane.add(txtPurchaseMethod,null);
        
            rightPane.add(lbSubmitDate,null);
            rightPane.add(txtSubmitDate,null);
        }
    }

    private void setVO(PurchaseOrderVO vo){
  
        this.vo = vo;
        
        // The status combo offers the current status first plus one allowed move. NOT APPROVED
        // offers CANCELLED, CANCELLED offers NOT APPROVED, and OPEN offers CLOSED. Matching
        // ignores case, and a null status throws here.
        if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
            txtStatus.setModel(new DefaultComboBoxModel(new String[] {"NOT APPROVED","CANCELLED"}));
        } else if (vo.getStatus().equalsIgnoreCase("CANCELLED")) {
            txtStatus.setModel(new DefaultComboBoxModel(new String[] {"CANCELLED","NOT APPROVED"}));
        } else if (vo.getStatus().equalsIgnoreCase("OPEN")) {
            txtStatus.setModel(new DefaultComboBoxModel(new String[] {"OPEN","CLOSED"}));
        } else {
            // Any other status, including CLOSED, is shown as CLOSED. Its alternative is NOT
            // APPROVED when no approval date exists and OPEN otherwise, and beforeLeave stores
            // whichever item is selected.
            if (ClientUtil.isNullObject(vo.getApprovedDate())){
                txtStatus.setModel(new DefaultComboBoxModel(new String[] {"CLOSED","NOT APPROVED"}));
            }else{
                txtStatus.setModel(new DefaultComboBoxModel(new String[] {"CLOSED","OPEN"}));
            }
        }
        
        txtPONumber.setText(vo.getPurchaseOrderNumber());
        
        txtVendorID.setText(vo.getVendorId());
        
        txtContact.setText(vo.getContact());
        
        // With no vendor address info the name field is left empty.
        if (vo.getVendorAddressInfo() != null) {
            txtVendorName.setText(vo.getVendorAddressInfo().getName());
        }

        txtReviewed.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate()));
        
        txtReviewedBy.setText(vo.getApprovedBy());
        
        txtRelateDoc.setText(vo.getRelatedDoc());
        
        txtPODate.setText(vo.getPoDate());
        
        txtSo.setText(vo.getVendorSalesOrder());
        
        title += " # " + vo.getPurchaseOrderNumber();
        txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
        txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
        // The exchange rate and amounts are formatted as display strings here and parsed back in
        // beforeLeave.
        txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));
        txtCurrency.setSelectedItem(vo.getCurrency());
        txtLanguage.setSelectedItem(vo.getLanguage());
        // Besides the selected language, the combo is also handed the whole VO.
        txtLanguage.setValueObject(vo);
        txtBuyer.setText(vo.getBuyer());
        txtTerms.setText(vo.getTerms());
        
        txtPrepay.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApPrepay()));
        // Prepay is locked once the order has an AppNumber. Prepay is never copied back in
        // beforeLeave, so edits to it do not reach the VO.
        if (!ClientUtil.isNullObject(vo.getAppNumber())){
            txtPrepay.setEditable(false);
        }
        
        txtContractDate.setSelectedDate(vo.getContractDate());
        txtPORequestNumber.setText(vo.getPoRequestionNumber());
        txtBudgetAmount.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getBudgetAmount()));
        txtPurchaseMethod.setText(vo.getPurchaseMethod());
        txtType.setText(vo.getPoType());
        txtSubmitDate.setSelectedDate(vo.getSubmitDate());
    }

    @Override
    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        if (vo!=null){
            // The vendor check runs before any VO field is set, so failing it leaves the VO
            // untouched.
            if(!CVAddressActionManager.checkName(this, 
                PurchasingUtil.getString("UWPurchaseOrderOverviewPane.VendorID"), 
                txtVendorID.getTxtTextField(),
                txtVendorID.getType(), 
                vo, "VendorId", txtVendorName)){
                return false;
            }
        
            // These four values are written before the currency, rate and budget checks, so a
            // later failed check returns false with them already changed in the VO.
            vo.setVendorSalesOrder(txtSo.getText());
        
            // The status combo always holds two items from setVO, so a selection exists to
            // convert.
            vo.setStatus(txtStatus.getSelectedItem().toString());
            vo.setContact(txtContact.getText());
            vo.setRelatedDoc(txtRelateDoc.getText());
            if ("".equalsIgnoreCase(txtCurrency.getSelectedItem().toString())){
                CommonUI.showMessage(this, PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ShouldselectCurrency"));
                return false;
            }
            // Rejects a rate that does not pass the numeric check, before any currency or rate is
            // stored.
            if(!ClientUtil.isDoubleDigit(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"), txtExchangeRate, this, false, false)){
                return false;
            }
            // The budget label has its trailing colon removed so the error message reads as a
            // plain field name.
            if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.BudgetAmount")), txtBudgetAmount, this)) {
                return false;
            }
        
            vo.setBuyer(txtBuyer.getText());
        
            vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(txtChartOfAccount.getText());
        
            vo.setLanguage(txtLanguage.getSelectedItem().toString());
            vo.setCurrency(txtCurrency.getSelectedItem().toString());
        
            // The stored rate comes from the combo, which owns txtExchangeRate, rather than from
            // the field's text directly.
            vo.setExchange(txtCurrency.getCustomExchange());
        
            vo.setTerms(txtTerms.getText());
        
            vo.setContractDate(txtContractDate.getSelectedDate());
            vo.setPoRequestionNumber(txtPORequestNumber.getText());
            // The budget text already passed isDoubleDigit above and is normalised by
            // getStringNumber, then turned into a BigDecimal.
            vo.setBudgetAmount(NumberUtils.createBigDecimal(ClientUtil.getStringNumber(txtBudgetAmount.getText())));
            vo.setPurchaseMethod(txtPurchaseMethod.getText());
            vo.setPoType(txtType.getText());
            vo.setSubmitDate(txtSubmitDate.getDate());
        }
        // Also returns true when no VO was set.
        return true;
    }
}

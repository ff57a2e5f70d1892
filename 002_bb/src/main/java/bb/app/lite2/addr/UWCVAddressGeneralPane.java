/*
 * Provides one step of a customer/vendor address wizard that edits a CustomerVendorAddressVO in
 * place. The constructor copies the VO into the widgets. It then asks the server for company
 * settings, which decide whether currency is locked and whether a password row appears, and only
 * then builds the grid, because the rows depend on that outcome. beforeLeave checks currency,
 * weight unit and name, then writes the widgets back into the same VO and may clear the print
 * cache. addressType picks which VO fields the shared terms and account boxes read and write.
 */
package bb.app.lite2.addr;

import bb.common.AccountingSettingsVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.mfr.MfrAddressActionManager;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.base.WeightUnitComboBox;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.ZipBrowserPickPane;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>Description: this panel is mainly for requesting user input. </p>
 */
public class UWCVAddressGeneralPane
    extends JPanel
    implements UpdateStep {

  JLabel jLabel1 = new JLabel();
  JTextField txtCountry = new JTextField();
  JLabel jLabel2 = new JLabel();
  LanguageComboBox txtLanguange = new LanguageComboBox();
  JLabel jLabel3 = new JLabel();
  ZipBrowserPickPane txtZip = new ZipBrowserPickPane();
  JLabel jLabel4 = new JLabel();
  JTextField txtState = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField txtCity = new JTextField();
  JLabel jLabel6 = new JLabel();
  JTextField txtAddress2 = new JTextField();
  JLabel jLabel7 = new JLabel();
  JTextField txtAddress = new JTextField();
  JLabel jLabel8 = new JLabel();
  JTextField txtName = new JTextField();
  JLabel jLabel9 = new JLabel();
  JTextField txtID = new DisplayTextField(true);
  JLabel lbRemidID = new JLabel();
  JTextField txtRemidID = new JTextField();
  JLabel jLabel10 = new JLabel();
  JComboBox txtWTUnit = new WeightUnitComboBox();
  JLabel jLabel11 = new JLabel();
  JTextField txtCountryCode = new JTextField();
  JLabel jLabel12 = new JLabel();
  JTextField txtPhone = new JTextField();
  JLabel jLabel13 = new JLabel();
  JTextField txtFax = new JTextField();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JTextField txtPhone2 = new JTextField();
  JLabel jLabel16 = new JLabel();
  JTextField txtEmail = new JTextField();
  JTextField txtTaxID = new JTextField();
  CurrencyComboBox txtCurrency = new CurrencyComboBox(false);
  JLabel jLabel18 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel17 = new JLabel();
  JTextArea txtComments = new JTextArea();
  JLabel lbWebsite = new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.Website"));
  JTextField txtWebsite = new JTextField();
  /**
   * The address being edited, shared by the constructor (read) and beforeLeave (written); when
   * null, neither the fill nor the copy-back happens.
   */
  CustomerVendorAddressVO vo = null;
  /**
   * Used only to hide the zip pick button when zip codes are off; a null value leaves the button
   * visible.
   */
  AccountingSettingsVO accVO = null;
  /**
   * Its state is only read through isCreateMfg; the constructor hides it when a manufacturer
   * address with this ID already exists.
   */
  JCheckBox cbCreateMfg = new JCheckBox(AddressUtil.getString("UWCVAddressGeneralPane.CreateMfg"));
  JPasswordField txtPassword = new JPasswordField();
  JLabel lbPassword = new JLabel(AddressUtil.getString("UWCVAddressGeneralPane.Password"));

  /**
   * Chooses the extra row-5 fields and the VO setters they map to; only VENDOR and CUSTOMER get
   * that row, any other value gets nothing there.
   */
  private String addressType = Constant.CVAddressType.CUSTOMER;

  /**
   * Never placed in the layout, but its text is still loaded from and written back to the VO's
   * parent.
   */
  private AddressBrowserPickPane txtParent = new AddressBrowserPickPane(Constant.CVAddressType.ALL);

  /**
   * Stays false unless a VO is given and the company settings lookup succeeds; init() uses it to
   * decide whether comments sit in row 6 or row 7.
   */
  private boolean showPassword = false;

  private JTextField txtDepositBank = new JTextField();
  /**
   * txtTerms and txtAccountNumber are shared: for vendors they hold vendor terms and vendor ID,
   * for customers customer terms and customer account.
   */
  private TermsBrowsePane txtTerms = new TermsBrowsePane();
  private JTextField txtAccountNumber = new JTextField();
  private JTextField txtDepartmentDepositBank = new JTextField();
  private JTextField txtDepartmentAccount = new JTextField();

  /**
   * Fields are set first, then widgets are filled from vo, then the server is queried, and init()
   * runs last.
   */
  public UWCVAddressGeneralPane(final AccountingSettingsVO accVO, CustomerVendorAddressVO vo,
                                boolean isAdd, String addressType) {
    this.addressType = addressType;

    this.accVO = accVO;
    this.vo = vo;

    if (accVO != null && !accVO.isUseZipCode()) {
      txtZip.btnPickZip.setVisible(false);
    }

    if (vo != null) {
      txtAddress.setText(vo.getAddress());
      txtAddress2.setText(vo.getAddress2());
      txtCity.setText(vo.getCity());
      txtComments.setText(vo.getComments());
      txtCountry.setText(vo.getCountry());
      txtCountryCode.setText(vo.getCountryCode());
      txtCurrency.setSelectedItem(vo.getCurrency());
      txtEmail.setText(vo.getEmail());
      txtFax.setText(vo.getFax());
      txtID.setText(vo.getId());
      txtLanguange.setSelectedItem(vo.getLanguage());
      txtName.setText(vo.getName());
      txtPhone.setText(vo.getPhone());
      txtPhone2.setText(vo.getPhone2());
      txtState.setText(vo.getState());
      txtTaxID.setText(vo.getTaxId());
      txtWTUnit.setSelectedItem(vo.getWeightUnit());
      txtZip.setText(vo.getZip());
      txtRemidID.setText(vo.getRemitId());
      txtWebsite.setText(vo.getWebSite());
      txtParent.setText(vo.getParent());
      
      // The checkbox is offered only when no manufacturer address with this ID exists yet.
      boolean isMfrExistent = MfrAddressActionManager.isAddressExistent(vo.getId());
      cbCreateMfg.setVisible(!isMfrExistent);
      try {
        CompanyVO companyVo = CompanySettingServerActionManager.getInstance().getCompanySettings();
        String companyId = companyVo.getId();
        // The company's own address gets a locked currency; IDs compare ignoring case, so "abc"
        // matches a company ID of "ABC".
        if (companyId!=null &&vo.getId().equalsIgnoreCase(companyId)){
          txtCurrency.setEnabled(false);
        }
        //need input WO password
        showPassword = (companyVo.isNeedPassforIssuingWO() && vo.getType().equals(Constant.CVAddressType.DEPARTMENT)) ||
            vo.getType().equals(Constant.CVAddressType.ALL) || vo.getType().equals(Constant.CVAddressType.VENDOR);
        // The rule above shows the password for VENDOR and ALL types. For DEPARTMENT it shows only
        // when isNeedPassforIssuingWO is on, and for CUSTOMER it never shows. It uses
        // vo.getType(), not the addressType argument.
        lbPassword.setVisible(showPassword);
        txtPassword.setVisible(showPassword);
        txtPassword.setText(vo.getPassword());
      }
      catch (ServerActionException e) {
        // After a failed lookup the error is shown and construction goes on with showPassword
        // false, currency enabled and the password box empty.
        ClientUtil.showException(this, e);
      }
      
      // This branch keys on the constructor's addressType; customers have no deposit bank field.
      if (this.addressType.equals(Constant.CVAddressType.VENDOR)) {
        txtDepositBank.setText(vo.getVendorDepositBank());
        txtTerms.setText(vo.getVendorTerms());
        txtAccountNumber.setText(vo.getVendorId());
      }
      else if (this.addressType.equals(Constant.CVAddressType.CUSTOMER)) {
        txtTerms.setText(vo.getCustomerTerms());
        txtAccountNumber.setText(vo.getCustomerAccount());
      }
    }

    // init() builds the layout from addressType and showPassword, so both have to be set before
    // this call.
    init();

    txtCurrency.setToolTipText(AddressUtil.getString("UWCVAddressGeneralPane.Note"));
  }

  private void init() {
    // Eight columns form four label/field pairs (even columns are labels), with nine rows and
    // 5-pixel gaps; constraints below read "column,row".
    TableLayoutEx layout = new TableLayoutEx(
        new double[] {-2.0, -1.0
        , -2.0, -1.0
        , -2.0, -1.0
        , -2.0, -1.0}
        , new double[] {-2.0, -2.0
        , -2.0
        , -2.0
        , -2.0
        , -2.0
        , -2.0
        , -2.0
        , -2.0}
        , 5, 5);
    this.setLayout(layout);

    jLabel1.setText(AddressUtil.getString("UWCVAddressGeneralPane.ID"));
    jLabel2.setText(AddressUtil.getString("UWCVAddressGeneralPane.Languange"));
    jLabel3.setText(AddressUtil.getString("UWCVAddressGeneralPane.Zip"));
    jLabel4.setText(AddressUtil.getString("UWCVAddressGeneralPane.State"));
    jLabel5.setText(AddressUtil.getString("UWCVAddressGeneralPane.City"));
    jLabel6.setText(AddressUtil.getString("UWCVAddressGeneralPane.Address2"));
    jLabel7.setText(AddressUtil.getString("UWCVAddressGeneralPane.Address"));
    jLabel8.setText(AddressUtil.getString("UWCVAddressGeneralPane.Name"));
    jLabel9.setText(AddressUtil.getString("UWCVAddressGeneralPane.Country"));
    jLabel10.setText(AddressUtil.getString("UWCVAddressGeneralPane.WTUnit"));
    jLabel11.setText(AddressUtil.getString("UWCVAddressGeneralPane.CountryCode"));
    jLabel12.setText(AddressUtil.getString("UWCVAddressGeneralPane.Phone"));
    jLabel13.setText(AddressUtil.getString("UWCVAddressGeneralPane.Fax"));
    jLabel14.setText(AddressUtil.getString("UWCVAddressGeneralPane.Phone2"));
    jLabel15.setText(AddressUtil.getString("UWCVAddressGeneralPane.Email"));
    jLabel16.setText(AddressUtil.getString("UWCVAddressGeneralPane.TaxID"));
    jLabel18.setText(AddressUtil.getString("UWCVAddressGeneralPane.Currency"));
    lbRemidID.setText(AddressUtil.getString("UWCVAddressGeneralPane.RemitID"));
    jLabel17.setText(AddressUtil.getString("UWCVAddressGeneralPane.Comments"));
    txtComments.setLineWrap(true);
    txtComments.setWrapStyleWord(true);
    txtComments.setRows(5);

    // Columns 0–1 hold ID to second address line, 2–3 city to language, 4–5 weight unit to second
    // phone, and 6–7 fax to currency and the checkbox, each in rows 0–4.
    add(jLabel1, "0,0");
    add(txtID, "1,0");
    add(lbRemidID, "0,1");
    add(txtRemidID, "1,1");
    add(jLabel8, "0,2");
    add(txtName, "1,2");
    add(jLabel7, "0,3");
    add(txtAddress, "1,3");
    add(jLabel6, "0,4");
    add(txtAddress2, "1,4");
    add(jLabel5, "2,0");
    add(txtCity, "3,0");
    add(jLabel4, "2,1");
    add(txtState, "3,1");
    add(jLabel3, "2,2");
    add(txtZip, "3,2");
    add(jLabel9, "2,3");
    add(txtCountry, "3,3");
    add(jLabel2, "2,4");
    add(txtLanguange, "3,4");
    add(jLabel10, "4,0");
    add(txtWTUnit, "5,0");
    add(lbWebsite,"4,1");
    add(txtWebsite, "5,1");
    add(jLabel11, "4,2");
    add(txtCountryCode, "5,2");
    add(jLabel12, "4,3");
    add(txtPhone, "5,3");
    add(jLabel14, "4,4");
    add(txtPhone2, "5,4");
    add(jLabel13, "6,0");
    add(txtFax, "7,0");
    add(jLabel15, "6,1");
    add(txtEmail, "7,1");
    add(jLabel16, "6,2");
    add(txtTaxID, "7,2");
    add(jLabel18, "6,3");
    add(txtCurrency, "7,3");
    // offered while no manufacturer of this ID exists (setVO); the finish action reads it
    add(cbCreateMfg, "7,4");
    
    
    // Row 5 is filled only for vendor or customer types, matching the fields the constructor
    // loaded.
    if (addressType.equals(Constant.CVAddressType.VENDOR)) {
      add(new JLabel(AddressUtil.getString("UWCVAddressVendorInfoPane.Terms")), "0,5");
      add(txtTerms, "1,5");

      add(new JLabel(AddressUtil.getString("CVAddressUIVendorPane.VendorAccountforus")), "2,5");
      add(txtAccountNumber, "3,5");

      JLabel lbDespositBank = new JLabel(AddressUtil.getString("CVAddressUIVendorPane.DepositBank"));
      add(lbDespositBank, "4,5");
      add(txtDepositBank, "5,5");
    }
    else if (addressType.equals(Constant.CVAddressType.CUSTOMER)) {
      add(new JLabel(AddressUtil.getString("CVAddressUICustomerPane.CustomerTerms")), "0,5");
      add(txtTerms, "1,5");

      add(new JLabel(AddressUtil.getString("CVAddressUICustomerPane.CustomerAccountNoForUs")),
          "2,5");
      add(txtAccountNumber, "3,5");
    }
    // With a password, its label and field take the right end of row 6, so the comments move to
    // row 7. The "1,r,7,r" form spans the text area from column 1 through 7, and "l,t" pins its
    // label left and top.
    if (showPassword) {
      add(lbPassword, "6,6");
      add(txtPassword, "7,6");
      add(jLabel17, "0,7,l,t");
      add(new JScrollPane(txtComments), "1,7,7,7");
    }
    else {
      add(jLabel17, "0,6,l,t");
      add(new JScrollPane(txtComments), "1,6,7,6");
    }

    // These three marked labels match the three checks in beforeLeave: weight unit, currency and
    // name.
    ClientUtil.setRequisiteLabel(jLabel10);
    ClientUtil.setRequisiteLabel(jLabel18);
    ClientUtil.setRequisiteLabel(jLabel8);
    txtParent.getTextField().getDocument().addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
      }

      public void insertUpdate(DocumentEvent e) {
      }

      public void removeUpdate(DocumentEvent e) {
      }
    });

  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#afterActive()
   */
  public void afterActive() {

  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#beforeFinish()
   */
  public boolean beforeFinish() {
    // Always allows finishing; the input checks run in beforeLeave instead.
    return true;
  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#doHelp()
   */
  public void doHelp() {

  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#isCancelable()
   */
  public boolean isCancelable() {
    return true;
  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#isFinishable()
   */
  public boolean isFinishable() {
    return true;
  }

  /* (non-Javadoc)
   * @see bb.gui.swing.UpdateStep#beforeLeave()
   */
  public boolean beforeLeave() {
    // Runs before the checks so they and the copy-back read the fields as this call leaves them.
    ClientUtil.trimWindowTextFields(this);

    // An empty currency entry blocks leaving the step and puts focus on the currency box.
    if ("".equalsIgnoreCase(txtCurrency.getSelectedItem().toString())) {
      CommonUI.showMessage(this, AddressUtil.getString("UWCVAddressGeneralPane.MustSelectaCurrency"));
      txtCurrency.requestFocus();
      return false;
    }

    // A null weight unit passes this check, and only an empty-string entry is rejected; the
    // copy-back below stores null as "".
    if(txtWTUnit.getSelectedItem()!= null &&  "".equalsIgnoreCase(txtWTUnit.getSelectedItem().toString())){
      CommonUI.showMessage(this,AddressUtil.getString("UWCVAddressGeneralPane.MustSelectaWeightUnit"));
      txtWTUnit.requestFocus();
      return false;
    }
    // Returning false here keeps the user on the step when the name is empty; the label text,
    // passed through removeLastColon, goes to the helper.
    if (ClientUtil.isNullString(StringUtil.
                                removeLastColon(AddressUtil.getString(
        "UWCVAddressGeneralPane.Name")), txtName, this)) {
      return false;
    }

    // The copy-back runs only after all checks pass and mutates the caller's object directly, so
    // the caller sees the edits without a return value.
    if (vo != null) {
      vo.setAddress(txtAddress.getText());
      vo.setAddress2(txtAddress2.getText());
      vo.setCity(txtCity.getText());
      vo.setComments(txtComments.getText());
      vo.setCountry(txtCountry.getText());
      vo.setCountryCode(txtCountryCode.getText());
      vo.setCurrency(txtCurrency.getSelectedItem().toString());
      vo.setEmail(txtEmail.getText());
      vo.setFax(txtFax.getText());
      // The language is stored as a code via getSelectedLanguageCode, while the constructor
      // selects it with vo.getLanguage() as the item.
      vo.setLanguage(txtLanguange.getSelectedLanguageCode());
      vo.setPhone(txtPhone.getText());
      vo.setPhone2(txtPhone2.getText());
      vo.setState(txtState.getText());
      vo.setTaxId(txtTaxID.getText());
      vo.setWeightUnit(txtWTUnit.getSelectedItem() == null ? "" : txtWTUnit.getSelectedItem().
                       toString());
      vo.setZip(txtZip.getText());
      vo.setName(txtName.getText());
      vo.setRemitId(txtRemidID.getText());
      vo.setWebSite(txtWebsite.getText());
      // The password is copied whether or not its row is shown.
      vo.setPassword(txtPassword.getText());
      vo.setParent(txtParent.getText());

      // This mirrors the constructor's mapping, so a vendor's account box writes vendorId and a
      // customer's writes customerAccount.
      if (addressType.equals(Constant.CVAddressType.VENDOR)) {
        vo.setVendorTerms(txtTerms.getText());
        vo.setVendorId(txtAccountNumber.getText());

        vo.setVendorDepositBank(txtDepositBank.getText());
        
      }
      else if (addressType.equals(Constant.CVAddressType.CUSTOMER)) {
        vo.setCustomerTerms(txtTerms.getText());
        vo.setCustomerAccount(txtAccountNumber.getText());

      }

    }

    // The cache is cleared only when the cached print address has a non-null ID equal to this VO's
    // ID. This comparison is case-sensitive, unlike the company ID check.
    if (PrintPageEvents.getCustomerVendorAddressInfoVO() != null &&
        !ClientUtil.isNullObject(PrintPageEvents.getCustomerVendorAddressInfoVO().getId()) &&
        vo != null &&
        PrintPageEvents.getCustomerVendorAddressInfoVO().getId().equals(vo.getId())) {
      PrintPageEvents.clearCache();
    }

    return true;
  }

  /**
   * Returns the checkbox state even when it is hidden; an untouched box reads false.
   */
  public boolean isCreateMfg() {
    return cbCreateMfg.isSelected();
  }

  /**
   * Returns the step title from the same resource bundle as the labels.
   */
  public String getTitle() {
    return AddressUtil.getString("UWCVAddressGeneralPane.Title");
  }
}

/*
 * Provides the general-information step of a sales order wizard, where the user edits the order's
 * salesman, sales code, shipping terms, carrier, accounts, requester, contact, language, currency,
 * exchange rate and payment terms. The constructor first builds the terms picker from the user's
 * permission, then calls init, which loads the accounting settings and sales tax accounts and lays
 * out three panes of labelled fields, and only then copies the SalesOrderVO values into the
 * widgets. The settings object asVo is shared between the two: init fills it and the constructor
 * reads it for the freight account default. beforeLeave checks currency and exchange rate and
 * writes every widget value back into the same vo.
 */
package bb.gui.sales.so;

import bb.common.AccountingSettingsVO;
import bb.common.BizboxUserVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.SalesOrderVO;
import bb.common.TaxAccountVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.base.ProjectComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.CarrierComboBox;
import bb.gui.sales.IncotermComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.SalesCodeComboBox;
import bb.gui.swing.SalesmanPickerPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;

import free.MainUI;

import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWSalesOrderGeneralPane extends JPanel implements UpdateStep {
  GridLayout layout = new GridLayout();
  JPanel leftPane = new JPanel();
  TableLayout leftPaneLayout = new TableLayout(10, 0);
  JPanel rightPane = new JPanel();
  TableLayout rightPaneLayout = new TableLayout(10, 0);
  JPanel middlePane = new JPanel();
  TableLayout middlePaneLayout = new TableLayout(10, 0);
  JLabel lbSalesman = new JLabel();
  SalesmanPickerPane txtSalesman = new SalesmanPickerPane();
  SalesCodeComboBox txtSalesCode = new SalesCodeComboBox();
  ProjectComboBox txtProject = new ProjectComboBox();
  JLabel lbProject = new JLabel();
  JComboBox txtIncoterm = new IncotermComboBox();
  JLabel lbIncoterm = new JLabel();
  JTextField txtPlacePort = new JTextField();
  JLabel lbPlacePort = new JLabel();
  CarrierComboBox txtCarrier = new CarrierComboBox();
  JLabel lbWriteIn = new JLabel();
  JTextField txtWriteIn = new JTextField();
  JLabel lbCarrier = new JLabel();
  JTextField txtCarrierAccount = new JTextField();
  JLabel lbCarrierAccount = new JLabel();
  CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();
  JLabel lbCreditAccount = new JLabel();
  /**
   * The order being edited; when it is null the constructor fills no widgets and beforeLeave
   * writes nothing back.
   */
  SalesOrderVO vo = null;
  JTextField txtRequestor = new JTextField();
  JLabel lbRequestor = new JLabel();
  JLabel lbRefSO = new JLabel();
  JTextField txtRefSO = new JTextField();

  JLabel lbContact = new JLabel();
  JTextField txtContact = new JTextField();
  LanguageComboBox txtLanguage = new LanguageComboBox();
  JLabel lbLanguage = new JLabel();
  JLabel lbCurrency = new JLabel();
  CurrencyComboBox txtCurrency = new CurrencyComboBox(false, true);
  JLabel lbExchangeRate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"));
  /**
   * This is the currency combo's own rate field, so the rate typed here is what
   * txtCurrency.getCustomExchange reports in beforeLeave.
   */
  JTextField txtExchangeRate = txtCurrency.getTxtExchangeRate();
  /**
   * Built in the constructor, because its subclass needs the user's terms permission, which is
   * read there.
   */
  TermsBrowsePane txtTerms = null;
  JLabel lbTerms = new JLabel();
  JLabel lbPrepay = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Prepay"));
  DisplayTextField txtPrepay = new DisplayTextField();
  boolean isAdd = false;

  JLabel lbaccountTax = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.lbAccountTax") );
  AccountPickPane accountTaxPicker = new AccountPickPane();
  JLabel lbaccountFreight = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.lbAccountFreight") );
  AccountPickPane accountFreightPicker = new AccountPickPane();

  /**
   * Starts as an empty settings object so the checks in init and the freight default still have an
   * object to read if the server call fails; init replaces it.
   */
  AccountingSettingsVO asVo = new AccountingSettingsVO();

  public UWSalesOrderGeneralPane(SalesOrderVO vo,  boolean isAdd) {
    try {
      // The terms picker depends on the current user's permission flag, and only the value 1
      // grants it.
      BizboxUserVO myself = SecurityServerActionManager.getInstance().getUserBySelf();
      final boolean canUpdateSoTerm = myself.getCanUpdateSoTerm() == 1;
      // The anonymous subclass makes needAdd follow the permission, so users without it cannot add
      // new terms from the picker.
      txtTerms = new TermsBrowsePane(){
        protected boolean needAdd() {
          return canUpdateSoTerm;
        }
      };
      txtTerms.getButton().setVisible(canUpdateSoTerm);
      if (!canUpdateSoTerm) {
        // Without permission the browse button is hidden and a notice label takes the East side of
        // the picker.
        txtTerms.add(new JLabel(SalesUtil.getString("UWSalesOrderGeneralPane.NoSoTermPermission")),"East");
      }
    } catch (Exception ex) {
      // A failure here is shown to the user and construction continues with init.
      ClientUtil.showException(MainUI.getInstance(), ex);
    }
    // init must run before the values are copied, since it loads asVo, which the freight default
    // below reads.
    init();
    this.vo = vo;
    if (vo != null) {
      txtCarrierAccount.setText(vo.getCarrierAccount());
      txtWriteIn.setText(vo.getCarrier());
      txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
      txtChartOfAccount.setChartOfAccount(vo.getCreditAccount());
      txtCurrency.setSelectedItem(vo.getCurrency());
      txtIncoterm.setSelectedItem(vo.getIncoterm());
      txtLanguage.setSelectedItem(vo.getLanguage());
      txtLanguage.setValueObject(vo);
      txtPlacePort.setText(vo.getIncotermPlacePort());
      txtProject.setSelectedItem(vo.getProjectName());

      
      txtRefSO.setText(vo.getReferenceSalesOrder());
      txtRequestor.setText(vo.getRequester());
      txtSalesman.setText(vo.getSalesman());
      
      // A null or empty freight account on the order falls back to the outbound freight account
      // from the company's accounting settings.
      if ( vo.getAccountFreight() != null  && !("").equalsIgnoreCase(vo.getAccountFreight()) ) {
        accountFreightPicker.setText(vo.getAccountFreight());
      } else  {
        accountFreightPicker.setText( asVo.getGaOutboundFreight() );
      }
      if ( vo.getAccountTax() != null && !("").equalsIgnoreCase(vo.getAccountTax()) ) {
        accountTaxPicker.setText(vo.getAccountTax());
      } else {
    	  try {
			// With no tax account on the order, the company's sales tax account for a zero
			// argument is used; if the server call fails the picker keeps its text.
			accountTaxPicker.setText(CompanySettingServerActionManager.getInstance().getSalesTaxAccount(BigDecimal.ZERO));
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
      }
      // on a new order, take the salesman from the customer address when it has one
      if (isAdd && vo.getCustomerAddressInfo()!=null) {
    	  try {
			// Reads the full address record by id; only a non-empty salesman there replaces the
			// one copied from the order above.
			CustomerVendorAddressVO customerVendorAddressVO = AddressServerActionManager.getInstance().getCustomerVendorAddressById(vo.getCustomerAddressInfo().getId());
			if (customerVendorAddressVO.getSalesman()!=null && !"".equals(customerVendorAddressVO.getSalesman())) {
				txtSalesman.setText(customerVendorAddressVO.getSalesman());
			}
    	  }catch (ServerActionException e) {
   		   e.printStackTrace();
  	   }
      }
      txtSalesCode.setSelectedSalesCode(vo.getSalesCodeId());
      txtTerms.setText(vo.getTerms());
      txtContact.setText(vo.getContact());
      // The carrier list is loaded for this customer, bill-to, ship-to and company, passed in that
      // order.
      txtCarrier.setData(new String[]{vo.getCustomerId(), vo.getBillToId(), vo.getShipToId(),
          CompanySettingServerActionManager.getInstance().getCompanyId()});
      txtCarrier.addAndSelectItem(vo.getCarrier(), vo.getCarrierAccount());
      // Links the carrier combo to the write-in and carrier account fields, which were filled from
      // the order above.
      txtCarrier.addActionListener(txtWriteIn, txtCarrierAccount);
      // Prepayment is shown with two decimal places.
      txtPrepay.setText(ClientUtil.getNumberString(vo.getArPrepay(), 2));
      txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));
      
    
    }
  }

  private void init() {
    // Starts as an empty set so the iteration and size checks below still work when the server
    // call fails.
    Collection<TaxAccountVO> pcol = new HashSet<TaxAccountVO>();
    try {
      asVo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
      // Requests every sales tax account in one page, from 0 up to Integer.MAX_VALUE.
      pcol = CompanySettingServerActionManager.getInstance().findAllSalesTaxAccount(0, Integer.MAX_VALUE);
    }
    catch (ServerActionException e1) {
   	  e1.printStackTrace();
    }
    // GridLayout keeps its default of one row, so the three panes added below are placed side by
    // side in it.
    layout.setColumns(2);
    layout.setHgap(10);
    setLayout(layout);
    rightPane.setLayout(rightPaneLayout);
    leftPane.setLayout(leftPaneLayout);
    middlePane.setLayout(middlePaneLayout);
    lbSalesman.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Salesman"));
    lbProject.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Project"));
    lbIncoterm.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Incoterm"));
    lbPlacePort.setText(SalesUtil.getString("UWSalesOrderGeneralPane.PlacePort"));
    lbCarrier.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Carrier"));
    lbWriteIn.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Writein"));
    lbCarrierAccount.setText(SalesUtil.getString("UWSalesOrderGeneralPane.CarrierAccount"));
    lbCreditAccount.setText(SalesUtil.getString("UWSalesOrderGeneralPane.CreditAccount"));
    lbRequestor.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Requestor"));
    lbRefSO.setText(SalesUtil.getString("UWSalesOrderGeneralPane.RefSO"));
    lbContact.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Contact"));
    lbLanguage.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Language"));
    lbCurrency.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Currency"));
    lbTerms.setText(SalesUtil.getString("UWSalesOrderGeneralPane.Terms"));
    this.add(leftPane, null);

    this.add(middlePane, null);
    this.add(rightPane, null);
    leftPane.add(lbSalesman, null);
    leftPane.add(txtSalesman, null);
    leftPane.add(new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.SalesCode")));
    leftPane.add(txtSalesCode);
    leftPane.add(lbIncoterm, null);
    leftPane.add(txtIncoterm, null);
    leftPane.add(lbPlacePort, null);
    leftPane.add(txtPlacePort, null);
    leftPane.add(lbPrepay, null);
    leftPane.add(txtPrepay, null);
    
    TaxAccountVO taxAccountVO = new TaxAccountVO();
    // Takes the first account from the set; its rate is only compared when the set holds exactly
    // one account, so the unordered HashSet does not matter.
    Iterator iterator = pcol.iterator();
    if (iterator != null && iterator.hasNext()) {
  	  taxAccountVO = (TaxAccountVO) iterator.next();
    }
    // the tax account is editable only with a single zero-rate sales tax account under standard costing and PO VAT
    if ( "STANDARD".equals(asVo.getInventoryValuation()) && "YES".equalsIgnoreCase(asVo.getPoVAT()) && (pcol != null && pcol.size() == 1) && (BigDecimal.ZERO.compareTo(taxAccountVO.getSalesTaxRate()) == 0)) {
        leftPane.add(lbaccountTax, null);
        leftPane.add(accountTaxPicker, null);
    }
    // The freight account row is shown only under STANDARD inventory valuation; when a row is
    // hidden its picker still exists and beforeLeave still saves its text.
    if ( "STANDARD".equals(asVo.getInventoryValuation()) ) {
      leftPane.add(lbaccountFreight, null);
      leftPane.add(accountFreightPicker, null);
    }
    middlePane.add(lbProject, null);
    middlePane.add(txtProject, null);
    middlePane.add(lbCarrier, null);
    middlePane.add(txtCarrier, null);
    middlePane.add(lbWriteIn);
    middlePane.add(txtWriteIn);
    middlePane.add(lbCarrierAccount, null);
    middlePane.add(txtCarrierAccount, null);
    middlePane.add(lbCreditAccount, null);
    middlePane.add(txtChartOfAccount, null);
    middlePane.add(lbRequestor, null);
    middlePane.add(txtRequestor, null);

    rightPane.add(lbRefSO, null);
    rightPane.add(txtRefSO, null);
    rightPane.add(lbContact, null);
    rightPane.add(txtContact, null);
    rightPane.add(lbLanguage, null);
    rightPane.add(txtLanguage, null);
    rightPane.add(lbCurrency, null);
    rightPane.add(txtCurrency, null);
    rightPane.add(lbExchangeRate, null);
    rightPane.add(txtExchangeRate, null);
    rightPane.add(lbTerms, null);
    rightPane.add(txtTerms, null);

    // Marks currency as required, which beforeLeave enforces.
    ClientUtil.setRequisiteLabel(lbCurrency);
  }

  @Override
  public void afterActive() {
  }

  /**
   * Returns true, allowing the cancel, only when the user answers Yes to the warning.
   */
  public boolean beforeCancel() {
    int answer = CommonUI.showCancelWarningMessage(this);
    if (answer == JOptionPane.YES_OPTION) {
      return true;
    }
    return false;
  }

  @Override
  public boolean beforeFinish() {
    return true;
  }

  public String getDescription() {
    // The description includes the order number, so it reads the order held in vo.
    return (SalesUtil.getString("UWSalesOrderGeneralPane.ReturnTextMessage",vo.getSalesOrderNumber()));
  }

  public String getTitle() {
    return (SalesUtil.getString("UWSalesOrderGeneralPane.ReturnText"));
  }

  @Override
  public void doHelp() {
  }

  @Override
  public boolean isCancelable() {
    return true;
  }

  @Override
  public boolean isFinishable() {
    return true;
  }

  @Override
  public boolean beforeLeave() {
    // Text fields are trimmed first, so the values checked and saved below carry no leading or
    // trailing spaces.
    ClientUtil.trimWindowTextFields(this);
    if (vo != null) {
      // Both a null selection and an empty-string item are
      // caught here.
      if (txtCurrency.getSelectedItem() == null || ("" + txtCurrency.getSelectedItem()).equals("")) {
        CommonUI.showMessage(this, PurchasingUtil.getString("UWRfqGeneralPane.CurrencyRequired"));
        txtCurrency.requestFocus();
        return false;
      } else if (txtCurrency.getCustomExchange() == null || txtCurrency.getCustomExchange().compareTo(BigDecimal.ZERO) <= 0) {
        CommonUI.showMessage(this, PurchasingUtil.getString("UWRfqGeneralPane.TheExchangeRate"));
        txtExchangeRate.requestFocus();
        return false;
      } else {
        vo.setSalesman(txtSalesman.getText());
        vo.setSalesCodeId(txtSalesCode.getSelectedSalesCode());
        // With no project selected, the order keeps its previous project name.
        if (txtProject.getSelectedItem() != null) {
          vo.setProjectName(txtProject.getSelectedItem().toString());
        }
        vo.setIncoterm("" + txtIncoterm.getSelectedItem());
        vo.setIncotermPlacePort(txtPlacePort.getText());
        // The carrier is saved from the write-in field, which the constructor filled from
        // vo.getCarrier, so the value makes a round trip through that field.
        vo.setCarrier(txtWriteIn.getText());
        vo.setCarrierAccount(txtCarrierAccount.getText());
        // The company unit and credit account both come from the same picker, matching how the
        // constructor set them.
        vo.setCompanyUnitId(txtChartOfAccount.getCompanyUnitID());
        vo.setCreditAccount(txtChartOfAccount.getText());

        vo.setRequester(txtRequestor.getText());
        vo.setReferenceSalesOrder(txtRefSO.getText());
        vo.setContact(txtContact.getText());
        vo.setLanguage(txtLanguage.getSelectedLanguageCode());
        // The currency selection cannot be null here, because the first check above returns false
        // in that case.
        vo.setCurrency(txtCurrency.getSelectedItem().toString());
        vo.setTerms(txtTerms.getText());

        // Saves the rate held by the currency combo, the same value checked above.
        vo.setExchange(txtCurrency.getCustomExchange());
        
        // Both account pickers are saved even when init did not add their rows, keeping the values
        // the constructor set.
        vo.setAccountFreight(accountFreightPicker.getText());
        vo.setAccountTax(accountTaxPicker.getText());
      }
    }
    return true;
  }
}

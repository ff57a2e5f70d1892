/*
 * Builds the general-information step of a purchase-order wizard, with three side-by-side columns
 * of labelled fields that show and edit one PurchaseOrderVO. The constructor first calls init.
 * init loads the company's accounting settings and purchase tax accounts and, together with
 * CompanySettingsUtil.isCosl, uses them to decide which optional rows to lay out. The constructor
 * then copies the order's values into the fields. beforeLeave checks the currency, exchange rate
 * and budget amount; only if all pass does it write every field back into the same order object.
 * The other UpdateStep methods supply the title, description and fixed answers to the wizard.
 */
package bb.gui.pur.po;

import bb.common.AccountingSettingsVO;
import bb.common.BB2TimeFactory;
import bb.common.PurchaseOrderVO;
import bb.common.TaxAccountVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.base.LanguageComboBox;
import bb.gui.base.ProjectComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.CarrierComboBox;
import bb.gui.sales.IncotermComboBox;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.ChageOrderEditPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TermsBrowsePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.YesNoComboBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.lang.NumberUtils;

public class UWPurchaseOrderGeneralPane extends JPanel implements UpdateStep {
    /**
     * Three-column grid that holds leftPane, midPane and rightPane; init sets its columns and gap.
     */
    GridLayout layout = new GridLayout();

    JPanel leftPane = new JPanel(new TableLayout(10, 0));

    JPanel midPane = new JPanel(new TableLayout(10, 0));

    JPanel rightPane = new JPanel(new TableLayout(10, 0));

    JLabel lbBuyer = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Buyer"));

    JTextField txtBuyer = new JTextField();

    ProjectComboBox txtProject = new ProjectComboBox();

    JLabel lbProject = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Project"));

    ChageOrderEditPane txtRevision = new ChageOrderEditPane();

    JLabel lbRevision = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ChangeOrder"));

    JComboBox txtIncoterm = new IncotermComboBox();

    JLabel lbIncoterm = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Incoterm"));

    JTextField txtPlacePort = new JTextField();

    JLabel lbPlacePort = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.PlacePort"));

    CarrierComboBox txtCarrier = new CarrierComboBox();

    JLabel lbWriteIn = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Writein"));

    JTextField txtWriteIn = new JTextField();

    JLabel lbCarrier = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Carrier"));

    JTextField txtCarrierAccount = new JTextField();

    JLabel lbCarrierAccount = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.CarrierAccount"));

    CompanyUnitAccountPickPane txtChartOfAccount = new CompanyUnitAccountPickPane();

    JLabel lbDebitAccount = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.DebitAccount"));

    /**
     * Order being edited. The constructor assigns it after init has run, so init never reads it.
     * While it is null the fields stay empty, and beforeLeave skips every check and write.
     */
    PurchaseOrderVO vo = null;

    JTextField txtRequestor = new JTextField();

    JLabel lbRequestor = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Requestor"));

    JTextField txtBuyerGroup = new JTextField();

    JLabel lbBuyerGroup = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.BuyerGroup"));

    LanguageComboBox txtLanguage = new LanguageComboBox();

    JLabel lbLanguage = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Language"));

    JLabel lbCurrency = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Currency"));

    CurrencyComboBox txtCurrency = new CurrencyComboBox(false,true);

    JLabel lbExchangeRate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"));

    /**
     * Taken from the currency box rather than created here, so the rate the currency box manages
     * and the field laid out in the right column are one component.
     */
    JTextField txtExchangeRate = txtCurrency.getTxtExchangeRate();

    TermsBrowsePane txtTerms = new TermsBrowsePane();

    JLabel lbTerms = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Terms"));

    JLabel lbAcknowledgement = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Acknowledgement"));

    JDatePicker txtAcknowledgement = new JDatePicker(null);

    YesNoComboBox cbAcknowledgement = new YesNoComboBox(false);

    /**
     * Starts with both the yes/no box and the date picker in a flow layout. When the constructor
     * gets an order, it keeps only one of them.
     */
    JPanel plAcknowledgement = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

    /**
     * Resolved text; the constructor appends " # " and the order number, e.g. order PO100 gives
     * the resource text followed by " # PO100".
     */
    String title = PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Title");

    String descriptionKey = PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Desc");

    JLabel lbPrepay = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.Prepay"));

    JLabel lbVendorRepresentative = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.VendorRepresentativeName"));

    JTextField txtVendorRepresentative = new JTextField();

    DisplayTextField txtPrepay = new DisplayTextField();

    JPanel plContractDate = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));

    JLabel lbContractDate = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ContractDate"));

    JDatePicker txtContractDate = new JDatePicker(null);


    JPanel percentPane = new JPanel();

    JPanel infoPane = new JPanel();

    JLabel lbPORequestNumber = new JLabel(
            PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PORequestNumber"));

    JTextField txtPORequestNumber = new JTextField();

    JLabel lbBudgetAmount = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.BudgetAmount"));

    JTextField txtBudgetAmount = new JTextField();

    JLabel lbPurchaseMethod = new JLabel(
            PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PurchaseMethod"));

    JTextField txtPurchaseMethod = new JTextField();

    JLabel lbType = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.Type"));

    JTextField txtType = new JTextField();

    JLabel lbSubmitDate = new JLabel(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.SubmitDate"));

    JDatePicker txtSubmitDate = new JDatePicker();

    JLabel lbaccountTax = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.lbAccountTax"));
    /**
     * Laid out only under the conditions checked in init, but beforeLeave always copies its text
     * into the order.
     */
    AccountPickPane accountTaxPicker = new AccountPickPane();

    JLabel lbaccountFreight = new JLabel(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.lbAccountFreight"));
    /**
     * Laid out only for STANDARD inventory valuation, yet beforeLeave always copies its text, so a
     * default the constructor fills in is saved even when the row is hidden.
     */
    AccountPickPane accountFreightPicker = new AccountPickPane();

    /**
     * Placeholder until init replaces it with the server's accounting settings; if that call
     * fails, this default object stays and its getters decide the layout and the freight fallback.
     */
    AccountingSettingsVO asVo = new AccountingSettingsVO();

    public UWPurchaseOrderGeneralPane(final PurchaseOrderVO vo) {
        // init must run first: it loads asVo, which the freight-account fallback below reads, and
        // it adds the components the rest of the constructor fills.
        init();
        this.vo = vo;
        if (vo == null) {
            return;
        }
        title = title + " # " + vo.getPurchaseOrderNumber();
        txtRevision.setText(vo.getChangeOrder());
        txtRevision.setCOComment(vo.getCoComments());
        txtCarrierAccount.setText(vo.getCarrierAccount());
        txtWriteIn.setText(vo.getCarrier());
        txtChartOfAccount.setCompanyUnitID(vo.getCompanyUnitId());
        txtChartOfAccount.setChartOfAccount(vo.getDebitAccount());
        txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(vo.getExchange()));
        txtCurrency.setSelectedItem(vo.getCurrency());
        txtIncoterm.setSelectedItem(vo.getIncoterm());
        txtLanguage.setSelectedItem(vo.getLanguage());
        txtLanguage.setValueObject(vo);
        txtPlacePort.setText(vo.getIncotermPlacePort());
        txtProject.setSelectedItem(vo.getProjectName());
        txtBuyerGroup.setText(vo.getBuyerGroup());
        txtRequestor.setText(vo.getRequester());
        txtBuyer.setText(vo.getBuyer());
        txtTerms.setText(vo.getTerms());
        txtVendorRepresentative.setText(vo.getVendorAcknowledge());
        txtPrepay.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getApPrepay()));

        // 设置预付款是否可以修改
        if (!ClientUtil.isNullObject(vo.getAppNumber()))  {
            // Once the order has an app number, the prepay amount is locked; otherwise the field
            // keeps its default editability.
            txtPrepay.setEditable(false);
        }

        txtContractDate.setSelectedDate(vo.getContractDate());
        if (vo.getAcknowledgeDate() != null) {
            // With a stored acknowledgement date, only the date picker remains and shows that
            // date. beforeLeave decides how to save by checking which child is present.
            plAcknowledgement.setLayout(new BorderLayout());
            plAcknowledgement.removeAll();
            plAcknowledgement.add(txtAcknowledgement);
            txtAcknowledgement.setSelectedDate(vo.getAcknowledgeDate());
        } else {
            // Without a date, only the yes/no box remains, so beforeLeave stamps the current time
            // if the user answers yes.
            plAcknowledgement.setLayout(new BorderLayout());
            plAcknowledgement.removeAll();
            plAcknowledgement.add(cbAcknowledgement);
        }
        // The carrier box receives the vendor, bill-to, ship-to and current company IDs in that
        // order; the order's carrier and carrier account are then passed to addAndSelectItem.
        txtCarrier.setData(new String[] { vo.getVendorId(), vo.getBillToId(), vo.getShipToId(),
                        CompanySettingServerActionManager.getInstance().getCompanyId() });
        txtCarrier.addAndSelectItem(vo.getCarrier(), vo.getCarrierAccount());
        // Hands the write-in and carrier-account fields to the box; beforeLeave reads the carrier
        // name from txtWriteIn, not from the box.
        txtCarrier.addActionListener(txtWriteIn, txtCarrierAccount);

        // fields only laid out when CompanySettingsUtil.isCosl applies
        txtPORequestNumber.setText(vo.getPoRequestionNumber());
        txtBudgetAmount.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getBudgetAmount()));
        txtPurchaseMethod.setText(vo.getPurchaseMethod());
        txtType.setText(vo.getPoType());
        txtSubmitDate.setSelectedDate(vo.getSubmitDate());

        // 与账务集成
        // freight account: the PO's value if set, otherwise the accounting settings' inbound freight account
        if(vo.getAccountFreight() !=null
                && !"".equalsIgnoreCase(vo.getAccountFreight())){
            // A non-empty stored freight account wins. A null or empty one falls back to asVo's
            // inbound freight account, which comes from the default object if init's load failed.
            accountFreightPicker.setText(vo.getAccountFreight());
        }else{

                accountFreightPicker.setText(asVo.getGaInboundFreight());
        }
        // tax account: the PO's value if set, otherwise the purchase tax account for a zero rate
        if(vo.getAccountTax()!=null && !"".equalsIgnoreCase(vo.getAccountTax())){
            // Same rule for the tax account, but the fallback is the purchase tax account the
            // server returns for a zero rate. If that call fails, only a stack trace is printed
            // and the picker keeps its previous text.
            accountTaxPicker.setText(vo.getAccountTax());
        }else{
            try {
                accountTaxPicker.setText(CompanySettingServerActionManager.getInstance().getPurchaseTaxAccount(BigDecimal.ZERO));
            } catch (ServerActionException e) {
                e.printStackTrace();
            }
        }
    }

    private void init() {

        // Starts as an empty set so the layout code below still has a collection when the server
        // calls fail.
        Collection<TaxAccountVO> pcol = new HashSet<TaxAccountVO>();
            try {
                // Both calls share one try block, so if loading the settings fails, the tax
                // accounts are not fetched either. Errors are only printed, and the pane is still
                // built with defaults.
                asVo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
                pcol = CompanySettingServerActionManager.getInstance().findAllPurchaseTaxAccount(0, Integer.MAX_VALUE);
            } catch (ServerActionException e) {
                e.printStackTrace();
            }

        // Three equal-width columns with a 10-pixel horizontal gap.
        layout.setColumns(3);
        layout.setHgap(10);
        this.setLayout(layout);
        this.add(leftPane, null);
        this.add(midPane, null);
        this.add(rightPane, null);
        leftPane.add(lbBuyer, null);
        leftPane.add(txtBuyer, null);
        leftPane.add(lbBuyerGroup, null);
        leftPane.add(txtBuyerGroup, null);
        leftPane.add(lbRevision, null);
        leftPane.add(txtRevision, null);
        leftPane.add(lbPrepay, null);
        leftPane.add(txtPrepay, null);
        leftPane.add(lbIncoterm, null);
        leftPane.add(txtIncoterm, null);
        leftPane.add(lbVendorRepresentative, null);
        leftPane.add(txtVendorRepresentative, null);
        
		// Holds the first tax account from the set, or an empty object when the set is empty; with
		// exactly one account it is that account.
		TaxAccountVO taxAccountVO = new TaxAccountVO();
    	Iterator it= pcol.iterator();
		if(it!=null && it.hasNext()){
			taxAccountVO = (TaxAccountVO) it.next();
		}
        // The tax-account row appears only when valuation is STANDARD, PO VAT is YES in any case,
        // and there is exactly one purchase tax account whose rate is zero. Because size()==1 is
        // tested before compareTo, the empty placeholder's rate is never read. Example: one
        // account at rate 0 shows the row; one at 0.17, or two accounts, hide it.
        if ("STANDARD".equals(asVo.getInventoryValuation()) && "YES".equalsIgnoreCase(asVo
                .getPoVAT())
                //只有一种采购入库税科目且采购入库税率为0时该字段才显示。
                && (null != pcol && pcol.size()==1 && BigDecimal.ZERO.compareTo(taxAccountVO.getPurchaseTaxRate())==0)) {
                leftPane.add(lbaccountTax);
                leftPane.add(accountTaxPicker);
        }

        midPane.add(lbPlacePort, null);
        midPane.add(txtPlacePort, null);
        midPane.add(lbCarrier, null);
        midPane.add(txtCarrier, null);
        midPane.add(lbWriteIn, null);
        midPane.add(txtWriteIn, null);
        midPane.add(lbCarrierAccount, null);
        midPane.add(txtCarrierAccount, null);
        midPane.add(lbDebitAccount, null);
        midPane.add(txtChartOfAccount, null);
        midPane.add(lbRequestor, null);
        midPane.add(txtRequestor, null);
        // The freight row needs only STANDARD valuation, with no VAT or tax-account test.
        if ("STANDARD".equals(asVo.getInventoryValuation())) {
            midPane.add(lbaccountFreight, null);
            midPane.add(accountFreightPicker, null);
        }

        rightPane.add(lbProject, null);
        rightPane.add(txtProject, null);
        rightPane.add(lbLanguage, null);
        rightPane.add(txtLanguage, null);
        rightPane.add(lbCurrency, null);
        rightPane.add(txtCurrency, null);
        rightPane.add(lbExchangeRate, null);
        rightPane.add(txtExchangeRate, null);
        rightPane.add(lbTerms, null);
        rightPane.add(txtTerms, null);
        rightPane.add(lbAcknowledgement, null);
        rightPane.add(plAcknowledgement, null);
        // Both acknowledgement controls are added here; when an order is supplied, the constructor
        // clears the panel and keeps one.
        plAcknowledgement.add(cbAcknowledgement);
        plAcknowledgement.add(txtAcknowledgement);
        rightPane.add(lbContractDate, null);
        rightPane.add(txtContractDate, null);

        // Marks currency as required; beforeLeave enforces it.
        ClientUtil.setRequisiteLabel(lbCurrency);

        // Optional rows are appended after the standard ones, so they sit at the end of each
        // column. Their fields are filled and saved whether or not this test passes.
        if (CompanySettingsUtil.isCosl(this)) {
            leftPane.add(lbPORequestNumber, null);
            leftPane.add(txtPORequestNumber, null);
            leftPane.add(lbType, null);
            leftPane.add(txtType, null);
            midPane.add(lbBudgetAmount, null);
            midPane.add(txtBudgetAmount, null);
            midPane.add(lbPurchaseMethod, null);
            midPane.add(txtPurchaseMethod, null);
            rightPane.add(lbSubmitDate, null);
            rightPane.add(txtSubmitDate, null);
        }


    }

    /**
     * Nothing is refreshed on activation; the fields were filled once in the constructor.
     */
    public void afterActive() {
    }

    /**
     * Never blocks finishing; validation happens in beforeLeave instead.
     */
    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        // Passes descriptionKey to PurchasingUtil.getString, with the order number as the
        // argument.
        return PurchasingUtil.getString(descriptionKey, vo.getPurchaseOrderNumber());
    }

    public void setDescriptionKey(final String key) {
        descriptionKey = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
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

        // Trims every text field first, so the checks and the saved values see no surrounding
        // spaces.
        ClientUtil.trimWindowTextFields(this);

        // Without an order, nothing is checked or saved and leaving is allowed.
        if (vo != null) {
            // No selection or an empty string means no currency was chosen.
            if (txtCurrency.getSelectedItem() == null || "".equalsIgnoreCase(txtCurrency.getSelectedItem().toString())) {
                // A missing or empty currency shows a message and returns false, which keeps the
                // user on this step.
                CommonUI.showMessage(this, PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ShouldselectCurrency"));
                return false;
            }

            // validate exchange rate
            if (!ClientUtil.isDoubleDigit(PurchasingUtil.getString("UWPurchaseOrderGeneralPane.ExchangeRate"),
                    txtExchangeRate, this, false)) {
                // The saved rate later comes from getCustomExchange, not from parsing this text.
                return false;
            }

            // validate budget amount format
            if (!ClientUtil.isDoubleDigit(StringUtil.removeLastColon(PurchasingUtil.getString("PurchaseOrderUIGeneralPane.BudgetAmount")), txtBudgetAmount, this)) {
                // The budget check uses the label text with its trailing colon removed. Every
                // check runs before any write, so a failure leaves the order untouched.
                return false;
            }

            // From here the caller's order object is overwritten field by field.
            vo.setBuyer(this.txtBuyer.getText());
            // A null project selection leaves the order's project name as it was.
            if(this.txtProject.getSelectedItem()!=null)
            vo.setProjectName(this.txtProject.getSelectedItem().toString());
            vo.setIncoterm("" + this.txtIncoterm.getSelectedItem());
            vo.setIncotermPlacePort(this.txtPlacePort.getText());
            vo.setCarrier(this.txtWriteIn.getText());
            vo.setCarrierAccount(this.txtCarrierAccount.getText());
            vo.setCompanyUnitId(this.txtChartOfAccount.getCompanyUnitID());
            vo.setDebitAccount(this.txtChartOfAccount.getText());
            vo.setRequester(this.txtRequestor.getText());
            vo.setBuyerGroup(this.txtBuyerGroup.getText());
            // No language selected stores an empty string.
            vo.setLanguage(txtLanguage.getSelectedItem() != null ? txtLanguage.getSelectedItem().toString() : "");
            // The currency check above ensures a selection exists here.
            vo.setCurrency(this.txtCurrency.getSelectedItem().toString());
            vo.setExchange(this.txtCurrency.getCustomExchange());
            vo.setTerms(this.txtTerms.getText());
            vo.setContractDate(this.txtContractDate.getSelectedDate());
            // if acknowledgeDate is not null build a JDatPicker,contrary to
            // build a YesNoComboBox
            if (txtAcknowledgement.getParent() == plAcknowledgement) {
                // The date picker is still in the panel only when the order had an acknowledgement
                // date, so its possibly edited date is saved.
                vo.setAcknowledgeDate(txtAcknowledgement.getSelectedDate());
            } else if(cbAcknowledgement.getValue()) {
                // Otherwise a yes answer stamps the current time; a no leaves the order's
                // acknowledgement date unchanged.
                vo.setAcknowledgeDate(BB2TimeFactory.getBB2Time());
            }
            vo.setVendorAcknowledge(txtVendorRepresentative.getText());
            // Runs after the acknowledgement step and before setChangeOrder. It compares the old
            // change order with the new text, ignoring case, and clears the acknowledgement date
            // if they differ, overriding any date just set. Example: "A" edited to "B" clears it;
            // "a" to "A" does not; a null old value never clears it.
            if (vo.getChangeOrder() != null && !vo.getChangeOrder().equalsIgnoreCase(txtRevision.getText()))
                vo.setAcknowledgeDate(null);
            vo.setChangeOrder(txtRevision.getText());
            vo.setCoComments(txtRevision.getCOComment());

            vo.setPoRequestionNumber(txtPORequestNumber.getText());
            // The budget text goes through ClientUtil.getStringNumber before becoming a
            // BigDecimal.
            vo.setBudgetAmount(NumberUtils.createBigDecimal(ClientUtil.getStringNumber(txtBudgetAmount.getText())));
            vo.setPurchaseMethod(txtPurchaseMethod.getText());
            vo.setPoType(txtType.getText());
            // These isCosl rows are saved whether or not they were laid out.
            vo.setSubmitDate(txtSubmitDate.getDate());

            // Both account pickers are saved even when init hid them, so the constructor's
            // defaults reach the order.
            vo.setAccountFreight(accountFreightPicker.getText());
            vo.setAccountTax(accountTaxPicker.getText());
        }
        // Reached both when there is no order and after a full save.
        return true;
    }
}

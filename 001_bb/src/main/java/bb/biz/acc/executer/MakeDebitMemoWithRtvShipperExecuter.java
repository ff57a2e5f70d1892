/*
 * Turns a return-to-vendor shipment into a debit memo. The constructor loads the RTV shipper and
 * the accounting settings. It builds an accounts payable record whose amounts are all zero or
 * negative, with one item per shipper item, marks the shipper and its items CLOSED, and assembles
 * a general ledger voucher. Along the way it appends validation checkers and filters to the
 * inherited chain. The two data methods fill the payable from the shipper first and then from the
 * agent, so non-empty agent values win; gl then reads the finished payable and the tax map the
 * first data call filled. execute later stores the payable, the settings, the ledger and the
 * shipper, in that order, and returns the payable number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.RtvShipper;
import bb.access.po.RtvShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.CMDMGeneralLedgerReverseFilter;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewDebitMemoNumberFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsPayableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeDebitMemoAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class MakeDebitMemoWithRtvShipperExecuter extends Executer {
    /**
     * Payable-side DAO, used only by execute to store the new debit memo.
     */
    private AccountAPDao dao = null;
    /**
     * Loads the shipper in the constructor and writes the changed shipper back in execute.
     */
    private RtvShipperDao rtvShDao = null;
    /**
     * Fetched once by the number in the agent. The constructor and data(rtv, ...) overwrite its
     * terms, currency, debit account, total, payable number and status before execute saves it.
     */
    private RtvShipper rtvShipperPo = null;
    private AccountsPayable apPo; // 新建的应付账款单
    /**
     * Read once in the constructor and used to choose the valuation, VAT and account handling;
     * data(agent, ...) may overwrite its payable batch, which execute then saves through
     * updateAccountingSettings.
     */
    private AccountingSettings settingsPo;

    /**
     * Built by gl() in the constructor and stored in execute; it is null only when the payable
     * total was null.
     */
    private GeneralLedger gl; // 新建的总账表
    /**
     * Filled from the first shipper item reached while it is still blank, as part number,
     * bracketed part type and description, and then copied to the voucher header.
     */
    private String glDescription = "";

    /**
     * Keys are item tax rates rounded to four decimals and values are summed negative item tax. A
     * rate whose sum nets to zero is removed, so every entry gl() posts from the map is non-zero.
     */
    private Map<BigDecimal, BigDecimal> taxMap = new HashMap<>(); // 用于存放 vat税率和对应的增值税额
    /**
     * True only when the settings' PO VAT flag equals exactly "YES"; it gates both the tax map and
     * the tax lines in gl().
     */
    private boolean isSetupVAT = false;
    /**
     * Looked up only when VAT is on. When true, all tax is posted as one debit to the zero-rate
     * purchase tax account instead of one line per rate.
     */
    private boolean gotoOneAccount = false; // 所有的vat是否 goto同一个科目
    private String vatOneAccountNumber = ""; // 指定所有vat goto同一个科目

    /**
     * Difference between the shipper's previous total and the amount paid now. It stays zero
     * unless a payment variance account is configured, is subtracted from the main debit, and is
     * posted as its own debit line.
     */
    private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
    /**
     * Read from the settings; an empty value leaves the payment variance at zero.
     */
    private String vendorPaymentVarianceAccount = "";

    /**
     * The DAO lookups here run at once, so a missing shipper, unreadable settings or an unknown
     * valuation method fails construction with a BizException. The checkers appended here and in
     * gl() are only registered on the chain.
     */
    public MakeDebitMemoWithRtvShipperExecuter(MakeDebitMemoAgent agent, BB2Account account) throws BizException {
        super(account);
        this.dao = new AccountAPDao(this.getAccount());
        this.rtvShDao = new RtvShipperDao(this.getAccount());

        //================================== 在此确定此chain中所需的checker ================
        this.append(new NotNullChecker("MAKE_DEBIT_MEMO_AGENT", agent))
                .append(new NotEmptyStringChecker("RTV_SHIPPER", agent.getRtvShipperNumber()));
        // A company unit id of "0" means no unit, so unit-specific account checks are added only
        // for a real id; gl() applies the same rule when it picks its checkers.
        if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
            this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
                    .append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getDebitAccount()))
                    .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                            new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getDebitAccount())));
        }

        try {
            rtvShipperPo = this.rtvShDao.getRtvShipperPoById(agent.getRtvShipperNumber());
            // The lookup result decides everything below, so a missing shipper stops construction
            // before any checker depends on its data.
            if (rtvShipperPo == null) {
                throw new BizException("RETURN_TO_VENDOR", BIZReason.RTV_SHIPPER_NOT_EXIST, agent.getRtvShipperNumber());
            }
            this.settingsPo = this.getAccountingSettings();
            this.append(new NotNullChecker("ACCOUNT_SETTING", this.settingsPo));
            // Standard costing posts a price variance line in gl(), so its account must be set and
            // must exist.
            if ("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
                this.append(new NotEmptyStringChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()))
                        .append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()));
            }
            // Any valuation other than STANDARD or WAC stops here, which is why gl() only handles
            // those two cases.
            if (!"STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())
                    && !"WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
                throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
            }

            this.vendorPaymentVarianceAccount = this.settingsPo.getVendorPaymentVarianceAccount();

            // The flag is compared case-sensitively, so "yes" leaves VAT off.
            if (this.settingsPo != null && this.settingsPo.getPoVAT() != null && this.settingsPo.getPoVAT().equals("YES")) {
                this.isSetupVAT = true;
            }
            // The single-account decision and that account are fetched only when VAT is on;
            // otherwise vatOneAccountNumber stays empty.
            if (this.isSetupVAT) {
                this.gotoOneAccount = goToOnePurchaseTaxAccount();
                if (this.gotoOneAccount) {
                    this.vatOneAccountNumber = getZeroPurchaseTaxAccount();
                    this.append(new AccountNumberExistChecker("PURCHASE_TAX", this.vatOneAccountNumber));
                }
            }
            // 修改ＲＴＶ的相应数据
            rtvShipperPo.setTerms(agent.getTerms().toUpperCase()); // 更新付款条款
            rtvShipperPo.setCurrency(agent.getCurrency().toUpperCase()); // 更新币种
            rtvShipperPo.setDebitAccount(agent.getDebitAccount()); // 更新借方科目
            // Example: a previous shipper total of 100.00 (either sign, since abs is taken) and
            // payThisTotal 90.00 give -90.00 - (-100.00) = 10.00.
            if (BB2Util.isNotEmptyString(this.vendorPaymentVarianceAccount)) {
                this.vendorPaymentVariance = agent.getPayThisTotal().negate().subtract(rtvShipperPo.getApTotal().abs().negate());
			}
            // Set before data(rtv, ...) runs, so the payable total becomes -|payThisTotal| rather
            // than the old shipper total.
            rtvShipperPo.setApTotal(agent.getPayThisTotal()); // 更新应付款总计，含运费，税，之前使用的应付金额

            apPo = new AccountsPayable();
            // The filter receives the payable object and its setter name, not a finished number;
            // data(rtv, ...) copies whatever getApNumber returns at that moment into the shipper
            // and the item keys.
            append(new NewDebitMemoNumberFilter(apPo, "NEW_DEBIT_MEMO_NUMBER", "setApNumber", apPo.getApNumber()));
            // Order matters here. Shipper data goes first, then agent data, so non-empty agent
            // batch, currency, unit, debit account, terms, comments and notes override the copied
            // values; the exchange rate also needs the final currency.
            this.data(rtvShipperPo, apPo);
            this.data(agent, apPo);
            apPo.setLastChangeDate(new Date());
            apPo.setLastChangeUser(this.getLegalName());
            apPo.setVendorInvoice(agent.getVendorInvoiceNumber());
            // The vendor total is negated without abs, so a positive invoice total of 250.00 is
            // stored as -250.00, like the other memo sums.
            apPo.setVendorTotal(agent.getVendorInvoiceTotal().negate());

            // Checked after the agent data, so the debit account validated is the final one,
            // whether it came from the agent or the shipper.
            this.append(new NotEmptyStringChecker("DEBIT_ACCOUNT", apPo.getDebitAccount()))
                    .append(new ARCreditAccountNumberChecker("DEBIT_ACCOUNT", apPo.getDebitAccount()));

            // Built last because it reads the finished payable, the tax map and the description
            // filled by data(rtv, ...), as well as the payment variance computed above.
            this.gl = this.gl(apPo, agent);

        } catch (DBAccessException e) {
            // Database failures in the lookups above surface as a BizException wrapping the cause.
            throw new BizException(e);
        }
    }

    /**
     * The DAO calls run in sequence. The first DBAccessException skips the remaining calls and is
     * reported as a debit memo save error; on success the payable number is returned.
     */
    @Override
    public Object execute() throws BizException {
        String result = null;
        try {
            this.dao.addDM(this.apPo);
            // Stores the batch number that data(agent, ...) may have placed in the settings.
            new CompanySettingsDao(getAccount()).updateAccountingSettings(this.settingsPo);
            new AccountGLDao(this.getAccount()).addGeneralLedgerPo(this.gl);
            // Runs after the ledger is stored and uses the ledger's transaction date.
            new UpdateGeneralLedgerValidDateExecuter(this.gl.getTransactionDate(), this.getAccount()).execute();
            // Saves the shipper with its new terms, currency, total, payable number and CLOSED
            // status, along with its closed items.
            this.rtvShDao.updateRtvShipper(this.rtvShipperPo);

            result = this.apPo.getApNumber();
        } catch (DBAccessException e) {
            throw new BizException(e, "DEBIT_MEMO", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

    /**
     * 把出货/收货表的数据赋予到应付账款表
     *
     * @param rtv
     * @param ap
     * @throws BizException
     */
    private void data(RtvShipper rtv, AccountsPayable ap) throws BizException {
        // Copies shipper header fields onto the payable and turns every amount non-positive with
        // abs().negate(), so 50.00 and -50.00 both become -50.00. As side effects it closes the
        // shipper and its items, builds the payable items, and fills glDescription and taxMap.
        ap.setApDiscount(rtv.getApDiscount().abs().negate());
        ap.setApFreight(rtv.getApFreight().abs().negate());
        ap.setApGl1Recorded(rtv.getApGl1Recorded().abs().negate());
        ap.setApGl2Paid(rtv.getApGl2Paid().abs().negate());
        ap.setApNet(rtv.getApNet().abs().negate());
        ap.setApNetSet(rtv.getApNetSet());
        ap.setApOpen(rtv.getApOpen().abs().negate());
        ap.setApPaidGl(rtv.getApPaidGl().abs().negate());
        ap.setApPaidRcv(rtv.getApPaidInv().abs().negate());
        ap.setApRecieved(rtv.getApShip().abs().negate());
        ap.setApSub(rtv.getApSub().abs().negate());
        ap.setApTax(rtv.getApTax().abs().negate());
        ap.setApTaxSet(rtv.getApTaxSet());
        ap.setApTotal(rtv.getApTotal().abs().negate());
        ap.setBatch(rtv.getBatch());
        ap.setBp(rtv.getBp());
        ap.setBuyer(rtv.getSalesman());
        ap.setCarrier(rtv.getCarrier());
        ap.setCarrierAccount(rtv.getCarrierAccount());
        ap.setChangeOrder("00");
        ap.setCoComments(rtv.getCoComments());
        ap.setComments(rtv.getComments());
        ap.setCurrency(rtv.getCurrency());
        ap.setDateReceived(rtv.getDateShipped());
        ap.setCompanyUnitId(rtv.getCompanyUnitId());
        ap.setDebitAccount(rtv.getDebitAccount());
        ap.setDeliveredTo(rtv.getShipToId());
        ap.setDue(rtv.getDue().abs().negate());
        ap.setFreightBill(rtv.getFreightBill());
        ap.setIncoterm(rtv.getIncoterm());
        ap.setIncotermPlacePort(rtv.getIncotermPlacePort());
        ap.setNotes(rtv.getNotes());
        ap.setPaid(rtv.getPaid().abs().negate());
        ap.setPayDate(rtv.getPaydate());
        // The RTV number is stored in the PO number field and the shipper number in the receiver
        // number field; gl() later copies both to the voucher.
        ap.setPoNumber(rtv.getRtvNumber());
        ap.setReceivedBy(rtv.getShippedBy());
        ap.setReceiverNumber(rtv.getRtvShipperNumber());
        ap.setReldoc(rtv.getReldoc());
        ap.setRequestor(rtv.getSalesman());

        ap.setShippedVia(rtv.getShipVia());
        // The new memo starts OPEN while the source shipper is set CLOSED below.
        ap.setStatus("OPEN");

        ap.setTerms(rtv.getTerms());
        ap.setTracking(rtv.getTracking());
        ap.setVendorId(rtv.getVendorId());

        // 在此修改RTV
        rtv.setApNumber(ap.getApNumber());
        rtv.setStatus("CLOSED");

        // With no items, no item set is assigned here and taxMap stays empty, so gl() posts no
        // per-rate tax lines and the standard cost variance stays zero.
        if (rtv.getRtvShipperItems() != null && !rtv.getRtvShipperItems().isEmpty()) {
            HashSet<AccountsPayableItem> items = new HashSet<>();
            for (Iterator it = rtv.getRtvShipperItems().iterator(); it.hasNext(); ) {
                RtvShipperItem i = (RtvShipperItem) it.next();
                AccountsPayableItem item = new AccountsPayableItem();
                AccountsPayableItemPK pk = new AccountsPayableItemPK();
                pk.setApNumber(ap.getApNumber());
                // Each payable item key pairs the payable number with the shipper item number, so
                // item numbers carry over unchanged.
                pk.setApItemNumber(i.getPk().getRtvShipperItemNumber());
                item.setPk(pk);
                item.setApDiscount(i.getApDisc().abs().negate());
                item.setApNet(i.getApNet().abs().negate());
                item.setApOpen(i.getApOpen().abs().negate());
                item.setApReceived(i.getApShip().abs().negate());
                item.setApSub(i.getApSub().abs().negate());
                item.setApTax(i.getApTax().abs().negate());
                item.setApTotal(i.getApTotal().abs().negate());
                item.setComments(i.getComments());
                item.setCost(i.getListPrice());

                // 退货时，是没有价格的，所以在此置入库存移动的标准成本
                item.setStdCost(this.getStdCost(i.getPartNumber(), i.getPartType(), i.getPartFrom()));
                item.setDescription(i.getDescription());
                item.setDiscount(i.getDiscount());
                item.setDue(i.getDue().abs().negate());
                item.setLocation(i.getLocate());
                item.setMfg(i.getMfg());
                item.setMoldeNumber(i.getMoldNumber());
                item.setMpn(i.getMpn());
                item.setNotes(i.getNotes());
                item.setPaid(i.getPaid().abs().negate());
                item.setPartFrom(i.getPartFrom());
                item.setPartNumber(i.getPartNumber());
                item.setPartType(i.getPartType());
                item.setPoNumber(i.getRtvNumber());
                // Quantities are negated without abs, so a shipped quantity of 3 becomes -3 and -3
                // becomes 3. gl() multiplies this signed quantity by the standard cost.
                item.setQtyReceived(i.getQtyShip().negate());
                item.setQuantity(i.getQty().negate());
                item.setReceiverNumber(i.getPk().getRtvShipperNumber());
                item.setReceiverItemNumber(i.getPk().getRtvShipperItemNumber());
                item.setRevision(i.getRevision());
                item.setSentTo(i.getShipto());
                item.setSerial(i.getSerial());
                item.setStatus("OPEN");
                item.setTaxRate(i.getTaxRate());
                item.setUnit(i.getUnit());
                i.setStatus("CLOSED"); // 在此修改收货项(入库项目)(即收货项目中也注明已结案)

                // Only the first item reached sets the description, in the iteration order of the
                // shipper's item collection.
                if (this.glDescription == null || this.glDescription.trim().equals("")) {
                    this.glDescription = item.getPartNumber() + "[" + item.getPartType() + "]:" + item.getDescription();
                }
                // Items with a missing or zero tax rate add nothing to the tax map.
                if (item.getTaxRate() != null && item.getTaxRate().compareTo(BigDecimal.ZERO) != 0) {
                    if (this.isSetupVAT) {
                        // Rounding to four places puts 0.17 and 0.170004 in the same bucket,
                        // 0.1700. Without it, BigDecimal keys with different scales would not
                        // match as HashMap keys.
                        BigDecimal key = item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
                        // With a single tax account there is no per-rate account to check.
                        // Otherwise a checker is appended for each taxed item, so the same rate
                        // can be checked more than once.
                        if (!this.gotoOneAccount)
                            this.append(new PurchaseTaxRateAccountExistChecker("VAT", item.getTaxRate()));
                        BigDecimal value = item.getApTax();
                        if (value == null) value = BigDecimal.ZERO;
                        // Example: two items at 0.1700 with tax -6.50 and -3.50 leave -10.00 under
                        // that key; a later item that brings the total to zero removes the key.
                        if (this.taxMap.containsKey(key)) {
                            value = value.add(this.taxMap.get(key));
                        }
                        if (value.compareTo(BigDecimal.ZERO) == 0) {
                            this.taxMap.remove(key);
                        } else {
                            this.taxMap.put(key, value);
                        }
                    }
                }

                items.add(item);
            }
            ap.setAccountsPayableItems(items);
        }

        // Due is recomputed from the negated totals: a total of -100.00 and paid of -30.00 give
        // -70.00, replacing the negated due copied earlier.
        ap.setDue(ap.getApTotal().subtract(ap.getPaid()));
    }

    /**
     * 把应付款单的数据赋予到po
     *
     * @param agent
     * @param ap
     * @throws BizException
     */
    private void data(MakeDebitMemoAgent agent, AccountsPayable ap) throws BizException {
        // Writes to this.apPo rather than the ap parameter, so it relies on being called with
        // apPo. Only non-empty agent strings override, each trimmed, and the batch is also put
        // into settingsPo so that execute saves it with the settings.
        if (BB2Util.isNotEmptyString(agent.getBatchNumber())) {
            this.apPo.setBatch(agent.getBatchNumber().trim());//更新批次
            this.settingsPo.setApBatch(agent.getBatchNumber()); // 更新批次
        }
        if (BB2Util.isNotEmptyString(agent.getCurrency())) {
            this.apPo.setCurrency(agent.getCurrency().trim());
        }
        if (BB2Util.isNotEmptyString(agent.getCompanyUnitId())) {
            this.apPo.setCompanyUnitId(agent.getCompanyUnitId().trim());
        }
        if (BB2Util.isNotEmptyString(agent.getDebitAccount())) {
            this.apPo.setDebitAccount(agent.getDebitAccount().trim());
        }
        if (BB2Util.isNotEmptyString(agent.getTerms())) {
            this.apPo.setTerms(agent.getTerms().trim());
        }
        if (BB2Util.isNotEmptyString(agent.getDebitMemoComments())) {
            this.apPo.setComments(agent.getDebitMemoComments().trim());
        }
        if (BB2Util.isNotEmptyString(agent.getDebitMemoNotes())) {
            this.apPo.setNotes(agent.getDebitMemoNotes().trim());
        }
        // Missing dates default to now; the invoice date must be settled first because the pay
        // date below is derived from it.
        if (agent.getVendorInvoiceDate() != null) {
            this.apPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
        } else {
            this.apPo.setVendorInvoiceDate(new Date());
        }
        Date dmDate = agent.getDmDate();
        if (dmDate != null) {
            this.apPo.setApDate(dmDate);
        } else {
            this.apPo.setApDate(new Date());
        }

        ServerAccountingUtil util = ServerAccountingUtil.getInstance(this.getAccount());
        // The pay date applies the agent's terms to the vendor invoice date. The exchange rate is
        // today's rate for the payable's final currency, not a rate taken at the memo date.
        this.apPo.setPayDate(util.getDateByTerms(agent.getTerms(), this.apPo.getVendorInvoiceDate()));
        this.apPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), this.apPo.getCurrency(), this.getAccount()));
    }

    /**
     * 根据应付账款表，创建新的会计凭证
     *
     * @param ap
     * @param agent
     * @throws BizException
     */
    private GeneralLedger gl(AccountsPayable ap, MakeDebitMemoAgent agent) throws BizException {
        // Returns null when there is no payable total, and then no voucher checkers are added.
        // Otherwise it builds one credit to the payable account for the whole total and a main
        // debit to the payable's debit account. It then adds lines for price variance, freight,
        // tax and payment variance, converting each by dividing the original amount by the
        // exchange rate to two places, half up.
        if (ap == null || ap.getApTotal() == null) {
            return null;
        }

        boolean checkCompanyUnit = false;
        String companyUnitId = "0";
        // A blank or "0" unit posts every line under unit "0" and validates accounts as plain
        // accounts.
        if (BB2Util.isNotEmptyString(ap.getCompanyUnitId()) && !ap.getCompanyUnitId().equalsIgnoreCase("0")) {
            companyUnitId = ap.getCompanyUnitId();
            checkCompanyUnit = true;
        }

		// 1. general ledger
        GeneralLedger gl = new GeneralLedger();

        gl.setTransactionNumber(""); // 会计分录表的编号是在分录表都做好的时候，才同一编号
        gl.setTransactionDate(new Date());
        gl.setTransactionType("I");
        gl.setBatch(ap.getBatch());
        gl.setLastChangeUser(ap.getLastChangeUser());
        gl.setAccountsPayableNumber(ap.getApNumber());
        gl.setReceiverNumber(ap.getReceiverNumber());
        gl.setPurchaseOrderNumber(ap.getPoNumber());
        gl.setCustomerId(ap.getVendorId());
        gl.setCurrency(ap.getCurrency());
        gl.setExchange(ap.getExchange());
        gl.setVendorInvoice(ap.getVendorInvoice());

        gl.setDiscount(ap.getApDiscount());
        gl.setSalesTax(ap.getApTax());
        gl.setFreight(ap.getApFreight());
        gl.setDescription(this.glDescription);

        // The vendor id stands in the customer id field, and the name filter is keyed by it.
        this.append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

		/*2. 贷方*/
        String apAcc = "";
        // If the currency-specific payable account lookup throws DBAccessException, the general
        // payable account from the settings is used; the checkers below validate whichever account
        // was chosen.
        try {
            apAcc = new CompanySettingsDao(this.getAccount()).getAccountsByCurrency(
                    this.apPo.getCurrency(), false);
        } catch (DBAccessException e) {
            // 获取应付账款（货币变动的科目） 不存在 则 使用 应付账款（通用）
            apAcc = settingsPo.getGaAp();
        }

        // With a real unit, both accounts must exist for that unit; otherwise they only need to
        // exist as accounts.
        if (checkCompanyUnit) {
            this.append(new CompanyUnitAccountExistChecker("GA_AP",
                    new CompanyUnitAccountPK(companyUnitId, apAcc)))
                    .append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",
                            new CompanyUnitAccountPK(companyUnitId, apPo.getDebitAccount())));
        }
        else {
            this.append(new AccountNumberExistChecker("GA_AP", apAcc))
                    .append(new AccountNumberExistChecker("DEBIT_ACCOUNT", apPo.getDebitAccount()));
        }
        // This single key object, item 1, is shared by the main credit and the main debit. Later
        // lines are numbered from the current list size plus one.
        AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
        gdGcPk.setItemNumber(1); // ap贷方项目只有一个
        gdGcPk.setTransactionNumber(gl.getTransactionNumber());

        AccountCredit gc = new AccountCredit();
        gc.setPk(gdGcPk);
        gc.setTransactionDate(gl.getTransactionDate());
        gc.setTransactionType(gl.getTransactionType());
        gc.setAddressId(gl.getCustomerId());
        gc.setCompanyUnitId(companyUnitId);
        gc.setAccountNumber(apAcc); // 会计科目
        BigDecimal originalCredit = apPo.getApTotal();
        // Example: a total of -113.00 at exchange 6.5 gives -17.38 converted, with -113.00 kept as
        // the original credit.
        BigDecimal credit = originalCredit.divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
        gc.setCredit(credit);
        gc.setOriginalCredit(originalCredit);
        gc.setExchange(apPo.getExchange());
        gc.setCurrency(apPo.getCurrency());
        gc.setDescription(agent.getGlSummary());
        gl.getAccountCredit().add(gc);

		/*3. 借方*/
        AccountDebit gd = new AccountDebit();
        gd.setPk(gdGcPk);
        gd.setTransactionDate(gl.getTransactionDate());
        gd.setTransactionType(gl.getTransactionType());
        gd.setAddressId(gl.getCustomerId());
        gd.setCompanyUnitId(companyUnitId);
        gd.setAccountNumber(apPo.getDebitAccount()); // 应付单指定的会计科目(采购借方科目)
        gd.setDescription(agent.getGlSummary());

        BigDecimal originalDebit = BigDecimal.ZERO;
        // 借方，逐项目处理

        BigDecimal apFreight = BigDecimal.ZERO; // 运费科目对应的金额（原币）
        BigDecimal apTax = BigDecimal.ZERO; // 增值税科目对应的金额（原币）
        // Freight gets its own line only when it is non-zero and an inbound freight account is
        // set; otherwise it stays inside the main debit.
        if (apPo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
            if (this.settingsPo.getGaInboundFreight() != null && !"".equals(this.settingsPo.getGaInboundFreight().trim())) {
                apFreight = apPo.getApFreight();
            }
        }
        // With VAT on, the whole payable tax is taken out of the main debit.
        if (this.isSetupVAT) {
            apTax = apPo.getApTax();
        }

        BigDecimal variance = BigDecimal.ZERO;
        // Under standard costing, each item not numbered NA adds net amount minus signed quantity
        // times standard cost, rounded to two places. Example: net -50.00, quantity -5 and
        // standard cost 9.00 give -45.00 at standard and a variance of -5.00.
        if ("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
            if (apPo.getAccountsPayableItems() != null && !apPo.getAccountsPayableItems().isEmpty()) {
                for (Iterator iter = apPo.getAccountsPayableItems().iterator(); iter.hasNext(); ) {
                    AccountsPayableItem apItem = (AccountsPayableItem) iter.next();
                    // 计算成本的存货,由于不走库存直接走成本，所以，不用生成凭证（增加对NA的物料排除功能）
                    if (!"NA".equalsIgnoreCase(apItem.getPartNumber())) {
                        BigDecimal stdCost = apItem.getStdCost();
                        BigDecimal totalStdCost = apItem.getQtyReceived().multiply(stdCost).setScale(2, BigDecimal.ROUND_HALF_UP);
                        variance = variance.add(apItem.getApNet().subtract(totalStdCost));
                    }
                }
            }
            // 应付金额 = 发票金额 - 应付运费 - 应付税金 - 标准价特有的数量差价
            originalDebit = apPo.getApTotal().subtract(apFreight).subtract(apTax).subtract(variance);
        } else if ("WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
            // 应付金额 = 发票金额 - 应付运费 - 应付税金
            originalDebit = apPo.getApTotal().subtract(apFreight).subtract(apTax);
        }

        // Example under standard costing: a total of -56.50 with no freight, tax of -6.50, a
        // variance of -5.00 and no payment variance gives -56.50 + 6.50 + 5.00 = -45.00, the
        // standard value of the returned goods.
        originalDebit = originalDebit.subtract(this.vendorPaymentVariance); // 如果存在供应商付款差异
		// 则应付金额相应减小，然后借方生成一条付款差异的借方凭证记录
		gd.setDebit(originalDebit.divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
		gd.setOriginalDebit(originalDebit);
		
		gd.setExchange( apPo.getExchange() );
		gd.setCurrency( apPo.getCurrency() );
		gd.setDescription(agent.getGlSummary());
		gl.getAccountDebit().add(gd);
		
		if("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
			// Negating picks the side. The -5.00 above becomes 5.00 and is booked as a debit of
			// -5.00, restoring what the main debit left out; a positive item variance instead
			// becomes a credit of its negative. A zero variance adds no line.
			variance = variance.negate();
			if(variance.compareTo( BigDecimal.ZERO ) != 0){
				if(checkCompanyUnit) {
		    		this.append(
		    				new CompanyUnitAccountExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", new CompanyUnitAccountPK(companyUnitId, this.settingsPo.getDirectMaterialPriceVarianceAccount()))
	    			);
	    		} else {
            		this.append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()));
	    		}
	    		if(variance.compareTo( BigDecimal.ZERO ) > 0){//差价为正，记入借方
					AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
					// Numbered after the existing debit lines, so the main debit keeps item 1.
					gdpk.setItemNumber(gl.getAccountDebit().size() + 1);
					gdpk.setTransactionNumber(gl.getTransactionNumber());
	
					AccountDebit gd2 = new AccountDebit();
					gd2.setPk( gdpk );
					gd2.setTransactionDate( gl.getTransactionDate() );
					gd2.setTransactionType( gl.getTransactionType() );
					gd2.setAddressId( gl.getCustomerId() );
					gd2.setCompanyUnitId( companyUnitId );
					gd2.setAccountNumber(settingsPo.getDirectMaterialPriceVarianceAccount());
					BigDecimal debit2 = variance.negate().divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
					gd2.setDebit(debit2);
					
					gd2.setOriginalDebit(variance.negate());
					gd2.setExchange( apPo.getExchange() );
					gd2.setCurrency( apPo.getCurrency() );
					gd2.setDescription(agent.getGlSummary());
					gl.getAccountDebit().add(gd2);
	    		} else{//差价为负，记入贷方
	    			AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
					// Numbered after the existing credit lines, so the payable credit keeps item
					// 1.
					gcpk.setItemNumber( gl.getAccountCredit().size() + 1 );
					gcpk.setTransactionNumber( gl.getTransactionNumber() );
					
					AccountCredit gc2 = new AccountCredit();
					gc2.setPk( gcpk );
					gc2.setTransactionDate( gl.getTransactionDate() );
					gc2.setTransactionType( gl.getTransactionType() );
					gc2.setAddressId( gl.getCustomerId() );
					gc2.setCompanyUnitId( companyUnitId );
					gc2.setAccountNumber( this.settingsPo.getDirectMaterialPriceVarianceAccount() );
					BigDecimal credit2 = variance.divide(apPo.getExchange(), 2 ,BigDecimal.ROUND_HALF_UP);
					gc2.setCredit( credit2 );
					gc2.setOriginalCredit(variance);
					gc2.setExchange( apPo.getExchange() );
					gc2.setCurrency( apPo.getCurrency() );
					gc2.setDescription(agent.getGlSummary());
					gl.getAccountCredit().add(gc2);
	    		}
			}
		}
		
		/*3. 借方*/
		if( apFreight.compareTo( BigDecimal.ZERO ) != 0 ){
			// The freight line posts the original freight amount, which is negative because
			// data(rtv, ...) negated it, to the inbound freight account.
			if(checkCompanyUnit) {
	    		this.append(
	    				new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, this.settingsPo.getGaInboundFreight()))
    			);
    		} else {
        		this.append(new AccountNumberExistChecker("GA_INBOUND_FREIGHT", this.settingsPo.getGaInboundFreight()));
    		}
			AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
			gdpk.setItemNumber(gl.getAccountDebit().size() + 1);
			gdpk.setTransactionNumber(gl.getTransactionNumber());
	
			AccountDebit gd2 = new AccountDebit();
			gd2.setPk( gdpk );
			gd2.setTransactionDate( gl.getTransactionDate() );
			gd2.setTransactionType( gl.getTransactionType() );
			gd2.setAddressId( gl.getCustomerId() );
			gd2.setCompanyUnitId( companyUnitId );
			gd2.setAccountNumber(this.settingsPo.getGaInboundFreight());
			BigDecimal debit2 = apFreight.divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
			gd2.setDebit(debit2);

            gd2.setOriginalDebit(apFreight);
            gd2.setExchange(apPo.getExchange());
            gd2.setCurrency(apPo.getCurrency());
            gd2.setDescription(agent.getGlSummary());
            gl.getAccountDebit().add(gd2);
        }

        // Tax lines are added only when VAT is on and the map holds at least one non-zero rate
        // total.
        if (this.isSetupVAT && taxMap.size() > 0) {
            // With a single account, one debit carries the full payable tax rather than the sum of
            // the map.
            if (this.gotoOneAccount) {
                if (checkCompanyUnit) {
                    this.append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER",
                            new CompanyUnitAccountPK(companyUnitId, this.vatOneAccountNumber)));
                } else {
                    this.append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", this.vatOneAccountNumber));
                }

                AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
                gdPk3.setItemNumber(gl.getAccountDebit().size() + 1);
                gdPk3.setTransactionNumber(gl.getTransactionNumber());

                AccountDebit gd3 = new AccountDebit();
                gd3.setPk(gdPk3);
                gd3.setTransactionDate(gl.getTransactionDate());
                gd3.setTransactionType(gl.getTransactionType());
                gd3.setAddressId(gl.getCustomerId());
                gd3.setCompanyUnitId(companyUnitId);
                gd3.setAccountNumber(this.vatOneAccountNumber);
                gd3.setDebit(apPo.getApTax().divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)); // 币种兑换后的金额
                gd3.setOriginalDebit(apPo.getApTax()); // 原币金额
                gd3.setExchange(apPo.getExchange());
                gd3.setCurrency(apPo.getCurrency());
                gd3.setDescription(agent.getGlSummary());
                gl.getAccountDebit().add(gd3);
            }
            else {
                // 不止一个vat科目，需要拆解vat
                for (Iterator iter = this.taxMap.keySet().iterator(); iter.hasNext(); ) {
                    // One debit per rate key, each to the purchase tax account for that rate. The
                    // account is looked up once for the checker and again for the line, and line
                    // numbers follow the HashMap's key order.
                    BigDecimal taxRate = (BigDecimal) iter.next();
                    if (checkCompanyUnit) {
                        this.append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER",
                                new CompanyUnitAccountPK(companyUnitId, this.getTaxAccount(taxRate))));

                    } else {
                        this.append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", this.getTaxAccount(taxRate)));
                    }

                    AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
                    gdPk3.setItemNumber(gl.getAccountDebit().size() + 1);
                    gdPk3.setTransactionNumber(gl.getTransactionNumber());

                    AccountDebit gd3 = new AccountDebit();
                    gd3.setPk(gdPk3);
                    gd3.setTransactionDate(gl.getTransactionDate());
                    gd3.setTransactionType(gl.getTransactionType());
                    gd3.setAddressId(gl.getCustomerId());
                    gd3.setCompanyUnitId(companyUnitId);
                    gd3.setAccountNumber(this.getTaxAccount(taxRate));
                    gd3.setDebit(this.taxMap.get(taxRate).divide(apPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)); // 币种兑换后的金额
                    gd3.setOriginalDebit(this.taxMap.get(taxRate)); // 原币金额					
                    gd3.setExchange(apPo.getExchange());
                    gd3.setCurrency(apPo.getCurrency());
                    gd3.setDescription(agent.getGlSummary());
                    gl.getAccountDebit().add(gd3);
                }
            }
        }

        // Example: with a payment variance of 10.00, the main debit was reduced by 10.00 and this
        // line, built by the shared helper from the payable's currency, unit and rate, carries
        // that 10.00 to the variance account.
        if (this.vendorPaymentVariance.compareTo(BigDecimal.ZERO) != 0) {
            AccountDebit varianceGD = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), apPo.getCompanyUnitId(),
                    this.vendorPaymentVarianceAccount, this.vendorPaymentVariance, apPo.getExchange(), agent.getGlSummary());
            gl.getAccountDebit().add(varianceGD);
        }

        this.append(new CMDMGeneralLedgerReverseFilter(gl)); // DM，CM，...生成的GL不用冲回
        this.append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.APDM))
                .append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))	// 仅当借方为现金或者银行帐号时，需审核
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl)); // gl的借贷都不允许为空
        // Numbering is left to this call until every debit and credit line is in place.
        ServerAccountingUtil.setNewTransactionNumber(gl, this.getAccount());
        return gl;
    }

    /**
     * Any DBAccessException becomes a not-found tax account error for the debit memo; the rate
     * passed in is the four-decimal map key.
     */
    private String getTaxAccount(BigDecimal taxRate) throws BizException {
        try {
            return new TaxAccountDao(this.getAccount()).getPurchaseTaxAccount(taxRate);
        } catch (DBAccessException ex) {
            throw new BizException("DEBIT_MEMO", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
        }
    }

    /**
     * A read failure becomes a settings lookup error, which stops the constructor before any
     * settings field is used.
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * 是否进入同一个科目
     *
     * @return
     * @throws BizException
     */
    private boolean goToOnePurchaseTaxAccount() throws BizException {
        // A database failure is reported as a missing tax account, the same reason
        // getZeroPurchaseTaxAccount uses.
        try {
            return new TaxAccountDao(this.getAccount()).goToOnePurchaseTaxAccount();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
        }
    }

    /**
     * 获得 税金 0% 科目
     *
     * @return
     * @throws BizException
     */
    private String getZeroPurchaseTaxAccount() throws BizException {
        // Called only when all VAT goes to one account; the constructor stores the result as
        // vatOneAccountNumber and checks that it exists.
        try {
            return new TaxAccountDao(this.getAccount()).getZeroPurchaseTaxAccount();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
        }
    }

    /**
     * Looks up the part's standard cost for the account's system. A failure is reported with the
     * part number, type and source so the failing item can be found.
     */
    private BigDecimal getStdCost(String partNumber, String partType, String partFrom) throws BizException {
        try {
            return CommonUtil.getStdCost(partNumber, partType, partFrom, this.getAccount().getSystem());
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR,
                    new Object[]{partNumber, partType, partFrom});
        }
    }
}

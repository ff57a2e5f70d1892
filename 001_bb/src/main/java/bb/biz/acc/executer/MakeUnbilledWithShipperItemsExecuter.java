/*
 * Books the selected shipped items as unbilled revenue. The constructor does all the preparation:
 * it loads the affected shippers, sums their costs, totals and freight, and builds a general
 * ledger entry with a new transaction number. It then stamps that number on the selected items and
 * writes one unbilled record per selected key. execute() later refreshes each shipper's status,
 * saves the shippers and then adds the ledger entry. The constructor's steps depend on each other:
 * totals need the shippers loaded, and items can only be stamped once the entry has its number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.dao.UnbilledShipperItemDao;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.access.po.UnbilledShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.war.executer.ServerWarehouseUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.UnbilledShipperItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Validation rules are registered through append as each step finds a value to check. Every total
 * field starts at zero and grows across all shippers in the set.
 */
public class MakeUnbilledWithShipperItemsExecuter extends Executer {
    private GeneralLedger glPO = null;
    private AccountGLDao glDao = null;
    private ShipperDao shipperDao = null;
    private HashMap<String, ArrayList<ShipperItemPK>> pkMap = new HashMap<String, ArrayList<ShipperItemPK>>();
    private HashSet<Shipper> shippers = new HashSet<Shipper>();
    /**
     * Inventory cost to credit, keyed by each shipper's debit account, so shippers sharing an
     * account produce a single credit line.
     */
    private HashMap<String, BigDecimal> inventoryMap = new HashMap<String, BigDecimal>();
    private MakeInvoiceAgent agent = null;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private BigDecimal totalAvgCost = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
    /**
     * VAT per tax rate. Keys are scaled to four places so that 0.05 and 0.050 map to the same
     * entry, because BigDecimal keys with different scales are not equal.
     */
    private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
    /**
     * Sum of the selected items' AR totals plus the freight of any shipper left with no item in
     * SHIPPED status. Tax is included here and subtracted where the lines are built.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    /**
     * Set only when VAT is on and the tax setup sends all sales tax to one account, whose number
     * is kept in vatOneAccountNumber.
     */
    private boolean gotoOneAccount = false;
    private boolean isSetupVAT = false;
    private AccountingSettings settingsPo;
    private String vatOneAccountNumber = "";
    private String companyUnitId = "";
    private ServerAccountingUtil accountUtil = null;
    private String localCurrency = "";
    private UnbilledShipperItem usiPo = null;

    /**
     * The call order matters. initData fills shippers and settingsPo, which calculateGLTotal
     * reads. createGL needs those totals and assigns the transaction number, which the two later
     * steps copy onto items and records. Any database failure here becomes a FIND_DB_ERROR
     * BizException, so a half-built instance is never returned.
     */
    public MakeUnbilledWithShipperItemsExecuter(MakeInvoiceAgent agent, BB2Account account) throws BizException {
        super(account);
        try {
            this.agent = agent;
            initData();
            calculateGLTotal();
            createGL();
            setShipperItemsGLNumberAndUnbilledExchange();
            recordUnbilledShipperItem();
        } catch (DBAccessException e) {
            throw new BizException(e, "INVOICE", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {
        try {
            // Statuses are refreshed before saving, so each stored shipper reflects its items now
            // being UNBILLED.
            changeShipperStatus();
            for (Iterator<Shipper> it = this.shippers.iterator(); it.hasNext(); ) {
                Shipper shipper = it.next();
                this.shipperDao.updateShipper(shipper);
            }
            this.glDao.addGeneralLedgerPo(this.glPO);
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
        }
        return this.glPO.getTransactionNumber();
    }

    /**
     * Loads settings and the shippers behind the agent's keys, and registers checks for accounts
     * and company units. It throws when a shipper has no debit account, and through
     * checkAccountNumber when unbilled accounts are not configured.
     */
    private void initData() throws DBAccessException, BizException {
        this.accountUtil = ServerAccountingUtil.getInstance(this.getAccount());
        try {
            this.localCurrency = new CompanySettingsDao(this.getAccount()).getLocalCurrency();
        } catch (DBAccessException e1) {
            e1.printStackTrace();
            throw new BizException(e1);
        }
        this.glDao = new AccountGLDao(this.getAccount());
        this.shipperDao = new ShipperDao(this.getAccount());
        this.glPO = new GeneralLedger();
        this.settingsPo = new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
        // VAT handling is switched on only when the sales-order VAT setting, trimmed, is exactly
        // "YES". Comparison is case-sensitive, so "yes" leaves it off.
        if (this.settingsPo != null && this.settingsPo.getSoVAT() != null && this.settingsPo.getSoVAT().trim().equals("YES"))
            this.isSetupVAT = true;
        if (this.isSetupVAT) {
            this.gotoOneAccount = new TaxAccountDao(this.getAccount()).goToOneSalesTaxAccount();
            if (this.gotoOneAccount) {
                this.vatOneAccountNumber = new TaxAccountDao(this.getAccount()).getZeroSalesTaxAccount();
                this.append(new AccountNumberExistChecker("SALES_TAX", this.vatOneAccountNumber));
            }
        }
        // Each key's shipper number is looked up. A shipper joins the set only if the set does not
        // already contain it by Shipper equality. At that point its debit account must be
        // non-empty, and its company unit and unit/account pair are registered for checking.
        for (Iterator<ShipperItemPK> it = this.agent.getShipperItemPks().iterator(); it.hasNext(); ) {
            ShipperItemPK pk = it.next();
            String shipperNumber = pk.getShipperNumber();
            ArrayList<ShipperItemPK> list = this.pkMap.get(shipperNumber);
            if (list == null) {
                list = new ArrayList<ShipperItemPK>();
                Shipper shipper = this.shipperDao.getShipperPoById(shipperNumber);
                if (!this.shippers.contains(shipper)) {
                    if (BB2Util.isEmptyString(shipper.getDebitAccount()))
                        throw new BizException("SHIPPER", BIZReason.ACCOUNT_NUMBER_IS_EMPTY_FOR_THE_ORDER,
                                shipper.getShipperNumber());
                    this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", shipper.getCompanyUnitId()));
                    this.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                            new CompanyUnitAccountPK(shipper.getCompanyUnitId(), shipper.getDebitAccount())));
                    this.shippers.add(shipper);
                }
            }
            list.add(pk);
        }
        // Defaults to "0". The agent's own unit replaces it only after its existence checks are
        // registered.
        this.companyUnitId = "0";
        if (BB2Util.isNotEmptyString(this.agent.getCompanyUnitId()) && !this.agent.getCompanyUnitId().equalsIgnoreCase("0")) {
            // only check companyUnitId if it is not empty/null and NOT "0"
            this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", this.agent.getCompanyUnitId()))
                    .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                            new CompanyUnitAccountPK(this.agent.getCompanyUnitId(), this.agent.getDebitAccount())));
            this.companyUnitId = this.agent.getCompanyUnitId();
        }
        this.checkAccountNumber();
    }

    private void changeShipperStatus() {
        for (Iterator<Shipper> it = this.shippers.iterator(); it.hasNext(); ) {
            Shipper shipper = it.next();
            ServerWarehouseUtil.refreshShipperPOStatus(shipper);
        }
    }

    /**
     * Walks every item of every loaded shipper. Only items whose key the agent selected add to the
     * totals and are marked UNBILLED. Unselected items are read only to decide whether freight is
     * billed.
     */
    private void calculateGLTotal() throws BizException {
        try {
            for (Iterator<Shipper> it = this.shippers.iterator(); it.hasNext(); ) {
                Shipper shipper = it.next();
                boolean noShippedItem = true;
                if (shipper.getShipperItems() != null && !shipper.getShipperItems().isEmpty())
                    for (Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator(); itemIt.hasNext(); ) {
                        ShipperItem item = itemIt.next();
                        boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
                        if (this.agent.getShipperItemPks().contains(item.getPk())) {
                            item.setStatus("UNBILLED");
                            // Average cost is kept unrounded. Standard cost below is rounded per
                            // item to two places with HALF_UP: quantity 3 at 1.235 gives 3.705,
                            // which becomes 3.71.
                            BigDecimal subAvgCost = item.getQuantityShip().multiply(item.getAverageCost());
                            this.totalAvgCost = this.totalAvgCost.add(subAvgCost);
                            BigDecimal stdCost = CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(),
                                    item.getPartFrom(), this.getAccount().getSystem());
                            // Parts numbered NA (any case) use average cost in place of a
                            // looked-up standard cost.
                            BigDecimal subStdCost = item.getQuantityShip().multiply(isNa ? item.getAverageCost() : stdCost).setScale(2,
                                    RoundingMode.HALF_UP);
                            this.totalStdCost = this.totalStdCost.add(subStdCost);
                            this.grantTotal = this.grantTotal.add(item.getArTotal());
                            this.taxTotal = this.taxTotal.add(item.getArTax());
                            // Under WAC valuation inventory uses average cost, otherwise standard
                            // cost. debitCOGS makes the same choice, so the COGS debit equals the
                            // sum of the inventory credits.
                            BigDecimal inventory = "WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation()) ? subAvgCost
                                    : subStdCost;
                            String account = shipper.getDebitAccount();
                            BigDecimal previousInventory = this.inventoryMap.get(account);
                            if (previousInventory == null)
                                this.inventoryMap.put(account, inventory);
                            else
                                this.inventoryMap.put(account, inventory.add(previousInventory));
                            BigDecimal taxRate = item.getTaxRate().setScale(4, RoundingMode.HALF_UP);
                            // Only positive rates count and only when VAT is on. A per-rate
                            // account check is registered unless all tax goes to one account.
                            if (taxRate.compareTo(BigDecimal.ZERO) > 0 && this.isSetupVAT) {
                                if (!this.gotoOneAccount)
                                    this.append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
                                BigDecimal itemTotalTax = item.getArTax();
                                if (taxMap.containsKey(taxRate)) {
                                    itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
                                    taxMap.remove(taxRate);
                                }
                                taxMap.put(taxRate, itemTotalTax);
                            }
                        }
                        // Runs after this item may already have been set to UNBILLED. A selected
                        // item therefore never blocks freight; only an unselected item still
                        // SHIPPED does.
                        if ("SHIPPED".equalsIgnoreCase(item.getStatus()))
                            noShippedItem = false;
                    }
                // Freight is taken once per shipper, and only when every remaining item has left
                // SHIPPED status. With two items and one selected, the other is still SHIPPED and
                // no freight is added.
                if (noShippedItem) {
                    this.totalFreight = this.totalFreight.add(shipper.getArFreight());
                    this.grantTotal = this.grantTotal.add(shipper.getArFreight());
                }
                String gaOutboundFreight = this.settingsPo.getGaOutboundFreight();
                // Without an outbound freight account, freight is zeroed again on each shipper
                // pass, but grantTotal keeps it. Freight then stays inside income: grant 100, tax
                // 5, freight 10 gives income 95, not 85.
                if (gaOutboundFreight == null || gaOutboundFreight.isEmpty()) {
                    this.totalFreight = BigDecimal.ZERO;
                }
            }
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Must run after createGL, because the transaction number and exchange rate copied here are
     * only final once the entry is built.
     */
    private void setShipperItemsGLNumberAndUnbilledExchange() {
        for (Iterator<Shipper> it = this.shippers.iterator(); it.hasNext(); ) {
            Shipper shipper = it.next();
            if (shipper.getShipperItems() != null && !shipper.getShipperItems().isEmpty())
                for (Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator(); itemIt.hasNext(); ) {
                    ShipperItem item = itemIt.next();
                    if (this.agent.getShipperItemPks().contains(item.getPk())) {
                        item.setGlNumber(this.glPO.getTransactionNumber());
                        item.setUnbilledExchange(this.glPO.getExchange());
                    }
                }
        }
    }

    /**
     * Builds the entry header and its lines, then assigns the transaction number only after all
     * lines are added. The approval, bank-or-cash and empty-item checks are registered last so
     * they see the full entry.
     */
    private void createGL() throws BizException {
        // Defaults to now, then takes the agent's invoice date when one is given.
        this.glPO.setTransactionDate(new Date());
        if (this.agent.getDateInvoiced() != null)
            this.glPO.setTransactionDate(this.agent.getDateInvoiced());
        this.glPO.setAdate(new Date());
        this.glPO.setApprovalStatus("NOT APPROVED");
        this.glPO.setCurrency(this.agent.getCurrency());
        this.glPO.setCustomerId(this.agent.getCustomId());
        this.glPO.setComments("UNBILLED");
        this.glPO.setLastChangeDate(new Date());
        this.glPO.setLastChangeUser(this.getLegalName());
        this.glPO.setTransactionNumber("");
        this.glPO.setExchange(CommonUtil.getCurrencyExchangeRate(this.agent.getDateInvoiced(), this.agent.getCurrency(),
                this.getAccount()));
        this.glPO.setLastChangeDate(new Date());
        this.glPO.setOrigin(this.getAccount().getTrueName());
        this.glPO.setLastChangeUser(this.getAccount().getTrueName());
        this.glPO.setTransactionType("A");
        this.glPO.setBatch("");
        this.glPO.setInvoiceNumber("");
        this.glPO.setShipperNumber("");
        this.glPO.setSalesOrderNumber("");
        this.glPO.setDescription("UNBILLED GL");
        this.glPO.setFreight(this.agent.getFreight());
        this.glPO.setDiscount(BigDecimal.ZERO);
        this.glPO.setSalesTax(BigDecimal.ZERO);
        // This second call leaves the header freight at zero; freight is carried only by the
        // creditFreight line.
        this.glPO.setFreight(BigDecimal.ZERO);
        this.append(new GlCustomerVendorNameFilter(this.glPO, "VENDOR_NAME", this.glPO.getCustomerId()));
        // debit item
        this.debitCOGS();
        this.debitUnbilled();
        // credit item
        this.creditIncome();
        this.creditInventory();
        this.creditFreight();
        ServerAccountingUtil.setNewTransactionNumber(this.glPO, this.getAccount());
        this.append(new GeneralLedgerApprovedByFilter(this.glPO, "APPROVED_BY", Constant.GLApprovedType.ARCM))
                .append(new BankOrCashAccountChecker("GENERAL_LEDGER", this.glPO))
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", this.glPO));
    }

    private void debitCOGS() {
        BigDecimal cogs = "WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation()) ? this.totalAvgCost : this.totalStdCost;
        // COGS and inventory lines are posted in local currency. The unbilled, income and freight
        // lines pass null instead.
        ServerAccountingUtil.addDebitItem(this.glPO, this.settingsPo.getGaCogs(), cogs, this.localCurrency);
    }

    private void debitUnbilled() {
        // Debits the tax-exclusive amount, which still includes any freight counted in grantTotal.
        ServerAccountingUtil.addDebitItem(this.glPO, this.settingsPo.getUnbilledAccount(), grantTotal.subtract(taxTotal), null);
    }

    private void creditIncome() {
        // Freight and tax are removed from grantTotal, so revenue lands in the unbilled income
        // account and freight in its own account.
        BigDecimal income = grantTotal.subtract(this.totalFreight).subtract(taxTotal);
        ServerAccountingUtil.addCreditItem(this.glPO, this.settingsPo.getUnbilledIncomeAccount(), income, null);
    }

    private void creditInventory() {
        // One credit per debit account collected in calculateGLTotal. Iteration order follows the
        // HashMap, not shipper order.
        for (Iterator<String> it = this.inventoryMap.keySet().iterator(); it.hasNext(); ) {
            String accountNumber = it.next();
            BigDecimal inventory = this.inventoryMap.get(accountNumber);
            ServerAccountingUtil.addCreditItem(this.glPO, accountNumber, inventory, this.localCurrency);
        }
    }

    private void creditFreight() {
        // Credits exactly the freight added to grantTotal, or zero when no outbound freight
        // account is set.
        ServerAccountingUtil.addCreditItem(glPO, this.settingsPo.getGaOutboundFreight(), totalFreight, null);
    }

    private void creditTax() throws BizException {
        if (this.isSetupVAT && this.taxMap.size() > 0)
            if (this.gotoOneAccount) {
                ServerAccountingUtil.addCreditItem(this.glPO, this.vatOneAccountNumber, this.taxTotal, null);
            } else {
                for (Iterator iter = this.taxMap.keySet().iterator(); iter.hasNext(); ) {
                    BigDecimal taxRate = (BigDecimal) iter.next();
                    ServerAccountingUtil.addCreditItem(this.glPO, this.accountUtil.getTaxAccount(taxRate),
                            this.taxMap.get(taxRate), null);
                }
            }
    }

    /**
     * Fails fast when either unbilled account is null or empty. Called at the end of initData,
     * before any totals or lines are built.
     */
    private void checkAccountNumber() throws BizException {
        String unbilledAccount = this.settingsPo.getUnbilledAccount();
        if (unbilledAccount == null || unbilledAccount.isEmpty())
            throw new BizException("ACCOUNT_SETTING", BIZReason.DOES_NOT_SET_UNBILLED_ACCOUNT);

        String unbilledIncomeAccount = this.settingsPo.getUnbilledIncomeAccount();
        if (unbilledIncomeAccount == null || unbilledIncomeAccount.isEmpty())
            throw new BizException("ACCOUNT_SETTING", BIZReason.DOES_NOT_SET_UNBILLED_INCOME_ACCOUNT);
    }

    /**
     * Copies the stored shipper item's fields into a new unbilled record whose key adds the given
     * GL number. On a database error it prints the trace and returns null, leaving the caller to
     * report the failure. The result is also left in the usiPo field.
     */
    private UnbilledShipperItem initUnbilledShipperItem(ShipperItemPK shipperItemPK, String glNumber) {
        try {
            // Reads the item as stored through ShipperDao, not the in-memory copy changed by
            // calculateGLTotal and setShipperItemsGLNumberAndUnbilledExchange.
            ShipperItemVO shipperItemVO = new ShipperDao(this.getAccount()).getShipperItemByPk(shipperItemPK);
            this.usiPo = new UnbilledShipperItem();
            this.usiPo.setArDiscount(shipperItemVO.getArDiscount());
            this.usiPo.setArNet(shipperItemVO.getArNet());
            this.usiPo.setArOpen(shipperItemVO.getArOpen());
            this.usiPo.setArShip(shipperItemVO.getArShip());
            this.usiPo.setArSub(shipperItemVO.getArSub());
            this.usiPo.setArTax(shipperItemVO.getArTax());
            this.usiPo.setArTotal(shipperItemVO.getArTotal());
            this.usiPo.setAverageCost(shipperItemVO.getAverageCost());
            this.usiPo.setCheckNumber(shipperItemVO.getCheckNumber());
            this.usiPo.setClientProperties(shipperItemVO.getClientProperties());
            this.usiPo.setCustomProperties(shipperItemVO.getCustomProperties());
            this.usiPo.setDateInvoiced(shipperItemVO.getDateInvoiced());
            this.usiPo.setDatePaid(shipperItemVO.getDatePaid());
            this.usiPo.setDateShipped(shipperItemVO.getDateShipped());
            this.usiPo.setDescription(shipperItemVO.getDescription());
            this.usiPo.setDiscount(shipperItemVO.getDiscount());
            this.usiPo.setDue(shipperItemVO.getDue());
            this.usiPo.setInvoiceNumber(shipperItemVO.getInvoiceNumber());
            this.usiPo.setListPrice(shipperItemVO.getListPrice());
            this.usiPo.setLocation(shipperItemVO.getLocation());
            this.usiPo.setMfg(shipperItemVO.getMfg());
            this.usiPo.setModelNumber(shipperItemVO.getModelNumber());
            this.usiPo.setMpn(shipperItemVO.getMpn());
            this.usiPo.setOffsetUnbilledGLNumber(shipperItemVO.getOffsetUnbilledGLNumber());
            this.usiPo.setPaid(shipperItemVO.getPaid());
            this.usiPo.setPartFrom(shipperItemVO.getPartFrom());
            this.usiPo.setPartNumber(shipperItemVO.getPartNumber());
            this.usiPo.setPartType(shipperItemVO.getPartType());
            // The record's key is the item's shipper number and item number plus the new
            // transaction number, so the same item can have one record per unbilled entry.
            this.usiPo.setPk(
                    new UnbilledShipperItemPK(shipperItemVO.getPk().getShipperNumber(), shipperItemVO.getPk().getShipperItemNumber(), glNumber));
            this.usiPo.setProductCode(shipperItemVO.getProductCode());
            this.usiPo.setQuantityShip(shipperItemVO.getQuantityShip());
            this.usiPo.setReferenceDoc1(shipperItemVO.getReferenceDoc1());
            this.usiPo.setReferenceDoc2(shipperItemVO.getReferenceDoc2());
            this.usiPo.setRevision(shipperItemVO.getRevision());
            this.usiPo.setSalesOrder(shipperItemVO.getSalesOrder());
            this.usiPo.setSerialNumber(shipperItemVO.getSerialNumber());
            this.usiPo.setShipperItemComments(shipperItemVO.getShipperItemComments());
            this.usiPo.setShipperItemManufacturer(shipperItemVO.getShipperItemManufacturer());
            this.usiPo.setShipperItemPrivateNotes(shipperItemVO.getShipperItemPrivateNotes());
            this.usiPo.setShipToId(shipperItemVO.getShipToId());
            this.usiPo.setShipVia(shipperItemVO.getShipVia());
            this.usiPo.setSoQuantity(shipperItemVO.getSoQuantity());
            this.usiPo.setStatus(shipperItemVO.getStatus());
            this.usiPo.setStdCost(shipperItemVO.getStdCost());
            this.usiPo.setTaxRate(shipperItemVO.getTaxRate());
            this.usiPo.setTrackings(shipperItemVO.getTrackings());
            this.usiPo.setUnbilledExchange(shipperItemVO.getUnbilledExchange());
            this.usiPo.setUnit(shipperItemVO.getUnit());
        } catch (DBAccessException e) {
            e.printStackTrace();
            return null;
        }
        return this.usiPo;
    }

    private void recordUnbilledShipperItem() throws BizException {
        UnbilledShipperItemDao dao = new UnbilledShipperItemDao(getAccount());
        // One record is written per selected key, in the agent's order. A failed load or insert
        // stops the whole entry.
        for (Iterator<ShipperItemPK> it = this.agent.getShipperItemPks().iterator(); it.hasNext(); ) {
            ShipperItemPK pk = it.next();
            UnbilledShipperItem po = initUnbilledShipperItem(pk, this.glPO.getTransactionNumber());
            // A null result means the load failed and is reported as a save error.
            if (po == null)
                throw new BizException("SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
            try {
                dao.addUnbilledShipperItem(po);
            } catch (DBAccessException e) {
                e.printStackTrace();
                throw new BizException(e, "SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
            }
        }
    }
}

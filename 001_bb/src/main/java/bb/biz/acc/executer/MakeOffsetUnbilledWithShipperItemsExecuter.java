/*
 * Builds and saves a general ledger entry that offsets the unbilled postings of the shipper items
 * selected on an invoice agent. The constructor does all the preparation in a fixed order.
 * initData loads the shippers and accounting settings. calculateGLTotal sums cost, AR, tax and
 * freight amounts over the selected items. createNegativeUnbilledGL turns those sums into credit
 * and debit lines on a new ledger header, and setOffsetUnbilledGL stamps the new transaction
 * number onto the items; validation checkers are appended to the executer along the way, and
 * execute only writes the prepared ledger.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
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
import bb.common.AccountCreditVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.MakeInvoiceAgent;
import bb.common.ShipperItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The running totals are instance fields filled once during construction, and the posting methods
 * read them afterwards, so every posting depends on calculateGLTotal having run first.
 */
public class MakeOffsetUnbilledWithShipperItemsExecuter extends Executer {
    private      GeneralLedger      glPO              = null;
    private      AccountGLDao       glDao             = null;
    /**
     * Shipper headers keyed by shipper number, each loaded from the DAO only the first time its
     * number appears among the selected item keys.
     */
    private      Map<String,Shipper> shipperPos        = new HashMap<>();
    private ArrayList<ShipperItemPK> unbilledShipperPKs= null;
    private      ShipperDao         shipperDao        = null;
    private      HashMap<String, ArrayList<ShipperItemPK>>    pkMap = new HashMap<>();
    /**
     * Shippers walked by setOffsetUnbilledGL; filled in initData by a separate DAO load, so these
     * are different objects from those held in shipperPos.
     */
    private      ArrayList<Shipper> shippers = new ArrayList<>();
    // inventory account number -> inventory amount
    private HashMap<String, BigDecimal>      inventoryMap = new HashMap<>();
    private MakeInvoiceAgent agent = null;
    private BigDecimal totalFreight        = BigDecimal.ZERO;
    private BigDecimal totalAvgCost     = BigDecimal.ZERO;
    private BigDecimal totalStdCost     = BigDecimal.ZERO;
    /**
     * Sales tax per rate; rates are scaled to four decimals before use as keys because BigDecimal
     * equality depends on scale, so 0.05 and 0.0500 would otherwise be separate entries.
     */
    private Map<BigDecimal, BigDecimal> taxMap           = new HashMap<BigDecimal, BigDecimal>();
    /**
     * Sum of AR totals of the selected items with tax included; taxTotal is subtracted wherever a
     * net amount is posted.
     */
    private BigDecimal             grantTotal        = BigDecimal.ZERO;
    /**
     * Sum of credits to the unbilled income account found on the ledgers that the selected items
     * already reference.
     */
    private BigDecimal             unbilledGrantTotal= BigDecimal.ZERO;
    private BigDecimal             taxTotal          = BigDecimal.ZERO;
    /**
     * True when VAT is on and the company posts all sales tax to the single account held in
     * vatOneAccountNumber.
     */
    private boolean          gotoOneAccount        = false;
    private boolean          isSetupVAT            = false;
    private AccountingSettings settingsPo;
    private String vatOneAccountNumber = "";
    /**
     * Stays "0" unless the agent names a company unit other than "0".
     */
    private String companyUnitId = "";

    private    ServerAccountingUtil accountingUtil = null;
    private String localCurrency = "";
    private String arNumber = "";
    /**
     * Runs all preparation immediately, so a BizException from loading data or from a missing
     * unbilled account setting surfaces from the constructor, before execute is called. The order
     * matters: totals must exist before lines are posted, and the transaction number must be
     * assigned before it is copied to items.
     */
    public MakeOffsetUnbilledWithShipperItemsExecuter(MakeInvoiceAgent agent, String arNumber, BB2Account account) throws BizException {
        super(account);
        try {
            this.agent = agent;
            unbilledShipperPKs = agent.getShipperItemPks();
            shipperDao = new ShipperDao(getAccount());
            this.arNumber = arNumber;
            initData();
            calculateGLTotal();
            createNegativeUnbilledGL();
            setOffsetUnbilledGL();
        } catch (BizException e) {
            throw e;
        }
    }

    /* Load shippers, accounting settings and company unit checks */
    private void initData() throws  BizException {
        try {
            accountingUtil = ServerAccountingUtil.getInstance(getAccount());
            try {
                localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
            } catch (DBAccessException e) {
                e.printStackTrace();
                throw new BizException(e);
            }
            // Each distinct shipper number is fetched once; repeated keys for the same shipper
            // reuse the cached header.
            Iterator<ShipperItemPK> it = unbilledShipperPKs.iterator();
            while(it.hasNext()) {
                ShipperItemPK pk = it.next();
                String shipperNumber = pk.getShipperNumber();
                Shipper shipper = shipperPos.get(shipperNumber);
                if(shipper == null) {
                    shipper = shipperDao.getShipperPoById(shipperNumber);
                    shipperPos.put(shipperNumber, shipper);
                }
            }

        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("SHIPPER", BIZReason.FIND_DB_ERROR);
        }
        try {
            glDao = new AccountGLDao(getAccount());
            shipperDao = new ShipperDao(getAccount());
            glPO = new GeneralLedger();
            settingsPo = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
            // VAT counts as on only for an exact "YES" after trimming; "yes" or a null setting
            // leaves it off.
            if(settingsPo != null && settingsPo.getSoVAT() != null && settingsPo.getSoVAT().trim().equals("YES")) {
                isSetupVAT = true;
            }
            if(isSetupVAT) {
                gotoOneAccount = new TaxAccountDao(getAccount()).goToOneSalesTaxAccount();
                // With a single tax account, its existence is checked once here instead of per
                // rate in calculateGLTotal.
                if(gotoOneAccount) {
                    vatOneAccountNumber = new TaxAccountDao(getAccount()).getZeroSalesTaxAccount();
                    this.append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber) );
                }
            }
            // Builds the shippers list used by setOffsetUnbilledGL from the same agent keys.
            Iterator<ShipperItemPK> it = agent.getShipperItemPks().iterator();
            while (it.hasNext()) {
                ShipperItemPK pk= it.next();
                String shipperNumber = pk.getShipperNumber();
                ArrayList<ShipperItemPK> list = pkMap.get(shipperNumber);
                if(list==null) {
                    list = new ArrayList<ShipperItemPK>();
                    Shipper shipper = shipperDao.getShipperPoById(shipperNumber);
                    shippers.add(shipper);
                }
                list.add(pk);
            }
            /*====== Company Unit=======*/
            companyUnitId = "0";
            // A blank id or "0" in any letter case means no company unit, so no unit checkers are
            // added; otherwise both the unit and its link to the agent's debit account are
            // validated.
            if(BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
                this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCompanyUnitId()))
                    .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getDebitAccount())));
                companyUnitId= agent.getCompanyUnitId();
            }
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Walks every loaded shipper and accumulates totals only for items whose key is among the
     * agent's selected keys; unselected items of the same shipper still decide whether its freight
     * is counted.
     */
    private void calculateGLTotal() throws BizException {
        try {
            Iterator<String> it = shipperPos.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Shipper shipper = shipperPos.get(key);
                boolean allUnbilled = true;
                if(shipper.getShipperItems()!=null && !shipper.getShipperItems().isEmpty()) {
                    Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator();
                    while (itemIt.hasNext()) {
                        ShipperItem item = itemIt.next();
                        if(agent.getShipperItemPks().contains(item.getPk())) {
                            GeneralLedgerVO glVO = null;
                            // Items without a GL number add nothing to unbilledGrantTotal; with
                            // one, only credit lines on the configured unbilled income account are
                            // added, with account numbers compared ignoring case.
                            if(BB2Util.isNotEmptyString(item.getGlNumber())) {
                                glVO = new AccountGLDao(getAccount()).getGeneralLedgerByPk(item.getGlNumber());
                            }
                            Set<AccountCreditVO> credits = glVO == null ? null : glVO.getAccountCredit();
                            if(credits !=null) {
                                for (AccountCreditVO accountCreditVO : credits) {
                                    if(settingsPo.getUnbilledIncomeAccount().trim().equalsIgnoreCase(accountCreditVO.getAccountNumber())) {
                                        unbilledGrantTotal = unbilledGrantTotal.add(accountCreditVO.getCredit());
                                    }
                                }
                            }
                            // Example: 3 units at average cost 1.235 give 3.705, kept unrounded,
                            // while the standard-cost product is rounded half-up to two decimals,
                            // so a standard cost of 1.235 gives 3.71.
                            BigDecimal subAvgCost = item.getQuantityShip().multiply(item.getAverageCost());
                            totalAvgCost = totalAvgCost.add(subAvgCost);

                            BigDecimal stdCost = CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getAccount().getSystem());
                            // "NA" parts have no standard cost, so their average cost is used
                            BigDecimal subStdCost = item.getQuantityShip().multiply("NA".equalsIgnoreCase(item.getPartNumber())?item.getAverageCost():stdCost).setScale(2, BigDecimal.ROUND_HALF_UP);
                            totalStdCost = totalStdCost.add(subStdCost);
                            grantTotal = grantTotal.add(item.getArTotal());
                            taxTotal = taxTotal.add(item.getArTax());
                            // Inventory follows the same valuation rule as creditCOGS, so the
                            // inventory debits together equal the COGS credit.
                            BigDecimal inventory = "WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) ? subAvgCost : subStdCost;
                            String account = shipper.getDebitAccount();
                            // Amounts are grouped by the shipper's debit account, so items of
                            // several shippers that share an account form one inventory line.
                            BigDecimal b = inventoryMap.get(account);
                            if(b ==null)
                                inventoryMap.put(account, inventory);
                            else {
                                inventoryMap.put(account, inventory.add(b));
                            }
                            BigDecimal taxRate =  item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
                            // Zero-rate items and companies without VAT add nothing to taxMap,
                            // though taxTotal above still includes their AR tax.
                            if(taxRate.compareTo(BigDecimal.ZERO)>0 && isSetupVAT) {
                                if(!gotoOneAccount) { // without using one sales tax account
                                    this.append(new SalesTaxRateAccountExistChecker("VAT",taxRate));
                                }
                                BigDecimal itemTotalTax = item.getArTax();
                                // Example: two items at 5% with tax 10 and 5 leave one entry,
                                // 0.0500 -> 15.
                                if(taxMap.containsKey(taxRate)) {
                                    itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
                                    taxMap.remove(taxRate);
                                }
                                taxMap.put(taxRate, itemTotalTax);
                            }
                        }
                        // Runs for every item on the shipper, selected or not; a single item
                        // without a GL number keeps the shipper's AR freight out of totalFreight.
                        if(item.getGlNumber()== null || item.getGlNumber().isEmpty())   {
                            allUnbilled = false;
                        }
                    }
                }
                if(allUnbilled) {
                    totalFreight = totalFreight.add(shipper.getArFreight());
                }
            }
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Creates the ledger header, posts its lines from the totals and assigns a transaction number.
     * Example with grantTotal 110, taxTotal 10 and totalFreight 5: the unbilled account is
     * credited 105. With an outbound freight account set, income is debited 100 and freight 5;
     * without one, income is debited 105. The COGS credit and the inventory debits use the same
     * valuation, so debits and credits stay equal.
     */
    private void createNegativeUnbilledGL() throws BizException {
        glPO = new GeneralLedger();
        // Defaults to today and is replaced by the invoice date when the agent has one.
        glPO.setTransactionDate(new Date());
        if(agent.getDateInvoiced() !=null) {
            glPO.setTransactionDate(agent.getDateInvoiced());
        }
        glPO.setAdate(new Date());
        glPO.setApprovalStatus("NOT APPROVED");
        glPO.setCurrency(agent.getCurrency());
        glPO.setCustomerId(agent.getCustomId());
        glPO.setComments("Unbilled");

        glPO.setLastChangeDate(new Date());
        glPO.setLastChangeUser(this.getLegalName());

        glPO.setTransactionNumber("");
        // The rate is requested for the agent's invoice date and currency, even when the
        // transaction date fell back to today.
        glPO.setExchange(CommonUtil.getCurrencyExchangeRate(agent.getDateInvoiced(), agent.getCurrency(), getAccount()));
        glPO.setLastChangeDate(new Date());

        glPO.setOrigin(getAccount().getTrueName());
        glPO.setLastChangeUser(getAccount().getTrueName());

        glPO.setTransactionType("A");
        glPO.setBatch("");
        glPO.setInvoiceNumber(arNumber);
        glPO.setShipperNumber("");
        glPO.setSalesOrderNumber("");
        glPO.setDescription("");
        // The second freight assignment below overrides this one, leaving the header freight at
        // zero.
        glPO.setFreight(agent.getFreight());
        glPO.setDiscount(BigDecimal.ZERO);
        glPO.setSalesTax(BigDecimal.ZERO);
        glPO.setFreight(BigDecimal.ZERO);

        this.append(new GlCustomerVendorNameFilter(glPO, "VENDOR_NAME", glPO.getCustomerId()));
        // Runs before any line is added, so missing unbilled account settings abort construction
        // with a BizException.
        checkAccountNumber();

                              creditCOGS();
                              creditUnbilled();
                              debitIncome();
                              debitInventory();
        // When no outbound freight account is configured, freight is folded into the income debit
        // instead of posted on its own line.
        String gaOutboundFreight = settingsPo.getGaOutboundFreight();
        if(gaOutboundFreight!=null && !gaOutboundFreight.isEmpty()) {
            debitFreight();
        }


        // The number must be set here, before setOffsetUnbilledGL copies it to the items.
        ServerAccountingUtil.setNewTransactionNumber(glPO, getAccount());
        // These checkers receive the finished entry with all its lines.
        this.append(new GeneralLedgerApprovedByFilter(glPO, "APPROVED_BY",Constant.GLApprovedType.ARCM))
                    .append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPO))
                    .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPO));
    }

    /**
     * Copies the new transaction number onto the selected items of the shippers list; execute
     * saves only the ledger.
     */
    private void setOffsetUnbilledGL() {
        Iterator<Shipper> it = shippers.iterator();
        while (it.hasNext()) {
            Shipper shipper = it.next();
            for (ShipperItem item : shipper.getShipperItems()) {
                if (agent.getShipperItemPks().contains(item.getPk())) {
                    item.setOffsetUnbilledGLNumber(glPO.getTransactionNumber());
                }
            }
        }
    }


    private void creditCOGS() {
        // Credits the full cost of the selected items in local currency, using average cost under
        // WAC and standard cost otherwise.
        BigDecimal cogs = "WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())?totalAvgCost:totalStdCost;
        ServerAccountingUtil.addCreditItem(glPO, settingsPo.getGaCogs(), cogs, localCurrency);
    }

    private void creditUnbilled() {
        // Freight is added and tax removed, so this credit equals the income debit plus the
        // freight debit.
        ServerAccountingUtil.addCreditItem(glPO, settingsPo.getUnbilledAccount(), grantTotal.add(totalFreight).subtract(taxTotal), null);
    }

    private void debitIncome() {
        BigDecimal income = grantTotal.subtract(taxTotal);
        String gaOutboundFreight = settingsPo.getGaOutboundFreight();
        // Without an outbound freight account, the income debit absorbs freight so that it still
        // balances the unbilled credit.
        if (gaOutboundFreight == null || gaOutboundFreight.isEmpty()) {
            income = grantTotal.add(totalFreight).subtract(taxTotal);
        }
        ServerAccountingUtil.addDebitItem(glPO, settingsPo.getUnbilledIncomeAccount(), income, null);
    }

    private void debitInventory() {
        // Posts one debit per inventory account in local currency, in the HashMap's iteration
        // order.
        Iterator<String> it = inventoryMap.keySet().iterator();
        while(it.hasNext()) {
            String accountNumber = it.next(); //Account number
            BigDecimal inventory = inventoryMap.get(accountNumber);
            ServerAccountingUtil.addDebitItem(glPO, accountNumber, inventory, localCurrency);
        }
    }

    private void debitFreight() {
        // Posted only when createNegativeUnbilledGL finds an outbound freight account configured.
        ServerAccountingUtil.addDebitItem(glPO, settingsPo.getGaOutboundFreight(), totalFreight, null);
    }

    /**
     * Posts tax as debits: either the whole taxTotal to the single sales tax account, or one line
     * per rate in taxMap to the account the accounting util maps that rate to. With VAT off or no
     * taxed items it posts nothing.
     */
    private void creditTax() throws BizException {
        if(isSetupVAT && taxMap.size()>0) {
            if(gotoOneAccount) {
                ServerAccountingUtil.addDebitItem(glPO, vatOneAccountNumber, taxTotal, null);
            } else {
                Iterator iter = taxMap.keySet().iterator();
                while(iter.hasNext()) {
                    BigDecimal taxRate = (BigDecimal) iter.next();
                    BigDecimal tax = taxMap.get(taxRate);
                    ServerAccountingUtil.addDebitItem(glPO, accountingUtil.getTaxAccount(taxRate), tax, null);
                }
            }
        }
    }

    private void checkAccountNumber()throws BizException {
        String unbilledAccount = settingsPo.getUnbilledAccount();
        // Both unbilled accounts must be set; the unbilled account is checked first, so when both
        // are missing the error names that one.
        if(unbilledAccount == null || unbilledAccount.isEmpty()) throw new BizException("ACCOUNT_SETTING", BIZReason.DOES_NOT_SET_UNBILLED_ACCOUNT);
        String unbilledIncomeAccount = settingsPo.getUnbilledIncomeAccount();
        if(unbilledIncomeAccount == null || unbilledIncomeAccount.isEmpty()) throw new BizException("ACCOUNT_SETTING", BIZReason.DOES_NOT_SET_UNBILLED_INCOME_ACCOUNT);
    }

    /**
     * Only persists the ledger built in the constructor; a database failure becomes a
     * SAVE_TO_DB_ERROR BizException, and the return value is always null.
     */
    @Override
    public Object execute() throws BizException {
        try {
            glDao.addGeneralLedgerPo(glPO);
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("GENERAL_LEDGER", BIZReason.SAVE_TO_DB_ERROR);
        }
        return null;
    }

}

/*
 * Turns a QOExchange quote request into a QuoteVO and saves it as a new quote. The constructor
 * copies the header fields and fills in defaults such as date, status, credit account and currency
 * rate. It then maps each line's part to one of ours, copies inventory costs, and appends checkers
 * and filters for addresses, incoterm, upper-casing, defaults, status and money. execute() appends
 * a new-number filter, copies the quote number into every item and manufacturer key, and hands the
 * quote to QuoteDao.addQuote. The customerId field links the constructor to the part lookup
 * helpers.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.VgDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.sales.checker.NewQuoteNumberFilter;
import bb.biz.sales.checker.QuoteDefaultValueFilter;
import bb.biz.sales.checker.QuoteItemMoneyFilter;
import bb.biz.sales.checker.QuoteMoneyFilter;
import bb.biz.sales.checker.QuoteStatusFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.QOExchange;
import bb.common.QOExchangeItem;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.VendorPartPK;
import bb.common.VendorPartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class CreateQuoteOrderByExchangeExecuter extends Executer {
    /**
     * Data access objects are built from the account in the constructor; dao saves quotes, vgDao
     * answers customer-part lookups, partDao supplies inventory costs.
     */
    private QuoteDao dao = null;
    private VgDao vgDao = null;
    /**
     * The quote being assembled; the constructor fills it and execute() saves it.
     */
    private QuoteVO vo = null;
    private CompanyVO companyvo = null;
    /**
     * Copied from the built quote before the item loop, because isCustomerPartExist and
     * getBB2PartFromCustomerPart use it as the vendor id in their VendorPartPK keys.
     */
    private String customerId = "";
    private ServerAccountingUtil accountingUtil = null;
    private PartDao partDao = null;

    /**
     * Throws BizException when a line's part is unknown both as our part and as a customer part,
     * or when company settings or a part lookup fail.
     */
    public CreateQuoteOrderByExchangeExecuter(QOExchange exchange, BB2Account account)
            throws BizException {
        setAccount(account);

        dao = new QuoteDao(getAccount());
        vgDao = new VgDao(getAccount());
        partDao = new PartDao(getAccount());
        accountingUtil = ServerAccountingUtil.getInstance(account);

        append(new NotNullChecker("QOEXCHANGE", exchange));

        // Loaded early because the currency fallback below needs the company currency.
        companyvo = getCompanySettings();

        vo = new QuoteVO();

        vo.setBillToId(exchange.getBillToId());
        vo.setCarrier(exchange.getCarrier());
        vo.setContact(exchange.getContact());
        vo.setCustomerRefNumber(exchange.getCustomerRefNumber());
        vo.setCustomerId(exchange.getCustomerId());
        vo.setQuoteNumber(exchange.getQuoteNumber());
        vo.setIncoterm(exchange.getIncoterm());

        vo.setLastUser(getUserName());
        vo.setQuoteComments(exchange.getQuoteComments());

        vo.setQuoteDate(new Date());
        vo.setShipToId(exchange.getShipToId());
        vo.setTerms(exchange.getTerms());
        // Every quote made here starts as NOT REVIEWED, and each item copies this status further
        // down.
        vo.setStatus("NOT REVIEWED");

        vo.setCreditAccount(accountingUtil.getAccountSettings()
                                          .getSoCreditAccount());
        // The valid-through date is computed with BB2Util.getDateAfter and 30, from the quote date
        // set just above.
        vo.setValidThru(BB2Util.getDateAfter(vo.getQuoteDate(), 30));

        customerId = vo.getCustomerId();

        // A null or blank currency falls back to the company currency, so the rate lookup below
        // always gets a currency code.
        if ((vo.getCurrency() == null) || vo.getCurrency().trim().equals("")) {
            vo.setCurrency(companyvo.getCurrency());
        }

        vo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(),
                vo.getCurrency(), getAccount()));

        // A missing, zero or negative rate becomes 1, so the item money filters never work with a
        // bad rate; for example, a lookup returning 0 gives a rate of 1.
        BigDecimal exchangeRate = ((vo.getExchange() == null) ||
            (vo.getExchange().compareTo(BigDecimal.ZERO) <= 0))
            ? BigDecimal.ONE : (vo.getExchange());
        vo.setExchange(exchangeRate);

        // With no items in the exchange, none of the checks or filters below are appended and the
        // quote keeps only its header fields.
        if (exchange.getItems() != null) {
            // LinkedHashSet keeps the items in the order the exchange lists them.
            Set items = new LinkedHashSet();
            Iterator iter = exchange.getItems().iterator();

            while (iter.hasNext()) {
                QOExchangeItem itemExchange = (QOExchangeItem) iter.next();
                QuoteItemVO item = new QuoteItemVO();
                QuoteItemPK itemPk = new QuoteItemPK();
                itemPk.setQuoteItemNumber(itemExchange.getQuoteItemNumber());

                item.setPk(itemPk);
                item.setDelayDays(itemExchange.getDelayDays());
                item.setDesiredDate(itemExchange.getDesiredDate());
                item.setDiscount(itemExchange.getDiscount());

                // The customer's own part key, taken from the exchange line, is the starting point
                // for finding our matching part.
                BB2Part customerPart = new BB2Part(itemExchange.getPartPK()
                                                               .getPartNumber(),
                        itemExchange.getPartPK().getPartType(),
                        itemExchange.getPartFrom());
                BB2Part part = null;

                // "NA" is taken as is; otherwise use our own part or map the customer's part to ours
                if ("NA".equalsIgnoreCase(customerPart.getPartNumber())) {
                    part = customerPart;
                } else {
                    // Our own part number wins; only when it is not found is the customer-part
                    // table consulted under customerId.
                    if (isBB2PartExist(customerPart)) {
                        part = new BB2Part(customerPart.getPartNumber(),
                                customerPart.getPartType(),
                                customerPart.getPartFrom());
                    } else {
                        if (isCustomerPartExist(customerPart)) {
                            part = getBB2PartFromCustomerPart(customerPart);
                        } else {
                            // A single unresolved line aborts building the whole quote.
                            throw new BizException("PART",
                                BIZReason.QUOTE_PART_NOT_EXIST);
                        }
                    }
                }

                // part is null only when the customer part exists but getVendorPart returned
                // nothing; the item then keeps no part fields.
                if (part != null) {
                    item.setPartNumber(part.getPartNumber());
                    item.setPartType(part.getPartType());
                    item.setPartFrom(part.getPartFrom());
                }

                item.setPricePerUnit(itemExchange.getPricePerUnit());
                item.setQuoteQuantity(itemExchange.getQuoteQuantity());
                item.setTaxRate(itemExchange.getTaxRate());
                item.setDescription(itemExchange.getPartDescription());
                item.setQuoteItemComments(itemExchange.getQuoteItemComments());
                item.setShipVia(itemExchange.getShipVia());
                item.setStatus(vo.getStatus());
                item.setQuoteItemPrivateNotes(itemExchange.getQuoteItemPrivateNotes());
                item.setRevision(itemExchange.getRevision());
                item.setUnit(itemExchange.getUnit());

                // Costs are read with the exchange line's PartPK, not with the resolved part, and
                // only when that key is present.
                PartPK pk = itemExchange.getPartPK();
                PartInventoryVO ptVO = null;

                if (pk != null) {
                    // A database failure is printed and skipped, leaving the average and standard
                    // cost unset instead of failing the quote.
                    try {
                        ptVO = partDao.getPartInventoryByPk(pk);
                    } catch (DBAccessException e) {
                        e.printStackTrace();
                    }

                    if (ptVO != null) {
                        item.setCost(ptVO.getAverageCost());
                        item.setStdCost(ptVO.getStandardCost());
                    }
                }

                items.add(item);
            }

            vo.setQuoteItems(items);

            // The customer id must be an existing address that is marked as a customer.
            append(new NotNullChecker("QUOTE_ORDER_VO", vo)).append(new AddressIdExistChecker(
                    "ID", vo.getCustomerId())).append(new AddressIdIsCustomerChecker(
                    "ID", vo.getCustomerId()));

            // Ship-to, bill-to and incoterm are checked only when not blank, so an empty value
            // passes without a lookup.
            if (!vo.getShipToId().trim().equals("")) {
                append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId()));
            }

            if (!vo.getBillToId().trim().equals("")) {
                append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()));
            }

            if (!vo.getIncoterm().trim().equals("")) {
                append(new IncotermExistChecker("QO_INCOTERM", vo.getIncoterm()));
            }

            // Each ToUpcaseTextFilter gets the target object, a field label, the name of the
            // setter it calls and the current value; two UserNameToTrueNameFilters for the last
            // user and salesman come first.
            append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastUser",
                    getUserName())).append(new UserNameToTrueNameFilter(vo,
                    "USER_NAME", "setSalesman", getUserName())).append(new ToUpcaseTextFilter(
                    vo, "ID", "setCustomerId", vo.getCustomerId())).append(new ToUpcaseTextFilter(
                    vo, "SHIP_TO_ID", "setShipToId", vo.getShipToId())).append(new ToUpcaseTextFilter(
                    vo, "BILL_TO_ID", "setBillToId", vo.getBillToId())).append(new ToUpcaseTextFilter(
                    vo, "CUSTOMER_PO", "setCustomerPo", vo.getCustomerPO())).append(new ToUpcaseTextFilter(
                    vo, "CUSTOMER_CONTRACT", "setContact", vo.getContact())).append(new ToUpcaseTextFilter(
                    vo, "CHANGE_ORDER", "setChangeOrder", vo.getChangeOrder())).append(new ToUpcaseTextFilter(
                    vo, "LAST_USER", "setLastUser", vo.getLastUser())).append(new ToUpcaseTextFilter(
                    vo, "SALES_MAN", "setSalesman", vo.getSalesman())).append(new ToUpcaseTextFilter(
                    vo, "REQUESTER", "setRequester", vo.getRequester())).append(new ToUpcaseTextFilter(
                    vo, "PROJECT_NAME", "setProjectName", vo.getProjectName())).append(new ToUpcaseTextFilter(
                    vo, "SHIP_VIA", "setShipVia", vo.getShipVia())).append(new ToUpcaseTextFilter(
                    vo, "INCOTERM", "setIncoterm", vo.getIncoterm())).append(new ToUpcaseTextFilter(
                    vo, "INCOTERM_PLACE_PORT", "setIncotermPlacePort",
                    vo.getIncotermPlacePort())).append(new ToUpcaseTextFilter(
                    vo, "CARRIER", "setCarrier", vo.getCarrier())).append(new ToUpcaseTextFilter(
                    vo, "CARRIER_ACCOUNT", "setCarrierAccount", vo.getCarrierAccount())).append(new ToUpcaseTextFilter(
                    vo, "QO_STATUS", "setStatus", vo.getStatus())).append(new ToUpcaseTextFilter(
                    vo, "REF_QO", "setCustomerRefNumber", vo.getCustomerRefNumber())).append(new ToUpcaseTextFilter(
                    vo, "CURRENCY", "setCurrency", vo.getCurrency())).append(new ToUpcaseTextFilter(
                    vo, "TERMS", "setTerms", vo.getTerms()));

            // The quote defaults are appended after the upper-casing filters and use the customer
            // id as read at this point.
            append(new QuoteDefaultValueFilter(vo, "DEFAULT_VALUE",
                    vo.getCustomerId()));

            if ((vo.getQuoteItems() != null) && (vo.getQuoteItems().size() > 0)) {
                Iterator iter3 = vo.getQuoteItems().iterator();

                while (iter3.hasNext()) {
                    QuoteItemVO item = (QuoteItemVO) iter3.next();
                    // The dotted setter name "getPk.setQuoteNumber" reaches the setter on the
                    // item's primary key rather than on the item itself.
                    append(new ToUpcaseTextFilter(item, "QUOTE_ORDER_NUMBER",
                            "getPk.setQuoteNumber", item.getPk().getQuoteNumber())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_NUMBER",
                            "getPk.setQuoteItemNumber",
                            item.getPk().getQuoteItemNumber())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_PART_NUMBER", "setPartNumber",
                            item.getPartNumber())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_PART_TYPE", "setPartType",
                            item.getPartType())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_PART_FROM", "setPartFrom",
                            item.getPartFrom())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_STATUS", "setStatus",
                            item.getStatus())).append(new ToUpcaseTextFilter(
                            item, "QUOTE_ORDER_ITEM_DESCRIPTION",
                            "setDescription", item.getDescription())).append(new LegalPartNumberChecker(
                            "QUOTE_ORDER_ITEM_PART_NUMBER", item.getPartNumber()))
                                            .append(new QuoteItemMoneyFilter(
                            item, "ITEM_MONEY_FILTER", exchangeRate));

                    // Manufacturer names and part numbers are upper-cased and must also be
                    // non-empty.
                    if ((item.getQuoteItemManufacturer() != null) &&
                            (item.getQuoteItemManufacturer().size() > 0)) {
                        Iterator itemMfgs = item.getQuoteItemManufacturer()
                                                .iterator();

                        while (itemMfgs.hasNext()) {
                            QuoteItemManufacturerVO itemMfg = (QuoteItemManufacturerVO) itemMfgs.next();
                            append(new ToUpcaseTextFilter(itemMfg,
                                    "QUOTE_ORDER_ITEM_MFG_NAME", "setManufacturerName",
                                    itemMfg.getManufacturerName())).append(new ToUpcaseTextFilter(
                                    itemMfg, "QUOTE_ORDER_ITEM_MFG_PART_NO",
                                    "setManufacturerPartNumber",
                                    itemMfg.getManufacturerPartNumber())).append(new NotEmptyStringChecker(
                                    "QUOTE_ORDER_ITEM_MFG_NAME",
                                    itemMfg.getManufacturerName())).append(new NotEmptyStringChecker(
                                    "QUOTE_ORDER_ITEM_MFG_PART_NO",
                                    itemMfg.getManufacturerPartNumber()));
                        }
                    }

                    // A line without a desired date gets one from BB2Util.getDateAfter with 30.
                    if (item.getDesiredDate() == null) {
                        item.setDesiredDate(BB2Util.getDateAfter(30));
                    }
                }
            }

            // The quote-level status and money filters come after all the per-item filters.
            append(new QuoteStatusFilter(vo, "QUOTE_ORDER_ITEMS_STATUS",
                    "setStatus", vo.getStatus())).append(new QuoteMoneyFilter(
                    vo, "MONEY"));
        }
    }

    @Override
    public Object execute() throws BizException {
        if (vo == null) {
            return null;
        }

        try {
            // The new-number filter is appended to the chain here, in execute(), rather than in
            // the constructor.
            append(new NewQuoteNumberFilter(vo, "QUOTE_ORDER_NUMBER",
                    "setQuoteNumber", vo.getQuoteNumber()));
            // Copies the quote's current number into each item key and each manufacturer key
            // before the insert, so every stored row carries the same number.
            setQuoteNumber(vo, vo.getQuoteNumber());

            return dao.addQuote(vo);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    /**
     * A null quote is ignored; items or manufacturer lists that are null are skipped instead of
     * failing.
     */
    private void setQuoteNumber(QuoteVO vo, String qoNumber) {
        if (vo == null) {
            return;
        }

        vo.setQuoteNumber(qoNumber);

        if (vo.getQuoteItems() != null) {
            Iterator iter = vo.getQuoteItems().iterator();

            while (iter.hasNext()) {
                QuoteItemVO item = (QuoteItemVO) iter.next();
                item.getPk().setQuoteNumber(qoNumber);

                if (item.getQuoteItemManufacturer() != null) {
                    Iterator iter2 = item.getQuoteItemManufacturer().iterator();

                    while (iter2.hasNext()) {
                        QuoteItemManufacturerVO itemMfr = (QuoteItemManufacturerVO) iter2.next();
                        itemMfr.getPk().setQuoteNumber(qoNumber);
                    }
                }
            }
        }
    }

    /**
     * Checks whether the customer's part is stored under customerId as the vendor id. Any
     * DBAccessException is reported as CUSTOMER_PART_NOT_EXIST, carrying the part number, type,
     * origin and customer id.
     */
    private boolean isCustomerPartExist(BB2Part customerBB2Part)
        throws BizException {
        try {
            VendorPartPK pk = new VendorPartPK(customerBB2Part.getPartNumber(),
                    customerBB2Part.getPartType(),
                    customerBB2Part.getPartFrom(), customerId);

            return vgDao.isVendorPartExistent(pk);
        } catch (DBAccessException e) {
            throw new BizException("CUSTOMER_PART",
                BIZReason.CUSTOMER_PART_NOT_EXIST,
                new Object[] {
                    customerBB2Part.getPartNumber(),
                    customerBB2Part.getPartType(),
                    customerBB2Part.getPartFrom(), customerId
                });
        }
    }

    /**
     * Looks up one stored customer part; a database failure becomes GET_CUSTOMER_PART_ERROR
     * carrying the four key values.
     */
    private VendorPartVO getCustomerPart(VendorPartPK pk)
        throws BizException {
        try {
            return vgDao.getVendorPart(pk);
        } catch (DBAccessException e) {
            throw new BizException("CUSTOMER_PART",
                BIZReason.GET_CUSTOMER_PART_ERROR,
                new Object[] {
                    pk.getVendorPartNumber(), pk.getVendorPartType(),
                    pk.getVendorPartFrom(), pk.getVendorId()
                });
        }
    }

    /**
     * Builds our part from the part number, type and origin recorded on the stored customer part.
     * Returns null when the lookup finds nothing.
     */
    private BB2Part getBB2PartFromCustomerPart(BB2Part customerBB2Part)
        throws BizException {
        BB2Part part = null;
        VendorPartVO vendorPart = getCustomerPart(new VendorPartPK(
                    customerBB2Part.getPartNumber(),
                    customerBB2Part.getPartType(),
                    customerBB2Part.getPartFrom(), customerId));

        if (vendorPart != null) {
            part = new BB2Part(vendorPart.getPartNumber(),
                    vendorPart.getPartType(), vendorPart.getPartFrom());
        }

        return part;
    }

    /**
     * Delegates to CommonUtil.isPartExist with the current system; a database failure becomes
     * FIND_PARTPK_ERROR without the original exception.
     */
    private boolean isBB2PartExist(BB2Part part) throws BizException {
        try {
            return CommonUtil.isPartExist(part, getSystem());
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * Reads the customer address record through a fresh AddressDao; failures become
     * FIND_ADDRESS_ID_ERROR.
     */
    private CustomerVendorAddressVO getCustomerInfo(String customerId)
        throws BizException {
        try {
            return new AddressDao(getAccount()).getCustomerVendorById(customerId);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ADDRESS",
                BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    /**
     * Reads accounting settings through a fresh CompanySettingsDao; failures become
     * FIND_ACCOUNTING_SETTINGS_ERROR.
     */
    private AccountingSettingsVO getAccountSettings()
        throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getAccountingSettings();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_SETTING",
                BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Used by the constructor for the fallback currency; failures become
     * FIND_COMPANY_SETTINGS_ERROR and stop the quote from being built.
     */
    private CompanyVO getCompanySettings()
        throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getCompanySettings();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "COMPANY_SETTING",
                BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }
}

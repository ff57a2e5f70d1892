/*
 * Turns a warehouse receiver still in the RECEIVED state into an open accounts payable request,
 * then saves the request, the accounting settings and the updated receiver. The constructor does
 * all the preparation: it validates and normalizes the incoming agent, checks the receiver's
 * change counter, status and the inventory valuation settings, overwrites the receiver's totals
 * and invoice data with the agent's values, and recomputes each receiver item's amounts. It then
 * builds the request header and one request item per receiver item not already closed. execute
 * only writes the three prepared objects and returns the new request number, and the private
 * helpers turn each lookup's DBAccessException into a BizException with a reason code.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayableRequest;
import bb.access.po.AccountsPayableRequestItem;
import bb.access.po.AccountsPayableRequestItemManufacturer;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.NewAPRNumberFilter;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.ReceiverExistChecker;
import bb.common.AccountsPayableRequestItemManufacturerPK;
import bb.common.AccountsPayableRequestItemPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MakeAccountPayableAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Instances are single-use: the constructor fills the three persistent objects held in the fields,
 * and execute saves exactly those objects, so execute depends on a constructor that finished
 * without throwing.
 */
public class MakePayableRequestWithReceiverExecuter extends Executer {

    /**
     * Loaded by receiver number in the constructor and modified there (totals, vendor data,
     * status, change counter); execute writes it back with updateReceiver.
     */
    private Receiver receiverPo;
    /**
     * Created fresh in the constructor and inserted by execute through addAPR; its number is what
     * execute returns.
     */
    private AccountsPayableRequest aprPo;
    /**
     * Read for the valuation method and the variance account, and given the new batch number at
     * the end of the constructor before execute saves it.
     */
    private AccountingSettings settingsPo;
    /**
     * Used only to turn the agent's terms value into a TermVO for the pay date calculation.
     */
    private ServerAccountingUtil util = null;

    /**
     * Throws BizException from the lookups and the explicit checks below, so a failed construction
     * leaves nothing to execute. The checkers cover the amounts on the agent (subtotal, tax,
     * freight, pay-this total), existence of the receiver, currency and vendor address, and the
     * invoice number and date; the filters replace a null vendor shipper with an empty string and
     * write uppercased currency, vendor id, receiver number and invoice number back to the agent
     * through the named setters.
     */
    public MakePayableRequestWithReceiverExecuter(MakeAccountPayableAgent agent, BB2Account account) throws BizException {
        super(account);
        util = ServerAccountingUtil.getInstance(account);
        append(new NotNullChecker("AGNET", agent))
                .append(new NotNullChecker("AGNET", agent.getSubTotal()))
                .append(new NotNullChecker("AGNET", agent.getTax()))
                .append(new NotNullChecker("AGNET", agent.getFreight()))
                .append(new NotEmptyStringChecker("RECEIVER_NUMBER", agent.getReceiverNumber()))
                .append(new ReceiverExistChecker("RECEIVER_NUMBER", agent.getReceiverNumber(), true))
                .append(new NotEmptyStringChecker("CURRENCY", agent.getCurrency()))
                .append(new CurrencyExistChecker("CURRENCY", agent.getCurrency()))
                .append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
                .append(new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
                .append(new NotEmptyStringChecker("VENDOR_INVOICE", agent.getVendorInvoiceNumber()))
                .append(new NotNullChecker("VENDOR_INVOICE_DATE", agent.getVendorInvoiceDate()))
                .append(new NotNullChecker("PAY_THIS", agent.getPayThisTotal()))
                .append(new NullFilter(agent, "SIHPPER_NUMBER", "setVendorShipper", agent.getVendorShipper(), ""))
                .append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency()))
                .append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId()))
                .append(new ToUpcaseTextFilter(agent, "RECEIVER_NUMBER", "setReceiverNumber", agent.getReceiverNumber()))
                .append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoiceNumber", agent.getVendorInvoiceNumber()));
        receiverPo = getReceiverPo(agent.getReceiverNumber());
        append(new NotNullChecker("RECEIVER", receiverPo));
        // Optimistic concurrency check: the agent carries the change counter it read, and any
        // difference from the stored counter means another user saved the receiver in between, so
        // the request is refused.
        if (agent.getLastChangeTimes() != receiverPo.getLastChangeTimes()) {
            throw new BizException("RECEIVER", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
        }
        // Only a receiver in the RECEIVED status may be billed; this constructor itself sets the
        // status to CLOSED further down, so a second attempt on the same receiver fails here.
        if (!receiverPo.getStatus().equals("RECEIVED")) {
            throw new BizException("RECEIVER", BIZReason.RECEIVER_HAS_BEEN_CLOSED, receiverPo.getReceiverNumber());
        }
        settingsPo = getAccountingSettings();
        append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
        // Standard costing additionally needs a direct material price variance account that is set
        // and exists.
        if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
            append(new NotEmptyStringChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()))
                    .append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()));
        }
        // Any valuation method other than STANDARD or WAC, compared without regard to case, stops
        // construction.
        if (!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation()) && !"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
        }
        String apNetSet = "";
        String apTaxSet = "";
        apNetSet = receiverPo.getApNetSet();
        apTaxSet = receiverPo.getApTaxSet();
        // The check uses the receiver's stored tax and freight, so it has to run before those are
        // overwritten below. With a stored subtotal of 100, tax 8 and freight 5, a pay-this total
        // of 113 gives 113 - 8 - 5 = 100 and keeps the stored net flag, while 115 gives 102 and
        // sets the flag to X.
        if (receiverPo.getSubTotal().compareTo(agent.getPayThisTotal().subtract(receiverPo.getTotalTax()).subtract(receiverPo.getTotalFreight())) != 0) {
            apNetSet = "X";
        }
        // The tax flag becomes X whenever the agent's tax differs from the stored tax; otherwise
        // the stored flag is kept.
        if (receiverPo.getTotalTax().compareTo(agent.getTax()) != 0) {
            apTaxSet = "X";
        }
        receiverPo.setTotalTax(agent.getTax());
        receiverPo.setTotalFreight(agent.getFreight());
        receiverPo.setGrantTotal(agent.getPayThisTotal());

        // The subtotal is derived rather than taken from the agent: a pay-this total of 115 with
        // tax 10 and freight 5 gives a subtotal of 100.
        receiverPo.setSubTotal(receiverPo.getGrantTotal().subtract(receiverPo.getTotalTax()).subtract(receiverPo.getTotalFreight()));

        receiverPo.setDue(agent.getPayThisTotal());

        // The request header copies lastChangeUser from the receiver further down, so this filter
        // has to be appended before that copy.
        append(new UserNameToTrueNameFilter(receiverPo, "USER_NAME", "setLastChangeUser", getUserName()));
        // Bumping the counter makes any other holder of the old value fail the check above on
        // their next save.
        receiverPo.setLastChangeTimes(receiverPo.getLastChangeTimes() + 1);
        receiverPo.setVendorId(agent.getVendorId());
        receiverPo.setVendorInvoice(agent.getVendorInvoiceNumber());
        receiverPo.setVendorTotal(agent.getVendorInvoiceTotal());
        receiverPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
        receiverPo.setCurrency(agent.getCurrency());
        receiverPo.setTerms(agent.getTerms());
        receiverPo.setDebitAccount(agent.getDebitAccount());
        receiverPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
        receiverPo.setApNetSet(apNetSet);
        receiverPo.setApTaxSet(apTaxSet);
        receiverPo.setVendorPackage(agent.getVendorShipper());

        //pay date
        TermVO term = util.getTermsByTermValue(agent.getTerms());
        // With a known term the pay date is the vendor invoice date plus the term's day count, for
        // example a 30-day term gives the invoice date plus 30 days; an unknown terms value falls
        // back to the invoice date itself.
        if (term != null) {
            int days = term.getDays();
            Calendar invoiceDate = Calendar.getInstance();
            invoiceDate.setTime(receiverPo.getVendorInvoiceDate());
            invoiceDate.add(Calendar.DATE, days);
            receiverPo.setPaydate(invoiceDate.getTime());
        } else {
            receiverPo.setPaydate(agent.getVendorInvoiceDate());
        }

        // Recomputes every receiver item's payable amounts, closed items included, before any
        // request items are built from them.
        if (receiverPo.getReceiverItem() != null && receiverPo.getReceiverItem().size() > 0) {
            BigDecimal apSub = BigDecimal.ZERO;
            BigDecimal apDisc = BigDecimal.ZERO;
            BigDecimal apNet = BigDecimal.ZERO;
            BigDecimal apReceived = BigDecimal.ZERO;
            BigDecimal apOpen = BigDecimal.ZERO;
            BigDecimal apTax = BigDecimal.ZERO;
            BigDecimal apTotal = BigDecimal.ZERO;
            Iterator iter = receiverPo.getReceiverItem().iterator();
            while (iter.hasNext()) {
                ReceiverItem item = (ReceiverItem) iter.next();
                // Gross line value rounded half up to cents: quantity 10 at cost 10 gives 100.00.
                item.setApSub(item.getQuantityReceived().multiply(item.getCostPerUnit()).setScale(2, BigDecimal.ROUND_HALF_UP));
                // The discount is a percentage, so movePointLeft(2) divides by 100: discount 5 on
                // 100.00 gives 5.00.
                item.setApDiscount(item.getApSub().multiply(item.getDiscount()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP));
                // Net of discount, stored as the extended price: 100.00 - 5.00 = 95.00.
                item.setExtendPrice(item.getApSub().subtract(item.getApDiscount()));
                // The amount still open is the net minus what was already received against it:
                // 95.00 - 0 = 95.00.
                item.setApOpen(item.getExtendPrice().subtract(item.getApReceived()));
                // Tax here uses (1 - discount percent) on the unrounded gross, treating the
                // discount as a percentage like above. With discount 5 and tax rate 8, the result
                // is 100 x (1-0.05) x 8 / 100 = 7.60.
                item.setApTax(item.getQuantityReceived().multiply(item.getCostPerUnit()).multiply(BigDecimal.ONE.subtract(item.getDiscount().movePointLeft(2))).multiply(item.getTaxRate()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP));
                // Line total is net plus tax: 95.00 + 7.60 = 102.60.
                item.setApTotal(item.getExtendPrice().add(item.getApTax()));
                apSub = apSub.add(item.getApSub());
                apDisc = apDisc.add(item.getApDiscount());
                apNet = apNet.add(item.getExtendPrice());
                apReceived = apReceived.add(item.getApReceived());
                apOpen = apOpen.add(item.getApOpen());
                apTax = apTax.add(item.getApTax());
                apTotal = apTotal.add(item.getApTotal());
            }
        }

        // create apr po
        aprPo = new AccountsPayableRequest();

        // append runs the filter at once, so the request number is assigned here, before the
        // getAprNumber() calls further down in this constructor read it.
        append(new NewAPRNumberFilter(aprPo, "NEW_APR_NUMBER", "setAprNumber", aprPo.getAprNumber()));
        aprPo.setBatch(agent.getBatchNumber());
        aprPo.setApNetSet(apNetSet);
        aprPo.setApTaxSet(apTaxSet);
        aprPo.setExchange(agent.getExchange());
        aprPo.setPoNumber(receiverPo.getPurchaseOrderNumber());
        aprPo.setReceiverNumber(receiverPo.getReceiverNumber());
        aprPo.setVendorId(receiverPo.getVendorId());
        aprPo.setLastChangeDate(new Date());
        aprPo.setLastChangeUser(receiverPo.getLastChangeUser());
        aprPo.setAdate(receiverPo.getAdate());
        aprPo.setApSub(receiverPo.getApSub());
        aprPo.setApRecieved(receiverPo.getApReceived());
        aprPo.setApOpen(receiverPo.getApOpen());
        aprPo.setApDiscount(receiverPo.getTotalDiscount());
        aprPo.setApNet(receiverPo.getSubTotal());
        aprPo.setApTax(receiverPo.getTotalTax());
        aprPo.setApFreight(receiverPo.getTotalFreight());
        aprPo.setApTotal(receiverPo.getGrantTotal());
        aprPo.setApPaidRcv(receiverPo.getApPaidReceived());
        // A new request starts OPEN with no paid date; the receiver's due amount, which was set to
        // the pay-this total, becomes the request's due.
        aprPo.setStatus("OPEN");
        aprPo.setBuyer(receiverPo.getBuyer());
        aprPo.setVendorInvoice(receiverPo.getVendorInvoice());
        aprPo.setVendorPackage(receiverPo.getVendorPackage());
        aprPo.setVendorTotal(receiverPo.getVendorTotal());
        aprPo.setVendorInvoiceDate(receiverPo.getVendorInvoiceDate());
        aprPo.setTerms(receiverPo.getTerms());
        aprPo.setPayDate(receiverPo.getPaydate());
        aprPo.setReceivedBy(receiverPo.getReceivedBy());
        aprPo.setDeliveredTo(receiverPo.getDeliveredTo());
        aprPo.setDateReceived(receiverPo.getDateReceived());
        aprPo.setShippedVia(receiverPo.getShippedVia());
        aprPo.setCarrier(receiverPo.getCarrier());
        aprPo.setCarrierAccount(receiverPo.getCarrierAccount());
        aprPo.setTracking(receiverPo.getTracking());
        aprPo.setIncoterm(receiverPo.getIncoterm());
        aprPo.setIncotermPlacePort(receiverPo.getIncotermPlacePort());
        aprPo.setCurrency(receiverPo.getCurrency());
        aprPo.setRequestor(receiverPo.getRequester());
        aprPo.setProject(receiverPo.getProjectName());
        aprPo.setReldoc(receiverPo.getRelatedDoc());
        aprPo.setDebitAccount(receiverPo.getDebitAccount());
        aprPo.setCompanyUnitId(receiverPo.getCompanyUnitId());
        aprPo.setBp(agent.getBp());
        aprPo.setComments(agent.getReceiverComments());
        aprPo.setNotes(agent.getReceiverNotes());
        aprPo.setDue(receiverPo.getDue());
        aprPo.setDatePaid(null);
        aprPo.setCheckNumber(receiverPo.getCheckNo());
        aprPo.setAprDate(new Date());

        BigDecimal itemsAPTotal = BigDecimal.ZERO;
        if (receiverPo.getReceiverItem() != null && receiverPo.getReceiverItem().size() > 0) {
            Iterator iter = receiverPo.getReceiverItem().iterator();
            while (iter.hasNext()) {
                ReceiverItem item = (ReceiverItem) iter.next();
                // Items already CLOSED are skipped, so they get no request item and keep their
                // earlier payable link.
                if (item.getStatus().equalsIgnoreCase("CLOSED")) {
                    continue;
                }

                // Each converted item is closed and pointed at the new request number, which the
                // filter has already assigned.
                item.setStatus("CLOSED");
                item.setAccountPayableNumber(aprPo.getAprNumber());

                AccountsPayableRequestItem aprPoItem = new AccountsPayableRequestItem();
                AccountsPayableRequestItemPK itemPk = new AccountsPayableRequestItemPK();
                itemPk.setAprNumber(aprPo.getAprNumber());
                // The request item number reuses the receiver item number, so request item keys
                // follow the receiver's numbering.
                itemPk.setAprItemNumber(item.getPk().getReceiverItemNumber());
                aprPoItem.setPk(itemPk);
                aprPoItem.setPoNumber(item.getPurchaseOrderNumber());
                aprPoItem.setReceiverNumber(item.getPk().getReceiverNumber());
                aprPoItem.setReceiverItemNumber(item.getPk().getReceiverItemNumber());
                aprPoItem.setProductCode(item.getProductCode());
                aprPoItem.setApSub(item.getApSub());
                aprPoItem.setApReceived(item.getApReceived());
                aprPoItem.setApOpen(item.getApOpen());
                aprPoItem.setApDiscount(item.getApDiscount());
                aprPoItem.setApNet(item.getExtendPrice());
                aprPoItem.setApTax(item.getApTax());
                aprPoItem.setApTotal(item.getApTotal());
                itemsAPTotal = itemsAPTotal.add(aprPoItem.getApTotal());
                aprPoItem.setRefDoc1(item.getReferenceDoc1());
                aprPoItem.setRefDoc2(item.getReferenceDoc2());
                aprPoItem.setStatus("OPEN");
                aprPoItem.setPartNumber(item.getPartNumber());
                aprPoItem.setPartType(item.getPartType());
                aprPoItem.setPartFrom(item.getPartFrom());
                aprPoItem.setMoldeNumber(item.getModelNumber());
                aprPoItem.setRevision(item.getRevision());
                aprPoItem.setLocation(item.getLocation());
                aprPoItem.setQuantity(item.getQuantity());
                aprPoItem.setQtyReceived(item.getQuantityReceived());
                aprPoItem.setCost(item.getCostPerUnit());
                // Standard cost is looked up per item by part number, type and source; a database
                // failure aborts the whole construction.
                aprPoItem.setStdCost(getStdCost(aprPoItem.getPartNumber(), aprPoItem.getPartType(), aprPoItem.getPartFrom()));
                aprPoItem.setUnit(item.getUnit());
                aprPoItem.setDiscount(item.getDiscount());
                aprPoItem.setTaxRate(item.getTaxRate());
                aprPoItem.setDescription(item.getDescription());
                aprPoItem.setMfg(item.getMfg());
                aprPoItem.setMpn(item.getMpn());
                aprPoItem.setSerial(item.getSerial());
                aprPoItem.setComments(item.getComments());
                aprPoItem.setNotes(item.getPrivateNotes());
                // Every request item is charged to the single debit account set on the receiver
                // from the agent.
                aprPoItem.setAccountNumber(receiverPo.getDebitAccount());
                // The manufacturer lookup pairs the item's purchase order number with its receiver
                // item number as the purchase order item number.
                List<PurchaseOrderItemManufacturer> poiMfgs = getPurchaseOrderItemManufacturers(new PurchaseOrderItemPK(item.getPurchaseOrderNumber(), item.getPk().getReceiverItemNumber()));
                // Manufacturer rows are copied only when the lookup returns a non-empty list;
                // otherwise the request item gets no manufacturer set.
                if (poiMfgs != null && !poiMfgs.isEmpty()) {
                    Set<AccountsPayableRequestItemManufacturer> apiMfgs = new HashSet<AccountsPayableRequestItemManufacturer>();
                    for (PurchaseOrderItemManufacturer poiMfg : poiMfgs) {
                        AccountsPayableRequestItemManufacturer apiMfg = new AccountsPayableRequestItemManufacturer();
                        AccountsPayableRequestItemManufacturerPK apiMfgPk = new AccountsPayableRequestItemManufacturerPK();
                        // Each copied manufacturer keeps its item number and purchase order item
                        // number but is keyed to the new request number.
                        apiMfgPk.setAprNumber(aprPo.getAprNumber());
                        apiMfgPk.setItemNumber(poiMfg.getPk().getItemNumber());
                        apiMfgPk.setPurchaseOrderItemNumber(poiMfg.getPk().getPurchaseOrderItemNumber());
                        apiMfg.setPk(apiMfgPk);
                        apiMfg.setManufacturerName(poiMfg.getManufacturerName());
                        apiMfg.setManufacturerPartNumber(poiMfg.getManufacturerPartNumber());
                        apiMfgs.add(apiMfg);
                    }
                    aprPoItem.setAccountsPayableRequestItemManufacturer(apiMfgs);
                }
                aprPo.getAccountsPayableRequestItems().add(aprPoItem);
            }
        }

        // Closing the receiver and linking it to the request is what makes the status check above
        // reject a repeat.
        receiverPo.setStatus("CLOSED");
        receiverPo.setAccountPayableNumber(aprPo.getAprNumber());
        // The request's batch number, taken from the agent, is stored back into the accounting
        // settings that execute saves.
        settingsPo.setApBatch(aprPo.getBatch());
    }

    /**
     * Writes the request first, then the settings, then the receiver; a DBAccessException from any
     * of the three becomes a SAVE_TO_DB_ERROR BizException, and writes that completed before the
     * failure are not undone here.
     */
    @Override
    public Object execute() throws BizException {
        String result = null;
        try {
            new AccountAPDao(getAccount()).addAPR(aprPo);
            new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);
            new WareHouseReceiverDao(getAccount()).updateReceiver(receiverPo);
            result = aprPo.getAprNumber();
        } catch (DBAccessException e) {
            throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

    /**
     * Reads the company accounting settings and reports a lookup failure as
     * FIND_ACCOUNTING_SETTINGS_ERROR.
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Loads the receiver by its number; a database failure becomes FIND_RECEIVER_ERROR with the
     * original exception attached.
     */
    private Receiver getReceiverPo(String id) throws BizException {
        try {
            return new WareHouseReceiverDao(getAccount()).getReceiverPoById(id);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
        }
    }

    /**
     * Fetches the part's standard cost for the account's system and names the part number, type
     * and source in the error when the lookup fails.
     */
    private BigDecimal getStdCost(String partNumber, String partType, String partFrom) throws BizException {
        try {
            return CommonUtil.getStdCost(partNumber, partType, partFrom, getAccount().getSystem());
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[]{partNumber, partType, partFrom});
        }
    }

    /**
     * Lists the manufacturers recorded on one purchase order item; a database failure is reported
     * with the GET_PURCHASE_ORDER_ERROR reason.
     */
    private List<PurchaseOrderItemManufacturer> getPurchaseOrderItemManufacturers(PurchaseOrderItemPK itemPk) throws BizException {
        try {
            return new PurchaseOrderDao(getAccount()).getPurchaseOrderItemManufacturers(itemPk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER_ITEM_MANUFACTURER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }

    }

}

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
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.NewAPRNumberFilter;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsPayableRequestItemManufacturerPK;
import bb.common.AccountsPayableRequestItemPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MakeAccountPayableRequestAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemPK;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds an accounts payable request (APR) from a selection of receiver items. The constructor
 * loads and prepares every object, and execute() only writes them to the database.
 */
public class MakePayableRequestWithReceiverItemsExecuter extends Executer {

    private AccountsPayableRequest aprPo;
    private AccountingSettings settingsPo;
    private HashMap<String, ArrayList<ReceiverItemPK>> pkMap = new HashMap<String, ArrayList<ReceiverItemPK>>();
    private ArrayList<Receiver> receiverPos = new ArrayList<Receiver>();
    private ServerAccountingUtil util = null;
    private HashMap<String, ArrayList<AccountsPayableRequestItemPK>> debitAccountMap = new HashMap();
    private String vendorPaymentVarianceAccount = "";
    private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
    private BigDecimal variance = BigDecimal.ZERO;

    public MakePayableRequestWithReceiverItemsExecuter(MakeAccountPayableRequestAgent agent, BB2Account account) throws BizException {
        super(account);
        this.util = ServerAccountingUtil.getInstance(account);

        //This is getting all receiverItemPK from agent.getReceiverItemPKs
        //then iterating through and grouping them in a HashMap by receiver number,
        // each receiver number mapping to the list of its item PKs.
        ArrayList<ReceiverItemPK> items = agent.getReceiverItemPKs();
        if (items != null && items.isEmpty()) {
        }
        Date payDate = null;
        Iterator<ReceiverItemPK> it = items.iterator();
        while (it.hasNext()) {
            ReceiverItemPK pk = it.next();
            // Selected item keys are grouped by receiver number, so each receiver is loaded and
            // processed once however many of its items were picked.
            String key = pk.getReceiverNumber();
            ArrayList<ReceiverItemPK> list = pkMap.get(key);
            if (list == null) {
                list = new ArrayList<ReceiverItemPK>();
                pkMap.put(key, list);
            }
            list.add(pk);
        }

        //Checking that all information have a value and not null, and that values are properly formated
        // and true.  Classes for these checks are found in bb.biz.acc.checker and also in bb.biz.common
        this.append(new NotNullChecker("AGNET", agent)).append(new NotNullChecker("AGNET", agent.getSubTotal()))
                .append(new NotNullChecker("AGNET", agent.getTax())).append(new NotNullChecker("AGNET", agent.getFreight()))
                .append(new NotEmptyStringChecker("CURRENCY", agent.getCurrency())).append(new CurrencyExistChecker("CURRENCY", agent.getCurrency()))
                .append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId())).append(new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
                .append(new NotNullChecker("PAY_THIS", agent.getPayThisTotal())).append(new NullFilter(agent, "SIHPPER_NUMBER", "setVendorShipper", agent.getVendorShipper(), ""))
                .append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency())).append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId()))
                .append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoiceNumber", agent.getVendorInvoiceNumber()));

        //create new map of Receivers with string as key.
        Map<String, Receiver> mapReceivers = new HashMap<String, Receiver>();

        //checking if PKMap has a size.
        if (pkMap != null && pkMap.size() > 0 && pkMap.keySet() != null) {
            //loads the List<Receiver> for the receiver numbers from the database.
            List<Receiver> listRec = this.getReceiverPoList(pkMap.keySet().toArray());

            //checks if listRec is not Null and greater than 0
            if (listRec != null && listRec.size() > 0) {

                //iterates through the list and puts all listRec items into mapReceivers
                for (Receiver receiver : listRec) {
                    if (receiver != null) {
                        mapReceivers.put(receiver.getReceiverNumber(), receiver);
                    }
                }
            }
        }

        //iterates through pkMap from the the agent of receiverItemPks
        Iterator<String> pkIt = pkMap.keySet().iterator();
        while (pkIt.hasNext()) {
            //gets the next key of pkMap to be the receiverNumber.
            String receiverNumber = pkIt.next();
            //get the Receiving Purchase Order from mapReceivers by the receiverNumber.
            Receiver receiverPo = mapReceivers.get(receiverNumber);
            //skips receiver numbers that were not found.
            if (receiverPo != null) {
                //checks if the receiving purchase order is received
                if (!receiverPo.getStatus().equals("RECEIVED")) {
                    //only 'RECEIVED' status receivers can be converted to accounts payable requests
                    throw new BizException("RECEIVER", BIZReason.RECEIVER_HAS_BEEN_CLOSED, receiverPo.getReceiverNumber());
                }
                //Making a few quick checks on the ReceivePurchaseOrder
                this.append(new UserNameToTrueNameFilter(receiverPo, "USER_NAME", "setLastChangeUser", getUserName()))
                        .append(new NotEmptyStringChecker("DEBIT_ACCOUNT", receiverPo.getDebitAccount()))
                        .append(new ARCreditAccountNumberChecker("DEBIT_ACCOUNT", receiverPo.getDebitAccount()));

                //setting some of the information of the receiver from the agent
                receiverPo.setLastChangeTimes(receiverPo.getLastChangeTimes() + 1);
                // The receiver takes the vendor, invoice, currency and terms entered on the
                // request, so it is saved afterwards matching the APR.
                receiverPo.setVendorId(agent.getVendorId());
                receiverPo.setVendorInvoice(agent.getVendorInvoiceNumber());
                receiverPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
                receiverPo.setCurrency(agent.getCurrency());
                receiverPo.setTerms(agent.getTerms());
                receiverPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
                receiverPo.setVendorPackage(agent.getVendorShipper());

                //gets the term value -Net 30, Net 60, Due On Receipt- and returns the value of days -30,60,0-
                TermVO term = this.util.getTermsByTermValue(agent.getTerms());

                //checks that the TermVO has a value
                //if there is a value it takes the vendor invoice date and adds the number of days
                //then sets the paydate value of receiverPo.
                if (term != null) {
                    int days = term.getDays();

                    // The pay date is the vendor invoice date moved forward by the term's day
                    // count, e.g. invoice day 1 plus 30 days gives day 31. When there are several
                    // receivers, payDate keeps the value from the last one processed.
                    Calendar invoiceDate = Calendar.getInstance();
                    invoiceDate.setTime(receiverPo.getVendorInvoiceDate());
                    invoiceDate.add(Calendar.DATE, days);
                    receiverPo.setPaydate(invoiceDate.getTime());
                    payDate = invoiceDate.getTime();
                } else {
                    //if TermVo does not have value then set the paydate to the vendor invoice date.
                    receiverPo.setPaydate(agent.getVendorInvoiceDate());
                    payDate = agent.getVendorInvoiceDate();
                }

                // checks if the recceiver item does not equal null and size greater than 0
                //if so then calculates the AP amounts of each receiver item
                if (receiverPo.getReceiverItem() != null && receiverPo.getReceiverItem().size() > 0) {
                    BigDecimal apSub = BigDecimal.ZERO;
                    BigDecimal apDisc = BigDecimal.ZERO;
                    BigDecimal apNet = BigDecimal.ZERO;
                    BigDecimal apReceived = BigDecimal.ZERO;
                    BigDecimal apOpen = BigDecimal.ZERO;
                    BigDecimal apTax = BigDecimal.ZERO;
                    BigDecimal apTotal = BigDecimal.ZERO;

                    //iterates through the list of receiveItems
                    Iterator iter = receiverPo.getReceiverItem().iterator();
                    while (iter.hasNext()) {
                        ReceiverItem item = (ReceiverItem) iter.next();
                        // Each receiver item's AP amounts are rebuilt from quantity and unit cost
                        // every time, and earlier stored values are overwritten. For example, 3
                        // received at 10.005 gives a sub of 30.02 after HALF_UP rounding to 2
                        // places.
                        item.setApSub(item.getQuantityReceived().multiply(item.getCostPerUnit()).setScale(2, BigDecimal.ROUND_HALF_UP));
                        // The discount is a percentage, so movePointLeft(2) divides by 100. For
                        // example, a sub of 30.02 at a discount of 5 gives 1.501, which rounds to
                        // 1.50.
                        item.setApDiscount(item.getApSub().multiply(item.getDiscount()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP));
                        // The net (extend price) is the sub less the discount, e.g. 30.02 - 1.50 =
                        // 28.52.
                        item.setExtendPrice(item.getApSub().subtract(item.getApDiscount()));
                        // The open amount is the net less what was already received against this
                        // item.
                        item.setApOpen(item.getExtendPrice().subtract(item.getApReceived()));
                        item.setApTax(item.getQuantityReceived().multiply(item.getCostPerUnit()).multiply(BigDecimal.ONE.subtract(item.getDiscount().movePointLeft(2))).multiply(item.getTaxRate()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP));
                        // The item total is the net plus tax. These per-item values are what the
                        // APR item and the APR header totals are built from below.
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
                // Only receivers that were found and passed the status check are kept. Both the
                // APR build and execute() work from this list.
                receiverPos.add(receiverPo);
            }
        }

        //gets the accounting settings for the Company
        settingsPo = this.getAccountingSettings();
        this.append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));

        //appends checker to see if a inventory valuation exists.
        if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
            this.append(new NotEmptyStringChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()))
                    .append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()));
        }

        //if inventory valuation is not Standard or WAC then throw exception
        if (!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation()) && !"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
            //Only Standard Cost and Weighted Average Cost are supported
            throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
        }
        //sets the account vendor payment variance with the accounting settings
        this.vendorPaymentVarianceAccount = settingsPo.getVendorPaymentVarianceAccount();
        this.aprPo = new AccountsPayableRequest();

        //creates new APR number and helps to create AccountsPayable object
        this.append(new NewAPRNumberFilter(aprPo, "NEW_PAR_NUMBER", "setAprNumber", aprPo.getAprNumber()));
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apReceived = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal totalDiscount = BigDecimal.ZERO;
        BigDecimal subTotal = BigDecimal.ZERO;
        BigDecimal totalTax = BigDecimal.ZERO;
        BigDecimal grantTotal = BigDecimal.ZERO;
        Iterator poIt = receiverPos.iterator();
        // APR item numbers start at "001" and increase in selection order across all receivers.
        String itemNumber = "001";

        //the below code iterates through all the ReceiverPurchaseOrders and its ReceiverItems and then
        // applies the information to the AccountsPayableRequest.
        while (poIt.hasNext()) {
            Receiver receiverPo = (Receiver) poIt.next();
            // A receiver becomes CLOSED only if every item on it was either selected now or was
            // already CLOSED. One unselected open item keeps it open.
            boolean closeReceiverPo = true;
            if (receiverPo.getReceiverItem() != null && receiverPo.getReceiverItem().size() > 0) {
                Iterator iter = receiverPo.getReceiverItem().iterator();
                while (iter.hasNext()) {
                    ReceiverItem item = (ReceiverItem) iter.next();
                    ArrayList<ReceiverItemPK> pks = pkMap.get(receiverPo.getReceiverNumber());
                    if (pks != null && pks.contains(item.getPk())) {
                        //ensures that the ReceivedItem has not already been created AccountsPayableItem
                        if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
                            throw new BizException("RECEIVER", BIZReason.RECEIVER_ITEM_HAS_BEEN_CLOSED, item.getPk().getReceiverNumber() + "." + item.getPk().getReceiverItemNumber());
                        }
                        if ((item.getAccountPayableNumber() != null) && (!item.getAccountPayableNumber().isEmpty())) {
                            throw new BizException("RECEIVER", BIZReason.RECEIVER_ITEM_HAS_BEEN_CREATED_AP, receiverPo.getReceiverNumber() + "." + item.getPk().getReceiverItemNumber());
                        }
                        // The item is marked as consumed by this APR, so a later request that
                        // selects it again will fail the checks above.
                        item.setStatus("CLOSED");
                        item.setAccountPayableNumber(aprPo.getAprNumber());
                        apSub = apSub.add(item.getApSub());
                        apReceived = apReceived.add(item.getApReceived());
                        apOpen = apOpen.add(item.getApOpen());
                        totalDiscount = totalDiscount.add(item.getApDiscount());
                        subTotal = subTotal.add(item.getExtendPrice());
                        totalTax = totalTax.add(item.getApTax());
                        grantTotal = grantTotal.add(item.getApTotal());
                        //creates new AccountsPayableRequestItem
                        AccountsPayableRequestItem aprPoItem = new AccountsPayableRequestItem();
                        AccountsPayableRequestItemPK itemPk = new AccountsPayableRequestItemPK();
                        itemPk.setAprNumber(aprPo.getAprNumber());
                        itemPk.setAprItemNumber(itemNumber);
                        itemNumber = getNextItemNumber(itemNumber, 3);
                        aprPoItem.setPk(itemPk);
                        //creates an Arraylist of AccountsPayableItem
                        ArrayList<AccountsPayableRequestItemPK> accountsPayableItemPKs = this.debitAccountMap.get(receiverPo.getDebitAccount());
                        if (accountsPayableItemPKs == null) {
                            accountsPayableItemPKs = new ArrayList<AccountsPayableRequestItemPK>();
                        }
                        accountsPayableItemPKs.add(itemPk);
                        this.debitAccountMap.put(receiverPo.getDebitAccount(), accountsPayableItemPKs);

                        //Setting the fields of the AccountsPayableRequestItem with receivedItem information
                        aprPoItem.setPoNumber(item.getPurchaseOrderNumber());
                        aprPoItem.setReceiverNumber(item.getPk().getReceiverNumber());
                        aprPoItem.setReceiverItemNumber(item.getPk().getReceiverItemNumber());
                        aprPoItem.setAccountNumber(receiverPo.getDebitAccount());
                        aprPoItem.setProductCode(item.getProductCode());
                        aprPoItem.setApSub(item.getApSub());
                        aprPoItem.setApReceived(item.getApReceived());
                        aprPoItem.setApOpen(item.getApOpen());
                        aprPoItem.setApDiscount(item.getApDiscount());
                        aprPoItem.setApNet(item.getExtendPrice());
                        aprPoItem.setApTax(item.getApTax());
                        aprPoItem.setApTotal(item.getApTotal());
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
                        // The standard cost is looked up from the part number, type and source. A
                        // lookup failure aborts the request.
                        aprPoItem.setStdCost(this.getStdCost(aprPoItem.getPartNumber(), aprPoItem.getPartType(), aprPoItem.getPartFrom()));
                        aprPoItem.setUnit(item.getUnit());
                        aprPoItem.setDiscount(item.getDiscount());
                        aprPoItem.setTaxRate(item.getTaxRate());
                        aprPoItem.setDescription(item.getDescription());
                        aprPoItem.setMfg(item.getMfg());
                        aprPoItem.setMpn(item.getMpn());
                        aprPoItem.setSerial(item.getSerial());
                        aprPoItem.setComments(item.getComments());
                        aprPoItem.setNotes(item.getPrivateNotes());
                        // Manufacturers are read using the PO number together with the receiver
                        // item number as the purchase order item number.
                        List<PurchaseOrderItemManufacturer> poiMfgs = this.getPurchaseOrderItemManufacturers(new PurchaseOrderItemPK(item.getPurchaseOrderNumber(), item.getPk().getReceiverItemNumber()));
                        if (poiMfgs != null && !poiMfgs.isEmpty()) {
                            HashSet apiMfgs = new HashSet();
                            for (PurchaseOrderItemManufacturer poiMfg : poiMfgs) {
                                AccountsPayableRequestItemManufacturer apiMfg = new AccountsPayableRequestItemManufacturer();
                                AccountsPayableRequestItemManufacturerPK apiMfgPk = new AccountsPayableRequestItemManufacturerPK();
                                apiMfgPk.setAprNumber(aprPo.getAprNumber());
                                apiMfgPk.setItemNumber(poiMfg.getPk().getItemNumber());
                                apiMfgPk.setPurchaseOrderItemNumber(aprPoItem.getPk().getAprItemNumber());
                                apiMfg.setPk(apiMfgPk);
                                apiMfg.setManufacturerName(poiMfg.getManufacturerName());
                                apiMfg.setManufacturerPartNumber(poiMfg.getManufacturerPartNumber());
                                apiMfgs.add(apiMfg);
                            }
                            aprPoItem.setAccountsPayableRequestItemManufacturer(apiMfgs);
                        }
                        //add the AccountsPayableItem to the APR.
                        aprPo.getAccountsPayableRequestItems().add(aprPoItem);
                    } else if (!"CLOSED".equalsIgnoreCase(item.getStatus())) {
                        //checks to see if all ReceivedItems are in a CLOSED Status
                        closeReceiverPo = false;
                    }
                }

                if (closeReceiverPo) {
                    // sets the status to CLOSED because all items have been used to create AccountsPayable
                    receiverPo.setStatus("CLOSED");
                }
                //sets the AccountsPayableNumber to ReceiverPurchaseOrder
                receiverPo.setAccountPayableNumber(aprPo.getApNumber());
            }
            //sets the AP Receive Date.
            if (receiverPo.getDateReceived() != null) {
                // The header receive date ends up as the last non-null receiver date. With exactly
                // one receiver, it is set again from that receiver below.
                aprPo.setDateReceived(receiverPo.getDateReceived());
            }
        }

        //adds the freight to the grant total of the APR items
        grantTotal = grantTotal.add(agent.getFreight());

        //compares the grantTotal with the value in agent, if it does not match
        // then set the variance value (difference between grantTotal and payThisTotal.)
        if (grantTotal.compareTo(agent.getPayThisTotal()) != 0 && (this.vendorPaymentVarianceAccount == null || "".equals(this.vendorPaymentVarianceAccount))) {
            this.variance = agent.getPayThisTotal().subtract(grantTotal);
            grantTotal = agent.getPayThisTotal();
        } else if (this.vendorPaymentVarianceAccount != null && !"".equals(this.vendorPaymentVarianceAccount)) {
            this.vendorPaymentVariance = agent.getPayThisTotal().subtract(grantTotal);
            this.variance = this.vendorPaymentVariance;
            grantTotal = agent.getPayThisTotal();
        }
        //finds the subtotal.
        subTotal = subTotal.add(this.variance);

        //sets the information in the accountsPayableObject with information from the agent, and from the
        // local variables.
        aprPo.setBatch(agent.getBatchNumber());
        aprPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), agent.getCurrency(), this.getAccount()));
        aprPo.setVendorId(agent.getVendorId());
        aprPo.setLastChangeDate(new Date());
        aprPo.setLastChangeUser(this.getLegalName());
        aprPo.setAdate(new Date());
        aprPo.setApSub(apSub);
        aprPo.setVendorInvoice(agent.getVendorInvoiceNumber());
        aprPo.setVendorTotal(agent.getVendorInvoiceTotal());
        aprPo.setVendorPackage(agent.getVendorShipper());
        aprPo.setApRecieved(apReceived);
        aprPo.setApOpen(apOpen);
        aprPo.setApDiscount(totalDiscount);
        aprPo.setApNet(subTotal);
        aprPo.setApTax(totalTax);
        aprPo.setApFreight(agent.getFreight());
        aprPo.setApTotal(grantTotal);
        aprPo.setApPaidRcv(BigDecimal.ZERO);
        aprPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
        aprPo.setTerms(agent.getTerms());
        aprPo.setPayDate(payDate);

        //sets the receiverPo to null, then checks if the size of receiverPos is 1 , if so then
        // it sets the receiverPo to the only element of receiverPos.
        Receiver receiverPo = null;
        // The receiver's header fields, such as buyer, carrier and tracking, are copied only when
        // the APR comes from exactly one receiver. With several receivers they stay unset.
        if (receiverPos.size() == 1) {
            receiverPo = this.receiverPos.get(0);
        }

        //sets al of the information of the AccountsPayableObject
        if (receiverPo != null) {
            aprPo.setBuyer(receiverPo.getBuyer());
            aprPo.setReceivedBy(receiverPo.getReceivedBy());
            aprPo.setDeliveredTo(receiverPo.getDeliveredTo());
            aprPo.setDateReceived(receiverPo.getDateReceived());
            aprPo.setCarrier(receiverPo.getCarrier());
            aprPo.setCarrierAccount(receiverPo.getCarrierAccount());
            aprPo.setTracking(receiverPo.getTracking());
            aprPo.setIncoterm(receiverPo.getIncoterm());
            aprPo.setIncotermPlacePort(receiverPo.getIncotermPlacePort());
            aprPo.setFreightWho(receiverPo.getFreightBill());
            aprPo.setRequestor(receiverPo.getRequester());
            aprPo.setProject(receiverPo.getProjectName());
            aprPo.setReldoc(receiverPo.getRelatedDoc());
            aprPo.setCheckNumber(receiverPo.getCheckNo());
            aprPo.setPoNumber(receiverPo.getPurchaseOrderNumber());
        }
        //iterates through the ReceivedPos to check if the aprPo ponumber or receiverNumber has
        // are the values set or not.
        for (Receiver po : receiverPos) {
            // PO and receiver numbers are joined with commas. A number is appended only when it
            // does not already occur as text in the joined string.
            if ((aprPo.getPoNumber() != null) && (!aprPo.getPoNumber().isEmpty())) {
                if (!aprPo.getPoNumber().contains(po.getPurchaseOrderNumber())) {
                    aprPo.setPoNumber(aprPo.getPoNumber() + "," + po.getPurchaseOrderNumber());
                }
            } else {
                aprPo.setPoNumber(po.getPurchaseOrderNumber());
            }
            if ((aprPo.getReceiverNumber() != null) && (!aprPo.getReceiverNumber().isEmpty())) {
                if (!aprPo.getReceiverNumber().contains(po.getReceiverNumber())) {
                    aprPo.setReceiverNumber(aprPo.getReceiverNumber() + "," + po.getReceiverNumber());
                }
            } else {
                aprPo.setReceiverNumber(po.getReceiverNumber());
            }

        }

        //sets the rest of the values of the aprPo with the values of the agent.
        aprPo.setCurrency(agent.getCurrency());
        aprPo.setDebitAccount(agent.getDebitAccount());
        aprPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
        aprPo.setBp(agent.getBp());
        aprPo.setComments(agent.getReceiverComments());
        aprPo.setNotes(agent.getReceiverNotes());
        aprPo.setDatePaid(null);
        aprPo.setAprDate(new Date());
        // The exchange rate is recomputed here from the APR's own currency, replacing the value
        // set earlier.
        aprPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), aprPo.getCurrency(), this.getAccount()));
        aprPo.setStatus("OPEN");
        // The amount due starts as the full adjusted total, and nothing is paid yet.
        aprPo.setDue(aprPo.getApTotal());
        // The APR's batch is copied into the accounting settings, which execute() then saves.
        settingsPo.setApBatch(aprPo.getBatch());
    }

    @Override
    public Object execute() throws BizException {

        // The APR is written first, then the settings, then each receiver. A database failure at
        // any step is reported as a save error.
        String result = null;
        try {

            WareHouseReceiverDao wareDao = new WareHouseReceiverDao(getAccount());

            // Saves the AccountsPayable to the Database
            new AccountAPDao(getAccount()).addAPR(aprPo);

            //Updates the accountingsettings to the would be new ApBatch number.
            new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);

            //Updates receiver Pos to include AccountsPayableNumber, and updates status of the receiverItems.
            Iterator<Receiver> it = this.receiverPos.iterator();
            while (it.hasNext()) {
                Receiver receiverPo = it.next();
                // Each receiver is saved carrying the new APR number, which replaces the AP number
                // set on it in the constructor.
                receiverPo.setAccountPayableNumber(this.aprPo.getAprNumber());
                wareDao.updateReceiver(receiverPo);
                new BizException("ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
            }
            result = aprPo.getAprNumber();

        } catch (DBAccessException e) {
            throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

    //gets the receiverPOs list from the database
    private List<Receiver> getReceiverPoList(Object[] rns) throws BizException {
        try {
            return new WareHouseReceiverDao(this.getAccount()).findReceiverPOListByReceiverNumbers(rns);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
        }
    }

    //gets the company settings from the database
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    //gets the standard cost of the part.
    private BigDecimal getStdCost(String partNumber, String partType, String partFrom) throws BizException {
        try {
            return CommonUtil.getStdCost(partNumber, partType, partFrom, this.getAccount().getSystem());
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[]{partNumber, partType, partFrom});
        }
    }

    //gets the next item in the numerical list of Item numbers
    private String getNextItemNumber(String itemNumber, int bit) {
        // Parses the number, adds one and left-pads it to the given width, e.g. "001" gives "002"
        // and "099" gives "100". Past the width it simply grows, so "999" gives "1000".
        int item = (new Integer(itemNumber)).intValue();
        item++;
        NumberFormat format = NumberFormat.getIntegerInstance();
        if (bit > 0) {
            format.setMinimumIntegerDigits(bit);
        }
        itemNumber = format.format((long) item);
        // Integer formatting can insert grouping commas, e.g. "1,000", so they are removed to keep
        // item numbers plain digits.
        itemNumber = itemNumber.replaceAll(",", "");
        return itemNumber;
    }

    private List<PurchaseOrderItemManufacturer> getPurchaseOrderItemManufacturers(PurchaseOrderItemPK itemPk) throws BizException {
        try {
            return new PurchaseOrderDao(this.getAccount()).getPurchaseOrderItemManufacturers(itemPk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_ORDER_ITEM_MANUFACTURER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }
}

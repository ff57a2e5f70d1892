/*
 * Posts the customer payments of an AR payment run to the ledger, commits the run's items, and can
 * book and pay the run's wire-transfer fee. The constructor loads the run, rejects a committed
 * one, and builds payment records stamped with the run's checking account and each customer's
 * address. execute matches each payment to its run items. Prepay items go through
 * MakePayableForSOPrepayExecuter; other items are posted one at a time through
 * ReceivePaymentExecuter, or, when the company uses one GL per batch, grouped by customer and
 * currency through ReceiveMultiplePaymentExecuter. The returned GL numbers are written back, and
 * the run is saved last.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPaymentDao;
import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountReceivablePayment;
import bb.access.po.AccountingSettings;
import bb.access.po.CustomerVendorAddressInfo;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.ARPaymentRunExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common.PrepayPaymentAgent;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ReceivePaymentFromPaymentRunExecuter extends Executer {

    /**
     * The run loaded in the constructor; execute changes its items' status, transaction number and
     * AR status in memory and saves them together through updateARPaymentRunPo.
     */
    private ARPaymentRun paymentRun;
    /**
     * Payment records built in the constructor; HashSet iteration order is unspecified, so
     * payments are posted and joined into the wire-fee text in no fixed order.
     */
    private HashSet arPaymentSet = new HashSet();
    /**
     * Working values for the current prepay item; they are fields so that the status lookup later
     * in the same item pass reads what the prepay branch just parsed.
     */
    private String arp = "";
    private String arpNumber = "";
    private String itemNumber = "";

    /**
     * The committed-status test throws here, at construction, so a committed run fails before
     * execute can post anything.
     */
    public ReceivePaymentFromPaymentRunExecuter(String paymentRunNumber,
                                                BB2Account account) throws BizException {
        setAccount(account);
        // Raises the facade timeout to its maximum before any loading; execute writes one or more
        // ledger postings per run item.
        FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
        //paymentRunNumber is not empty
        //check payment run Number exists or not
        append(new NotEmptyStringChecker("USER_INPUT", paymentRunNumber))
            .append(new ARPaymentRunExistChecker("USER_INPUT",
                                                 paymentRunNumber, true));
        // The status test below ignores case, so "committed" is rejected as well as "COMMITTED".
        paymentRun = getARPaymentRun(paymentRunNumber);
        //payment run status should not be committed
        if (paymentRun.getStatus()
                      .equalsIgnoreCase("COMMITTED")) {
            throw new BizException("ACCOUNT_PAYMENT_RUN",
                                   BIZReason.PAYMENT_RUN_ALREADY_COMMITTED,
                                   paymentRunNumber);
        }
        //payment run must have items
        append(new NotEmptyCollectionChecker("PAYMENT_RUN_ITEMS",
                                             paymentRun.getPaymentRunItems()));
        //get customerIds from paymentRun items
        String[] idArray = findCustomerIdFromPaymentRunItem(paymentRunNumber);
        // A null or empty id array leaves arPaymentSet empty, which execute later rejects with
        // EMPTY_ITEM_COLLECTION.
        if (idArray != null && idArray.length > 0) {
            for (int i = 0; i < idArray.length; i++) {
                //check address Id exists
                append(new AddressIdExistChecker("CUSTOMER_ID", idArray[i]));
                // The address is read once per customer and copied onto every payment of that
                // customer below.
                CustomerVendorAddressInfo addressInfo = getCustomerInfo(idArray[i]);
                // Payment records of this run for one customer; a null or empty list adds nothing
                // for that customer.
                List arPaymentList = getPaymentInfoFromPaymentRunItem(paymentRunNumber,
                                                                      idArray[i]);
                if (arPaymentList != null && arPaymentList.size() > 0) {
                    Iterator iter = arPaymentList.iterator();
                    while (iter.hasNext()) {
                        AccountReceivablePayment item = (AccountReceivablePayment) iter.next();
                        //add all items to HashSet
                        item.setGaChecking(paymentRun.getGaChecking());
                        // Each payment takes the run's checking account and its company unit
                        // rather than values of its own.
                        item.setCompanyUnitOfGaChecking(paymentRun.getCompanyUnitOfGaChecking());
                        item.setAddr1(addressInfo.getAddress());
                        item.setAddr2(addressInfo.getAddress2());
                        item.setCity(addressInfo.getCity());
                        item.setName(addressInfo.getName());
                        item.setCountry(addressInfo.getCountry());
                        item.setState(addressInfo.getState());
                        item.setZip(addressInfo.getZip());
                        // Tn1 starts blank because the batch pass in execute fills Tn1 only while
                        // it is still "".
                        item.setTn1("");
                        item.setTn2("");
                        arPaymentSet.add(item);
                    }
                }
            }
        }
    }

    @Override
    public Object execute() throws BizException {
        try {
            // Comma-joined payment numbers, e.g. payments W1 then W2 give "W1,W2"; reused as the
            // wire-fee AP's vendor invoice, its check number and its description.
            String paymentNumberString = "";
            // Zero only before the first payment is appended, which keeps a leading comma out of
            // the string.
            int firstOneFlag = 0;
            CompanyVO co = this.getCompanySettings();
            // Thrown here rather than in the constructor, so a run with no payments is reported
            // only when execute is called.
            if (arPaymentSet == null || arPaymentSet.size() <= 0) {
                throw new BizException("ACCOUNT_PAYMENT_RUN",
                                       BIZReason.EMPTY_ITEM_COLLECTION);
            }
            // Each payment is fully processed and saved before the next one starts.
            Iterator iter = arPaymentSet.iterator();
            while (iter.hasNext()) {
                AccountReceivablePayment item = (AccountReceivablePayment) iter.next();
                //get paymentNumber string
                if (firstOneFlag == 0) {
                    paymentNumberString = paymentNumberString +
                        item.getPaymentNumber();
                    firstOneFlag++;
                }else {
                    paymentNumberString = paymentNumberString + "," +
                        item.getPaymentNumber();
                }
                //receive each payment
                String currentGlNo = "";
                //accumulate paymentAgent list customer-wise and currency-wise
                HashMap<String, List<PaymentAgent>> agentMap = new HashMap();
                // Every run item is scanned once per payment, so the work grows as payments times
                // run items.
                Iterator iter1 = paymentRun.getPaymentRunItems().iterator();
                // Set to one once Tn1 takes a GL number in this pass, so only the first non-empty
                // number is kept.
                int start = 0;
                while (iter1.hasNext()) {
                    ARPaymentRunItem paymentRunItem = (ARPaymentRunItem) iter1.next();
                    // Payment number and customer must both match, ignoring case; items of other
                    // payments are left untouched in this pass.
                    if (paymentRunItem.getPaymentNumber()
                                      .equalsIgnoreCase(item.getPaymentNumber()) &&
                            paymentRunItem.getCustomerId()
                                          .equalsIgnoreCase(item.getCustomerId())) {
                        //paymentRunItem's payment number is the same to payment's
                        //ar is start with ARP
                        if (paymentRunItem.getPk().getArNumber().startsWith("ARP")) {
                            //ARP's ar number holds prepay number and item number separated by "."
                            PrepayPaymentAgent prepayAgent = new PrepayPaymentAgent();
                            // The prepay posting uses the run's checking account, the run number
                            // as batch and the item's payment number as check number.
                            prepayAgent.setAccountNumber(paymentRun.getGaChecking());
                            prepayAgent.setAddressId(paymentRunItem.getCustomerId());
                            prepayAgent.setBatchRunNumber(paymentRun.getPaymentRunNumber());
                            prepayAgent.setCheckNumber(paymentRunItem.getPaymentNumber());
                            prepayAgent.setComments(paymentRunItem.getMemo());
                            prepayAgent.setCompanyUnitId(paymentRun.getCompanyUnitOfGaChecking());
                            prepayAgent.setDatePaid(new Date(paymentRun
                                .getTransactionDate().getTime()));
                            arp = paymentRunItem.getPk().getArNumber().trim();
                            // The split is at the first dot: "ARP100.2" gives "ARP100" and "2",
                            // and "ARP100.2.1" gives "ARP100" and "2.1"; with no dot indexOf
                            // returns -1 and substring throws StringIndexOutOfBoundsException.
                            arpNumber = arp.substring(0, arp.indexOf("."));
                            itemNumber = arp.substring(arp.indexOf(".") + 1,
                                                       arp.length());
                            prepayAgent.setPrapayItemNumber(itemNumber);
                            prepayAgent.setPrepayNumber(arpNumber);
                            prepayAgent.setTotalPaid(paymentRunItem.getPaid());
                            // Prepay items are posted at once, even in one-GL-per-batch mode, and
                            // never grouped.
                            new MakePayableForSOPrepayExecuter(prepayAgent,
                                this.getAccount()).execute();
                            // The GL number is read back from the ledger after posting, not taken
                            // from the executer's result.
                            currentGlNo = getCurrentGLNumberbyARP(arpNumber,
                                itemNumber);
                        } else {
                            //ar is not start with ARP
                            PaymentAgent agent = ServerAccountingUtil
                                    .createPaymentAgent(paymentRun,
                                                        paymentRunItem);
                            // In batch mode the agent is only queued; posting, GL number and
                            // status updates for these items wait for the second pass after this
                            // scan.
                            if(co.isOneGLForBatchPayment()){
                                // Customer and currency joined by a dot, e.g. "C1.USD"; the
                                // payment's items that share both get a single batch posting.
                                String key = paymentRunItem.getCustomerId() + "." + paymentRunItem.getCurrency();
                                List<PaymentAgent> agents = agentMap.get(key);
                                if(agents == null){
                                    agents = new ArrayList<PaymentAgent>();
                                    agentMap.put(key, agents);
                                }
                                agents.add(agent);
                            }else{
                                // Each regular item is posted on its own, and its GL number is
                                // then read back by AR number.
                                new ReceivePaymentExecuter(agent, this.getAccount()).execute();
                                currentGlNo = getCurrentGLNumber(paymentRunItem.getPk().getArNumber());
                            }
                        }
                        // Tn1 takes the first GL number produced by a matched item of this payment.
                        if (start == 0 && !"".equals(currentGlNo)) {
                            item.setTn1(currentGlNo);
                            start++;
                        }
                        //update paymentRunItem's transactionNo and status and AR status
                        if(!co.isOneGLForBatchPayment() || paymentRunItem.getPk().getArNumber().startsWith("ARP")){
                            // Regular items in batch mode are skipped here and committed in the
                            // second pass; every other matched item is committed now with the
                            // current GL number.
                            paymentRunItem.setTransactionNo(currentGlNo);
                            paymentRunItem.setStatus("COMMITTED");
                            String status = "";
                            if (paymentRunItem.getPk().getArNumber().startsWith("ARP")) {
                                // Reads the arpNumber and itemNumber fields that the prepay branch
                                // set for this same item.
                                status = getARPItemStatus(arpNumber, itemNumber);
                            } else {
                                status = getInvoiceStatus(paymentRunItem.getPk()
                                                                        .getArNumber());
                            }
                            paymentRunItem.setArStatus(status);
                        }
                    }
                }
                // Second pass: one ReceiveMultiplePaymentExecuter call per customer-currency key
                // queued for this payment.
                if(co.isOneGLForBatchPayment()){
                    Iterator<String> it = agentMap.keySet().iterator();
                    while(it.hasNext()){
                        String key = it.next();
                        // Splits the key at its first dot: "C1.USD" gives id "C1" and currency
                        // "USD".
                        String id = key.substring(0, key.indexOf("."));
                        String curreny = key.substring(key.indexOf(".") + 1);
                        List<PaymentAgent> agents = agentMap.get(key);
                        // Its result is cast to String and taken as the GL number for every item
                        // of the group.
                        ReceiveMultiplePaymentExecuter executer = new ReceiveMultiplePaymentExecuter(agents, this.getAccount());
                        currentGlNo = (String)executer.execute();
                        // Rescans the run items to stamp the group's regular items with the batch
                        // GL number and commit them.
                        Iterator iter11 = paymentRun.getPaymentRunItems().iterator();
                        while (iter11.hasNext()) {
                            ARPaymentRunItem paymentRunItem = (ARPaymentRunItem) iter11.next();
                            // Matches items of this payment by customer and currency, with
                            // case-sensitive equals, while the first pass matches with equalsIgnoreCase.
                            if(paymentRunItem.getPaymentNumber().equalsIgnoreCase(item.getPaymentNumber()) && paymentRunItem.getCustomerId().equals(id) && paymentRunItem.getCurrency().equals(curreny) && !paymentRunItem.getPk().getArNumber().startsWith("ARP")){
                                // Fills Tn1 only if the first pass left it blank, for example when
                                // the payment has no prepay items.
                                if("".equals(item.getTn1())){
                                    item.setTn1(currentGlNo);
                                }
                                paymentRunItem.setTransactionNo(currentGlNo);
                                paymentRunItem.setStatus("COMMITTED");
                                String status = "";
                              //ar is not start with ARP
                                status = getInvoiceStatus(paymentRunItem.getPk().getArNumber());
                                paymentRunItem.setArStatus(status);
                                String arStatus = "";
                                if (paymentRunItem.getPk().getArNumber().startsWith("ARP")) {
                                    arStatus = getARPItemStatus(arpNumber, itemNumber);
                                } else {
                                    arStatus = getInvoiceStatus(paymentRunItem.getPk().getArNumber());
                                }
                                paymentRunItem.setArStatus(arStatus);
                            }
                        }
                    }
                    agentMap.clear();
                }
                // Tn2 holds the last GL number produced for this payment: the last matched item's
                // number in per-item mode, the last group's in batch mode, or "" if none was
                // produced.
                item.setTn2(currentGlNo);
                //add the AccountReceivablePayment
                new AccountARPaymentDao(this.getAccount()).addAccountReceivablePayment(
                    item);
            }
            //if wire fee is not 0 and account is not null
            //then create payable and check for this charges
            if (paymentRun != null &&
                    paymentRun.getWireFeeAccount() != null &&
                    !paymentRun.getWireFeeAccount().trim()
                               .equalsIgnoreCase("") &&
                    paymentRun.getTotalWireFee().compareTo(BigDecimal.ZERO) != 0) {
                // Reached only when the wire-fee account is non-blank and the total fee is
                // non-zero by compareTo, which treats 0.00 as zero; the fee is booked as a payable
                // with the company itself as vendor.
                AddPayableWithoutReceiverAgent apAgent = new AddPayableWithoutReceiverAgent();
                AccountingSettings po = getAccountingSettings();
                // The AP batch comes from the accounting settings, which are read only when a fee
                // is booked.
                apAgent.setBatchNumber(po.getApBatch());
                apAgent.setCompanyUnitId(paymentRun.getCompanyUnitOfWireFeeAcc());
                apAgent.setDebitAccount(paymentRun.getWireFeeAccount());
                apAgent.setCustomCreditAccount(paymentRun.getWireFeeAccountCredit());
                apAgent.setCustomCreditCompanyUnitId(paymentRun.getCompanyUnitOfWireFeeAccCredit());
                //description
                apAgent.setDescription(
                    "AR WIRE TRANSFER BANK FEE , WIRE XFER#: " +
                    paymentNumberString + ", " + "AR PAYMENTRUN#: " +
                    paymentRun.getPaymentRunNumber());
                apAgent.setInvoiceDate(paymentRun.getTransactionDate());
                apAgent.setTransactionDate(paymentRun.getTransactionDate());
                apAgent.setTaxRate(BigDecimal.ZERO);
                apAgent.setVendorAmount(paymentRun.getTotalWireFee());
                //company id as vendor id
                apAgent.setVendorId(co.getId());
                //use payment numbers as ap's vendorInvoice
                apAgent.setVendorInvoice(paymentNumberString);
                // The returned AP number is stored on the run even when null or blank; only a
                // non-blank number is paid below.
                String apNumber = (String)new AddPayableWithoutReceiverExecuter(apAgent,this.getAccount()).execute();
                paymentRun.setWireFeeApNumber(apNumber);
                if (apNumber != null && !apNumber.trim().equalsIgnoreCase("")) {
                    PaymentAgent agent = new PaymentAgent();
                    agent.setCompanyUnitId(paymentRun.getCompanyUnitOfGaChecking());
                    agent.setAccountNumber(paymentRun.getGaChecking());
                    agent.setAddressId(co.getId());
                    agent.setArApNumber(apNumber);
                    agent.setCheckNumber(paymentNumberString);
                    agent.setComments(
                        "AR WIRE TRANSFER BANK FEE , WIRE XFER#: " +
                        paymentNumberString + ", " + "AR PAYMENTRUN#: " +
                        paymentRun.getPaymentRunNumber());
                    agent.setDatePaid(new Date(paymentRun
                        .getTransactionDate().getTime()));
                    //set total paid
                    agent.setTotalPaid(paymentRun.getTotalWireFee());
                    agent.setBatchRunNumber("");
                    // Pays the fee AP from the run's checking account, passing the wire-fee credit
                    // account to MakePaymentExecuter.
                    String transactionNumber = (String)new MakePaymentExecuter(agent,
                        null,
                        null, null, paymentRun.getWireFeeAccountCredit(), null,
                        this.getAccount()).execute();
                }
            }
            // Checks every item of the run, not only those touched now; one item whose status is
            // not COMMITTED in any case, such as an item matched by no payment, keeps the run
            // open.
            boolean allItemCommitted = true;
            Iterator paymentRunIter = paymentRun.getPaymentRunItems()
                                                .iterator();
            while (paymentRunIter.hasNext()) {
                ARPaymentRunItem arPmItem = (ARPaymentRunItem) paymentRunIter.next();
                if (!arPmItem.getStatus()
                             .equalsIgnoreCase("COMMITTED")) {
                    allItemCommitted = false;
                }
            }
            if (allItemCommitted) {
                paymentRun.setStatus("COMMITTED");
            }
            // Saved once after all postings, so the item and run changes made in memory are
            // written only if execute gets this far.
            updateARPaymentRunPo(paymentRun);
            return paymentRun.getPaymentRunNumber();
        } catch (DBAccessException ex) {
            // Only DBAccessException is wrapped here, keeping it as the cause; a BizException from
            // a helper or sub-executer passes through unchanged.
            throw new BizException(ex, "ACCOUNT_PAYMENT_RUN",
                                   BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Each helper below opens its own DAO and turns DBAccessException into a BizException with its
     * own reason, without passing the cause.
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            CompanySettingsDao fsettings = new CompanySettingsDao(this.getAccount());
            return fsettings.getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING",
                                   BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Supplies the isOneGLForBatchPayment flag that chooses per-item or grouped posting, and the
     * company id used as the wire-fee vendor.
     */
    private CompanyVO getCompanySettings() throws BizException {
        try {
            CompanySettingsDao cic = new CompanySettingsDao(this.getAccount());
            return cic.getCompanySettings();

        } catch (DBAccessException ex) {
            throw new BizException("COMPANY_SETTING",
                                   BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

    /**
     * Looks the run up by primary key; a DB failure is reported as FIND_AP_CHECK_RUN_ERROR.
     */
    private ARPaymentRun getARPaymentRun(String paymentRunNumber) throws
        BizException {
        try {
            AccountARPaymentRunDao fapr = new AccountARPaymentRunDao(this.getAccount());
            return fapr.getARPaymentRunPoByPk(paymentRunNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYMENT_RUN",
                                   BIZReason.FIND_AP_CHECK_RUN_ERROR);
        }
    }

    /**
     * Hands the whole run, items included, to the run DAO for the final save.
     */
    private void updateARPaymentRunPo(ARPaymentRun po) throws BizException {
        try {
            AccountARPaymentRunDao dpr = new AccountARPaymentRunDao(this.getAccount());
            dpr.updateARPaymentRunPo(po);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYMENT_RUN",
                                   BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Current GL transaction number the ledger holds for an AR number, read right after that AR is
     * posted.
     */
    private String getCurrentGLNumber(String arNumber) throws BizException {
        try {
            AccountGLDao generalLedger = new AccountGLDao(this.getAccount());
            return generalLedger.getCurrentTransactionNumber(arNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_TRANSACTION",
                                   BIZReason.FIND_GENERAL_LEDGER_ERROR);
        }
    }

    /**
     * The same lookup keyed by prepay number and prepay item number.
     */
    private String getCurrentGLNumberbyARP(String arpNumber, String itemNumber) throws
        BizException {
        try {
            AccountGLDao generalLedger = new AccountGLDao(this.getAccount());
            return generalLedger.getCurrentTransactionNumber(arpNumber,
                itemNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_TRANSACTION",
                                   BIZReason.FIND_GENERAL_LEDGER_ERROR);
        }
    }

    /**
     * Customer address record whose fields the constructor copies onto that customer's payments.
     */
    private CustomerVendorAddressInfo getCustomerInfo(String customerId) throws
        BizException {
        try {
            AddressDao fa = new AddressDao(this.getAccount());
            return fa.getCustomerVendorInfoPoById(customerId);
        } catch (DBAccessException ex) {
            throw new BizException("ADDRESS",
                                   BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    /**
     * Payment records for one customer in one run, as built by the run DAO.
     */
    private List getPaymentInfoFromPaymentRunItem(String paymentRunNumber,
                                                  String customerId) throws
        BizException {
        try {
            AccountARPaymentRunDao fapr = new AccountARPaymentRunDao(this.getAccount());
            return fapr.getPaymentInfoFromPaymentRunItem(paymentRunNumber,
                customerId);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYMENT_RUN",
                                   BIZReason.FIND_PAYMENT_RUN_ERROR);
        }
    }

    /**
     * Highest GL transaction number recorded under a check number.
     */
    private String getMaxTnNumber(String checkNumber) throws BizException {
        try {
            AccountGLDao generalLedger = new AccountGLDao(this.getAccount());
            return generalLedger.getMaxTransactionNumberByCheckNumber(checkNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_TRANSACTION",
                                   BIZReason.FIND_GENERAL_LEDGER_ERROR);
        }
    }

    /**
     * Lowest GL transaction number recorded under a check number.
     */
    private String getMinTnNumber(String checkNumber) throws BizException {
        try {
            AccountGLDao generalLedger = new AccountGLDao(this.getAccount());
            return generalLedger.getMinTransactionNumberByCheckNumber(checkNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_TRANSACTION",
                                   BIZReason.FIND_GENERAL_LEDGER_ERROR);
        }
    }

    /**
     * Customer ids found on the run's items; the constructor loads one address and one payment
     * list for each id returned.
     */
    private String[] findCustomerIdFromPaymentRunItem(String paymentRunNumber) throws
        BizException {
        try {
            AccountARPaymentRunDao fapr = new AccountARPaymentRunDao(this.getAccount());
            return fapr.findCustomerIdFromPaymentRunItem(paymentRunNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYMENT_RUN",
                                   BIZReason.FIND_PAYMENT_RUN_ERROR);
        }
    }

    /**
     * AR status of an invoice, read after its item is posted and stored on the run item.
     */
    private String getInvoiceStatus(String arNumber) throws BizException {
        try {
            AccountARDao fi = new AccountARDao(this.getAccount());
            return fi.getArStatus(arNumber);
        } catch (DBAccessException ex) {
            throw new BizException("INVOICE",
                                   BIZReason.FIND_INVOICE_ERROR);
        }
    }

    /**
     * Status of one prepay item, looked up by prepay number and item number.
     */
    private String getARPItemStatus(String arpNumber, String itemNumber) throws
        BizException {
        try {
            AccountARPrepayDao fapi = new AccountARPrepayDao(this.getAccount());
            return fapi.getArPrepayItemStatus(arpNumber, itemNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",
                                   BIZReason.FIND_ARP_ITEM_ERROR);

        }
    }

}

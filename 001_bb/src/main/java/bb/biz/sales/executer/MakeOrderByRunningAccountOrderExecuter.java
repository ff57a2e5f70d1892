/*
 * Turns a batch of running-account receipt items into posted accounting documents. For a sale it
 * creates a sales order, reviews it, ships it from on-hand stock and invoices it. For a return it
 * creates an RMA, approves it, receives its lines and issues a credit memo. The constructor takes
 * a per-system lock, rejects receipts already linked to an order and loads user, POS and (in
 * invoice-only mode) customer data; execute then runs either the invoice-only path or the full
 * path, which also records a payment. The lock lives in a static map shared by all instances and
 * is cleared in execute's finally block and on most failure paths, so a failed run does not block
 * later runs.
 */
package bb.biz.sales.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.UserDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.CustomerVendorContact;
import bb.access.po.GeneralLedger;
import bb.access.po.PartOnhand;
import bb.access.po.RunningAccountOrder;
import bb.biz.Executer;
import bb.biz.acc.executer.MakeCreditMemoWithRMAReceiverExecuter;
import bb.biz.acc.executer.MakeInvoiceWithShipperExecuter;
import bb.biz.acc.executer.ReceivePaymentExecuter;
import bb.biz.war.executer.MakeRmaReceiverExecuter;
import bb.biz.war.executer.MakeSalesOrderShipperExecuter;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2TimeFactory;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactPK;
import bb.common.DBAccessException;
import bb.common.MakeCreditMemoAgent;
import bb.common.MakeInvoiceAgent;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PayableMethodVO;
import bb.common.PaymentAgent;
import bb.common.PointOfSaleVO;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.Reason;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.RunningAccountOrderItemResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc: 生成sales order 
 */
public class MakeOrderByRunningAccountOrderExecuter extends Executer {

    /**
     * Per-system busy flag shared by every instance, keyed by getSystem(): true while a run for
     * that system is active. The constructor's check-and-set runs inside synchronized(runningLock)
     * so two constructors cannot both claim it. Every path that ends a run must put false back, or
     * that system stays blocked.
     */
    private static Map<String,Boolean> runningLock = Collections.synchronizedMap(new HashMap<String, Boolean>());

	private SalesOrderDao dao = null;

    private PointOfSaleDao posDao = null;

	private RmaDao rmaDao = null;

	private CompanySettingsDao companyDao = null;

    private AccountGLDao glDao;

	/**
	 * True builds a sales order and invoice; false builds an RMA and credit memo. It also picks
	 * which list execute returns.
	 */
	private boolean makeSO;

    /**
     * When true, execute takes makeOrderToInvoice instead of createOrder. The constructor forces
     * it on when the method is the INVOICE payable method.
     */
    private boolean onlyInvoice = false;
    /**
     * Read only on the invoice-only path: when true, no payment is recorded, so the invoice or
     * credit memo is left with its amount due.
     */
    private boolean InvoiceMethod = false;

    /**
     * POS settings loaded in the constructor; they supply the RMA debit account, the
     * return-material location and the auto-approval user.
     */
    private PointOfSaleVO posVO;

	/**
	 * Display name of the current user, written as the last-change user on auto-approved GL rows.
	 */
	private String trueName = "";

	/**
	 * Contact from the first item, loaded only in invoice-only mode and copied onto the sales
	 * order and the AR record.
	 */
	private String contact = "";
    
    /**
     * Read from the first item in invoice-only mode; createSalesOrder and createRMA sum their own
     * local freight instead of using this field.
     */
    private BigDecimal freight = BigDecimal.ZERO;

    /**
     * Electronic signature from the first item's receipt, set on the AR record in invoice-only
     * mode.
     */
    private Blob signature;

    /**
     * Customer record of the first item, loaded only in invoice-only mode. Its terms become the
     * sales order terms, so it stays null on the other path and is read only when onlyInvoice is
     * true.
     */
    private CustomerVendorAddressVO cva = null;

	/**
	 * Assigned as a side effect of isChina; callers read it only after isChina has returned true.
	 */
	private AccountingConfigurationVO conf = null;

	private HashMap<String, List> map = new HashMap<String, List>();

	/**
	 * Invoice numbers produced for sales; execute returns this list when makeSO is true.
	 */
	private ArrayList<String> arList = new ArrayList<String>();

	/**
	 * Credit memo numbers produced for returns; execute returns this list when makeSO is false.
	 */
	private ArrayList<String> cmList = new ArrayList<String>();

	/**
	 * Customer, ship-to and bill-to ids joined by '@' in that order; the order-building methods
	 * split it.
	 */
	private String ids = "";

	/**
	 * Payable method name. Any value starting with the CHECK constant is treated as a check and
	 * looked up under CHECK.
	 */
	private String method = "";

    /**
     * The caller's collection cast to a List, so the argument must be a List at runtime or the
     * constructor fails with ClassCastException.
     */
    private List<RunningAccountOrderItemResult> resultList;

    /**
     * Delegates with onlyInvoice and InvoiceMethod set to false. Note that makeSO comes before ids
     * here, while the full constructor takes it after method.
     */
    @SuppressWarnings("unchecked")
    public MakeOrderByRunningAccountOrderExecuter(Collection<RunningAccountOrderItemResult> result,boolean makeSO,String ids,String method,BB2Account account)
    throws BizException {
        this(result,ids,method,makeSO,false,false,account);
    }


    /**
     * Creates the DAOs and stores the flags, then claims the per-system lock before it validates
     * and preloads. An INVOICE method overrides both invoice flags to true, whatever values were
     * passed.
     */
    @SuppressWarnings("unchecked")
	public MakeOrderByRunningAccountOrderExecuter(Collection<RunningAccountOrderItemResult> result,String ids,String method,boolean makeSO,boolean onlyInvoice, boolean InvoiceMethod,BB2Account account)
            throws BizException {
        setAccount(account);
        dao = new SalesOrderDao(account);
        posDao = new PointOfSaleDao(account);
        rmaDao = new RmaDao(account);
        companyDao = new CompanySettingsDao(account);
        glDao = new AccountGLDao(account);
        this.makeSO = makeSO;
        this.onlyInvoice = onlyInvoice;
        this.InvoiceMethod = InvoiceMethod;
		this.ids = ids;
		this.method = method;
		this.resultList = (List<RunningAccountOrderItemResult>) result;
        if(Constant.PayableMethod.INVOICE.equalsIgnoreCase(method)){
            this.onlyInvoice = true;
            this.InvoiceMethod = true;
        }

        try{
            // Check-and-set under the map's own monitor. A true flag means another run for this
            // system is active, so construction fails; otherwise this run claims the flag.
            synchronized (runningLock) {
                   if (runningLock.containsKey(getSystem())){
                       boolean isRunning = runningLock.get(getSystem());
                       if (isRunning) {
                           // The flag belongs to the other run, and this exception is not caught
                           // by the DBAccessException handler below, so the flag is left as it is
                           // for that run to clear.
                           throw new BizException("RUNNING_ACCOUNT_ORDER",BIZReason.OTHER_PEOPLE_IS_CLOSING_ENTRY_PLEASE_TRY_AGAIN_LATER);
                       }else{
                           runningLock.put(getSystem(),true);
                       }
                   }else{
                       runningLock.put(getSystem(),true);
                   }
            }
            RunningAccountOrder rec;
            // Each item's receipt is reloaded from the database. If a receipt already carries an
            // order number, another run has processed it, so the lock is released and the whole
            // batch is rejected before anything is written. Example: receipts R1 (blank) and R2
            // (has an order) fail at R2.
            for(RunningAccountOrderItemResult r : result){
                rec = posDao.getRunningAccountOrderPOById(r.getRaoNumber());
                if(rec.getSalesOrder()==null||"".equals(rec.getSalesOrder())){
                    continue;
                }else{
                    runningLock.put(getSystem(),false);
                    throw new BizException("RUNNING_ACCOUNT_ORDER",BIZReason.OTHER_PEOPLE_HAS_CLOSED_ENTRY);
                }
            }
            // User name and POS settings are loaded for every mode; posVO is later needed by the
            // RMA, receiving and GL-approval steps.
            trueName = new UserDao(getAccount()).findTrueName(getUserName());
            posVO = posDao.getPointOfSale();

            // Invoice-only mode works from the first item alone: customer, contact, freight and
            // signature all come from it. An empty collection throws NoSuchElementException here.
            if(this.onlyInvoice){
                RunningAccountOrderItemResult item = result.iterator().next();
                cva = new AddressDao(getAccount()).getCustomerVendorById(item.getCustomerId());
                contact = item.getContact();
                freight = item.getFreight();
                RunningAccountOrder receipt = posDao.getRunningAccountOrderPOById(item.getRaoNumber());
                signature = receipt.getElecSignature();
            }
            try{
            // Registers a PosMakeOrderCheck with this executer. A BizException from it releases
            // the lock before it is rethrown.
            this.append(new PosMakeOrderCheck("MAKE_POS_ORDER", result, makeSO,this.onlyInvoice,account));
            }catch (BizException e) {
                runningLock.put(getSystem(),false);
                throw e;
            }
        }catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e,"POS_SETTING", BIZReason.FIND_POS_ERROR);
        }

    }

	/**
	 * Runs the chosen path and returns the invoice numbers for a sale or the credit memo numbers
	 * for a return. Each path adds exactly one number, so the returned list holds one entry after
	 * a successful call. The finally block clears the lock whether the run succeeds or fails.
	 */
	@SuppressWarnings("unchecked")
	public Object execute() throws BizException {
        try{
             if(onlyInvoice){
                 makeOrderToInvoice();
             }else{
                 createOrder();
             }

             if(makeSO){
                  return arList;
             }else{
                  return cmList;
             }
        }finally{
            runningLock.put(getSystem(),false);
        }
	}

    /**
     * Invoice-only path driven by the first item's payment data. For CHECK (case-insensitive) the
     * item's check number is used; for any other method the method name itself is passed as the
     * check number. Example: method CASH gives checkNumber CASH.
     */
    private void makeOrderToInvoice()throws BizException{
        RunningAccountOrderItemResult result = resultList.iterator().next();
        boolean isCheck = result.getPayableMethod().equalsIgnoreCase(Constant.PayableMethod.CHECK);
        String checkNumber =isCheck?result.getCheckNumber():result.getPayableMethod();
        // Sale: create the order, ship it and invoice it, then link the receipts to the invoice.
        // The invoice is paid in full unless InvoiceMethod is set.
        if(this.makeSO == true){
            SalesOrderVO soVO = createSalesOrder(resultList,ids);
            String ar = this.ApproveSOtoAR(soVO);
            updateReceiptForArNumber(resultList,ar);
            if(!this.InvoiceMethod)
                receivePayment(ar,result.getPayableMethod(),checkNumber);

            arList.add(ar);
        }else{
            ReturnMaterialAuthorizationVO rmaVo = createRMA(resultList,ids);
            String cm = this.ApproveRMAtoCM(rmaVo);
            updateReceiptForArNumber(resultList,cm);
            if(!this.InvoiceMethod)
                creditDemoPayment(cm,result.getPayableMethod(),checkNumber);
            cmList.add(cm);
        }
    }

    /**
     * Full path used when not in invoice-only mode. It first checks that the payable method
     * exists, so nothing is created for an unknown method; methods starting with CHECK are looked
     * up under CHECK.
     */
    @SuppressWarnings("unchecked")
	private void createOrder()throws BizException{
        String searchMethod = method.startsWith(Constant.PayableMethod.CHECK)?Constant.PayableMethod.CHECK:method;
        try {
            PayableMethodVO payableMethodVO = posDao.getPaymentByName(searchMethod);
            if (payableMethodVO == null) {
                runningLock.put(getSystem(),false);
                throw new BizException("POS_SETTING", new Reason("POS_METHOD"), searchMethod);
            }
        } catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e, "POS_SETTING",BIZReason.FIND_DB_ERROR);
        }

        // For checks, the first item's check number is used; for any other method, the method name
        // is passed as the check number.
        String checkNumber = "";
        if (!makeSO) {//如果是退货
            ReturnMaterialAuthorizationVO rmaVo = createRMA(resultList,ids);
            if(method.startsWith(Constant.PayableMethod.CHECK)){
                checkNumber = resultList.iterator().next().getCheckNumber();
            }else{
                checkNumber = method;
            }
            String cm = this.ApproveRMAtoCM(rmaVo);
            cmList.add(cm);
            updateReceiptForArNumber(resultList,cm);
            creditDemoPayment(cm,method,checkNumber);
        } else {//如果是销货
            SalesOrderVO soVO =null;
            // Check sales use createSalesOrderByCheck, which takes the receipt number and freight
            // from the first item only and sets CASH terms.
            if(method.startsWith(Constant.PayableMethod.CHECK)){
                soVO = createSalesOrderByCheck(resultList,ids);
                checkNumber = resultList.iterator().next().getCheckNumber();
            }else{
                soVO = createSalesOrder(resultList,ids);
                checkNumber = method;
            }
             // Payment is recorded on this path regardless of InvoiceMethod.
             String ar = this.ApproveSOtoAR(soVO);
             arList.add(ar);
             updateReceiptForArNumber(resultList,ar);
             receivePayment(ar,method,checkNumber);
        }
    }

    /**
     * Builds and saves one sales order with a line for every item. ids must split on '@' into at
     * least three parts (customer, ship-to, bill-to), or the indexing below throws. The order is
     * first added to get its number, then updated with its items and totals. Every receipt is then
     * stamped with that number, and the stored order is reloaded and returned.
     */
    private SalesOrderVO createSalesOrder(List list, String customerShipBillIds) throws BizException {
        String[] ids = customerShipBillIds.split("@");
        if (ids ==null) return null;
            String customerId = ids[0];
            String shipToId = ids[1];
            String billToId = ids[2];
            SalesOrderVO so = new SalesOrderVO();
            so.setCustomerId(customerId);
            // Invoice-only orders take their addresses, comments, notes and customer PO from the
            // first item rather than from the ids string.
            if(this.onlyInvoice){
                RunningAccountOrderItemResult item = (RunningAccountOrderItemResult)list.iterator().next();
                so.setBillToId(item.getBillTo());
                so.setShipToId(item.getShipTo());
                so.setSalesOrderComments(item.getComments());
                so.setSalesOrderPrivateNotes(item.getNotes());
                so.setCustomerPo(item.getPoNumber());
            }else{
                so.setBillToId(billToId);
                so.setShipToId(shipToId);
            }
            // Adding first gives the order its generated number, which every line key and every
            // receipt need.
            so =(SalesOrderVO)new AddSalesOrderExecuter(so, getAccount()).execute();
            HashSet<SalesOrderItemVO> SalesOrderItems = new HashSet<SalesOrderItemVO>();
            HashMap<String, String> raoIdMap = new HashMap<String, String>();
            HashMap<String, BigDecimal> freightMap = new HashMap<String, BigDecimal>();
            BigDecimal freight = BigDecimal.ZERO;
            String receiptNumber ="";
            int i = 1;
            for(Iterator iter= list.iterator();iter.hasNext();){
                RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)iter.next();
                result.setSalesOrder(so.getSalesOrderNumber());
                // Freight is counted once per receipt, however many lines that receipt has.
                // Example: items R1 (freight 5), R1 and R2 (freight 3) give a total of 8.
                if(freightMap.get(result.getRaoNumber())==null){
                    freight = freight.add(result.getFreight());
                    freightMap.put(result.getRaoNumber(),result.getFreight());
                }
                // Builds a comma list of receipt numbers, appending a number only when the text
                // does not already contain it. Example: R1, R1, R2 gives R1,R2.
                if("".equals(receiptNumber))
                    receiptNumber+=result.getRaoNumber();
                else{
                    if(!receiptNumber.contains(result.getRaoNumber()))
                        receiptNumber+=","+result.getRaoNumber();
                }
                SalesOrderItemVO item = new SalesOrderItemVO();
                SalesOrderItemPK pk = new SalesOrderItemPK();
                pk.setSalesOrderNumber(so.getSalesOrderNumber());
                // Line numbers are 1-based and padded to three digits by getItemNumber.
                pk.setSalesOrderItemNumber(getItemNumber(i));
                i++;
                item.setPk(pk);
                item.setPartNumber(result.getPartNumber());
                item.setPartType(result.getPartType());
                item.setSalesItemDescription(result.getDesc());
                item.setQuantityOrdered(result.getQuantity());
                item.setPricePerUnit(result.getPrice());
                item.setDiscount(result.getDiscount());//折扣
                // Duty-free items keep whatever tax rate a new item object starts with.
                if (!result.isDutyFree())
                    item.setTaxRate(result.getTaxRate()); 
                item.setExtendPrice(result.getNetTotal());
                item.setDeliveryDate(result.getSalesDate());
                item.setArriveDate(result.getSalesDate());
                item.setOriginal(result.getSalesDate());
                item.setCost(result.getAvgCost());
                item.setStdCost(result.getStdCost());
                item.setMargin(result.getProfit());
                item.setMarginPercent(result.getProfitPercent());
                item.setMarginByStdCost(result.getProfitByStdCost());
                item.setMarginPercentByStdCost(result.getProfitPercentByStdCost());
                item.setSalesUnit(result.getUnit());
                // The part number NA also copies its unit into the item's unit field.
                if ("NA".equalsIgnoreCase(result.getPartNumber())) {
                    item.setUnit(result.getUnit());
                }
                item.setSalesQty(result.getUnitQty());
                item.setSalesPrice(result.getUnitPrice());
                SalesOrderItems.add(item);
            }
            so.setSalesOrderItems(SalesOrderItems);
            so.setReceiptNumber(receiptNumber);
            so.setTotalFreight(freight);
            // Only invoice-only orders carry the contact captured in the constructor.
            if (this.onlyInvoice){

            	so.setContact(contact);
            	so.setTotalFreight(freight);
            }
            so.setByPos(true);
            // In invoice-only mode the terms come from the customer record (cva is loaded only
            // then); otherwise they are the fixed value NETS0.
            if(this.onlyInvoice)
                so.setTerms(cva.getCustomerTerms());
            else
                so.setTerms("NETS0");
            // The update returns the order number. That number is stamped onto every receipt and
            // then used to reload the saved order.
            String soNumber = (String)new UpdateSalesOrderExecuter(so, getAccount()).execute();
            updateReceiptForSONumber(list,soNumber);
            try {
                return dao.getSalesOrderById(soNumber);
            } catch (DBAccessException e) {
                runningLock.put(getSystem(),false);
                throw new BizException(e, "SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
            }
    }

    /**
     * Check-payment variant of createSalesOrder. Addresses always come from ids, and only the
     * first item's receipt number and freight are set on the order. updateReceiptForSONumber still
     * links every receipt in the list. Terms are CASH.
     */
    private SalesOrderVO createSalesOrderByCheck(List list, String customerShipBillIds) throws BizException {
        String[] ids = customerShipBillIds.split("@");
        if (ids ==null) return null;
            String customerId = ids[0];
            String shipToId = ids[1];
            String billToId = ids[2];
            SalesOrderVO so = new SalesOrderVO();
            so.setCustomerId(customerId);
            so.setBillToId(billToId);
            so.setShipToId(shipToId);
            so =(SalesOrderVO)new AddSalesOrderExecuter(so, getAccount()).execute();
            HashSet<SalesOrderItemVO> SalesOrderItems = new HashSet<SalesOrderItemVO>();
            HashMap<String, String> raoIdMap = new HashMap<String, String>();
            HashMap<String, BigDecimal> freightMap = new HashMap<String, BigDecimal>();
            BigDecimal freight = BigDecimal.ZERO;
            String receiptNumber ="";
            int i = 1;
            for(Iterator iter= list.iterator();iter.hasNext();){
                RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)iter.next();
                result.setSalesOrder(so.getSalesOrderNumber());
                SalesOrderItemVO item = new SalesOrderItemVO();
                SalesOrderItemPK pk = new SalesOrderItemPK();
                pk.setSalesOrderNumber(so.getSalesOrderNumber());
                pk.setSalesOrderItemNumber(getItemNumber(i));
                i++;
                item.setPk(pk);
                item.setPartNumber(result.getPartNumber());
                item.setPartType(result.getPartType());
                item.setSalesItemDescription(result.getDesc());
                item.setQuantityOrdered(result.getQuantity());
                item.setPricePerUnit(result.getPrice());
                item.setDiscount(result.getDiscount());
                if (!result.isDutyFree())
                    item.setTaxRate(result.getTaxRate());
                item.setExtendPrice(result.getNetTotal());
                item.setDeliveryDate(result.getSalesDate());
                item.setArriveDate(result.getSalesDate());
                item.setOriginal(result.getSalesDate());
                item.setCost(result.getAvgCost());
                item.setStdCost(result.getStdCost());
                item.setMargin(result.getProfit());
                item.setMarginPercent(result.getProfitPercent());
                item.setMarginByStdCost(result.getProfitByStdCost());
                item.setMarginPercentByStdCost(result.getProfitPercentByStdCost());
                item.setSalesUnit(result.getUnit());
                if ("NA".equalsIgnoreCase(result.getPartNumber())) {
                    item.setUnit(result.getUnit());
                }
                item.setSalesQty(result.getUnitQty());
                item.setSalesPrice(result.getUnitPrice());
                SalesOrderItems.add(item);
            }
            so.setSalesOrderItems(SalesOrderItems);
            RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)list.iterator().next();
            so.setReceiptNumber(result.getRaoNumber());
            so.setTotalFreight(result.getFreight());
            so.setByPos(true);
            so.setTerms("CASH");
            String soNumber = (String)new UpdateSalesOrderExecuter(so, getAccount()).execute();
            updateReceiptForSONumber(list,soNumber);
            try {
                return dao.getSalesOrderById(soNumber);
            } catch (DBAccessException e) {
                runningLock.put(getSystem(),false);
                throw new BizException(e, "SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
            }
    }

    /**
     * Creates an RMA for the customer and adds a line per item. It then updates the RMA with the
     * POS debit account, the receipt list and once-per-receipt freight, and stamps the RMA number
     * onto each receipt. ids must split on '@' into at least three parts, or the indexing throws.
     */
    private ReturnMaterialAuthorizationVO createRMA(List list, String customerShipBillIds) throws BizException {
        try {
            String[] ids = customerShipBillIds.split("@");
            if (ids ==null) return null;
                String customerId = ids[0];
                String shipToId = ids[1];
                String billToId = ids[2];
                // The RMA is created first to get its number for the line keys.
                String rmaNumber = (String)new AddRmaByCustomerIdExecuter(customerId, getAccount()).execute();
                HashSet<ReturnMaterialAuthorizationItemVO> rmaItems = new HashSet<ReturnMaterialAuthorizationItemVO>();
                HashMap<String, String> raoIdMap = new HashMap<String, String>();
                HashMap<String, BigDecimal> freightMap = new HashMap<String, BigDecimal>();
                int i = 1;
                BigDecimal freight = BigDecimal.ZERO;
                String receiptNumber ="";
                for(Iterator iter= list.iterator();iter.hasNext();){
                    RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)iter.next();
                    if(freightMap.get(result.getRaoNumber())==null){
                        freight = freight.add(result.getFreight());
                        freightMap.put(result.getRaoNumber(),result.getFreight());
                    }
                    if("".equals(receiptNumber))
                        receiptNumber+=result.getRaoNumber();
                    else{
                        if(!receiptNumber.contains(result.getRaoNumber()))
                            receiptNumber+=","+result.getRaoNumber();
                    }
                    ReturnMaterialAuthorizationItemVO item = new ReturnMaterialAuthorizationItemVO();
                    ReturnMaterialAuthorizationItemPK pk = new ReturnMaterialAuthorizationItemPK();
                    pk.setRmaNumber(rmaNumber);
                    pk.setRmaItemNumber(getItemNumber(i));
                    i++;
                    item.setPk(pk);
                    item.setPartNumber(result.getPartNumber());
                    item.setPartType(result.getPartType());
                    item.setDescription(result.getDesc());
					// Extended price is recomputed as quantity times price, rounded half-up to
					// cents. Example: 3 × 1.335 = 4.005 becomes 4.01.
					item.setExtendPrice(result.getQuantity().multiply(result.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    // costPerUnit becomes the receiving cost in getReceivedToDetails; salesCost
                    // keeps the price at the time of sale.
                    item.setCostPerUnit(result.getPrice());
                    item.setSalesCost(result.getPriceWhenSold());
                    item.setCurrentStdCost(result.getStdCost());
                    item.setCurrentCost(result.getAvgCost());
                    item.setDescription(result.getDesc());
                    item.setQuantity(result.getQuantity());
                    if (!result.isDutyFree())
                        item.setTaxRate(result.getTaxRate());
                    item.setDiscount(result.getDiscount());
                    item.setSalesUnit(result.getUnit());
                    if ("NA".equalsIgnoreCase(result.getPartNumber())) {
                        item.setUnit(result.getUnit());
                    }
                    item.setSalesPrice(result.getPrice());
                    item.setSalesQty(result.getUnitQty());
                    rmaItems.add(item);
                }

                ReturnMaterialAuthorizationVO rma = rmaDao.getReturnMaterialAuthorizationById(rmaNumber);
                // Comments and notes from the first item are copied only in invoice-only mode;
                // ApproveRMAtoCM later copies them onto the credit memo record.
                if(onlyInvoice){
                    RunningAccountOrderItemResult item = (RunningAccountOrderItemResult)list.iterator().next();
                    rma.setRmaComments(item.getComments());
                    rma.setRmaPrivateNotes(item.getNotes());
                }
                rma.setRmaItem(rmaItems);
                // The debit account comes from the POS settings, not from the items.
                rma.setDebitAccount(posVO.getRmaDebitAccount());
                rma.setByPos(true);
                rma.setReceiptNumber(receiptNumber);
                rma.setTotalFreight(freight);
                rmaNumber = (String)new UpdateRMAExecuter(rma, getAccount()).execute();
                // Receipts store the RMA number in their sales order field, which is the field the
                // constructor's already-processed check reads.
                updateReceiptForSONumber(list,rmaNumber);
                return rmaDao.getReturnMaterialAuthorizationById(rmaNumber);
            } catch (DBAccessException e) {
                runningLock.put(getSystem(),false);
                throw new BizException(e, "RMA",BIZReason.SAVE_TO_DB_ERROR);

            }
    }

	/**
	 * Reviews the order, ships it, loads the shipper and invoices it. The steps run in this order
	 * because each one needs the number produced by the one before. In invoice-only mode the
	 * loaded AR record is given the signature, contact, comments and notes.
	 */
	private String ApproveSOtoAR(SalesOrderVO soVO) throws BizException {
		try {
			soVO = (SalesOrderVO)new ReviewSalesOrderExecuter(soVO, getAccount()).execute();
			
			String shipperNumber = createShipper(soVO);
			ShipperVO shipperVO = new ShipperDao(getAccount()).getShipperById(shipperNumber);
			String ar = createAR(shipperVO);
            if(onlyInvoice){
                AccountARDao arDao = new AccountARDao(getAccount());
                AccountsReceivable arPo = arDao.getARPoByPk(ar);
                arPo.setSignature(signature);
                arPo.setContact(contact);
                arPo.setInvoiceComments(soVO.getSalesOrderComments());
                arPo.setInvoiceNotes(soVO.getSalesOrderPrivateNotes());
            }
			return ar;
		} catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
			e.printStackTrace();
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
	}

	/**
	 * Return counterpart: approve the RMA, receive it, load the receiver and issue the credit
	 * memo. The memo is looked up through the same AR DAO as invoices.
	 */
	private String ApproveRMAtoCM(ReturnMaterialAuthorizationVO rmaVo) throws BizException {
		try {
            rmaVo = (ReturnMaterialAuthorizationVO)new ApproveRMAExecuter(rmaVo.getRmaNumber(), getAccount()).execute();
            String receiverNumber =createReciver(rmaVo);
			RMAReceiverVO receiver = new RMAReceiverDao(getAccount()).getRMAReceiver(receiverNumber);
			String cm = createCM(receiver);
            if(onlyInvoice){
                AccountARDao arDao = new AccountARDao(getAccount());
                AccountsReceivable arPo = arDao.getARPoByPk(cm);
                arPo.setSignature(signature);
                arPo.setContact(contact);
                arPo.setInvoiceComments(rmaVo.getRmaComments());
                arPo.setInvoiceNotes(rmaVo.getRmaPrivateNotes());
            }
			return cm;
		} catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
			e.printStackTrace();
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
	}

	/**
	 * Receives every RMA line into the INVENTORY warehouse with the RMA's freight and a received
	 * date from BB2TimeFactory. It returns the number of the first receiver the executer reports;
	 * an empty result throws NoSuchElementException.
	 */
	private String createReciver(ReturnMaterialAuthorizationVO rmaVo) throws BizException {
            ReceiverAgent agent = new ReceiverAgent();
            agent.setOrderNumber(rmaVo.getRmaNumber());
            agent.setReceivedDate(BB2TimeFactory.getBB2Time());
            agent.setWareHouse("INVENTORY");
            agent.setVendorShipDate(new Date());
            agent.setVendorShipDate(new Date());
            agent.setFreight(rmaVo.getTotalFreight());
            Set<ReceiverItemAgent> items = new HashSet<ReceiverItemAgent>();
            Set<ReturnMaterialAuthorizationItemVO> list = rmaVo.getRmaItem();
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) iter
                        .next();
                ReceiverItemAgent itemAgent = new ReceiverItemAgent();

                // Receiver items are matched to RMA lines by the padded line number.
                itemAgent.setOrderItemNumber(item.getPk().getRmaItemNumber());

                itemAgent.setReceivedToDetails(getReceivedToDetails(item));
                items.add(itemAgent);
            }
            agent.setItems(items);

            Collection<RMAReceiverListResult> result = (Collection<RMAReceiverListResult>)new MakeRmaReceiverExecuter(agent, getAccount()).execute();
            return result.iterator().next().getReceiverNumber();
	}

    /**
     * Creates one detail per RMA line, receiving the full quantity. Part NA gets a detail with
     * only the quantity, with no location or cost. Other parts are received at the POS return
     * location at the return price. If no on-hand row exists for that part, type and location, an
     * empty one is created first.
     */
    private Set<ReceiverItemDetailAgent> getReceivedToDetails(ReturnMaterialAuthorizationItemVO itemVO) throws BizException {
        try {
            Set<ReceiverItemDetailAgent> set = new HashSet<ReceiverItemDetailAgent>();

            if (itemVO.getPartNumber().equalsIgnoreCase("NA")) {
                ReceiverItemDetailAgent detailAgent = new ReceiverItemDetailAgent();


                detailAgent.setReceivedQty(itemVO.getQuantity());
                set.add(detailAgent);
                return set;
            }
            WareHouseInventoryDao partOnhandDao = new WareHouseInventoryDao(getAccount());
            PartOnhandPK				onhandPk		= new PartOnhandPK(itemVO.getPartNumber(),itemVO.getPartType(),posVO.getLocationForReturnMaterial());

            if(!partOnhandDao.isPartOnhandExistent(onhandPk)){
                PartOnhand	onhand = new PartOnhand();
                onhand.setPk(onhandPk);
                partOnhandDao.addPartOnhand(onhand);
            }
            ReceiverItemDetailAgent detailAgent = new ReceiverItemDetailAgent();
            detailAgent.setCost(itemVO.getCostPerUnit());
            detailAgent.setLocation(posVO.getLocationForReturnMaterial());
            detailAgent.setReceivedQty(itemVO.getQuantity());
            set.add(detailAgent);
            return set;

        } catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e, "SALES_ORDER",BIZReason.FIND_DB_ERROR);
        }
    }

	/**
	 * Builds a shipper item for every sales order line, with quantities drawn from on-hand stock
	 * by getShipperItemDetailAgent. It carries the order's total freight and returns the new
	 * shipper number.
	 */
	private String createShipper(SalesOrderVO soVO) throws BizException {
		ShipperAgent agent = new ShipperAgent();
		agent.setOrderNumber(soVO.getSalesOrderNumber());
		Set<ShipperItemAgent> agentItems = new HashSet<ShipperItemAgent>();
		Set	salesOrderItems = soVO.getSalesOrderItems();
		for(Iterator iter = salesOrderItems.iterator();iter.hasNext();){
			SalesOrderItemVO item = (SalesOrderItemVO) iter.next();
			ShipperItemAgent itemAgent = new ShipperItemAgent();
			itemAgent.setItemNumber(item.getPk().getSalesOrderItemNumber());
			itemAgent.setShipperItemDetails(getShipperItemDetailAgent(item));
			// Called after the details are attached and before the agent's total shipped quantity
			// is read and printed.
			itemAgent.refresh();
			agentItems.add(itemAgent);
            System.out.println("===============>>"+itemAgent.getItemNumber()+" : "+itemAgent.getTotalShippedQty());
		}
		agent.setItems(agentItems);
		agent.setArFreight(soVO.getTotalFreight());
	    return (String)new MakeSalesOrderShipperExecuter(agent, getAccount()).execute();
	}

    /**
     * Splits the ordered quantity across on-hand rows in the order the DAO returns them. A row
     * that covers the remainder ships it and ends the loop; a smaller row ships all it has.
     * Example: need 10, rows A=4 and B=8 give A 4, then B 6. If the rows run out first, the
     * details total less than ordered: need 10 with only A=4 gives 4. Part NA ships the full
     * quantity with no location.
     */
    private Set<ShipperItemDetailAgent> getShipperItemDetailAgent(SalesOrderItemVO item) throws BizException {
        try {
            BigDecimal qtyShip = item.getQuantityOrdered();
            PartPK pk = new PartPK(item.getPartNumber(),item.getPartType());
            Set<ShipperItemDetailAgent> shipperItemDetails = new HashSet<ShipperItemDetailAgent>();
            if (pk.getPartNumber().equalsIgnoreCase("NA")) {
                ShipperItemDetailAgent agent = new ShipperItemDetailAgent();
                agent.setShippedQty(qtyShip);
                agent.setCost(item.getCost());
                shipperItemDetails.add(agent);
                return shipperItemDetails;
            }
            ArrayList list = new WareHouseInventoryDao(getAccount()).findPartOnhandByPartPk(pk);
            for(Iterator iter = list.iterator();iter.hasNext();){
                PartOnhandVO onhand = (PartOnhandVO) iter.next();
                if(onhand.getOnHandQuantity().compareTo(qtyShip) >=0){
                    ShipperItemDetailAgent agent = new ShipperItemDetailAgent();
                    agent.setShippedQty(qtyShip);
                    agent.setCost(item.getCost());
                    agent.setLocate(onhand.getPk().getLocation());
                    shipperItemDetails.add(agent);
                    return shipperItemDetails;
                }else{
                    ShipperItemDetailAgent agent = new ShipperItemDetailAgent();
                    agent.setShippedQty(onhand.getOnHandQuantity());
                    agent.setCost(item.getCost());
                    agent.setLocate(onhand.getPk().getLocation());
                    shipperItemDetails.add(agent);
                    qtyShip = qtyShip.subtract(onhand.getOnHandQuantity());
                }
            }
            return shipperItemDetails;
        } catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e, "SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Invoices the shipper using its currency, account, terms, freight, net and tax, dated now and
     * without prepayment. The recalculated subtotal and tax are left null.
     */
    private String createAR(ShipperVO shipperVO) throws BizException {
            MakeInvoiceAgent agent = new MakeInvoiceAgent();
            agent.setCurrency(shipperVO.getCurrency());
            agent.setDebitAccount(shipperVO.getDebitAccount());
            agent.setCompanyUnitId(shipperVO.getCompanyUnitId());
            agent.setTerms(shipperVO.getTerms());
            agent.setDateInvoiced(new Date());
            agent.setShipperNumber(shipperVO.getShipperNumber());
            agent.setLastChangeTimes(shipperVO.getLastChangeTime());
            agent.setShipVia(shipperVO.getShipVia());
            agent.setPrepayApply(false);
            agent.setFreight(shipperVO.getArFreight());
            agent.setSubTotal(shipperVO.getArNet());
            agent.setTax(shipperVO.getArTax());
            agent.setReCalSubTotal(null);
            agent.setReCalTax(null);
            return (String)new MakeInvoiceWithShipperExecuter(agent, getAccount()).execute();
    }

    /**
     * Builds a credit memo from the receiver's batch, account, comments, customer debit-memo data
     * and totals. setScale(2) is called without a rounding mode, so freight, net or tax with more
     * than two decimal places throws ArithmeticException.
     */
    private String createCM(RMAReceiverVO vo) throws BizException {
            MakeCreditMemoAgent agent = new MakeCreditMemoAgent();
            agent.setBatchNumber(vo.getBatch());
            agent.setCreditAccount(vo.getDebitAccount());
            agent.setCreditMemoComments(vo.getComments());
            agent.setCreditMemoNotes(vo.getNotes());
            agent.setBp(vo.getBp());
            agent.setCurrency(vo.getCurrency());
            agent.setRmaReceiverNumber(vo.getReceiverNumber());
            agent.setTerms(vo.getTerms());
            agent.setCustomerInvoiceNumber(vo.getCustomerDm());
            agent.setCustomerInvoiceTotal(vo.getCustomerDmTotal());
            agent.setCustomerInvoiceDate(vo.getCustomerDmDate());
            agent.setTerms(vo.getTerms());
            agent.setCurrency(vo.getCurrency());
            agent.setCreditAccount(vo.getDebitAccount());
            agent.setGlSummary("");
            agent.setArFreight(vo.getCmFreight().setScale(2));
            agent.setArNet(vo.getCmNet().setScale(2));
            agent.setArTax(vo.getCmTax().setScale(2));
            return (String)new MakeCreditMemoWithRMAReceiverExecuter(agent, getAccount()).execute();
    }

    /**
     * Pays the invoice in full: the amount is the AR's current amount due, posted to the payable
     * method's check account and company unit with the summary POS. A missing method frees the
     * lock and fails. GL rows are then auto-approved, but only under CHINA settings with auto
     * approval turned on.
     */
    private void receivePayment(String ar, String payableMethod,String checkNumber)throws BizException{
        try {
            AccountsReceivableVO arVO = new AccountARDao(getAccount()).findARByPk(ar);
            payableMethod = payableMethod.startsWith(Constant.PayableMethod.CHECK)?Constant.PayableMethod.CHECK:payableMethod;
            PayableMethodVO payableMethodVO = posDao.getPaymentByName(payableMethod);
            if (payableMethodVO == null){
                runningLock.put(getSystem(),false);
                throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.ACCT_OF_PAYABLE_METHOD_IS_NULL,payableMethod);
            }
            PaymentAgent paymentAgent = new PaymentAgent();
            paymentAgent.setCheckNumber(checkNumber);
            paymentAgent.setDatePaid(new Date());
            paymentAgent.setAddressId(arVO.getCustomerId());
            paymentAgent.setArApNumber(arVO.getInvoiceNumber());
            paymentAgent.setCompanyUnitId(payableMethodVO.getCompanyUnitId());
            paymentAgent.setAccountNumber(payableMethodVO.getCheckAccountNumber());
            paymentAgent.setTotalPaid(arVO.getAmountDue());
            paymentAgent.setGlSummary("POS");
            paymentAgent.setComments("");
            new ReceivePaymentExecuter(paymentAgent, getAccount()).execute();
			// isChina must run first because it assigns conf; when it returns false, the && skips
			// conf entirely.
			if(isChina()&&conf.isUseAutoApprovalGl())	//如果是中国版，则更改gl状态为审批
				approvalGL(ar);
        } catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e, "RUNNING_ACCOUNT_ORDER",BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
        }
    }

    /**
     * Same steps as receivePayment, applied to the credit memo number and its amount due.
     */
    private void creditDemoPayment(String cm, String payableMethod,String checkNumber)throws BizException{
        try {
            AccountsReceivableVO arVO = new AccountARDao(getAccount()).findARByPk(cm);
            payableMethod = payableMethod.startsWith(Constant.PayableMethod.CHECK)?Constant.PayableMethod.CHECK:payableMethod;
            PayableMethodVO payableMethodVO = posDao.getPaymentByName(payableMethod);
            if (payableMethodVO == null){
                runningLock.put(getSystem(),false);
                throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.ACCT_OF_PAYABLE_METHOD_IS_NULL,payableMethod);
            }
            PaymentAgent paymentAgent = new PaymentAgent();
            paymentAgent.setCheckNumber(checkNumber);
            paymentAgent.setDatePaid(new Date());
            paymentAgent.setAddressId(arVO.getCustomerId());
            paymentAgent.setArApNumber(arVO.getInvoiceNumber());
            paymentAgent.setCompanyUnitId(payableMethodVO.getCompanyUnitId());
            paymentAgent.setAccountNumber(payableMethodVO.getCheckAccountNumber());
            paymentAgent.setTotalPaid(arVO.getAmountDue());
            paymentAgent.setGlSummary("POS");
            paymentAgent.setComments("");
            new ReceivePaymentExecuter(paymentAgent, getAccount()).execute();
    		if(isChina()&&conf.isUseAutoApprovalGl())	//如果是中国版，则更改gl状态为审批
    			approvalGL(cm);
        } catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
            throw new BizException(e, "RUNNING_ACCOUNT_ORDER",BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
        }

    }

	/**
	 * Left-pads the number to three digits: 7 becomes 007, 42 becomes 042, 123 stays 123, and 1000
	 * is returned as 1000.
	 */
	private String getItemNumber(int itemNumber){
		int len = (itemNumber+"").trim().length();
		if(len == 1) return "00"+itemNumber;
		if(len == 2) return "0"+itemNumber;
		return ""+itemNumber;
	}

	/**
	 * Groups items by payable method. Items whose method equals CHECK exactly are keyed CHECK@
	 * plus their receipt number, so each check receipt forms its own group; every other method
	 * shares one group. Example: CHECK on R1 and R2 plus two CASH items give the keys CHECK@R1,
	 * CHECK@R2 and CASH.
	 */
	private HashMap<String, List> getPayableMethodMap(List list){
			HashMap<String, List> payableMethodMap = new HashMap<String, List>();
			for (Iterator defaultIdIter = list.iterator(); defaultIdIter.hasNext();) {
				RunningAccountOrderItemResult raoVO = (RunningAccountOrderItemResult) defaultIdIter.next();

				String payableMethod = raoVO.getPayableMethod();

				payableMethod = payableMethod.equals(Constant.PayableMethod.CHECK)? payableMethod+"@"+raoVO.getRaoNumber():payableMethod;
				List payableMethodlist = payableMethodMap.get(payableMethod);
				if (payableMethodlist == null) {
					ArrayList payableMethods = new ArrayList();
					payableMethods.add(raoVO);
					payableMethodMap.put(payableMethod, payableMethods);
				} else {
					payableMethodlist.add(raoVO);
					payableMethodMap.put(payableMethod, payableMethodlist);
				}
			}
		return payableMethodMap;
	}


	/**
	 * 自动审批GL，只适用于中国版
	 * @param arNumber
	 * @throws BizException
	 */
	private void approvalGL(String arNumber) throws BizException {
		// Marks every GL transaction linked to the number as APPROVED by the POS auto-approval
		// user, with the current user's name and the current time as the last change. The range 0
		// to Integer.MAX_VALUE fetches all matching rows.
		try {
			List list = new AccountGLDao(getAccount()).findTransactionPOByARNumber(arNumber, 0, Integer.MAX_VALUE);
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				GeneralLedger gl = (GeneralLedger) iter.next();
				gl.setApprovedBy(posVO.getAutoApprovalBy());
				gl.setLastChangeUser(this.trueName);
                gl.setApprovedDate(new Date());
                gl.setApprovalStatus("APPROVED");
                gl.setLastChangeDate(new Date());
                glDao.updateGeneralLedgerPO(gl);
			}
		} catch (DBAccessException e) {
            runningLock.put(getSystem(),false);
			throw new BizException("GENERAL_LEDGER",BIZReason.SAVE_TO_DB_ERROR);
		}
	}


    /**
     * Collects distinct receipt numbers first so each receipt is loaded and saved once. It then
     * writes the order number (sales order or RMA) into each receipt's sales order field.
     */
    private void updateReceiptForSONumber(List list, String orderNumber) throws BizException {
        try{
            HashSet<String> receiptSet = new HashSet<String>();

            for(Iterator iter = list.iterator();iter.hasNext();){
                RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)iter.next();
                receiptSet.add(result.getRaoNumber());
            }
            for(Iterator iter =receiptSet.iterator();iter.hasNext();){
                String receiptNumber = (String)iter.next();
                RunningAccountOrder receipt = posDao.getRunningAccountOrderPOById(receiptNumber);
                receipt.setSalesOrder(orderNumber);
                posDao.updateRunningAccountOrder(receipt);
            }

        }catch(DBAccessException e){
            runningLock.put(getSystem(),false);
           throw new BizException("RUNNING_ACCOUNT_ORDER",BIZReason.FIND_DB_ERROR);
       }
    }

    /**
     * Uses the same pattern to write the invoice or credit memo number into each receipt's invoice
     * field.
     */
    private void updateReceiptForArNumber(List list, String arNumber) throws BizException {
        try{
            HashSet<String> receiptSet = new HashSet<String>();
            for(Iterator iter = list.iterator();iter.hasNext();){
                RunningAccountOrderItemResult result = (RunningAccountOrderItemResult)iter.next();
                receiptSet.add(result.getRaoNumber());
            }
            for(Iterator iter =receiptSet.iterator();iter.hasNext();){
                String receiptNumber = (String)iter.next();
                RunningAccountOrder receipt = posDao.getRunningAccountOrderPOById(receiptNumber);
                receipt.setInvoiceNumber(arNumber);
                posDao.updateRunningAccountOrder(receipt);
            }

        }catch(DBAccessException e){
            runningLock.put(getSystem(),false);
           throw new BizException("RUNNING_ACCOUNT_ORDER",BIZReason.FIND_DB_ERROR);
       }
    }

    /**
     * Adds the contact name to the customer when no existing contact has exactly that name. The
     * new contact's item is one more than the highest existing item: items 1 and 3 give 4, and no
     * contacts gives 1. Unlike the other helpers, a DB failure here does not reset the lock.
     */
    private void checkContact(String customerId, String contact) throws BizException{
        try{
        AddressDao addrDao = new AddressDao(getAccount());
        CustomerVendorAddress addr = addrDao.getCustomerVendorPOById(customerId);
        Set contacts = addr.getContacts();
        if(!contacts.isEmpty()){
            for(Iterator iter = contacts.iterator();iter.hasNext();){
                CustomerVendorContact contactPO = (CustomerVendorContact) iter.next();
                if(contactPO.getName().equals(contact))
                    return;
            }
        }
        int item =0;
        for(Iterator iter = contacts.iterator();iter.hasNext();){
            CustomerVendorContact contactPO = (CustomerVendorContact) iter.next();
            if(contactPO.getPk().getItem().shortValue()>item )
                item = contactPO.getPk().getItem().shortValue();
        }
        CustomerVendorContact po = new CustomerVendorContact();
        CustomerVendorContactPK pk = new CustomerVendorContactPK();
        pk.setId(customerId);
        pk.setItem((short)(item+1));
        po.setPk(pk);
        po.setName(contact);
        contacts.add(po);
        addr.setContacts(contacts);
        addrDao.updateCustomerVendor(addr);

        }catch (DBAccessException e) {
            throw new BizException("RUNNING_ACCOUNT_ORDER",BIZReason.FIND_DB_ERROR);
        }
    }

	/**
	 * Reloads the accounting configuration on every call and stores it in conf. Returns true only
	 * when the local settings equal CHINA exactly, and false when no configuration exists.
	 */
	private boolean isChina() throws BizException{
		try{
		conf = new CompanySettingsDao(getAccount()).getAccountingConfiguration();
		if(conf != null && conf.getLocalSettings().equals("CHINA"))
				return true;
		else
			return false;
		}catch(DBAccessException e){
			throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
		}
	}
}

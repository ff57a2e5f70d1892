/*
 * Turns point-of-sale running account orders from a date range into sales orders and return
 * material authorizations (RMAs). The constructor loads two maps keyed by customer id, one of
 * sales and one of returns. execute handles all sales first and then all returns. Orders whose
 * customer id matches the point-of-sale record's id are split by payable method, with one document
 * per method; every other customer gets one document for all of its orders. Each document's items
 * are numbered 001, 002 and so on, saved through an update executer, and then written back onto
 * the source orders. createSOToAR chains a sales order through review, shipper and invoice.
 */
package bb.biz.sales.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.SalesOrder;
import bb.biz.Executer;
import bb.biz.acc.executer.MakeInvoiceWithShipperExecuter;
import bb.biz.acc.executer.ReceivePaymentExecuter;
import bb.biz.common.NotNullChecker;
import bb.biz.war.executer.MakeSalesOrderShipperExecuter;
import bb.common.AccountsReceivableVO;
import bb.common.BB2TimeFactory;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MakeInvoiceAgent;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PayableMethodVO;
import bb.common.PaymentAgent;
import bb.common.PointOfSaleVO;
import bb.common.ReceiverAgent;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MakeSalesOrderAndShipperAndInvoiceExecuter extends Executer {

	/**
	 * Each DAO is built from the account passed to the constructor.
	 */
	private SalesOrderDao dao = null;
	private PointOfSaleDao posDao = null;
	private RmaDao rmaDao = null;
	private SalesOrder so = null;
	/**
	 * Sales orders for the period, keyed by customer id; execute and the create methods cast each
	 * list element to RunningAccountOrderVO.
	 */
	private HashMap<String,List> map = null;
	/**
	 * Returned orders for the period, keyed and typed like map.
	 */
	private HashMap<String,List> returnMap = null;
	
	/**
	 * Registers not-null checkers for both dates, then loads both maps at once. A database failure
	 * is rethrown as a BizException with the FIND_SRUNNING_ACCOUNT_ORDER_ERROR reason.
	 */
	public MakeSalesOrderAndShipperAndInvoiceExecuter(Date fromDate,Date toDate,BB2Account account) throws BizException{
		this.setAccount(account);
		dao = new SalesOrderDao(account);
		posDao = new PointOfSaleDao(account);
		rmaDao = new RmaDao(account);
		this.append(new NotNullChecker("RunningAccountOrderMakeSalesOrder",fromDate))
		.append(new NotNullChecker("RunningAccountOrderMakeSalesOrder",toDate));
		try {
			map = posDao.findRunningAccountOrder(fromDate, toDate);
			returnMap = posDao.findIsReturnRunningAccountOrder(fromDate, toDate);
		} catch (DBAccessException e) {
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
	}
	
	public Object execute() throws BizException{	
		try {			
			// Orders filed under this id are grouped by payable method instead of becoming one
			// document for the customer.
			PointOfSaleVO posVO = posDao.getPointOfSale();
			String defaultId = posVO.getId();
			Set keys = map.keySet();
			Iterator iter = keys.iterator();
			while(iter.hasNext()){
				String customerId = (String)iter.next();
				List list = map.get(customerId);
				if(defaultId.equals(customerId)){
					createOrderByPayableMethod(list, customerId, false);
				}else{
					createSalesOrder(list, customerId);
				}
			}
			// Returns are handled only after every sales entry, so any sales orders are already
			// stored before the first RMA is made.
			Set returnKeys = returnMap.keySet();
			Iterator returnIter = returnKeys.iterator();
			while(returnIter.hasNext()){
				String customerId = (String)returnIter.next();
				List list = returnMap.get(customerId);
				if(defaultId.equals(customerId)){
					createOrderByPayableMethod(list, customerId, true);
				}else{
					createRMA(list, customerId);
				}
			}
		}catch (DBAccessException e) {
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",
					BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
		// After every document is created, the result comes from the base Executer's execute.
		return super.execute();
	}
	
	/**
	 * Groups the orders by payable method and creates one RMA (isReturn true) or one sales order
	 * per group. For example, orders with methods A, B, A give two documents, one holding two
	 * orders. A null method is a valid HashMap key, so all such orders share one group.
	 */
	private void createOrderByPayableMethod(List list,String customerId,boolean isReturn) throws BizException{
		HashMap<String,List> payableMethodMap = new HashMap();//payable method map
		Iterator defaultIdIter = list.iterator();
		while(defaultIdIter.hasNext()){
			RunningAccountOrderVO raoVO = (RunningAccountOrderVO)defaultIdIter.next();
			String payableMethod = raoVO.getPayableMethod();
			List payableMethodlist = payableMethodMap.get(payableMethod);
			if(payableMethodlist==null){//payable method not exists
				ArrayList payableMethods = new ArrayList();
				payableMethods.add(raoVO);
				payableMethodMap.put(payableMethod,payableMethods);
			}else{//payable method exists
				payableMethodlist.add(raoVO);
				payableMethodMap.put(payableMethod,payableMethodlist);
			}
		}
		
		Set payableMethodMapKeys = payableMethodMap.keySet();
		Iterator keysIter = payableMethodMapKeys.iterator();
		while(keysIter.hasNext()){
			String method = (String)keysIter.next();
			List methodList = payableMethodMap.get(method);
			String checkNumber = "";
			if(isReturn){
				createRMA(methodList,customerId);
			}else{
				createSalesOrder(methodList, customerId);
			}
		}
	}
	
	private String createRMAToAP(List list,String customerId) throws BizException{
		createRMA(list,customerId);
		return customerId;
	}
	
	//create sales order and then create ar
	private String createSOToAR(List list,String customerId) throws BizException{
		try {
			// create sales order
			SalesOrderVO soVO = createSalesOrder(list, customerId);
			// The reviewed order replaces soVO, so the shipper is built from the state after
			// review.
			soVO = (SalesOrderVO)new ReviewSalesOrderExecuter(soVO,getAccount()).execute();
			String shipperNumber = createShipper(soVO);
			// Reloads the stored shipper because createAR reads its receivable freight, net, tax
			// and terms.
			ShipperVO shipperVO = new ShipperDao(getAccount()).getShipperById(shipperNumber);
			return createAR(shipperVO);
		} catch (DBAccessException e) {
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",
					BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
		
	}
	
	/**
	 * Creates an RMA header for the customer and fills it with one item per running account order
	 * item. It saves the RMA through UpdateRMAExecuter, stamps the RMA number on every source
	 * order, and returns the RMA reloaded from the database.
	 */
	private ReturnMaterialAuthorizationVO createRMA(List list, String customerId) throws BizException {
		try {
			String rmaNumber = (String)(new AddRmaByCustomerIdExecuter(customerId, getAccount())).execute();
			HashSet<ReturnMaterialAuthorizationItemVO> rmaItems = new HashSet();//rma items
			// The counter is shared across all orders in the list, so numbers stay unique within
			// the RMA. For example, orders with two items and one item give 001, 002 and 003.
			int i = 1;
			//create rma items by item of running account order
			Iterator iter = list.iterator();// running account order vo loop
			while(iter.hasNext()){
				RunningAccountOrderVO raoVO = (RunningAccountOrderVO)iter.next();
				HashSet raoItems = (HashSet)raoVO.getRunningAccountOrderItems();
				Iterator raoIter = raoItems.iterator();// item of running account order
				while(raoIter.hasNext()){
					RunningAccountOrderItemVO raoi = (RunningAccountOrderItemVO)raoIter.next();
					ReturnMaterialAuthorizationItemVO item = new ReturnMaterialAuthorizationItemVO();
					ReturnMaterialAuthorizationItemPK pk = new ReturnMaterialAuthorizationItemPK();
					pk.setRmaNumber(rmaNumber);
					pk.setRmaItemNumber(getItemNumber(i));
					i++;
					item.setPk(pk);
					item.setPartNumber(raoi.getPartNumber());
					item.setPartType(raoi.getPartType());
					// Extended price is quantity times price, rounded half-up to 2 places. For
					// example, 1.50 times 3.333 is 4.9995, which gives 5.00.
					item.setExtendPrice(raoi.getQuantity().multiply(raoi.getPrice()).setScale(2,BigDecimal.ROUND_HALF_UP));
					// Both the cost per unit and the sales cost take the order item's price, while
					// the current cost comes from the average cost.
					item.setCostPerUnit(raoi.getPrice());
					item.setCurrentStdCost(raoi.getStdCost());
					item.setCurrentCost(raoi.getAvgCost());
					item.setDescription(raoi.getDesc());
					item.setQuantity(raoi.getQuantity());
					item.setTaxRate(raoVO.getTaxRate());
					item.setDiscount(raoi.getDiscount());
					item.setSalesCost(raoi.getPrice());
					rmaItems.add(item);
				}
			}
			// Loads the stored header so the items are attached to the record that
			// AddRmaByCustomerIdExecuter created.
			ReturnMaterialAuthorizationVO rma = rmaDao.getReturnMaterialAuthorizationById(rmaNumber);
			rma.setRmaItem(rmaItems);
			// The number returned by the update is the one stamped on the orders and used for the
			// final reload.
			rmaNumber = (String)(new UpdateRMAExecuter(rma, getAccount())).execute();
						
			try {
				iter = list.iterator();// running account order vo loop
				while(iter.hasNext()){
					RunningAccountOrderVO raoVO = (RunningAccountOrderVO)iter.next();
					// The RMA number is stored in the order's sales order field, the same field
					// that createSalesOrder fills.
					raoVO.setSalesOrder(rmaNumber);
					posDao.updateRunningAccountOrder(raoVO);
				}
			} catch (DBAccessException e) {
				throw new BizException(e,"RUNNING_ACCOUNT_ORDER",
						BIZReason.SAVE_TO_DB_ERROR);
			}
			
			
			return rmaDao.getReturnMaterialAuthorizationById(rmaNumber);
		} catch (DBAccessException e) {
			throw new BizException(e,"RMA",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Creates a sales order header whose customer and bill-to are both the given customer, and
	 * whose ship-to is the company settings id. It adds one item per running account order item,
	 * saves through UpdateSalesOrderExecuter, stamps the order number onto each source order, and
	 * returns the order reloaded by the number the update returned.
	 */
	private SalesOrderVO createSalesOrder(List list,String customerId) throws BizException{
		SalesOrderVO so = new SalesOrderVO();
		String shipToId = "";
		try{
			shipToId = new CompanySettingsDao(getAccount()).getCompanySettings().getId();
		}catch(DBAccessException e){
			throw new BizException(e,"SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
		}
		//create sales order by customerId
		so.setCustomerId(customerId);
		so.setBillToId(customerId);
		so.setShipToId(shipToId);
		so = (SalesOrderVO)new AddSalesOrderExecuter(so,getAccount()).execute();
		
		HashSet<SalesOrderItemVO> SalesOrderItems = new HashSet();
		//get items by running account order
		int i = 1;
		Iterator iter = list.iterator();//running account order vo loop
		while(iter.hasNext()){
			RunningAccountOrderVO raoVO = (RunningAccountOrderVO)iter.next();
			// This only changes the in-memory object; the value is stored later, by
			// updateRunningAccountOrder in the loop after the sales order is saved.
			raoVO.setSalesOrder(so.getSalesOrderNumber());
			HashSet raoItems = (HashSet)raoVO.getRunningAccountOrderItems();
			Iterator raoIter = raoItems.iterator();//item of running account order loop
			while(raoIter.hasNext()){
				RunningAccountOrderItemVO raoItem = (RunningAccountOrderItemVO)raoIter.next();
				SalesOrderItemVO item = new SalesOrderItemVO();
				SalesOrderItemPK pk = new SalesOrderItemPK();
				pk.setSalesOrderNumber(so.getSalesOrderNumber());
				pk.setSalesOrderItemNumber(getItemNumber(i));
				i++;
				item.setPk(pk);
				item.setPartNumber(raoItem.getPartNumber());
				item.setPartType(raoItem.getPartType());
				item.setQuantityOrdered(raoItem.getQuantity());
				item.setPricePerUnit(raoItem.getPrice());
				item.setDiscount(raoItem.getDiscount());
				item.setTaxRate(raoVO.getTaxRate());
				// The extended price is copied from the item's net total, unlike createRMA, which
				// computes quantity times price.
				item.setExtendPrice(raoItem.getNetTotal());
				// The delivery, arrive and original dates all take the order's sales date.
				item.setDeliveryDate(raoVO.getSalesDate());
				item.setArriveDate(raoVO.getSalesDate());
				item.setOriginal(raoVO.getSalesDate());
				item.setCost(raoItem.getAvgCost());
				item.setStdCost(raoItem.getStdCost());
				item.setMargin(raoItem.getProfit());
				item.setMarginPercent(raoItem.getProfitPercent());
				item.setMarginByStdCost(raoItem.getProfitByStdCost());
				item.setMarginPercentByStdCost(raoItem.getProfitPercentByStdCost());
				SalesOrderItems.add(item);
			}
		}
		
		so.setSalesOrderItems(SalesOrderItems);
		// soNumber, the update's result, is used for the reload. The orders are stamped with the
		// number that AddSalesOrderExecuter assigned.
		String soNumber = (String)new UpdateSalesOrderExecuter(so,getAccount()).execute();
		
		try {
			//update running account order
			iter = list.iterator();//running account order vo loop
			while(iter.hasNext()){
				RunningAccountOrderVO raoVO = (RunningAccountOrderVO)iter.next();
				raoVO.setSalesOrder(so.getSalesOrderNumber());
				posDao.updateRunningAccountOrder(raoVO);
			}
		} catch (DBAccessException e) {
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		
		try {
			//get sales order from DB
			return dao.getSalesOrderById(soNumber);
		} catch (DBAccessException e) {
			throw new BizException(e,"SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	private String createReciver(ReturnMaterialAuthorizationVO rmaVo) throws BizException{
		ReceiverAgent agent = new ReceiverAgent();
		agent.setOrderNumber(rmaVo.getRmaNumber());
		agent.setReceivedDate(BB2TimeFactory.getBB2Time());
		agent.setWareHouse("INVENTORY");
		agent.setVendorShipDate(new Date());
		agent.setVendorShipDate(new Date());
		return "";
	}
	
	/**
	 * Builds a shipper agent for the sales order and one item agent per order item, keyed by its
	 * item number, with details from getShipperItemDetailAgent. createSOToAR uses the executer's
	 * string result as the shipper number.
	 */
	private String createShipper(SalesOrderVO soVO) throws BizException{
		ShipperAgent agent = new ShipperAgent();
		agent.setOrderNumber(soVO.getSalesOrderNumber());
		Set<ShipperItemAgent> agentItems = new HashSet();//agent items
		Set salesOrderItems = soVO.getSalesOrderItems();
		Iterator iter = salesOrderItems.iterator();
		while(iter.hasNext()){
			SalesOrderItemVO item = (SalesOrderItemVO)iter.next();
			ShipperItemAgent itemAgent = new ShipperItemAgent();
			itemAgent.setItemNumber(item.getPk().getSalesOrderItemNumber());
			itemAgent.setShipperItemDetails(getShipperItemDetailAgent(item));
			agentItems.add(itemAgent);
		}
		return (String)new MakeSalesOrderShipperExecuter(agent,getAccount()).execute();
	}
	
	/**
	 * Looks up the on-hand stock rows for the item's part number and type and returns detail
	 * agents. Each agent carries a quantity, the item's cost and the stock location. A database
	 * failure is rethrown as a SALES_ORDER BizException.
	 */
	private Set<ShipperItemDetailAgent> getShipperItemDetailAgent(SalesOrderItemVO item) throws BizException{
		try {
			BigDecimal qtyShip = item.getQuantityOrdered();
			PartPK pk = new PartPK(item.getPartNumber(),item.getPartType());
			ArrayList list = new WareHouseInventoryDao(getAccount()).findPartOnhandByPartPk(pk);
			Set<ShipperItemDetailAgent> shipperItemDetails = new HashSet();
			// take stock location by location until one covers the ordered quantity
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				PartOnhandVO onhand = (PartOnhandVO)iter.next();
				if(onhand.getOnHandQuantity().compareTo(qtyShip) >=0){
					ShipperItemDetailAgent agent = new ShipperItemDetailAgent();
					agent.setShippedQty(qtyShip);
					agent.setCost(item.getCost());
					agent.setLocate(onhand.getPk().getLocation());
					shipperItemDetails.add(agent);
					break;
				}else{
					ShipperItemDetailAgent agent = new ShipperItemDetailAgent();
					agent.setShippedQty(onhand.getOnHandQuantity());
					agent.setCost(item.getCost());
					agent.setLocate(onhand.getPk().getLocation());
					shipperItemDetails.add(agent);
				}
			}
			return shipperItemDetails;
		} catch (DBAccessException e) {
			throw new BizException(e,"SALES_ORDER",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Fills an invoice agent from the shipper's currency, debit account, unit, terms, ship-via and
	 * receivable freight, net and tax. It dates the invoice now, turns off prepay, and leaves both
	 * recalculated amounts null. It returns the string result of MakeInvoiceWithShipperExecuter.
	 */
	private String createAR(ShipperVO shipperVO) throws BizException{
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
		return (String)new MakeInvoiceWithShipperExecuter(agent,getAccount()).execute();
	}
	
	/**
	 * Pays the receivable's whole amount due, addressed to its customer, using the company unit
	 * and check account of the named payable method. The method name itself goes into the check
	 * number field.
	 */
	private void receivePayment(String ar,String payableMethod) throws BizException{
		try {
			AccountsReceivableVO arVO = new AccountARDao(getAccount()).findARByPk(ar);
			PayableMethodVO payableMethodVO = posDao.getPaymentByName(payableMethod);
			PaymentAgent paymentAgent = new PaymentAgent();
			paymentAgent.setCheckNumber(payableMethod);
			paymentAgent.setDatePaid(new Date());
			paymentAgent.setAddressId(arVO.getCustomerId());
			paymentAgent.setArApNumber(arVO.getInvoiceNumber());
			paymentAgent.setCompanyUnitId(payableMethodVO.getCompanyUnitId());
			paymentAgent.setAccountNumber(payableMethodVO.getCheckAccountNumber());
			paymentAgent.setTotalPaid(arVO.getAmountDue());
			new ReceivePaymentExecuter(paymentAgent,getAccount()).execute();
		} catch (DBAccessException e) {
			throw new BizException(e,"RUNNING_ACCOUNT_ORDER",
					BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
	}
	
	/**
	 * Zero-pads a number to at least three digits: 7 gives 007, 42 gives 042, 123 gives 123, and
	 * 1234 stays 1234.
	 */
	private String getItemNumber(int itemNumber){
		int len = (itemNumber+"").trim().length();
		if(len==1){
			return "00"+itemNumber;
		}else if(len==2){
			return "0"+itemNumber;
		}else{
			return ""+itemNumber;
		}
	}
}

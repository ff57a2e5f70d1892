/*
 * Cancels an accounts receivable invoice that has no payments and undoes the links it created. The
 * constructor loads the invoice and rejects it when its paid amount is not zero. execute runs a
 * fixed sequence. It voids the invoice's main ledger transaction and its offset-unbilled
 * transaction when each exists, releases the shipper items named on the invoice's items, and
 * clears the invoice number on matching sales order items. It then releases any shipper items
 * still carrying the invoice number, detaches proforma invoices, and finally marks the invoice and
 * its items CANCELLED. Each step saves its own records through its DAO, and execute always returns
 * null.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VoidARExecuter extends Executer {
	AccountARDao arDao = null;
	AccountsReceivable arPO = null;
	WareHouseShippingDao shippingDao = null;
	SalesOrderDao soDao = null;
	
	String arNumber = "";
	ServerAccountingUtil util = null;

	public VoidARExecuter(String arNumber, BB2Account account)
			throws BizException {
		super(account);
		this.arNumber = arNumber;
		this.initData();
		this.checkVoidCondition();
	}

	private void initData() throws BizException {
		util = ServerAccountingUtil.getInstance(getAccount());
		arDao = new AccountARDao(this.getAccount());
		shippingDao = new WareHouseShippingDao(this.getAccount());
		soDao = new SalesOrderDao(this.getAccount());
		try {
			arPO = arDao.getARPoByPk(arNumber);
		} catch (DBAccessException dae) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Uses compareTo against zero, so any non-zero paid amount, positive or negative, blocks the
	 * cancellation.
	 */
	private void checkVoidCondition() throws BizException {
		if (arPO.getPaid().compareTo(BigDecimal.ZERO) != 0) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.CAN_NOT_CANCEL_AR_WITH_RECEIVED_PAYMENT);
		}
	}

	@Override
	public Object execute() throws BizException {
		this.voidARGL();
		this.voidOffsetUnbilledGL();
		this.voidShipperAndItemInvoice();
		this.voidSalesOrderItemInvoice();
		this.voidBillAndHoldShipper();
		this.voidPFAndItemInvoice();
		this.voidAR();
		return null;
	}	
	
	private void voidARGL() throws BizException {
		// The single-argument lookup finds the invoice's main ledger entry; a null result means
		// there is nothing to void and the step is skipped.
		GeneralLedger glPo = util.getARGeneralLedgerWithoutGdGc(arPO.getInvoiceNumber());
		if(glPo == null) return;
		new VoidGlTransactionExecuter(glPo.getTransactionNumber(), Constant.GLApprovedType.ARCM, this.getAccount()).execute();
	}
	
	private void voidOffsetUnbilledGL() throws BizException {
		// The lookup with "A" finds the offset-unbilled entry; like the main entry, it is voided
		// with the ARCM type only when present.
		GeneralLedger glPo = util.getARGeneralLedgerWithoutGdGc(arPO.getInvoiceNumber(), "A");
		if(glPo == null) return;
		new VoidGlTransactionExecuter(glPo.getTransactionNumber(), Constant.GLApprovedType.ARCM, this.getAccount()).execute();
	}
	
	private void voidPFAndItemInvoice() throws BizException {
		try{
			List<ProformaInvoice> pfs = shippingDao.findProformaInvoicesByARNumber(arPO.getInvoiceNumber());
			Iterator<ProformaInvoice> it = pfs.iterator();
			while(it.hasNext()){
				ProformaInvoice pf = it.next();
				Iterator<ProformaInvoiceItem> itemIt = pf.getProformaInvoiceItems().iterator();
				while(itemIt.hasNext()){
					ProformaInvoiceItem item = itemIt.next();
					// Matching is case-insensitive; only items pointing at this invoice are
					// cleared, but every proforma returned is set back to SHIPPED and saved.
					if(item.getAr().equalsIgnoreCase(arPO.getInvoiceNumber())){
						item.setAr("");
					}
				}
				pf.setStatus("SHIPPED");
				this.shippingDao.updateProformaInvoice(pf);
			}
		}catch(DBAccessException e){
			e.printStackTrace();
			throw new BizException("PROFORMA_INVOICE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * The first pass collects shipper item keys from invoice items that carry both numbers and
	 * loads each shipper once, cached by number.
	 */
	private void voidShipperAndItemInvoice() throws BizException {
		try{
			HashSet<ShipperItemPK> shipperItemPks = new HashSet<ShipperItemPK>();
			HashMap<String, Shipper> shippers = new HashMap<String, Shipper>();
			Iterator<AccountsReceivableItem> it = arPO.getAccountsReceivableItems().iterator();
			while(it.hasNext()){ 
				AccountsReceivableItem item = it.next();
				String shipperNumber = item.getShipperNumber();
				String shipperItemNumber = item.getShipperItemNumber();
				if(shipperNumber != null && !shipperNumber.isEmpty()
						&& shipperItemNumber != null && !shipperItemNumber.isEmpty()){
					ShipperItemPK pk = new ShipperItemPK(shipperNumber, shipperItemNumber);
					shipperItemPks.add(pk);
					Shipper shipper = shippers.get(shipperNumber);
					if(shipper == null){
						shipper = this.shippingDao.getShipperPoById(shipperNumber);
						shippers.put(shipperNumber, shipper);
					}
				}
			}
			Iterator<String> snIt = shippers.keySet().iterator();
			while(snIt.hasNext()){
				String key = snIt.next();
				Shipper shipper = shippers.get(key);
				Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator();
				String anotherARNumber = "";
				boolean allUnbilled = true;
				boolean noShipped = true;
				while(itemIt.hasNext()){
					ShipperItem item = itemIt.next();
					if(shipperItemPks.contains(item.getPk())){
						item.setOffsetUnbilledGLNumber("");
						item.setInvoiceNumber("");
						// A released item that still has a GL number becomes UNBILLED; one without
						// becomes SHIPPED. Its invoice and offset-unbilled numbers are cleared in
						// both cases.
						if(item.getGlNumber() != null && !item.getGlNumber().isEmpty()){
							item.setStatus("UNBILLED");;
							item.setOffsetUnbilledGLNumber("");
						}else{
							item.setStatus("SHIPPED");
							allUnbilled=false;
						}
					}else{
						String tempARNumber = BB2Util.isNotEmptyString(item.getInvoiceNumber()) ? item.getInvoiceNumber() : "";
						// Tracks the greatest invoice number left on the shipper's other items;
						// for example "AR099" and "AR100" leave "AR100", and an empty number never
						// wins.
						anotherARNumber = anotherARNumber.compareTo(tempARNumber) < 0 ? tempARNumber : anotherARNumber;
						if(!"UNBILLED".equalsIgnoreCase(item.getStatus()))
							allUnbilled = false;
					}
					// noShipped stays true only when no item, released or not, ends with status
					// Shipped in any letter case; the shipper is then UNBILLED.
					if(item.getStatus().equalsIgnoreCase("Shipped")){
						noShipped = false;
					}
				}
				shipper.setStatus(noShipped?"UNBILLED":"SHIPPED");
				shipper.setArInvoiceNumber(anotherARNumber);
				// The shipper takes its invoiced date and origin from the remaining invoice; when
				// that lookup returns null, both are cleared but the number set above is kept.
				AccountsReceivable anotherArPO = this.arDao.getARPoByPk(anotherARNumber);
				if(anotherArPO != null){
					shipper.setInvoicedDate(anotherArPO.getInvoicedDate());
					shipper.setInvoicedBy(anotherArPO.getOrigin());
				}else{
					shipper.setInvoicedDate(null);
					shipper.setInvoicedBy("");
				}
				this.shippingDao.updateShipperPo(shipper);
			}
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Builds sales order item keys whenever the sales order number is present, even if the item
	 * number is null or empty. A sales order that is not found is not cached and is looked up
	 * again for each later invoice item naming it.
	 */
	private void voidSalesOrderItemInvoice() throws BizException {
		try {
			HashSet<SalesOrderItemPK> soItemPks = new HashSet<SalesOrderItemPK>();
			HashMap<String, SalesOrder> salesOrders = new HashMap<String, SalesOrder>();
			Iterator<AccountsReceivableItem> it = arPO.getAccountsReceivableItems().iterator();
			while (it.hasNext()) { 
				AccountsReceivableItem item = it.next();
				String soNumber = item.getSalesOrderNumber();
				String soItemNumber = item.getSalesOrderItemNumber();
				if (soNumber != null && !soNumber.isEmpty()) {
					SalesOrderItemPK pk = new SalesOrderItemPK(soNumber, soItemNumber);
					soItemPks.add(pk);
					SalesOrder salesOrder = salesOrders.get(soNumber);
					if (salesOrder == null) {
						salesOrder = this.soDao.getSalesOrderPoById(soNumber);
						if(salesOrder!=null){
							salesOrders.put(soNumber, salesOrder);
						}
					}
				}
			}
			Iterator<String> soIt = salesOrders.keySet().iterator();
			while (soIt.hasNext()) {
				String key = soIt.next();
				SalesOrder salesOrder = salesOrders.get(key);
				if(salesOrder == null)
					continue;
				Iterator<SalesOrderItem> itemIt = salesOrder.getSalesOrderItems().iterator();
				while (itemIt.hasNext()) {
					SalesOrderItem item = itemIt.next();
					if (soItemPks.contains(item.getPk())) {
						item.setArInvoiceNumber("");
					}
				}
				// Every loaded sales order is saved, whether or not any of its items matched.
				this.soDao.updateSalesOrder(salesOrder);
			}
		} catch (DBAccessException e) {
			throw new BizException("SALES_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Catches shipper items found by invoice number rather than through invoice items. Only items
	 * whose invoice number still equals this invoice's are collected and cleared. All shippers are
	 * scanned before any status is set, so the key set is complete before the second pass.
	 */
	private void voidBillAndHoldShipper() throws BizException {
		try {
			List<Shipper> shippers = shippingDao.findShippersByARNumber(arPO.getInvoiceNumber());
			HashSet<ShipperItemPK> shipperItemPks = new HashSet<ShipperItemPK>();
			Iterator<Shipper> snIt = shippers.iterator();
			while (snIt.hasNext()) {
				Shipper shipper = snIt.next();
				Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator();
				while (itemIt.hasNext()) {
					ShipperItem item = itemIt.next();
					if (item.getInvoiceNumber().equalsIgnoreCase(arPO.getInvoiceNumber())) {
						shipperItemPks.add(item.getPk());
						item.setInvoiceNumber("");
					}
				}
			}
			snIt = shippers.iterator();
			while (snIt.hasNext()) {
				Shipper shipper = snIt.next();
				Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator();
				String anotherARNumber = "";
				boolean allUnbilled = true;
				while (itemIt.hasNext()) {
					ShipperItem item = itemIt.next();
					if (shipperItemPks.contains(item.getPk())) {
						if(item.getGlNumber() != null && !item.getGlNumber().isEmpty()){
							item.setStatus("UNBILLED");
						}else{
							item.setStatus("SHIPPED");
							allUnbilled=false;
						}
					} else {
						String tempARNumber = BB2Util.isNotEmptyString(item.getInvoiceNumber()) ? item.getInvoiceNumber() : "";
						anotherARNumber = anotherARNumber.compareTo(tempARNumber) < 0 ? tempARNumber : anotherARNumber;
						if(!"UNBILLED".equalsIgnoreCase(item.getStatus()))
							allUnbilled = false;
					}
				}
				// Unlike voidShipperAndItemInvoice, the shipper becomes UNBILLED only when every
				// item, released or not, ends UNBILLED.
				shipper.setStatus(allUnbilled ? "UNBILLED": "SHIPPED");
				shipper.setArInvoiceNumber(anotherARNumber);
				AccountsReceivable anotherArPO = this.arDao.getARPoByPk(anotherARNumber);
				if(anotherArPO != null){
					shipper.setInvoicedDate(anotherArPO.getInvoicedDate());
					shipper.setInvoicedBy(anotherArPO.getOrigin());
				}else{
					// Here a missing remaining invoice also clears the shipper's invoice number,
					// not just its date and origin.
					shipper.setArInvoiceNumber("");
					shipper.setInvoicedDate(null);
					shipper.setInvoicedBy("");
				}
				this.shippingDao.updateShipperPo(shipper);
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Runs last, so the invoice keeps its previous status if any earlier step throws; the
	 * bill-and-hold flag is cleared along with the status change.
	 */
	private void voidAR() throws BizException {
		try {
			arPO.setBillAndHold("");
			arPO.setStatus("CANCELLED");
			Iterator<AccountsReceivableItem> it = arPO.getAccountsReceivableItems().iterator();
			while (it.hasNext()) {
				AccountsReceivableItem item = it.next();
				item.setStatus("CANCELLED");
			}
			arDao.updateARPo(arPO);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}

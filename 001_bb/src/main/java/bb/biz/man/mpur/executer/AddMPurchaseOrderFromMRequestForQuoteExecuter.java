/*
 * Converts an approved request for quote into a new, unapproved purchase order with line items and
 * manufacturer entries, then inserts it. The constructor reads the RFQ at once and rejects one
 * whose status is NOT APPROVED. It copies the header fields into a fresh order under a newly
 * generated number, and rebuilds each usable RFQ item and its manufacturer rows as order items
 * keyed by that number. Checks on the RFQ's existence, the vendor and the number, plus a filter on
 * the last change user, are queued for the base executer, which execute calls before the insert.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMRequestForQuoteExistChecker;
import bb.biz.man.mpur.checker.LegalMPurchaseOrderNumberChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderItemManufacturerPK;
import bb.common.PurchaseOrderItemManufacturerVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RequestForQuoteItemManufacturerPK;
import bb.common.RequestForQuoteItemManufacturerVO;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class AddMPurchaseOrderFromMRequestForQuoteExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddMPurchaseOrderFromMRequestForQuoteExecuter.class);
	private PurchaseOrderVO purchaseOrder = null;
	private PurchaseOrderDao dao = null;

	private RfqDao rfqDao = null;

	public AddMPurchaseOrderFromMRequestForQuoteExecuter(String rfqNumber, BB2Account account) throws BizException {
		super(account);
		rfqDao = new RfqDao(getAccount());
		dao = new PurchaseOrderDao(getAccount());

		this.append(new IsMRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", rfqNumber))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName()));

		try {
			// The RFQ is loaded here even though the existence checker is only queued, so a
			// missing RFQ ends construction with GET_REQUEST_FOR_QUOTE_ERROR.
			RequestForQuoteVO rfq = rfqDao.getRequestForQuoteByRfqNumber(rfqNumber);
			if (rfq == null) {
				throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
			}
			// The comparison ignores case, so "not approved" is refused too; any other status,
			// such as "APPROVED", lets the conversion go on.
			if (rfq.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				throw new BizException("REQUEST_FOR_QUOTE",
						BIZReason.NOT_APPROVED_REQUEST_FOR_QUOTE_IS_NOT_ALLOWED_TO_PURCHASE_ORDER);
			}
			this.purchaseOrder = new PurchaseOrderVO();

			purchaseOrder.setActual(rfq.getActual());
			purchaseOrder.setAdate(rfq.getAdate());
			purchaseOrder.setApNet(rfq.getApNet());
			purchaseOrder.setApOpen(rfq.getApOpen());
			// Paid and received amounts start at zero and the approval fields start empty, so the
			// new order begins with no payments, receipts or approver.
			purchaseOrder.setApPaidReceived(BigDecimal.ZERO);
			purchaseOrder.setApprovedBy("");
			purchaseOrder.setApprovedDate(null);
			purchaseOrder.setApReceived(BigDecimal.ZERO);
			purchaseOrder.setBillToId(rfq.getBillToId());
			purchaseOrder.setBp(rfq.getBp());
			purchaseOrder.setBuyer(rfq.getBuyer());
			purchaseOrder.setCarrier(rfq.getCarrier());
			purchaseOrder.setCarrierAccount(rfq.getCarrierAcct());
			// A new order begins at change order "00" and a change count of zero, with today's
			// date as both order date and last change date.
			purchaseOrder.setChangeOrder("00");
			purchaseOrder.setContact(rfq.getContact());
			purchaseOrder.setCurrency(rfq.getCurrency());
			// Several fields change names on the way: the RFQ delivery date becomes the required
			// date, delay becomes delay days, location becomes locate, and the RFQ discount
			// becomes the total discount.
			purchaseOrder.setDateRequired(rfq.getDelivery());
			purchaseOrder.setDebitAccount(rfq.getDebitAccount());
			purchaseOrder.setDelayDays(rfq.getDelay());
			purchaseOrder.setGrantTotal(rfq.getGrantTotal());
			purchaseOrder.setIncoterm(rfq.getIncoterm());
			purchaseOrder.setIncotermPlacePort(rfq.getIncotermPlacePort());
			purchaseOrder.setLanguage(rfq.getLanguage());
			purchaseOrder.setLastChangeDate(new Date());
			purchaseOrder.setLastChangeTimes(0);
			purchaseOrder.setLastChangeUser(getLegalName());
			purchaseOrder.setLocate(rfq.getLocation());
			purchaseOrder.setOriginal(rfq.getOriginal());
			purchaseOrder.setPoDate(new Date());
			purchaseOrder.setPriority(rfq.getPriority());
			purchaseOrder.setProjectName(rfq.getProjectName());
			purchaseOrder.setPurchaseOrderComments(rfq.getRfqComments());
			// A fresh number is generated and the RFQ number itself is not carried onto the order.
			// The items below take this number into their keys, so it has to be set before the
			// item loop.
			purchaseOrder.setPurchaseOrderNumber(dao.getNextPurchaseOrderNumber(true));
			purchaseOrder.setPurchaseOrderPrivateNotes(rfq.getRfqPrivateNotes());
			purchaseOrder.setRelatedDoc(rfq.getRelatedDoc());
			purchaseOrder.setRequester(rfq.getRequester());
			purchaseOrder.setSalesOrderNumber(rfq.getSalesOrderNumber());
			purchaseOrder.setShipToId(rfq.getShipToId());
			purchaseOrder.setShipVia(rfq.getShipVia());
			// Status is forced to NOT APPROVED whatever the RFQ status checked above was.
			purchaseOrder.setStatus("NOT APPROVED");
			purchaseOrder.setSubTotal(rfq.getSubTotal());
			purchaseOrder.setTerms(rfq.getTerms());
			purchaseOrder.setTotalDiscount(rfq.getApDiscount());
			purchaseOrder.setTotalFreight(rfq.getTotalFreight());
			purchaseOrder.setTotalTax(rfq.getTotalTax());
			purchaseOrder.setVendorId(rfq.getVendorId());

			// The exchange rate is looked up for the RFQ currency at the current date instead of
			// being copied from the RFQ.
			purchaseOrder.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), rfq.getCurrency(), getAccount()));

			Iterator it = rfq.getRequestForQuoteItem().iterator();
			HashSet set = new HashSet();
			while (it.hasNext()) {
				RequestForQuoteItemVO rfqItem = (RequestForQuoteItemVO) it.next();
				// Null items, items without a key, and items whose status is NOT APPROVED in any
				// case are skipped. For example, RFQ items 1 (APPROVED), 2 (NOT APPROVED) and 3
				// with no key produce a single order item, numbered 1, under the new order number.
				if (rfqItem == null || rfqItem.getPk() == null
						|| rfqItem.getStatus().equalsIgnoreCase("NOT APPROVED"))
					continue;
				RequestForQuoteItemPK rfqItemPk = rfqItem.getPk();

				PurchaseOrderItemVO item = new PurchaseOrderItemVO();
				PurchaseOrderItemPK itemPk = new PurchaseOrderItemPK();
				itemPk.setPurchaseOrderNumber(purchaseOrder.getPurchaseOrderNumber());
				// Order item numbers reuse the RFQ item numbers, so gaps left by skipped items
				// stay in the numbering.
				itemPk.setPurchaseOrderItemNumber(rfqItemPk.getRequestForQuoteItemNumber());
				item.setPk(itemPk);
				item.setActual(rfqItem.getActual());
				// The RFQ extended price becomes the item's AP net, and the RFQ sub, discount and
				// tax amounts become the item's subtotal, total discount and total tax.
				item.setApNet(rfqItem.getExtentPrice());
				item.setApOpen(rfqItem.getApOpen());
				item.setApReceived(rfqItem.getApReceived());
				item.setApTotal(rfqItem.getApTotal());
				item.setCostPerUnit(rfqItem.getCostPerUnit());
				item.setDateRequired(rfqItem.getDateRequired());
				item.setDelayDays(rfqItem.getDelay());
				item.setDescription(rfqItem.getDescription());
				item.setDiscount(rfqItem.getDiscount());
				item.setDwg(rfqItem.getDwg());
				item.setHqa(rfqItem.getHqa());
				item.setItemComments(rfqItem.getRfqItemComments());
				item.setItemPrivateNotes(rfqItem.getRfqItemPrivateNotes());
				item.setItemSubTotal(rfqItem.getApSub());
				item.setItemTotalDiscount(rfqItem.getApDiscount());
				item.setItemTotalTax(rfqItem.getApTax());
				item.setLocate(rfqItem.getLocation());
				item.setMfg(rfqItem.getMfg());
				item.setModelNumber(rfqItem.getModelNumber());
				item.setMpn(rfqItem.getMpn());
				item.setOriginal(rfqItem.getOriginal());
				item.setPartFrom(rfqItem.getPartFrom());
				item.setPartNumber(rfqItem.getPartNumber());
				item.setPartType(rfqItem.getPartType());
				item.setPriority(rfqItem.getPriority());
				item.setQr(rfqItem.getQr());
				// The RFQ quantity becomes the ordered quantity; received and shipped start at
				// zero, and the item starts as NOT APPROVED like the header.
				item.setQuantityOrdered(rfqItem.getQuantity());
				item.setQuantityReceived(BigDecimal.ZERO);
				item.setQuantityShipped(BigDecimal.ZERO);
				item.setReferenceDoc1(rfqItem.getReferenceDoc1());
				item.setReferenceDoc2(rfqItem.getReferenceDoc2());
				item.setRevision(rfqItem.getRevision());
				item.setShipVia(rfqItem.getShipVia());
				item.setStatus("NOT APPROVED");
				item.setTaxRate(rfqItem.getTaxRate());
				item.setUnit(rfqItem.getUnit());

				// Manufacturer rows are keyed by the order number, the order item number and the
				// Ii value of the RFQ manufacturer key; rows that are null or have no key are
				// dropped.
				Iterator ite = rfqItem.getRequestForQuoteItemManufacturer().iterator();
				HashSet hash = new HashSet();
				while (ite.hasNext()) {
					RequestForQuoteItemManufacturerVO rfqManuf = (RequestForQuoteItemManufacturerVO) ite.next();
					if (rfqManuf == null || rfqManuf.getPk() == null)
						continue;
					RequestForQuoteItemManufacturerPK rfqManufPk = rfqManuf.getPk();
					PurchaseOrderItemManufacturerVO manuf = new PurchaseOrderItemManufacturerVO();
					PurchaseOrderItemManufacturerPK manufPk = new PurchaseOrderItemManufacturerPK();
					manufPk.setPurchaseOrderNumber(item.getPk().getPurchaseOrderNumber());
					manufPk.setPurchaseOrderItemNumber(item.getPk().getPurchaseOrderItemNumber());
					manufPk.setItemNumber(rfqManufPk.getIi());
					manuf.setPk(manufPk);
					manuf.setManufacturerName(rfqManuf.getManufacturerName());
					manuf.setManufacturerPartNumber(rfqManuf.getManufacturerPartNumber());
					hash.add(manuf);
				}

				// Each item gets its own manufacturer set, and an RFQ item with no manufacturer
				// rows yields an empty set.
				item.setPurchaseOrderItemManufacturer(hash);

				set.add(item);

			}
			// If every RFQ item was skipped, the order is still built, with an empty item set.
			purchaseOrder.setPurchaseOrderItem(set);

			// These checks are built from the copied order, so they test the vendor taken from the
			// RFQ and the newly generated number. Only the last change user gets a name filter;
			// buyer, requester and contact stay as copied from the RFQ.
			this.append(new AddressIdIsVendorChecker("VENDOR_ID", purchaseOrder.getVendorId()))
					.append(new LegalMPurchaseOrderNumberChecker("PURCHASE_ORDER_NUMBER",
							purchaseOrder.getPurchaseOrderNumber()))
					.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setLastChangeUser",
							purchaseOrder.getLastChangeUser()));

		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER");
		}
	}

	@Override
	public Object execute() throws BizException {
		super.execute();
		if (this.purchaseOrder == null) {
			return null;
		}

		try {
			PurchaseOrderVO result = dao.addPurchaseOrder(this.purchaseOrder);

			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER");
		}
	}
}

/*
 * Turns a request for quote into a new purchase order with status NOT APPROVED and stores it. The
 * constructor loads the RFQ and rejects a missing or NOT APPROVED one. It copies the RFQ header
 * into a PurchaseOrderVO, then turns each usable RFQ item and its manufacturers into order items,
 * and collects part boilerplates into one set shared by all items. Checkers and filters are
 * appended to the base Executer along the way; the last ones are added after the order is built,
 * so they get its final vendor, order number and last-change user. execute() runs the base class's
 * execute first, then hands the finished order to PurchaseOrderDao and returns its number.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsRequestForQuoteExistChecker;
import bb.biz.pur.checker.LegalPurchaseOrderNumberChecker;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common.PartBoilerplateListResult;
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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AddPurchaseOrderFromRequestForQuoteExecuter
    extends Executer
{
    /**
     * Built in full by the constructor; execute() writes nothing and returns null while it is
     * null.
     */
    private PurchaseOrderVO purchaseOrder = null;
    private PurchaseOrderDao dao = null;
    private RfqDao rfqDao = null;

    /**
     * Passes a null vendor id, so the order and its vendor checks use the RFQ's own vendor.
     */
    public AddPurchaseOrderFromRequestForQuoteExecuter(String rfqNumber, BB2Account account)
        throws BizException
    {
	this(rfqNumber,null,account);
    }

	public AddPurchaseOrderFromRequestForQuoteExecuter(String rfqNumber,String vendorId, BB2Account account)
    throws BizException
    {
		// The account must be set first, because both DAOs and getUserName() below read it.
		setAccount(account);
		dao = new PurchaseOrderDao(getAccount());
		this.rfqDao = new RfqDao(getAccount());
		append(new IsRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", rfqNumber))
		.append(new NotEmptyStringChecker("USER_NAME", getUserName()));
		try
		{
		// Any DBAccessException in this block, from this lookup or later ones, is rethrown as a
		// BizException tagged PURCHASE_ORDER.
		RequestForQuoteVO rfq = rfqDao.getRequestForQuoteByRfqNumber(rfqNumber);
		if (rfq == null)
		{
		    throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
		}
		// The status match ignores case, so "not approved" is rejected the same way.
		if(rfq.getStatus().equalsIgnoreCase("NOT APPROVED")){
			throw new BizException("REQUEST_FOR_QUOTE", BIZReason.NOT_APPROVED_REQUEST_FOR_QUOTE_IS_NOT_ALLOWED_TO_PURCHASE_ORDER);
		}
		// The lock check is made against the vendor the order will use: a non-empty vendorId, else
		// the RFQ's vendor.
		append(new VendorLockedChecker("VENDOR_ID", BB2Util.isNotEmptyString(vendorId) ? vendorId : rfq.getVendorId()));
		purchaseOrder = new PurchaseOrderVO();
		purchaseOrder.setCompanyUnitId(rfq.getCompanyUnitId());
		purchaseOrder.setAdate(rfq.getAdate());
		purchaseOrder.setApNet(rfq.getApNet());
		purchaseOrder.setApOpen(rfq.getApOpen());
		// A new order starts with nothing paid or received and is not yet approved, whatever the
		// RFQ held.
		purchaseOrder.setApPaidReceived(BigDecimal.ZERO);
		purchaseOrder.setApprovedBy("");
		purchaseOrder.setApprovedDate(null);
		purchaseOrder.setApReceived(BigDecimal.ZERO);
		purchaseOrder.setBillToId(rfq.getBillToId());
		purchaseOrder.setBp(rfq.getBp());
		// The buyer comes from the acting account's true name, not from the RFQ.
		purchaseOrder.setBuyer(getAccount().getTrueName());
		purchaseOrder.setCarrier(rfq.getCarrier());
		purchaseOrder.setCarrierAccount(rfq.getCarrierAcct());
		// Every order built here starts at change order "00" with zero change count.
		purchaseOrder.setChangeOrder("00");
		purchaseOrder.setContact(rfq.getContact());
		purchaseOrder.setCurrency(rfq.getCurrency());
		purchaseOrder.setDateRequired(rfq.getDelivery());
		purchaseOrder.setDebitAccount(rfq.getDebitAccount());
		purchaseOrder.setDelayDays(rfq.getDelay());
		purchaseOrder.setGrantTotal(rfq.getGrantTotal());
		purchaseOrder.setIncoterm(rfq.getIncoterm());
		purchaseOrder.setIncotermPlacePort(rfq.getIncotermPlacePort());
		purchaseOrder.setLanguage(rfq.getLanguage());
		purchaseOrder.setLastChangeDate(new Date());
		purchaseOrder.setLastChangeTimes(0);
		// Set to the legal name for now; the UserNameToTrueNameFilter appended at the end is
		// handed this value and the setter name "setLastChangeUser".
		purchaseOrder.setLastChangeUser(getLegalName());
		purchaseOrder.setLocate(rfq.getLocation());
		purchaseOrder.setOriginal(rfq.getOriginal());
		purchaseOrder.setPoDate(new Date());
		purchaseOrder.setPriority(rfq.getPriority());
		purchaseOrder.setProjectName(rfq.getProjectName());
		purchaseOrder.setPurchaseOrderComments(rfq.getRfqComments());
		purchaseOrder.setPurchaseOrderPrivateNotes(rfq.getRfqPrivateNotes());
		purchaseOrder.setRelatedDoc(rfq.getRelatedDoc());
		purchaseOrder.setRequester(rfq.getRequester());
		purchaseOrder.setSalesOrderNumber(rfq.getSalesOrderNumber());
		purchaseOrder.setShipToId(rfq.getShipToId());
		purchaseOrder.setShipVia(rfq.getShipVia());
		purchaseOrder.setStatus("NOT APPROVED");
		purchaseOrder.setSubTotal(rfq.getSubTotal());
		purchaseOrder.setTerms(rfq.getTerms());
		purchaseOrder.setTotalDiscount(rfq.getApDiscount());
		purchaseOrder.setTotalFreight(rfq.getTotalFreight());
		purchaseOrder.setTotalTax(rfq.getTotalTax());
		// This is the same vendor choice as the lock check above, and AddressIdIsVendorChecker
		// later checks the value stored here.
		if(BB2Util.isNotEmptyString(vendorId)){
			purchaseOrder.setVendorId(vendorId);
		}else{
			purchaseOrder.setVendorId(rfq.getVendorId());
		}
		
		// The rate is looked up for the current date in the RFQ's currency, not for the RFQ's own
		// date.
		BigDecimal exchangeRate = CommonUtil.getCurrencyExchangeRate(new Date(),rfq.getCurrency(),getAccount());
		purchaseOrder.setExchange(exchangeRate);
		
		// The filter gets the order, the name of its setter for the number, and the number as it
		// stands at this point.
		append(new NewPurchaseOrderNumberFilter(purchaseOrder, "PURCHASEORDER_NUMBER", "setPurchaseOrderNumber", purchaseOrder.getPurchaseOrderNumber()));
		Iterator it = rfq.getRequestForQuoteItem().iterator();
		HashSet set = new HashSet();
		Set<OrderBoilerplateVO> poBps = new HashSet<OrderBoilerplateVO>();
		while (it.hasNext()) {
			RequestForQuoteItemVO rfqItem = (RequestForQuoteItemVO) it.next();
			// Items that are null, have no key or are NOT APPROVED (any case) are left out of the
			// order along with their manufacturers and boilerplates.
			if (rfqItem == null || rfqItem.getPk() == null || rfqItem.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				continue;
			}
			RequestForQuoteItemPK rfqItemPk = rfqItem.getPk();
			PurchaseOrderItemVO item = new PurchaseOrderItemVO();
			PurchaseOrderItemPK itemPk = new PurchaseOrderItemPK();
			itemPk.setPurchaseOrderNumber(purchaseOrder.getPurchaseOrderNumber());
			// Order items reuse the RFQ item numbers, so a skipped RFQ item leaves a gap in the
			// numbering, e.g. RFQ items 1, 2, 3 with item 2 not approved give order items 1 and 3.
			itemPk.setPurchaseOrderItemNumber(rfqItemPk.getRequestForQuoteItemNumber());
			item.setPk(itemPk);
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
			// A negative delay is raised to zero before the arrive date is derived, e.g. a delay
			// of -3 becomes 0 and getDateAfter gets the required date with 0 days.
			item.setDelayDays(item.getDelayDays()<0?0:item.getDelayDays());
			item.setArriveDate(BB2Util.getDateAfter(item.getDateRequired(), item.getDelayDays()));
			
			// The price with tax is set only when cost, discount and tax rate are all present;
			// otherwise it stays unset.
			if(item!=null&&item.getCostPerUnit()!=null&&item.getDiscount()!=null&&item.getTaxRate()!=null){
				// Discount and tax are percentages, moved two places left into fractions; e.g.
				// cost 100, discount 10 and tax 5 give 100 × 0.90 = 90 net, then 90 × 1.05 = 94.50
				// with tax.
				BigDecimal netPrice =item.getCostPerUnit().multiply(BigDecimal.ONE.subtract((item.getDiscount().movePointLeft(2))));;
				if(netPrice!=null){
					BigDecimal priceWithTax = netPrice.multiply(BigDecimal.ONE.add((item.getTaxRate().movePointLeft(2))));
					item.setCostPerUnitWithTax(priceWithTax);
				}
			}
			
			// Manufacturers with no key are dropped; each kept one takes this order item's key
			// plus the RFQ manufacturer's own index from getIi().
			Iterator ite = rfqItem.getRequestForQuoteItemManufacturer().iterator();
			HashSet hash = new HashSet();
			while (ite.hasNext()) {
				RequestForQuoteItemManufacturerVO rfqManuf = (RequestForQuoteItemManufacturerVO) ite.next();
				if (rfqManuf == null || rfqManuf.getPk() == null) {
					continue;
				}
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
			//添加采购订单条款和其他
			Map<String, Object> parameters = new HashMap<String, Object>();
			// The part's boilerplates are looked up by part number and type, with like mode turned
			// off.
			parameters.put("partNumber", item.getPartNumber());
			parameters.put("partType", item.getPartType());
			parameters.put("allowLikeMode", false);
			// The full int range is passed as the bounds of the query, and the DAO is built fresh
			// from the account for each item.
			Collection<PartBoilerplateListResult> partBPs = new PurchaseOrderDao(getAccount()).findPartBPListResultByPart(parameters, Integer.MIN_VALUE, Integer.MAX_VALUE);
			
			// poBps is shared across all items, so a boilerplate id is added only when
			// CommonUtil.isBpIdViable accepts it against those already collected from earlier
			// items.
			for(PartBoilerplateListResult partBP:partBPs){
				if(CommonUtil.isBpIdViable(poBps, partBP.getBpId())){
					OrderBoilerplateVO orderBP = new OrderBoilerplateVO();
					orderBP.setBpId(partBP.getBpId());
					orderBP.setBplate(partBP.getPoBoilerplate());
					OrderBoilerplatePK pk = new OrderBoilerplatePK();
					pk.setOrderNumber(purchaseOrder.getPurchaseOrderNumber());
					// The key index comes from CommonUtil.getMaxItemIdofPoBps over the set so far
					// and is cast to byte, which keeps only its low 8 bits.
					pk.setIi((byte) CommonUtil.getMaxItemIdofPoBps(poBps));
					orderBP.setPk(pk);
					poBps.add(orderBP);
				}
			}
			item.setPurchaseOrderItemManufacturer(hash);
			set.add(item);
		}
		
		// Boilerplates and items are attached only after the loop, so the order holds every item
		// that passed the filter.
		purchaseOrder.setBoilerplates(poBps);
		purchaseOrder.setPurchaseOrderItem(set);

		// These are appended after the order is built, so they check the final vendor id and order
		// number and rewrite the last-change user.
		append(new AddressIdIsVendorChecker("VENDOR_ID", purchaseOrder.getVendorId()))
		.append(new LegalPurchaseOrderNumberChecker("PURCHASE_ORDER_NUMBER", purchaseOrder.getPurchaseOrderNumber()))
		.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setLastChangeUser", purchaseOrder.getLastChangeUser()));
		}
		catch (DBAccessException ex)
		{
		    throw new BizException(ex, "PURCHASE_ORDER");
		}
    }

    @Override
	public Object execute() throws BizException {
		// The base class's execute runs before any database write, so a BizException from it stops
		// the insert.
		super.execute();
		if (this.purchaseOrder == null)
		return null;
		try {
			
			// The order and everything attached to it are passed in one call; a DBAccessException
			// is rethrown as a BizException tagged PURCHASE_ORDER.
			dao.addPurchaseOrder(purchaseOrder);//添加数据
			return purchaseOrder.getPurchaseOrderNumber();
		} catch (DBAccessException ex) {
		   throw new BizException(ex, "PURCHASE_ORDER");
		}
	}
}

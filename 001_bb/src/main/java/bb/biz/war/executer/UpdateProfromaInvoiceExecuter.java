/*
 * Builds and saves an updated proforma invoice whose item lines are rebuilt from the invoice's
 * stored packing boxes. The constructor registers field filters and checkers through append and
 * defaults bill-to and ship-to to the customer. It then reads the stored status, shipper numbers
 * and packing boxes, derives one item per sales order item, fills amounts with countAccount and
 * keeps the result in pf. The derivation needs checkStatus and shs to be loaded first, and it
 * fills qtys, which the constructor then checks. execute later writes the header, replaces every
 * stored item and reloads the invoice.
 */
package bb.biz.war.executer;

import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PVFactory;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.ProformaInvoiceItemVO;
import bb.common.ProformaInvoiceVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdateProfromaInvoiceExecuter extends Executer {
	private ProformaInvoice pf = null;
	private WareHouseShippingDao dao = null;
	private SalesOrderDao salesDao = null;
	/**
	 * Set in the constructor before items are derived; when true, item derivation records shipped
	 * quantities in qtys.
	 */
	private boolean checkStatus = false;
	/**
	 * Keys are the sales order number and item number joined by a dot, and values are the shipped
	 * quantity; any entry makes the constructor throw PART_IN_SIP.
	 */
	private HashMap<String, BigDecimal> qtys = new HashMap<String, BigDecimal>();
	/**
	 * Shipper number per invoice item key, loaded from the stored invoice before items are rebuilt
	 * so each rebuilt item can keep its shipper and AR number.
	 */
	private HashMap<ProformaInvoiceItemPK, String> shs = new HashMap<ProformaInvoiceItemPK, String>();
	public UpdateProfromaInvoiceExecuter(ProformaInvoiceVO pfVo, BB2Account operator) throws BizException{
		// Converts the value object to its persistence object through PVFactory, then runs the
		// same setup.
		this((ProformaInvoice)PVFactory.getInstance().getPO(pfVo),operator);
	}

	public UpdateProfromaInvoiceExecuter(ProformaInvoice pfPo, BB2Account operator) throws BizException {
		super(operator);
		dao = new WareHouseShippingDao(getAccount());
		salesDao = new SalesOrderDao(getAccount());
		// Each filter gets the object, a field label, a setter name and the current value; the
		// customer id must be non-empty, must exist and must not be deleted.
		append(new NotNullChecker("PROFROMA_INVOICE",pfPo))
		                       .append(new ToUpcaseTextFilter(pfPo,"PROFROMA_INVOICE",
		                    		   "setPfInvoiceNumber",pfPo.getPfInvoiceNumber()))
		                   .append(new ToUpcaseTextFilter(pfPo,"CUSTOMER_PO",
		                    		   "setCustomerPO",pfPo.getCustomerPO()))
		                   .append(new ToUpcaseTextFilter(pfPo,"SHIP_VIA",
		                    		   "setShipVia",pfPo.getShipVia()))
		                   .append(new DefaultLanguageFilter(pfPo,"LANGUAGE",
		                    		   "setLanguage",pfPo.getLanguage()))
		               .append(new NotEmptyStringChecker("CUSTOMER_ID",pfPo.getCustomerId()))
		                       .append(new ToUpcaseTextFilter(pfPo,"CUTOMER_ID",
		                    		   "setCustomerId",pfPo.getCustomerId()))
		                    .append(new AddressIdExistChecker("CUSTOMER_ID",pfPo.getCustomerId()))
		               .append(new AddressIdDeletedChecker("CUSTOMER_ID",pfPo.getCustomerId()));
		// A blank bill-to takes the customer id and gets no checkers of its own; otherwise it is
		// upper-cased and must exist and not be deleted. Ship-to below follows the same rule.
		if(pfPo.getBillTo()==null||pfPo.getBillTo().trim().equalsIgnoreCase("")){
			pfPo.setBillTo(pfPo.getCustomerId());
		}else{
			append(new ToUpcaseTextFilter(pfPo,"BILL_TO",
         		   "setBillTo",pfPo.getBillTo()))
         		.append(new AddressIdExistChecker("BILL_TO_ID",pfPo.getBillTo()))
                    .append(new AddressIdDeletedChecker("BILL_TO_ID",pfPo.getBillTo()));
		}
		if(pfPo.getShipTo()==null||pfPo.getShipTo().trim().equalsIgnoreCase("")){
			pfPo.setShipTo(pfPo.getCustomerId());
		}else{
			append(new ToUpcaseTextFilter(pfPo,"SHIP_TO",
         		   "setShipTo",pfPo.getShipTo()))
            		.append(new AddressIdExistChecker("SHIP_TO_ID",pfPo.getShipTo()))
                       .append(new AddressIdDeletedChecker("SHIP_TO_ID",pfPo.getShipTo()));
		}
		// Ship-from is optional: only a non-blank value is upper-cased and checked.
		if(pfPo.getShipFromId()!=null&&
				!pfPo.getShipFromId().trim().equalsIgnoreCase("")){
			append(new ToUpcaseTextFilter(pfPo,"SHIP_FROM",
	         		   "setShipFromId",pfPo.getShipFromId()))
            		.append(new AddressIdExistChecker("SHIP_FROM_ID",pfPo.getShipFromId()))
                       .append(new AddressIdDeletedChecker("SHIP_FROM_ID",pfPo.getShipFromId()));
		}
		// A blank currency is filled by DefaultCurrencyFilter; a given currency is upper-cased and
		// must exist.
		if(pfPo.getCurrency()==null||pfPo.getCurrency().trim().equalsIgnoreCase("")){
			append(new DefaultCurrencyFilter(pfPo,"CURRENCY",
         			   "setCurrency",pfPo.getCurrency()));
		}else{
			append(new ToUpcaseTextFilter(pfPo,"CURRENCY",
   		              "setCurrency",pfPo.getCurrency()))
   		               .append(new CurrencyExistChecker("CURRENCY",pfPo.getCurrency()));
		}
		if(pfPo.getIncoterm()!=null&&!pfPo.getIncoterm().trim().equalsIgnoreCase("")){
			append(new ToUpcaseTextFilter(pfPo,"INCOTERM",
        			"setIncoterm",pfPo.getIncoterm()))
	                 .append(new IncotermExistChecker("INCOTERM",pfPo.getIncoterm()));
		}
		try{
		        String pfStatus = dao.getProformaInvoiceStatus(pfPo.getPfInvoiceNumber());
		        // A null status means the invoice number is not stored, so the update stops with
		        // PROFORMA_INVOICE_NOT_EXIST.
		        if(pfStatus==null){
		        	throw new BizException("PROFORMA_INVOICE", BIZReason.PROFORMA_INVOICE_NOT_EXIST,pfPo.getPfInvoiceNumber());
		        }else{
		        	// True only when the stored status, trimmed and upper-cased, is OPEN and the
		        	// stored status differs from the incoming status trimmed and upper-cased. For
		        	// example, stored OPEN with incoming closed gives true, and stored OPEN with
		        	// incoming open gives false.
		        	checkStatus = "OPEN".equals(pfStatus.trim().toUpperCase())&&!pfStatus.equals(pfPo.getStatus().trim().toUpperCase());
		        }
		    // Must run before item derivation, which looks up shipper numbers in shs.
		    shs = dao.getShipperNumbers(pfPo.getPfInvoiceNumber());
		    java.util.List<PackingBox> pbs = dao.getPackingBoxs(pfPo.getPfInvoiceNumber());
		    // Besides returning items, this removes empty or zero-quantity lines from the boxes in
		    // pbs and fills qtys when checkStatus is set.
		    java.util.List<ProformaInvoiceItem> pfitems = getProformaInvoiceItemsFromPackingBoxSet(pfPo.getPfInvoiceNumber(),pbs);
		    //quantity check
		    if(!qtys.isEmpty()) throw new BizException("PROFORMA_INVOICE", BIZReason.PART_IN_SIP);
		    // Reached only when no item was recorded in qtys; the box count and box set come from
		    // the pruned boxes, so removed zero-quantity lines are not kept.
		    pfPo.setPackingBoxNumbers(pbs.size());
		    pfPo.setPackingBoxes(new HashSet<PackingBox>(pbs));
		    pfPo.setProformaInvoiceItems(new HashSet<ProformaInvoiceItem>(pfitems));
		    // Computes every item's amounts and the header totals; it must follow
		    // setProformaInvoiceItems so the totals cover the rebuilt items.
		    pfPo = countAccount(pfPo);
		    pfPo.setLastChangeUser(getLegalName());
		    pfPo.setLastChangeDate(new Date());
		    pf = pfPo;
		}catch(DBAccessException e){
			// Database failures during setup are wrapped, so callers of the constructor see only
			// BizException.
			throw new BizException(e);
		}
	}

	public Object execute() throws BizException {
		ProformaInvoiceVO result = null;
		// Without a prepared invoice or a non-blank invoice number, nothing is written and null is
		// returned.
		if(pf==null||pf.getPfInvoiceNumber()==null||pf.getPfInvoiceNumber().trim().equals("")){
			 return null;
		}else{
			try{
				dao.updateProformaInvoice(pf);
				// Items are replaced wholesale: every stored item for the number is deleted, then
				// each rebuilt item is inserted, so an item dropped in the constructor disappears
				// from the database.
				dao.deleteProformaInvoiceItems(pf.getPfInvoiceNumber());
				if(pf.getProformaInvoiceItems()!=null&&!pf.getProformaInvoiceItems().isEmpty()){
	        		for(ProformaInvoiceItem item : pf.getProformaInvoiceItems()){
	        			// A missing AR number is stored as an empty string.
	        			if(item.getAr()==null){
	        				item.setAr("");
	        			}
	        			dao.addProformaInvoiceItem(item);
	        		}
	        	}
				// Returns the invoice as read back after the writes, not the in-memory object.
				result = dao.getPFInvoiceByPFNumber(pf.getPfInvoiceNumber());
			}catch(DBAccessException ex){
				throw new BizException(ex,"PROFORMA_INVOICE",BIZReason.SAVE_TO_DB_ERROR);
			}
		}
         return result;
	}
/**
 * Merges box lines by upper-cased sales order item, so lines for so1/001 and SO1/001 with
 * quantities 2 and 3 become one item shipping 5. Customer id, ship-to and PO number keep the last
 * non-blank value seen for that key. Items whose sales order item is not found are skipped.
 */
private List getProformaInvoiceItemsFromPackingBoxSet(String pfInvoiceNumber,List<PackingBox> packingBoxSet) throws DBAccessException {
    	
    	List result = new ArrayList();
		//count quantities of the same sales order Item
		Hashtable<SalesOrderItemPK,BigDecimal> cache = new Hashtable<SalesOrderItemPK,BigDecimal>();
		Hashtable<SalesOrderItemPK,String> idCache = new Hashtable<SalesOrderItemPK,String>();
		Hashtable<SalesOrderItemPK,String> shipToCache = new Hashtable<SalesOrderItemPK,String>();
		Hashtable<SalesOrderItemPK,String> poCache = new Hashtable<SalesOrderItemPK,String>();
		Hashtable<String,BigDecimal> xCache = new Hashtable<String,BigDecimal>();
		Hashtable<SalesOrderItemPK,String> serialCache = new Hashtable<SalesOrderItemPK,String>();
		// With no boxes the list is empty and qtys stays empty.
		if(packingBoxSet==null || packingBoxSet.isEmpty()){
			return result;
		}
		Iterator it = packingBoxSet.iterator();
		while(it.hasNext()) {
			PackingBox box = (PackingBox)it.next();
			if(box!=null&&box.getPackingBoxItems()!=null&&!box.getPackingBoxItems().isEmpty()){
			Iterator ite = box.getPackingBoxItems().iterator();
			while(ite.hasNext()){
			PackingBoxItem boxItem = (PackingBoxItem)ite.next();
			// Lines with no key, no quantity or a zero quantity are removed from the box's own
			// item collection, not only skipped.
			if(boxItem==null||boxItem.getPk()==null||boxItem.getQuantity()==null||boxItem.getQuantity().compareTo(BigDecimal.ZERO)==0){
				
				ite.remove();
				continue;
			}
			PackingBoxItemPK itemPk = boxItem.getPk();
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(itemPk.getSalesOrderNumber().toUpperCase(),itemPk.getSalesOrderItemNumber().toUpperCase());
			BigDecimal qty = boxItem.getQuantity();
			if (cache.containsKey(soItemPk)) {
				BigDecimal quantity = cache.get(soItemPk);
				cache.put(soItemPk,quantity.add(qty));
			}else {
				cache.put(soItemPk,qty);
			}
			if(boxItem.getCustomerId()!=null&&!boxItem.getCustomerId().trim().equals(""))
			idCache.put(soItemPk,boxItem.getCustomerId());
			if(boxItem.getShipTo()!=null&&!boxItem.getShipTo().trim().equals(""))
			shipToCache.put(soItemPk,boxItem.getShipTo());
			if(boxItem.getPurchaseOrderNumber()!=null&&!boxItem.getPurchaseOrderNumber().trim().equals(""))
			poCache.put(soItemPk,boxItem.getPurchaseOrderNumber());
			
			// load exchange
			if(!xCache.containsKey(soItemPk.getSalesOrderNumber())){
				xCache.put(soItemPk.getSalesOrderNumber(),salesDao.getSalesOrderExchange(soItemPk.getSalesOrderNumber()));
			}
			
			// get packingbox Item serial number
			if(serialCache.containsKey(soItemPk) && BB2Util.isNotEmptyString(serialCache.get(soItemPk))){
				if (BB2Util.isNotEmptyString(boxItem.getSerial())) {
					String serial = serialCache.get(soItemPk);
					String[] serials = serial.split(",");
					String pbItemVoSerial = boxItem.getSerial();
					boolean newSerial = true;
					for(int i=0; i<serials.length; i++){
						if(serials[i].equals(pbItemVoSerial)){
							newSerial = false;
							break;
						}
					}
					if(newSerial){
						serialCache.put(soItemPk, serial+","+boxItem.getSerial());
					}
				}
			} else {
				if (boxItem.getSerial() != null) {
					serialCache.put(soItemPk, boxItem.getSerial());
				}
			}
			}
			}
		}
		List<SalesOrderItemPK> soiPKs = new ArrayList<SalesOrderItemPK>();
		soiPKs.addAll(cache.keySet());
		// Orders keys by sales order number, then by item number, using plain string comparison,
		// so 10 sorts before 9; item numbering follows this order.
		Collections.sort(soiPKs, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				SalesOrderItemPK pk0 =(SalesOrderItemPK) arg0;
				SalesOrderItemPK pk1 =(SalesOrderItemPK) arg1;
				if(pk0.getSalesOrderNumber().equals(pk1.getSalesOrderNumber())){
					return pk0.getSalesOrderItemNumber().compareTo(pk1.getSalesOrderItemNumber());
				}else{
				   return  pk0.getSalesOrderNumber().compareTo(pk1.getSalesOrderNumber());
				}
			}});
		Iterator iter = soiPKs.iterator();
		// Counts only items actually built, so a skipped sales order item leaves no gap; each
		// value is passed to BB2Util.formatIntegerNumber with width 3.
		int itemNum = 1;
		while(iter.hasNext()){
			SalesOrderItemPK soItemPk = (SalesOrderItemPK)iter.next();
			BigDecimal qty = cache.get(soItemPk);
			SalesOrderItemVO soItem = salesDao.getSalesOrderItemByPk(soItemPk);
			if(soItem == null){
			}else{
				ProformaInvoiceItem pfItem = new ProformaInvoiceItem();
				PVFactory.getInstance().copyVOToPO(new ProformaInvoiceItemVO(), pfItem);
				// This key is also the lookup key for shs further down.
				ProformaInvoiceItemPK pfItemPk = new ProformaInvoiceItemPK(pfInvoiceNumber,soItemPk.getSalesOrderNumber(),soItemPk.getSalesOrderItemNumber());
				pfItem.setPk(pfItemPk);
				// The shipped quantity is the merged box total, while the quantity set further
				// down is the ordered quantity from the sales order item.
				pfItem.setQtyShipped(qty);
				pfItem.setAvgCost(soItem.getCost());
				if(idCache.containsKey(soItemPk)){
				String customerId = idCache.get(soItemPk);
				pfItem.setCustomerId(customerId);
				}
				if(shipToCache.containsKey(soItemPk)){
					String shipto = shipToCache.get(soItemPk);
				pfItem.setShipTo(shipto);
				}
				if(serialCache.containsKey(soItemPk)){
					String serial = serialCache.get(soItemPk);
					pfItem.setSerial(serial);
					}
				pfItem.setDescription(soItem.getSalesItemDescription());
				pfItem.setDiscount(soItem.getDiscount());
				pfItem.setItemComments(soItem.getSalesOrderItemComments());
				pfItem.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
				pfItem.setListPrice(soItem.getPricePerUnit());
				pfItem.setTaxRate(soItem.getTaxRate());
				pfItem.setLocate(soItem.getLocate());
				pfItem.setMfg(soItem.getMfg());
				pfItem.setModelNumber(soItem.getModelNumber());
				pfItem.setMpn(soItem.getMpn());
				pfItem.setPartFrom(soItem.getPartFrom());
				pfItem.setPartNumber(soItem.getPartNumber());
				pfItem.setPartType(soItem.getPartType());
				pfItem.setPfInvoiceItemNumber(BB2Util.formatIntegerNumber(itemNum++, 3));
				if(poCache.containsKey(soItemPk)){
					String poNumber = poCache.get(soItemPk);
					pfItem.setPurchaseOrderNumber(poNumber);
				}
				// Only items already linked to a shipper get a shipper number and the AR number
				// looked up for that shipper; other items keep what was copied from the empty
				// value object.
				if(shs.containsKey(pfItemPk)){
					pfItem.setShipperNumber(shs.get(pfItemPk));
					String arNumber = new WareHouseShippingDao(getAccount()).getARNumberByShipper(shs.get(pfItemPk));
					pfItem.setAr(arNumber);
				}
				
				
				pfItem.setQuantity(soItem.getQuantityOrdered());
				pfItem.setRefDoc1(soItem.getReferenceDoc1());
				pfItem.setRefDoc2(soItem.getReferenceDoc2());
				pfItem.setRevision(soItem.getRevision());
				pfItem.setShipVia(soItem.getShipVia());
				pfItem.setStatus(soItem.getStatus());
				pfItem.setUnit(soItem.getUnit());
				// During a status change away from OPEN, any item other than part NA with a
				// non-zero shipped quantity is recorded, which later makes the constructor throw.
				if(checkStatus&&!"NA".equals(pfItem.getPartNumber())&&pfItem.getQtyShipped().compareTo(BigDecimal.ZERO)!=0){
					qtys.put(soItem.getPk().getSalesOrderNumber()+"."+soItem.getPk().getSalesOrderItemNumber(), pfItem.getQtyShipped());
				}
				result.add(pfItem);
			}
		}
		
		return result;
    }

    /**
     * Discount and tax rate are percentages moved two places left, and subtotal, discount and tax
     * are rounded half up to cents. For example, quantity 2, list price 10.005, discount 10 and
     * tax 8 give subtotal 20.01, discount 2.00, net 18.01, tax 1.44 and total 19.45. Open is net
     * minus the item's AR ship amount. Returns null when the item or its key is null.
     */
    public ProformaInvoiceItem countAccount(ProformaInvoiceItem item) {

        if (item == null || item.getPk() == null) {
            return null;
        }

        BigDecimal qty = item.getQtyShipped();
        BigDecimal cost = item.getListPrice();
        BigDecimal discount = item.getDiscount().movePointLeft(2);
        BigDecimal taxRate = item.getTaxRate().movePointLeft(2);
        BigDecimal apShip = item.getArShip();

        BigDecimal itemSubTotal = qty.multiply(cost).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
        BigDecimal apOpen = apNet.subtract(apShip);

        BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal apTotal = apNet.add(itemTotalTax);

        item.setArNet(apNet);
        item.setArOpen(apOpen);
        item.setArTotal(apTotal);

        item.setArSub(itemSubTotal);
        item.setArDisc(itemTotalDiscount);

        item.setArTax(itemTotalTax);

        return item;
    }

    /**
     * Recomputes each item, then sums the items into the header. Freight is added only to the
     * total, and due is total minus paid. For example, item totals 19.45 and 5.00 with freight
     * 3.00 and paid 10.00 give a total of 27.45 and due of 17.45. A null item set returns the
     * invoice unchanged.
     */
    public ProformaInvoice countAccount(ProformaInvoice po) {

        if (po == null)
            return null;

        if(po.getProformaInvoiceItems() == null)
        	return po;
        
        Iterator<ProformaInvoiceItem> it = po.getProformaInvoiceItems().iterator();
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apDisc = BigDecimal.ZERO;
        BigDecimal apNet = BigDecimal.ZERO;
        BigDecimal apShip = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal apTax = BigDecimal.ZERO;
        BigDecimal apTotal = BigDecimal.ZERO;
        
        while(it.hasNext()){

            ProformaInvoiceItem item = it.next();
            item = countAccount(item);

            apSub = apSub.add(item.getArSub());
            apDisc = apDisc.add(item.getArDisc());
            apNet = apNet.add(item.getArNet());
            apShip = apShip.add(item.getArShip());
            apOpen = apOpen.add(item.getArOpen());
            apTax = apTax.add(item.getArTax());
            apTotal = apTotal.add(item.getArTotal());
        }
        apTotal = apTotal.add(po.getArFreight());
        po.setArSub(apSub);
        po.setArDisc(apDisc);
        po.setArNet(apNet);
        po.setArShip(apShip);
        po.setArOpen(apOpen);
        po.setArTax(apTax);
        po.setArTotal(apTotal);
        po.setDue(apTotal.subtract(po.getPaid()));
        return po;
    }

}

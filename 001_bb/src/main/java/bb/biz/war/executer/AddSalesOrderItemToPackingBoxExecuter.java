/*
 * Picks one sales order item into a packing box and its proforma invoice. The constructor
 * validates the order and item, limits the quantity to what is still unshipped, and builds the
 * updated sales order item, box item and proforma item into fields without saving them. execute
 * then persists those objects. If the proforma is not finished, it also moves stock from on-hand
 * to sip per location, writes inventory log rows and tries to close the sales order. The
 * constructor must finish before execute, because execute works only from the fields it filled.
 */
package bb.biz.war.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.LogInventory;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.PackingBoxExistChecker;
import bb.biz.war.checker.ProformaInvoiceExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxSalesOrderItemAgent;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 把销售订单项添加到PackingBox中。
 * 
 * 传入的PackingBoxSalesOrderItemAgent对象必须包含有效的SO、PF、BOX信息。
 * 
 * 该拣货处理，将使得销售单项记录status以及sip qty被更新， 记录在Proforma及packing box其中, 相关的库存被减去，同时出现在log库存中。
 * 
 */
public class AddSalesOrderItemToPackingBoxExecuter extends Executer {
	private WareHouseShippingDao dao = null;
	
	private SalesOrderDao soDao = null;
	
	private PackingBox pb = null;
	
	private PackingBoxItem pbi = null;
	
	private ProformaInvoiceItem pfItem = null;
	
	private SalesOrderItem soi = null;
	
	private PartPK partPk = null;
	
	/**
	 * A private copy of the caller's agent with the same box key, item key, trackings and
	 * per-location quantities, which execute reads its locations from.
	 */
	private PackingBoxSalesOrderItemAgent agent = null;
	
	/**
	 * Open quantity computed in the constructor. The execute loop consumes it as it draws stock,
	 * and it stays zero when the requested quantity is zero or less.
	 */
	private BigDecimal soShort = BigDecimal.ZERO;
	
	private String partFrom = null;
	
	private LogInventory logInv = null;
	
	private String pfNumber = "";
	
	/**
	 * True when the proforma is already finished. In that case the sales order item, stock and
	 * inventory log are left untouched.
	 */
	private boolean finished = false;
	
	/**
	 * Reference text in the form "orderNumber.itemNumber", shared by every inventory log row
	 * created for this pick.
	 */
	private String logRefDoc1 = "";
	private BB2Part bb2Part;
	
	public AddSalesOrderItemToPackingBoxExecuter(PackingBoxSalesOrderItemAgent agent,BB2Account account) throws BizException {
		setAccount(account);
		dao = new WareHouseShippingDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		// Queues the null, empty and existence checks and the upper-case filters for the order
		// number and proforma number. Further down, the constructor dereferences agent and its
		// keys directly.
		append(new NotNullChecker("PACKING_BOX_SALES_ORDER_ITEM_AGNET",agent)).
		append(new NotNullChecker("SALES_ORDER_ITEM",agent.getSoItemPk())).
		append(new NotEmptyStringChecker("SALES_ORDER",agent.getSoItemPk().getSalesOrderNumber())).
		append(new ToUpcaseTextFilter(agent,"SALES_ORDER_NUMBER", "getSoItemPk.setSalesOrderNumber", agent.getSoItemPk().getSalesOrderNumber())).
		append(new NotNullChecker("PACKING_BOX",agent.getPackingBoxPk())).
		append(new ToUpcaseTextFilter(agent,"PF_NUMBER", "getPackingBoxPk.setPfInvoiceNumber", agent.getPackingBoxPk().getPfInvoiceNumber())).
		append(new PackingBoxExistChecker("PACKING_BOX",agent.getPackingBoxPk())).
		append(new ProformaInvoiceExistChecker("PROFORMA_SHIPPER",agent.getPackingBoxPk().getPfInvoiceNumber()));
		
		this.agent = new PackingBoxSalesOrderItemAgent();
		this.agent.setPackingBoxPk(agent.getPackingBoxPk());
		this.agent.setSoItemPk(agent.getSoItemPk());
		this.agent.setTrackings(agent.getTrackings());
		Iterator iter = agent.getLocations();
		while(iter.hasNext()){
			String locate = (String)iter.next();
			this.agent.put(locate,agent.getQty(locate));
		}
		
		// A null, zero or negative requested quantity returns early. All fields then keep their
		// defaults, so execute writes no box, box item or proforma item and moves no stock.
		BigDecimal qty = agent.getQty();
		
		if (qty == null || qty.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		try{
			SalesOrder so = soDao.getSalesOrderPoById(agent.getSoItemPk().getSalesOrderNumber());
			if (so == null){
				throw new BizException("SALES_ORDER",BIZReason.SALES_ORDER_NOT_EXIST,agent.getSoItemPk().getSalesOrderNumber());
			}
			if (so.getStatus() != null && 
					! so.getStatus().trim().equalsIgnoreCase("OPEN")){
				throw new BizException("SALES_ORDER",BIZReason.SALES_ORDER_NOT_OPEN,agent.getSoItemPk().getSalesOrderNumber());
			}
			
			SalesOrderItem soItem = soDao.getSalesOrderItemPoByPk(agent.getSoItemPk());
			if (soItem == null || soItem.getPk() == null){
				throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_NOT_EXIST,agent.getSoItemPk().getSalesOrderNumber()+"."+agent.getSoItemPk().getSalesOrderItemNumber());
			}
			
			if (soItem.getStatus() != null && ! soItem.getStatus().equalsIgnoreCase("OPEN")){
				throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_NOT_OPEN,agent.getSoItemPk().getSalesOrderNumber()+"."+agent.getSoItemPk().getSalesOrderItemNumber());
			}
			
			// Rejects an item that is already covered. For example, ordered 10, shipped 4 and sip
			// 6 gives 10 <= 10, which throws.
			if (soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped().add(soItem.getSipQty())) <= 0){
				throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_ALREADY_COMPLETED,soItem.getPk().getSalesOrderNumber()+"."+soItem.getPk().getSalesOrderItemNumber());
			}
			
			PackingBox pb = dao.getPackingBoxPOByPk(agent.getPackingBoxPk());
			if (pb == null){
				throw new BizException("PACKING_BOX",BIZReason.PACKING_BOX_NOT_EXIST);
			}
			
			// Example: ordered 10, shipped 4 and sip 3 leave 3 still open.
			soShort = soItem.getQuantityOrdered().subtract(soItem.getQuantityShipped()).subtract(soItem.getSipQty());
			
			// The picked quantity is capped at the open quantity. A request of 5 against 3 open
			// picks 3.
			qty = soShort.compareTo(qty) < 0 ? soShort : qty;
			
			finished = dao.isPFFinished(agent.getPackingBoxPk().getPfInvoiceNumber());
			
			if (!finished) {
				//对销售订单项进行处理
				BigDecimal newSip = soItem.getSipQty().add(qty);
				// Raises sip by the picked quantity, floored at zero.
				soItem.setSipQty(newSip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : newSip);
				
				
				// Continuing the example, sip 3+3 plus shipped 4 reaches 10, so the item becomes
				// CLOSED. Anything below the ordered quantity keeps it OPEN.
				if(soItem.getSipQty().add(soItem.getQuantityShipped()).compareTo(soItem.getQuantityOrdered()) >= 0){
					soItem.setStatus("CLOSED");
				}else{
					soItem.setStatus("OPEN");
				}
				
				partPk = new PartPK(soItem.getPartNumber(),soItem.getPartType());
				partFrom = soItem.getPartFrom();
				bb2Part = new BB2Part(partPk, partFrom);
				logRefDoc1 = soItem.getPk().getSalesOrderNumber()+"."+soItem.getPk().getSalesOrderItemNumber();
				// Prepares the first inventory log row. execute sets its location and saves it.
				logInv = CommonUtil.getNewInstanceOfLogInventory(bb2Part, getLegalName(),logRefDoc1,getSystem());
			}
			
			//对Packing Box Item处理
			PackingBoxItemPK pbItemPk = new PackingBoxItemPK(agent.getPackingBoxPk().getPfInvoiceNumber(),
					agent.getPackingBoxPk().getPackingBoxNumber(),agent.getSoItemPk().getSalesOrderNumber(),
					agent.getSoItemPk().getSalesOrderItemNumber());
			
			// An existing box item for the same proforma, box, order and item keeps its quantity
			// and has the pick added to it. A new one starts from zero.
			PackingBoxItem pbItem = dao.getPackingBoxItem(pbItemPk);
			
			if (pbItem == null){
				pbItem = new PackingBoxItem();
				pbItem.setQuantity(BigDecimal.ZERO);
			}
			
			pbItem.setPk(pbItemPk);
			pbItem.setCustomerId(so.getCustomerId());
			pbItem.setShipTo(so.getShipToId());
			pbItem.setDescription(soItem.getSalesItemDescription());
			pbItem.setPartFrom(soItem.getPartFrom());
			pbItem.setPartNumber(soItem.getPartNumber());
			pbItem.setPartType(soItem.getPartType());
			pbItem.setPurchaseOrderNumber(so.getCustomerPo());
			pbItem.setQuantity(pbItem.getQuantity().add(qty));
			
			// Folds the agent's location quantities and tracking entries into the box item.
			ServerWarehouseUtil.mergeItemLocationsAndTrackings(pbItem,agent.getLocationsMap(),agent.getTrackings());
			
			if (pb.getPackingBoxItems() == null){
				pb.setPackingBoxItems(new HashSet<PackingBoxItem>());
			}
			
			pb.getPackingBoxItems().add(pbItem);			
			pbi = pbItem;
			
			//对Proforma Item进行处理
			ProformaInvoiceItemPK pfItemPk = new ProformaInvoiceItemPK(agent.getPackingBoxPk().getPfInvoiceNumber(),agent.getSoItemPk().getSalesOrderNumber(),agent.getSoItemPk().getSalesOrderItemNumber());
			// A missing proforma item is created with the next item number and the picked quantity
			// as shipped. An existing one has the pick added to its shipped quantity.
			ProformaInvoiceItem pfItem = dao.getProformaInvoiceItem(pfItemPk);
			if (pfItem == null){
				String itemNumber = dao.getNextProformaInvoiceItemNumber(agent.getPackingBoxPk().getPfInvoiceNumber());
				pfItem = generatePfItemFor(soItem, pfItemPk, itemNumber,qty);
			}else{
				pfItem.setQtyShipped(pfItem.getQtyShipped().add(qty));
			}
			
			pfItem.setDateShipped(new Date());
			// Clears the invoiced date, so the changed item reads as shipped but not invoiced.
			pfItem.setDateInvoiced(null);
			// Customer and ship-to are copied from the box item, which overrides the blank
			// customer id set by generatePfItemFor.
			pfItem.setCustomerId(pbItem.getCustomerId());
			pfItem.setShipTo(pbItem.getShipTo());
			pfItem.setPurchaseOrderNumber(so.getCustomerPo());
			
			this.pfItem = pfItem;
			
			soi = soItem;
			
			this.pb = pb;
			
			// Stored so execute can reload the whole proforma invoice and attach the item to it.
			pfNumber = pfItem.getPk().getPfInvoiceNumber();
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}		
	}
	
	
	
	@Override
	public Object execute() throws BizException {
		// The agent copy is always set by the constructor, so this in effect returns null only
		// when the packing box key is missing.
		if (this.agent == null || this.agent.getPackingBoxPk() == null) return null;
		
		try{
			// Each save runs only if the constructor got that far and filled the field.
			if (pb != null)
				dao.updatePackingBox(pb);
			if (pbi != null)
				dao.addPackingBoxItemPo(pbi);
			if (pfItem != null)
				dao.updateProformaInvoiceItem(pfItem);
			
			ProformaInvoice pfVo = dao.getPFInvoicePOByPFNumber(pfNumber);
			if (pfItem != null)
				pfVo.getProformaInvoiceItems().add(pfItem);
			
			if (!finished) {
				
				if (soi != null) {
					soDao.updateSalesOrderItem(soi);
				}
				Iterator it = agent.getLocations();
				
				String logRefDoc2 = agent.getPackingBoxPk().getPfInvoiceNumber()+"."+agent.getPackingBoxPk().getPackingBoxNumber();
				// Draws stock location by location, in the agent's order, until the open quantity
				// is used up. Example: open 3 with A=2 and B=4 takes 2 from A, then 1 from B, then
				// stops.
				while(it.hasNext() && soShort.compareTo(BigDecimal.ZERO) > 0){
					String locate = (String)it.next();
					BigDecimal value = agent.getQty(locate);
					BigDecimal qty = value.compareTo(soShort) <= 0 ? value : soShort;
					
					// Moves the quantity from on-hand to sip at this location, then recounts the
					// part's usage.
					CommonUtil.addSipQtyFromOnhandWithChangeDemand(this.partPk, this.partFrom, qty, locate, getSystem());	
					CommonUtil.recountUsage(new BB2Part(partPk, partFrom), getAccount());
					
					if (logInv != null) logInv.setLocation(locate);
					CommonUtil.saveLogInventory(logInv, null, qty, null, null, logRefDoc2, getSystem());
					// A fresh log row is created only when another location follows, so each saved
					// row carries one location.
					if (it.hasNext()) logInv = CommonUtil.getNewInstanceOfLogInventory(bb2Part,getLegalName(),logRefDoc1,getSystem());
					
					soShort = soShort.subtract(qty);				
				}
				
				//sip>0的sales order不一定可以close
				new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
				if (soi != null)
					soDao.closeSalesOrderStatusIfAllowed(soi.getPk().getSalesOrderNumber());
			}
			
			// Recomputes the proforma totals after the item is added, then saves the invoice.
			pfVo = dao.countAccount(pfVo);
			dao.updateProformaInvoice(pfVo);
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		return this.agent.getPackingBoxPk();
	}
	
	/**
	 * Builds a new proforma item from the sales order item. Quantity is the ordered amount,
	 * shipped is the picked amount and the customer id is left blank for the caller to fill, and
	 * totals are computed by countAccount.
	 */
	private ProformaInvoiceItem generatePfItemFor(SalesOrderItem soItem,ProformaInvoiceItemPK pfItemPk,String itemNumber,BigDecimal qty){
		ProformaInvoiceItem pfItem = new ProformaInvoiceItem();
		pfItem.setPk(pfItemPk);
		pfItem.setQtyShipped(qty);
		pfItem.setAvgCost(soItem.getCost());
		pfItem.setDescription(soItem.getSalesItemDescription());
		pfItem.setDiscount(soItem.getDiscount());
		pfItem.setItemComments(soItem.getSalesOrderItemComments());
		pfItem.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
		pfItem.setListPrice(soItem.getPricePerUnit());
		pfItem.setLocate(soItem.getLocate());
		pfItem.setMfg(soItem.getMfg());
		pfItem.setModelNumber(soItem.getModelNumber());
		pfItem.setMpn(soItem.getMpn());
		pfItem.setPartFrom(soItem.getPartFrom());
		pfItem.setPartNumber(soItem.getPartNumber());
		pfItem.setPartType(soItem.getPartType());
		pfItem.setCustomerId("");
		pfItem.setPfInvoiceItemNumber(itemNumber);
		pfItem.setQuantity(soItem.getQuantityOrdered());
		pfItem.setRefDoc1(soItem.getReferenceDoc1());
		pfItem.setRefDoc2(soItem.getReferenceDoc2());
		pfItem.setRevision(soItem.getRevision());
		pfItem.setShipVia(soItem.getShipVia());
		pfItem.setStatus(soItem.getStatus());
		pfItem.setUnit(soItem.getUnit());
		pfItem.setTaxRate(soItem.getTaxRate());
		pfItem = dao.countAccount(pfItem);
		return pfItem;
	}
}

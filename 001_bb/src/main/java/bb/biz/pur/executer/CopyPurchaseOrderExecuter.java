/*
 * Builds a new NOT APPROVED purchase order for a chosen vendor from an existing order. The
 * constructor appends vendor checks, obtains a new number, and loads the source order. It fills
 * the header from today's date, the user's true name, vendor defaults, and the source's ship-to,
 * bill-to, unit and debit account. It then reuses the source items with their quantities reset and
 * gathers part boilerplates for the new order. execute only inserts the prepared order and returns
 * its number.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.UserDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.NewPurchaseOrderNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common.PO2POAgent;
import bb.common.PartBoilerplateListResult;
import bb.common.PurchaseOrderItemManufacturerVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyPurchaseOrderExecuter extends Executer {

	private static Logger logger = Logger.getLogger(CopyPurchaseOrderExecuter.class);
	
	private PurchaseOrderDao dao = null;
	private PurchaseOrderVO po = new PurchaseOrderVO();

	public CopyPurchaseOrderExecuter(PO2POAgent agent, BB2Account account)
				throws BizException {
		super(account);
		Date today = new Date(System.currentTimeMillis());
		dao = new PurchaseOrderDao(getAccount());
		
		//检查参数
		append (new NotNullChecker("AGENT",
								agent)).append(
				new NotNullChecker("SALES_ORDER_NUMBER", agent.getPoNumber()))
				.append(
				new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
				.append(
					new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
				.append(
						new AddressIdDeletedChecker("VENDOR_ID",agent.getVendorId()))

        .append(
                new  VendorLockedChecker("VENDOR_ID", agent.getVendorId())
		).append(
				new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId()))				
				.append(
						new ToUpcaseTextFilter(agent, "VENDOR_ID","setVendorId", agent.getVendorId())							
		
		);	
	
		
		//取得下个单号
		if (agent.getPoNumber().substring(0,2).equals("MP")) {
			try {
				po.setPurchaseOrderNumber(dao.getNextPurchaseOrderNumber(true));
			} catch (DBAccessException e) {				
				throw new BizException(e);
			}			
		} else {
			append(
					new NewPurchaseOrderNumberFilter(po,"PURCHASE_ORDER_NUMBER", "setPurchaseOrderNumber", po.getPurchaseOrderNumber())
					);
		}
		
		try {
			PurchaseOrderVO orderVO = dao.getPurchaseOrderByPoNumber(agent.getPoNumber());
			if (orderVO == null)
				throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, agent.getPoNumber());
			
			//把用户名换成真名
			String trueName = new UserDao(getAccount()).findTrueName(getUserName());
			// Without a true name for the user, the copy aborts, because buyer, requester and last
			// change user all need it.
			if (trueName == null) {
			    throw new BizException("BIZBOX_USER_TRUENAME", BIZReason.GET_USER_TRUENAME_WRONG);
			} 
			 
			//新订单处理
			po.setVendorId(agent.getVendorId());
			po.setAdate(today);
			po.setBuyer(trueName);
			po.setChangeOrder("00");
			po.setPoDate(today);
			po.setRequester(trueName);
			po.setStatus("NOT APPROVED");
			
			//根据供应商设置参数
			po = dao.setVendorInfo(po, agent.getVendorId());
			
			po.setShipToId(orderVO.getShipToId());
			po.setBillToId(orderVO.getBillToId());
			po.setCompanyUnitId(orderVO.getCompanyUnitId());
			po.setDebitAccount(orderVO.getDebitAccount());
			po.setLastChangeUser(trueName);
			
			//新订单明细拷贝
			Set poItems = new HashSet();
			Iterator it = orderVO.getPurchaseOrderItem().iterator();
			Set<OrderBoilerplateVO> poBps = new HashSet<OrderBoilerplateVO>();
			while (it.hasNext()) {
				// The source order's item objects are changed in place and reused rather than
				// copied. Dates and delay days come from the agent; shipped, sit and received are
				// set to zero; actual is cleared; and status becomes NOT APPROVED.
				PurchaseOrderItemVO poItem = (PurchaseOrderItemVO)it.next();
				
				poItem.setArriveDate(agent.getArriveDate());
				poItem.setOriginal(agent.getOriginalDate());
				poItem.setDateRequired(agent.getShipDate());
				poItem.setDelayDays(agent.getDelayDays());
				poItem.setQuantityShipped(BigDecimal.ZERO);
				poItem.setSitQty(BigDecimal.ZERO);
				poItem.setActual(null);
				poItem.setStatus("NOT APPROVED");
				poItem.setQuantityReceived(BigDecimal.ZERO);
				
				
				// Each item and its manufacturer rows are rekeyed to the new order number so they
				// insert under it.
				poItem.getPk().setPurchaseOrderNumber(po.getPurchaseOrderNumber());	
				if (poItem.getPurchaseOrderItemManufacturer() != null && !poItem.getPurchaseOrderItemManufacturer().isEmpty()) {
					HashSet<PurchaseOrderItemManufacturerVO> poMs = new HashSet<PurchaseOrderItemManufacturerVO>();
					for (PurchaseOrderItemManufacturerVO poM : (Set<PurchaseOrderItemManufacturerVO>) poItem.getPurchaseOrderItemManufacturer()) {
						poM.getPk().setPurchaseOrderNumber(po.getPurchaseOrderNumber());
						poMs.add(poM);
					}
					poItem.setPurchaseOrderItemManufacturer(poMs);
				}
				poItems.add(poItem);
				
				//新订单明细的参考单置空
				Set refdoc = new HashSet();
				poItem.setRefDocOnes(refdoc);
				poItem.setRefDocTwoes(refdoc);
				
				//采购单明细附加bp
		        Map<String, Object> parameters = new HashMap<String, Object>();
		        parameters.put("partNumber",poItem.getPartNumber());
		        parameters.put("partType",poItem.getPartType());

		        // Boilerplates are looked up by the item's part number and type, with
		        // Integer.MIN_VALUE and Integer.MAX_VALUE passed as the range bounds.
		        parameters.put ("allowLikeMode", false);
		        Collection<PartBoilerplateListResult> partBPs
		        			= new PurchaseOrderDao(getAccount()).findPartBPListResultByPart(parameters, Integer.MIN_VALUE,
			                Integer.MAX_VALUE);
		        for (PartBoilerplateListResult partBP : partBPs) {
		        	// poBps collects boilerplates across all items, and any bp id that
		        	// CommonUtil.isBpIdViable rejects against that collection is skipped.
		        	if (!CommonUtil.isBpIdViable(poBps,partBP.getBpId()))
		        		continue;
		        	//产生订单的bp
			        OrderBoilerplateVO orderBP = new OrderBoilerplateVO();
			        orderBP.setBpId(partBP.getBpId());
			        orderBP.setBplate(partBP.getPoBoilerplate());
			        
			        OrderBoilerplatePK pk = new OrderBoilerplatePK();
			        pk.setOrderNumber(po.getPurchaseOrderNumber());
			        // The item id is taken from getMaxItemIdofPoBps over the boilerplates gathered
			        // so far, before this one is added, and is cast to byte.
			        pk.setIi((byte)CommonUtil.getMaxItemIdofPoBps(poBps));
			        orderBP.setPk(pk);
			        poBps.add(orderBP);
		        }
					

			}
			
			po.setBoilerplates(poBps);
			po.setPurchaseOrderItem(poItems);
		} catch (DBAccessException e) {			
			throw new BizException(e);
		}
		
		
		
		

	}

    @Override
    public Object execute() throws BizException {
        try {
            // A null order makes execute return null without touching the database.
            if (po  == null )
                return null;

            dao.addPurchaseOrder(po);
            return po.getPurchaseOrderNumber();
        } catch ( DBAccessException ex ) {
            throw new BizException(ex);
        }
    }

}

/*
 * Approves a purchase order that is still in status NOT APPROVED. Each constructor runs the checks
 * before any write: one checks a submitted order against its stored copy, the other loads the
 * order by number. Both reject the approval if the approver has no approval record, is the buyer
 * when approving one's own orders is not allowed, or has a limit below the order total once each
 * amount is converted by its exchange rate. execute() then opens the order and each unapproved
 * item, records inventory for the item's part and reconciles the item's reference documents with
 * work order part detail rows and on-demand part quantities. It saves the order and returns a
 * fresh copy read back from the database.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMPurchaseOrderExistChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Construction does all validation and throws BizException at once for status, approver,
 * self-approval and limit failures; the other checks are appended to the executer chain.
 */
public class ApproveMPurchaseOrderExecuter extends Executer {

	private static Logger logger = Logger
	.getLogger(ApproveMPurchaseOrderExecuter.class);	
   
    /**
     * The order being approved: the caller's object in the first constructor, the stored copy in
     * the second; execute() changes its status fields in place before saving it.
     */
    private PurchaseOrderVO purchaseOrder = null;
    private PurchaseOrderDao dao = null;
    /**
     * Highest issue item number on the work order item targeted by the current reference;
     * setWOPartDetail reloads it for each reference to a W order and adds one for each new issue
     * row it creates.
     */
    private Short maxWoisKey = null;
    /**
     * Checks the caller's copy of the order, and its reference documents, against the stored copy
     * before approval.
     */
    public ApproveMPurchaseOrderExecuter(PurchaseOrderVO purVO, BB2Account account)
            throws bb.common.BizException {
        super(account);
        dao = new PurchaseOrderDao(getAccount());
        // These checkers are only queued on the executer, while the status, approver and limit
        // checks below throw during construction.
        append(new NotNullChecker("PURCHASE_ORDER", purVO)).append(
                new IsMPurchaseOrderExistChecker("PURCHASE_ORDER", purVO
                        .getPurchaseOrderNumber())).append(
                new NotEmptyStringChecker("USER_NAME", getUserName()));
        purchaseOrder = purVO;
        // Status is compared ignoring case; both the submitted copy here and the stored record
        // below must still read NOT APPROVED.
        if (!purchaseOrder.getStatus().equalsIgnoreCase("NOT APPROVED")) {
            throw new BizException("PURCHASE_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
        }
        // The filter is given the setter name setLastChangeUser and the account's user name;
        // execute() later copies getLastChangeUser() into approvedBy.
        append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME",
                "setLastChangeUser", getUserName()));
        try {
        	// The persisted record is loaded so its status can be checked too, so a submitted copy
        	// that still says NOT APPROVED cannot approve an order already approved in the
        	// database.
        	PurchaseOrder purPO = dao.getPurchaseOrderPoByPoNumber(purchaseOrder
        			.getPurchaseOrderNumber());
        	append(new NotNullChecker("PURCHASE_ORDER", purPO));
        	if (!purPO.getStatus().equalsIgnoreCase("NOT APPROVED")) {
        		throw new BizException("PURCHASE_ORDER",
        				BIZReason.NOT_OBJECT_TO_APPROVED);
        	}
        	PurchaseOrderVO storedOrder = dao.getPurchaseOrderByPoNumber(purchaseOrder
        			.getPurchaseOrderNumber());
        	if (storedOrder == null) {
        		throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        	}
        	// Approval rights come from the record for the account's employee id; with no record
        	// the approval fails and the id is passed into the exception.
        	PurchaseOrderApprovalVO approvalVo = dao
        			.getPurchaseOrderApprovalByEmployeeId(getEmployeeID());
        	if (approvalVo == null) {
        		throw new BizException("PURCHASE_ORDER",
        				BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, getEmployeeID());
        	} else {
        		// When own-order approval is "N", the approver's user name is compared with the
        		// buyer of both the stored and the submitted order, and a match on either one
        		// rejects the approval.
        		if (approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase(
        		"N")) {
        			if (approvalVo.getUserName().equalsIgnoreCase(
        					storedOrder.getBuyer())
        					|| approvalVo.getUserName().equalsIgnoreCase(
        					purchaseOrder.getBuyer())) {
        				throw new BizException("PURCHASE_ORDER",
        						BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
        			}
        		}
				// Convert approval limit and order total by their exchange rates before comparing.
				BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), getAccount());
				// With no known rate the divisor is 1, so the amount is compared unconverted.
				if(approveLimitExchange == null){
					approveLimitExchange = new BigDecimal(1);
				}
				// divide(divisor, BigDecimal.ROUND_HALF_UP) rounds half-up and keeps the dividend's scale. For example,
				// 1000.00 / 7.5 gives 133.33.
				BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
				// The order total is converted at the rate for the order's PO date, while the
				// approval limit uses today's rate.
				BigDecimal purchaseExchange = CommonUtil.getCurrencyExchangeRate(purchaseOrder.getPoDate(), purchaseOrder.getCurrency(), getAccount());
				if(purchaseExchange == null){
					purchaseExchange = new BigDecimal(1);
				}
				// For example, a grand total of 750.00 at a rate of 7.5 gives 100.00.
				BigDecimal purchaseTotal = purchaseOrder.getGrantTotal().divide(purchaseExchange, BigDecimal.ROUND_HALF_UP);
				BigDecimal storedExchange = CommonUtil.getCurrencyExchangeRate(storedOrder.getPoDate(), storedOrder.getCurrency(), getAccount());
				if(storedExchange == null){
					storedExchange = new BigDecimal(1);
				}
				BigDecimal storedTotal = storedOrder.getGrantTotal().divide(storedExchange, BigDecimal.ROUND_HALF_UP);
				// The limit must cover both the submitted and the stored total; an equal amount
				// passes, so a limit of 133.33 approves 133.33 but rejects 133.34.
				if(approvalLimit.compareTo(purchaseTotal)< 0 || approvalLimit.compareTo(storedTotal)< 0){
        			throw new BizException("PURCHASE_ORDER",
        					BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
        		}
        		// Each item's reference documents are normalised and checked here, so a bad link
        		// fails the approval before anything is written.
        		if(purVO != null && purVO.getPurchaseOrderItem() != null && purVO.getPurchaseOrderItem().size() > 0){
        			Set itemSet = purVO.getPurchaseOrderItem();
        			Iterator iter = itemSet.iterator();
        			while(iter.hasNext()){
        				PurchaseOrderItemVO item = (PurchaseOrderItemVO)iter.next();
        				if(item.getRefDocTwoes() != null && item.getRefDocTwoes().isEmpty() == false){
        					Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
        					while(it.hasNext()){
            					RefdocVO i = it.next();
            					// Only entries with a non-blank target order and target item
            					// number are processed; other entries are skipped without error.
            					if( i != null && i.getTorderNumber() != null && !"".equals(i.getTorderNumber().trim())
            							&& i.getTitemNumber() != null && !"".equals(i.getTitemNumber().trim())){
            						// The source side is forced to this item's own order and item
            						// number, and the targets are trimmed and upper-cased in
            						// place, so execute() later sees the same normalised values.
            						i.setForderNumber(item.getPk().getPurchaseOrderNumber());
            						i.setFitemNumber(item.getPk().getPurchaseOrderItemNumber());
            						
            						i.setTorderNumber(i.getTorderNumber().trim().toUpperCase());
            						i.setTitemNumber(i.getTitemNumber().trim().toUpperCase());
            						// A null or negative quantity becomes zero.
            						i.setQty(i.getQty() == null || i.getQty().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : i.getQty());
            						// Targets beginning with W, P, MP, or S but not SH must point
            						// to an existing order that is not closed; targets of any
            						// other type pass unchecked.
            						if(i.getTorderNumber().startsWith("W") || i.getTorderNumber().startsWith("P") || i.getTorderNumber().startsWith("MP")
            								|| (i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH"))){
            	        				
            								if(!CommonUtil.isRefDocLinkedToExistOrder(i, getSystem())){
            	    							// A missing target is reported by the target item
            	    							// number, but a closed one by this purchase order
            	    							// item number.
            	    							throw new BizException("item#" + i.getTitemNumber(), BIZReason.LINKED_ITEM_NOT_EXIST);
            	    						}
            	    						if(CommonUtil.isRefDocLinkedToClosedOrder(i, getSystem())){
            	    							throw new BizException("item#" + item.getPk().getPurchaseOrderItemNumber(), BIZReason.LINKED_ITEM_STATUS_IS_CLOSED);
            	    						}
            	    					
            						}
            							
            					}
            				}
        				}
        			}
        		}
        	}
        } catch (DBAccessException ex1) {
            // Any database failure while loading the order, the approval record or the rates
            // becomes an approval-lookup error.
            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
        }
    }

    /**
     * Approves an order given only by its number: it loads the stored order, compares the approver
     * only with that order's buyer and checks only its total, with no reference-document
     * validation.
     */
    public ApproveMPurchaseOrderExecuter(String purchaseOrderNumber,
            BB2Account account) throws bb.common.BizException {
        super(account);
        dao = new PurchaseOrderDao(getAccount());
        append(
                new IsMPurchaseOrderExistChecker("PURCHASE_ORDER",
                        purchaseOrderNumber)).append(
                new NotEmptyStringChecker("USER_NAME", getUserName()));
        try {
            purchaseOrder = dao
                    .getPurchaseOrderByPoNumber(purchaseOrderNumber);
            // A missing order and a failed load both end as GET_PURCHASE_ORDER_ERROR, the latter
            // through the outer catch.
            if (purchaseOrder == null) {
                throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
            }

            if (!purchaseOrder.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                throw new BizException("PURCHASE_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
            }
            append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME",
                    "setLastChangeUser", getUserName()));
            // Database errors in the approval checks map to the approval error in this inner
            // catch; BizExceptions thrown here pass through both catches unchanged.
            try {

                PurchaseOrderApprovalVO approvalVo = dao
                        .getPurchaseOrderApprovalByEmployeeId(getEmployeeID());
                if (approvalVo == null) {
                    throw new BizException("PURCHASE_ORDER",
                            BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST,
                            getEmployeeID());
                } else {
                    if (approvalVo.getCanApproveOwnPurchaseOrder()
                            .equalsIgnoreCase("N")) {
                        if (approvalVo.getUserName().equalsIgnoreCase(
                                purchaseOrder.getBuyer())) {
                            throw new BizException("PURCHASE_ORDER",
                                    BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
                        }
                    }
					// Convert approval limit and order total by their exchange rates before comparing.
					BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), getAccount());
					if(approveLimitExchange == null){
						approveLimitExchange = new BigDecimal(1);
					}
					BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
					BigDecimal purchaseExchange = CommonUtil.getCurrencyExchangeRate(purchaseOrder.getPoDate(), purchaseOrder.getCurrency(), getAccount());
					if(purchaseExchange == null){
						purchaseExchange = new BigDecimal(1);
					}
					BigDecimal purchaseTotal = purchaseOrder.getGrantTotal().divide(purchaseExchange, BigDecimal.ROUND_HALF_UP);
					// The limit is compared with the stored total only, after the same conversion
					// as above.
					if(approvalLimit.compareTo(purchaseTotal)< 0){
                        throw new BizException("PURCHASE_ORDER",
                                BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
                    }

                }
            } catch (DBAccessException ex1) {
                throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
            }
        } catch (DBAccessException ex) {

            throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
        }

    }

    /**
     * Does the writes; the checks made by the constructor are not repeated here.
     */
    @Override
    public Object execute() throws BizException {
    	// With no order there is nothing to approve and nothing is written.
    	if ( purchaseOrder == null ) {
    		return null;
    	}
    	
    	PurchaseOrderVO result = null;
    	WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(
    	getAccount());
    	// Header fields are set first; approvedBy takes the last change user that the name filter
    	// is given to set.
    	purchaseOrder.setStatus("OPEN");
    	purchaseOrder.setApprovedBy(purchaseOrder.getLastChangeUser());
    	purchaseOrder.setApprovedDate(new java.util.Date());
    	Iterator it = purchaseOrder.getPurchaseOrderItem().iterator();
    	try {
    		while (it.hasNext()) {
    			PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
    			// Only items still NOT APPROVED are opened and processed; items in other statuses
    			// are saved unchanged with the order.
    			if ( item.getStatus().equalsIgnoreCase("NOT APPROVED") ) {
    				logger
    				.info("## WHEN PURCHASE ORDER STATUS='NOT APPROVED', APPROVE PURCHASE ORDER ITEM");
    				item.setStatus("OPEN");
    				
    				// The part's raw inventory record is handled by a separate executer before the
    				// item is counted as on order.
    				BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
    				new AddRawPartInventoryExecuter(part, getAccount()).execute();
    				inventoryDao.addToolOnOder(item);
    				
    				//update reference doc for W
    				this.setWOPartDetail(item);
    			}
    		}
        	// The order is saved only after every item is processed, then read back so the caller
        	// gets the stored state; BizExceptions from the item steps propagate and skip the
        	// save.
        	dao.updatePurchaseOrder(purchaseOrder);
        	result = dao.getPurchaseOrderByPoNumber(purchaseOrder
        			.getPurchaseOrderNumber());
    	} catch (DBAccessException ex) {
    		throw new BizException(ex, "PURCHASE_ORDER",
        	BIZReason.SAVE_TO_DB_ERROR);
    	}
        return result;
    }
    
/**
 * Reconciles one item's submitted reference documents with those stored for it. Both sets are
 * keyed by source order, source item, target order and target item, and every key in their union
 * is handled as an add (new only), an update (both) or a delete (stored only). Links to W orders
 * also create, update or trim work order part detail rows and adjust the part's on-demand
 * quantity.
 */
private void setWOPartDetail(PurchaseOrderItemVO item) throws BizException  { 
		
	try{
			RefDocDao dao = new RefDocDao(getAccount());	
			WorkOrderDao woDao = new WorkOrderDao(getAccount());
			// An entry whose key equals an earlier one replaces it in the map, so only the last of
			// equal links is kept.
			HashMap<BB2RefdocPK, RefdocVO> newRef2Map = new HashMap<BB2RefdocPK, RefdocVO>();
	    	HashMap<BB2RefdocPK, Refdoc> oldRef2Map = new HashMap<BB2RefdocPK, Refdoc>();
	    	HashSet<BB2RefdocPK> pkset = new HashSet<BB2RefdocPK>();
	    	if(item.getRefDocTwoes() != null && item.getRefDocTwoes().isEmpty() == false){
	    		Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
				while(it.hasNext()){
					RefdocVO i = it.next();
					// The same normalisation as in the first constructor is repeated because the
					// number-based constructor does not do it.
					if( i != null && i.getTorderNumber() != null && !"".equals(i.getTorderNumber().trim())
							&& i.getTitemNumber() != null && !"".equals(i.getTitemNumber().trim())){
						i.setForderNumber(item.getPk().getPurchaseOrderNumber());
						i.setFitemNumber(item.getPk().getPurchaseOrderItemNumber());
						
						i.setTorderNumber(i.getTorderNumber().trim().toUpperCase());
						i.setTitemNumber(i.getTitemNumber().trim().toUpperCase());
						i.setQty(i.getQty() == null || i.getQty().compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : i.getQty());
						
						
						if(i.getTorderNumber().startsWith("W") || i.getTorderNumber().startsWith("P") || i.getTorderNumber().startsWith("MP")
								|| (i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH"))){
							
							// A new link of a checked type whose target order no longer exists is
							// dropped here without error.
							if (CommonUtil.isRefDocLinkedToExistOrder(i,
									getSystem())) {
								newRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(),
				    					i.getTorderNumber(), i.getTitemNumber()), i);
							}
						} else {
							//Other order types are kept without checking the linked order
							newRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(),
			    					i.getTorderNumber(), i.getTitemNumber()), i);
						}
					}
				}
	    	}
	    	pkset.addAll(newRef2Map.keySet());
	    	
	    	// Stored links of a checked type whose target order no longer exists are deleted at
	    	// once and left out of the map, so the loop below does not treat them as deletions.
	    	List<Refdoc> oldRef2 = dao.getRefDocTwos(item.getPk().getPurchaseOrderNumber(), item.getPk().getPurchaseOrderItemNumber());
	    	for(Refdoc i : oldRef2){
	    		if(i.getTorderNumber().startsWith("W") || i.getTorderNumber().startsWith("P") || i.getTorderNumber().startsWith("MP")
	    				|| (i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH"))){
	    			
	    			if (CommonUtil.isRefDocLinkedToExistOrder(i,
							getSystem())) {
	    				oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(),
						   					i.getTorderNumber(), i.getTitemNumber()), i);
					} else {
						//Delete links whose linked order does not exist
						dao.deleteRefdocPo(i);
					}
	    		} else {
	    			//Other order types are kept without checking the linked order
					oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(),
	    					i.getTorderNumber(), i.getTitemNumber()), i);
	    		}
	    	}
	    	pkset.addAll(oldRef2Map.keySet());
	    	// Each key is one link; the loop looks it up in both maps to decide which case
	    	// applies.
	    	Iterator<BB2RefdocPK> it = pkset.iterator();
	    	while(it.hasNext()){
	    		BB2RefdocPK rpk = it.next();
	    		RefdocVO ref2Vo = newRef2Map.get(rpk);
	    		Refdoc oldRefDocPo = oldRef2Map.get(rpk);
	    		
	    		// part is the item's current part; oldPart is read from the stored item, which
	    		// this run has not saved yet, so it is the part as stored before this approval.
	    		BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
	    		// A part number of NA, ignoring case and spaces, marks an item whose work order
	    		// row carries its own quantity, cost and description and does not touch on-demand
	    		// quantity.
	    		boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
	    		BB2Part oldPart = new PurchaseOrderDao(getAccount()).getPoItemPart(item.getPk());
	    		
	    		// For a W target the current highest issue number is loaded, treating none as 0;
	    		// for example, with a maximum of 4 the next new row gets item number 5.
	    		if(ref2Vo != null){
	    			if(ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")){
	    				WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
	    				this.maxWoisKey = woDao.getWorkOrderItemIssueMaxItemNumber(woItemPk);
	        			if (maxWoisKey == null) {
	        				maxWoisKey = (short) 0;
	        			}
	    			}
	    		}
	    		if(oldRefDocPo == null && ref2Vo == null){
	    			System.out.println("NULL CHECK: ALL NULL");
	    			continue;
	    		} else if(oldRefDocPo == null && ref2Vo != null){
	    			System.out.println("add:" + ref2Vo.getTorderNumber() + "." + ref2Vo.getTitemNumber());
	    			//add
	    			if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED")){
	    				dao.addRefdoc(ref2Vo);	    			
	    			} else {
	    				//work order part detail
	    				if(ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")){
	    					System.out.println("check point 2");
	        				WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
	            			// An existing row is found by part, work order item and the reference
	            			// text "sourceOrder.sourceItem".
	            			boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
	            			if(alreadyInPartDetail){
		        				System.out.println("check point 3");
		        				System.out.println("add new:no change: already in partDetail");
		        				WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
		        				po.setReferenceDoc1(ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
		        				// An NA row takes the link quantity if positive, otherwise ordered
		        				// minus received (10 ordered, 3 received gives 7). linkOrRef 0
		        				// marks a row this link owns; 1 marks a row that already existed,
		        				// so removing the link only clears its reference.
		        				if(isNa){
		        					System.out.println("check point 4");
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantityOrdered().subtract(item.getQuantityReceived()));
		        					po.setCost(item.getCostPerUnit());
		        					po.setDescription(item.getDescription());
		        					ref2Vo.setLinkOrRef((short)0);
		        				} else {
		        					System.out.println("check point 4.5");
		        					ref2Vo.setLinkOrRef((short)1);
		        				}
		        				woDao.updateWorkOrderItemIssue(po);        				
		        			} else {
		        				System.out.println("check point 5");
		        				System.out.println("check point 6");
		        				System.out.println("no change: is NA");
		        				// When the work order item is not OPEN, continue also skips saving
		        				// the link at the end of this branch, so the link is not stored.
		        				boolean isOpen = this.isWorkOrderOpen(new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber()));
		        				if(!isOpen){
		        					//If the work order is not open, don't link part purchase order.
		        					continue;
		        				}
		        				//work order part detail
		        				WorkOrderItemIssue po = new WorkOrderItemIssue();
		        				WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
		        				pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
		        				pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
		        				// The counter grows for each new row in this run, so two new rows
		        				// on the same work order item get 5 then 6.
		        				maxWoisKey = new Short((short) (maxWoisKey + 1));
		        				pk.setItemNumber(maxWoisKey);
		        				po.setPk(pk);
		        				po.setPartNumber(item.getPartNumber());
		        				po.setPartType(item.getPartType());
		        				po.setPartFrom(item.getPartFrom());
		        				po.setDescription(item.getDescription());
		        				if(isNa){
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantityOrdered().subtract(item.getQuantityReceived()));
		        				} else {
		        					// A non-NA row takes the link quantity, zero included, and
		        					// zero when there is none.
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0 ? ref2Vo.getQty() : BigDecimal.ZERO);
		        				}
		        				// Nothing is issued yet, so the open quantity is the whole
		        				// quantity.
		        				po.setIssueQuantity(BigDecimal.ZERO);
		        				po.setCost(item.getCostPerUnit());
		        				po.setReferenceDoc1(ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
		        				woDao.addWorkOrderItemIssuePo(po);	 
		        				
		        				// Non-NA parts add their open quantity to the part's on-demand quantity
		        				if(!isNa){
		        					// For example, a quantity of 5 with 0 issued adds 5 to the
		        					// part's on-demand quantity.
		        					CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),part.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), getSystem());
		        				}
		        				ref2Vo.setLinkOrRef((short)0);
		        			}
	    				}
	        			// The link is stored for every target type here, and for W targets with
	        			// the linkOrRef flag just set.
	        			dao.addRefdoc(ref2Vo);
	        			
	    			}
	    		} else if(oldRefDocPo != null && ref2Vo != null){
	    			System.out.println("new: update:" + ref2Vo.getTorderNumber() + "." + ref2Vo.getTitemNumber());
	    			System.out.println("old: update:" + oldRefDocPo.getTorderNumber() + "." + oldRefDocPo.getTitemNumber());
	    			//update	    
	    			System.out.println("check point 8");
	    			if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED")){
	    				// For NOT APPROVED or CLOSED items the stored link only takes the new
	    				// values, with no work order changes.
	    				PVFactory.getInstance().copyVOToPO(ref2Vo,oldRefDocPo);
	    				dao.updateRefdoc(oldRefDocPo);
	    			} else {
	    				//delete old
	    				System.out.println("check point 15");
	    				// The old link's effect is undone first, using the stored part, so a
	    				// changed part number still finds the row the link made.
	    				if(oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W")){
	    					System.out.println("check point 16");
	        				WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(), oldRefDocPo.getTitemNumber());
	            			boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(oldPart, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
	            			if(alreadyInPartDetail){
	            				System.out.println("check point 17");
	            				WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
	            				// NA rows are deleted if nothing was issued, otherwise cut down to
	            				// the issued quantity.
	            				if(po.getPartNumber().trim().equalsIgnoreCase("NA")){
	            					if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0){
	            						System.out.println("check point 17.5");
	            						woDao.deleteWorkOrderItemIssue(po.getPk());
	            					} else {
	            						po.setQuantity(po.getIssueQuantity());
	            						woDao.updateWorkOrderItemIssue(po);
	            					}	            					
	            				} else {
	            					// When the row existed before the link, only its reference is
	            					// cleared and its quantities are left alone.
	            					if(oldRefDocPo.getLinkOrRef() == (short)1){
	            						po.setReferenceDoc1("");
	            						woDao.updateWorkOrderItemIssue(po);	            						
	            					} else {
	            						// A row the link created gives back its open quantity:
	            						// with 8 ordered and 3 issued, on-demand drops by 5 and
	            						// the row keeps quantity 3; with nothing issued the whole
	            						// row is removed.
	            						if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0){	   
	            							CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(), getSystem());
	            							woDao.deleteWorkOrderItemIssue(po.getPk());	            							
	        	        				} else {
	        	        					po.setReferenceDoc1("");
	        	        					CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), getSystem());
	        	        					po.setQuantity(po.getIssueQuantity());
	        	        					woDao.updateWorkOrderItemIssue(po);
	        	        				}
	            					}
	            				}	            				
	            			}
	    				}
	        			//add new
	        			if(ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")){
	        				System.out.println("check point 18");
	        				WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
	            			boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
	            			if(alreadyInPartDetail){
		        				System.out.println("check point 19");
		        				WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
		        				po.setReferenceDoc1(ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
		        				if(isNa){
		        					System.out.println("check point 20");
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantityOrdered().subtract(item.getQuantityReceived()));
		        					po.setCost(item.getCostPerUnit());
		        					po.setDescription(item.getDescription());
		        				} else {
		        					ref2Vo.setLinkOrRef((short)1);
		        				}
		        				woDao.updateWorkOrderItemIssue(po);			        				
		        			} else {
		        				System.out.println("check point 21");
		        				System.out.println("check point 22");
		        				//work order part detail
		        				WorkOrderItemIssue po = new WorkOrderItemIssue();
		        				WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
		        				pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
		        				pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
		        				maxWoisKey = new Short((short) (maxWoisKey + 1));
		        				pk.setItemNumber(maxWoisKey);
		        				po.setPk(pk);
		        				po.setPartNumber(item.getPartNumber());
		        				po.setPartType(item.getPartType());
		        				po.setPartFrom(item.getPartFrom());
		        				po.setDescription(item.getDescription());
		        				if(isNa){
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantityOrdered().subtract(item.getQuantityReceived()));
		        				} else {
		        					po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0 ? ref2Vo.getQty() : BigDecimal.ZERO);
		        				}
		        				po.setIssueQuantity(BigDecimal.ZERO);
		        				po.setCost(item.getCostPerUnit());
		        				po.setReferenceDoc1(ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
		        				ref2Vo.setLinkOrRef((short)0);
		        				woDao.addWorkOrderItemIssuePo(po);	
		        				// Non-NA parts add their open quantity to the part's on-demand quantity
		        				if(!isNa){
		        					CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),part.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), getSystem());
		        				}
		        			}
	        			}
	    				// The stored link takes the new values last, so the linkOrRef flag set
	    				// above is saved with it.
	    				PVFactory.getInstance().copyVOToPO(ref2Vo,oldRefDocPo);
	    				dao.updateRefdoc(oldRefDocPo);
	    			}
	    		} else if(oldRefDocPo != null && ref2Vo == null){
	    			//delete
	    			if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")){
	    				dao.deleteRefdocPo(oldRefDocPo);
	    			} else {
	    				System.out.println("check point 23");
	    				if(oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W")){		
	    					System.out.println("check point 24");
	        				WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(), oldRefDocPo.getTitemNumber());
	            			// Unlike the update case, the row is looked up by the item's current
	            			// part.
	            			boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
	            			if(alreadyInPartDetail){
	            				System.out.println("check point 25");
	            				WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
	            				if(po.getPartNumber().trim().equals("NA")){
	            					if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0){ 	
	            						System.out.println("check point 26");
	            						woDao.deleteWorkOrderItemIssue(po.getPk());
	            					} else {
	            						po.setQuantity(po.getIssueQuantity());
	            						woDao.updateWorkOrderItemIssue(po);
	            					}
	            				} else {
	            					if(oldRefDocPo.getLinkOrRef() == (short)1){
	            						po.setReferenceDoc1("");
	            						woDao.updateWorkOrderItemIssue(po);
	            					} else {
	            						if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0){
	            							CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(), getSystem());
	            							woDao.deleteWorkOrderItemIssue(po.getPk());
	            						} else {
	            							po.setReferenceDoc1("");
	            							CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), getSystem());
	            							po.setQuantity(po.getIssueQuantity());
	            							woDao.updateWorkOrderItemIssue(po);
	            						}
	            					}     							
	            				}
	            			}
	    				}
	    				// The link is deleted only after its work order row has been adjusted.
	    				dao.deleteRefdocPo(oldRefDocPo);
	    			}
	    		}
	    	}    	
		} catch(DBAccessException ex) {
			// Any database failure during reconciliation is reported as a reference-document
			// error.
			throw BizException.getBizException(ex, "REFERENCE_DOC",
					BIZReason.CLEAR_REFERENCE_DOC_ERROR);
		}
	}
	
	/**
	 * Returns true only when the work order item exists and its trimmed status equals OPEN,
	 * ignoring case; database errors become a BizException.
	 */
	private boolean isWorkOrderOpen(WorkOrderItemPK woItemPk) throws BizException {
		try{
			boolean result = false;
			WorkOrderDao woDao = new WorkOrderDao(getAccount());
			WorkOrderItem item = woDao.getWorkOrderItemPoById(woItemPk);
			if(item == null) {
				return false;
			}
			if(item.getStatus().trim().equalsIgnoreCase("OPEN")){
				result = true;
			} 
			return result;
		} catch(DBAccessException ex) {
			throw new  BizException("REFERENCE_DOC",
			BIZReason.CLEAR_REFERENCE_DOC_ERROR);
		}		
	}    
}

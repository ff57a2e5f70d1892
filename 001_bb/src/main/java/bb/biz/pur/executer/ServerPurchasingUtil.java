/*
 * Keeps one helper per account system and, when a purchase reference document tied to a work order
 * is removed, undoes the part-detail issue line that the document created on that work order item.
 * getInstance caches by system, so the first account passed for a system is the one later calls
 * for that system use. The removal method finds the matching issue line through WorkOrderDao. It
 * then deletes the line, trims it to the issued quantity, or only clears its reference. For a real
 * part whose line shrinks or is deleted, it also lowers the part's on-demand quantity through
 * CommonUtil.
 */
package bb.biz.pur.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Hashtable;

public class ServerPurchasingUtil{

	 private BB2Account account = null;
	 /**
	  * Keyed by account.getSystem() and static, so every caller in the JVM shares it.
	  */
	 private static Hashtable<String, ServerPurchasingUtil> instances = new Hashtable<String, ServerPurchasingUtil>();
	 private ServerPurchasingUtil(BB2Account account) 
	 {
		 this.account = account;
	 }
	 public static ServerPurchasingUtil getInstance(BB2Account account)
	 {
			if (account == null) {
				return null;
			}
			// An instance is created only when none exists for this system, so an existing entry
			// is returned even when a different account object is passed.
			if (ServerPurchasingUtil.instances.get(account.getSystem()) == null){
				ServerPurchasingUtil instance = new ServerPurchasingUtil(account);
				ServerPurchasingUtil.instances.put(account.getSystem(), instance);
			}		
			return ServerPurchasingUtil.instances.get(account.getSystem());
	 }
	 private BB2Account getAccount()
	 {
		 return this.account;
	 }
	 public void removeWOPartDetailFromPurchaseRefdoc(Refdoc oldRefDocPo, BB2Part oldPart) throws DBAccessException{	
		 // Only targets whose order number starts with W after trimming and upper-casing are
		 // handled; for any other document the method does nothing.
		 if(!oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W"))
			 return;
		 WorkOrderDao woDao = new WorkOrderDao(getAccount());
		 WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(), oldRefDocPo.getTitemNumber());
		 WorkOrderItemIssue po=null;
		 // The source key joins order number and item number with a dot, e.g. order P100 item 2
		 // gives "P100.2"; the same key is used to fetch the line below.
		 boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(oldPart, woItemPk, (oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber()));
		 if(alreadyInPartDetail){
			 po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk, (oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber()));		
			 // Lines with part number NA carry no on-demand quantity: with nothing issued the line
			 // is deleted, otherwise its quantity drops to the issued quantity.
			 if(po.getPartNumber().trim().equalsIgnoreCase("NA"))
			 {
				if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0)
				   woDao.deleteWorkOrderItemIssue(po.getPk());
				else{
				  po.setQuantity(po.getIssueQuantity());
				  woDao.updateWorkOrderItemIssue(po);
				}
			 }else if(oldRefDocPo.getLinkOrRef()==1)
			 {
				 // A link-type document (getLinkOrRef() is 1) only loses its reference; the
				 // quantities stay as they are.
				 po.setReferenceDoc1("");
				 woDao.updateWorkOrderItemIssue(po);
			 }else{
				 // For a real part, only the unissued quantity is released from on-demand. With
				 // nothing issued the full quantity is subtracted and the line deleted; with
				 // quantity 10 and 4 issued, 6 is subtracted and the line keeps quantity 4.
				 if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0){
					 CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity() , getAccount().getSystem());
				   	   woDao.deleteWorkOrderItemIssue(po.getPk());
				 }else{
					 po.setReferenceDoc1("");
					 // The subtraction must read getQuantity() before the next line overwrites it
					 // with the issued quantity.
					 CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()) , getAccount().getSystem());
					 po.setQuantity(po.getIssueQuantity());
					 woDao.updateWorkOrderItemIssue(po);
				 }
			 }
		 }
	 }

}

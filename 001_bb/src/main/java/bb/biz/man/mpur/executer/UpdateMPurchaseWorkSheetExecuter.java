/*
 * Validates and normalizes a purchase work sheet and all of its items, then saves it. The
 * constructor registers checkers and filters for the sheet and for each item. It also does some
 * checks directly and throws at once: the manufacturer-id format, key consistency and duplicate
 * item numbers. Item keys are completed from the sheet key, and each item is stamped with a change
 * date. execute deletes the sheet's stored items, updates the sheet and returns it re-read by its
 * key.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseWorkSheetDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMPurchaseWorkSheetExist;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseWorkSheetItemPK;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateMPurchaseWorkSheetExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(UpdateMPurchaseWorkSheetExecuter.class);
    private PurchaseWorkSheetVO pwsVO = null;
    private PurchaseWorkSheetDao dao = null;
    
    public UpdateMPurchaseWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account) 
    		throws BizException {
       super(account);

       append(new NotNullChecker("PURCHASE_WORK_SHEET", vo))
       .append(new NotNullChecker("PURCHASE_WORK_SHEET_IDENTIFIER", vo.getPk()))
       .append(new IsMPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", vo.getPk()));
       
       // The sheet key is the reference every item key is filled from and compared against below.
       PurchaseWorkSheetPK pk = vo.getPk();
   
       // Holds the item numbers seen so far in this VO, so a repeated item number is rejected.
       HashSet set = new HashSet();
       
        for(Iterator it = vo.getPurchaseWorkSheetItem().iterator(); it.hasNext(); ) {
            PurchaseWorkSheetItemVO item = (PurchaseWorkSheetItemVO)it.next();
        	
             // Order matters in this chain: the part number is upper-cased before its legality
             // check. The part type is filtered for null or empty, then upper-cased, and only then
             // checked for existence.
             append(new NotNullChecker("PURCHASE_WORK_SHEET_ITEM", item))
             .append(new NotNullChecker("PURCHASE_WORK_SHEET_ITEM_IDENTIFIER", item.getPk()))
             .append(new ToUpcaseTextFilter(item, "PART_NUMBER", 
             		"setPartNumber", item.getPartNumber()))
             .append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
             .append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
             .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
             .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()));
             
             // Items with part number "NA", in any letter case, skip both tool checks.
             if(!item.getPartNumber().equalsIgnoreCase("NA")){
	             append(new ToolExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
	        	 	.append(new ToolInactiveChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
             }
             
             // A written-in vendor id is only upper-cased and checked when it is non-empty.
             if(!item.getVendIdWritein().equalsIgnoreCase(""))
             {
             		append(new ToUpcaseTextFilter(item, "INPUT_VENDOR_ID", 
				    		"setVendIdWritein", item.getVendIdWritein()))
             		.append(new AddressIdIsVendorChecker("INPUT_VENDOR_ID", item.getVendIdWritein()));
             }
             
             // A written-in RFQ id is likewise checked only when non-empty, against existing
             // address ids.
             if(!item.getRfqIdWritein().equalsIgnoreCase(""))
             {
             		append(new ToUpcaseTextFilter(item, "INPUT_RFQ_ID", 
				    		"setRfqIdWritein", item.getRfqIdWritein()))
             		.append(new AddressIdExistChecker("INPUT_RFQ_ID", item.getRfqIdWritein()));
             }
            
             if(!item.getMfgIds().equalsIgnoreCase("")){
            	 // Only digits and commas are allowed: "12,34" passes, while "12;34" or "a1"
            	 // throws straight away, without going through the checker chain.
            	 if(!item.getMfgIds().matches("[0-9,]*")){
            		 logger.info("## Manufactuers group checker " + item.getMfgIds() +" not right format, should be ii1,ii2,...,iin" );
            		 throw new BizException("PURCHASE_WORK_SHEET_ITEM", BIZReason.NOT_RIGHT_MANUFACTURERS_GROUP_FORMAT);
            	 }
             }
            
	         // Empty employee id and cart type are filled from the sheet key, and the work sheet
	         // number is always overwritten. For example, sheet employee "E1" with item employee
	         // "" gives "E1". Item employee "e1" passes, because the comparison ignores case,
	         // while "E2" throws NOT_RIGHT_PURCHASE_WORK_SHEET_ITEM.
	         PurchaseWorkSheetItemPK itemPk = item.getPk();
	         if(itemPk.getEmployeeId().equalsIgnoreCase("")){
	             itemPk.setEmployeeId(pk.getEmployeeId());
	         }
	         if(itemPk.getCartType().equalsIgnoreCase("")){
	             itemPk.setCartType(pk.getCartType());
	         }
	         itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
	      
	         if(!itemPk.getEmployeeId().equalsIgnoreCase(pk.getEmployeeId()) ||
	        		!itemPk.getCartType().equalsIgnoreCase(pk.getCartType())){
	             throw new BizException("PURCHASE_WORK_SHEET_ITEM",  BIZReason.NOT_RIGHT_PURCHASE_WORK_SHEET_ITEM);
	         }
	         
	         /**
	           * 检测是否有重复的行项目号 
	           */
	          if(set.contains(itemPk.getItemNumber()))
	              throw new BizException("PURCHASE_WORK_SHEET_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
	          
	          set.add(itemPk.getItemNumber());
	          
	                    
	          // The user name checks are appended once per item. The filter sets each item's
	          // last-change user from the current user name.
	          append(new NotEmptyStringChecker("USER_NAME", getUserName()))
	          .append(new UserNameToTrueNameFilter(item, "USER_NAME", "setLastChangeUser", getUserName()));
	
	          // The change date is taken when the executer is constructed, not when execute runs.
	          item.setLastChangeDate(new Date());
        }
        pwsVO = vo;
    }
    
	public Object execute() throws BizException {
	        PurchaseWorkSheetVO result = null;
	
	        dao = new PurchaseWorkSheetDao(this.getAccount());
	        
	        try {
	            // Stored items for the sheet key are removed before the sheet is updated from the
	            // VO.
	            dao.deletePurchaseWorkSheetItems(pwsVO.getPk());

		        dao.updatePurchaseWorkSheet(pwsVO);
		        // The result is the sheet as re-read by its key after the update.
		        result = dao.getPurchaseWorkSheetByPk(pwsVO.getPk());
	        }
	        catch(DBAccessException ex) {
	            // Any database failure in the delete, the update or the read-back is reported as
	            // SAVE_TO_DB_ERROR.
	            throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
	        }
	        
	        return result;
	    }
}

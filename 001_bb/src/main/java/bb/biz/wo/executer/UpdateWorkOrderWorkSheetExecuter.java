/*
 * Validates and prepares an update of a work order work sheet and its items, then replaces the
 * stored items and updates the sheet. The constructor queues checkers and filters for the sheet
 * key, the optional debit account and company unit, and for every item's part, part source and
 * write-in vendor. While looping over the items, it copies the header key fields into each item
 * key, rejects duplicate item numbers at once, and stamps defaults and change data. `execute()`
 * then deletes the old items, updates the sheet and returns the freshly read sheet.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderWorkSheetDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.wo.checker.WorkOrderWorkSheetExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderWorkSheetItemPK;
import bb.common.WorkOrderWorkSheetItemVO;
import bb.common.WorkOrderWorkSheetPK;
import bb.common.WorkOrderWorkSheetVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateWorkOrderWorkSheetExecuter extends bb.biz.Executer {
   private static Logger logger = Logger.getLogger(UpdateWorkOrderWorkSheetExecuter.class);
   
   /**
    * The prepared sheet, set only at the end of a constructor that did not throw; `execute()` uses
    * it.
    */
   private WorkOrderWorkSheetVO pwsVO = null;
   private WorkOrderWorkSheetDao dao = null;
   
   public UpdateWorkOrderWorkSheetExecuter(WorkOrderWorkSheetVO vo, BB2Account account) throws BizException{
   
      this.setAccount(account);
   
      dao = new WorkOrderWorkSheetDao(this.getAccount());
      append(new NotNullChecker("WORK_ORDER_WORK_SHEET", vo))
         .append(new NotNullChecker("WORK_ORDER_WORK_SHEET_IDENTIFIER", vo.getPk()))
         .append(new DefaultPartFromFilter(vo.getPk(), "PART_FROM","setCartType",vo.getPk().getCartType()))
         .append(new ToUpcaseTextFilter(vo.getPk(),"PART_FROM","setCartType",vo.getPk().getCartType()))
         .append(new WorkOrderWorkSheetExistChecker("WORK_ORDER_WORK_SHEET", vo.getPk()));
      
      // Debit account checks run only when an account is given.
      if(BB2Util.isNotEmptyString(vo.getDebitAccount())) {         
         append(new ToUpcaseTextFilter(vo,"ACCOUNT_NUMBER","setDebitAccount",vo.getDebitAccount()))
            .append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
      }
      
      // A company unit id of "0" (any case) or an empty one means no unit and skips the unit
      // checks. The unit-account pairing is checked only when both the unit and the debit account
      // are present.
      if(BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
         
         append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
         if(BB2Util.isNotEmptyString(vo.getDebitAccount())) {
            append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));         
         }
      }
      
      WorkOrderWorkSheetPK pk = vo.getPk();
      HashSet set = new HashSet();
      WorkOrderWorkSheetItemPK itemPk;
      WorkOrderWorkSheetItemVO item;
      for(Iterator it = vo.getWorkOrderWorkSheetItem().iterator(); it.hasNext();){
         
         item = (WorkOrderWorkSheetItemVO)it.next();
        
         append(new NotNullChecker("WORK_ORDER_WORK_SHEET_ITEM", item))
            .append(new NotNullChecker("WORK_ORDER_WORK_SHEET_ITEM_IDENTIFIER", item.getPk()))
            .append(new ToUpcaseTextFilter(item,"PART_NUMBER","setPartNumber",item.getPartNumber()))
            .append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
            .append(new PartTypeNullEmptyFilter(item, "PART_TYPE","setPartType",item.getPartType()))
            .append(new ToUpcaseTextFilter(item,"PART_TYPE","setPartType",item.getPartType()))
            .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()))
            .append(new DefaultPartFromFilter(item.getPk(), "PART_FROM","setCartType",item.getPk().getCartType()))
            .append(new ToUpcaseTextFilter(item.getPk(),"PART_FROM","setCartType",item.getPk().getCartType()))
            .append(new PartFromExistChecker("PART_FROM", item.getPk().getCartType()));
         
         // Items with part number "NA", compared ignoring case, skip the part-master and
         // tool-master checks. Otherwise INVENTORY or TOOL ROOM selects which master is checked,
         // and any other source gets neither.
         if(!item.getPartNumber().equalsIgnoreCase("NA")){
         	if(item.getPk().getCartType().equalsIgnoreCase("INVENTORY")){
            	append(new PartExistChecker("PART", new PartPK(item.getPartNumber(),item.getPartType())))
               		.append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(),item.getPartType())));
         	}else if(item.getPk().getCartType().equalsIgnoreCase("TOOL ROOM")){         
            	append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(),item.getPartType())))
               		.append(new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(),item.getPartType())));
         	}
         }
         
         // A write-in vendor is upper-cased and must be a vendor address only when it is
         // non-empty.
         if(!item.getVendIdWritein().equalsIgnoreCase("")){
         
            append(new ToUpcaseTextFilter(item,"INPUT_VENDOR_ID","setVendIdWritein",item.getVendIdWritein()))
               .append(new AddressIdIsVendorChecker("INPUT_VENDOR_ID", item.getVendIdWritein()));
         }
         
         itemPk = item.getPk();
         // Each item key inherits employee id, cart type and sheet number from the sheet key,
         // overwriting the values the item carried.
         itemPk.setEmployeeId(pk.getEmployeeId());
         itemPk.setCartType(pk.getCartType());
         itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
         // Item numbers must be unique within the sheet: for items numbered 1, 2, 1, the third
         // throws DUPLICATE_KEY_ITEM immediately.
         if(set.contains(itemPk.getItemNumber())){
         
         	throw new BizException("WORK_ORDER_WORK_SHEET_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
       	}
        	set.add(itemPk.getItemNumber());
         // A missing delivery date defaults to now; the change date and user are always refreshed.
         if(item.getDelivery() == null) item.setDelivery(new Date());
         item.setLastChangeDate(new Date());
         item.setLastChangeUser(getLegalName());
      }
      this.pwsVO = vo;
   }
   
   public Object execute()throws BizException{
      
      WorkOrderWorkSheetVO result = null;
      try{
        
         // Old items are deleted before the sheet update, and the sheet is then re-read so the
         // caller gets the stored state.
         dao.deleteWorkOrderWorkSheetItems(pwsVO.getPk());
         dao.updateWorkOrderWorkSheet(pwsVO);
         result = dao.getWorkOrderWorkSheetByPk(pwsVO.getPk());
      }catch(DBAccessException ex){
      
         // The DBAccessException itself is not attached; callers see only the generic save error
         // under the tag "WORK_WORK_SHEET".
         throw new BizException("WORK_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
      }
      return result;
   }
}

/*
 * Validates and applies an edit to a stored work order and its line items. The constructor does
 * the checking: it queues filters and checkers with append, writes an operation-log entry of part
 * changes, and throws on broken item rules. It also derives the order's status and hold flag into
 * woVO. execute then applies woVO: it clears part details of removed items, adjusts on-order
 * inventory, syncs work instruction links and reference documents through setWOPartDetail, and
 * saves the copy onto the stored order. workOrderItemMap keeps the stored item statuses from the
 * constructor, and execute compares against them to decide which items to backflush.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.LogDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.po.OperationLog;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderItemIssue;
import bb.access.po.WorkOrderWorkInstruction;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringFilter;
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
import bb.biz.man.wi.checker.WorkInstructionExistChecker;
import bb.biz.sec.checker.BizboxUserUpdateClosedOrderChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.LegalWorkOrderItemNumberChecker;
import bb.biz.wo.checker.OrderApprovalExistChecker;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.OrderApprovalVO;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.WorkInstructionPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Executer for one work order update; construct it with the submitted VO first, then call execute,
 * which does nothing and returns null unless the constructor finished and set woVO.
 */
public class UpdateWorkOrderExecuter extends Executer {
  private static Logger        logger               = org.apache.log4j.Logger.getLogger(UpdateWorkOrderExecuter.class);
  /**
   * The checked and adjusted order that execute saves; it is assigned near the end of the
   * constructor, after every validation step has passed.
   */
  private WorkOrderVO          woVO                 = null;
  private WorkOrderDao         dao                  = null;
  private WareHouseReceiverDao warehouseReceiverDao = null;
  private WorkOrderWorkInstructionDao wiDao         = null;

  //work order item pk -> Object[] {BB2Part, quantityAsm}
  private HashMap<WorkOrderItemPK, Object[]> allNewWoItems = new HashMap<WorkOrderItemPK, Object[]>();
  /**
   * Stored item pk to {BB2Part, quantityAsm}, loaded from dao.getAllWorkOrderAsmQty after the item
   * loop and compared with allNewWoItems to stop part, delete or assembled-quantity changes on
   * items that have received quantity.
   */
  private HashMap<WorkOrderItemPK, Object[]> allOldWoItems = new HashMap<WorkOrderItemPK, Object[]>();
  /**
   * Stored order loaded by work order number; when null the constructor still writes the log entry
   * and then throws WORK_ORDER_NOT_EXIST.
   */
  private WorkOrder po  = null;
  
  /**
   * Used by execute to backflush items whose status moves between OPEN and CLOSED; it gets the
   * same account as this executer.
   */
  private BackflushExecuter flushExecuter = null;
  
  //stored items of the work order, keyed by item pk
  private HashMap<WorkOrderItemPK, WorkOrderItem> workOrderItemMap = new HashMap<WorkOrderItemPK, WorkOrderItem>();
  
  /**
   * Plain update that is not an approval action, so the order-change-approval path may create an
   * approval request.
   */
  public UpdateWorkOrderExecuter(WorkOrderVO vo, BB2Account account) throws BizException {
    this(vo, false,account);
  }

  /**
   * All validation happens here, so a caller that gets an instance without an exception holds a
   * checked order; isApproval true skips the approval request and clears the hold flag.
   */
  public UpdateWorkOrderExecuter(WorkOrderVO vo, boolean isApproval,BB2Account account) throws BizException {
	setAccount(account);
    dao = new WorkOrderDao(getAccount());
    wiDao = new WorkOrderWorkInstructionDao(getAccount());
    warehouseReceiverDao = new WareHouseReceiverDao(getAccount());
    flushExecuter = new BackflushExecuter();
    flushExecuter.setAccount(account);
    // Status flags for the item loop: closed and cancelled start true and are cleared by any item
    // that is not closed or cancelled, while open and not-approved start false and are set by the
    // first such item.
    boolean isAllItemClosed = true;
    boolean haveOneItemOpen = false;
    boolean haveOneItemNotApprove = false;
    boolean isAllItemCancelled = true;
    
    append(new NotNullChecker("WORK_ORDER", vo));
    // The debit account is only upcased and checked when given; the filter is appended ahead of
    // the existence checker.
    if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
      append(
          new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setDebitAccount", vo.getDebitAccount())).
          append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
    }
    // A company unit of "0" is treated as no unit, so neither the unit nor the unit-account pair
    // is checked.
    if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) 
    		&& !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
        append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
        if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
          append(
              new CompanyUnitAccountExistChecker(
                  "COMPANY_UNIT_ACCOUNT",
                  new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
          
        }
      }
    try {
      // The stored order is read before anything else because the log comment, the status rules
      // and the item comparisons all need it.
      po = dao.getWorkOrderPoByWo(vo.getWorkOrderNumber());
      if (po != null) {
        initWorkOrderItemMap();
      }
      
      // build the operation log comment for updateWorkOrder
      Set<WorkOrderItemVO> itemsVO = vo.getWorkOrderItem();
      Iterator<WorkOrderItemVO> itVO = itemsVO.iterator();
      // An empty set stands in for a missing order so the iterator below works; with no stored
      // order only the submitted items' part fields are logged.
      Set<WorkOrderItem> itemsPO = po != null ? po.getWorkOrderItem() : new HashSet<WorkOrderItem>();
      Iterator<WorkOrderItem> itPO = itemsPO.iterator();
      OperationLog logInfo = new OperationLog();
      String comment = account.getSystem() + ".WorkOrderAccess:updateWorkOrder:workOrderNumber="
          + vo.getWorkOrderNumber() + "\n";
      
      if(po == null){
    	  WorkOrderItemVO item;
    	  while (itVO.hasNext()) {
              item = itVO.next();
              comment += ", partNumber = " + item.getPartNumber() + ", partType = "
                  + item.getPartType() + ", partFrom = " + item.getPartFrom();
            }
      }else{
    	  WorkOrderItem itemPO;
          while (itPO.hasNext()) {
            itemPO = itPO.next();
            // With no submitted items, every stored item is logged with its old part fields as a
            // removed line.
            if (itemsVO.isEmpty()) {
              comment += itemPO.getPk().getWorkOrderItemNumber() + ", oldPartNumber = "
                  + itemPO.getPartNumber() + ", oldPartType = " + itemPO.getPartType()
                  + ", oldPartFrom = " + itemPO.getPartFrom() + "\n";
            }
            else {
            	WorkOrderItemVO itemVO;
              // The submitted items are rescanned for each stored item; a matching item number
              // with a different part number, type or source logs old and new values, and a stored
              // number with no match is logged as removed. Example: stored 001 and 002, submitted
              // 001 with a new part, gives one "001, oldPartNumber = ..., newPartNumber = ..."
              // line and one "002, oldPartNumber = ..." line.
              itVO = itemsVO.iterator();
              boolean isEquals = true;
              while (itVO.hasNext()) {
                itemVO = itVO.next();
                if (itemPO.getPk().getWorkOrderItemNumber().equals(
                    itemVO.getPk().getWorkOrderItemNumber())) {
                  if (!itemPO.getPartNumber().equals(itemVO.getPartNumber())
                      || !itemPO.getPartType().equals(itemVO.getPartType())
                      || !itemPO.getPartFrom().equals(itemVO.getPartFrom())) {
                    comment += itemVO.getPk().getWorkOrderItemNumber() + ", oldPartNumber = "
                        + itemPO.getPartNumber() + ", newPartNumber = " + itemVO.getPartNumber()
                        + ", oldPartType = " + itemPO.getPartType() + ", newPartType = "
                        + itemVO.getPartType() + ", oldPartFrom = " + itemPO.getPartFrom()
                        + ", newPartFrom = " + itemVO.getPartFrom() + "\n";
                  }
                }
                // The loop breaks on the first match, so after the loop isEquals is true only when
                // some submitted item has this item number.
                isEquals = itemPO.getPk().getWorkOrderItemNumber().equals(
                    itemVO.getPk().getWorkOrderItemNumber());
                if (isEquals) {
                  break;
                }
              }
              if (!isEquals) {
                comment += itemPO.getPk().getWorkOrderItemNumber() + ", oldPartNumber = "
                    + itemPO.getPartNumber() + ", oldPartType = " + itemPO.getPartType()
                    + ", oldPartFrom = " + itemPO.getPartFrom() + "\n";
              }
            }
          }
     }
      // The log entry is filled from the account and the current session and saved before the
      // not-found and APPROVED checks, so rejected updates are logged as well.
      logInfo.setUserName(account.getUserName());
      logInfo.setTrueName(account.getTrueName());
      logInfo.setAction("updateWorkOrder");
      logInfo.setTarget(account.getSystem() + ".WorkOrderAccess");
      SessionInfo info = FacadeServlet.getSessionInfo();
      logInfo.setLanIp(info.getClientIpAddress());
      logInfo.setMacAddress(info.getClientMacAddress());
      logInfo.setWanIp(account.getRemoteAddress());
      logInfo.setEmployeeID(account.getEmployeeId());
      logInfo.setType(account.getUserType());
      logInfo.setComment(comment);
      LogDao logdao = new LogDao(account);
      logdao.addLogPo(logInfo);
      // Stores the VO's string form with the value "noLog" in the FacadeServlet parameters after
      // this executer has written its own log entry.
      HashMap map = new HashMap();
      map.put(vo.toString(), "noLog");
      FacadeServlet.setParameters(map);
      if (po == null) {
        throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST, vo.getWorkOrderNumber());
      }
      //check approval status
      if (vo.getStatus().equalsIgnoreCase("APPROVED")) {
        throw new BizException("WORK_ORDER",
            BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
      }
      // The vendor is upcased and must exist and not be deleted; the closed-order permission
      // checker gets the stored status, not the submitted one.
      append(
          new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo
              .getVendorId())).append(
          new AddressIdExistChecker("VENDOR_ID", vo.getVendorId())).append(
          new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId())).append(
          new BizboxUserUpdateClosedOrderChecker("USER_PERMISSION", po.getStatus()));
      // Ship-to and bill-to addresses are optional and are only checked when non-empty.
      if (vo.getShipToId() != null && !vo.getShipToId().equalsIgnoreCase("")) {
        append(
            new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipToId", vo
                .getShipToId())).append(
            new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId())).append(
            new AddressIdDeletedChecker("SHIP_TO_ID", vo.getShipToId()));
      }
      if (vo.getBillToId() != null && !vo.getBillToId().equalsIgnoreCase("")) {
        append(
            new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo
                .getBillToId())).append(
            new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId())).append(
            new AddressIdDeletedChecker("BILL_TO_ID", vo.getBillToId()));
      }
      // Moving the order to NOT APPROVED clears the approved value and appends a filter for the
      // approved-by field with an empty default.
      if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
          append(new NotEmptyStringFilter(vo, "APPROVED_BY", "setApprovedBy", vo.getApprovedBy(), ""));
          vo.setApproved(null);
      } 
      append(
          new DefaultLanguageFilter(vo, "LANGUAGE", "setLanguage", vo.getLanguage())).append(
          new NotNullChecker("WORK_ORDER_DATE", vo.getEntered()));
      //check line items status
      Collection woVOItems = vo.getWorkOrderItem();      
      // With no items, NOT APPROVED or CANCELLED clear both the closed and cancelled flags so
      // neither forces the status; any other status leaves the closed flag true.
      if ((vo.getStatus().equalsIgnoreCase("NOT APPROVED") || vo.getStatus().equalsIgnoreCase("CANCELLED"))
              && woVOItems.isEmpty()) {
          isAllItemClosed = false;
          isAllItemCancelled = false;
      } else if (!(vo.getStatus().equalsIgnoreCase("NOT APPROVED")) && woVOItems.isEmpty()) {
          isAllItemClosed = true;
      }
      WorkOrderItemVO item;
      Iterator it = woVOItems.iterator();
      // Item numbers seen so far; a second item with the same number throws DUPLICATE_KEY_ITEM at
      // once instead of being queued as a check.
      HashSet set = new HashSet();
      while (it.hasNext()) {
    	
        item = (WorkOrderItemVO) it.next();
        append(new NotNullChecker("WORK_ORDER_ITEM", item)).append(
            new NotNullChecker("WORK_ORDER_ITEM_PK", item.getPk())).append(
            new LegalWorkOrderItemNumberChecker(
                "WORK_ORDER_ITEM_NUMBER",
                item.getPk().getWorkOrderItemNumber()));
        // Each item's pk is forced onto this order's number, so item keys built later all use the
        // submitted order number.
        if (!item.getPk().getWorkOrderNumber().equalsIgnoreCase(vo.getWorkOrderNumber())) {
          item.getPk().setWorkOrderNumber(vo.getWorkOrderNumber());
        }
        WorkOrderItemPK itemPk =  item.getPk();
        WorkInstructionPK wiPk = new WorkInstructionPK(item.getPartNumber(),item.getPartType(),item.getPartFrom(),
                item.getSetId());
        // When the item has a set ID and no work-order work instruction link exists yet for this
        // item and part, a checker is queued that the work instruction itself exists.
        if(BB2Util.isNotEmptyString(item.getSetId())){
            BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
            boolean isWoWiExist = wiDao.isWorkOrderWorkInstructionExist(new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(),itemPk.getWorkOrderItemNumber()),part);
            if(!isWoWiExist){
                append(new WorkInstructionExistChecker("WOWI_NOT_EXIST",new WorkInstructionPK(item.getPartNumber(),item.getPartType(),item.getPartFrom(),
                item.getSetId())));            
            }
        }
        if(set.contains(item.getPk().getWorkOrderItemNumber())){
          throw new BizException("WORK_ORDER_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
        }else{
          set.add(item.getPk().getWorkOrderItemNumber());
        }
        // Records the submitted part and assembled quantity per item pk for the comparison with
        // stored values after the loop.
        allNewWoItems.put(item.getPk(),
            new Object[] {
                new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()),
                item.getQuantityAsm() });
        // Absolute values are compared, so ordered quantity must be at least the assembled
        // quantity in size: quantity 5 with assembled 7 throws, while -5 with assembled 3 passes
        // because 5 is not below 3.
        if(item.getQuantity().abs().compareTo(item.getQuantityAsm().abs())<0){
            throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_QTY_CAN_NOT_LESS_THAN_QTY_ASM, item.getPk().getWorkOrderNumber()+"."+item.getPk().getWorkOrderItemNumber());
        }
        // A second-type reference document whose target order and item, trimmed and
        // case-insensitive, equal this item's own key is rejected.
        Set<RefdocVO> refDocs = item.getRefDocTwoes();
        Iterator ref = refDocs.iterator();
        while(ref.hasNext()){
            RefdocVO refdocVO = (RefdocVO) ref.next();
            if(null != refdocVO.getTorderNumber() && null != refdocVO.getTitemNumber() && refdocVO.getTorderNumber().trim().equalsIgnoreCase(item.getPk().getWorkOrderNumber())&&refdocVO.getTitemNumber().trim().equalsIgnoreCase(item.getPk().getWorkOrderItemNumber())){
                throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_CAN_NOT_LINK_TO_ITSELF, item.getPk().getWorkOrderNumber()+"."+item.getPk().getWorkOrderItemNumber());
            }
        }
        
        
        // The part fields are each normalised before their existence check, in the order part
        // number, part type, part source.
        append(
            new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber())).append(
            new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber())).
            append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType())).
            append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType())).append(
            new PartTypeExistChecker("PART_TYPE", item.getPartType())).
            append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom())).append(
            new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom())).append(
            new PartFromExistChecker("PART_FROM", item.getPartFrom()));
        // Part number NA skips the master-data checks; INVENTORY parts are checked as parts, TOOL
        // ROOM parts as tools, and other sources get no existence check.
        if (!item.getPartNumber().equalsIgnoreCase("NA")) {
          if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
            append(
                new PartExistChecker("PART",
                    new PartPK(item.getPartNumber(), item.getPartType()))).append(
                new PartDeletedChecker("PART",
                    new PartPK(item.getPartNumber(), item.getPartType())));
          }
          else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
            append(
                new ToolExistChecker("TOOL",
                    new PartPK(item.getPartNumber(), item.getPartType()))).append(
                new ToolInactiveChecker("TOOL",
                    new PartPK(item.getPartNumber(), item.getPartType())));
          }
        }
        // A missing required date defaults to the current time.
        if (item.getDateRequired() == null) {
          item.setDateRequired(new Date());
        }
        append(
            new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision())).append(
            new ToUpcaseTextFilter(item, "MANUFACTURER_NAME", "setMfg", item.getMfg())).append(
            new ToUpcaseTextFilter(item, "MANUFACTURER_PART_NUMBER", "setMpn", item.getMpn()));
        // A CLOSED item must be fully assembled; compareTo ignores scale, so 10 and 10.00 count as
        // equal here.
        if (item.getStatus().equalsIgnoreCase("CLOSED")
            && item.getQuantity().compareTo(item.getQuantityAsm()) != 0) {
          throw new BizException("WORK_ORDER_ITEM: " + item.getPk().getWorkOrderItemNumber(),
              BIZReason.CLOSED_OBJECT_CAN_NOT_ALLOWED_IF_ITEM_NOT_FINISHED);
        }
        // Both DAO calls return the item to use from here on, filled with part information and
        // account values.
        item = dao.setBB2PartInfo(item, new BB2Part(item.getPartNumber(), item.getPartType(),item.getPartFrom()));
        item = dao.countAccount(item);
        // equals on BigDecimal also compares scale, so quantity 10 and assembled 10.00 do not mark
        // the item FINISHED here.
        if (item.getQuantity().equals(item.getQuantityAsm())) {
          item.setMfgStatus("FINISHED");
        }
        // A CANCELLED order cascades to every item, and reopening a stored CANCELLED order as NOT
        // APPROVED resets every item to NOT APPROVED.
        if (vo.getStatus().trim().equalsIgnoreCase("CANCELLED"))
          item.setStatus("CANCELLED");
        if (vo.getStatus().trim().equalsIgnoreCase("NOT APPROVED") 
        		&& po.getStatus().trim().equalsIgnoreCase("CANCELLED"))
            item.setStatus("NOT APPROVED");

        // Only CLOSED items keep a FINISHED manufacturing status; any other item set to FINISHED
        // just above is put back to RUN.
        if (!item.getStatus().equalsIgnoreCase("CLOSED")) {
          isAllItemClosed = false;
          if (item.getStatus().equalsIgnoreCase("OPEN"))
            haveOneItemOpen = true;
          else if (item.getStatus().equalsIgnoreCase("NOT APPROVED"))
            haveOneItemNotApprove = true;
          
        	if("FINISHED".equals(item.getMfgStatus())){
            item.setMfgStatus("RUN");
          }
        }  else{
          // an item cannot be closed while its issues are not finished
          boolean issueNotFinished = isIssueNotFinished(item.getPk());
          boolean issuedPart = isIssuedAnyPartToWO(item.getPk());
          if ( item.getQuantityAsm() == null || item.getQuantityAsm().compareTo(BigDecimal.ZERO) == 0 ){
            if (issuedPart) {
                  throw new BizException("WORK_ORDER "+item.getPk().getWorkOrderItemNumber(),
                          BIZReason.SOME_PARTS_HAVE_BEEN_ISSUED_TO_WO);
              }
          } else{
              if(issueNotFinished){
                  throw new BizException("WORK_ORDER "+item.getPk().getWorkOrderItemNumber(),
                          BIZReason.WORK_ORDER_ITEM_ISSUE_NOT_FINISHED, item.getPk().getWorkOrderNumber()+"."+item.getPk().getWorkOrderItemNumber());
              }
          }
        }
        // Any item that is not CANCELLED stops the order from being derived as CANCELLED.
        if (!item.getStatus().equalsIgnoreCase("CANCELLED"))
          isAllItemCancelled = false;
          
          // an open item cannot drop to zero quantity while non-NA issue records with quantity remain
          if (item.getStatus().equalsIgnoreCase("OPEN")
                  && item.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
              List issueList = dao.findWorkOrderItemIssues(item.getPk());
              if (issueList != null && issueList.size() > 0) {
                  Iterator iter = issueList.iterator();
                  while (iter.hasNext()) {
                      WorkOrderItemIssueVO element = (WorkOrderItemIssueVO) iter.next();
                      if (element.getQuantity().compareTo(BigDecimal.ZERO) != 0
                              && !"NA".equals(element.getPartNumber().trim()))
                        throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_QTY_CAN_NOT_CHANGE_TO_ZERO, element.getPk().getWorkOrderNumber()+"."+element.getPk().getWorkOrderItemNumber());
                  }
              }
          }
      }
      // Stored part and assembled quantity per item, read only after every submitted item has
      // passed its checks.
      allOldWoItems = dao.getAllWorkOrderAsmQty(vo.getWorkOrderNumber());
      Object[] oldJ = null;
      BB2Part oldPart = null;
      BigDecimal oldAsmQty = null;
      // For each stored item, a changed part needs both old and new assembled quantity zero, while
      // an unchanged or removed item must keep its assembled quantity. Example: stored asm 3 and
      // submitted asm 4 on the same part throws CAN_NOT_CHANGE_WORK_ORDER_ITEM_QTY_ASM. A removed
      // item has newPart null, so it takes the else branch and throws
      // CAN_NOT_DELETE_WORK_ORDER_ITEM when asm is 3.
      for (WorkOrderItemPK itemPk : allOldWoItems.keySet()) {
        Object[] newJ = null;
        BB2Part newPart = null;
        BigDecimal newAsmQty = null;
        oldJ = allOldWoItems.get(itemPk);
        newJ = allNewWoItems.get(itemPk);
        oldPart = (BB2Part) oldJ[0];
        oldAsmQty = (BigDecimal) oldJ[1];
        if (null != newJ) {
          newPart = (BB2Part) newJ[0];
          newAsmQty = (BigDecimal) newJ[1];
        }
        if (null != newPart && !oldPart.equals(newPart)) {
          if (oldAsmQty.compareTo(BigDecimal.ZERO) != 0) {
            throw new BizException("WORK_ORDER_ITEM",
                BIZReason.CAN_NOT_CHANGE_PART_FOR_HAS_RECEIVED, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
          }
          if (null != newAsmQty && newAsmQty.compareTo(BigDecimal.ZERO) != 0) {
            throw new BizException("WORK_ORDER_ITEM",
                BIZReason.CAN_NOT_HAVE_WORK_ORDER_ITEM_QTY_ASM, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
          }
        } else {
          if (oldAsmQty.compareTo(BigDecimal.ZERO) != 0 && null == newAsmQty) {
            throw new BizException("WORK_ORDER_ITEM",
                BIZReason.CAN_NOT_DELETE_WORK_ORDER_ITEM, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
          }
          if (null != newAsmQty && newAsmQty.compareTo(oldAsmQty) != 0) {
            throw new BizException("WORK_ORDER_ITEM",
                BIZReason.CAN_NOT_CHANGE_WORK_ORDER_ITEM_QTY_ASM, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
          }
        }
      }
      // Items new to the order cannot arrive with a nonzero assembled quantity.
      for (WorkOrderItemPK itemPk : allNewWoItems.keySet()) {
        if (!allOldWoItems.containsKey(itemPk)) {
          BigDecimal newAsmQty = (BigDecimal) allNewWoItems.get(itemPk)[1];
          if (newAsmQty.compareTo(BigDecimal.ZERO) != 0) {
            throw new BizException("WORK_ORDER_ITEM",
                BIZReason.CAN_NOT_HAVE_WORK_ORDER_ITEM_QTY_ASM, itemPk.getWorkOrderNumber()+"."+itemPk.getWorkOrderItemNumber());
          }
        }
      }
      // Vendor details and account values come from the DAO, which returns the VO used from here
      // on.
      vo = dao.setVendorInfo(vo, vo.getVendorId());
      vo = dao.countAccount(vo);
    }
    catch (DBAccessException ex) {
      // Any database failure during validation becomes a WORK_ORDER BizException carrying the
      // DAO's reason.
      ex.printStackTrace();
      throw new BizException("WORK_ORDER", ex.getReason());
    }

    vo.setLastChangeUser(getLegalName());
    vo.setLastChangeDate(new Date());
    // Removed items are refused if any of their part-detail issue rows has a nonzero issued
    // quantity; execute recomputes the same set later to clean them up.
    HashSet<WorkOrderItemVO> deletedWorkOrderItems = this.getDeletedWorkOrderItems(vo, po);
    for (WorkOrderItemVO i : deletedWorkOrderItems) {
        try {
          //items with issued quantities cannot be deleted
          WorkOrderItemPartDetailResult woPartDetail = dao.getPartDetailResult(i.getPk());
          if (null != woPartDetail
                          && null != woPartDetail.getItems()
                          && woPartDetail.getItems().size() > 0) {
                      Iterator<WorkOrderItemPartDetailItemResult> it = woPartDetail
                              .getItems().iterator();
                      while (it.hasNext()) {
                          WorkOrderItemPartDetailItemResult psItem = it.next();
                          WorkOrderItemIssueVO woIssueVo = psItem.getIssueVo();
                          if (null != woIssueVo && woIssueVo.getIssueQuantity().compareTo(BigDecimal.ZERO) != 0) {
                            throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.CAN_NOT_DELETE_ISSUED_RECORD);
                          } 
                        }
                    }
        } catch (DBAccessException e) {
          throw new BizException("WORK_ORDER",BIZReason.FIND_DB_ERROR);
        }
    }
    // From here on woVO and vo refer to the same object, so hold and status changes below reach
    // what execute saves.
    woVO = vo;
    // order change approval
    if (!"NOT APPROVED".equals(po.getStatus()) && getCompanySettingsVO().isUseOrderChangeApproval()) {
        if (!isApproval) {
            append(
                    new OrderApprovalExistChecker("WORK_ORDER", woVO.getWorkOrderNumber(),
                            "WorkOrder"));
            new AddOrderApprovalExecuter(woVO, getAccount()).execute();
            Set woVoItem = woVO.getWorkOrderItem();
            if (null != woVoItem) {
                if (!woVoItem.isEmpty()) {
                    Iterator it = woVoItem.iterator();
                    WorkOrderItemVO item;
                    // Resetting the flags here makes the open and closed outcome depend only on
                    // whether any submitted item is OPEN.
                    isAllItemClosed = true;
                    haveOneItemOpen = false;
                    while (it.hasNext()) {
                        item = (WorkOrderItemVO) it.next();
                        if (null != item && item.getStatus().equalsIgnoreCase("OPEN")) {
                            haveOneItemOpen = true;
                            isAllItemClosed = false;
                        }
                    }
                }
            }
            OrderApprovalVO approve = new OrderApprovalVO();
            approve.setOrderNumber(po.getWorkOrderNumber());
            approve.setOrderType("WorkOrder");
            approve.setStatus("WAITING");
            try {
                // The range 0 to Integer.MAX_VALUE asks for every matching WAITING approval row,
                // and the only thing used is whether there is at least one.
                Collection<OrderApprovalVO> orderList = new OrderApprovalDao(
                        getAccount()).findOrderApprovalByVO(approve, 0,
                        Integer.MAX_VALUE);
                if (orderList != null && orderList.size() > 0)
                {
                    vo.setHold(true);
                }else {
                    vo.setHold(false);
                }
            } catch (DBAccessException e) {
                throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
            }
        } else {
            // An approval action on a stored order that needs change approval releases the hold.
            vo.setHold(false);
        }
    }else if("CLOSED".equals(po.getStatus())){
        if(isApproval){
            vo.setHold(false);
        }
    }
    
    // Later assignments win: closed, then cancelled, then OPEN or NOT APPROVED. Example: items
    // OPEN and CLOSED give OPEN; all CLOSED give CLOSED; all CANCELLED give CANCELLED; CANCELLED
    // plus NOT APPROVED give NOT APPROVED. If no flag is set, the submitted status stays.
    if (isAllItemClosed) {
      woVO.setStatus("CLOSED");
    }
    if (isAllItemCancelled) {
            woVO.setStatus("CANCELLED");
    }
    if (haveOneItemOpen) {
      woVO.setStatus("OPEN");
    }
    else if (haveOneItemNotApprove) {
      woVO.setStatus("NOT APPROVED");
    }
  }

  @Override
  public Object execute() throws BizException {
    // A null woVO means no validated order, so nothing is written.
    if (woVO == null) {
      return null;
    }
    String result = null;
    WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(getAccount());
    try {
      //clean up the part details of items removed from the work order.
      HashSet<WorkOrderItemVO> deletedWorkOrderItems = this.getDeletedWorkOrderItems(woVO, po);
      for (WorkOrderItemVO i : deletedWorkOrderItems) {
        setWOPartDetail(i);
        removeWOPartDetail(i);
      }

      // The branch is chosen by the stored status read in the constructor, not by the status
      // derived for woVO.
      if (po.getStatus().equalsIgnoreCase("OPEN")) {
        logger.info("## WHEN WORK ORDER STATUS='OPEN', UPDATE WORK ORDER");
        // first pick back the inventory by the work order vo.
        Map orders = dao.getWOItemOrderQty(woVO.getWorkOrderNumber());
        Iterator it1 = orders.keySet().iterator();
        while (it1.hasNext()) {
          BB2Part part = (BB2Part) it1.next();
          BigDecimal order = (BigDecimal) orders.get(part);
          // The raw-part inventory executer runs for each stored part before its on-order figure
          // is reduced.
          new AddRawPartInventoryExecuter(part, getAccount()).execute();
          if (part.getPartFrom().equalsIgnoreCase("INVENTORY"))
            inventoryDao.subtractPartOnOder(part.getPartPk(), order);
          else if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
            inventoryDao.subtractToolOnOder(part.getPartPk(), order);
        }
        Iterator<WorkOrderItemVO> it2 = woVO.getWorkOrderItem().iterator();
        while (it2.hasNext()) {
          WorkOrderItemVO item = it2.next();
          // second add the inventory by the user input.
          if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
            inventoryDao.addPartOnOder(item);
          else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
            inventoryDao.addToolOnOder(item);
          // Reference documents are synced before the VO is copied onto the stored order, so
          // setWOPartDetail still reads each item's stored part.
          setWOPartDetail(item);
          WorkOrderItemPK itemPk =  item.getPk();
          WorkInstructionPK wiPk = new WorkInstructionPK(item.getPartNumber(),item.getPartType(),item.getPartFrom(),item.getSetId());
          boolean isExist = wiDao.isManWorkInstructionExist(wiPk);
          WorkOrderWorkInstruction wowi = wiDao.getWorkOrderWorkInstructionPOByPk(new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(),itemPk.getWorkOrderItemNumber()));
          // The link sync needs a set ID of exactly two digits: "07" matches, while "7", "007" or
          // a null set ID (which String.valueOf turns into "null") do not. A missing link is
          // added, a link that differs in part, type, source or set is deleted and re-added, and
          // an existing link for an item without a two-digit set ID is deleted.
          if(isExist && (wowi == null) && String.valueOf(item.getSetId()).matches("^[0-9]{2}$")){
            new AddWorkOrderWorkInstructionExecuter(item,wiPk,getAccount()).execute();
          }else if(isExist && (wowi != null) && String.valueOf(item.getSetId()).matches("^[0-9]{2}$") && (!wowi.getPartNumber().equalsIgnoreCase(item.getPartNumber()) || 
            !wowi.getPartType().equalsIgnoreCase(item.getPartType()) ||  !wowi.getPartFrom().equalsIgnoreCase(item.getPartFrom()) || !wowi.getSetId().equalsIgnoreCase(item.getSetId()))){
            wiDao.deleteWorkOrderWorkInstruction(wowi);
            new AddWorkOrderWorkInstructionExecuter(item,wiPk,getAccount()).execute();
          }else if(!String.valueOf(item.getSetId()).matches("^[0-9]{2}$") && wowi != null){
            wiDao.deleteWorkOrderWorkInstruction(wowi);
          }
        }
        Set<WorkOrderItemVO> workOrderItems = woVO.getWorkOrderItem();
        Iterator<WorkOrderItemVO> iter = workOrderItems.iterator();        
        
        // backflush items that go from open to closed
        while (iter.hasNext()) {
          WorkOrderItemVO item = iter.next();
          // Only items that were OPEN in the stored snapshot and are now CLOSED are backflushed,
          // and this happens before the order is saved.
          if (item.getStatus().equalsIgnoreCase("CLOSED")) {
            WorkOrderItem itemPO = workOrderItemMap.get(item.getPk());
            if (itemPO != null && itemPO.getStatus().equalsIgnoreCase("OPEN")) {
              flushExecuter.executeShipWithBackflushforWOI(item.getPk(), woVO != null ? woVO.getVendorId() : "");
              }
          }
        }
        // The order and its items are written last, after inventory, links and backflushes for
        // this branch.
        PVFactory.getInstance().copyVOToPO(woVO, po);
        dao.updateWorkOrderPo(po);
      }
      else if (po.getStatus().equalsIgnoreCase("NOT APPROVED")
              || po.getStatus().equalsIgnoreCase("CLOSED")
              || po.getStatus().equalsIgnoreCase("CANCELLED")) {
          // For the other stored statuses nothing is taken back first; on-order quantity is added
          // only when the derived status is APPROVED or OPEN, for example when a NOT APPROVED
          // order becomes OPEN.
          logger.info("## WHEN WORK ORDER STATUS='NOT APPROVED', UPDATE WORK ORDER");
        Iterator<WorkOrderItemVO> it2 = woVO.getWorkOrderItem().iterator();
        while (it2.hasNext()) {
          WorkOrderItemVO item = it2.next();
          if (woVO.getStatus().equalsIgnoreCase("APPROVED")
                  || woVO.getStatus().equalsIgnoreCase("OPEN")) {
              logger.info("## WHEN WORK ORDER STATUS='NOT APPROVED' BUT JUST 'NOT APPROVED', UPDATE WORK ORDER");
              BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
				new AddRawPartInventoryExecuter(part, getAccount()).execute();
              if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
                inventoryDao.addPartOnOder(item);
              else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                inventoryDao.addToolOnOder(item);
              }
            }
          // The work instruction link sync below follows the same two-digit set ID rules as the
          // OPEN branch.
          setWOPartDetail(item);
          WorkOrderItemPK itemPk =  item.getPk();
          WorkInstructionPK wiPk = new WorkInstructionPK(item.getPartNumber(),item.getPartType(),item.getPartFrom(),item.getSetId());
          boolean isExist = wiDao.isManWorkInstructionExist(wiPk);
          WorkOrderWorkInstruction wowi = wiDao.getWorkOrderWorkInstructionPOByPk(new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(),itemPk.getWorkOrderItemNumber()));
          if(isExist && (wowi == null) && String.valueOf(item.getSetId()).matches("^[0-9]{2}$")){
            new AddWorkOrderWorkInstructionExecuter(item,wiPk,getAccount()).execute();
          }else if(isExist && (wowi != null) && String.valueOf(item.getSetId()).matches("^[0-9]{2}$") && (!wowi.getPartNumber().equalsIgnoreCase(item.getPartNumber()) || 
            !wowi.getPartType().equalsIgnoreCase(item.getPartType()) ||  !wowi.getPartFrom().equalsIgnoreCase(item.getPartFrom()) || !wowi.getSetId().equalsIgnoreCase(item.getSetId()))){
            wiDao.deleteWorkOrderWorkInstruction(wowi);
            new AddWorkOrderWorkInstructionExecuter(item,wiPk,getAccount()).execute();
          }else if(!String.valueOf(item.getSetId()).matches("^[0-9]{2}$") && wowi != null){
            wiDao.deleteWorkOrderWorkInstruction(wowi);
          }
        }
        logger.info("Items Size:"+woVO.getWorkOrderItem().size());
        PVFactory.getInstance().copyVOToPO(woVO, po);
        dao.updateWorkOrderPo(po);
        
      }
      result = woVO.getWorkOrderNumber();
      //backflush items reopened after being closed
      Set<WorkOrderItemVO> workOrderItems = woVO.getWorkOrderItem();
      Iterator<WorkOrderItemVO> iter = workOrderItems.iterator();        
      while (iter.hasNext()) {
        WorkOrderItemVO item = iter.next();
        if (item.getStatus().equalsIgnoreCase("OPEN")) {
          WorkOrderItem itemPO = workOrderItemMap.get(item.getPk());
          if (itemPO != null && itemPO.getStatus().equalsIgnoreCase("CLOSED")) {
            flushExecuter.executeShipWithBackflushforWOI(item.getPk(), woVO != null ? woVO.getVendorId() : "");
          }
        }
      }
      
      
      return result;
    }
    catch (DBAccessException ex) {
      // Database errors while saving are wrapped with SAVE_TO_DB_ERROR and keep the original
      // exception.
      throw new BizException(ex, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
    }
  }
  
  
  /**
   * Snapshot of the stored items keyed by pk, filled only when the stored order exists; execute
   * compares submitted item statuses against it.
   */
  private void initWorkOrderItemMap() {
	  Set<WorkOrderItem> set = po.getWorkOrderItem();
	  for(WorkOrderItem item : set) {
		  workOrderItemMap.put(item.getPk(), item);
	  }
  }
  
  /**
   * Wraps the receiver DAO's unfinished-issue check for one item and turns database errors into
   * FIND_WORK_ORDER_ERROR.
   */
  private boolean isIssueNotFinished(WorkOrderItemPK itemPk) throws BizException{
      try {
        return warehouseReceiverDao.isIssueNotFinished(itemPk, "");
      } catch (DBAccessException ex) {
        throw new BizException("WORK_ORDER_ITEM_ISSUE",BIZReason.FIND_WORK_ORDER_ERROR);
      }
  }
  
  /**
   * Wraps the receiver DAO's issued-parts check for one item; database errors map to
   * WORK_ORDER_ITEM_ISSUE_NOT_FINISHED.
   */
  private boolean isIssuedAnyPartToWO(WorkOrderItemPK itemPk) throws BizException{
      try {
        return warehouseReceiverDao.isIssuedAnyPartToWO(itemPk, "");
      } catch (DBAccessException ex) {
        throw new BizException("WORK_ORDER_ITEM_ISSUE",BIZReason.WORK_ORDER_ITEM_ISSUE_NOT_FINISHED);
      }
  }
  
  /**
   * True when the order and item number name one of the items submitted in this update;
   * setWOPartDetail uses it to accept reference documents and to allow issue rows on items of this
   * same order.
   */
  private boolean checkItems(String orderNumber,String itemNumber){
    return allNewWoItems.containsKey(new WorkOrderItemPK(orderNumber,itemNumber));
  }
  
  /**
   * For each issue row in the item's part detail, the remaining demand (quantity minus issued) is
   * taken off the part's on-demand quantity and the row is deleted. Example: quantity 10 with 4
   * issued subtracts 6. Rows without an issue VO are skipped.
   */
  private void removeWOPartDetail(WorkOrderItemVO item ) throws BizException{
    try {
      WorkOrderItemPartDetailResult woPartDetail = dao.getPartDetailResult(item.getPk());
      if (null != woPartDetail
                      && null != woPartDetail.getItems()
                      && woPartDetail.getItems().size() > 0) {
                  Iterator<WorkOrderItemPartDetailItemResult> it = woPartDetail
                          .getItems().iterator();
                  while (it.hasNext()) {
                      WorkOrderItemPartDetailItemResult psItem = it.next();
                      WorkOrderItemIssueVO vo = psItem.getIssueVo();
                      if (null == vo) {
                        continue;
                      }
                      PartPK partPk = new PartPK(vo.getPartNumber(), vo.getPartType());
                      String partFrom = vo.getPartFrom(); 
                      BigDecimal demandQty = vo.getQuantity().subtract(vo.getIssueQuantity());
                      if(null != partPk && null != partFrom && null != demandQty)
                      {
                        CommonUtil.subtractOnDemandQtyOfPart(partPk, vo.getPartFrom(), vo.getQuantity().subtract(vo.getIssueQuantity()),getSystem());
                      }
                      dao.deleteWorkOrderItemIssue(vo.getPk());
                    }
                }
    } catch (DBAccessException e) {
      throw new BizException("WORK_ORDER",BIZReason.FIND_DB_ERROR);
    }
  }
  
  /**
   * Merges the item's submitted second-type reference documents with the stored ones, keyed by
   * source order, source item, target order and target item. For targets starting with W it also
   * keeps issue rows on the target item and on-demand quantities in step. Each key takes one of
   * three paths: added, updated, or removed.
   */
  private void setWOPartDetail(WorkOrderItemVO item ) throws BizException{
      try {
          RefDocDao dao = new RefDocDao(getAccount());
          WorkOrderDao woDao = new WorkOrderDao(getAccount());
          Short maxWoisKey = null;
          HashMap<BB2RefdocPK,RefdocVO> newRef2Map = new HashMap<BB2RefdocPK,RefdocVO>();
          HashMap<BB2RefdocPK,Refdoc> oldRef2Map = new HashMap<BB2RefdocPK,Refdoc>();
          HashSet<BB2RefdocPK> pkset = new HashSet<BB2RefdocPK>();
          // reference doc 2
          if (null != item.getRefDocTwoes() 
                  && !item.getRefDocTwoes().isEmpty()) {
              Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
              while (it.hasNext()) {
                  RefdocVO i = it.next();
                  // Only documents with a non-blank target order and item are used; the source is
                  // set to this item, the target is trimmed and upcased, and a null or negative
                  // quantity becomes zero.
                  if (null != i
                          && null != i.getTorderNumber()
                          && !""
                                  .equals(i.getTorderNumber().trim()) &&
                          null != i.getTitemNumber()
                          && !""
                                  .equals(i.getTitemNumber().trim())
                                  ) {
                      i.setForderNumber(item.getPk()
                              .getWorkOrderNumber());
                      i.setFitemNumber(item.getPk()
                              .getWorkOrderItemNumber());
                  
                      i.setTorderNumber(i.getTorderNumber()
                              .trim().toUpperCase());
                      i.setTitemNumber(i.getTitemNumber()
                              .trim().toUpperCase());
                      i
                              .setQty(null != i
                                      .getQty()
                                      && i.getQty()
                                              .compareTo(
                                                      BigDecimal.ZERO) >= 0 ? i
                                      .getQty()
                                      : BigDecimal.ZERO);
                      // Targets starting with W, P, MP, or S but not SH are kept only when they
                      // name an item of this update or CommonUtil reports a linked existing order;
                      // every other prefix, including SH, is kept as given.
                      if (!(i.getTorderNumber().startsWith(
                              "W")
                              || i
                                      .getTorderNumber()
                                      .startsWith(
                                              "P")
                              || i
                                      .getTorderNumber()
                                      .startsWith(
                                              "MP")
                              || (i
                                      .getTorderNumber()
                                      .startsWith(
                                              "S") 
                                              && !i.getTorderNumber().startsWith(
                                                      "SH")
                                              ))
                                              || checkItems(i
                                                      .getTorderNumber(), i
                                                      .getTitemNumber()) || CommonUtil.isRefDocLinkedToExistOrder(i, getSystem())) {
                          newRef2Map.put(new BB2RefdocPK(i
                                          .getForderNumber(), i
                                          .getFitemNumber(), i
                                          .getTorderNumber(), i
                                          .getTitemNumber()),
                                  i);
                      }
                  }
              }
          }
          pkset.addAll(newRef2Map.keySet());
          
          // Stored documents pass the same prefix test; stored ones that fail are deleted here and
          // take no further part.
          List<Refdoc> oldRef2 = dao.getRefDocTwos(item.getPk().getWorkOrderNumber(),item.getPk().getWorkOrderItemNumber());
          for (Refdoc i : oldRef2) {
              if (!(i.getTorderNumber()
                  .startsWith(
                                      "W")
                                      || i
                                              .getTorderNumber()
                                              .startsWith(
                                                      "P")
                                      || i
                                              .getTorderNumber()
                                              .startsWith(
                                                      "MP")
                                      || (i.getTorderNumber()
                                              .startsWith(
                                                      "S") 
                                                      && !i.getTorderNumber().startsWith(
                                                              "SH")
                                                      )
                                                      ) || CommonUtil.isRefDocLinkedToExistOrder(i, getSystem())) {
                  oldRef2Map.put(new BB2RefdocPK(i
                          .getForderNumber(), i
                          .getFitemNumber(), i
                          .getTorderNumber(), i
                          .getTitemNumber()), i);
              } else {
                  dao.deleteRefdocPo(i);
              }
          }
          
          pkset.addAll(oldRef2Map.keySet());
          
          // Each key in the union is handled once; when both sides exist, the stored row's ii is
          // copied to the submitted VO so the update lands on that row.
          for (BB2RefdocPK rpk : pkset) {
              RefdocVO ref2Vo = newRef2Map.get(rpk);
              Refdoc oldRefDocPo = oldRef2Map.get(rpk);
              if (null != ref2Vo) {
                  if (null != oldRefDocPo) {
                      ref2Vo.setIi(oldRefDocPo.getIi());
                  } else {
                      ref2Vo.setIi(null);
                  }
              } 
              BB2Part part = new BB2Part(item
                      .getPartNumber(), item
                      .getPartType(), item
                      .getPartFrom());
              boolean isNa = item
                      .getPartNumber()
                      .trim()
                      .equalsIgnoreCase(
                              "NA");
              // The item's part as stored in the database; it is used to find issue rows made
              // under the old part when the part number changed.
              BB2Part oldPart = woDao.getPartOfWorkOrderItem(item.getPk());
              
              // For a W target, the highest issue number on the target item is read for each key,
              // or zero if there is none, and each new issue row takes that value plus one.
              if (null != ref2Vo
                      && ref2Vo.getTorderNumber().trim()
                              .toUpperCase().startsWith(
                                      "W")) {
                  WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(),ref2Vo.getTitemNumber());
                  maxWoisKey = woDao
                          .getWorkOrderItemIssueMaxItemNumber(woItemPk);
                  if (null == maxWoisKey) {
                      maxWoisKey = 0;
                  }
              }
              if (null == oldRefDocPo && null == ref2Vo) {
                  System.out.println("NULL CHECK: ALL NULL");
              } else if (null == oldRefDocPo) {// adds
                  System.out.println("add:"+ref2Vo.getTorderNumber()+"."+ref2Vo.getTitemNumber());
                  if (item
                          .getStatus()
                          .trim()
                          .equalsIgnoreCase(
                                  "NOT APPROVED")|| (item
                                  .getStatus()
                                  .trim()
                                  .equalsIgnoreCase(
                                          "CLOSED"))) {// "NOT APPROVED" or "CLOSED" items only store the reference doc
                      dao.addRefdoc(ref2Vo);
                  } else {
                      if (ref2Vo.getTorderNumber().trim()
                              .toUpperCase().startsWith(
                                      "W")) {
                          System.out.println("check point 2");
                          //when the part is already in part detail.
                          WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(),ref2Vo.getTitemNumber());
                          // Issue rows are matched by part, target item and the reference
                          // "order.item" of this source item.
                          boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part,woItemPk,ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                          if(alreadyInPartDetail){
                              System.out.println("check point 3");
                              System.out.println("add new:no change: already in partDetail");
                              WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                              po.setReferenceDoc1(ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                              // For an NA part the existing issue row takes the link's quantity
                              // when it is positive, otherwise quantity minus assembled; for
                              // example quantity 10 and assembled 4 with link quantity 0 gives 6.
                              // A non-NA part keeps its row and the link is marked with linkOrRef
                              // 1.
                              if(isNa){
                                  System.out.println("check point 4");
                              po.setQuantity(
                                      null != ref2Vo.getQty()
                                      && ref2Vo.getQty()
                                              .compareTo(
                                                      BigDecimal.ZERO) > 0 ? ref2Vo
                                      .getQty()
                                      : item.getQuantity()
                                              .subtract(
                                                      item.getQuantityAsm()));
                              po.setCost(item.getCostPerUnit());
                              po.setDescription(item.getDescription());
                              ref2Vo.setLinkOrRef((short) 0);
                              }else{
                                  System.out.println("check point 4.5");
                                  ref2Vo.setLinkOrRef((short) 1);
                              }
                              woDao.updateWorkOrderItemIssue(po);
                          }else {
                              System.out.println("check point 5");
                              System.out.println("check point 6");
                              System.out.println("no change: is NA");
                              // When the target is not an item of this update and is not OPEN, the
                              // key is skipped entirely, and the document is not stored either.
                              boolean isOpen = isWorkOrderOpen(new WorkOrderItemPK(ref2Vo.getTorderNumber(),ref2Vo.getTitemNumber()));
                              if(!checkItems(ref2Vo
                              .getTorderNumber(), ref2Vo
                              .getTitemNumber()) &&!isOpen) {
                                  continue;
                              }
                              WorkOrderItemIssue po = new WorkOrderItemIssue();
                              WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                              pk.setWorkOrderItemNumber(ref2Vo
                                      .getTitemNumber());
                              pk.setWorkOrderNumber(ref2Vo
                                      .getTorderNumber());
                              maxWoisKey = (short) (maxWoisKey + 1);
                              pk.setItemNumber(maxWoisKey);
                              po.setPk(pk);
                              po
                                      .setPartNumber(item
                                              .getPartNumber());
                              po
                                      .setPartType(item
                                              .getPartType());
                              po
                                      .setPartFrom(item
                                              .getPartFrom());
                              po
                                      .setDescription(item
                                              .getDescription());
                              // NA parts fall back to quantity minus assembled when the link
                              // quantity is not positive, while other parts use the link quantity
                              // or zero.
                              if(isNa){
                                  po
                                          .setQuantity(
                                                  null != ref2Vo
                                                          .getQty()
                                                          && ref2Vo
                                                                  .getQty()
                                                                  .compareTo(
                                                                          BigDecimal.ZERO) > 0 ? ref2Vo
                                                          .getQty()
                                                          : item
                                                                  .getQuantity()
                                                                  .subtract(
                                                                          item
                                                                                  .getQuantityAsm()));
                              }else{
                                  po
                                          .setQuantity(
                                                  null != ref2Vo
                                                          .getQty()
                                                          && ref2Vo
                                                                  .getQty()
                                                                  .compareTo(
                                                                          BigDecimal.ZERO) >= 0 ? ref2Vo
                                                          .getQty()
                                                          : BigDecimal.ZERO);
                              }
                              po
                                      .setIssueQuantity(BigDecimal.ZERO);
                              po
                                      .setReferenceDoc1(ref2Vo
                                              .getForderNumber()
                                              + "."
                                              + ref2Vo
                                                      .getFitemNumber());
                              woDao.addWorkOrderItemIssuePo(po);
                              
                              //add the on demand qty.
                              if(!isNa){
                                  CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),part.getPartFrom(),po.getQuantity().subtract(po.getIssueQuantity()),getSystem());
                              }
                              ref2Vo.setLinkOrRef((short) 0);
                          }
                      }
                      dao.addRefdoc(ref2Vo);
                  }
              } else if (null != ref2Vo) {// updates
                  System.out.println("new: update:"+ref2Vo.getTorderNumber()+"."+ref2Vo.getTitemNumber());
                  System.out.println("old: update:"+oldRefDocPo.getTorderNumber()+"."+oldRefDocPo.getTitemNumber());
                  System.out.println("check point 8");
                  // On NOT APPROVED or CLOSED items an update only copies the submitted values
                  // onto the stored document row.
                  if (item
                          .getStatus()
                          .trim()
                          .equalsIgnoreCase(
                                  "NOT APPROVED")
                          || (item
                                  .getStatus()
                                  .trim()
                                  .equalsIgnoreCase(
                                          "CLOSED"))) {
                      PVFactory.getInstance().copyVOToPO(ref2Vo,
                              oldRefDocPo);
                      dao.updateRefdoc(oldRefDocPo);
                  } else {
                      System.out.println("check point 15");
                      // The old W link is unwound first, using the stored part. For an NA row:
                      // deleted when nothing was issued, otherwise cut down to the issued
                      // quantity. For a real part: a reference-only link loses just its reference;
                      // otherwise unissued demand is taken back. Example: quantity 8 with 3 issued
                      // subtracts 5 from demand and sets the quantity to 3.
                      if (oldRefDocPo.getTorderNumber().trim()
                              .toUpperCase().startsWith(
                                      "W")) {
                          System.out.println("check point 16");
                          //clear the old.
                          WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(),oldRefDocPo.getTitemNumber());
                          boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(oldPart,woItemPk,oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber());
                          if(alreadyInPartDetail){
                              System.out.println("check point 17");
                              WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk, oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber());
                              if(po.getPartNumber().trim().equalsIgnoreCase("NA")){
                                  if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0 ) {
                                      System.out.println("check point 17.5");
                                      //clear the old record.
                                      woDao.deleteWorkOrderItemIssue(po.getPk());
                                  }else{
                                      po.setQuantity(po.getIssueQuantity());
                                      woDao.updateWorkOrderItemIssue(po);
                                  }
                              }else{
                                  if(oldRefDocPo.getLinkOrRef() == 1){
                                      po.setReferenceDoc1("");
                                      woDao.updateWorkOrderItemIssue(po);
                                  } else {
                                      if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0 ){
                                          CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(),getSystem());
                                      woDao.deleteWorkOrderItemIssue(po.getPk());
                                      } else {
                                          po.setReferenceDoc1("");
                                          CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()),getSystem());
                                          po.setQuantity(po.getIssueQuantity());
                                          woDao.updateWorkOrderItemIssue(po);
                                      }
                                  }
                              }
                          } 
                      }
                      // After unwinding, the new W target is rebuilt like an add, but without the
                      // open-target check; for an NA part the existing row's linkOrRef is left
                      // unchanged.
                      if (ref2Vo.getTorderNumber().trim()
                              .toUpperCase().startsWith(
                                      "W")) {
                          System.out.println("check point 18");
                          //update & insert
                          WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(),ref2Vo.getTitemNumber());
                          boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part,woItemPk,ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                          if(alreadyInPartDetail){
                              System.out.println("check point 19");
                              WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                              po.setReferenceDoc1(ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                              if(isNa){
                                  System.out.println("check point 20");
                              po.setQuantity(
                                      null != ref2Vo.getQty()
                                      && ref2Vo.getQty()
                                              .compareTo(
                                                      BigDecimal.ZERO) > 0 ? ref2Vo
                                      .getQty()
                                      : item.getQuantity()
                                              .subtract(
                                                      item.getQuantityAsm()));
                              po.setCost(item.getCostPerUnit());
                              po.setDescription(item.getDescription());
                              }else{
                                  ref2Vo.setLinkOrRef((short) 1);
                              }
                              woDao.updateWorkOrderItemIssue(po);
                          }else {
                              System.out.println("check point 21");
                              //insert a new work order item issue
                              System.out.println("check point 22");
                              WorkOrderItemIssue po = new WorkOrderItemIssue();
                              WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                              pk.setWorkOrderItemNumber(ref2Vo
                                      .getTitemNumber());
                              pk.setWorkOrderNumber(ref2Vo
                                      .getTorderNumber());
                              maxWoisKey = (short) (maxWoisKey + 1);
                              pk.setItemNumber(maxWoisKey);
                              po.setPk(pk);
                              po
                                      .setPartNumber(item
                                              .getPartNumber());
                              po.setPartType(item.getPartType());
                              po.setPartFrom(item.getPartFrom());
                              po
                                      .setDescription(item
                                              .getDescription());
                              if(isNa){
                                  po
                                          .setQuantity(
                                                  null != ref2Vo
                                                          .getQty()
                                                          && ref2Vo
                                                                  .getQty()
                                                                  .compareTo(
                                                                          BigDecimal.ZERO) > 0 ? ref2Vo
                                                          .getQty()
                                                          : item
                                                                  .getQuantity()
                                                                  .subtract(
                                                                          item
                                                                                  .getQuantityAsm()));
                              }else{
                                  po
                                          .setQuantity(
                                                  null != ref2Vo
                                                          .getQty()
                                                          && ref2Vo
                                                                  .getQty()
                                                                  .compareTo(
                                                                          BigDecimal.ZERO) >= 0 ? ref2Vo
                                                          .getQty()
                                                          : BigDecimal.ZERO);
                              }
                              po.setIssueQuantity(BigDecimal.ZERO);
                              po.setReferenceDoc1(ref2Vo
                                      .getForderNumber().trim()
                                      + "."
                                      + ref2Vo
                                              .getFitemNumber().trim());
                              ref2Vo
                              .setLinkOrRef((short) 0);
                              woDao.addWorkOrderItemIssuePo(po);
                              //add the on demand qty.
                              if(!isNa){
                                  CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),part.getPartFrom(),po.getQuantity().subtract(po.getIssueQuantity()),getSystem());
                              }
                              
                          }
                      }
                      // The stored row is updated in place with the submitted values, keeping the
                      // ii copied earlier.
                      PVFactory.getInstance().copyVOToPO(
                              ref2Vo, oldRefDocPo);
                      dao.updateRefdoc(oldRefDocPo);
                  }

              } else {// removes
                  // On removal only NOT APPROVED items just delete the document; CLOSED items go
                  // through the unwinding path below, unlike in the add and update branches.
                  if (item
                          .getStatus()
                          .trim()
                          .equalsIgnoreCase(
                                  "NOT APPROVED")) {
                      dao.deleteRefdocPo(oldRefDocPo);
                  } else {
                      System.out.println("check point 23");
                      // The old W link is unwound with the same rules as the update branch,
                      // matching the stored part, before the document row is deleted.
                      if (oldRefDocPo.getTorderNumber().trim()
                              .toUpperCase().startsWith(
                                      "W")) {
                          System.out.println("check point 24");
                          //remove the linked work order item issue
                          WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(),oldRefDocPo.getTitemNumber());
                          boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(oldPart,woItemPk,oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber());
                          if(alreadyInPartDetail){
                              System.out.println("check point 25");
                              WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk, oldRefDocPo.getForderNumber()+"."+oldRefDocPo.getFitemNumber());
                              // The NA test here is case-sensitive, unlike the one in the update
                              // branch.
                              if(po.getPartNumber().trim().equals("NA")){
                                  if(po
                                          .getIssueQuantity()
                                          .compareTo(BigDecimal.ZERO) == 0 ) {
                                      System.out.println("check point 26");
                                      //clear the old record.
                                      woDao.deleteWorkOrderItemIssue(po.getPk());
                              }else{
                                  po.setQuantity(po.getIssueQuantity());
                                  woDao.updateWorkOrderItemIssue(po);
                              }
                              }else if(oldRefDocPo.getLinkOrRef() == 1){
                                  po.setReferenceDoc1("");
                                  woDao.updateWorkOrderItemIssue(po);
                              } else {
                              if(po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0){
                                  CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(),getSystem());
                                  woDao.deleteWorkOrderItemIssue(po.getPk());
                              } else {
                                  po.setReferenceDoc1("");
                                  CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()),getSystem());
                                  po.setQuantity(po.getIssueQuantity());
                                  woDao.updateWorkOrderItemIssue(po);
                              }
                              }
                          }
                      }
                      dao.deleteRefdocPo(oldRefDocPo);
                  }
              }
          }

      } catch (DBAccessException ex) {
          throw BizException.getBizException(ex, "REFERENCE_DOC",
                  BIZReason.CLEAR_REFERENCE_DOC_ERROR);
      }
  }
  
  /**
   * True only when the target item exists and its trimmed status is OPEN in any letter case; a
   * missing item gives false.
   */
  private boolean isWorkOrderOpen(WorkOrderItemPK woItemPk )throws BizException{
      try {
          boolean result = false;
          WorkOrderDao woDao = new WorkOrderDao(getAccount());
          WorkOrderItem item = woDao.getWorkOrderItemPoById(woItemPk);
          if(null == item ){
              return false;
          }
          if(item.getStatus().trim().equalsIgnoreCase("OPEN")){
              result = true;
          }
          return result;
      }
      catch (DBAccessException ex) {
          throw new BizException("REFERENCE_DOC",
                  BIZReason.CLEAR_REFERENCE_DOC_ERROR);
      }
  }

 /**
  * Returns each stored item, converted to a VO, that is not contained in the submitted set under
  * WorkOrderItemVO equality. Their reference-document lists are emptied so setWOPartDetail treats
  * every stored link as removed. The result is empty when the stored order is null or has no
  * items.
  */
 private HashSet<WorkOrderItemVO> getDeletedWorkOrderItems(WorkOrderVO vo, WorkOrder po) {
    HashSet<WorkOrderItemVO> items = new HashSet<WorkOrderItemVO>();
    if (po != null && null != po.getWorkOrderItem() && !po.getWorkOrderItem().isEmpty()) {
      HashSet<WorkOrderItemVO> v = new HashSet<WorkOrderItemVO>();
      if (vo != null && null != vo.getWorkOrderItem() && !vo.getWorkOrderItem().isEmpty()) {
          v.addAll(vo.getWorkOrderItem());
      }
      WorkOrderItemVO t = null;
      Iterator<WorkOrderItem> it = po.getWorkOrderItem().iterator();
      while (it.hasNext()) {
        t = (WorkOrderItemVO) PVFactory.getInstance().getVO(it.next());
        if (!v.contains(t)) {
          t.getRefDocOnes().clear();
          t.getRefDocTwoes().clear();
          items.add(t);
        }
      }
    }
    return items;
  }
  /**
   * Loads the company settings.
   * @return the company settings
   * @throws BizException if the settings cannot be read
   */
  private CompanyVO getCompanySettingsVO() throws BizException {
      // Company settings are read fresh on each call; a database error becomes
      // FIND_COMPANY_SETTINGS_ERROR.
      try {
          return (new CompanySettingsDao(getAccount()))
                  .getCompanySettings();
      } catch (DBAccessException ex) {
          throw new BizException("COMPANY_SETTING",
                  BIZReason.FIND_COMPANY_SETTINGS_ERROR);
      }
  }
  
}

package bb.biz.man.tool.executer;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * To create a new Tool Bill which is a list of items.
 * 
 */
public class AddToolListExecuter extends bb.biz.Executer {
  private static Logger logger=Logger.getLogger(AddToolListExecuter.class);

  private bb.common.ToolListVO billVO=null;

  /**
   * Constructor
   * 
   * @param vo
   *          bb.common.ToolListVO object about new created Bill
   * @param account
   *          current account
   * @throws bb.common.BizException
   *           if input parameters are illegal.
   */
  public AddToolListExecuter(bb.common.ToolListVO vo, bb.common2.BB2Account account)throws bb.common.BizException {
    super();
    super.setAccount(account);
    // The change date is set before the checks run, so it is stamped even if validation later
    // fails.
    vo.setLastChangeDate(new Date());

    super.append(new bb.biz.common.NotNullChecker("PART_NUMBER",vo.getPk().getBillNumber()))
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_NUMBER","getPk.setBillNumber",vo.getPk().getBillNumber()))
        .append(new bb.biz.common.NotEmptyStringChecker("PART_NUMBER",vo.getPk().getBillNumber()))
        .append(new bb.biz.common.ToUpcaseTextFilter(vo,"PART_NUMBER","getPk.setBillNumber",vo.getPk().getBillNumber()))
        .append(new bb.biz.eng.checker.LegalPartNumberChecker("PART_NUMBER",vo.getPk().getBillNumber()))
        .append(new bb.biz.eng.checker.NaPartNumberChecker("PART_NUMBER",vo.getPk().getBillNumber()))
        // PART_TYPE
        .append(new bb.biz.eng.checker.PartTypeNullEmptyFilter(vo,"PART_TYPE","getPk.setBillType",vo.getPk().getBillType()))
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_TYPE","getPk.setBillType",vo.getPk().getBillType()))
        .append(new bb.biz.common.ToUpcaseTextFilter(vo,"PART_TYPE","getPk.setBillType",vo.getPk().getBillType()))
        .append(new bb.biz.eng.checker.PartTypeExistChecker("PART_TYPE", vo.getPk().getBillType()))
        .append(new bb.biz.man.tool.checker.IsNotToolListChecker("PART", new bb.common.PartPK(vo.getPk().getBillNumber(),vo.getPk().getBillType())))
        // check this part if isInactive
        .append(new bb.biz.man.tool.checker.ToolInactiveChecker("PART", new bb.common.PartPK(vo.getPk().getBillNumber(),vo.getPk().getBillType())))
        // LAST_CHANGE_USER
        .append(new bb.biz.common.NotEmptyStringChecker("USER_NAME",super.getUserName()))
        .append(new bb.biz.hr.checker.UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser", super.getUserName()));
    // append BOM item checkers
    java.util.Iterator it=vo.getItems().iterator();
    while(it.hasNext()) {
      bb.common.ToolListItemVO item=(bb.common.ToolListItemVO)it.next();
      super.append(new bb.biz.common.NotNullChecker("BILL_ITEM_PK",item.getPk()));
      System.out.println("item.billNumber# " + item.getPk().getBillNumber() + "  : bom.billNumber " + vo.getPk().getBillNumber());
      System.out.println("item.billType# " + item.getPk().getBillType() + "  : bom.billType " + vo.getPk().getBillType());
      // Item number and type are compared case-insensitively, because the bill key is only upcased
      // later by its filter.
      if(!item.getPk().getBillNumber().equalsIgnoreCase(vo.getPk().getBillNumber()) || !item.getPk().getBillType().equalsIgnoreCase(vo.getPk().getBillType())) throw new bb.common.BizException("NOT_RIGHT_BILL_ITEM",bb.common.BIZReason.NOT_RIGHT_BOM_ITEM);
      super.append(new bb.biz.common.NotEmptyStringChecker("BILL_ITEM_NUMBER",item.getPk().getBillItemNumber()))
          .append(new bb.biz.common.NumberStringChecker("BILL_ITEM_NUMBER",item.getPk().getBillItemNumber()))
          .append(new bb.biz.common.CharacterChecker("BILL_C",item.getBc()))
          .append(new bb.biz.common.BigDecimalChecker("BILL_QTY",item.getPartQuantity()))
          .append(new bb.biz.eng.checker.LegalPartNumberChecker("PART_NUMBER",item.getPartNumber()))
          .append(new bb.biz.eng.checker.PartTypeExistChecker("PART_TYPE",item.getPartType()))
          // check this item whether is exist in DB
          .append(new bb.biz.man.tool.checker.ToolExistChecker("PART", new bb.common.PartPK(item.getPartNumber(),item.getPartType())))
          // check this item which correspond to a part if isInactive
          .append(new bb.biz.man.tool.checker.ToolInactiveChecker("PART", new bb.common.PartPK(item.getPartNumber(),item.getPartType())))
          // check if this new BOM add himself to its BOM list.
          .append(new bb.biz.man.tool.checker.NotIncludeToolListItselfChecker("TOOL_LIST_ITEM", item));
    }
    // Kept for execute; the filters above change fields on this object in place.
    billVO=vo;
  }

  /**
   * <ol>
   * <li>add a new bill to the database</li>
   * <li>set Tool bom status</li>
   * </ol>
   * 
   * 
   * @throws bb.common.BizException
   *           if any error occurs.
   * 
   * @return a ToolListVO object.
   */
  public Object execute()throws bb.common.BizException {
    bb.common.ToolListVO result=null;
    try {
      // Inserts the bill, then marks the owning tool as having a bill of materials.
      result=new bb.access.dao.ToolListDao(getAccount()).addToolList(billVO);
      bb.common.PartPK partPk=new bb.common.PartPK(billVO.getPk().getBillNumber(),billVO.getPk().getBillType());
      bb.access.dao.ToolDao toolDao = new bb.access.dao.ToolDao(getAccount());
      toolDao.setToolBOM(partPk, true, getUserName());
    }
    catch(bb.common.DBAccessException e) {
      // Any database failure in either step is reported under "BOM".
      throw new bb.common.BizException (e, "BOM", bb.common.BIZReason.SAVE_TO_DB_ERROR);
    }
    return result;
  }
}

/*
 * Replaces the items of a tool list and keeps the tool's BOM flag in step with it. The constructor
 * registers header checks. For each item it forces the bill number to match the header and
 * registers checks on the item number, flag, quantity, part number and type, part existence and
 * activity, and self-inclusion. execute calls the base execute first and deletes all existing
 * items. It then either clears the BOM flag and deletes the list when no items are left, or stamps
 * the change date, writes the list, sets the BOM flag and returns the reread list.
 */
package bb.biz.man.tool.executer;

import bb.access.dao.ToolDao;
import bb.access.dao.ToolListDao;
import bb.biz.Executer;
import bb.biz.common.BigDecimalChecker;
import bb.biz.common.CharacterChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NumberStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.NotIncludeToolListItselfChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.man.tool.checker.ToolListExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolListItemVO;
import bb.common.ToolListVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateToolListExecuter extends Executer{
	private static Logger logger = Logger.getLogger(UpdateToolListExecuter.class);
	/**
	 * Header VO together with its items, kept for execute.
	 */
	private ToolListVO bill= null;
	public UpdateToolListExecuter(ToolListVO vo, BB2Account account)
	throws BizException  {
		this.setAccount(account);
		this.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
		.append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", this.getUserName()))
		.append(new NotNullChecker("BILL_PK", vo.getPk()))
		.append(new LegalPartNumberChecker("BILL_NUMBER", vo.getPk().getBillNumber()))
		.append(new PartTypeExistChecker("BILL_TYPE", vo.getPk().getBillType()))
		.append(new ToolListExistChecker("BILL", vo.getPk()));

		// getItems() must be non-null here, because it is iterated without a check.
		Iterator it = vo.getItems().iterator();
		while(it.hasNext())
		{
			ToolListItemVO item = (ToolListItemVO)it.next();
			this.append(new NotNullChecker("BILL_ITEM_PK", item.getPk())
			);
			// The comparison ignores case. With a header of "AB-1", an item holding "ab-1" keeps
			// its own value, while an item holding "XY-9" is overwritten to "AB-1".
			if (!item.getPk().getBillNumber().equalsIgnoreCase(vo.getPk().getBillNumber())){
				item.getPk().setBillNumber(vo.getPk().getBillNumber());
			}
			// The part number is upcased by a filter registered before the legality, type,
			// existence, inactive and self-inclusion checks for the same item.
			this.append(
					new NotEmptyStringChecker("BILL_ITEM_NUMBER", item.getPk().getBillItemNumber())
			).append(
					new NumberStringChecker("BILL_ITEM_NUMBER", item.getPk().getBillItemNumber())
			).append(
					new CharacterChecker("BILL_C", item.getBc())
			).append(
					new BigDecimalChecker("BILL_QTY", item.getPartQuantity())
			).append(
					new ToUpcaseTextFilter(item, "PART_NUBMER", "setPartNumber", item.getPartNumber())
			).append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber())
			).append(new PartTypeExistChecker("PART_TYPE", item.getPartType())
			).append(new ToolExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType()))  )
			.append(new ToolInactiveChecker("PART", new PartPK(item.getPartNumber(), item.getPartType()))  )
			.append(new NotIncludeToolListItselfChecker("BILL_ITEM", item));
		}
		this.bill = vo;
	}
	public Object execute() throws BizException {
		// The base execute is called before any delete, so everything it does completes before old
		// items are removed.
		super.execute();
		ToolListVO result = null;
		try {
			ToolListDao dao = new ToolListDao(this.getAccount());
			ToolDao partDao = new ToolDao(this.getAccount());
			PartPK partPk = new PartPK(bill.getPk().getBillNumber(), bill.getPk().getBillType());
			// Old items are always deleted first. Per the comment below, the list is then
			// rewritten from the VO's items, so items missing from the VO are dropped.
			dao.deleteToolListItems(bill.getPk());
			// A null or empty item list deletes the list itself and sets the BOM flag to false for
			// the key built from the bill number and type. In that case result stays null.
			if (bill.getItems() == null || bill.getItems().size() == 0){
				partDao.setToolBOM(partPk, false, bill.getLastChangeUser());
				dao.deleteToolList(this.bill);
			}else{
				//先删除旧的bill和bill_items
				//再插入新的bill和bill_items
				bill.setLastChangeDate(new Date());//设置修改时间
				// The change date is set just before this write. The BOM flag is then set to true,
				// and the list is reread for the caller.
				dao.updateToolList(bill);
				partDao.setToolBOM(partPk, true, bill.getLastChangeUser());
				result = dao.getToolListByPk(bill.getPk());
			}
			if(bill.getItems() == null){

				partDao.setToolBOM(new PartPK(bill.getPk().getBillNumber(), bill.getPk().getBillType()), false, this.getLegalName());
				dao.deleteToolList(this.bill);

				result = null;
			}
		} catch (DBAccessException ex) {
			ex.printStackTrace();
		}
		return result;
	}
}

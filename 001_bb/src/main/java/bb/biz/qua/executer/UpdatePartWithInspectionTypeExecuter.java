/*
 * Applies one inspection type to every part or tool in a set. The constructor queues checks that
 * the type is non-empty and exists. execute() loads each item's Part or Tool record, chosen by
 * whether its source is INVENTORY, sets the type and saves it.
 */
package bb.biz.qua.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.Part;
import bb.access.po.Tool;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.qua.checker.InspectionTypeExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 
 * @ClassName: UpdatePartWithInspectionTypeExecuter
 * @Description: 更新Part/Tool的检验类型
 * 
 */
public class UpdatePartWithInspectionTypeExecuter extends Executer {
	private HashSet<BB2Part> set = new HashSet<BB2Part>();

	private PartDao dao = null;

	private ToolDao toolDao = null;

	private String inspectionType;

	 
	public UpdatePartWithInspectionTypeExecuter(HashSet<BB2Part> set, String inspectionType, BB2Account account)
			throws BizException {
		super(account);
		append(new NotEmptyStringChecker("INSPECTION_TYPE", inspectionType)).append(
				new InspectionTypeExistChecker("INSPECTION_TYPE", inspectionType, false));

		dao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		this.set = set;
		this.inspectionType = inspectionType;
	}

	/**
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		// A null or empty set does nothing and returns null.
		if (this.set == null || this.set.isEmpty())
			return null;
		Iterator iter = this.set.iterator();
		while (iter.hasNext())
			try {
				BB2Part part = (BB2Part) iter.next();
				if (part.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					Part po = this.dao.getPartPoByPk(part.getPartPk());
					po.setInspectionType(this.inspectionType);
					this.dao.updatePart(po);
				} else {
					Tool po = this.toolDao.getToolPoByPk(part.getPartPk());
					po.setInspectionType(this.inspectionType);
					this.toolDao.updateTool(po);
				}
			} catch (DBAccessException e) {
				throw new BizException(e, "INSPECTION_TYPE", BIZReason.SAVE_TO_DB_ERROR);
			}

		return null;
	}

}

/*
 * Saves a part's or tool's inspection setup from a PartInspectionResult. The constructor queues a
 * not-null check and existence checks on the part or tool, chosen by whether the source is
 * INVENTORY. execute() writes the inspection type onto the part or tool record. It then makes the
 * stored inspection rows match the result's set, deleting rows missing from it and updating each
 * row in it.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.Part;
import bb.access.po.PartInspection;
import bb.access.po.Tool;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartInspectionResult;
import bb.common.PartInspectionVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * @ClassName: UpdatePartInspectionExecuter
 * @Description: 更新PartInspection信息
 * 
 */
public class UpdatePartInspectionExecuter extends Executer {
	private PartInspectionResult result = null;

	private NonConformanceDao dao = null;

	public UpdatePartInspectionExecuter(PartInspectionResult result, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("PART_INSPECTION", result));

		PartPK pk = new PartPK();
		pk.setPartNumber(result.getPartNumber());
		pk.setPartType(result.getPartType());
		// The source decides the checks: INVENTORY parts must exist and not be deleted, and
		// anything else must be an existing, active tool.
		if (result.getPartFrom().equalsIgnoreCase("INVENTORY")) {
			append(new PartExistChecker("PART_INSPECTION", pk))
			.append(new PartDeletedChecker("PART_INSPECTION", pk));
		} else {
			append(new ToolExistChecker("PART_INSPECTION", pk)).append(
					new ToolInactiveChecker("PART_INSPECTION", pk));
		}

		dao = new NonConformanceDao(getAccount());

		this.result = result;
	}

	/**
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		if (this.result == null)
			return null;
		PartPK pk = new PartPK();
		pk.setPartNumber(this.result.getPartNumber());
		pk.setPartType(this.result.getPartType());

		// The inspection type is written to the Part record for INVENTORY items and to the Tool
		// record otherwise.
		if (result.getPartFrom().equalsIgnoreCase("INVENTORY")) {

			PartDao partDao = new PartDao(getAccount());
			try {
				Part po = partDao.getPartPoByPk(pk);
				po.setInspectionType(this.result.getInspectionType());

				partDao.updatePart(po);
			} catch (DBAccessException e) {

				throw new BizException(e, "PART_INSPECTION", BIZReason.FIND_DB_ERROR);
			}
		} else {
			ToolDao toolDao = new ToolDao(getAccount());
			try {
				Tool po = toolDao.getToolPoByPk(pk);
				po.setInspectionType(this.result.getInspectionType());
				toolDao.updateTool(po);
			} catch (DBAccessException e) {
				throw new BizException(e, "PART_INSPECTION", BIZReason.FIND_DB_ERROR);
			}
		}

		try {
			Collection<PartInspection> list = dao.findPartInspectionPOByPartPk(this.result.getPartNumber(),
					this.result.getPartType(), this.result.getPartFrom());
			if (list != null && !list.isEmpty()) {
				Iterator iter = list.iterator();
				PartInspection item;
				while (iter.hasNext()) {
					item = (PartInspection) iter.next();

					// A stored row is deleted only when its key matches no VO in the new set. When
					// the new set is null or empty, nothing is deleted.
					Set set = this.result.getInspections();
					if (set != null && !set.isEmpty()) {
						Iterator it = set.iterator();
						boolean delete = true;
						while (it.hasNext()) {
							PartInspectionVO itemVO = (PartInspectionVO) it.next();
							if (item.getPk().equals(itemVO.getPk()))
								delete = false;
						}
						if (delete)
							dao.deletePartInspection(item.getPk());
					}

				}

			}
			try {
				Set set = this.result.getInspections();
				if (set != null && !set.isEmpty()) {
					Iterator iter = set.iterator();
					while (iter.hasNext()) {
						PartInspectionVO item = (PartInspectionVO) iter.next();
						// Each VO in the set is passed to updatePartInspection, whether or not it
						// was stored before.
						dao.updatePartInspection(item);
					}
				}
			} catch (DBAccessException e) {
				throw new BizException(e, "PART_INSPECTION", BIZReason.SAVE_TO_DB_ERROR);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "PART_INSPECTION", BIZReason.FIND_DB_ERROR);
		}
		return super.execute();
	}

}

/*
 * Updates one backflush department-location record from a VO. The constructor registers a not-null
 * check and an existence check on the VO's id. execute loads the stored record, copies the VO's
 * fields onto it and saves it. It then returns the record read again by id, so the caller sees
 * what was stored.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.DepartmentLocationForBackflush;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.war.checker.DepartmentLocationExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DepartmentLocationForBackflushVO;
import bb.common2.BB2Account;

public class UpdateDepartmentLocationForBackflushExecuter extends Executer {

	private DepartmentLocationForBackflushVO vo = null;

	public UpdateDepartmentLocationForBackflushExecuter(
			DepartmentLocationForBackflushVO vo, BB2Account account)
			throws BizException {
		super(account);
		this.append(
				new NotNullChecker("DEPARTMENT_LOCATION_FOR_BACKFLUSH", vo))
				.append(
						new DepartmentLocationExistChecker(
								"DEPARTMENT_LOCATION_FOR_BACKFLUSH", vo.getId()));

		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		// Returns null when no VO was given, without touching the database.
		if (vo == null)
			return vo;
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getAccount());
			DepartmentLocationForBackflush po = dao
					.getDepartmentLocationForBackflushPOByPk(vo.getId());
			PVFactory.getInstance().copyVOToPO(vo, po);
			dao.updateDepartmentLocationForBackflushPO(po);
			return dao
					.getDepartmentLocationForBackflushByPk(vo.getId());
		} catch (DBAccessException e) {
			throw new BizException(e, "DEPARTMENT_LOCATION_FOR_BACKFLUSH");
		}
	}
}

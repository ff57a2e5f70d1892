/*
 * Checks an engineering group id for existence in either direction. execute() first calls
 * checkDb(), which runs the inherited check and counts the id as existing if PartDao finds the
 * group or the id equals the company settings id. The result in isExist is then compared with
 * existIsMyWish.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Objects;

import org.apache.log4j.Logger;

public class EngGroupExistChecker extends NotNullChecker{
	private static Logger logger = Logger.getLogger(EngGroupExistChecker.class);

	/**
	 * checkDb() writes this on each execute(). It is false until then.
	 */
	private boolean isExist = false;
	private boolean existIsMyWish = true;
	public EngGroupExistChecker(String name, String id) {
		this(name, id, true);
	}

	public EngGroupExistChecker(String name, String id, boolean existIsMyWish) {
		super(name, id);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException {
		this.checkDb();
		// For example, wish true with no such group and an id other than the company's gives
		// ENGROUP_NOT_EXIST. Wish false with the company id gives ENGROUP_EXIST.
		if(!isExist && existIsMyWish) {
			logger.debug("## EngGroupExistChecker" + super.getCheckedValue() + " is not exist");
			throw new BizException(getName(), BIZReason.ENGROUP_NOT_EXIST, getValue());
		}
		else if(isExist && !existIsMyWish) {
			logger.debug("## EngGroupExistChecker" + super.getCheckedValue() + " is exist");
			throw new BizException(getName(), BIZReason.ENGROUP_EXIST, (String) getValue());
		}
	}

	private void checkDb() throws BizException {
		super.execute();
		try {
			// The || short-circuits, so company settings are loaded only when PartDao finds no
			// group. Objects.equals tolerates a null on either side.
			PartDao dao = new PartDao(getAccount());
			// the company's own id also counts as an existing engineering group
			isExist = dao.isEngGroupExistent((String) getValue()) || Objects.equals((String) getValue(), new CompanySettingsDao(getAccount()).getCompanySettings().getId());
		} catch (DBAccessException e) {
			// A DBAccessException from the lookups is wrapped with its cause under ENG_GROUP.
			throw new BizException(e, "ENG_GROUP", BIZReason.FIND_PARTPK_ERROR);
		}
	}
}

/*
 * Adds an asset type after confirming that its id is not yet in use, and stamps the change date
 * and user before the insert.
 */
package bb.biz.acc.executer;

import bb.access.dao.AssetDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AssetTypeVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddAssetTypeExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddAssetTypeExecuter.class);

	private AssetDao dao = null;

	private AssetTypeVO vo = null;

	public AddAssetTypeExecuter(AssetTypeVO vo,
			BB2Account sysAcct) throws BizException {
		super(sysAcct);
		dao = new AssetDao(getAccount());

		append(new NotNullChecker("ASSET_TYPE", vo));
		
		this.vo = vo;

		// Unlike the appended checkers, this lookup runs against the database at once. A duplicate
		// id therefore fails construction with ASSET_TYPE_ALREADY_EXIST, and the exception carries
		// that id.
		if(isAssetTypeExist())
			throw new BizException("ASSET_TYPE",
					BIZReason.ASSET_TYPE_ALREADY_EXIST, vo.getId());

		vo.setLastChangeDate(new Date(System.currentTimeMillis()));
		vo.setLastChangeUser(getLegalName());
		// The filter's input value is the legal name that was just set on the VO.
		append(new UserNameToTrueNameFilter(vo, "LAST_USER",
				"setLastChangeUser", vo.getLastChangeUser()));
	}

	@Override
	public Object execute() throws BizException {		

		try {
			dao.addAssetType(vo);

			// Success returns null, so nothing identifies the stored row.
			return null;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
	
	public boolean isAssetTypeExist() throws BizException{
		try {
			return dao.isAssetTypeExist(vo.getId());
		} catch (DBAccessException e) {
			throw new BizException("ASSET_TYPE", BIZReason.FIND_DB_ERROR);
		}
	}
}

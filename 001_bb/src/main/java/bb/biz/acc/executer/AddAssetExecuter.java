/*
 * Builds a new OPEN asset record from a number and a description, then inserts it through
 * AssetDao. The record gets dates, an origin, a change user and the accumulated depreciation
 * account taken from the company's accounting settings. The constructor does all of this
 * preparation, including a settings read from the database, and execute only performs the insert.
 */
package bb.biz.acc.executer;

import bb.access.dao.AssetDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AssetExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountingSettingsVO;
import bb.common.AssetVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddAssetExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddAssetExecuter.class);

	private AssetDao dao = null;

	private AssetVO vo = null;

	public AddAssetExecuter(String assetNumber, String description,
			BB2Account sysAcct) throws BizException {
		super(sysAcct);
		dao = new AssetDao(getAccount());

		// The checker gets the number as passed, but the stored number is upper-cased: for input
		// ab-1 the check sees ab-1 and the record holds AB-1.
		append(new AssetExistChecker("ASSET", assetNumber,false));
		

		vo = new AssetVO();
		vo.setAssetNumber(assetNumber.toUpperCase());
		vo.setDescription(description);
		vo.setAdate(new Date(System.currentTimeMillis()));
		vo.setOrigin(getLegalName());
		vo.setLastChangeDate(new Date(System.currentTimeMillis()));
		vo.setLastChangeUser(getLegalName());
		// Settings are read through a new CompanySettingsDao, so a database failure here aborts
		// construction with a BizException.
		vo.setAccumulatedDeprAccount(this.getAccountingSettings().getAssetDeprCreditAccount());
		vo.setStatus("OPEN");
		append(new UserNameToTrueNameFilter(vo, "LAST_USER",
				"setLastChangeUser", vo.getLastChangeUser()));
	}

	@Override
	public Object execute() throws BizException {
		if (vo == null)
			return null;

		try {
			dao.addAsset(vo);

			// This returns the upper-cased number that was actually stored.
			return vo.getAssetNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
	
	public AccountingSettingsVO getAccountingSettings() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettings();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
}

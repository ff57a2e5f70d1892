/*
 * Adds a vendor critical level. The constructor appends presence checks for the VO and its level,
 * then queries CustomerVendorTypeDao at once and throws if the level already exists. execute
 * inserts the VO and returns the DAO's result.
 */
package bb.biz.addr.executer;

import bb.access.dao.CustomerVendorTypeDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorCriticalLevelVO;
import bb.common2.BB2Account;

/**
 * This class is for adding vendor critical level info.
<p>
 *
 */
public class AddVendorCriticalLevelExecuter extends Executer {
	
	private CustomerVendorTypeDao dao = null;
	private String criticalLevel = null;
	private VendorCriticalLevelVO vo = null;
	
	public AddVendorCriticalLevelExecuter (VendorCriticalLevelVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("Vendor_Critical_LevelVO", vo))
			.append(new NotEmptyStringChecker("CRITICAL_LEVEL", vo.getCriticalLevel()));
		dao = new CustomerVendorTypeDao(this.getAccount());
		boolean isExist = false;
		try {
			if (vo != null) {
				criticalLevel = vo.getCriticalLevel();
				// The level is passed to the DAO exactly as the caller gave it, with no trimming
				// or case change, both for this check and for the later insert.
				isExist = dao.isVendorCriticalLevelExist(criticalLevel);
				if (isExist) throw new BizException("VENDOR_CRITICAL_LEVEL", BIZReason.VENDOR_CATALOG_ALREADY_EXIST, criticalLevel);
			} 
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		this.vo = vo;
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		try {
			// Insert failures become SAVE_TO_DB_ERROR, with the DAO exception kept as the cause.
			return dao.addVendorCriticalLevel(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR_CRITICAL_LEVEL", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}

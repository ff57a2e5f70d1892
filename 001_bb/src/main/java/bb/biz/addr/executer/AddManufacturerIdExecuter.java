/*
 * Validates and saves a new manufacturer address. The constructor appends checks that the VO, ID
 * and name are present, upper-cases the ID and name, and rejects an ID already on file through
 * ManufacturerIdNotExistChecker. It also sets the last-change user and the origin. execute inserts
 * the VO through AddressDao and returns the saved result.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.biz.Executer;
import bb.biz.addr.checker.ManufacturerIdNotExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common2.BB2Account;

/**
 * This class is used to ADD ManufacturerId
 *
 */
public class AddManufacturerIdExecuter extends Executer {
	
	private ManufacturerAddressVO vo;

	public AddManufacturerIdExecuter(ManufacturerAddressVO manufacturerVo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("MANUFACTURER_ID_VO", manufacturerVo))
			.append(new NotEmptyStringChecker("MANUFACTURER_ID_NUMBER", manufacturerVo.getId()))
			.append(new NotEmptyStringChecker("MANUFACTURER_ID_NAME", manufacturerVo.getName()))
			.append(new ToUpcaseTextFilter(manufacturerVo, "MANUFACTURER_ID", "setId", manufacturerVo.getId()))
			.append(new ToUpcaseTextFilter(manufacturerVo, "MANUFACTURER_ID_NAME", "setName", manufacturerVo.getName()))
			.append(new ManufacturerIdNotExistChecker("MANUFACTURER_ID", manufacturerVo.getId()))
			.append(new UserNameToTrueNameFilter(manufacturerVo, "USER_NAME", "setLastChangeUser", getUserName()));
		// The origin is filled from the account's legal name through the upper-casing filter. The
		// last-change user above comes from the user name through the true-name filter.
		append(new ToUpcaseTextFilter(manufacturerVo, "ORIGIN", "setOrigin", getLegalName()));
		vo = manufacturerVo;
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		ManufacturerAddressVO result = null;
		try {
			result = new AddressDao(getAccount()).addManufacturerAddress(vo);
		} catch (DBAccessException e) {
			// Insert failures are reported as SAVE_TO_DB_ERROR under the MANUFACTURER label, with
			// the database exception kept as the cause.
			throw new BizException(e, "MANUFACTURER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}

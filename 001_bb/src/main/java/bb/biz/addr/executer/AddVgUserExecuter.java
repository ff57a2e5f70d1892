/*
 * Creates a vendor group user. The constructor appends not-empty checks for the vendor ID, user
 * name, password, full name and e-mail, plus a checker that the vendor ID belongs to a vendor
 * address. It also rejects a user name that is already present. execute stores the VO through
 * VgDao.
 */
package bb.biz.addr.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorGroupUserVO;
import bb.common2.BB2Account;

/**
 * This class is for adding VendorGroup User info.
<p>
 *
 */
public class AddVgUserExecuter extends Executer {
	
	private VgDao dao = null;
	private VendorGroupUserVO vo = null;
	
	public AddVgUserExecuter (VendorGroupUserVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("SGCLIENT_PROGRAM_USERVO", vo))
			.append(new NotEmptyStringChecker("ID", vo.getVendorId()))
			.append(new NotEmptyStringChecker("USERNAME", vo.getUserName()))
			.append(new NotEmptyStringChecker("PASSWORD", vo.getPassword()))
			.append(new NotEmptyStringChecker("FULLNAME", vo.getFullName()))
			.append(new NotEmptyStringChecker("USEREMAIL", vo.getUserEmail()))
			;
		dao = new VgDao(this.getAccount());
		
		// A single vendor ID is checked here, and the value is not split into a list.
		append(new AddressIdIsVendorChecker("ID", vo.getVendorId()));
		
		boolean isExist = false;
		try {
			if(vo != null) {
				// This check runs at construction time, so a duplicate user name throws
				// VENDOR_GROUP_USER_ALREADY_EXISTS before execute can be called.
				isExist = dao.isVendorGroupUserExistent(vo.getUserName());
				if(isExist) {
					throw new BizException("VENDOR_GROUP_USER", BIZReason.VENDOR_GROUP_USER_ALREADY_EXISTS, vo.getUserName());
				}				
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
			// Returns the DAO's result as is. Database failures become SAVE_TO_DB_ERROR under
			// VENDOR_GROUP_USER.
			return dao.addVendorGroupUser(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"VENDOR_GROUP_USER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}

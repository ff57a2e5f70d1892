/*
 * Creates a client program login linked to one or more customer IDs. The constructor appends
 * not-empty checks for the IDs, user name, password, full name and e-mail, adds one customer
 * checker per listed ID, and rejects a user name that is already taken. execute encrypts the
 * password and then inserts the VO.
 */
package bb.biz.addr.executer;

import bb.access.dao.SgClientProgramDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SgClientProgramUserVO;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;

/**
 * This class is for adding SgClient Program User info.
<p>
 *
 */
public class AddSgClientProgramUserExecuter extends Executer {
	
	private SgClientProgramDao dao = null;
	private SgClientProgramUserVO vo = null;
	
	public AddSgClientProgramUserExecuter (SgClientProgramUserVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("SGCLIENT_PROGRAM_USERVO", vo))
			.append(new NotEmptyStringChecker("ID", vo.getCustID()))
			.append(new NotEmptyStringChecker("USERNAME", vo.getUserName()))
			.append(new NotEmptyStringChecker("PASSWORD", vo.getPassword()))
			.append(new NotEmptyStringChecker("FULLNAME", vo.getFullName()))
			.append(new NotEmptyStringChecker("USEREMAIL", vo.getUserEmail()))
			;
		dao = new SgClientProgramDao(this.getAccount());
		
		// The comma-separated ID list is split and each piece gets its own
		// AddressIdIsCustomerChecker, so every listed ID must belong to a customer.
		String[] customerIds = BB2Util.splitStrings(vo.getCustID(), ",");
		for(int i=0;i<customerIds.length;i++) {
			append(new AddressIdIsCustomerChecker("ID", customerIds[i]));
		}
		
		boolean isExist = false;
		try {
			if(vo != null) {
				// The user name check queries the database at construction time, so a taken name
				// throws SG_CLIENT_PROGRAM_USER_ALREADY_EXIST before execute can be called.
				isExist = dao.isSgClientProgramUserExistent(vo.getUserName());
				if(isExist) {
					throw new BizException("CG_CLIENT_PROGRAM_USER", BIZReason.SG_CLIENT_PROGRAM_USER_ALREADY_EXIST, vo.getUserName());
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
			if(vo != null) {
				// The password in the caller's VO is replaced by its encrypted form, using the
				// system's cipher, before saving. After this, the VO no longer holds the plain
				// text.
				vo.setPassword(BB2JCE.getInstance(getSystem()).encrypt(vo.getPassword()));
			}
			return dao.addSgClientProgramUser(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR_CRITICAL_LEVEL", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}

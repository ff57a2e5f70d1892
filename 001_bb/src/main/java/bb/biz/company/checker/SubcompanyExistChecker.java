/*
 * Checks a subcompany value through CompanySettingsDao against the existence the caller expects,
 * throwing SUBCOMPANY_NOT_EXIST or SUBCOMPANY_ALREADY_EXIST. checkDb returns the result directly
 * instead of keeping it in a field, so no lookup state survives execute.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class SubcompanyExistChecker extends StringChecker {
	
	private static Logger logger = Logger.getLogger(SubcompanyExistChecker.class);
	/**
	 * Stays true when the two-argument constructor is used.
	 */
	private boolean existIsMyWish = true;
	
	public SubcompanyExistChecker(String name,String addressId, boolean existIsMyWish) {
		super(name, addressId) ;
		this.existIsMyWish = existIsMyWish;
	}
	
	public SubcompanyExistChecker(String name,String addressId) {
		super(name, addressId);
	}


	public void execute() throws BizException {
		
		boolean isExist = checkDb();
		
		// Only two combinations fail: the flag is true with no match, or the flag is false with a
		// match.
		if(existIsMyWish && !isExist){
			logger.debug("## Address Id Exist Checker"+super.getValue()+" doesn't exist");
			throw new BizException(getName(), BIZReason.SUBCOMPANY_NOT_EXIST, getValue());
		}
		
		if(!existIsMyWish && isExist){
			logger.debug("## Address Id Exist Checker"+super.getValue()+" has exist");
			throw new BizException(getName(), BIZReason.SUBCOMPANY_ALREADY_EXIST, getValue());
		}
	}
	
	private boolean checkDb() throws BizException{
		super.execute();
		try {
			// The account comes from BB2Account for the checker's system, and the inherited check
			// has already run before this query.
			return new CompanySettingsDao(BB2Account.getInstance(getSystem())).isSubcompanyExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER", BIZReason.FIND_VENDOR_ID_ERROR);
		}
	}
}

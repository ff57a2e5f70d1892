/*
 * Checks a non-productive picking type against the database. After the inherited non-empty check,
 * it throws when the type exists but must not, or when it is missing but must exist.
 */
package bb.biz.war.checker;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class NPTypeExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(NPTypeExistChecker.class);
	/**
	 * True: the type must already exist. False: it must not exist yet.
	 */
	private boolean existIsWish = true;

	/**
	 * The two-argument constructor always requires the type to exist.
	 */
	public NPTypeExistChecker(String name, String status) {
		this(name,status,true);
	}
	
	public NPTypeExistChecker(String name,String status,boolean existIsWish){
		super(name,status);
		this.existIsWish = existIsWish;
	}

	public void execute() throws BizException {
		super.execute();
		
		// isExist runs a fresh database query on each call, so execute may query up to twice.
		if(isExist() && !existIsWish){
			throw new BizException("NONPRODUCTIVE_PICKING_TYPE", BIZReason.NONPRODUCTIVE_PICKING_TYPE_ALREADY_ADDED, getValue());
		}
		if(!isExist() && existIsWish){
			throw new BizException("NONPRODUCTIVE_PICKING_TYPE", BIZReason.NONPRODUCTIVE_PICKING_TYPE_NOT_EXIST, getValue());
		}
	}
	
	private boolean isExist() throws BizException {	
		try {
			return new NonproductivePickingDao(getAccount()).isExistNPType((String)getValue());
		} catch (DBAccessException ex) {
			// Database errors become a BizException tagged NONPRODUCTIVE_PICKING_TYPE.
			throw new BizException(ex, "NONPRODUCTIVE_PICKING_TYPE");
		}	
	}

	
}

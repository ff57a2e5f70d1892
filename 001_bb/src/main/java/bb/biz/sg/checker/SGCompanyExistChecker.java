/*
 * Checks a company key against the database, either requiring that the company is present or
 * requiring that it is absent. After the inherited NotNullChecker check, SGCartDao reports whether
 * the key exists, and a mismatch with the wanted outcome raises a BizException carrying the key.
 */
package bb.biz.sg.checker;

import bb.access.dao.SGCartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCompanyPK;

import org.apache.log4j.Logger;

public class SGCompanyExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(SGCompanyExistChecker.class);
	/**
	 * True requires the company to exist; false requires it to be missing.
	 */
	private boolean existIsMyWish = true;
	
	public SGCompanyExistChecker(String name, SGCompanyPK value) { this(name, value, true); }

	public SGCompanyExistChecker(String name, SGCompanyPK value, boolean existIsMyWish) {
		super(name, value);
		
		this.existIsMyWish = existIsMyWish;
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		
		try {
			SGCompanyPK value = (SGCompanyPK)getValue();
			boolean isExist = new SGCartDao(getAccount()).isSGCompanyExist(value);
			
			// If existence is wanted but the company is missing, this fails with
			// SG_COMPANY_NOT_EXIST. If absence is wanted but the company is found, it fails with
			// SG_COMPANY_ALREADY_EXIST.
			if (existIsMyWish && !isExist) {
				logger.debug("## SGCompanyExistChecker : " + super.getName() + " " + value + " isn't exist.");
				
				throw new BizException(getName(), BIZReason.SG_COMPANY_NOT_EXIST, value);
			} else if (!existIsMyWish && isExist) {
				logger.debug("## SGCompanyExistChecker : " + super.getName() + " " + value + " has exist.");
				
				throw new BizException(getName(), BIZReason.SG_COMPANY_ALREADY_EXIST, value);
			} else {
				return;
			}
		} catch(DBAccessException dae) {
			throw new BizException(dae);
		}
	}
}

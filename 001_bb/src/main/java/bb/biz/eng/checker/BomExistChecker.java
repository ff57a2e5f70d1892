/*
 * Checks a bill of materials key against BillDao and, on every run, also checks the part that has
 * the same number and type. The direction of the bill check comes from existIsMyWish. The part
 * check uses the delegate's two-argument default.
 */
package bb.biz.eng.checker;

import bb.access.dao.BillDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class BomExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(PartExistChecker.class);
	
	private boolean existIsMyWish = true;
	public BomExistChecker(String name, BillPK pk) {
		this(name, pk, true);
	}
	
	public BomExistChecker(String name, BillPK pk, boolean existIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}
	
	public void execute() throws BizException {
		super.execute();
		BillPK pk = (BillPK) getValue();	
		try {
			BillDao dao = new BillDao(getAccount());
			boolean isExist = dao.isBillExistent((BillPK) getValue());
			
			// The bill number and type double as the part key. The part check runs whether or not
			// the bill exists, so any error it throws comes before the bill result is judged.
			PartPK partPk = new PartPK(pk.getBillNumber(), pk.getBillType());
			PartExistChecker checker = new PartExistChecker("PART", partPk);
			checker.setAccount(this.getAccount());
			checker.execute();
			
			if(!isExist && existIsMyWish) {
				logger.debug("## BomExistChecker" + super.getCheckedValue() + " is not exist");
				// The not-exist error carries the bill number and type. The already-exist error
				// below carries no arguments.
				throw new BizException(getName(), BIZReason.BOM_NOT_EXIST, new Object[] {pk.getBillNumber(), pk.getBillType()});
			}	
			else if(isExist && !existIsMyWish) {
				logger.debug("## BomExistChecker" + super.getCheckedValue() + " is exist");
				throw new BizException(getName(), BIZReason.BOM_ALREADY_EXIST);
			}			
			
				
		} catch(DBAccessException ex) {
			// A DBAccessException from the bill lookup is wrapped with its cause.
			throw new BizException(ex);
		}
	}
}

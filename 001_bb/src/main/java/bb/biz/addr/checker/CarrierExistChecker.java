/*
 * Requires that a carrier key is stored. After the inherited not-null check, it asks
 * SalesAffixDao.isCarrierExist. A missing key throws CARRIER_NOT_EXIST with address id and
 * sequence joined by a dot, for example A1.3.
 */
package bb.biz.addr.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierPK;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CarrierExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(CarrierExistChecker.class);
	private boolean isExist ;
	
	public CarrierExistChecker(String name, CarrierPK pk ) {
		super(name, pk);
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		checkDb();
		CarrierPK pk = ((CarrierPK) getValue());
		if(!isExist) {
			logger.debug("## Incoterm :"+ super.getValue()+" Not Exist");
			throw new BizException(getName(), 
					BIZReason.CARRIER_NOT_EXIST, 
					pk.getAddressId() + "." + pk.getSeq());
		}
	}
	
	/**
	 * A database error becomes FIND_CARRIER_ERROR under CARRIER.
	 */
	private void checkDb() throws BizException{
        try {
			isExist =  new SalesAffixDao(getAccount()).isCarrierExist((CarrierPK) getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CARRIER", BIZReason.FIND_CARRIER_ERROR);
		}
	}
	
	/**
	 * Lets subclasses read the last lookup result; the field is false before execute runs.
	 */
	protected boolean getExistenceStatus(){
		return isExist;
	}
}

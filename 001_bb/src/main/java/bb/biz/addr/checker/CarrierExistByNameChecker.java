/*
 * Checks that a carrier name exists for an address id through SalesAffixDao.isCarrierByNameExist.
 * A missing name throws CARRIER_NOT_EXIST with name and address id joined by a dot. Subclasses can
 * read the lookup result through getExistenceStatus.
 */
package bb.biz.addr.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CarrierExistByNameChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(CarrierExistByNameChecker.class);
	private boolean isExist ;
	private String addressId;
	
	public CarrierExistByNameChecker(String name, String carrier, String addressId ) {
		super(name, carrier);
		this.addressId = addressId;
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		checkDb();
		// An empty name passes without error even though the query still runs.
		if(!super.getValue().equals("") && !isExist) {
			logger.debug("## Incoterm :"+ super.getValue()+" Not Exist");
			throw new BizException(getName(), 
					BIZReason.CARRIER_NOT_EXIST, 
					((String)getValue())+ "." + addressId);
		}
	}
	
	private void checkDb() throws BizException{
        try {
			isExist =  new SalesAffixDao(getAccount()).isCarrierByNameExist((String) getValue(), addressId);
		} catch (DBAccessException e) {
			throw new BizException(e, "CARRIER", BIZReason.FIND_CARRIER_ERROR);
		}
	}
	
	protected boolean getExistenceStatus(){
		return isExist;
	}
}

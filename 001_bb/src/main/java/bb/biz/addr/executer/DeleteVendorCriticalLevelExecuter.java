/*
 * Deletes a vendor critical level, refusing at construction when it is in use. The level is
 * trimmed and upper-cased before any lookup. When the address DAO reports the level as used and
 * the type DAO counts more than zero uses, the constructor throws VENDOR_CATALOG_ALREADY_USED
 * under VENDOR_CRITICAL_LEVEL, and no executer is built.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CustomerVendorTypeDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteVendorCriticalLevelExecuter extends Executer{

	private CustomerVendorTypeDao dao = null;
	private AddressDao addressdao = null;
	private String criticalLevel = null;
	
	public DeleteVendorCriticalLevelExecuter(String criticalLevel, BB2Account account)throws BizException{
		super(account);
		
		dao = new CustomerVendorTypeDao(getAccount());
		addressdao = new AddressDao(account);
		append(new NotEmptyStringChecker("CRITICAL_LEVEL", criticalLevel));
		criticalLevel = criticalLevel.trim().toUpperCase();
		
		boolean isExist = false;
		try {
			isExist = addressdao.isVendorCriticalLevelUsed(criticalLevel);
			
			if(isExist){
				int isUsed = dao.getVendorCriticalLevelCount(criticalLevel);
				if(isUsed > 0){
					throw new BizException("VENDOR_CRITICAL_LEVEL", BIZReason.VENDOR_CATALOG_ALREADY_USED,criticalLevel);
				}
			}
		}catch(DBAccessException e){
			// Only DBAccessException is caught and wrapped here; the in-use BizException thrown
			// above passes through unchanged.
			throw new BizException(e);
		}

		this.criticalLevel = criticalLevel;
	}

	public Object execute() throws BizException{
		try {
			dao.deleteVendorCriticalLevel(criticalLevel);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return null;
	}
}

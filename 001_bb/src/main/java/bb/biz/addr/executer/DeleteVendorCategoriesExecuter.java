/*
 * Deletes a vendor category, refusing at construction when it is in use. The name is trimmed and
 * upper-cased, so " misc " and "MISC" name the same category. If the category exists and its usage
 * count is above zero, the constructor throws VENDOR_CATALOG_ALREADY_USED and no executer is
 * built.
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

public class DeleteVendorCategoriesExecuter extends Executer{

	private CustomerVendorTypeDao dao = null;
	private AddressDao addressdao = null;
	private String vendorCatatory = null;
	
	public DeleteVendorCategoriesExecuter(String vendorCatatory, BB2Account account)throws BizException{
		super(account);
		
		dao = new CustomerVendorTypeDao(getAccount());
		addressdao = new AddressDao(account);
		append(new NotEmptyStringChecker("VENDOR_TYPE", vendorCatatory));
		vendorCatatory = vendorCatatory.trim().toUpperCase();
		
		boolean isExist = false;
		try {
			isExist = addressdao.isVendorCategoryExist(vendorCatatory);
			
			if(isExist){
				int isUsed = dao.getVendorCategoriesCount(vendorCatatory);
				if(isUsed > 0){
					throw new BizException("CUSTOMER_VENDOR_TYPE", BIZReason.VENDOR_CATALOG_ALREADY_USED,vendorCatatory);
				}
			}
		}catch(DBAccessException e){
			// Only DBAccessException is caught and wrapped here; the in-use BizException thrown
			// above passes through unchanged.
			throw new BizException(e);
		}

		this.vendorCatatory = vendorCatatory;
	}

	public Object execute() throws BizException{
		try {
			dao.deleteVendorCategories(vendorCatatory);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return null;
	}
}

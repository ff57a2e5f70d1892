/*
 * Deletes a subcompany by its address id and then deletes the account chart mappings tied to that
 * address id. The constructor appends non-null and non-empty checks for the id, and execute
 * returns null.
 */
package bb.biz.company.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteSubcompanyExecuter extends Executer {

	private CompanySettingsDao dao = null;
	private AccountChartDao chartDao = null;
	private String addressId = "";
	
	public DeleteSubcompanyExecuter(String addressId, BB2Account account)throws BizException {
		super(account);
		
		this.append(new NotNullChecker("ADDREDD_ID", addressId))
		.append(new NotEmptyStringChecker("ADDREDD_ID", addressId));
		
		this.dao = new CompanySettingsDao(account);
		this.chartDao = new AccountChartDao(account);
		this.addressId = addressId;
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			// Order matters: if the mapping delete fails, the subcompany delete has already run in
			// this method.
			this.dao.deleteSubcompanyById(addressId);
			this.chartDao.deletedAccountsChartMappingByAddressId(addressId);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// Null is returned on success; failures surface only as BizException.
		return null;
	}

}

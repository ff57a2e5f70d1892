/*
 * Moves the company settings to a new company id, which must be an existing address id. The
 * constructor registers checks on the new id, loads the current settings, keeps the old id in
 * addressId, and rewrites the loaded settings with the new id, the address name and the change
 * user. Execute renames the top eng_group, repoints its children and the ps rows, then deletes the
 * settings row under the old id and inserts the rewritten one. Database errors are rethrown as
 * BizException.
 */
package bb.biz.company.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UpdateCompanyIdExecuter extends Executer {
	private CompanyVO companyVO;

	private CompanySettingsDao companyDao;

	private String addressId;

	/**
	 * Field initialisers run after super(account), so getAccount() here already returns the
	 * caller's account.
	 */
	private AppStoreDao dao = new AppStoreDao(getAccount());

	public UpdateCompanyIdExecuter(String addressId, BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("COMPANY_ID", addressId)).append(new NotEmptyStringChecker("COMPANY_ID",addressId))
		.append(new AddressIdExistChecker("COMPANY_ID",addressId)).append(new AddressIdDeletedChecker("COMPANY_ID",addressId));

		companyDao = new CompanySettingsDao(getAccount());
		CompanyVO company = this.getCompanyVO();
		if (company == null)throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);

		// 获取新的公司名
		String addressName = getAddressNameByAddressId(addressId);
		this.companyVO = company;
		// From here on, addressId holds the old company id rather than the constructor argument.
		// Execute needs it to delete the old settings row.
		this.addressId = company.getId();

		this.companyVO.setId(addressId);
		this.companyVO.setCompanyName(addressName);
		this.companyVO.setLastChangeUser(this.getLegalName());

	}

	public Object execute() throws BizException {
		try {
			updateEngGroup();
			companyDao.deleteCompanyVO(this.addressId);
			companyDao.addCompanyVO(companyVO);
			return this.companyVO;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}

	/**
	 * 将eng_group及产品资料中的旧公司ID替换为新ID
	 * 
	 * @throws DBAccessException
	 */
	private void updateEngGroup() throws DBAccessException {
		HashMap parameters = new HashMap();
		parameters.put("NEWID", this.companyVO.getId());

		// 获取最上层的group
		String sql = "select id as id from eng_group where parent_id is null or parent_id = '' ";
		// Only the first row of the result is used. When there is no top-level group, the method
		// returns without touching eng_group or ps.
		Collection<Map> results = this.dao.findAppDataBySql(sql,new HashMap(), 0, 1);
		if (results == null || results.isEmpty())
			return;

		Map map = results.iterator().next();

		// 获取旧的ID，然后修改为新的ID
		String oldId = (String) map.get("id");
		parameters.put("OLDID", oldId);

		// The top group takes both the new id and the new company name.
		sql = "update eng_group set id = :NEWID,name = :NEWANME where id = :OLDID";
		HashMap newName = new HashMap();
		newName.put("NEWANME", this.companyVO.getCompanyName());
		newName.putAll(parameters);

		this.dao.updateAppData(sql, newName);

		// 修改子group的parent_id
		sql = "update eng_group set parent_id = :NEWID where parent_id = :OLDID ";
		parameters.remove("NEWNAME");
		this.dao.updateAppData(sql, parameters);

		// 更新产品资料中eng_group
		sql = "update ps set eng_group = :NEWID where eng_group = :OLDID";
		this.dao.updateAppData(sql, parameters);
	}

	/**
	 * 获取公司设置
	 * 
	 * @return
	 * @throws BizException
	 */
	public CompanyVO getCompanyVO() throws BizException {
		try {
			// PVFactory converts the stored settings record into the CompanyVO that gets
			// rewritten.
			CompanyVO company = (CompanyVO)PVFactory
					.getInstance().getVO(this.companyDao.getCompanySettingsPO());
			return company;
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	
	public String getAddressNameByAddressId(String addressId)
			throws BizException {
		try {
			String name = new AddressDao(getAccount())
					.getCustomerVendorNameById(addressId);
			// A missing name becomes an empty string, so the new company name is blank rather than
			// null.
			return name == null ? "" : name;

		} catch (DBAccessException e) {
			throw new BizException("ADDRESS", BIZReason.FIND_DB_ERROR);
		}
	}
}

/*
 * Prepares and saves a new customer or vendor address. The constructor appends checkers and
 * filters that require the ID and name, upper-case them, require the ID to be unused and fill the
 * user fields. It then writes company defaults straight onto the caller's VO and keeps it in vo.
 * execute chooses the AddressDao insert method from type, returns the saved VO and turns database
 * failures into SAVE_TO_DB_ERROR.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdNotExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * This class is used to ADD AddressID
 *
 */
public class AddAddressIdExecuter extends Executer {
	
	private CustomerVendorAddressVO vo;
	/**
	 * Selects the insert method in execute. The two-argument constructor passes ALL.
	 */
	private String type = Constant.CVAddressType.ALL;

	public AddAddressIdExecuter(CustomerVendorAddressVO addressVo, BB2Account account) throws BizException {
		this(addressVo, account, Constant.CVAddressType.ALL);
	}
	
	public AddAddressIdExecuter(CustomerVendorAddressVO addressVo, BB2Account account, String type) throws BizException {
		super(account);
		this.type = type;
		append(new NotNullChecker("ADDRESS_ID_VO", addressVo))
			.append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER", addressVo.getId()))
			.append(new NotEmptyStringChecker("ADDRESS_ID_NAME", addressVo.getName()))
			.append(new ToUpcaseTextFilter(addressVo, "ADDRESS_ID", "setId", addressVo.getId()))
			.append(new ToUpcaseTextFilter(addressVo, "ADDRESS_ID_NAME", "setName", addressVo.getName()))
			.append(new AddressIdNotExistChecker("ADDRESS_ID_ID", addressVo.getId()))
			.append(new UserNameToTrueNameFilter(addressVo, "USER_NAME", "setLastUser", getLegalName()))
			.append(new UserNameToTrueNameFilter(addressVo, "USER_NAME", "setOrigin", getLegalName()))
			;
		
		// Company settings are read at construction time and copied onto the caller's VO, so a
		// failed settings lookup stops construction with FIND_DB_ERROR.
		CompanyVO company = getCompanySettings();
		addressVo.setCurrency(company.getCurrency());
		addressVo.setWeightUnit(company.getShippingWeightUnit());
		addressVo.setQualityStatus(company.getAddressIdDefaultQaStatus());
		addressVo.setLastChangeDate(new Date());//record first change date of the address
		addressVo.setVendorTaxRate(company.getDefaultVendorTax());
		addressVo.setLanguage(account.getLanguage());
		AccountingSettings coAcc = getAccountingSettings();
		// tax rates are taken from the address unless the company uses zip code based tax
		if( coAcc != null && coAcc.isUseZipCode() ){
			addressVo.setUseCTaxRate(false);
			addressVo.setUseVTaxRate(false);
		}else {
			// This branch also runs when no accounting settings exist, so a null coAcc leaves both
			// tax flags true.
			addressVo.setUseCTaxRate(true);
			addressVo.setUseVTaxRate(true);
		}
		vo = addressVo;
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		CustomerVendorAddressVO result = null;
		try {
			// ALL calls addCustomerVendor, CUSTOMER calls addCustomer and VENDOR calls addVendor;
			// any other value falls through to addDepartment. Each branch builds its AddressDao
			// from an account looked up by user name and system, not from getAccount().
			if (type.equals(Constant.CVAddressType.ALL)) {
				result = new AddressDao(BB2Account.getInstance(this.getUserName(), this.getSystem())).addCustomerVendor(vo);
			} else if (type.equals(Constant.CVAddressType.CUSTOMER)) {
				result = new AddressDao(BB2Account.getInstance(this.getUserName(), this.getSystem())).addCustomer(vo);
			} else if (type.equals(Constant.CVAddressType.VENDOR)) {
				result = new AddressDao(BB2Account.getInstance(this.getUserName(), this.getSystem())).addVendor(vo);
			} else {
				result = new AddressDao(BB2Account.getInstance(this.getUserName(), this.getSystem())).addDepartment(vo);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ADDRESS", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
	
	private CompanyVO getCompanySettings() throws BizException{
		CompanyVO result = null;
		try {
			result = new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("PART", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}
	
	/**
	 * The constructor treats a null result the same as the non-zip-code case, setting both tax
	 * flags true.
	 */
	private  AccountingSettings getAccountingSettings() throws BizException{
		AccountingSettings result = null;
		try {
			result = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

}

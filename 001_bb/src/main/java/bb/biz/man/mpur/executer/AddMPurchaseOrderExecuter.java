package bb.biz.man.mpur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.LegalMPurchaseOrderNumberChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddMPurchaseOrderExecuter extends Executer {
	
	private static Logger logger = Logger.getLogger(AddMPurchaseOrderExecuter.class);
	private PurchaseOrderVO purchaseOrder = null;
	private PurchaseOrderDao dao = null;

	public AddMPurchaseOrderExecuter(String vendorID, BB2Account account) throws BizException {
		super(account);
		dao = new PurchaseOrderDao(getAccount());

		this.append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID))
				.append(new VendorLockedChecker("VENDOR_ID", vendorID))
				.append(new AddressIdDeletedChecker("VENDOR_ID", vendorID))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName()));

		try {
			// The vendor is fetched directly here even though the vendor checkers are only queued,
			// so a missing vendor stops construction with ADDRESS_ID_DOES_NOT_EXIST.
			CustomerVendorAddressVO vendor = new AddressDao(getAccount()).getCustomerVendorById(vendorID);
			if (vendor == null) {
				throw new BizException("VENDOR", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vendorID);
			}
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			AccountingSettingsVO accVo = companyDao.getAccountingSettings();
			CompanyVO company = companyDao.getCompanySettings();

			// A missing company unit and missing company settings both raise
			// FIND_COMPANY_SETTINGS_ERROR. The unit is tested first, so it decides which field
			// name is reported when both are absent.
			CompanyUnitVO companyUnitVo = new CompanyUnitDao(getAccount()).getCompanyUnitByPk(getCompanyUnitId());
			if (companyUnitVo == null) {
				throw new BizException("COMPANY_UNIT", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}
			if (company == null) {
				throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}

			// Unit id "0" means the company header, and the addresses come from the company
			// settings; otherwise they come from the unit's own billto and shipto. For example,
			// with unit "0", company billToId "B1" and shipToId "", only a BILL_TO_ID checker for
			// "B1" is queued. The same test is repeated below when the ids are copied onto the
			// order, so the checked ids and the stored ids always come from the same source.
			if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
				// 公司抬头
				if (company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
					this.append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
				}
				if (company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
					this.append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
				}
			} else {
				// 非公司抬头
				if (companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) {
					this.append(new AddressIdDeletedChecker("BILL_TO_ID", companyUnitVo.getBillto()));
				}
				if (companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase("")) {
					this.append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
				}

			}

			this.purchaseOrder = new PurchaseOrderVO();

			// setVendorInfo returns the order it fills, so the field is reassigned to its result.
			this.purchaseOrder = dao.setVendorInfo(this.purchaseOrder, vendorID);

			// 采购订单号自动生成
			purchaseOrder.setPurchaseOrderNumber(dao.getNextPurchaseOrderNumber(true));

			// Without accounting settings the debit account is left unset.
			if (accVo != null) {
				// 借方科目
				this.purchaseOrder.setDebitAccount(accVo.getMpoDebitAccount());
			}

			if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
				// 公司抬头
				this.purchaseOrder.setBillToId(company.getBillToId()); // 公司ID
				// Blank ids are still copied as they are; being blank only skips the deletion
				// checker above.
				this.purchaseOrder.setShipToId(company.getShipToId());
			} else {
				// 非公司抬头
				this.purchaseOrder.setBillToId(companyUnitVo.getBillto()); // 公司ID
				this.purchaseOrder.setShipToId(companyUnitVo.getShipto());
			}

			this.purchaseOrder.setCompanyUnitId(getCompanyUnitId());
			this.purchaseOrder.setBuyer(getUserName());
			// Last change user starts as the legal name, while buyer, requester and contact start
			// as the user name.
			this.purchaseOrder.setLastChangeUser(getLegalName());
			this.purchaseOrder.setRequester(getUserName());// Requestor-申请人
			this.purchaseOrder.setContact(getUserName());

			// Each filter receives the order, the name of one setter and the value currently set
			// through it, so those fields must be filled before these filters are created.
			this.append(
					new LegalMPurchaseOrderNumberChecker("PURCHASE_ORDER_NUMBER", purchaseOrder.getPurchaseOrderNumber()))
					.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setBuyer",
							purchaseOrder.getBuyer()))
					.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setLastChangeUser",
							purchaseOrder.getLastChangeUser()))
					.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setRequester",
							purchaseOrder.getRequester()))
					.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME", "setContact",
							purchaseOrder.getContact()));

		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER");
		}
	}

	@Override
	public Object execute() throws BizException {
		super.execute();

		if (this.purchaseOrder == null) {
			return null;
		}

		try {
			return dao.addPurchaseOrder(purchaseOrder);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER");
		}
	}

}

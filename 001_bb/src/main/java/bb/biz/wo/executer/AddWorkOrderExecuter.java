/*
 * Creates a new work order for a vendor address id. The constructor appends vendor checks, loads
 * company and company-unit settings, fails when either is missing, and fills a new VO with vendor
 * info, debit account, WIP flag, bill-to and ship-to ids and user names. It then appends a filter
 * that assigns the order number. execute() runs super.execute(), saves the VO and returns only the
 * new order number.
 */
package bb.biz.wo.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddWorkOrderExecuter extends Executer {

	private static Logger logger = Logger.getLogger(AddWorkOrderExecuter.class);
	
	private WorkOrderVO woVO = null;
	
	private WorkOrderDao dao = null;
	
    /**
     * checker+filter模式，通过append链加入checker和filter
     */
	public AddWorkOrderExecuter(String addrId, BB2Account account) throws BizException {
		setAccount(account);
		
		dao = new WorkOrderDao(this.getAccount());
		// The id is upper-cased once, so the checkers and the vendor lookup all see the same form;
		// a null id is passed on unchanged.
		if (addrId != null)
			addrId = addrId.toUpperCase();
		// The vendor id must exist, must not be deleted and must not be locked.
		append(new AddressIdExistChecker("VENDOR_ID", addrId)).
			append(new AddressIdDeletedChecker("VENDOR_ID", addrId)).
			append(new VendorLockedChecker("VENDOR_ID", addrId));
		
		try {
			//取出公司信息：account，BillToId，ShipToId
			CompanySettingsDao coDao =  new CompanySettingsDao(this.getAccount());
			AccountingSettingsVO accoVo = coDao.getAccountingSettings();
			CompanyVO company = coDao.getCompanySettings();

			// Without company settings there are no default addresses, so construction stops with
			// FIND_COMPANY_SETTINGS_ERROR.
			if(company == null){
				throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}

			// Only a non-empty bill-to id is checked for deletion; an empty one appends no
			// checker.
			if(company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")){
				append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
			}

			if(company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")){
				append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
			}

			CompanyUnitDao companyUnitDao = new CompanyUnitDao(this.getAccount());
			CompanyUnitVO companyUnitVo = companyUnitDao.getCompanyUnitByPk(this.getCompanyUnitId());
			// A missing company unit is also reported with FIND_COMPANY_SETTINGS_ERROR, but under
			// COMPANY_UNIT.
			if(companyUnitVo == null){
				throw new BizException("COMPANY_UNIT",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}

			woVO = new WorkOrderVO();
			// The VO returned by setVendorInfo replaces the new one and receives every later
			// field.
			woVO = dao.setVendorInfo(woVO, addrId);
			
			if (accoVo != null) {
				woVO.setDebitAccount(accoVo.getWoDebitAccount());
			}
			
			BB2Util.getDateWithMinTime(new Date());
			// WIP is used when today is on or after the start WIP date: a start date of yesterday
			// sets it to true, while a start date of tomorrow leaves it unset.
			if (accoVo != null && accoVo.getStartWipDate() != null && !new Date().before(accoVo.getStartWipDate()))
				woVO.setUseWip(Boolean.valueOf(true));
			woVO.setCompanyUnitId(this.getCompanyUnitId());

			// 当默认company unit时，使用公司里面设置的发票收件地址和发货地址
			if(companyUnitVo.getId().equals("0")){
				woVO.setBillToId(company.getBillToId());
				woVO.setShipToId(company.getShipToId());
			}else {
				woVO.setBillToId(companyUnitVo.getBillto());
				woVO.setShipToId(companyUnitVo.getShipto());
			}
			
			// The legal name fills last change user, originator and contact, while origin gets the
			// login user name.
			String legalName = this.getLegalName();
			woVO.setLastChangeUser(legalName);
			woVO.setOriginator(legalName);
			woVO.setOrigin(this.getUserName());
			woVO.setContact(legalName);
			
			// Appended last, after the VO is filled, with the VO, the setter name and the current
			// number.
			append(new NewWorkOrderNumberFilter(woVO, "WORK_ORDER_NUMBER", "setWorkOrderNumber",
					woVO.getWorkOrderNumber(), false));
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}		
	}
	
	public Object execute() throws BizException {
		super.execute();
		
		if (woVO == null)
			return null;
		
		try {
			WorkOrderVO result = dao.addWorkOrder(woVO);
			
			// Only the number of the saved order is returned to the caller.
			return result.getWorkOrderNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER");
		}
		
	}
}

/*
 * Validates and saves changes to the company settings record. The constructor does most of the
 * work: it registers checks, loads the stored record, and refuses the update when that record is
 * missing or its change timestamp differs from the caller's. It also guards the order approval and
 * part number settings, checks the product group principal, and initialises average cost when
 * per-warehouse costing is switched on. Execute then syncs the address currency, moves the company
 * to a new id when the id changed, and writes the settings through CompanySettingsDao.
 */
package bb.biz.company.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateCompanyExecuter extends Executer{
	
	private CompanySettingsDao dao = null;
	
	private AddressDao addressDao= null;
	
	private CompanyVO vo = null;
	
	/**
	 * The stored settings, loaded during construction. Execute compares their id with the incoming
	 * id to detect a company id change.
	 */
	private Company po = null;

	public UpdateCompanyExecuter(CompanyVO vo,
								BB2Account account)
	throws BizException{
		super(account);
		dao = new CompanySettingsDao(getAccount());
		append(new NotNullChecker("COMPANY", vo)).append(new NotNullChecker("CURRENCY",vo.getCurrency()));
		// Each of the three address ids is upper-cased and checked only when it is non-empty, so a
		// blank id skips both steps.
		if (BB2Util.isNotEmptyString(vo.getBillToId())) {
			append(new ToUpcaseTextFilter(vo,"BILL_TO_ID","setBillToId",vo.getBillToId())).append(new AddressIdDeletedChecker("BILL_TO_ID", vo.getBillToId()));
		}
		if (BB2Util.isNotEmptyString(vo.getShipToId())) {
			append(new ToUpcaseTextFilter(vo,"SHIP_TO_ID","setShipToId",vo.getShipToId())).append(new AddressIdDeletedChecker("SHIP_TO_ID", vo.getShipToId()));
		}
		if (BB2Util.isNotEmptyString(vo.getReturnAddressId())) {
			append(new ToUpcaseTextFilter(vo,"RETURN_ADDRESS_ID","setReturnAddressId",vo.getReturnAddressId())).append(new AddressIdDeletedChecker("RETURN_ADDRESS_ID", vo.getReturnAddressId()));
		}
		po = getCompanySettingsPO();
		// Without a stored record there is no row to update, so the update is refused.
		if(po==null)
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		// Optimistic check: the caller's lastChangeTimes must equal the stored value exactly, so a
		// save based on an older read is refused with SOMEONE_ELSE_HAVE_UPDATED_IT.
		if(po!=null && po.getLastChangeTimes().compareTo(vo.getLastChangeTimes()) != 0)
			throw new BizException("COMPANY_SETTING",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		// Only the on-to-off transition is checked. It is refused when
		// OrderApprovalDao.isAllOrderNotWaiting reports true.
		if(po.isUseOrderChangeApproval() && !vo.isUseOrderChangeApproval()){
			boolean isApprove = isAllOrderApproved();
			if(isApprove){
				throw new BizException("COMPANY_SETTING",BIZReason.SOME_ORDER_IS_ALREADY_HOLD);	
			}
			
		}
		// Average cost is initialised only on the off-to-on transition. Because this runs during
		// construction, the change is written before execute is called.
		if(!po.isSeparateCostBetweenWarehouse()
				&& vo.isSeparateCostBetweenWarehouse()){
			try{
				new WareHouseInventoryDao(getAccount()).initAvgCost();
			}
			catch(DBAccessException e){
				throw new BizException(e);
			}
		}
		
		// Turning branch warehouses off also clears the init-branch-warehouse flag on the incoming
		// settings.
		if(po.isUseBranchWarehouse() && !vo.isUseBranchWarehouse()){
			vo.setInitBranchWarehouse(false);
		}
		try {
			// 若指定了productGroup负责人，则必须真实存在此人。
				if  (vo.getVgPrincipalUserId()!=null && !vo.getVgPrincipalUserId().trim().equals("")){
					HumanResourceDao hrDao = new HumanResourceDao(getAccount());
					String vgName = hrDao.getTrueNameByEmployeeId(vo.getVgPrincipalUserId());
					if  (vgName ==null )
						throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST);
					// The true name found by employee id overwrites whatever principal name the
					// caller sent.
					vo.setVgPrincipalUserName(vgName);
				}
	
				//增加维护产品料号字段长度时需要检查该字段长度是否超过了COMPANY_SETTING中产品料号字段长度的设置
				int maxPartNumberLenght = new PartDao(getAccount()).getPartNumberMaxLength();
				// The new limit may not be below the value PartDao reports. For example, if
				// PartDao reports 12 and the caller sends 10, the update is refused and 12 is
				// passed into the message.
				if(vo.getPartNumberMaxLength()<maxPartNumberLenght)
					throw new BizException("COMPANY_SETTING",BIZReason.PART_NUMBER_MAX_LENGTH_CAN_NOT_SAMLLER_THAN, maxPartNumberLenght+"");
				
				
			
			}catch(DBAccessException ex ){
				throw new BizException(ex);	
				
			}
		
		this.vo = vo;
		// The address DAO is created only after every constructor check has passed.
		addressDao = new AddressDao(getAccount());
	}
	
	public Object execute()throws BizException{
		if(vo == null)
			return null;
		
		try {
			// Loads the address whose id equals the company id. If its currency differs from the
			// new one, ignoring case, the address takes the new currency.
			CustomerVendorAddress  adress = addressDao.getCustomerVendorPOById(vo.getId());
			if (adress!=null &&!vo.getCurrency().equalsIgnoreCase(adress.getCurrency())) {
				adress.setCurrency(vo.getCurrency());
				addressDao.updateCustomerVendor(adress);
			}
		
			// A changed id is first handled by UpdateCompanyIdExecuter, which replaces the
			// settings row and the eng_group ids. The company name is then taken from the address
			// record before the settings are written.
			if (!vo.getId().equals(po.getId())) {
				new UpdateCompanyIdExecuter(vo.getId(), getAccount()).execute();
			
				vo.setCompanyName(adress.getName());
			}
			
		return dao.updateCompanySettings(vo);
		} catch (DBAccessException ex) {
			throw new BizException(ex);			
		}
	}
	
	private void checkAddressId() throws BizException {
		try {
			
			String billToId = vo.getBillToId();
			String shipToId = vo.getShipToId();
			String returnAddressId = vo.getReturnAddressId();
			
			if(vo.isSeparateCV()){
				CustomerVendorAddressVO billToAddress = addressDao.getCustomerVendorById(billToId,Constant.CVAddressType.DEPARTMENT);				
				if (billToAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.BILL_TO_ID_IS_NOT_EXIST);
				CustomerVendorAddressVO shipToAddress = addressDao.getCustomerVendorById(shipToId,Constant.CVAddressType.DEPARTMENT);
				if (shipToAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.SHIP_TO_ID_IS_NOT_EXIST);
				CustomerVendorAddressVO returnAddress = addressDao.getCustomerVendorById(returnAddressId,Constant.CVAddressType.DEPARTMENT);
				if (returnAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.RETURN_ADDRESS_ID_TO_ID_IS_NOT_EXIST);
			} else {
				CustomerVendorAddressVO billToAddress = addressDao.getCustomerById(billToId);
				if (billToAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.BILL_TO_ID_IS_NOT_EXIST);
				CustomerVendorAddressVO shipToAddress = addressDao.getCustomerById(shipToId);
				if (shipToAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.SHIP_TO_ID_IS_NOT_EXIST);
				CustomerVendorAddressVO returnAddress = addressDao.getCustomerById(returnAddressId);
				if (returnAddress == null) throw new BizException("COMPANY_SETTING",BIZReason.RETURN_ADDRESS_ID_TO_ID_IS_NOT_EXIST);
			}
			
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Wraps the DAO read so that a database error surfaces as a BizException under
	 * COMPANY_SETTING.
	 */
	private Company getCompanySettingsPO()throws BizException{
		try {
			return dao.getCompanySettingsPO();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_SALES_ORDER_ERROR);
		}
	}
	
	/**
	 * Returns OrderApprovalDao.isAllOrderNotWaiting unchanged. The constructor refuses to turn
	 * approval off when this is true.
	 */
	private boolean isAllOrderApproved()throws BizException{
		try {
			return new OrderApprovalDao(getAccount()).isAllOrderNotWaiting();
		}
		catch(DBAccessException e){
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_SALES_ORDER_ERROR);
		}
	}
}

/*
 * Builds a new disassemble work order on top of the vendor-type order set up by the parent
 * constructor from the vendor address, then saves it. The constructor fills the WIP flag, debit
 * account, originator, contact and vendor language. It also queues a filter that sets the work
 * order number. addOrder saves the VO and returns the number the DAO reports.
 */
package bb.biz.wo.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.pur.executer.AddVendorTypeOrderExecuter;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderVO;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * Work Order 添加业务执行类.
 */
public class AddDisassembleWorkOrderExecuter extends AddVendorTypeOrderExecuter
{
	/**
	 * DisassembleWorkOrderVO.
	 */
	private DisassembleWorkOrderVO woVO = null;

	/**
	 *  Work Order Dao.
	 */
	private DisassembleWorkOrderDao dao = null;
	
	/**
	 * 构造函数.
	 * 
	 * @param addrId String 供应商地址Id
	 * @param account BB2Account BizSession用户
	 * @throws BizException 业务异常
	 */
	public AddDisassembleWorkOrderExecuter(String addrId, BB2Account account)
		throws BizException
	{
		super(addrId, account);
		// Work Order Number用Filter生成
		dao = new DisassembleWorkOrderDao(getAccount());
		woVO = (DisassembleWorkOrderVO)vendorTypeOrderVO;
		if(accoVo != null){
			if(accoVo.getStartWipDate() != null){
				// WIP is enabled when the current time is on or after the configured start date.
				if(!new Date().before(accoVo.getStartWipDate())){
					woVO.setUseWip(true);
				}
			}
			// When account settings exist, a work-order debit account is required, and a null or
			// empty value aborts creation.
			if(accoVo.getWoDebitAccount() != null && !"".equals(accoVo.getWoDebitAccount())) {
				woVO.setDebitAccount(accoVo.getWoDebitAccount());
			} else {
				throw new BizException("ACCOUNT_SETTING", new Reason("WO_DEBIT_ACCOUNT"));
			}
		}

		// Work Order需要个人信息
		String legalName = getLegalName();
		woVO.setOriginator(legalName);
		woVO.setContact(legalName);
	    try {
			// The language is copied from the vendor address that the order is created for.
			CustomerVendorAddress vendor = new AddressDao(account).getCustomerVendorPOById(addrId);
			woVO.setLanguage(vendor.getLanguage());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
			append(
				new NewWorkOrderNumberFilter(
					woVO,
					"WORK_ORDER_NUMBER",
					"setDisassembleWorkOrderNumber",
					woVO.getDisassembleWorkOrderNumber(), true));
	}

	/**
	 * 返回VO类名称.
	 * 
	 * @return String VO类名称
	 */
	@Override
	public String getOrderVOClass()
	{
		return DisassembleWorkOrderVO.class.getName();
	}

	/**
	 * 添加 Work Order.
	 * 
	 * @return String Work Order Number
	 * @throws DBAccessException 数据访问异常
	 */
	@Override
	public String addOrder() throws DBAccessException
	{
		DisassembleWorkOrderVO result = dao.addDisassembleWorkOrder(woVO);
		// The number returned is the one on the saved result, not the one on woVO.
		return result.getDisassembleWorkOrderNumber();
	}

}

/*
 * Copies an existing customer/vendor address under a new ID and name, and inserts the copy. The
 * constructor registers checks that the agent and both IDs are present, that the old ID exists and
 * that the new one does not. It also adds filters that upper-case the agent's ID and name and set
 * the copy's last user and origin from the caller's legal name. execute stores the copy and
 * returns its ID.
 */
package bb.biz.addr.executer;

import bb.access.dao.AddressDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdNotExistChecker;
import bb.biz.addr.checker.CVDefaultValueByCustomerIdFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BizException;
import bb.common.CV2CVAgent;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class CopyCustomerVendorAdressExecuter extends Executer{
	/**
	 * Created at field initialisation so the filters appended in the constructor have an object to
	 * write into.
	 */
	CustomerVendorAddressVO addressVO = new CustomerVendorAddressVO();
	public CopyCustomerVendorAdressExecuter(CV2CVAgent agent, BB2Account account) throws BizException{
		super(account);
		append(new NotNullChecker("AGENT", agent))
		   .append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER", agent.getOldId()))
		   .append(new NotEmptyStringChecker("ADDRESS_ID_NUMBER", agent.getId()))
		   .append(new NotEmptyStringChecker("ADDRESS_ID_NAME", agent.getName()))
		   .append(new ToUpcaseTextFilter(agent, "ADDRESS_ID","setId", agent.getId()))
		   .append(new ToUpcaseTextFilter(agent, "ADDRESS_ID_NAME","setName", agent.getName()))
		   .append(new AddressIdExistChecker("ADDRESS_ID", agent.getOldId()))
		   .append(new AddressIdNotExistChecker("ADDRESS_ID", agent.getId()))
		   .append(new UserNameToTrueNameFilter(addressVO, "USER_NAME", "setLastUser",getLegalName()))
		   .append(new UserNameToTrueNameFilter(addressVO, "USER_NAME", "setOrigin",getLegalName()));
	
		addressVO.setId(agent.getId());
		addressVO.setName(agent.getName());
		append(new CVDefaultValueByCustomerIdFilter(addressVO,"ADDRESS_DEFAULT",agent.getOldId()));
		addressVO.setLastChangeDate(new Date());
		addressVO.setType(agent.getType());
		addressVO.setSalesAddress(agent.isSlaesAddress());
	}
	public Object execute() throws BizException{
		try {
			// A database failure is wrapped in a BizException; on success the result is the new
			// address ID.
			new AddressDao(getAccount()).addCustomerVendor(addressVO);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return addressVO.getId();
	}
}

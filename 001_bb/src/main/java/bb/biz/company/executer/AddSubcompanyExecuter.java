/*
 * Adds a subcompany that is identified by an address ID. The constructor queues presence checks on
 * the VO, the address ID, the IP address, the system, the access user name and password and the
 * current user name. It also queues an address existence check, a subcompany existence check, and
 * filters that upper-case the address ID, fill the company name from the address and set
 * lastChangeBy from the user name. It then stamps the change date and creates the DAO; execute
 * stores the VO and returns the saved record's address ID.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.CustomerVendorNameFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.SubcompanyExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SubcompanyVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddSubcompanyExecuter extends Executer {
    private SubcompanyVO vo = null;
    private CompanySettingsDao dao = null;

    public AddSubcompanyExecuter(SubcompanyVO vo , BB2Account account) throws BizException {
    	super(account);
        append(new NotNullChecker("SUBCOMPANY", vo))
        .append(new NotEmptyStringChecker("SUBCOMPANY_ADDRESS_ID", vo.getAddressID()))
        .append(new AddressIdExistChecker("ADDRESS_ID", vo.getAddressID()))
        .append(new SubcompanyExistChecker("SUBCOMPANY_ID", vo.getAddressID(), false))
        .append(new ToUpcaseTextFilter(vo, "ADDRESS_ID", "setAddressID", vo.getAddressID()))
        .append(new NotNullChecker("IP_ADDRESS", vo.getIpAddress()))
        .append(new NotNullChecker("SYSTEM", vo.getSystem()))
        .append(new NotNullChecker("ACCESS_USER_NAME", vo.getAccessUserName()))
        .append(new NotNullChecker("ACCESS_PASSWORD", vo.getAccessPassword()))
        .append(new NotEmptyStringChecker("USER_NAME", super.getUserName()))
        .append(new CustomerVendorNameFilter(vo, "COMPANY_NAME", "setCompanyName", vo.getAddressID()))
        .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeBy", super.getUserName()));        
        this.vo = vo;
        // The change date is taken when the executer is built, not when execute stores the record.
        this.vo.setLastChangeDate(new Date());
        this.dao = new CompanySettingsDao(getAccount());
    }

    @Override
    public Object execute() throws BizException {
        try {
            vo = dao.addSubcompany(vo);
        } catch (DBAccessException e) {
        	// Unlike the other executers in this package, the DAO failure is wrapped here without
        	// a field name or reason.
        	throw new BizException(e);
        }      
        // Returns only the address ID string from the VO the DAO hands back, not the VO itself.
        return vo.getAddressID();
    }
}

/*
 * Adds a custom employee: the constructor registers non-empty checks on the id and name and
 * upper-case filters for both, and execute saves the VO through a new CustomEmployeeDao and
 * returns the DAO's result.
 */
package bb.biz.hr.executer;

import bb.access.dao.CustomEmployeeDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomEmployeeVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCustomEmployeeExecuter extends Executer
{

    private CustomEmployeeVO vo = null;
    
    public AddCustomEmployeeExecuter(CustomEmployeeVO vo, 
            BB2Account account) throws BizException
    {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID",vo.getId())).
                append(new NotEmptyStringChecker("EMPLOYEE_NAME",vo
                        .getName())).
                append(new ToUpcaseTextFilter(vo,"EMPLOYEE_ID", 
                "setId", vo.getId()));
        // This filter is appended as its own statement instead of in the chain above; it
        // upper-cases the name through setName.
        append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", 
                "setName", vo.getName()));
        this.vo = vo;
    }
    
    public Object execute() throws BizException
    {
        try
        {
            CustomEmployeeVO result = new CustomEmployeeDao(getAccount())
                            .addCustomEmployee(vo);
            return result;
        }
        catch (DBAccessException e)
        {
            // Database failures surface as FIND_DB_ERROR, without the original exception.
            throw new BizException("EMPLOYEE",BIZReason.FIND_DB_ERROR);
        }

    }

}

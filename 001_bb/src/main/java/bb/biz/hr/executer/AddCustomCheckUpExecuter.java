/*
 * Records a check-up entry for an existing custom employee. The constructor registers a non-empty
 * check and an upper-case filter on the employee id and creates one CustomEmployeeDao. execute
 * looks the employee up, copies the name and an age derived from the birth date onto the check-up
 * VO, then saves it through the same DAO.
 */
package bb.biz.hr.executer;

import bb.access.dao.CustomEmployeeDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomCheckUpEmployeeVO;
import bb.common.CustomEmployeeVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCustomCheckUpExecuter extends Executer
{
    private CustomCheckUpEmployeeVO vo = null;
    private CustomEmployeeDao customDao = null;
    
    public AddCustomCheckUpExecuter(CustomCheckUpEmployeeVO vo, 
            BB2Account account) throws BizException
    {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID",vo.getEmpId()))
                .append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID",
                        "setId", vo.getEmpId()));
        this.vo = vo;
        customDao = new CustomEmployeeDao(getAccount());
    }
    
    public Object execute() throws BizException
    {
        try
        {
            // A missing employee gives a null VO here, which is raised as a business error.
            CustomEmployeeVO empVO = customDao.getCustomEmployeeByPk(vo.getEmpId());
            if (empVO == null)
            {
                throw new BizException("EMPLOYEE",BIZReason.EMPLOYEE_ID_NOT_EXIST,vo.getEmpId());
            }
            String userName = empVO.getName();
            // With no birth date, the age stays as the caller set it, while the name is always
            // overwritten.
            if (empVO.getBirthDate() != null)
            {
                vo.setAge(CustomEmployeeVO.getAge(empVO.getBirthDate()));
            }
            vo.setName(userName);
            return customDao.addCustomCheckUpEmployee(vo);
        }
        catch (DBAccessException e)
        {
            // A DBAccessException from either the lookup or the insert becomes FIND_DB_ERROR; the
            // BizException for a missing id is not caught here and passes through unchanged.
            throw new BizException("EMPLOYEE",BIZReason.FIND_DB_ERROR);
        }
    }

}

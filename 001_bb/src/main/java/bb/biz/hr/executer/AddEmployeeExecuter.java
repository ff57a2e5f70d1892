/*
 * Creates a regular employee card. The constructor creates a HumanResourceDao and registers
 * checkers and filters on the changing user and the card's names. It upper-cases the system user
 * name when company settings ask for it, checks a supplied id for duplicates, and stamps the card
 * as non-temporary with the current time. execute then either takes the next id from the DAO or
 * requires a caller-supplied one, inserts the card and returns its id.
 */
package bb.biz.hr.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddEmployeeExecuter extends Executer
{
    private Logger logger = Logger.getLogger(AddEmployeeExecuter.class);

    private HumanResourceDao dao = null;

    private EmployeeCardVO employee = null;

    /**
     * Always overwritten by the constructor; the shorter constructor passes false, so its callers
     * must supply the id themselves.
     */
    boolean autoEmployeeId = true;

    public AddEmployeeExecuter(EmployeeCardVO vo,
            BB2Account account) throws BizException
    {
        this (vo, false, account);
    }

    public AddEmployeeExecuter(EmployeeCardVO vo, boolean autoEmployeeId,
            BB2Account account) throws BizException
    {
        super(account);
        dao = new HumanResourceDao(getAccount());
        append(new NotEmptyStringChecker("CHANGE_USER", getUserName())).
        append(new NotNullChecker("EMPLOYEE", vo)).
                append(new NotEmptyStringChecker("EMPLOYEE_USER_NAME",
                        vo.getUserName())).
                append(new NotEmptyStringChecker("EMPLOYEE_LAST_NAME",
                        vo.getLastName())).
                append(new ToUpcaseTextFilter(vo, "EMPLOYEE_LAST_NAME",
                        "setLastName", vo.getLastName())).
                append(new NotEmptyStringChecker("EMPLOYEE_FIRSR_NAME",
                        vo.getFirstName())).
                append(new ToUpcaseTextFilter(vo, "EMPLOYEE_FIRSR_NAME",
                        "setFirstName", vo.getFirstName())).
                append(new UserNameToTrueNameFilter(vo, "LAST_CHANGE_NAME",
                        "setLastChangeUser", getUserName()));
        // Company settings are read while the executer is built, so a settings lookup failure
        // stops construction with FIND_COMPANY_SETTINGS_ERROR.
        if (isUseUppercaseSystemUsername())
        {
            append(new ToUpcaseTextFilter(vo, "EMPLOYEE_USER_NAME",
                            "setUserName", vo.getUserName()));
        }
        // Only a non-blank id is checked; when autoEmployeeId is true, execute later replaces the
        // checked id with a generated one.
        if (vo.getId() != null && !vo.getId().trim().equals(""))
        {
            //如员工编号不为空则需要检查是否重复
            append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getId(), false));
        }
        employee = vo;
        // The change date is taken when the executer is built, not when execute runs.
        employee.setLastChangeDate(new Date());
        employee.setTempWorker(false); //取消员工的试用期标记,如果存在的话
        this.autoEmployeeId = autoEmployeeId;
    }

    public Object execute() throws BizException
    {
        if (employee == null)
        {
            return null;
        }
        try
        {
            if (autoEmployeeId) //自动编号
            {
                // Any id already on the card is replaced by the DAO's next id.
                String newEmpId = dao.getNextEmployeeId(false);
                employee.setId(newEmpId);
            }
            else
            {
                // Whitespace-only ids count as empty: "  " trims to "" and raises CAN_NOT_NULL.
                if (employee.getId() == null
                        || employee.getId().trim().equals(""))
                {
                    //不能为空的栏位是空的
                    throw new BizException("EMPLOYEE", BIZReason.CAN_NOT_NULL);
                }
            }
            dao.addEmployeeCard(employee);
            return employee.getId();
        }
        catch (DBAccessException ex)
        {
            // The DBAccessException is kept as the cause of the BizException.
            throw new BizException(ex, "EMPLOYEE", BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * 是否使用大写系统用户名
     * @return boolean
     */
    private boolean isUseUppercaseSystemUsername() throws BizException
    {
        try
        {
            Company co = new CompanySettingsDao(getAccount())
                    .getCompanySettingsPO();
            return co.isUseUppercaseSystemUserName();
        }
        catch (DBAccessException e)
        {
            throw new BizException("EMPLOYEE", 
                    BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

}

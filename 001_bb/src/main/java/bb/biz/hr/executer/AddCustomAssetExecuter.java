/*
 * Adds a custom asset record: the constructor registers non-empty checks on the asset number and
 * name and an upper-case filter for the number, and execute passes the stored VO to a new
 * CustomAssetDao and returns the VO the DAO gives back.
 */
package bb.biz.hr.executer;

import bb.access.dao.CustomAssetDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomAssetVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCustomAssetExecuter extends Executer
{
    private CustomAssetVO vo = null;
    
    public AddCustomAssetExecuter (CustomAssetVO vo,BB2Account account) throws BizException
    {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getAssetNumber())).
                append(new NotEmptyStringChecker("EMPLOYEE_NAME",vo.getAssetName())).
                append(new ToUpcaseTextFilter(vo,"EMPLOYEE_ID", 
                "setAssetNumber", vo.getAssetNumber()));
        this.vo = vo;
    }
    
    public Object execute() throws BizException
    {
        try
        {
            CustomAssetVO result = new CustomAssetDao(getAccount())
                                .addCustomAsset(vo);
            return result;
        }
        catch (DBAccessException e)
        {
            // Any database failure is reported as a BizException with FIND_DB_ERROR, and the
            // DBAccessException itself is not passed on as its cause.
            throw new BizException("EMPLOYEE",BIZReason.FIND_DB_ERROR);
        }

    }

}

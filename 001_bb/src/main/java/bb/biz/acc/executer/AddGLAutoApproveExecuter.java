package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.acc.checker.GLApprovedByExistCheck;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GLAutoApproveVO;
import bb.common2.BB2Account;

/**
 * The executer for add GL auto approve. The approved by field is only checked
 * when the accounting configuration uses auto approval for GL.
 * 
 *   <p>Following is the relevant class.</p>
 * 
 * @see bb.common.AccountingConfigurationVO
 * @see bb.common.GLAutoApproveVO
 */
public class AddGLAutoApproveExecuter extends Executer
{
    // the glAutoApprove vo object.
    private GLAutoApproveVO vo;

    /**
     * to add new vo object data.
     * 
     * @param vo
     *            the GL auto approve entry to add.
     * @param account
     *            the operator account instance.
     * @throws BizException
     *             the transaction exception exist.
     */
    public AddGLAutoApproveExecuter(GLAutoApproveVO vo, BB2Account account)
            throws BizException
    {
        super(account);

        try
        {
            // -------- the following fields check are for approved by(USER
            // ID). --------
            // check if the company settings requires the approved by when the 
            // switch for the approval is checked.
            AccountingConfigurationVO conf = new CompanySettingsDao(getAccount())
                    .getAccountingConfiguration();

            // The approver is required and must exist only when the configuration exists and
            // enables GL auto approval; with no configuration it is optional.
            if(conf !=null && conf.isUseAutoApprovalGl()){
                append(new NotEmptyStringChecker("APPROVED_BY", vo
                        .getApprovedBy())).append(new GLApprovedByExistCheck("APPROVED_BY",vo.getApprovedBy()));   
            }
            
            

            // The approver is upcased in either case, even when it was not required.
            append(new NotEmptyStringChecker("GL_CATEGORY", vo.getGlCat()))
                    .append(
                            new NotEmptyStringChecker("SUMMARY", vo
                                    .getDescription())).append(
                            new ToUpcaseTextFilter(vo, "APPROVED_BY",
                                    "setApprovedBy", vo.getApprovedBy()));
            this.vo = vo;

        } catch (DBAccessException e)
        {
            throw new BizException(e);
        }
    }

    /**
     * execute begin call the methord of the dao, in this the methord is
     * called(addGLAutoApprove in AccountGLDao).
     * 
     * @return the new added GLAutoApproveVO object in the database.
     */
    public Object execute() throws BizException
    {
        try
        {
            AccountGLDao glDao = new AccountGLDao(getAccount());

            return glDao.addGLAutoApprove(vo);
        } catch (Exception e)
        {
            // Any exception, not only DB errors, is reported as FIND_DB_ERROR, and the cause is
            // dropped.
            throw new BizException("GENERAL_LEDGER_APPROVAL",
                    BIZReason.FIND_DB_ERROR);
        }
    }
}

/*
 * Records one department's approval (QA, engineering or manufacturing) on a non-conformance
 * report. The constructor checks that the report exists, then confirms the current employee holds
 * an approval right for the given type and may approve this report. It then appends a signature
 * line to that type's opinion text. execute stamps the approver and date for the type, saves the
 * report and returns it as re-read from the database.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.qua.checker.NCRExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.NcrApprovalVO;
import bb.common.NonConformanceReportVO;
import bb.common2.BB2Account;

import java.util.Date;

public class ApproveNonConformanceReportExecuter extends Executer {

    private NonConformanceReportVO ncrVo = null;
    /**
     * Created in the constructor for the approval lookup and reused in execute for the update and
     * re-read.
     */
    private NonConformanceDao dao = null;
    private String approvableType = "";
    /**
     * @param ncrVo
     * @param approvableType
     * @param account
     * @throws BizException
     */
    public ApproveNonConformanceReportExecuter(NonConformanceReportVO ncrVo,
            String approvableType, BB2Account account) throws BizException {
        setAccount(account);
        append(new NotNullChecker("NCR_VO", ncrVo)).append(
                new NotNullChecker("NCR_VO", ncrVo.getNcrNumber())).append(
                new NCRExistChecker("NCR_VO", ncrVo.getNcrNumber())).append(
                new UserNameToTrueNameFilter(ncrVo,"USER_NAME","setLastChangeUser",this.getUserName()));
        dao = new NonConformanceDao(account);
        try {
            // The approval right is looked up during construction, so a missing right or a refused
            // self-approval throws from the constructor itself.
            NcrApprovalVO ncrApp = dao.getNcrApprovalByEmployeeId(this.getEmployeeID(), approvableType);
            if(ncrApp == null)
            {
                // The error names the employee id when one is set, otherwise the user name,
                // together with the type.
                if(this.getEmployeeID() != null && !"".equalsIgnoreCase(this.getEmployeeID()))
                    throw new BizException( "NCR", BIZReason.NCR_APPROVAL_NOT_EXIST, new String[]{this.getEmployeeID(),approvableType});
                else
                    throw new BizException( "NCR", BIZReason.NCR_APPROVAL_NOT_EXIST, new String[]{this.getUserName(),approvableType});
            }
            else if (!ncrApp.isCanApproveOwn() && ncrApp.getUserName().equalsIgnoreCase(ncrVo.getEnteredBy()))
            {
                // Self-approval is refused only when the right lacks can-approve-own and its user
                // name matches the report's enteredBy, ignoring case.
                throw new BizException( "NCR",
                        BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
            }
        } catch (DBAccessException e) {
            throw new BizException("NCR", BIZReason.FIND_DB_ERROR);
        }
        this.ncrVo = ncrVo;
        this.approvableType = approvableType;
        String opinion = "";
        // An unknown type leaves the opinion empty, and the signature built below is then not
        // stored on the report.
        if(Constant.NcrApprovableType.ApproveQA.equals(approvableType))
        {
            opinion = ncrVo.getApprovedOpinionQa();
        }
        else if(Constant.NcrApprovableType.ApproveEng.equals(approvableType))
        {
            opinion = ncrVo.getApprovedOpinionEng();
        }
        else if(Constant.NcrApprovableType.ApproveMFG.equals(approvableType))
        {
            opinion = ncrVo.getApprovedOpinionMfg();
        }
        if(opinion == null)
        {
            opinion = "";
        }
        // A non-empty opinion gets a newline if it lacks one, then an indented arrow, so "OK"
        // becomes "OK\n" plus spaces and "---> " before the signature.
        if(opinion != null && !"".equals(opinion) && opinion.endsWith("\n"))
        {
            opinion += "                   ---> ";
        }
        else if(opinion != null && !"".equals(opinion) && !opinion.endsWith("\n"))
        {
            opinion += "\n                   ---> ";
        }
        // The signature is the true name, then the user name in angle brackets, then "at" and the
        // local date and time.
        opinion += account.getTrueName()+"<"+account.getUserName()+"> at "+BB2Util.getDateTimeLocalString(new Date());
        if(Constant.NcrApprovableType.ApproveQA.equals(approvableType))
        {
            ncrVo.setApprovedOpinionQa(opinion);
        }
        else if(Constant.NcrApprovableType.ApproveEng.equals(approvableType))
        {
           ncrVo.setApprovedOpinionEng(opinion);
        }
        else if(Constant.NcrApprovableType.ApproveMFG.equals(approvableType))
        {
            ncrVo.setApprovedOpinionMfg(opinion); 
        }
    }

    @Override
    public Object execute() throws BizException {
        // A null report or an empty type returns null without saving.
        if (ncrVo == null || approvableType == null || "".equals(approvableType))
        {
            return null;
        }
        else
        {
            if(approvableType.equals(Constant.NcrApprovableType.ApproveQA))
            {
                ncrVo.setDispositionApprovedQa(this.getAccount().getTrueName());
                ncrVo.setDateApprovedQa(new Date());
            }
            else if(approvableType.equals(Constant.NcrApprovableType.ApproveEng))
            {
                ncrVo.setDispositionApprovedEng(this.getAccount().getTrueName());
                ncrVo.setDateApprovedEng(new Date());
            }
            else if(approvableType.equals(Constant.NcrApprovableType.ApproveMFG))
            {
                ncrVo.setDispositionApprovedMfg(this.getAccount().getTrueName());
                ncrVo.setDateApprovedMfg(new Date());
            }
            ncrVo.setLastChangeDate(new Date());
            ncrVo.setLastChangeUser(this.getAccount().getTrueName());
            try {
               dao.updateNCR(ncrVo);
               // Returns the report as re-read after the update, not the VO passed in.
               return dao.findNcrById(ncrVo.getNcrNumber());
            } catch (DBAccessException e) {
                throw new BizException("NCR", BIZReason.SAVE_TO_DB_ERROR);
            }
        }
    }

}

/*
 * Builds a purchase order approval record for a named approver and inserts it through the purchase
 * order DAO. The constructor queues an eligibility check on the approver and a non-empty check on
 * the current user, then looks the approver up at once and copies the name and the user's ref id
 * into the record. execute calls the base executer first and only then writes the record.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.man.mpur.checker.EligibleMPurchaseOrderApprovalUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddMPurchaseOrderApprovalExecuter extends Executer {
    private static Logger logger = Logger.getLogger(AddMPurchaseOrderApprovalExecuter.class);
    private PurchaseOrderApprovalVO approval = null;
    private PurchaseOrderDao dao = null;
    
    public AddMPurchaseOrderApprovalExecuter(String approvalUserName,  BB2Account account) throws BizException{
    	super(account);
        dao = new PurchaseOrderDao(getAccount());
        
        this.append(new EligibleMPurchaseOrderApprovalUserNameChecker("PURCHASE_ORDER_APPROVAL_USER_NAME", approvalUserName))
            .append(new NotEmptyStringChecker("USER_NAME", getUserName()));
        
        try{
        	// The lookup runs in the constructor, before any queued checker has run, so an unknown
        	// approver name fails here with BIZBOX_USER_NOT_EXIST rather than through the
        	// eligibility checker.
        	BizboxUserVO user = new UserDao(getAccount()).findUserByPk(approvalUserName);
            if(user==null)
                throw new BizException("BIZBOX_USER", BIZReason.BIZBOX_USER_NOT_EXIST, approvalUserName);
            
            this.approval = new PurchaseOrderApprovalVO();
            approval.setUserName(approvalUserName);
            // The employee id stored on the approval is the user's ref id, not the user name.
            approval.setEmployeeId(user.getRefId());
        }
        catch(DBAccessException ex){
            throw new BizException(ex, "BIZBOX_USER");
        }
    }

    @Override
    public Object execute() throws BizException {
        super.execute();
        
        if(this.approval==null){
            return null;
        }
        
        try{
        	return dao.addPurchaseOrderApproval(approval);
        }catch(DBAccessException ex){
            throw new BizException(ex, "PURCHASE_ORDER_APPROVAL");
        }
    }
}

/*
 * Updates a purchase order approval record. The constructor registers a chain of checkers and
 * filters on the approval VO: it must not be null, an approval must exist for its user name, and
 * its user name and employee id must agree. The currency and own-order approval flag are also
 * filtered. execute then writes the VO through the DAO and returns the stored record, read back by
 * user name.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.man.mpur.checker.CanApproveOwnMPurchaseOrderDefaultFilter;
import bb.biz.man.mpur.checker.IsMPurchaseOrderApprovalExist;
import bb.biz.man.mpur.checker.MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateMPurchaseOrderApprovalExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(UpdateMPurchaseOrderApprovalExecuter.class);
	private PurchaseOrderApprovalVO approval = null;
	private PurchaseOrderDao dao = null;
	
	public UpdateMPurchaseOrderApprovalExecuter(PurchaseOrderApprovalVO vo, BB2Account account) 
			throws BizException {
		super(account);
		
		append(new NotNullChecker("PURCHASE_ORDER_APPROVAL", vo))
		.append(new IsMPurchaseOrderApprovalExist("PURCHASE_ORDER_APPROVAL", vo.getUserName()))
		.append(new MPurchaseOrderApprovalUserNameAndEmployeeIdAccordanceChecker("PURCHASE_ORDER_APPROVAL", vo))
		.append(new DefaultCurrencyFilter(vo, "CURRENCY", 
				"setCurrency", vo.getCurrency()))
		.append(new CanApproveOwnMPurchaseOrderDefaultFilter(vo, "CAN_APPROVE_OWN_PURCHASE_ORDER", 
				"setCanApproveOwnPurchaseOrder", vo.getCanApproveOwnPurchaseOrder()));
		
		approval = vo;
	}
	
	public Object execute() throws BizException {
		// With no VO kept, execute returns null without touching the database.
		if(approval == null)
			return null;
		PurchaseOrderApprovalVO result = null;

		dao = new PurchaseOrderDao(this.getAccount());
		try {
			dao.updatePurchaseOrderApproval(approval);
			// The return value is the record as re-read from the database after the update, not
			// the VO that was passed in.
			result = dao.getPurchaseOrderApprovalByBizBoxUserNumber(approval.getUserName());
		}
		catch(DBAccessException ex) {
			// A failure in either the update or the read-back is reported as SAVE_TO_DB_ERROR.
			throw new BizException(ex, "PURCHASE_ORDER_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return result;
	}

}

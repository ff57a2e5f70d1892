/*
 * Approves a return-to-vendor (RTV) record for the current user. Either constructor obtains the
 * RTV, given directly or loaded by number, and registers checkers and a filter through append. It
 * then enforces several rules right away, throwing BizException when any fails: the RTV must still
 * be "NOT APPROVED", an approval-control record must exist for the user, self-approval must be
 * permitted when the user is the buyer, and the converted approval limit must cover the converted
 * RTV total. execute then marks the RTV and its unapproved items "OPEN", stamps the approver and
 * date, saves through RtvDao and returns the reloaded record.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.RtvDao;
import bb.access.dao.SalesAffixDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMReturnToVendorExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorVO;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ApproveMReturnToVendorExecuter extends Executer
{
    private static Logger logger = Logger.getLogger(ApproveMReturnToVendorExecuter.class);
    /**
     * Set by either constructor and read by execute, which returns null without touching the
     * database when it is null.
     */
    private ReturnToVendorVO rtv = null;
    /**
     * Assigned only in execute; the number-based constructor uses its own local RtvDao.
     */
    private RtvDao dao = null;
    
    /**
     * Constructor With RTV VO as Parameter
     * 
     * @param rtvVo
     * @param account
     * @throws BizException
     * 
     */
    public ApproveMReturnToVendorExecuter(ReturnToVendorVO rtvVo, BB2Account account)
    		throws BizException {
       super(account);
       SalesAffixDao affixDao = new SalesAffixDao(this.getAccount());
       SalesOrderDao dao = new SalesOrderDao(this.getAccount());
       
       // Registers the not-null, existence and non-empty user-name checks with the executer; the
       // status and approval checks that follow in this constructor are performed directly and
       // throw immediately.
       append(new NotNullChecker("RETURN_TO_VENDOR", rtvVo))
           .append(new IsMReturnToVendorExistChecker("RETURN_TO_VENDOR", rtvVo.getReturnToVendorNumber()))
           .append(new NotEmptyStringChecker("USER_NAME", getUserName()));
       
       rtv = rtvVo;
       
       /**
        * 订单状态必须是"NOT APPROVED"。
        */
       
       if(!rtv.getStatus().equalsIgnoreCase("NOT APPROVED")){
    	   // The status comparison ignores case, so "not approved" also passes; any other status,
    	   // for example "OPEN", is rejected.
    	   throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_OBJECT_TO_APPROVED);
       }
       
        // Registers a filter given the RTV, the user name and the setter name "setLastChangeUser";
        // execute later copies getLastChangeUser into approvedBy.
        append(new UserNameToTrueNameFilter(rtv, "USER_NAME", "setLastChangeUser", getUserName()));
       
       try {
           // The approval-control record is looked up first by the login user name and, when none
           // is found, by the RTV's last change user.
           SalesOrderReviewVO approvalVo = dao.getSalesOrderControlByUserName(getUserName());
           if(approvalVo == null) {
               approvalVo = dao.getSalesOrderControlByUserName(rtv.getLastChangeUser());
           }
           
           /**
            * 检测当前用户是否具有审批该RTV的权限
            */
           if(approvalVo == null){
               throw new BizException("RETURN_TO_VENDOR", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, getEmployeeID());
           }
           
           /**
            * 若具备审批RTV 的权限，检测是否可以审批自己制作的Rtv。
            */
           
           if(approvalVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("N") &&
                   approvalVo.getUserName().equalsIgnoreCase(rtv.getBuyer())){
               // Self-approval is refused only when the record's flag is "N" in any case and its
               // user name equals the RTV buyer, also ignoring case.
               throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
           }

           
           /**
            * 检测审核人的审批限额是否超过本订单的总金额
            
            */
           BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), getAccount());
           // A missing rate is treated as 1, leaving the amount unconverted; the approver's rate
           // is taken for today, while the RTV rate uses the RTV's own date.
           if(approveLimitExchange == null){
               approveLimitExchange = new BigDecimal(1);
           }
           // divide with only a rounding mode keeps the dividend's scale, so a limit of 1000.00 at
           // rate 6.5 becomes 153.85.
           BigDecimal approvalLimit = approvalVo.getReviewLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
           BigDecimal rtvExchange =  CommonUtil.getCurrencyExchangeRate(rtv.getAdate(), rtv.getCurrency(), getAccount());
           if(rtvExchange == null){
               rtvExchange = new BigDecimal(1);
           }
           BigDecimal rtvTotal = rtv.getGrantTotal().divide(rtvExchange, BigDecimal.ROUND_HALF_UP);
            
           // Fails only when the limit is strictly below the total, so equal amounts pass; a limit
           // of 153.85 against a total of 2000.00 at rate 1 throws
           // EXCEED_AUTHORIZED_APPROVAL_LIMIT.
           if(approvalLimit.compareTo(rtvTotal) < 0) {
               throw new BizException("RETURN_TO_VENDOR", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
           }
        }
       catch(DBAccessException ex1) {
           // Any database failure during these lookups is reported as GET_SALES_ORDER_REVIEW_ERROR
           // without the original exception.
           throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
        }
    }
    
    /**
     * 
     * @param rtvNumber 订单号
     * @param account
     * 
     */
    public ApproveMReturnToVendorExecuter(String rtvNumber, BB2Account account)
    		throws BizException{
        super(account);
       RtvDao dao = new RtvDao(this.getAccount());
       SalesAffixDao affixDao = new SalesAffixDao(this.getAccount());
       SalesOrderDao orderDao = new SalesOrderDao(this.getAccount());
       
       append(new IsMReturnToVendorExistChecker("RETURN_TO_VENDOR", rtvNumber))
       		.append(new NotEmptyStringChecker("USER_NAME", getUserName()));
       
       try {
           // Loads the RTV by number; a null result and the outer DBAccessException both map to
           // GET_RETURN_TO_VENDOR_ERROR.
           rtv = dao.getReturnToVendorByRtvNumber(rtvNumber);
           if(rtv == null) {
               throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_RETURN_TO_VENDOR_ERROR);
           }
           
           if(!rtv.getStatus().equalsIgnoreCase("NOT APPROVED")){
        	   throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_OBJECT_TO_APPROVED);
           }
           
           // From here on, the same approval sequence runs as in the VO constructor, now against
           // the loaded RTV.
           append(new UserNameToTrueNameFilter(rtv, "USER_NAME", "setLastChangeUser", getUserName()));
           
           try {
	           SalesOrderReviewVO approvalVo = orderDao.getSalesOrderControlByUserName(getUserName());
	           if(approvalVo == null) {
	               approvalVo = orderDao.getSalesOrderControlByUserName(rtv.getLastChangeUser());
	           }
	           /**
	            * 检测当前用户是否具有审批该RTV的权限
	            */
	           if(approvalVo == null){
	               throw new BizException("RETURN_TO_VENDOR", BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, getEmployeeID());
	           }
	           
	           /**
	            * 若具备审批RTV 的权限，检测是否可以审批自己制作的Rtv。
	            */
	           
	           if(approvalVo.getCanReviewOwnSalesOrder().equalsIgnoreCase("N") &&
	                   approvalVo.getUserName().equalsIgnoreCase(rtv.getBuyer())){
	               throw new BizException("RETURN_TO_VENDOR", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
	           }
	
	              /**
	               * 检测审核人的审批限额是否超过本Rtv的总金额
	               */
	
	           	BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), getAccount());
	           	if(approveLimitExchange == null){
	           	    approveLimitExchange = new BigDecimal(1);
	           	}
	           	BigDecimal approvalLimit = approvalVo.getReviewLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);
	           	BigDecimal rtvExchange =  CommonUtil.getCurrencyExchangeRate(rtv.getAdate(), rtv.getCurrency(), getAccount());
	           	if(rtvExchange == null){
	           	    rtvExchange = new BigDecimal(1);
	           	}
	           	BigDecimal rtvTotal = rtv.getGrantTotal().divide(rtvExchange, BigDecimal.ROUND_HALF_UP);
	               
	           	if(approvalLimit.compareTo(rtvTotal) < 0) {
	           	    throw new BizException("RETURN_TO_VENDOR", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
	           	}
        	}
           catch(DBAccessException ex1) {
               // This inner catch takes failures of the control and rate lookups, so they surface
               // as GET_SALES_ORDER_REVIEW_ERROR rather than the outer RTV error.
               throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_SALES_ORDER_REVIEW_ERROR);
        	}
       }
       catch (DBAccessException ex) {
         throw new BizException("RETURN_TO_VENDOR", BIZReason.GET_RETURN_TO_VENDOR_ERROR);
       }
    }
    
    public Object execute() throws BizException {
        if(rtv == null)
            return null;
        ReturnToVendorVO result = null;
        
        // Header changes are made on the in-memory VO before the save; approvedBy takes whatever
        // last change user the VO holds at this point.
        rtv.setStatus("OPEN");
        rtv.setApprovedBy(rtv.getLastChangeUser());
        rtv.setApprovedDate(new Date());
       
        Iterator it = rtv.getRtvItems().iterator();
        
        dao = new RtvDao(this.getAccount());
        try {
        	 while(it.hasNext()){
        	        ReturnToVendorItemVO item = (ReturnToVendorItemVO)it.next();
        	        // Only items still "NOT APPROVED" move to "OPEN"; items with any other status
        	        // keep it.
        	        if(item.getStatus().equalsIgnoreCase("NOT APPROVED")){
        	           logger.info("## WHEN RETURN TO VENDOR STATUS='NOT APPROVED', APPROVE RETURN TO VENDOR ITEM");
        	           item.setStatus("OPEN");
        	        }
        	 }
	             // A single update call stores the header and item changes; the record is then
	             // reread by number so the caller receives the stored state.
	             dao.updateReturnToVendor(rtv);
	            result = dao.getReturnToVendorByRtvNumber(rtv.getReturnToVendorNumber());
        }
        catch(DBAccessException ex) {
            // Unlike the constructors, this keeps the DBAccessException as the cause.
            throw new BizException(ex, "RETURN_TO_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}

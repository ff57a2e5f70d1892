/*
 * Approves a vendor-side purchase order message and stamps the linked purchase order with an
 * acknowledgement date. The constructor sets up the DAOs, registers an existence checker, and
 * rejects the message unless its stored status is WAITING, compared case-insensitively. execute
 * then approves the message and updates the order through the shared DAO fields.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PurchaseOrder;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPoMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class ApprovePoMessageByVendorExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApprovePoMessageByVendorExecuter.class);
	private String poMessageNumber;
	private String vendorUserName;
	private VgDao dao = null;
	private PurchaseOrderDao poDao;
	private PurchaseOrder po;
	
	public ApprovePoMessageByVendorExecuter(String poMessageNumber, String vendorUserName, BB2Account account) throws BizException{
		setAccount(account);
		this.poMessageNumber = poMessageNumber;
		this.vendorUserName = vendorUserName;
	    dao = new VgDao(getAccount());
	    poDao = new PurchaseOrderDao(account);
	    append(new IsPoMessageExistChecker("PURCHASE_ORDER_MESSAGE", poMessageNumber));
		
		try{
			// A failed database read is rethrown as a BizException, so construction fails and
			// execute never runs.
			String status = dao.getPoMessageStatusByPoMessageNumber(poMessageNumber);
			
			if(!"WAITING".equalsIgnoreCase(status))
				throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", 
						BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			
		} catch (DBAccessException e) {
			throw new BizException("REQUEST_FOR_QUOTE_MESSAGE", BIZReason.GET_RFQ_MESSAGE_ERROR);
		}
	}
	
	public Object execute() throws BizException {
		try{
			logger.info("## WHEN PO MESSAGE STATUS='Waiting', UPDATE PO MESSAGE");
		     
			dao.aprovePoMessage(poMessageNumber, vendorUserName);
			// The order is found by the order number stored on the message. The message is
			// approved first, then resolved to its order, and the fetched order is kept in the po
			// field.
			po = poDao.getPurchaseOrderPoByPoNumber(dao.getPoNumberByPoMessageNumber(poMessageNumber));
			po.setAcknowledgeDate(new Date());
			poDao.updatePurchaseOrder(po);					
		}catch(DBAccessException ex){
			throw new BizException(ex, "PURCHASE_ORDER_MESSAGE", 
					 BIZReason.SAVE_TO_DB_ERROR);			
		}
		return null;
	}
}

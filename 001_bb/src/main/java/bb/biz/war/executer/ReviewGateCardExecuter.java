/*
 * Approves a gate card that is waiting for review. The constructor loads the card as both a VO and
 * a PO and requires the status "NOT APPROVED". It records the current user as the last changer,
 * then reviewControl checks that the employee has a review-control record and may review this
 * card. execute sets the card to OPEN, stamps the reviewer and date, and opens every item still
 * "NOT REVIEWED". It then copies the VO onto the PO, saves it and returns the VO.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.GateCard;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.sales.executer.ReviewQuoteExecuter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GateCardItemVO;
import bb.common.GateCardReviewVO;
import bb.common.GateCardVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReviewGateCardExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ReviewQuoteExecuter.class);
	
	private GateCardVO gcVO = null;
	
	private GateCard po = null;
	
	private WareHouseInventoryDao whiDao = null;
	
	public ReviewGateCardExecuter(String gateCardNumber, BB2Account account)
			throws BizException {
		this.setAccount(account);
		this.whiDao = new WareHouseInventoryDao(this.getAccount());
		
		try {
			gcVO = whiDao.getGateCardByGCNumber(gateCardNumber);
			po = whiDao.getGateCard(gateCardNumber);
			// A missing card and a database failure during loading both raise the QUOTE /
			// FIND_QUOTE_ERROR reason.
			if(gcVO == null){
				throw new BizException("QUOTE", BIZReason.FIND_QUOTE_ERROR);
			}
			// The comparison ignores case; any other status, for example "OPEN", is rejected with
			// NOT_OBJECT_TO_APPROVED.
			if(!gcVO.getStatus().equalsIgnoreCase("NOT APPROVED")){
				throw new BizException("GATE_CARD", BIZReason.NOT_OBJECT_TO_APPROVED);
			} 
			
			// execute later copies this value into reviewedBy, so the reviewer recorded is the
			// user who constructed the executer.
			gcVO.setLastChangeUser(this.getLegalName());
			// reviewControl looks up the review-control record by the current employee ID.
			this.reviewControl(this.getUserName());
		} catch (DBAccessException ex) {
			throw new BizException("QUOTE", BIZReason.FIND_QUOTE_ERROR);
		}	
		
	}

	@Override
	public Object execute() throws BizException {
		if (gcVO == null) {
			return null;
		}

		
		gcVO.setStatus("OPEN");
		gcVO.setReviewedBy(gcVO.getLastChangeUser());
		gcVO.setReviewed(new Date());
		
		Iterator it = gcVO.getGateCardItem().iterator();
		
		try{
			while (it.hasNext()) {
				GateCardItemVO item = (GateCardItemVO) it.next();
				// The status match ignores case, and items in any other status keep it.
				if (item.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
					logger
							.info("## WHEN QUOTE's STATUS='NOT REVIEWED', REVIEW QUOTE ITEM");
					item.setStatus("OPEN");
				}
			}
			
			// VO changes reach the database only through this copy onto the PO loaded in the
			// constructor.
			PVFactory.getInstance().copyVOToPO(gcVO, po);
			whiDao.updateGateCard(po);			
			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "GATE_CARD_REVIEW",
            BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return gcVO;
	}
	
	private void reviewControl (String userName) throws BizException{
	    try
	    {
	      WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getAccount());
	      GateCardReviewVO reviewVo = dao.getGateCardControlByEmployeeId(this.getEmployeeID());
	      if (reviewVo == null) {
	        throw new BizException("GATE_CARD_REVIEW", BIZReason.GATE_CARD_REVIEW_NOT_EXIST, this.getEmployeeID());
	      }

	      // Reviewing your own card is blocked only when the flag is not "Y" and the control
	      // record's user name matches the card's originator, ignoring case.
	      if ((!reviewVo.getCanReviewOwnGateCard().equalsIgnoreCase("Y")) && 
	        (reviewVo.getUserName().equalsIgnoreCase(this.gcVO.getOriginator()))) {
	        throw new BizException("GATE_CARD_REVIEW", BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_Gate_Card, this.getEmployeeID());
	      }
	    }
	    catch (DBAccessException ex1) {
	      throw new BizException("GATE_CARD_REVIEW", BIZReason.GET_GATE_CARD_REVIEW_ERROR);
	    }
	}
}
